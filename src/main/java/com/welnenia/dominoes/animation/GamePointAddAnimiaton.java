package com.welnenia.dominoes.animation;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

/**
 * Point addition animation when displayed on the UI
 *
 */

public class GamePointAddAnimiaton {
    //Delay steps
    private final float stepDelay = 0.1f;
    private Label pointLabel;
    private int roundedScore;
    private int score;
    /**
     * score is the final total. The count shown runs from score minus the rounded points up to
     * score.
     */
    public GamePointAddAnimiaton(Label pointLabel, int point, int score) {
        this.pointLabel = pointLabel;
        roundedScore = roundUpToFive(point);        //Round the number of points added each time to the nearest multiple of 5
        this.score = score;
    }
    /**
     * Displays the animation of adding points
     */
    public void showPointAction() {
        /**Value shown before the animation starts*/
        final int difference = score - roundedScore;

        // Below 20, step i is shown at i * 0.1 s. For example, 15 points finish at 1.5 s.
        if (roundedScore < 20) {
            pointLabel.setText(""+difference);
            //Fewer than 20 points: one point per step at a steady pace
            for (int i = 1; i <= roundedScore; i++) {
                final int step = i;
                // Tasks go on the shared Timer and are not cancelled here.
                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        pointLabel.setText("" + (difference + step));
                    }
                }, i * stepDelay);
            }
        } else {
            /** 20 points or more: one point per step, faster steps first,
             * the last five steps slower*/
            float[] stepDelayTime = new float[roundedScore + 1];
            // Delays add up from a 0.1 s base. For 20 points, steps 1-15 add 0.08 s each and steps
            // 16-20 add 0.15 s each, so the last step is at 0.1 + 1.2 + 0.75 = 2.05 s.
            stepDelayTime[0] = stepDelay;
            pointLabel.setText(""+difference);
            for (int i = 1; i <= roundedScore; i++) {
                if (i > roundedScore - 5) {
                    stepDelayTime[i] = stepDelayTime[i - 1] + stepDelay * 1.5f;
                } else {
                    stepDelayTime[i] = stepDelayTime[i - 1] + 0.08f;
                }
                final int step = i;
                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        pointLabel.setText("" + (difference + step));
                    }
                }, stepDelayTime[i]);
            }
        }
    }
    /**
     * Rounds to the nearest multiple of 5 (a remainder of 3 or more rounds up), for example: 12 => 10, 13 => 15
     * @param num value to round
     * @return the rounded value
     */
    private int roundUpToFive(int num){
        // Java's % keeps the sign, so negative input never rounds up: -8 gives -5. A result of 0
        // or less schedules nothing.
        int residual = num%5;
        int multiple = num/5;
        if(residual>=3){
            multiple++;
        }
        return multiple * 5;
    }
}
