/*
 * Adds the "ui" sound through AudioEngine when a touch-down is accepted, on top of the button
 * sound that ButtonListener2 plays on every touch-down.
 */
package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.welnenia.dominoes.audio.AudioEngine;

public class UIButtonListener extends ButtonListener2 {
    public UIButtonListener(Actor actor) {
        super(actor);
    }

    public UIButtonListener() {
        super();
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer,
                             int button) {
        // Refused touches skip the extra sound.
        boolean touchDown = super.touchDown(event, x, y, pointer, button);
        if (touchDown) {

            AudioEngine.playSound("ui");

        }
        return touchDown;

    }
}
