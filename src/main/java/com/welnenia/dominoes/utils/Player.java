/*
 * A league contestant with a score and a list of randomly drawn check times below 180. The
 * three-argument constructor draws those times from the id; CheckPoints awards a LeagueUtil score
 * for each time already passed and saves it.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Random;

public class Player {
    int id;
    String name;
    int score;
    ArrayList<Float> checkTimes;
    int awardedCount;
    int rank;
    /**
     * checkTime gives step lengths for ids 0 to 5, and index 7 for other ids; checkStartTime gives
     * first offsets for ids 0 to 5.
     */
    public static float[] checkTime = {3.5f, 4.5f, 5.5f, 6.5f, 7.5f, 8.5f, 9.5f, 15f, 20f};
    public static float[] checkStartTime = {60f, 100 * 1f, 6 * 14f, 3 * 14f, 18f, 0f};

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public Player(int id, String name, int score, ArrayList<Float> checkTimes, int awardedCount) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.checkTimes = checkTimes;
        this.awardedCount = awardedCount;
    }

    /**
     * Ids under 6 start at checkStartTime[id] plus 0 to 29 and step by checkTime[id] plus under 1,
     * up to 8 times; ids 6 to 23 - free start at an id-banded offset and step by 15 plus under 5,
     * up to 4 times; others get none. Setting 200 ends the loop; a time at 180 or more is dropped.
     * Example, id 2: 84 + 10 + 5.5 + 0.3 = 99.8.
     */
    public Player(String Playername, int id, int free) {
        name = Playername;
        score = 0;
        this.id = id;
        awardedCount = 0;
        checkTimes = new ArrayList<>();
        Gdx.app.log("yxkPlayerID:", "" + id);
        Gdx.app.log("yxkPlayerName:", Playername);
        float time = 0;
        while (time < 180) {
            Random random = new Random();
            if (id < 6) {
                if (checkTimes.size() < 1) {
                    time += checkStartTime[id] + random.nextInt(30);
                }
                if (checkTimes.size() < 8) {
                    time += checkTime[id] + random.nextFloat();
                } else {
                    time = 200;
                }
            } else if (id < 24 - free) {
                if (checkTimes.size() < 1) {
                    if (id < 9) {
                        time += random.nextInt(10);
                    } else if (id < 12) {
                        time += random.nextInt(20) + 10;
                    } else if (id < 15) {
                        time += random.nextInt(60) + 30;
                    } else {
                        time += random.nextInt(90) + 30;
                    }
                }
                if (checkTimes.size() < 4) {
                    time += checkTime[7] + random.nextFloat() * 5;
                } else {
                    time = 200;
                }

            } else {
                time = 200;
            }
            Gdx.app.log("yxkPlayerchecktime:", "" + time);
            if (time < 180)
                this.checkTimes.add(time);

        }
    }

    /**
     * Only times below the current minimum whose 1-based position is past awardedCount score, so
     * no time is awarded twice. Example: times 20, 40, 70, awardedCount 1, min 50: only 40 scores.
     */
    public void CheckPoints() {
        int min = LeagueUtil.LeagueMin();
        Gdx.app.log("yxkMin", "" + min);
        int i = 1;
        for (float time : checkTimes) {
            if (time < min && i > awardedCount) {
                score += LeagueUtil.CreateScore();
                awardedCount++;
            }
            i++;
        }
        LeagueUtil.SavePlayerChange(id, score, awardedCount);
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
