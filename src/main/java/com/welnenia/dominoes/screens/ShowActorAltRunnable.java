/*
 * First step of the flash chain: runs the screen's placement effect on the actor, then
 * AltTransitionRunnable flashes it.
 */
package com.welnenia.dominoes.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ShowActorAltRunnable implements Runnable {

    final Actor actor;
    final GameScreen screen;

    ShowActorAltRunnable(GameScreen screen, Actor actor) {
        this.screen = screen;
        this.actor = actor;
    }

    @Override
    public void run() {
        screen.showPlacementEffect(actor, new AltTransitionRunnable(this));
    }
}
