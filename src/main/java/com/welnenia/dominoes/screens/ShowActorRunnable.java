/*
 * First step of the slide chain: runs the screen's placement effect on the actor, then
 * TransitionRunnable slides it in.
 */
package com.welnenia.dominoes.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;

class ShowActorRunnable implements Runnable {

    final Actor actor;
    final GameScreen screen;

    ShowActorRunnable(GameScreen screen, Actor actor) {
        this.screen = screen;
        this.actor = actor;
    }

    @Override
    public void run() {
        screen.showPlacementEffect(actor, new TransitionRunnable(this));
    }
}
