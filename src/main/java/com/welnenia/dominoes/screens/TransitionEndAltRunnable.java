/*
 * Last step of the flash chain: reaches the screen through its parents, refreshes valid moves,
 * then draws from the boneyard.
 */
package com.welnenia.dominoes.screens;

class TransitionEndAltRunnable implements Runnable {

    final AltTransitionRunnable transition;

    TransitionEndAltRunnable(AltTransitionRunnable tr) {
        this.transition = tr;
    }

    @Override
    public void run() {
        transition.parent.screen.updateValidMoves();
        transition.parent.screen.drawFromBoneyard();
    }

}
