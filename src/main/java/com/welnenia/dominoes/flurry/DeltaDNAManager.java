/*
 * Collects per-session play statistics in static fields and reports play, round, skin, UI and
 * tile-draw events. Callers pass raw codes to the int overloads, which map game-type, difficulty
 * and result codes to names through three private lookup helpers and then forward to the String
 * overloads. Those String overloads either print in debug mode or call DominoGame.timeService.
 * sessionIndex, lastReslut and roundNum are read by the int overloads, so callers must set them
 * before reporting, and restart puts the first two back to their starting values.
 */
package com.welnenia.dominoes.flurry;

import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.handles.GameConfig;

/**
 * Static reporting state and helpers for play, round, skin, UI and tile-draw events. The int
 * overloads turn numeric codes into names and hand them to the String overloads. When isDebug is
 * set, most events are printed to stdout instead of being passed to DominoGame.timeService.
 */
public class DeltaDNAManager {
	
	/**
	 * Starts at 1 and is sent as the session index with play events; restart sets it back to 1.
	 */
	public static int sessionIndex = 1;
	
	/**
	 * Result code of the previous play, named through resultName when a play starts; the initial 0
	 * is reported as "NULL".
	 */
	public static int lastReslut = 0;
	
	/**
	 * Round count sent with play-completed events by the int overload.
	 */
	public static int roundNum = 0;
	
	public static int userdominoNum = 0;
	
	public static int computerdominoNum = 0;
	
	public static float winNum = 0;
	
	public static boolean isDebug = false;
	
	public static int rankDraw = 0;
	
	public static long startPlayTime;
	
	public static long startRoundTime;
	
	/**
	 * After mapping the codes, reports the shared sessionIndex and the name of lastReslut, so the
	 * outcome of the previous play is attached to this start.
	 */
	public static void addPlayStarted(String playID, int gameType, GameConfig.HardLevel hard){
		String gameTypeName = gameTypeKey(gameType);
		String hardName = hardLevelName(hard);
		String lastRes = resultName(lastReslut);
		
		addPlayStarted(playID, gameTypeName, hardName, sessionIndex, lastRes);
	}
	
	/**
	 * Unlike the other String overloads this one has no isDebug branch, so it always calls
	 * timeService, which must be set.
	 */
	public static void addPlayStarted(String playID, String gameType, String hardLevel, int sessionIndex, String lastResult){
		DominoGame.timeService.trackPlayStarted(playID, gameType, hardLevel, sessionIndex, lastResult);
	}
	
	/**
	 * Sends the shared sessionIndex and roundNum rather than taking them as arguments; for
	 * example, result 2 is sent as "lose".
	 */
	public static void addPlayCompleted(String playID, int gameType, GameConfig.HardLevel hard, float playTimeByUser, int result){
		String gameTypeName = gameTypeKey(gameType);
		String hardName = hardLevelName(hard);
		String resultName = resultName(result);
		
		
		addPlayCompleted(playID, gameTypeName, hardName, sessionIndex, roundNum, playTimeByUser, resultName);
	}
	
	public static void addPlayCompleted(String playID, String gameType, String hardLevel, int sessionIndex, int roundNum, float playTimeByUser, String result){
		if(isDebug){
			System.out.println("playID: "+playID +" gameType: "+ gameType+" hardLevel: "+hardLevel+" sessionIndex: " + sessionIndex +" roundNum: "+roundNum
					+" timeUser: "+playTimeByUser+" result: "+result);
			return;
		}
		
		DominoGame.timeService.trackPlayCompleted(playID, gameType, hardLevel, sessionIndex, roundNum, playTimeByUser, result);
	}
	
	/**
	 * lastResult is the result code of the previous round and is named through resultName, so 1
	 * becomes "win".
	 */
	public static void addRoundStarted(String playID, int gameType, String roundID, int rankInplay, int lastResult, String handUser, String handComputer){
		String gameTypeName = gameTypeKey(gameType);
		String resultLastround = resultName(lastResult);
		
		addRoundStarted(playID, gameTypeName, roundID, rankInplay, resultLastround, handUser, handComputer);
	}
	
	public static void addRoundStarted(String playID, String gameType, String roundID, int rankInplay, String resultLastround, String handUser, String handComputer){
		if(isDebug){
			System.out.println("playID: "+playID
				+" gameType: "+gameType
				+" roundID: "+roundID
				+" rankInplay: "+rankInplay
				+" resultLastround: "+resultLastround
				+" handUser: "+handUser
				+" handComputer: "+handComputer);
			return;
		}
		
		// Difficulty is not a parameter; it is read from GameConfig.hardLevel at send time, so
		// that field must describe the current game.
		DominoGame.timeService.trackRoundStarted(playID, gameType, roundID, hardLevelName(GameConfig.hardLevel), rankInplay, resultLastround, handUser, handComputer);
	}
	
	public static void addRoundCompleted(String playID, int gameType, String roundID, int rankInplay, int result, int addUser, int addComputer, int scoreUser, int scoreComputer, float timeUsed, String firstPlayer, String tilesPlay, String tilesDraw){
		String gameTypeName = gameTypeKey(gameType);
		String resultName = resultName(result);
		
		addRoundCompleted(playID, gameTypeName, roundID, rankInplay, resultName, addUser, addComputer, scoreUser, scoreComputer, timeUsed, firstPlayer, tilesPlay, tilesDraw);
	}
	
	public static void addRoundCompleted(String playID, String gameType, String roundID, int rankInplay, String result, int addUser, int addComputer, int scoreUser, int scoreComputer, float timeUsed, String firstPlayer, String tilesPlay, String tilesDraw){
		if(isDebug){
			System.out.println("playID: "+playID
				+" gameType: "+gameType
				+" roundID: "+roundID
				+" rankInplay: "+rankInplay
				+" result: "+result
				+" addUser: "+addUser
				+" addComputer: "+addComputer
				+" scoreUser: "+scoreUser
				+" scoreComplete: "+scoreComputer
				+" timeUsed: "+timeUsed
				+" firstPlayer: "+firstPlayer
				+" tilesPlay: "+tilesPlay
				+" tilesPlay: "+tilesPlay
				+" tilesDraw: "+tilesDraw);
			
			return;
		}
		
		// As in addRoundStarted, difficulty comes from GameConfig.hardLevel at the moment of
		// sending.
		DominoGame.timeService.trackRoundCompleted(playID, gameType, roundID, hardLevelName(GameConfig.hardLevel), rankInplay, result, addUser, addComputer, scoreUser, scoreComputer, timeUsed, firstPlayer, tilesPlay, tilesDraw);
	}
	
	public static void addSkinUsed(String skinType, String skinID, boolean ifNew, int diamondNum){
		if(isDebug){
			System.out.println("skinType: "+skinType
				+" skinID: "+skinID
				+" ifNew: "+ifNew
				+" diamondNum: "+diamondNum);
			
			return;
		}
		
		DominoGame.timeService.trackSkinUsed(skinType, skinID, ifNew, diamondNum);
	}
	
	/**
	 * key identifies the control in FileUtil's first-press store; only the first call for a given
	 * key reports isFirst as true.
	 */
	public static void addUiInteraction(String uiLocation, String uiType, String uiName, String key){
		boolean isFirst;
		// The stored flag is cleared before the debug check, so a press used up in debug mode no
		// longer counts as first afterwards.
		if(FileUtil.getIsFirstButton(key)){
			isFirst = true;
			FileUtil.saveIsFirstButton(key, false);
		}else{
			isFirst = false;
		}
		
		if(isDebug){
			System.out.println("uiLocation: "+uiLocation
					+" uiType: "+uiType
					+" uiName: "+uiName
					+" isFirst: "+isFirst);
			
			return;
		}
		
		DominoGame.timeService.trackUiInteraction(uiLocation, uiType, uiName, isFirst);
		
	}
	
	public static void addTilesPlay(String playID, int gameType, String roundID, int rankInplay, int userTiles, int computerTiles, int userScore, int computerScore){
		String gameTypeName = gameTypeKey(gameType);
		
		// Tile counts are sent as decimal strings, so 7 becomes "7".
		addTilesPlay(playID, gameTypeName, roundID, rankInplay, "" + userTiles, "" + computerTiles, userScore, computerScore);
	}
	
	public static void addTilesPlay(String playID, String gameType, String roundID, int rankInplay, String handUser, String handComputer, int scoreUser, int scoreComputer){
	}
	
	/**
	 * The rankDraw parameter shadows the static field of the same name; only the parameter is
	 * printed.
	 */
	public static void addTilesDraw(String roundID, String idDraw, int rankDraw, String drawer, boolean ifPlay){
		if(isDebug){
			System.out.println("roundID: "+roundID
					+" idDraw: "+idDraw
					+" rankDraw: "+rankDraw
					+" drawer: "+drawer
					+" ifPlay: "+ifPlay);
		}
		// DominoGame.timeService (AnalyticsBridge) has no tiles-draw event, so nothing is sent.

	}
	
	
	/**
	 * Codes 0, 1 and 2 map to the three game-type names; any other value, negatives included,
	 * yields "error".
	 */
	private static String gameTypeKey(int gameType){
		if(gameType==0){
			return "draw_type";
		}else if(gameType==1){
			return "block_type";
		}else if(gameType==2){
			return "all_fives_types";
		}else{
			return "error";
		}
	}
	
	/**
	 * Compared by identity, so null or any other value gives "error" without throwing.
	 */
	private static String hardLevelName(GameConfig.HardLevel hard){
		if(hard == GameConfig.HardLevel.Easy){
			return "easy";
		}else if(hard == GameConfig.HardLevel.Normal){
			return "normal";
		}else if(hard == GameConfig.HardLevel.Hard){
			return "hard";
		}else{
			return "error";
		}
	}
	
	/**
	 * Only 1 and 2 have names; 0, the starting lastReslut, and every other code give "NULL".
	 */
	private static String resultName(int result){
		if(result==1){
			return "win";
		}
		else if(result == 2){
			return "lose";
		}else{
			return "NULL";
		}
	}
	
	/**
	 * Joins pips in order with a comma after each one, trailing comma included, so [3, 5] gives
	 * "3,5,"; null or empty input returns null rather than an empty string.
	 */
	public static String getHandString(Array<Integer> pips){
		if(pips == null || pips.size == 0){
			return null;
		}
		
		StringBuffer s = new StringBuffer();
		for(int i=0, len=pips.size; i<len; i++){
			s.append(String.valueOf(pips.get(i))+",");
		}
		
		return s.toString();
	}
	
	/**
	 * Only sessionIndex and lastReslut are reset; roundNum and the other counters keep their
	 * values.
	 */
	public static void restart(){
		sessionIndex = 1;
		lastReslut = 0;
	}

}
