/*
 * Plays the button sound on every touch-down and, with effect on, moves the target 5 units down
 * over 0.1 seconds. It then moves it 5 units back up on touch-up or when the pointer leaves the
 * tap square. Both moves are relative, and the released flag pairs each accepted press with one
 * opposite move.
 */
package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnenia.dominoes.audio.AudioManager;

public class ButtonListener3 extends ClickListener {
    private boolean released = true;
    private Actor target;
    private boolean ownTarget = false;
    float savedY;
    float savedX;
    boolean effect;

    {
        effect = true;
    }

    public ButtonListener3() {

    }

    public ButtonListener3(Actor target) {
        this.target = target;
        // Set even for a null actor; the listener actor is then never looked up, so no movement
        // happens.
        this.ownTarget = true;
    }

    public ButtonListener3(boolean effect) {
        this.effect = effect;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        boolean touchDown = super.touchDown(event, x, y, pointer, button);
        AudioManager.play(AudioManager.AudioType.button);
        // Without a fixed target, the listener actor is taken and its position read on every
        // touch-down, before checking whether the touch was accepted.
        if (!ownTarget) {
            target = event.getListenerActor();
            savedY = target.getY();
            savedX = target.getX();
        }
        if (touchDown && effect && target != null) {
            released = false;
            target.addAction(Actions.moveBy(0, -5f, 0.1f));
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
            // No actions are cleared, so this upward move can run alongside an unfinished downward
            // one; the two 5-unit moves cancel out once both finish.
            target.addAction(Actions.moveBy(0, 5f, 0.1f));
        }
        if (!ownTarget) {
            target = null;
        }
    }

    public Actor getTarget() {
        return target;
    }
}
