/*
 * The ButtonListener2 press effect without any sound. With effect on, an accepted touch-down
 * shrinks the target to 95% of its scale over 0.1 seconds, and touch-up or leaving the tap square
 * restores the saved scale. Without a fixed target it uses the actor the listener is attached to,
 * for one press only.
 */
package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ButtonListenrNoSound extends ClickListener {
    /**
     * False only while a shrink is pending, so the restore runs once per press.
     */
    private boolean released = true;
    private Actor target;
    private boolean ownTarget = false;
    private float savedScaleX;
    private float savedScaleY;
    boolean effect;

    {
        effect = true;
    }

    public ButtonListenrNoSound() {

    }

    public ButtonListenrNoSound(Actor target) {
        this.target = target;
        // Set even for a null actor; the listener actor is then never picked, so no scaling
        // happens.
        this.ownTarget = true;
    }

    public ButtonListenrNoSound(boolean effect) {
        this.effect = effect;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        boolean touchDown = super.touchDown(event, x, y, pointer, button);
        // Refused touches and effect off leave released true, so neither touchUp nor
        // invalidateTapSquare restores anything.
        if (touchDown && effect) {
            if (!ownTarget) {
                target = event.getListenerActor();
            }
            if (target != null) {
                released = false;
                savedScaleX = target.getScaleX();
                savedScaleY = target.getScaleY();
                target.addAction(Actions.scaleTo(
                        savedScaleX * 0.95f,
                        savedScaleY * 0.95f, 0.1f));
            }
        }
        return touchDown;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
        super.touchUp(event, x, y, pointer, button);
        if (!released) {
            release();
        }
    }

    @Override
    public void invalidateTapSquare() {
        super.invalidateTapSquare();
        if (!released) {
            release();
        }
    }

    protected void release() {
        if (!effect) {
            return;
        }
        released = true;
        if (target != null) {
            // Clearing all actions stops an unfinished shrink before the saved scale is set, e.g.
            // 1.0 back from 0.95.
            target.getActions().clear();
            target.setScale(savedScaleX, savedScaleY);
        }
        if (!ownTarget) {
            target = null;
        }
    }

    public Actor getTarget() {
        return target;
    }

}
