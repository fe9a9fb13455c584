/*
 * Shows a player's domino tile as a group wrapping a DominoActor plus a hidden frame, and lets the
 * player drag it onto one of the targets the listener supplies. On touch-down the targets are
 * fetched and the tile is lifted toward the nearest one. During pans it is dragged while the
 * nearest index is reported. On release it is either played or returned to where the touch began,
 * with touchNoConnect reported. The gray state is drawn by swapping in a shader, and the frame
 * marks tiles flagged through addAllfiveAddPointAction while they are not gray.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.Actor.DominoActor;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.handles.GameConfig;

public class DominoCardPlayer2 extends Group implements DominoCardBase {

    private ArrayMap<Integer, Vector2> touchPoints;
    private int nearestIndex = 0;
    /**
     * Reused holder for the tile center in stage coordinates during findNearestPoint.
     */
    private Vector2 stagePosition = new Vector2();
    public final int dominoId;
    /**
     * Read by the DominoActor's draw override to choose the gray shader.
     */
    private boolean grayShader = false;
    private DominoCardPlayerListener listener;

    private DominoActor dominoActor;
    Image frameImage;

    public DominoCardPlayer2(int dominoId, int[] points,
            DominoCardPlayerListener listener) {
        this.dominoId = dominoId;
        this.listener = listener;
        dominoActor = new DominoActor(Assets.dominoAtlas, points) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The batch's shader is saved and restored after the tile draws, so only this tile
                // is drawn gray and later actors keep the shader they expect.
                ShaderProgram currentShader = batch.getShader();
                if (grayShader)
                    batch.setShader(DominoGame.shader);
                super.draw(batch, parentAlpha);
                batch.setShader(currentShader);
            };

        };
        addActor(dominoActor);
        setSize(dominoActor.getWidth(), dominoActor.getHeight());
        final TextureAtlas.AtlasRegion region = Assets.dominoAtlas
                .findRegion("kuang");
        // The frame uses 16-unit nine-patch borders stretched to the tile size; it is shown only
        // while fiveAddPoint is set and the tile is not gray.
        frameImage = new Image(new NinePatch(region, 16, 16, 16, 16));
        frameImage.setVisible(false);
        frameImage.setSize(getWidth(), getHeight());
        addActor(frameImage);
        dominoActor.setPosition(0, 0);
        // The origin starts at 0,0 until changePosition sets it.
        originX = getX();
        originY = getY();

        if (listener != null)
            this.addListener(new ActorGestureListener() {

                // Where the tile stood at touch-down; an unplayed drag returns here, not to the
                // origin.
                Vector2 startPosition = new Vector2();
                long downTime;
                // Tracks extra fingers: the first finger sets 0, a second sets 1 and pans stop,
                // and lifting the second brings it back to 0 so pans resume.
                int activePointer = 0;

                @Override
                public void touchDown(InputEvent event, float x, float y,
                        int pointer, int button) {
                    activePointer = pointer;
                    if (pointer > 0) {
                        return;
                    }
                    startPosition.set(event.getListenerActor().getX(), event
                            .getListenerActor().getY());
                    touchPoints = null;
                    if (grayed) {
                        return;
                    }
                    touchPoints = listener.touchdown(dominoId,
                            nearestIndex);
                    findNearestPoint();

                    // With no target the tile grays itself, which switches the shader and blocks
                    // later touches until gray(false).
                    if ((touchPoints == null || touchPoints.size == 0)
                            && grayed == false) {
                        gray(true);
                    } else {
                        downTime = System.currentTimeMillis();
                        setZIndex(Integer.MAX_VALUE);

                        final Vector2 touchPoint = touchPoints
                                .getValueAt(nearestIndex);
                        final Vector2 stagePoint = getParent()
                                .localToStageCoordinates(
                                        new Vector2(getX(Align.center), getY(Align.center)));
                        // The sideways lift is clamped to 30 either way toward the target, and the
                        // vertical lift is three quarters of the tile's height.
                        final float dx = MathUtils.clamp(
                                touchPoint.x - stagePoint.x, -30, 30);
                        addAction(Actions.moveBy(dx,
                                getHeight() / 4 * 3, 0.1f));
                    }
                    listener.touchDrag(dominoId, nearestIndex);
                }

                @Override
                public void pan(InputEvent event, float x, float y,
                        float deltaX, float deltaY) {
                    // Pans are ignored while a second finger is down.
                    if (activePointer > 0) {
                        return;
                    }
                    if (grayed) {
                        return;
                    }
                    setPosition(getX() + deltaX, getY() + deltaY);
                    findNearestPoint();
                    listener.touchDrag(dominoId, nearestIndex);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                        int pointer, int button) {
                    if (pointer > 0) {
                        activePointer--;
                        return;
                    }
                    if (grayed) {
                        return;
                    }
                    // The card is played after being dragged up by its own height, or on a quick
                    // single-target tap when seatCount is not 2.
                    if (getY() - originY >= getHeight()
                            || (System.currentTimeMillis() - downTime < 200
                            && touchPoints.size == 1 && GameConfig.seatCount != 2)) {

                        getActions().clear();
                        final Vector2 stagePoint = getParent()
                                .localToStageCoordinates(
                                        new Vector2(getX(Align.center), getY(Align.center)));
                        listener.touchUp(stagePoint, dominoId, nearestIndex);
                    } else {
                        clearActions();
                        // Returns to the touch-down spot and tells the listener no connection was
                        // made; release then runs in both branches.
                        addAction(Actions.moveTo(startPosition.x, startPosition.y,
                                0.05f));
                        listener.touchNoConnect();
                    }
                    listener.release();
                }
            });
    }

    // Picks the target point closest to the card's center in stage coordinates.
    private void findNearestPoint() {
        // The center is converted to stage coordinates before comparing, then plain distance picks
        // the target: with targets 50 and 120 away, index 0 wins. On ties the lower index is kept.
        nearestIndex = 0;
        if (touchPoints == null || touchPoints.size == 0) {
            return;
        }

        final float x = getX() + getWidth() / 2;
        final float y = getY() + getHeight() / 2;
        stagePosition.set(x, y);
        stagePosition = getParent().localToStageCoordinates(stagePosition);

        float minDistance = (float) 1E9;
        nearestIndex = 0;
        for (int i = 0; i < touchPoints.size; i++) {
            final Vector2 point = new Vector2(touchPoints.getValueAt(i));
            final float distance = Vector2.dst(stagePosition.x, stagePosition.y,
                    point.x, point.y);
            if (distance < minDistance) {
                nearestIndex = i;
                minDistance = distance;
            }
        }

    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Only the DominoActor is refreshed; the frame and gray state are left as they are.
     */
    public void refresh() {
        dominoActor.refresh();
    }

    boolean grayed;

    @Override
    public void gray(boolean gray) {
        grayed = gray;
        grayShader = gray;
        // The frame shows only for a tile that is not gray and has fiveAddPoint set; graying
        // always hides it.
        if (gray == false && fiveAddPoint) {
            frameImage.setVisible(true);
        } else {
            frameImage.setVisible(false);
        }

    }

    /**
     * Sets the origin used by the played-height check in touchUp and by resumePosition.
     */
    public void changePosition(float x, float y) {
        setPosition(x, y);
        originX = x;
        originY = y;
    }

    float originX;
    float originY;

    public void resumePosition() {
        refresh();
        setPosition(originX, originY);
    }

    /**
     * The same callbacks as DominoCardPlayer's listener, plus touchNoConnect for an unplayed drag.
     */
    public interface DominoCardPlayerListener {
        void touchDrag(int sPoint, int mPoint);

        void touchUp(Vector2 point, int sPoint, int mPoint);

        ArrayMap<Integer, Vector2> touchdown(int sPoint, int mPoint);

        void release();

        void touchNoConnect();
    }

    /**
     * Flags the tile and shows the frame unless the tile is gray; a later gray(false) then shows
     * it.
     */
    public void addAllfiveAddPointAction() {
        fiveAddPoint = true;
        if (grayed) {
            frameImage.setVisible(false);
        } else {
            frameImage.setVisible(true);
        }
    }

    boolean fiveAddPoint;

    public void removeAllFiveAddPointAction() {
        fiveAddPoint = false;
        if (frameImage != null)
            frameImage.setVisible(false);
    }

}
