/*
 * Base of a queued animation: subclasses supply the start, finish and mid-start hooks. Running
 * finishRunnable calls animationFinish and then manager.finish, which drops the head of the queue
 * and starts the next one.
 */
package com.welnenia.dominoes.Animation;

public abstract class AnimationBase {
    Runnable finishRunnable;
    AnimationManager manager;

    public AnimationBase(AnimationManager animationManager) {
        manager = animationManager;
        finishRunnable= new Runnable() {
            @Override
            public void run() {
                animationComplete();
            }
        };
    }

    public void animationComplete() {

        animationFinish();
        manager.finish();

    }

    public abstract void animationStart();
    public abstract void animationFinish();
    public abstract void animationMidStart();

}
