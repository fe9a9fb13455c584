/*
 * Shows a FinishActor for valueToAdd, added to the stage at construction. On start it pops in from
 * scale 0 after 0.8 s, overshoots to 2.5 and settles to 1. It hides 1.5 s later, then completes
 * through finishRunnable and leaves the stage.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.Actor.FinishActor;
import com.welnenia.dominoes.assets.Configuration;

public class FinishAnimation1 extends AnimationBase {

    public FinishAnimation1(AnimationManager animationManager, Stage stage, int valueToAdd) {
        super(animationManager);
        finishActor = new FinishActor(valueToAdd);
        // Centred on x 360 and 75 units above the vertical middle, shifted down by half the height
        // offset.
        finishActor.setPosition(360,Configuration.height/2f+75-(Configuration.heightOffset/2f), Align.center);
        stage.addActor(finishActor);

    }

    private FinishActor finishActor;

    @Override
    public void animationStart() {
        finishActor.clearActions();
        finishActor.setScale(0);
        SequenceAction seq = Actions.sequence(
                Actions.sequence(Actions.delay(0.8f),
                        Actions.scaleTo(2.5f, 2.5f, 0.2333f, Interpolation.sineOut),
                        Actions.scaleTo(1f, 1f, 0.3333f, Interpolation.sineIn),
                        Actions.delay(1.5f, Actions.hide()),
                        Actions.run(finishRunnable),Actions.removeActor()));

        finishActor.addAction(seq);
    }

    @Override
    public void animationFinish() {
        // This is also reached after the sequence has removed the actor; the null check and the
        // reset make a second call do nothing.
        if (finishActor != null) {
            finishActor.remove();
            finishActor = null;
        }
    }

    @Override
    public void animationMidStart() {

    }
}
