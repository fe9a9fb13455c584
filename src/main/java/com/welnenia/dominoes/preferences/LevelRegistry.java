/*
 * Holds the design table passed to setLevelBank and answers lookups and counts from its rows, so
 * setLevelBank must be called before any other method. getLevel falls back to row 1 when rows
 * returns null for a level number. The two counters walk level numbers 1 through the row count and
 * test each row's text for "background" or "dominoes".
 */
package com.welnenia.dominoes.preferences;

import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.preferences.design.DesignTable;

public class LevelRegistry {
    private static DesignTable levelBank;

    public static void  setLevelBank(DesignTable levelBank){ LevelRegistry.levelBank = levelBank;}

    public static DesignRow getLevel(int level) {
       if ( levelBank.rows.get(level) != null)
            return levelBank.rows.get(level);
        return levelBank.rows.get(1);
    }
    public static int countBackgroundLevels() {
        int cnt = 0;
        for (int i = 1; i <= getLevelCount(); i++) {
            // Each number goes through getLevel, so a number with no row is counted by the text of
            // row 1.
            if (LevelRegistry.getLevel(i).text.contains("background")) {
                cnt++;
            }
        }
        return cnt;
    }

    public static int countDominoLevels() {
        int cnt = 0;
        for (int i = 1; i <= getLevelCount(); i++) {
            if (LevelRegistry.getLevel(i).text.contains("dominoes")) {
                cnt++;
            }
        }
        return cnt;
    }

    public static int getLevelCount(){
        return levelBank.rows.size();
    }
}
