/*
 * Plays the button sound on every touch-down and, with effect on, shrinks the target to 95% of its
 * scale over 0.1 seconds. The scale is restored on touch-up or when the pointer leaves the tap
 * square. The release flag pairs each shrink with exactly one restore. Without a fixed target it
 * uses the actor the listener is attached to and forgets it after each release.
 */
package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnenia.dominoes.audio.AudioManager;

public class ButtonListener2 extends ClickListener {
    /**
     * True while no shrink is pending; only touchDown sets it false, so restore runs once per
     * press.
     */
    private boolean release = true;
    private Actor target;
    private boolean ownTarget = false;
    private float scaleOriginX;
    private float scaleOriginY;
    boolean effect;

    {
        effect = true;
    }

    public ButtonListener2() {

    }

    public ButtonListener2(Actor target) {
        this.target = target;
        // A null target leaves ownTarget false, so the listener actor is used instead.
        this.ownTarget = target != null;
    }

    public ButtonListener2(boolean effect) {
        this.effect = effect;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        boolean touchDown = super.touchDown(event, x, y, pointer, button);
        // Plays before the accepted check, so it also sounds for refused touches and when effect
        // is off.
        AudioManager.play(AudioManager.AudioType.button);
        if (touchDown && effect) {
            if (!ownTarget) {
                target = event.getListenerActor();
            }
            if (target != null) {
                release = false;
                scaleOriginX = target.getScaleX();
                scaleOriginY = target.getScaleY();
                target.addAction(Actions.scaleTo(
                        scaleOriginX * 0.95f,
                        scaleOriginY * 0.95f, 0.1f));
            }
        }
        return touchDown;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer,
                        int button) {
        super.touchUp(event, x, y, pointer, button);
        if (!release) {
            release();
        }
    }

    @Override
    public void invalidateTapSquare() {
        super.invalidateTapSquare();
        if (!release) {
            release();
        }
    }

    /**
     * Clears all actions to stop an unfinished shrink, then sets the scale saved at touch-down,
     * e.g. 2.0 back from 1.9.
     */
    protected void release() {
        if (!effect) {
            return;
        }
        release = true;
        if (target != null) {
            target.getActions().clear();
            target.setScale(scaleOriginX, scaleOriginY);
        }
        if (!ownTarget) {
            target = null;
        }
    }

    /**
     * Null between presses unless a target was fixed in the constructor.
     */
    public Actor getTarget() {
        return target;
    }
}
