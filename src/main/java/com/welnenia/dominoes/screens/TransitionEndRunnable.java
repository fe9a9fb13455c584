/*
 * Last step of the slide chain: reaches the screen through its parents, refreshes valid moves,
 * then draws from the boneyard.
 */
package com.welnenia.dominoes.screens;

class TransitionEndRunnable implements Runnable {

    final TransitionRunnable transition;

    TransitionEndRunnable(TransitionRunnable tr) {
        this.transition = tr;
    }

    @Override
    public void run() {
        transition.parent.screen.updateValidMoves();
        transition.parent.screen.drawFromBoneyard();
    }

}
