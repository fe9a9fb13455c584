package com.welnenia.dominoes.Animation;

/**
 * All three hooks are empty, so this animation moves no actors.
 */
public class RunFinishAnimation extends AnimationBase{

    public RunFinishAnimation(AnimationManager animationManager) {
        super(animationManager);
    }


    @Override
    public void animationStart() {

    }

    @Override
    public void animationFinish() {

    }

    @Override
    public void animationMidStart() {

    }
}
