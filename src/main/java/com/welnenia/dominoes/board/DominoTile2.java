/*
 * Provides a draggable hand tile that wraps a DominoTile, keeps a home position and reports drag
 * progress to a TileCallback. On touch down it asks the callback for candidate targets in stage
 * coordinates. If there are none it grays itself; otherwise it lifts toward the nearest target.
 * Panning keeps recomputing the nearest target and notifying the callback. On touch up it either
 * drops at that target or animates back and cancels, and in both cases then calls release.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.welnenia.dominoes.widgets.DominoTile;

public class DominoTile2 extends Group implements Grayable {
    /**
     * Passed back in every callback so the receiver knows which tile is acting.
     */
    public final int index;
    /**
     * Position used by returnHome; touchUp measures lift height against homeY. Both are set by
     * setHome.
     */
    float homeX, homeY;
    private DominoTile tile;

    private TileCallback listener;

    /**
     * Candidate drop points in stage coordinates, as returned by findTargets; nearestIndex is a
     * position in this map, not a key.
     */
    private ArrayMap<Integer, Vector2> targets;

    private boolean highlighted = false;
    private int nearestIndex = 0;

    private Vector2 center = new Vector2();


    /**
     * hintVisible records that a hint was requested; the frame itself shows only while the tile is
     * not locked.
     */
    boolean hintVisible;
    boolean locked;
    Image hintImage;

    public DominoTile2(final int index, int[] points, final TileCallback listener) {
        this.index = index;
        this.listener = listener;

        tile = new DominoTile(Assets.instance.dominoAtlas, points) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                ShaderProgram ori = batch.getShader();
                if (highlighted) {
                    batch.setShader(DominoGame.shader);
                }
                super.draw(batch, parentAlpha);
                batch.setShader(ori);
            }
        };
        addActor(tile);

        setSize(tile.getWidth(), tile.getHeight());
        // The hint frame exists only when TrackingVersion.version is not 2, which is why every use
        // of hintImage checks for null.
        if (TrackingVersion.version!=2) {
            hintImage = new Image(new NinePatch(Assets.instance.dominoAtlas.findRegion("kuang"), 16, 16, 16, 16));
            hintImage.setVisible(false);
            hintImage.setSize(getWidth(), getHeight());
            addActor(hintImage);
        }


        tile.setPosition(0,0);
        // The group position is still the default here, so home stays at the origin until setHome
        // is called.
        homeX = getX();
        homeY = getY();

        if (listener != null) {
            addListener(new ActorGestureListener() {
                // Holds the pointer id from the latest touchDown; a value above zero means a
                // second finger, and pans are ignored while it is set.
                int pointer = 0;
                Vector2 pressPoint = new Vector2();

                long pressTime;

                @Override
                public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                    if (pointer > 0)
                        return;
                    if (locked)
                        return;

                    // Moves by the pan delta, then re-picks the nearest target so the callback can
                    // preview the current drop spot.
                    setPosition(getX() + deltaX, getY() + deltaY);
                    updateNearest();
                    listener.notifyMoved(index, nearestIndex);
                }

                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer2, int button) {
                    this.pointer = pointer2;
                    if (pointer > 0)
                        return;

                    // Records where the press started, which a cancelled drop animates back to.
                    pressPoint.set(event.getListenerActor().getX(), event.getListenerActor().getY());
                    // Cleared so that a target list from an earlier press is never reused.
                    targets = null;
                    if (locked)
                        return;

                    targets = listener.findTargets(index, nearestIndex);
                    updateNearest();

                    // With no legal target the tile locks itself through setGrayed, which also
                    // stops later pans and touchUp handling until it is ungrayed.
                    if (targets == null || targets.size == 0) {

                        if (!locked)
                            setGrayed(true);
                    }
                    else {
                        pressTime = System.currentTimeMillis();
                        // Integer.MAX_VALUE brings the tile above its siblings while it is lifted.
                        setZIndex(Integer.MAX_VALUE);

                        Vector2 moveTo = targets.getValueAt(nearestIndex);
                        // getX(1) and getY(1) use Align.center, so the tile's center is compared
                        // with the target in stage space.
                        Vector2 vec2 = getParent().localToStageCoordinates(new Vector2(getX(1), getY(1)));

                        //限制拖拽的最大距离
                        float moveX = MathUtils.clamp(moveTo.x - vec2.x, -30, 30);
                        addAction(Actions.moveBy(moveX, getHeight() / 4 * 3, 0.1f));
                    }
                    listener.notifyMoved(index, nearestIndex);

                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer2, int button) {
                    // Lifting a second finger lowers the stored pointer so the first finger can
                    // drive the drag again.
                    if (pointer2 > 0) {
                        pointer--;
                        return;
                    }

                    if (DominoTile2.this.locked) {
                        return;
                    }

                    //拖动足够高，或只有一个目标时快速点击，则放下
                    if (getY() - homeY >= getHeight()
                            || (System.currentTimeMillis() - pressTime < 200 &&  targets.size == 1 && GameConfig.seatCount != 2)) {
                        // Pending lift animations are stopped so the drop uses the tile's current
                        // position.
                        getActions().clear();
                        Vector2 vec2 = getParent().localToStageCoordinates(new Vector2(getX(1), getY(1)));
                        listener.dropAt(vec2, index, nearestIndex);
                    }
                    else{

                        clearActions();
                        // Animates back to the press position, not to home.
                        addAction(Actions.moveTo(pressPoint.x, pressPoint.y, 0.05f));
                        listener.onCancel();
                    }

                    listener.release();
                }
            });
        }
    }

    /**
     * Picks the target closest to the tile's center in stage coordinates. When the list is empty,
     * nearestIndex is left at 0. On equal distances the earlier entry is kept.
     */
    private void updateNearest() {
        nearestIndex = 0;
        if (targets == null || targets.size == 0) {
            return;
        }

        float ox = getX() + getWidth() / 2;
        float oy = getY() + getHeight() / 2;
        center.set(ox, oy);
        center = getParent().localToStageCoordinates(center);

        float bestDist = 999999999;
        for (int i = 0; i < targets.size; i++) {
            Vector2 vec2 = new Vector2(targets.getValueAt(i));
            float dist = Vector2.dst(center.x, center.y, vec2.x, vec2.y);
            if (dist < bestDist) {
                nearestIndex = i;
                bestDist = dist;
            }
        }
    }

    @Override
    public void setGrayed(boolean flg) {
        // Graying both locks input and turns on the highlight shader. Ungraying shows the hint
        // frame again only if a hint was requested.
        locked = flg;
        highlighted = flg;
        if (!flg && hintVisible) {
            if (hintImage!=null) {
                hintImage.setVisible(true);
            }
        }
        else{
            if (hintImage!=null) {
                hintImage.setVisible(false);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void showHint(){
        hintVisible = true;
        if (locked){
            if (hintImage!=null) {
                hintImage.setVisible(false);
            }
        }
        else{
            if (hintImage!=null) {
                hintImage.setVisible(true);
            }
        }
    }

    public void setHome(float x, float y) {
        setPosition(x, y);
        homeX = x;
        homeY = y;
    }

    public void refresh() {
        tile.reload();
    }

    public void hideHint() {
        hintVisible = false;
        if (hintImage!=null) {
            hintImage.setVisible(false);
        }
    }

    public void returnHome() {
        // Reloads the tile's graphics, then snaps back to home with no animation.
        refresh();
        setPosition(homeX, homeY);
    }

    @Override
    protected void positionChanged() {
        super.positionChanged();
    }

    /**
     * Receives tile events: findTargets on press, notifyMoved on press and on each pan, then
     * either dropAt with the tile's stage-space center or onCancel, followed by release.
     */
    public interface TileCallback {
        ArrayMap<Integer, Vector2> findTargets(int indexId, int nearestTarget);

        void notifyMoved(int indexId, int nearestTarget);

        void dropAt(Vector2 center, int tileIndex, int location);

        void release();

        void onCancel();
    }
}
