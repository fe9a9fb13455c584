/*
 * Middle step of the flash chain: has the screen flash the stored actor, and passes a
 * TransitionEndAltRunnable to run afterwards.
 */
package com.welnenia.dominoes.screens;

class AltTransitionRunnable implements Runnable {

    final ShowActorAltRunnable parent;

    AltTransitionRunnable(ShowActorAltRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        parent.screen.flashActor(
                parent.actor,
                new TransitionEndAltRunnable(this));
    }
}
