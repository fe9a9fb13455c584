/*
 * Sweeps the given board dominoes off to the right. The ids are sorted by y, then taken in pairs
 * from the lowest and highest remaining toward the middle, each pair 0.1 s after the previous.
 * Every card moves to one x to the right of all cards, hides and leaves the stage, and the lower
 * card of the middle pair runs finishRunnable.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.IntArray;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.objects.DominoCard;

public class FinishAnimation2 extends AnimationBase {

    Group group;
    DominoManager[] dominoManagers;
    IntArray indices;
    public FinishAnimation2(AnimationManager manager,DominoManager[] dominoManagers,IntArray indices,Group group){
        super(manager);
        this.dominoManagers =dominoManagers;
        this.indices = indices;
        this.group = group;

    }

    /**
     * Sorts the given array in place by ascending dominoBody y. lastSwap shrinks the unsorted
     * range, and a pass with no swap leaves it at 0, which ends the loop.
     */
    public void bubbleSort(IntArray intArray) {
        int n = intArray.size - 1;
        int i;
        while (n > 0) {
            int lastSwap = 0;
            for (i = 0; i < n; i++) {
                if (dominoManagers[intArray.get(i)].dominoBody.getY() > dominoManagers[intArray.get(i + 1)].dominoBody.getY()) {
                    intArray.swap(i, i + 1);
                    lastSwap = i;
                }
            }
            n = lastSwap;
        }
    }

    @Override
    public void animationStart() {

        // Largest card x, never below 0. Every card moves to maxX + 720, so cards at 100 and 300
        // both go to 1020.
        float maxX=0;

        int len=indices.size;
        for (int i=0;i<len;i++){
            DominoCard card=dominoManagers[indices.get(i)].dominoBody;
            if(maxX<card.getX())
                maxX=card.getX();
        }
        int i;
        int j;
        // Sorts the indices array held since construction, so its new order also applies in
        // animationFinish and animationMidStart.
        bubbleSort(indices);
        int k=0;
        for(i=0,j=indices.size-1; i <= j; i++,j--,k++) {
            if(i!=j) {
                final DominoCard card2 = dominoManagers[indices.get(j)].dominoBody;
                card2.clearActions();
               final SequenceAction seq2 = Actions.sequence(Actions.delay(0.1f * k),
                        Actions.moveTo(maxX + 720, card2.getY(), 0.1f, Interpolation.linear),
                        Actions.hide()
                        , Actions.removeActor()
                );
                card2.addAction(seq2);
            }

            final DominoCard card1=dominoManagers[indices.get(i)].dominoBody;

            card1.clearActions();
            final SequenceAction seq1 = Actions.sequence(Actions.delay(0.1f * k),
                    Actions.moveTo(720+maxX, card1.getY(), 0.1f,Interpolation.linear),
                    Actions.hide()

            );
            // Marks the last pair. Five cards pair as (0,4), (1,3), (2,2) and finish on i == j at
            // k 2; four cards pair as (0,3), (1,2) and finish on i + 1 == j.
            if(i==j || i+1==j)
                seq1.addAction(Actions.run(finishRunnable));
            seq1.addAction(Actions.removeActor());
            card1.addAction(seq1);
        }


    }

    @Override
    public void animationFinish() {
            for (int i=0;i<indices.size;i++){
                DominoCard card = dominoManagers[indices.get(i)].dominoBody;
                if(card!=null) {
                    card.clearActions();
                    card.remove();
                }
            }
    }

    @Override
    public void animationMidStart() {
        for (int i=0;i<indices.size;i++){
            dominoManagers[indices.get(i)].dominoBody.setVisible(false);
        }
    }
}
