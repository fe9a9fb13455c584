/*
 * Turns game moments into (event ID, key, value) string triples and passes them to logEvent, which
 * sends them to DominoGame.timeService. Keys are built from the shared static strings. For
 * example, roundSuffix + "S/F" is paired with startValue or finishValue to mark the start and
 * finish of a round or game. Large numbers are grouped into "more than N" labels. Some helpers
 * read GameData or GameConfig state, and the design and tutorial helpers use flags in GameData so
 * an event is sent only once. One helper also switches LevelSetup.isTutorial off.
 */
package com.welnenia.dominoes.analytics;

import com.badlogic.gdx.Gdx;
import com.welnenia.dominoes.AnalyticsBridge;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.geometry.LevelSetup;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.GameData;

public class EventTracker {

    public static String gameDraw = "Draw";
    public static String gameBlock = "Block";
    public static String gameAllFive = "Allfive";
    public static String gameLeague = "League";

    public static String roundSuffix = "_ROUND";
    public static String gameSuffix = "_GAME";

    public static String designEvent = "Design";

    public static String playTimeEvent = "PlayTime";

    public static String adsEvent = "Ads";

    public static String clickEvent = "Click";

    public static String tutorialStep = "STEP_Tutorial";

    public static String subraceEvent = "Subrace";
    public static String raceEvent = "Race";
    public static String firstEvent = "First";

    public static String startValue = "Start";
    public static String finishValue = "Finish";

    public static String resultSuffix = "Result";

    public static String pipsPrefix = "Pips";
    public static String cleanPipsEvent = "Cleanpips";

    public static String designUserKey = "design_user";
    public static String designApplyKey = "design_apply";

    public static String firstGamePrefix = "first_game_";

    /**
     * Indexed by GameData.getHard() in logAllfiveCleanPips, so that value must be 0, 1 or 2. The
     * prefix is joined directly to the result, giving for example "hard_true".
     */
    public static String[] difficultyPrefixes = {"easy_","random_","hard_"};
    /**
     * Indexed by gameType in the path logs, so gameType must be 0 to 2. The chosen key is put in
     * front of "_Path" or "_Win".
     */
    public static String[] gameTypeKeys = {"darw" ,"block", "allfive"};

    public static void logAllfiveTimes(int times){
        logEvent(gameAllFive, roundSuffix + "_AllfiveTimes", ""+times);
    }

    public static void logTuto(boolean tuto){
        logEvent("Tuto","Tuto",""+tuto);
    }
    /**
     * Counts above 15 fall into one bucket: 12 logs "12", while 16 and 40 both log "more than 15".
     */
    public static void logAllfivePathCount(int pathCount, int gameType){
        String pathValue;
        if (pathCount>15) pathValue = "more than 15";
        else pathValue = ""+pathCount;
        logEvent("Path", gameTypeKeys[gameType]+"_Path", pathValue);
    }

    public static void logAllfiveResult(boolean result){
        logEvent(gameAllFive, roundSuffix + resultSuffix, ""+result);
    }

    /**
     * Same bucketing as the path count, but capped at 10, so 11 becomes "more than 10".
     */
    public static void logWinPath(int pathCount, int gameType){
        String pathValue;
        if (pathCount>10) pathValue = "more than 10";
        else pathValue = ""+pathCount;

        logEvent("Win_Path", gameTypeKeys[gameType]+"_Win", pathValue);
    }

    public static void logAllfiveResultRound(boolean result, int index){
        // Key example: index 3 gives "_ROUNDResult_3" under the Allfive event.
        logEvent(gameAllFive, roundSuffix + resultSuffix+"_"+index, ""+result);
    }


    public static void logAllfiveScoreDif(int dif){
        logEvent(gameAllFive, "score_dif", ""+dif);
    }

    public static void logAllfiveScoreDifIndexed(int dif, int index){
        logEvent(gameAllFive, "score_dif"+index, ""+dif);
    }


    public static void logAllfiveRoundStart(){
        // Start and finish share the "S/F" key and differ only in the value (startValue or
        // finishValue), so each start call should be matched by its finish call.
        logEvent(gameAllFive, roundSuffix + "S/F", startValue);
    }


    public static void logAllfiveGameResult(boolean result){
        logEvent(gameAllFive, gameSuffix + resultSuffix, ""+result);
    }

    public static void logAllfiveGameStart(){
        logEvent(gameAllFive, gameSuffix + "S/F", startValue);
    }

    public static void logAllfiveRoundFinish(){
        logEvent(gameAllFive, roundSuffix + "S/F", finishValue);
    }


    public static void logAllfiveGameFinish(){
        logEvent(gameAllFive, gameSuffix + "S/F", finishValue);
    }


    public static void logAllfiveCleanPips(boolean result){
        logEvent(gameAllFive, cleanPipsEvent, ""+result);
        // Sends a second event under the same key, with the result prefixed by the current
        // difficulty, e.g. "easy_false" when getHard() returns 0.
        logEvent(gameAllFive, cleanPipsEvent, difficultyPrefixes[GameData.getHard()]+result);
    }

    public static void logBlockRoundResult(boolean result){
        logEvent(gameBlock, roundSuffix + resultSuffix, ""+result);
    }

    public static void logBlockRoundResultIndexed(boolean result, int index){
        logEvent(gameBlock, roundSuffix + resultSuffix+"_"+index, ""+result);
    }

    public static void logBlockGameStart(){
        logEvent(gameBlock, gameSuffix + "S/F", startValue);
    }

    public static void logBlockRoundStart(){
        logEvent(gameBlock, roundSuffix + "S/F", startValue);
    }

    public static void logBlockCleanPips(boolean result){
        logEvent(gameBlock, cleanPipsEvent, ""+result);
    }

    public static void logBlockScoreDif(int dif){
        logEvent(gameBlock, "score_dif", ""+dif);
    }

    public static void logBlockScoreDifIndexed(int dif, int index){
        logEvent(gameBlock, "score_dif"+index, ""+dif);
    }

    public static void logBlockGameResult(boolean result){
        logEvent(gameBlock, gameSuffix + resultSuffix, ""+result);
    }

    public static void logBlockGameFinish(){
        logEvent(gameBlock, gameSuffix + "S/F", finishValue);
    }

    public static void logBlockRoundFinish(){
        logEvent(gameBlock, roundSuffix + "S/F", finishValue);
    }

    public static void logDrawGameResult(boolean result, int index){
        // Logs the result twice, once under the plain key and once under a key ending in the
        // index, so both totals and per-index splits can be read.
        logEvent(gameDraw, gameSuffix + resultSuffix, ""+result);
        logEvent(gameDraw, gameSuffix + resultSuffix+"_"+index, ""+result);
    }

    public static void logDrawGameStart(){
        logEvent(gameDraw, gameSuffix + "S/F", startValue);
    }

    public static void logDrawGameStartIndexed(int index){
        logEvent(gameDraw, gameSuffix + "S/F_" + index, startValue);
    }

    public static void logDrawGameFinish(){
        logEvent(gameDraw, gameSuffix + "S/F", finishValue);
    }

    public static void logDrawGameFinishIndexed(int index){
        logEvent(gameDraw, gameSuffix + "S/F_" + index, finishValue);
    }

    /**
     * Round 1 reports firstOption. Other rounds report secondOption unless it is -1, in which case
     * thirdOption is sent with an "others" prefix. For example, option 2 with secondOption -1 and
     * thirdOption 3 gives "others3".
     */
    public static void logAllfiveOption(int option, int firstOption, int secondOption, int thirdOption){
        if (option==1) logEvent("Allfive_first_design", "round_"+option+"_option", ""+firstOption);
        else if (secondOption != -1) logEvent("Allfive_first_design", "round_"+option+"_option", ""+secondOption);
        else logEvent("Allfive_first_design", "round_"+option+"_option", "others" + thirdOption);
    }

    public static void logAllfiveFirstDesignPath(int option, int path, int branch){
        // Path 4 is reported as "others" without the branch, and it also turns
        // LevelSetup.isTutorial off, so this call changes game state as well as logging.
        if (path == 4){
            logEvent("Allfive_first_design", "round_" + option + "_path_" + path, "others");
            LevelSetup.isTutorial = false;
        }
        else logEvent("Allfive_first_design", "round_" + option + "_path_" + path, "" + branch);
    }

    public static void logAllfiveTotalTurn(int option, int turns){
        logEvent("Allfive_first_design", "total_turn_"+option, ""+turns);
    }

    public static void logPerGame(int round){
        logEvent(gameDraw, "per_game", ""+round);
    }

    public static void logPerGameDiamond(int diamond, int game){
        logEvent(gameDraw, "per_game_diamond_"+game, ""+diamond);
    }

    public static void logPerGameIndexed(int round, int index){
        logEvent(gameDraw, "per_game_"+index, ""+round);
    }

    public static void logRoundAmount(int round){
        logEvent(gameLeague, "Round_amount", ""+round);
    }

    /**
     * Uses gameTypeNames, declared further down, so index must be 0 to 2. Rounds above 15 become
     * "more than 15".
     */
    public static void logFirstGameRoundAmount(int index,int round){
        String value = ""+round;
        if (round>15) value = "more than 15";
        logEvent(firstGamePrefix+gameTypeNames[index], "Round_amount", value);
    }

    public static void logClickPips(int index){
        logEvent(clickEvent, clickEvent + "pips", "" + index);
    }

    public static void logRoundFinishAlt(){
        logEvent(gameDraw, roundSuffix + "S/F", startValue);
    }

    public static void logRoundFinish(){
        logEvent(gameDraw, roundSuffix + "S/F", finishValue);
    }

    public static void logDrawRoundResult(boolean result){
        logEvent(gameDraw, roundSuffix + resultSuffix, ""+result);
    }

    public static void logDrawRoundResultIndexed(boolean result, int index){
        logEvent(gameDraw, roundSuffix + resultSuffix+"_"+index, ""+result);
    }

    public static void logDrawCleanPips(boolean result){
        logEvent(gameDraw, cleanPipsEvent, ""+result);
    }
    public static void logRoundScoreDif(int dif){
        logEvent(gameDraw, "score_dif", ""+dif);
    }

    public static void logRoundScoreDifIndexed(int dif, int index){
        logEvent(gameDraw, "score_dif"+index, ""+dif);
    }

    public static void logVideoClick(){
        logEvent(adsEvent, "Video", "click");
    }

    public static void logVideoSucceed(){
        logEvent(adsEvent, "Video", "succeed");
    }

    public static void logVideoPopupClick(){
        logEvent(adsEvent, "Video", "popup_click");
    }

    public static void logVideoPopupSucceed(){
        logEvent(adsEvent, "Video", "popup_succeed");
    }

    public static void logVideoSettlementSucceed(){
        logEvent(adsEvent, "Video", "jiesuan_succeed");
    }

    /**
     * Maps gameType 0, 1 and 2 to the names used in first-game and per-load event IDs and keys.
     */
    static String[] gameTypeNames = {"Draw", "Block", "Allfive"};

    public static void logFirstGameResult(int gameType, boolean result){
        String resultValue = "lose";
        if (result) resultValue = "win";
        logEvent("Result_first_game", "total", resultValue);
        logEvent("Result_first_game", gameTypeNames[gameType], resultValue);
    }

    public static void logFirstGameRound(int gameType, int round, boolean result){
        String resultValue = "lose";
        if (result) resultValue = "win";
        // Rounds above 2 return without logging, so only the earliest rounds of a first game are
        // tracked. The start and back variants below use the same cut-off.
        if (round>2) return;
        logEvent(firstGamePrefix+gameTypeNames[gameType], "round_in_game", "round_"+round+"_"+resultValue);
    }

    public static void logFirstGameRoundStart(int gameType, int round){
        if (round>2) return;
        logEvent(firstGamePrefix+gameTypeNames[gameType], "round_in_game", "round_"+round+"_start");
    }

    public static void logFirstGameRoundBack(int gameType, int round){
        if (round>2) return;
        logEvent(firstGamePrefix+gameTypeNames[gameType], "round_in_game", "round_"+round+"_back");
    }

    public static void logLeagueGameResult(boolean result){
        String resultValue = "lose";
        if (result) resultValue = "win";
        logEvent(gameLeague, "game_result", ""+resultValue);
    }

    public static void logLeagueRoundResult(boolean result){
        String resultValue = "lose";
        if (result) resultValue = "win";
        logEvent(gameLeague, "round_result", ""+resultValue);
    }

    public static void logAdsScreenSucceed(){
        logEvent(adsEvent, "screen", "succeed");
    }

    public static void logAdsScreenApply(){
        logEvent(adsEvent, "screen", "apply");
    }

    /**
     * Reads GameData.roundCounts at indices 0 to 2 and logs each count under its type name, then
     * logs their sum. The cap is applied separately to each label and to the total, using the raw
     * counts. So counts 10, 4 and 3 log "10", "4" and "3", and a total of "more than 15".
     */
    public static void logRoundPerLoad(){
        int total = 0;
        for (int i = 0; i < 3; i++) {
            String value = ""+GameData.roundCounts[i];
            if (GameData.roundCounts[i]>15) value = "more than 15";
            total += GameData.roundCounts[i];
            logEvent("Round_per_load", gameTypeNames[i], value);
        }
        String value = ""+total;
        if (total>15) value = "more than 15";
        logEvent("Round_per_load", "total", value);
    }

    public static void logClick(int index){
        logEvent(clickEvent, clickEvent, ""+index);
    }

    /**
     * Sends the value twice: under a key with the index appended, e.g. "Click2", and under the
     * shared "Click" key.
     */
    public static void logClickIndexed(int index, int value){
        logEvent(clickEvent, clickEvent +index, ""+value);
        logEvent(clickEvent, clickEvent, ""+value);
    }

    /**
     * Records the current GameConfig target score, seat count and difficulty as three separate
     * click events.
     */
    public static void logClickSettings(){
        logEvent(clickEvent, clickEvent +"score", ""+GameConfig.targetScore);
        logEvent(clickEvent, clickEvent +"mode", ""+ GameConfig.seatCount);
        logEvent(clickEvent, clickEvent +"difficulty", ""+ GameConfig.hardLevel);
    }

    public static void logClickStart(int value){
        logEvent(clickEvent, clickEvent +"Start", ""+value);
        }

    public static void logPipsBoard(int pips){
        logEvent(gameDraw, pipsPrefix +"board", ""+pips);
    }

    public static void logPipsHand(int pips){
        logEvent(gameDraw, pipsPrefix +"hand", ""+pips);
    }

    public static void logDiamondGet(){
        logEvent("Diamond", "Diamond", "get");
    }

    public static void logDiamondUse(){
        logEvent("Diamond", "Diamond", "use");
    }

    public static void logDesignUnlockUser(){
        // The event is sent only while GameData reports the design as not yet unlocked. unlock()
        // runs on every call afterwards, so repeat calls send nothing.
        if (!GameData.isUnlocked()) {
            logEvent(designEvent, designUserKey, "design_unlock_u");
        }
        GameData.unlock();
    }

    public static void logDesignUnlockFree(){
        logEvent(designEvent, designApplyKey, "design_unlock_f");
    }

    public static void logDesignUnlockFreeCount(int index){
        logEvent(designEvent, "design_unlock_f", ""+index);
    }

    public static void logDesignSwitch(){
        logEvent(designEvent, designApplyKey, "design_switch");
    }

    public static void logDesignUnlockClick(){
        logEvent(designEvent, designApplyKey, "design_unlock_click");
    }

    public static void logDesignViewUser(){
        // Same once-only pattern as the unlock: the view event is sent before setViewed() records
        // it.
        if (!GameData.isViewed()) {
            logEvent(designEvent, designUserKey, "design_view");
        }
        GameData.setViewed();
    }

    public static void logPlayTimeCount(int index, int time){
        // Values get a colon prefix: index 2 and time 30 give key "2_c" and value ":30".
        logEvent(playTimeEvent, index+"_c", ":"+time);
        }

    public static void logFirstTime(int round, int time){
        logEvent(playTimeEvent, firstEvent+round, ":"+time);
    }
    public static void logFirstTimeOnly(int time){
        logEvent(playTimeEvent, firstEvent, ":"+time);
    }

    public static void logRaceTime(int round, int time){
        logEvent(playTimeEvent, raceEvent+round, ":"+time);
    }

    public static void logSubraceTime(int round, int time){
        logEvent(playTimeEvent, subraceEvent+round, ":"+time);
    }

    public static void logEvent(String eventID, String key, String value) {
        // When timeService is null, nothing is sent or echoed to the libGDX log, and the call does
        // nothing.
        AnalyticsBridge bridge = DominoGame.timeService;
        if (bridge != null) {
            bridge.trackEvent(eventID, key, value);
            Gdx.app.log("flurry", eventID + " : " + key + "　: " + value);
        }
    }

    public static void skipLog(boolean b){
    }

    // logs each tutorial step only once, and only on the first login
    public static void logTutorialStep(int step) {
        // step must be a valid index into GameData.roundFlags. The flag is set even when
        // firstLogin is false, so steps passed outside the first login are marked and cannot log
        // afterwards.
        if (GameData.firstLogin && !GameData.roundFlags[step]) {
            logEvent(tutorialStep, tutorialStep, "" + step);
        }
        GameData.roundFlags[step] = true;
    }
}
