/*
 * Sends structured play records (game completed, round started and completed, skin used, UI shown)
 * to DominoGame.timeService, or prints them to standard output when debugMode is true. Each log
 * method takes int codes and the HardLevel enum and converts them to strings through the private
 * name helpers. It then calls the matching send method. Shared static fields such as sessionIndex,
 * roundNum and resultCode hold session context that callers set beforehand. resetCounters puts
 * sessionIndex and resultCode back to their starting values.
 */
package com.welnenia.dominoes.analytics;

import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.GameData;

public class GameLogger {
    /**
     * When true, each send method that checks it prints to standard output instead of calling
     * timeService.
     */
    public static boolean debugMode = false;

    /**
     * Read by logGame and logRoundResult in place of a parameter. resetCounters sets it back to 1.
     */
    public static int  sessionIndex  = 1;
    public static int  resultCode    = 0; //0 means none, 1 means win, 2 means lose
    public static int  roundNum      = 0; // round per game
    public static float timeUsed    = 0;
    public static long startTime;
    public static long endTime;
    public static int  rankInplay = 0;
    public static int addUser = 0;
    //score added by user
    public static int addComputer = 0;
    //score added by computer


    /**
     * this is for the gameLogger
     */
    public static void logGame(String playID, int gameType, GameConfig.HardLevel hardLevel, float timeUsed, int resultCode) {
        // sessionIndex and roundNum come from the static fields. timeUsed and resultCode come from
        // the parameters, which hide the fields of the same name.
        logGameResult(playID, gameTypeName(gameType), hardLevelName(hardLevel), sessionIndex, roundNum, timeUsed, resultName(resultCode));
    }

    //That is for log the GameResult
    public static void logGameResult(String playID, String gameType, String hardLevel, int sessionIndex, int roundNum, float timeUsed, String resultCode) {
        if (debugMode) {
            System.out.println("playID: " + playID + " gameType: " + gameType + " hardLevel: " + hardLevel + " sessionIndex: " + sessionIndex + " roundNum: " + roundNum
                    + " timeUser: " + timeUsed + " result: " + resultCode);
        } else {
            DominoGame.timeService.trackPlayCompleted(playID, gameType, hardLevel, sessionIndex, roundNum, timeUsed, resultCode);
        }
    }


    /**
     * this is for the RoundResult
     */
    public static void logRoundResult(String playID, int gameType, GameConfig.HardLevel hardLevel) {
        // Unlike logGame, the result comes from the static resultCode field, so callers must set
        // it before this call.
        sendRoundResult(playID, gameTypeName(gameType), hardLevelName(hardLevel), sessionIndex, resultName(resultCode));
    }

    public static void sendRoundResult(String playID, String gameType, String hardLevel, int sessionIndex, String resultLastround) {
        // Forwards to trackPlayStarted with no debugMode branch, so it reaches timeService even in
        // debug mode.
        DominoGame.timeService.trackPlayStarted(playID, gameType, hardLevel, sessionIndex, resultLastround);
    }


    /**
     * this is for the RoundDetail
     */
    public static void logRoundDetail(String playID, int gameType, String roundID, int rankInplay, int resultCode, int addUser, int addComputerboolean, int scoreUser, int scoreComplete, float timeUsed, String firstPlayer, String tilesPlay, String tilesDraw) {
        sendRoundDetail(playID, gameTypeName(gameType), roundID, rankInplay, resultName(resultCode), addUser, addComputerboolean, scoreUser, scoreComplete, timeUsed, firstPlayer, tilesPlay, tilesDraw);
    }

    public static void sendRoundDetail(String playID, String gameType, String roundID, int rankInplay, String resultLastround, int addUser, int addComputer, int scoreUser, int scoreComplete, float timeUsed, String firstPlayer, String tilesPlay, String tilesDraw) {
        if (debugMode) {
            System.out.println("playID: " + playID + " gameType: " + gameType + " roundID: " + roundID + " rankInplay: " + rankInplay + " result: " + resultLastround + " addUser: " + addUser + " addComputer: " + addComputer
                    + " scoreUser: " + scoreUser + " scoreComplete: " + scoreComplete + " timeUsed: " + timeUsed + " firstPlayer: " + firstPlayer
                    + " tilesPlay: " + tilesPlay + " tilesPlay: " + tilesPlay + " tilesDraw: " + tilesDraw);
        } else {
            // The hard level is read from GameConfig.hardLevel at send time, not passed in.
            DominoGame.timeService.trackRoundCompleted(playID, gameType, roundID, hardLevelName(GameConfig.hardLevel), rankInplay, resultLastround, addUser, addComputer, scoreUser, scoreComplete, timeUsed, firstPlayer, tilesPlay, tilesDraw);

        }
    }

    /**
     * this is for the RoundHands
     */
    public static void logRoundHands(String playID, int gameType, String roundID, int rankInplay, int resultCode, String handUser, String handComputer) {
        sendRoundHands(playID, gameTypeName(gameType), roundID, rankInplay, resultName(resultCode), handUser, handComputer);
    }

    public static void sendRoundHands(String playID, String gameType, String roundID, int rankInplay, String resultLastround, String handUser, String handComputer) {
        if (debugMode) {
            System.out.println("playID: " + playID + " gameType: " + gameType + " roundID: " + roundID + " rankInplay: " + rankInplay + " resultLastround: " + resultLastround
                    + " handUser: " + handUser + " handComputer: " + handComputer);
        } else {
            DominoGame.timeService.trackRoundStarted(playID, gameType, roundID, hardLevelName(GameConfig.hardLevel), rankInplay, resultLastround, handUser, handComputer);
        }
    }


    /**
     * this is for the skin
     * when user got a new skin or used a skin, which skin?
     */
    public static void logSkin(String skinType, String skinID, boolean ifNew, int diamondNum) {
        if (debugMode) {
            System.out.println("skinType: " + skinType + " skinID: " + skinID + " ifNew: " + ifNew + " diamondNum: " + diamondNum);
        } else {
            DominoGame.timeService.trackSkinUsed(skinType, skinID, ifNew, diamondNum);
        }
    }

    /**
     * this is for the prompt
     * which prompt are used by user the first time
     */
    public static void logUiShown(String uiLocation, String uiType, String uiName, String dataName) {
        boolean isFirst = false;
        // A stored flag that is true means the UI has not been reported yet. It is cleared before
        // the debug check, so only the first call for a given dataName reports isFirst as true, in
        // either mode.
        if (GameData.getFlag(dataName)) {
            isFirst = true;
            GameData.setFlag(dataName, false);
        }

        if (debugMode) {
            System.out.println("uiLocation: " + uiLocation + " uiType: " + uiType + " uiName: " + uiName + " isFirst: " + isFirst);
        } else {
            DominoGame.timeService.trackUiInteraction(uiLocation, uiType, uiName, isFirst);
        }
    }

    /**
     * Any other value, including null, maps to "error".
     */
    private static String hardLevelName(GameConfig.HardLevel hardLevel){
        if(hardLevel == GameConfig.HardLevel.Easy)
            return "easy";
        else if(hardLevel == GameConfig.HardLevel.Normal)
            return "normal";
        else if(hardLevel == GameConfig.HardLevel.Hard)
            return "hard";
        else
            return "error";
    }
    private static  String resultName(int resultCode){
        if(resultCode == 1)
            return "win";
        else if(resultCode == 2)
            return  "lose";
        // 0 (none) and any unknown code map to "NULL".
        return "NULL";
    }
    private static  String gameTypeName(int gameType){
        if(gameType == 0)
            return "draw_type";
        else if(gameType == 1)
            return  "block_type";
        else if(gameType == 2)
            return  "all_fives_types";
        // Codes outside 0 to 2 map to "error".
        return "error";
    }

    public static void  resetCounters(){
        sessionIndex = 1;
        resultCode = 0;
    }
    public static String arrayToString(Array<Integer> playlist) {
        // Returns null for a null or empty array. Otherwise every element is followed by a comma,
        // so [3, 5] gives "3,5," with a trailing comma.
        if (playlist == null || playlist.size == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        int count = playlist.size;
        for (int i = 0; i < count; i++) {
            buffer.append(String.valueOf(playlist.get(i)) + ",");
        }
        return buffer.toString();
    }
}
