/*
 * Shows a player's domino tile as a scene2d group made of a nine-patch board, a button strip under
 * it, two pip images and a translucent mask, and lets the player drag the tile onto a target. On
 * touch-down the listener supplies the positions where the tile may go, and the tile is lifted
 * toward the nearest one. During pans the tile follows the finger, and the nearest index is
 * re-picked and reported through touchDrag. On release the tile is either handed to the listener's
 * touchUp with its stage center or slid back to its saved origin. The grayed flag, set through
 * gray, blocks all of this and shows the mask; changePosition keeps the origin in step with
 * placement.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.handles.GameConfig;

public class DominoCardPlayer extends Group implements DominoCardBase {

    /**
     * Target positions returned by the listener on touch-down, read by index; null or empty means
     * the tile has nowhere to go.
     */
    private ArrayMap<Integer, Vector2> touchPoints;
    /**
     * Index into touchPoints of the target nearest the tile, passed to every listener call; it
     * drops back to 0 whenever touchPoints is null or empty.
     */
    private int nearestIndex = 0;
    public final int dominoId;
    private DominoCardPlayerListener listener;
    private int[] points;
    private Image boardImage;
    private Image maskImage;
    private Image buttonImage;
    private Image[] pointImages;
    /**
     * Resting position that an unplayed drag returns to; only the constructor and changePosition
     * write it, so a tile moved with plain setPosition snaps back to the old spot.
     */
    float originX;
    float originY;

    public DominoCardPlayer(int dominoId, int[] points,
                            DominoCardPlayerListener listener) {
        this.dominoId = dominoId;
        this.listener = listener;
        this.points = points;
        final TextureAtlas.AtlasRegion region = Assets.instance.dominoes
                .findRegion(DominoGame.dominoeName + "board-dominoes");
        final NinePatch ninePatch1 = new NinePatch(region, 20, 20, 20, 20);
        boardImage = new Image(ninePatch1);
        final TextureAtlas.AtlasRegion region1 = Assets.instance.dominoes
                .findRegion("mask");
        final NinePatch ninePatch2 = new NinePatch(region1, 20, 20, 20, 20);
        maskImage = new Image(ninePatch2);
        final TextureAtlas.AtlasRegion region2 = Assets.instance.dominoes
                .findRegion(DominoGame.dominoeName + "button");
        final NinePatch ninePatch3 = new NinePatch(region2, 20, 20, 0, 0);
        buttonImage = new Image(ninePatch3);
        boardImage.setSize(89, 177);
        buttonImage.setWidth(89);
        // Group height is the board's 177 plus half the button strip's height, and all later
        // centering is done against this size.
        setSize(boardImage.getWidth(), boardImage.getHeight()
                + buttonImage.getHeight() / 2);
        // The mask is drawn at 60 percent alpha over the tile while it is grayed.
        maskImage.addAction(Actions.alpha(0.6f));
        maskImage.setSize(getWidth(), getHeight() - 5);
        pointImages = new Image[2];
        for (int i = 0; i < 2; i++) {
            // A blank half (0) still loads its point-0 sprite but stays hidden, so both array
            // slots are always filled and refresh can remove them.
            if (points[i] != 0) {
                final Sprite region3 = Assets.instance.dominoes
                        .createSprite(DominoGame.dominoeName + "point-"
                                + points[i]);
                pointImages[i] = new Image(region3);
                pointImages[i].setSize(60, 60);
            } else {
                final Sprite region3 = Assets.instance.dominoes
                        .createSprite(DominoGame.dominoeName + "point-"
                                + points[i]);
                pointImages[i] = new Image(region3);
                pointImages[i].setSize(60, 60);
                pointImages[i].setVisible(false);
            }
        }

        // x and y are the group's center, and each pip sits a quarter of the height above or below
        // it: a height of 200 puts the pips at y 150 and 50.
        final float x = getWidth() / 2;
        final float y = getHeight() / 2;
        boardImage.setPosition(x, y, Align.center);
        buttonImage.setY(boardImage.getX() - 1);
        maskImage.setX(boardImage.getX());
        // Children are added bottom to top: button strip, board, pips, then the mask last so it
        // covers all of them.
        addActor(buttonImage);
        addActor(boardImage);
        if (pointImages[0] != null) {
            pointImages[0].setPosition(x, getHeight() / 4 + y, Align.center);
            addActor(pointImages[0]);
        }
        if (pointImages[1] != null) {
            pointImages[1].setPosition(x, y - getHeight() / 4, Align.center);
            addActor(pointImages[1]);
        }

        // The group is still at 0,0 here, so the origin starts there until changePosition is
        // called.
        originX = getX();
        originY = getY();

        addActor(maskImage);
        maskImage.setVisible(false);
        // Without a listener the tile is display-only and takes no input.
        if (listener != null)
            this.addListener(new ActorGestureListener() {

                long downTime;
                boolean multiTouch;

                @Override
                public void touchDown(InputEvent event, float x, float y,
                                      int pointer, int button) {
                    super.touchDown(event, x, y, pointer, button);
                    // Only the first pointer drives the drag; extra fingers are ignored.
                    if (pointer > 0) {
                        multiTouch = true;
                        return;
                    }
                    multiTouch = false;
                    // Cleared first so a grayed tile keeps no targets from an earlier touch.
                    touchPoints = null;
                    if (grayed) {
                        return;
                    }
                    // The listener supplies the allowed targets for this tile, and
                    // findNearestPoint then picks the one to aim at.
                    touchPoints = DominoCardPlayer.this.listener.touchdown(
                            dominoId, nearestIndex);
                    findNearestPoint();
                    for (int i = 0; touchPoints != null && i < touchPoints.size; i++) {
                        new Vector2(touchPoints.getValueAt(i));
                    }

                    // With no target the tile cannot be played, so it grays itself; later touches
                    // then return early until gray(false) is called.
                    if ((touchPoints == null || touchPoints.size == 0)
                            && !grayed) {
                        gray(true);
                    } else {
                        downTime = System.currentTimeMillis();
                        // Raising the z-index draws the dragged tile above its sibling tiles.
                        setZIndex(Integer.MAX_VALUE);

                        final Vector2 touchPoint = touchPoints.getValueAt(nearestIndex);
                        final Vector2 stagePoint = getParent()
                                .localToStageCoordinates(
                                        new Vector2(getX(Align.center), getY(Align.center)));
                        // The sideways lift toward the target is capped at 30 either way: a target
                        // 80 right of the tile's stage center moves it 30, and one 10 to the left
                        // moves it -10. Vertically the tile rises three quarters of its height
                        // over 0.1 s.
                        final float dx = MathUtils.clamp(
                                touchPoint.x - stagePoint.x, -30, 30);
                        addAction(Actions.moveBy(dx, getHeight() / 4 * 3, 0.1f));
                    }
                    listener.touchDrag(dominoId, nearestIndex);
                }

                @Override
                public void pan(InputEvent event, float x, float y,
                                float deltaX, float deltaY) {
                    super.pan(event, x, y, deltaX, deltaY);
                    if (grayed) {
                        return;
                    }
                    // Pan deltas move the group directly, on top of any lift action still running.
                    setPosition(getX() + deltaX, getY() + deltaY);
                    findNearestPoint();
                    listener.touchDrag(dominoId, nearestIndex);
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    if (pointer > 0) {
                        return;
                    }
                    if (grayed) {
                        return;
                    }
                    // The tile is played when it has been raised at least its own height above its
                    // origin, or on a tap shorter than 200 ms with exactly one target while
                    // gameType is not 2; otherwise it slides back to its origin in 0.05 s.
                    if (getY() - originY >= getHeight()
                            || (System.currentTimeMillis() - downTime < 200 && touchPoints.size == 1 && GameConfig.gameType != 2)) {

                        // Stopping the lift first means the reported stage center is where the
                        // tile stands at release.
                        getActions().clear();
                        final Vector2 stagePoint = getParent()
                                .localToStageCoordinates(
                                        new Vector2(getX(Align.center), getY(Align.center)));
                        listener.touchUp(stagePoint, dominoId, nearestIndex);
                    } else {
                        clearActions();
                        addAction(Actions.moveTo(originX, originY, 0.05f));
                    }
                    // release follows both outcomes, but the grayed and extra-pointer early
                    // returns skip it.
                    listener.release();
                }
            });
    }

    // Picks the target point closest to the card's current center.
    private void findNearestPoint() {
        // Measures from the tile center raised by 20 units, passing both x values doubled to the
        // distance call, and keeps the first index with the smallest result, so ties go to the
        // lower index.
        nearestIndex = 0;
        if (touchPoints == null || touchPoints.size == 0) {
            return;
        }
        final float x = getX() + getWidth() / 2;
        final float y = getY() + getHeight() / 2 + 20;
        float minDistance = (float) 1E9;
        nearestIndex = 0;
        for (int i = 0; i < touchPoints.size; i++) {
            final Vector2 point = new Vector2(touchPoints.getValueAt(i));
            final Vector2 center = new Vector2(x, y);
            final float distance = MathUtils.length(x * 2, y, point.x * 2,
                    point.y);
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
     * Rebuilds the board and button from the atlas under the current DominoGame.dominoeName, so a
     * changed tile style shows up; pip images are recreated only for nonzero halves, and blank
     * halves keep their hidden image.
     */
    public void refresh() {
        removeActor(boardImage);
        removeActor(pointImages[0]);
        removeActor(pointImages[1]);
        removeActor(buttonImage);
        removeActor(maskImage);
        // Mask visibility is taken from grayed, so a refresh keeps the gray state.
        maskImage.setVisible(grayed);
        final TextureAtlas.AtlasRegion region = Assets.instance.dominoes
                .findRegion(DominoGame.dominoeName + "board-dominoes");
        final NinePatch ninePatch1 = new NinePatch(region, 20, 20, 20, 20);
        boardImage = new Image(ninePatch1);
        final TextureAtlas.AtlasRegion region2 = Assets.instance.dominoes
                .findRegion(DominoGame.dominoeName + "button");
        final NinePatch ninePatch3 = new NinePatch(region2, 20, 20, 0, 0);
        buttonImage = new Image(ninePatch3);
        boardImage.setSize(89, 177);
        buttonImage.setWidth(89);

        for (int i = 0; i < 2; i++) {
            if (points[i] != 0) {
                final Sprite region3 = Assets.instance.dominoes
                        .createSprite(DominoGame.dominoeName + "point-"
                                + points[i]);
                pointImages[i] = new Image(region3);
                pointImages[i].setSize(60, 60);
            }
        }
        // The center is read before setSize; the board is always 177 high, so the center can only
        // shift if the new button region has a different height.
        final float x = getWidth() / 2;
        final float y = getHeight() / 2;
        setSize(boardImage.getWidth(), boardImage.getHeight()
                + buttonImage.getHeight() / 2);
        boardImage.setPosition(x, y, Align.center);
        buttonImage.setY(boardImage.getX() - 1);
        addActor(buttonImage);
        addActor(boardImage);

        if (pointImages[0] != null) {
            pointImages[0].setPosition(x, getHeight() / 4 + y, Align.center);
            addActor(pointImages[0]);
        }
        if (pointImages[1] != null) {
            pointImages[1].setPosition(x, y - getHeight() / 4, Align.center);
            addActor(pointImages[1]);
        }
        // The mask is re-added after the pips so it stays on top.
        addActor(maskImage);
        maskImage.setX(boardImage.getX());
        maskImage.setX(x, Align.center);
        // Centered 2.5 below the middle, the mask (height minus 5) spans from 0 up to 5 short of
        // the top: with a height of 200 its center is 97.5 and it covers 0 to 195.
        maskImage.setPosition(getWidth() / 2,
                getHeight() / 2 - 2.5f, Align.center);
    }

    boolean grayed;

    @Override
    public void gray(boolean gray) {
        // grayed makes touchDown, pan and touchUp return early, and the mask shows that state.
        grayed = gray;
        maskImage.setVisible(gray);
    }

    /**
     * Sets both the current position and the origin that unplayed drags and resumePosition return
     * to.
     */
    public void changePosition(float x, float y) {
        setPosition(x, y);
        originX = x;
        originY = y;
    }

    public void resumePosition() {
        // Rebuilds the images, then snaps back to the origin with no animation.
        refresh();
        setPosition(originX, originY);
    }

    /**
     * Callbacks for the drag: touchdown supplies the indexed targets, touchDrag reports the
     * nearest index as the tile moves, touchUp reports a played tile with its stage center, and
     * release ends each first-pointer gesture on a tile that isn't grayed.
     */
    public interface DominoCardPlayerListener {
        void touchDrag(int sPoint, int mPoint);

        void touchUp(Vector2 point, int sPoint, int mPoint);

        ArrayMap<Integer, Vector2> touchdown(int sPoint, int mPoint);

        void release();
    }

}
