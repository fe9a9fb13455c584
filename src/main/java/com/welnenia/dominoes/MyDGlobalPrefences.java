/*
 * Tracks a daily bonus counter and the time of its last claim in private shared preferences,
 * cached in static fields. init must run before anything else, because it opens prefs and loads
 * the cache. GetBonusCount then reports whether a claim is due for time t, and SetBonusCount
 * records one.
 */
package com.welnenia.dominoes;

import android.content.Context;
import android.content.SharedPreferences;

public class MyDGlobalPrefences {

    private static SharedPreferences prefs;

    public static long serverTime;
    private static int bonusCount;
    private static long bonusTime;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(".dmgames_prefs", Context.MODE_PRIVATE);
        loadBonusState();
    }

    private static void loadBonusState() {
        // A count of -1 means the bonus was never claimed; a time of 0 means none was stored.
        bonusCount = prefs.getInt("BonusCount", -1);
        bonusTime = prefs.getLong("BonusTime", 0);
    }

    public static int GetBonusAlreadyGot() {
        return bonusCount;
    }

    /**
     * Days are t/86400 blocks, so a claim is due once t reaches a later block than bonusTime. For
     * bonusTime 864500 (block 10) and t 950410 (block 11), day is 1 and it returns bonusCount+1. A
     * never-claimed state returns 0, and t of -1 or the same block returns -1.
     */
    public static int GetBonusCount(long t) {
        if (t == -1) return -1;
        long temp = bonusTime == 0 ? t : bonusTime;

        long day = (t) / 86400 - temp / 86400;
        if (bonusCount == -1) return 0;

        if (day >= 1) {
            return bonusCount + 1;
        }

        return -1;
    }

    public static void SetBonusCount(long t) {
        if (t == -1) return;

        long bt = (bonusTime != 0 ? bonusTime : t);
        long day = t / 86400 - bt / 86400;

        // The first claim sets the count to 0 and stamps t. Later claims increment only in a later
        // block, and each field is written with its own commit.
        if (bonusCount == -1) {
            bonusCount = 0;
            bonusTime = t;
            prefs.edit().putInt("BonusCount", bonusCount).commit();
            prefs.edit().putLong("BonusTime", bonusTime).commit();
        }
        else if (day > 0) {
            bonusCount++;
            bonusTime = t;
            prefs.edit().putInt("BonusCount", bonusCount).commit();
            prefs.edit().putLong("BonusTime", bonusTime).commit();
        }
    }
}
