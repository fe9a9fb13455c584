/*
 * Adds a press effect to LClickListener. When a touch is accepted it shrinks the actor to 95% of
 * its scale over 0.1 seconds, and when LClickListener releases the touch it snaps the saved scale
 * back. The actor is the one passed in, or else the actor the listener is attached to.
 */
package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ButtonListener extends LClickListener {
    /**
     * The scale captured at touch time, e.g. 1.0, which shrinks toward 0.95 and is restored to
     * 1.0.
     */
    float savedScaleX, savedScaleY;
    private Actor target;

    public ButtonListener() {
    }

    public ButtonListener(Actor target) {
        this.target = target;
    }

    @Override
    protected void touched(InputEvent event) {
        isTouched = true;
        Actor actor = resolveActor(event);
        if (actor != null) {
            savedScaleX = actor.getScaleX();
            savedScaleY = actor.getScaleY();
            actor.addAction(Actions.scaleTo(savedScaleX * 0.95f, savedScaleY * 0.95f, 0.1F));
        }
    }

    private Actor resolveActor(Event event) {
        return target != null ? target : event.getListenerActor();
    }

    @Override
    public boolean release(Event event) {
        if (super.release(event)) {
            Actor actor = resolveActor(event);
            if (actor != null) {
                // Clearing every action stops a shrink that is still running from overriding
                // setScale; it also drops any other action on the actor.
                actor.getActions().clear();
                actor.setScale(savedScaleX, savedScaleY);
            }
            return true;
        }
        return false;
    }
}
