/*
 * Builds category/action/label analytics events for designs, the three game modes, play time,
 * clicks, ads, tutorial steps, first-game funnels and league results. Every helper ends in
 * flurryLog, which forwards to DominoGame.timeService.trackEvent and echoes the event to the
 * libGDX log. Action names are mostly assembled from the shared string constants, such as ROUND +
 * "S/F" giving "_ROUNDS/F". Several helpers send only once per install by checking and then
 * setting persisted FileUtil flags. Many helpers index the hard, mode or gameTypeStr arrays
 * directly, so their int arguments must be 0 to 2.
 */
package com.welnenia.dominoes.flurry;

import com.badlogic.gdx.Gdx;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.utils.PlayControler;

/**
 * A static-only holder: the fields are event-name pieces and the methods are thin wrappers that
 * build one or two events each.
 */
public class FlurryManager {

	public static String DESIGN = "Design";
	public static String DRAW = "Draw";
	public static String BLOCK = "Block";
	public static String ALLFIVE = "Allfive";
	public static String PLAYTIME = "PlayTime";
	public static String Dapply = "design_apply";
	public static String Duser = "design_user";
	public static String ADS = "Ads";
	public static String Unlock = "Unlock";
	public static String View = "View";
	
	public static String CLICK ="Click";
	
	public static String First ="First";
	public static String Subrace ="Subrace";
	public static String Race ="Race";
	
	public static String Cleanpips ="Cleanpips";
	
	public static String STEP ="STEP_Tutorial";

	public static String GAME="_GAME";
	public static String ROUND="_ROUND";

	public static String Start="Start";
	public static String Finish="Finish";
	public static String Pips="Pips";
	public static String Result="Result";
	
	public static String League="League";
	
	/**
	 * Indexed by FileUtil.getGameHard() and used as a label prefix, so that value must be 0, 1 or
	 * 2.
	 */
	public static String[]hard = {"easy_","random_","hard_"};
	
	/**
	 * Indexed by the game argument of the path helpers; any value outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[]mode = {"darw","block","allfive"};
	
	/**
	 * Indexed by gameType in the first-game and level helpers; its entries become action names or
	 * category suffixes.
	 */
	static String[]gameTypeStr = {"Draw","Block","Allfive"};
	

	public static boolean isShowLog=true;

	public static void flurryLog_design_unlock_f(int value) {
		flurryLog(DESIGN, "design_unlock_f", value + "");
	}

	/**
	 * Sends only while the view flag is unset, then sets it on every call, so the event goes out
	 * at most once per stored state.
	 */
	public static void flurryLog_design_view() {
		if (!FileUtil.isView()) {
			flurryLog(DESIGN, Duser, "design_view");
		}
		FileUtil.setView();
	}

	/**
	 * Same once-only pattern as flurryLog_design_view, using the unlock flag.
	 */
	public static void flurryLog_design_unlock_u() {
		if (!FileUtil.isUnlock()) {
			flurryLog(DESIGN, Duser, "design_unlock_u");
		}
		FileUtil.setUnlock();
	}

	public static void flurryLog_design_unlock() {
		flurryLog(DESIGN, Dapply, "design_unlock_f");
	}

	public static void flurryLog_design_switch() {
		flurryLog(DESIGN, Dapply, "design_switch");
	}
	
	/**
	 * Values above 10 are bucketed together: 12 is sent as "more than 10" and 10 as "10". For game
	 * 1 the action is "block_Win".
	 */
	public static void flurryLogs_win_path(int value,int game) {
		String v=value+"";
		if(value>10)v="more than 10";
		flurryLog("Win_Path", mode[game]+"_Win", v);
	}
	
	/**
	 * The bucket limit here is 15; for game 0 the action is built from mode[0], giving
	 * "darw_Path".
	 */
	public static void flurryLogs_finish_path(int value,int game) {
		String v=value+"";
		if(value>15)v="more than 15";
		flurryLog("Path", mode[game]+"_Path", v);
	}
	
	/*******************************
	 * draw
	 */
	
	public static void flurryLog_draw_round_start() {
		// The action is "_ROUNDS/F" and the label tells start from finish, so start and finish
		// share one action.
		flurryLog(DRAW, ROUND + "S/F", Start);
	}
	
	public static void flurryLog_draw_round_finish() {
		flurryLog(DRAW, ROUND + "S/F", Finish);
	}
	
	public static void flurryLog_draw_round_result(boolean isWin) {
		flurryLog(DRAW, ROUND + Result, isWin + "");
	}
	public static void flurryLog_draw_round_result(boolean isWin,int index) {
		// The index is appended after an underscore; index 2 gives the action "_ROUNDResult_2".
		flurryLog(DRAW, ROUND + Result+"_"+index, isWin + "");
	}
	
	
	public static void flurryLog_draw_game_start() {
		flurryLog(DRAW, GAME + "S/F", Start);
	}
	public static void flurryLog_draw_game_start(int index) {
		flurryLog(DRAW, GAME + "S/F"+"_"+index, Start);
	}

	public static void flurryLog_draw_game_finish() {
		flurryLog(DRAW, GAME + "S/F", Finish);
	}
	public static void flurryLog_draw_game_finish(int index) {
		flurryLog(DRAW, GAME + "S/F"+"_"+index, Finish);
	}
	
	public static void flurryLog_draw_game_cleanpips(boolean isClean) {
		flurryLog(DRAW, Cleanpips, isClean + "");
	}

	/**
	 * Sends two events: an aggregate one under "_GAMEResult" and a per-index one such as
	 * "_GAMEResult_3".
	 */
	public static void flurryLog_draw_game_result(boolean isWin,int index) {
		flurryLog(DRAW, GAME + Result, isWin + "");
		flurryLog(DRAW, GAME + Result+"_"+index, isWin + "");
		
	}

	public static void flurryLog_draw_pips_board(int value) {
		// Pips and "board" are joined without a separator, giving the action "Pipsboard".
		flurryLog(DRAW, Pips + "board", value + "");
	}

	public static void flurryLog_draw_pips_hand(int value) {
		flurryLog(DRAW, Pips + "hand", value + "");
	}

	public static void flurryLog_draw_round_score_dif(int value) {
		flurryLog(DRAW, "score_dif", value + "");
	}
	public static void flurryLog_draw_round_score_dif_ai(int value,int index) {
		// The index is appended with no underscore, so index 1 gives "score_dif1"; the per-game
		// helpers below do use an underscore.
		flurryLog(DRAW, "score_dif"+index, value + "");
	}
	public static void flurryLog_draw_round_per_game(int value) {
		flurryLog(DRAW, "per_game", value + "");
	}
	
	public static void flurryLog_draw_round_per_game(int amount,int index) {
		flurryLog(DRAW, "per_game"+"_"+index, amount + "");
	}
	
	public static void flurryLog_draw_round_per_game_Diamond(int amount,int index) {
		flurryLog(DRAW, "per_game_diamond_"+index, amount + "");
	}
	
	/*******************************
	 * block
	 */
	
	public static void flurryLog_block_round_start() {
		flurryLog(BLOCK, ROUND + "S/F", Start);
	}
	
	public static void flurryLog_block_round_finish() {
		flurryLog(BLOCK, ROUND + "S/F", Finish);
	}
	
	public static void flurryLog_block_round_result(boolean isWin) {
		flurryLog(BLOCK, ROUND + Result, isWin + "");
	}
	public static void flurryLog_block_round_result(boolean isWin,int index) {
		flurryLog(BLOCK, ROUND + Result+"_"+index, isWin + "");
	}
	
	public static void flurryLog_block_round_score_dif_ai(int value,int index) {
		flurryLog(BLOCK, "score_dif"+index, value + "");
	}
	
	public static void flurryLog_block_game_cleanpips(boolean isClean) {
		flurryLog(BLOCK, Cleanpips, isClean + "");
	}

	public static void flurryLog_block_game_start() {
		flurryLog(BLOCK, GAME + "S/F", Start);
	}

	public static void flurryLog_block_game_finish() {
		flurryLog(BLOCK, GAME + "S/F", Finish);
	}

	public static void flurryLog_block_game_result(boolean isWin) {
		flurryLog(BLOCK, GAME + Result, isWin + "");
	}

	public static void flurryLog_block_round_score_dif(int value) {
		flurryLog(BLOCK, "score_dif", value + "");
	}

	/***************************
	 * allfive
	 */
	
	public static void flurryLog_allfive_round_start() {
		flurryLog(ALLFIVE, ROUND + "S/F", Start);
	}
	
	public static void flurryLog_allfive_round_finish() {
		flurryLog(ALLFIVE, ROUND + "S/F", Finish);
	}
	
	public static void flurryLog_allfive_round_result(boolean isWin,int index) {
		flurryLog(ALLFIVE, ROUND + Result+"_"+index, isWin + "");
	}
	
	public static void flurryLog_allfive_game_cleanpips(boolean isClean) {
		flurryLog(ALLFIVE, Cleanpips, isClean + "");
		// The second event prefixes the difficulty to the flag: with getGameHard() returning 2 and
		// isClean true, the label is "hard_true".
		flurryLog(ALLFIVE, Cleanpips, hard[FileUtil.getGameHard()] +isClean);
	}
	public static void flurryLog_allfive_round_result(boolean isWin) {
		flurryLog(ALLFIVE, ROUND + Result, isWin + "");
	}

	public static void flurryLog_allfive_round_score_dif(int value) {
		flurryLog(ALLFIVE, "score_dif", value + "");
	}
	public static void flurryLog_allfive_round_score_dif_ai(int value,int index) {
		flurryLog(ALLFIVE, "score_dif"+index, value + "");
	}

	public static void flurryLog_allfive_round_num(int value) {
		flurryLog(ALLFIVE, ROUND + "_AllfiveTimes", value + "");
	}

	public static void flurryLog_allfive_add_score(boolean isOpponent) {
	}

	public static void flurryLog_allfive_game_start() {
		flurryLog(ALLFIVE, GAME + "S/F", Start);
	}

	public static void flurryLog_allfive_game_finish() {
		flurryLog(ALLFIVE, GAME + "S/F", Finish);
	}

	public static void flurryLog_allfive_game_result(boolean isWin) {
		flurryLog(ALLFIVE, GAME + Result, isWin + "");
	}

	/*************************************************
	 * PlayTime
	 */

	public static void flurryLog_PlayTime_first(int playType, int time) {
		// The play type is glued to "First" as the action, such as "First1", and the time is sent
		// as a label such as ":45".
		flurryLog(PLAYTIME, First + playType, ":" + time);
	}
	
	public static void flurryLog_PlayTime(int playType, int time) {
		// int + String concatenation gives actions like "2_c" for play type 2.
		flurryLog(PLAYTIME, playType +"_c", ":" + time);
	}

	public static void flurryLog_PlayTime_firstBase(int time) {
		flurryLog(PLAYTIME, First, ":" + time);
	}

	public static void flurryLog_PlayTime_subrace(int value, int playTime) {
		flurryLog(PLAYTIME, Subrace + value, ":" + playTime);
	}

	public static void flurryLog_PlayTime_race(int value, int playTime) {
		flurryLog(PLAYTIME, Race + value, ":" + playTime);
	}

	public static void flurryLog_Ads() {
		flurryLog(ADS, "screen", "succeed");
	}

	public static void flurryLog_Ads_apply() {
		flurryLog(ADS, "screen", "apply");
	}
	
	/*************************************************
	 * click
	 */
	public static void flurryLog_Click(int playType,int value) {
		// Sends the value twice, once under a per-play-type action such as "Click1" and once under
		// the shared "Click" action.
		flurryLog(CLICK, CLICK+playType, value+"");
		flurryLog(CLICK, CLICK, value+"");
	}
	
	public static void flurryLog_Click(int value) {
		flurryLog(CLICK, CLICK, value+"");
	}
	
	public static void flurryLog_ClickStartGametype(int value) {
		flurryLog(CLICK, CLICK+"Start", value+"");
	}
	
	public static void flurryLog_ClickPlayTypeGametype(int value) {
		flurryLog(CLICK, CLICK+"PlayType", value+"");
	}
	
	public static void flurryLog_ClickpipsGametype(int value) {
		flurryLog(CLICK, CLICK+"pips", value+"");
	}
	
	public static void flurryLog_Clicknew() {
		// Sends three events from the current GameConfig; difficulty is sent as the string form of
		// GameConfig.hardLevel.
		flurryLog(CLICK, CLICK+"score", GameConfig.targetScore+"");
		flurryLog(CLICK, CLICK+"mode", GameConfig.seatCount+"");
		flurryLog(CLICK, CLICK+"difficulty", GameConfig.hardLevel+"");
	}
	
	public static void flurryLog_loadingStart() {
		// Once-only: the flag is set only when the event is sent, so later calls do nothing.
		if(!FileUtil.isLoading()){
			flurryLog("loading", "first_loading_start", "start");
			FileUtil.setLoading();
		}
	}
	
	public static void flurryLog_loadingEnd() {
		if(!FileUtil.isLoadingEnd()){
			// Uses the same action as the loading start and is told apart only by the "end" label.
			flurryLog("loading", "first_loading_start", "end");
			FileUtil.setLoadingEnd();
		}
	}
	
	/*********************  diamond  ***/
	public static void flurryLog_diamond_get() {
		flurryLog("Diamond", "Diamond", "get");
	}
	
	public static void flurryLog_diamond_use() {
		flurryLog("Diamond", "Diamond", "use");
	}
	
	/*********************  step  ***/
	public static void flurryLog_Step(int value) {
		// Sends only during a first login and only for a step not yet marked. The step is marked
		// on every call, so a step marked on a later login is never sent. value must be a valid
		// index of FileUtil.isStep.
		if(GameData.firstLogin){
			// This unbraced if guards only the next statement, the send.
			if(!FileUtil.isStep[value])
			flurryLog(STEP, STEP, value+"");
		}
		FileUtil.isStep[value]=true;
	}
	
	public static void flurryLog_tuto(boolean isTuto) {
		flurryLog("Tuto", "Tuto", isTuto+"");
	}
	
	/***************************************************
	 * first game
	 */
	public static String firstGame="first_game_";

	/**
	 * One bucketed value goes to both the "total" action and the per-type action, so 20 is sent as
	 * "more than 15" twice.
	 */
	public static void flurryLog_finishGameFirst(int gameType, int finish){
		String v = finish+"";
		if(finish>15)v = "more than 15";
		flurryLog("Round_per_load","total", v);
		
		flurryLog("Round_per_load",gameTypeStr[gameType], v);
	}
	public static void flurryLog_finishGameFirstMode(int gameType, int finish){
		String v = finish+"";
		if(finish>15)v = "more than 15";
		
		flurryLog(firstGame+gameTypeStr[gameType],"round_amount", v);
	}
	
	public static void flurryLog_finishRoundFirst(int gameType, boolean isWin){
		String v = isWin?"win":"lose";

		flurryLog("Result_first_game","total", v);
		
		flurryLog("Result_first_game",gameTypeStr[gameType], v);
	}
	
	public static void flurryLog_firstGameDetails_Start(int gameType, int roundIndex){
		// Only rounds with an index of at most 2 are reported; larger indexes are ignored.
		if(roundIndex<=2)
		flurryLog(firstGame+gameTypeStr[gameType],"round_in_game", "round_"+roundIndex+"_start");
	}
	
	public static void flurryLog_firstGameDetails_back(int gameType, int roundIndex){
		if(roundIndex<=2)
		flurryLog(firstGame+gameTypeStr[gameType],"round_in_game", "round_"+roundIndex+"_back");
	}
	
	public static void flurryLog_firstGameDetails_amount(int gameType, int num){
		String v = num+"";
		if(num>15)v = "more than 15";
		
		flurryLog(firstGame+gameTypeStr[gameType],"Round_amount",v);
	}
	
	public static void flurryLog_firstGameDetails_EndRound(int gameType, int roundIndex,boolean isWin){
		String v = isWin?"win":"lose";
		if(roundIndex<=2)
		flurryLog(firstGame+gameTypeStr[gameType],"round_in_game", "round_"+roundIndex+"_"+v);
	}
	
	/**************************************************************
	 * level
	 */
	
	public static void flurryLog_levelGameFirst(){
		
		// Sums the per-type counts for the total while bucketing each type on its own. With counts
		// 10, 4 and 3, the types are sent as "10", "4" and "3", and the total of 17 is sent as
		// "more than 15".
		int num=0;
		for(int i=0;i<3;i++){
			num=num+FileUtil.gameNum[i];
			String cc=FileUtil.gameNum[i] +"";
			 if(FileUtil.gameNum[i] >15)cc="more than 15";
			flurryLog("Round_per_load", gameTypeStr[i], cc);
		}
		
		String v=num+"";
		if(num>15)v = "more than 15";
		
		flurryLog("Round_per_load", "total", v);
		
	}
	
	/************************************************
	 * allfive
	 */
	public static void flurryLog_total_turn(int playType,int value){
		
		flurryLog("Allfive_first_design", "total_turn_"+playType,value+"");
	}
	
	public static void flurryLog_design_path(int turn,int type,int value){
		// Type 4 is reported with the fixed label "others" instead of the value, and it also
		// clears PlayControler.isStartUse as a side effect.
		if(type==4){
			flurryLog("Allfive_first_design", "round_"+turn+"_path_"+type,"others");
			PlayControler.isStartUse=false;
		}else
			flurryLog("Allfive_first_design", "round_"+turn+"_path_"+type,value+"");
	}
	
	public static void flurryLog_option(int turn,int isUseA,int type,int other){
		// On turn 1 the isUseA flag is sent. On other turns the type is sent, unless it is -1;
		// then the label is "others" plus other, such as "others3".
		if(turn==1){
			flurryLog("Allfive_first_design", "round_"+turn+"_option",isUseA+"");
		}
		else if(type!=-1){
			flurryLog("Allfive_first_design", "round_"+turn+"_option",type+"");
		}else{
			flurryLog("Allfive_first_design", "round_"+turn+"_option","others"+other);
		}
	}
	
	/************************
	 * league
	 */
	
	public static void flurryLog_Gameamount(int value){
		flurryLog(League, "Round_amount",value+"");
	}
	
	public static void flurryLog_Playeamount(int value){
		flurryLog(League, "Player_amount",value+"");
	}
	
	public static void flurryLog_league_round_result(boolean isRise) {
		String aa =isRise?"win":"lose";
		flurryLog(League, "round_result", aa + "");
	}
	
	public static void flurryLog_league_game_result(boolean isWin) {
		String aa =isWin?"win":"lose";
		flurryLog(League, "game_result", aa + "");
	}
	
	public static void flurryLog_score_league(int score) {
		// Integer division buckets the score by 300, so 950 is sent as "3" and 299 as "0".
		flurryLog(League, "score_league",score/300 + "");
	}
	
	public static void flurryLog_Video_click() {
		flurryLog(ADS, "Video","click");
	}
	
	public static void flurryLog_Video_click_pop() {
		flurryLog(ADS, "Video","popup_click");
	}
	
	public static void flurryLog_Video_click_jiesuan() {
		flurryLog(ADS, "Video","jiesuan_click");
	}
	
	public static void flurryLog_Video_succeed() {
		flurryLog(ADS, "Video","succeed");
	}
	
	public static void flurryLog_Video_succeed_pop() {
		flurryLog(ADS, "Video","popup_succeed");
	}
	
	public static void flurryLog_Video_succeed_jiesuan() {
		flurryLog(ADS, "Video","jiesuan_succeed");
	}
	
	public static void flurryLog_league_rankLeague(int rank) {
		flurryLog(League, "Rank_league", rank+"");
	}
	
	
	
	/**
	 * When timeService is null the event is dropped entirely, including the local log line. The
	 * log line separates action and label with a full-width space.
	 */
	public static void flurryLog(String category,String action,String label){
		if(DominoGame.timeService!=null){
			DominoGame.timeService.trackEvent(category, action, label);
			Gdx.app.log("flurry", category+" : "+action+"\u3000: "+label);
		}
	}
	
	

}
