/*
 * A scene2d click listener that shrinks the pressed actor to 95% of its current scale over 0.1
 * seconds, then snaps it back when the press ends. touchDown saves the actor's scale in
 * scaleOriginX/Y and clears release. touchUp or invalidateTapSquare then calls release once, which
 * restores that scale and drops the target unless ownTarget is set.
 */
package com.welnenia.dominoes.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ScaleTouchFeedback extends ClickListener {
    private Actor target;
    private float scaleOriginX;
    private float scaleOriginY;
    /**
     * Stays true while no shrink is pending, so the restore runs once per press even if both
     * touchUp and invalidateTapSquare fire.
     */
    private boolean release = true;
    boolean effect = true;
    // When true, the target is kept instead of being taken from each touch event
    private boolean ownTarget = false;

    @Override
    public void invalidateTapSquare() {
        super.invalidateTapSquare();
        if (!release) {
            release();
        }
    }

    protected void release() {
        if (!effect)
            return;
        release = true;
        if (target != null) {
            // Clears a still-running scaleTo so it cannot overwrite the restored scale on a later
            // frame.
            target.getActions().clear();
            target.setScale(scaleOriginX, scaleOriginY);
        }
        if (!ownTarget)
            target = null;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchDown = super.touchDown(event, x, y, pointer, button);
        if (touchDown && effect) {
            if (!ownTarget) {
                target = event.getListenerActor();
            }
            if (target != null) {
                release = false;
                scaleOriginX = target.getScaleX();
                scaleOriginY = target.getScaleY();
                // For example, scale 1.0 by 1.0 eases to 0.95 by 0.95 within 0.1 seconds.
                target.addAction(Actions.scaleTo(scaleOriginX * 0.95f, scaleOriginY * 0.95f, 0.1f));
            }
        }
        return touchDown;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        if (!release) {
            release();
        }
    }
}
