/*
 * Static scripted data for Easy games: checkIsUse reads the saved round flags and game settings,
 * loads fixed tables for round one or two, and sets isStartUse. When in use, Turn starts at 1 and
 * is logged.
 */
package com.welnenia.dominoes.utils;

import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.handles.GameConfig;

//适用于新手玩家，0/7 card
public class PlayControler {
    public static boolean isUse;
    public static boolean isStartUse;
    public static int type, roundNum, Turn, drawNum;
    public static int uiBone[];
    public static int usersBone[];
    public static int uiPlay[][];
    public static int uiConnect[][];
    public static int uidraw[][];
    public static int userPlay[][];
    /**
     * uiPlay and uiConnect rows line up entry by entry, with -1 filling unused leading columns;
     * userPlay is set only by initSecondRound.
     */
    public static void initFirstRound() {
        drawNum = 0;
        type = 0;
        roundNum = 1;
        uiBone = new int[]{25, 4, 11, 16, 2, 19, 23};
        usersBone = new int[]{21, 5, 7, 1, 14, 6, 22};
        uiPlay = new int[][]{{25, 4, 11, 16, 2, 23, 8},
                {-1, -1, -1, 23, 16, 2, 8},
                {-1, -1, -1, -1, 19, 23, 15}};
        uiConnect = new int[][]{{-1, 5, 25, 25, 1, 22, 2},
                {-1, -1, -1, 22, 25, 16, 14},
                {-1, -1, -1, -1, 14, 22, 19}};
        uidraw = new int[][]{{18, 8},
                {18, 8},
                {18, 15}};
    }
    public static void initSecondRound() {
        drawNum = 0;
        type = 0;
        roundNum = 2;
        uiBone = new int[]{22, 23, 24, 8, 20, 2, 18};
        usersBone = new int[]{27, 12, 7, 21, 6, 17, 15};
        uiPlay = new int[][]{{24, 22, 23, 8, 20, 2}};
        uiConnect= new int[][]{{27, 24, 22, 7, 21, 6}};
        userPlay= new int[][]{{27, 12, 7, 21, 6, 17, 15}};
    }
    public static void checkIsUse(){
        isUse = false;
        // Both checks can pass; the second then replaces the first round's tables, though uidraw
        // keeps its first-round value.
        if (FileUtil.isFirstRound && GameConfig.hardLevel == GameConfig.HardLevel.Easy) {
                isUse = true;
                initFirstRound();
        }
        if (FileUtil.isSecondRound && GameConfig.hardLevel == GameConfig.HardLevel.Easy&&GameConfig.roundNumber==2) {
            isUse = true;
            initSecondRound();
        }
        // isUse is cleared after either init, so isStartUse ends false and the logging block is
        // not reached; the filled tables stay set.
        isUse=false;
        isStartUse = isUse;
        if (isUse){
            Turn = 1;
            FlurryManager.flurryLog_total_turn(roundNum, Turn);
        }
    }



}
