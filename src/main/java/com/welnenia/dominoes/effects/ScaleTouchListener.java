/*
 * A click listener that plays the button sound and shrinks the pressed actor to 95% of its scale,
 * then restores it when the press ends or leaves the tap square. The saved scale and the release
 * flag connect touchDown to release, so each press is undone once. The actor is either taken from
 * each event or fixed by the constructor.
 */
package com.welnenia.dominoes.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnenia.dominoes.audio.AudioManager;

public class ScaleTouchListener extends ClickListener {
    private Actor target;
    private float scaleOriginX;
    private float scaleOriginY;
    private boolean release = true;
    boolean effect = true;
    // When true, the target is kept instead of being taken from each touch event
    private boolean ownTarget = false;

    public ScaleTouchListener(boolean effect) {
        this.effect = effect;
    }

    public ScaleTouchListener() {
    }

    /**
     * The given actor shrinks instead of the one the listener is attached to, and release keeps it
     * set.
     */
    public ScaleTouchListener(Actor target) {
        this.target = target;
        ownTarget = true;
    }

    /**
     * Without a fixed target, this is null before any press and again after each release.
     */
    public Actor getTarget() {
        return target;
    }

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
            target.getActions().clear();
            target.setScale(scaleOriginX, scaleOriginY);
        }
        if (!ownTarget)
            target = null;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean touchDown = super.touchDown(event, x, y, pointer, button);
        // Plays before the accept and effect checks, so the sound comes even when the press is
        // rejected or the effect is off.
        AudioManager.play(AudioManager.AudioType.button);
        if (touchDown && effect) {
            if (!ownTarget) this.target = event.getListenerActor();
            if (target != null) {
                release = false;
                // The scale is read fresh on each press, so an actor scaled elsewhere returns to
                // that scale rather than to 1.
                scaleOriginX = target.getScaleX();
                scaleOriginY = target.getScaleY();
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
