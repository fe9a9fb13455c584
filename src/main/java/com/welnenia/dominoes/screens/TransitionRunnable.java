/*
 * Middle step of the slide chain: has the screen slide in the stored actor, then run
 * TransitionEndRunnable.
 */
package com.welnenia.dominoes.screens;

class TransitionRunnable implements Runnable {

    final ShowActorRunnable parent;

    TransitionRunnable(ShowActorRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        parent.screen.slideInActor(
                parent.actor,
                new TransitionEndRunnable(this));
    }
}
