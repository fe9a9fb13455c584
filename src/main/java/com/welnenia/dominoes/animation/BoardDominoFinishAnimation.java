/*
 * Slides a set of board dominoes off to the right and then removes them. It first finds the
 * largest x among the listed cards. Each card then moves to 720 past that x, one after another,
 * and is hidden and removed from its parent. The completion runnable runs from the last card's
 * sequence.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.IntArray;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.objects.DominoCard;

public class BoardDominoFinishAnimation extends AnimationBase {
   Group  group;
    DominoManager[] dominoManagers;
    IntArray ids;


    public BoardDominoFinishAnimation(AnimationManager manager, DominoManager[] dominoManagers, IntArray ids, Group group) {
        super(manager);
        this.dominoManagers = dominoManagers;
        this.ids = ids;
        this.group = group;
    }

    @Override
    public void animationStart() {

        // maxX starts at 0, so if every card has a negative x the cards still travel to x = 720.
        float maxX = 0;
        int size = ids.size;

        for (int i = 0; i < size; i++) {
           DominoCard dominoCard =  dominoManagers[ids.get(i)].dominoBody;

            if(maxX < dominoCard.getX())
            {
                maxX = dominoCard.getX();
            }
        }

        for (int i = 0; i < size; i++) {
            DominoCard dominoCard =  dominoManagers[ids.get(i)].dominoBody;
            dominoCard.clearActions();
            // Each card starts 0.05 s after the one before it. With five ids, the last card starts
            // at 0.2 s.
            SequenceAction sequenceAction = Actions.sequence(
                    Actions.delay(i * 0.05f),
                    Actions.moveTo(720 + maxX ,dominoCard.getY(), 0.03667f, Interpolation.circleIn),
                    Actions.hide()
            );

            // completeRunnable runs once, as soon as the last card is hidden. This is before that
            // card's extra half-second delay and its removal.
            if(i == ids.size -1)
            {
                sequenceAction.addAction(Actions.run(completeRunnable));
            }

            sequenceAction.addAction(Actions.delay(0.5f,Actions.hide()));
            sequenceAction.addAction(Actions.removeActor());


            dominoCard.addAction(sequenceAction);
        }


    }

    @Override
    public void animationFinish() {

    }
}
