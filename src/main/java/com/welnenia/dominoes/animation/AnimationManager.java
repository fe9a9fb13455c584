/*
 * Runs queued animations one at a time: the head of animationArrays is the running one, its
 * completion calls finish to drop it and start the next, and clearAnimation skips the head without
 * starting another. A full-screen click actor lets the player skip. When the static
 * FinishAnimation3.isComputerHandFinishAddAnimations flag is set, the first click clears only the
 * head. Otherwise the first click clears up to two heads and puts the new head into mid-start, and
 * later clicks do nothing.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.assets.Configuration;

public class AnimationManager {
    public Array<AnimationBase> animationArrays = new Array<AnimationBase>();
    public Actor clickActor;
    private boolean computerHandPending = true,clickEnabled = true;

    public void addAnimation(AnimationBase animation) {
        if (animation != null)
            animationArrays.add(animation);
    }

    public void startAnimation() {
        if (animationArrays.size < 1)
            return;
        AnimationBase animation = animationArrays.get(0);
        animation.animationStart();
    }

    /**
     * Assumes the caller is the head: it is removed and the new head started; an empty queue is
     * left alone.
     */
    public void finish() {
        if (animationArrays.size > 0) {
           animationArrays.removeIndex(0);
            if (animationArrays.size > 0) {
                startAnimation();
            }
        }
    }

    /**
     * Runs mid-start when asked, then finish, on the head before removing it; the next animation
     * is not started here.
     */
    public void clearAnimation(boolean isMidStart) {
        if (animationArrays.size > 0) {
            if (isMidStart)
                animationArrays.get(0).animationMidStart();
            animationArrays.get(0).animationFinish();
            animationArrays.removeIndex(0);
        }
    }

    public Actor getClickActor() {
        if (clickActor == null) {
            clickActor = new Actor();
            clickActor.setPosition(-Configuration.widthOffset / 2f, -Configuration.heightOffset / 2f);
            clickActor.setSize(Configuration.width, Configuration.height);

            clickActor.clearListeners();
            clickActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                   if(computerHandPending && FinishAnimation3.isComputerHandFinishAddAnimations){
                       clearAnimation(false);
                       computerHandPending = false;
                   }
                    else if(clickEnabled) {
                       clearAnimation((true));
                       clearAnimation((true));

                       if (animationArrays.size > 0) {
                           animationArrays.get(0).animationMidStart();
                       }
                       clickEnabled = false;
                    }
                }
            });
        }
        return clickActor;
    }
    public void computerHandFinishAddAnimationClick(){}

}
