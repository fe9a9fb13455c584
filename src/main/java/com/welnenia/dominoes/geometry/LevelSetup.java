/*
 * Holds static board data for scripted opening rounds at the Easy difficulty. setupForDifficulty
 * checks GameData's round flags and GameConfig, then fills the public arrays and mode through
 * setupLevelOne or setupLevelTwo. Callers read the arrays afterwards, and boardCount is not
 * touched by either setup.
 */
package com.welnenia.dominoes.geometry;

import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.GameData;

public class LevelSetup {
    public static int boardRow = 0;
    public static int boardCol = 0;
    public static int boardCount = 0;
    public static int[] handPieces;
    public static int[] bonesPool;
    public static int[][] extraPieces;
    public static int[][] layoutA;
    public static int[][] layoutB;
    public static int[][] targets;
    public static boolean isEasyMode = false;
    public static boolean isTutorial = false;
    public static int mode;

    public static void setupForDifficulty() {
        isEasyMode = false;

        // Level one is loaded on the first round at Easy.
        if (GameData.firstRound) {
            if (GameConfig.hardLevel == GameConfig.HardLevel.Easy) {
                isEasyMode = true;
                setupLevelOne();
            }
        }

        // Level two needs three things together: the second-round flag, Easy difficulty and
        // GameConfig.roundNumber of 2.
        if (GameData.isSecondRound) {
            if (GameConfig.hardLevel == GameConfig.HardLevel.Easy) {
                if (GameConfig.roundNumber == 2) {
                    isEasyMode = true;
                    setupLevelTwo();
                }
            }
        }

        // Both flags are false on every return, so callers see only the arrays and mode that were
        // loaded.
        isEasyMode = false;
        isTutorial = false;
    }

    public static void setupLevelOne() {
        boardRow = 0;
        boardCol = 0;
        mode = 1;
        bonesPool = new int[]{
                25, 4, 11, 16, 2, 19, 23
        };
        handPieces = new int[]{
                21, 5, 7, 1, 14, 6, 22
        };
        // Each row of layoutA and layoutB is 7 wide and padded with -1 on the left, and targets
        // holds one pair per layout row.
        layoutA = new int[][]{
                {25, 4, 11, 16, 2, 23, 8},
                {-1, -1, -1, 23, 16, 2, 8},
                {-1, -1, -1, -1, 19, 23, 15}
        };
        layoutB = new int[][]{
                {-1, 5, 25, 25, 1, 22, 2},
                {-1, -1, -1, 22, 25, 16, 14},
                {-1, -1, -1, -1, 14, 22, 19}
        };
        targets = new int[][]{
                {18, 8},
                {18, 8},
                {18, 15}
        };
    }

    public static void setupLevelTwo() {
        boardRow = 0;
        boardCol = 0;
        mode = 2;
        bonesPool = new int[]{
                22, 23, 24, 8, 20, 2, 18
        };
        handPieces = new int[]{
                27, 12, 7, 21, 6, 17, 15
        };
        // Level two uses single rows of 6 and sets extraPieces instead of targets. Whatever
        // targets held from an earlier level-one call stays in place, and level one likewise
        // leaves extraPieces alone.
        layoutA = new int[][]{{24, 22, 23, 8, 20, 2}};
        layoutB = new int[][]{{27, 24, 22, 7, 21, 6}};
        extraPieces = new int[][]{{27, 12, 7, 21, 6, 17, 15}
        };
    }
}
