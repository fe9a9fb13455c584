/*
 * Adds the "ui" sound to ButtonListener's shrink effect. The sound plays only when LClickListener
 * accepts a first-pointer touch that is not already active.
 */
package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.welnenia.dominoes.audio.AudioEngine;

public class SoundButtonListener extends ButtonListener {
    public SoundButtonListener(Actor actor) {
        super(actor);
    }

    public SoundButtonListener() {
        super();
    }

    @Override
    protected void touched(InputEvent event) {
        super.touched(event);
        AudioEngine.playSound("ui");
    }
}
