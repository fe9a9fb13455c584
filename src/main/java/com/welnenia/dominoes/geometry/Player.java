/*
 * A simulated league player. The constructor precomputes the check times, all under 180 seconds,
 * and stores them in checkTimes. Ids 0 to 5 get a per-id first delay and a per-id step, up to 8
 * times. Ids from 6 up to 23 minus the score argument get a tiered first delay and steps of about
 * 15 to 20 seconds, up to 4 times. Any other id gets none.
 */
package com.welnenia.dominoes.geometry;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Random;

public class Player {

    public static float[] stepTable = {3.5f, 4.5f, 5.5f, 6.5f, 7.5f, 8.5f,
            9.5f, 15, 20};
    public static float[] baseDelayTable = { 60,100, 84, 42, 18, 0 };

    int playerId;
    String name;
    int score;
    int progress;
    ArrayList<Float> checkTimes;

    public Player(String name, int id, int score) {
        this.name = name;
        this.score = 0;
        this.playerId = id;
        this.progress = 0;
        checkTimes = new ArrayList<Float>();
        Gdx.app.log("devPlayerID:", "" + playerId);
        Gdx.app.log("devPlayerName:", this.name);
        float elapsed = 0.0f;
        // Setting elapsed to 200 is how the loop exits: it is past the 180-second window, so
        // nothing more is added.
        while (elapsed < 60 * 3) {
            Random generator = new Random();
            if (this.playerId < 6) {
                if (checkTimes.size() < 1) {
                    // For id 2 the first pass adds 84 plus 0 to 29, then 5.5 plus under 1. The
                    // first check therefore falls between 89.5 and just under 119.5 seconds.
                    elapsed += (baseDelayTable[this.playerId]
                            + generator.nextInt(30));
                }

                if (checkTimes.size() < 8) {
                    elapsed += stepTable[this.playerId] + generator.nextFloat();
                } else {
                    // Once 8 times are collected, the loop is forced to end.
                    elapsed = 60 * 3 + 20;
                }
            } else if (this.playerId < 24 - score) {
                if (checkTimes.size() < 1) {
                    if (this.playerId < 9) {
                        elapsed += generator.nextInt(10);
                    } else if (this.playerId < 12) {
                        elapsed += generator.nextInt(20) + 10;
                    } else if (this.playerId < 15) {
                        elapsed += generator.nextInt(60) + 30;
                    } else {
                        elapsed += generator.nextInt(90) + 30;
                    }
                }
                if (checkTimes.size() < 4) {
                    // stepTable[7] is 15 and nextFloat()*5 is under 5, so checks after the first
                    // come 15 to 20 seconds apart.
                    elapsed += stepTable[7] + generator.nextFloat() * 5;
                } else {
                    elapsed = 60 * 3 + 20;
                }
            } else {
                elapsed = 60 * 3 + 20;
            }

            Gdx.app.log("devPlayerchecktime:", "" + elapsed);
            // A time that passes 180 ends the loop without being recorded.
            if (elapsed < 60 * 3) {
                checkTimes.add(elapsed);
            }
        }
    }

    public String getName() {
        return name;
    }
}
