/*
 * An AnimationStep whose start, finish and undo handlers are all empty, so running it changes
 * nothing.
 */
package com.welnenia.dominoes.animation;

public class RunFinishAnimation extends AnimationStep{

    public RunFinishAnimation(AnimationQueue animationManager) {
        super(animationManager);
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onUndo() {

    }
}
