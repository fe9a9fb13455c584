/*
 * Adds a FinishActor built from the winner value to the stage, centred at a fixed point, and
 * animationStart plays its pop-in, hold, hide and removal, running the inherited completeRunnable
 * before the actor leaves the stage. animationFinish removes the actor early if it is still
 * present.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.Actor.FinishActor;
import com.welnenia.dominoes.assets.Configuration;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 *
 * Hint shown when a round finishes: the finish actor pops in,
 * stays for a while, then hides and is removed.
 *
 */

public class FinishHintAnimation extends AnimationBase {
    private final String[] hintColors = {"blue","cyan","purple","black","brown","yellow"};
    private FinishActor hintActor;
    public FinishHintAnimation(AnimationManager animationManager, Stage stage,int winner) {
        super(animationManager);
        hintActor = new FinishActor(winner);
        hintActor.setPosition(360, Configuration.height / 2f + 75 - Configuration.heightOffset / 2f, Align.center);
        stage.addActor(hintActor);
    }
    @Override
    public void animationStart() {
        hintActor.clearActions();
        // Starting from scale 0 makes the actor grow from nothing; clearing actions first keeps a
        // second start from running two sequences at once.
        hintActor.setScale(0f);
        // Timeline: 0.8 s wait, 0.2333 s overshoot to scale 2.5, 0.3333 s settle back to 1, 1.5 s
        // hold, then hide, the completion callback and removal, about 2.87 s in total.
        hintActor.addAction(sequence(sequence(delay(0.8f),
                Actions.scaleTo(2.5f, 2.5f, 0.2333f, Interpolation.sineOut),
                Actions.scaleTo(1f, 1f, 0.3333f, Interpolation.sineIn),
                delay(1.5f, hide()),
                run(completeRunnable),
                removeActor())));
    }

    @Override
    public void animationFinish() {
        // The null check lets this run after the actor is already gone, and clearing the field
        // makes a second call do nothing.
        if(hintActor != null){
            hintActor.remove();
            hintActor = null;
        }
    }
}
