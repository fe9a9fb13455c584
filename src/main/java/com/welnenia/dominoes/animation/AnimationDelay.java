/*
 * Fills a queue step with a pause: an invisible Actor is put on the stage, and its action sequence
 * waits delay seconds, runs advanceTask and then removes itself.
 */
package com.welnenia.dominoes.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class AnimationDelay extends AnimationStep {
    private float delay;
    private Actor actor;

    public AnimationDelay(AnimationQueue animationManager, float delta, Stage stage) {
        super(animationManager);
        this.delay = delta;
        // The actor is added at construction so the stage acts it every frame; a bare Actor draws
        // nothing.
        actor = new Actor();
        stage.addActor(actor);

    }

    @Override
    public void onStart() {
        actor.clearActions();
        // Waits delay seconds, then completes through advanceTask. A second start clears the
        // pending timer first.
        SequenceAction action = Actions.sequence(
                Actions.delay(delay)
                , Actions.run(advanceTask)
                , Actions.removeActor()
        );

        actor.addAction(action);
    }

    @Override
    public void onFinish() {
        // The sequence may already have removed the actor, and the null check with the reset lets
        // onFinish run more than once without effect.
        if (actor != null) {
            actor.remove();
            actor = null;
        }
    }

    @Override
    public void onUndo() {

    }
}
