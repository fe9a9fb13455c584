/*
 * Keeps the match settings and running state in static fields shared across screens. The
 * difficulty, target-score and seat setters first persist their argument through GameData and then
 * set the in-memory value. loadSettings therefore restores the saved choices, and applyDefaults
 * overwrites them. resetGame clears the per-match counters before a new game.
 */
package com.welnenia.dominoes.handles;

import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.preferences.GameData;

import java.util.ArrayList;
import java.util.Random;

public class GameConfig {
	public static int playerCount=2;
	public static int seatCount=2;
	public static boolean soundEnabled = true;
	public static int drawCount;
	public static boolean gameOver =false;
	public static int roundNumber = 1;
	public static int gameMode = 0;
	
	public static float elapsedTime;
	public static int moveCount;
	public static int passCount;
	public static boolean debugMode=false;
	public static boolean paused;
	public static boolean dragging;
	public static float animationSpeed = 0.3f;
	public static float touchStartX;
	public static float touchStartY;
	
	public static int targetScore;
	public static int turnIndex;
	public static int maxRounds;
	public static int[] playerScores = new int[2];
	public static int[] roundScores = new int[2];
	
	
	public static ArrayList<int[]> placedTiles = new ArrayList<int[]>();
	/** 电脑等级 1~3，按胜局数更新 */
	public static int aiLevel = 1;
	public static HardLevel hardLevel = HardLevel.Easy;
	/** 先手 */
	public static int firstPlayer = 1;
	/** Play-time accumulator in seconds; bestScore counts its 30 s periods. */
	public static float playTimer;
	
	public static int lastSide = 0;
	
	public static float fadeAlpha = 0;
	public static float fadeTarget = 0;
	
	public static int bestScore;
	
	public static int saveSlot = 0;
	/** Turns paused by the all-five tutorial; GameScreenD.resume restarts one per call. */
	public static int PauseCount;
	
	public enum HardLevel{	Easy,Normal,Hard	}		//游戏三个难度等级
	
	/** 更新电脑难度等级 */
	public static void updateAiLevel(){
		// Wins are read for the current seat count: 2 wins gives level 1, 5 gives level 2, and 7
		// or more gives level 3.
		final int maxWin = GameData.getWinGame(seatCount);
		if (maxWin < 3)
			aiLevel = 1;
		else if (maxWin < 7)
			aiLevel = 2;
		else
			aiLevel = 3;
	}
	
	/** 随机先手	 */
	public static void randomizeFirstPlayer(){
		// Only 2 or 0 is assigned here, with even odds; the initial 1 stays until this first runs.
		if (new Random().nextInt(100) < 50) {
			firstPlayer = 2;
		}else{
			firstPlayer = 0;
		}
	}
	
	/** 初始化默认数据    ①游戏难度：Easy ②终点积分：150分 ③座位数：2*/
	public static void applyDefaults(){
		setHardLevel(0);
		setTargetScore(1);
		setSeatCount(2);
	}
	
	/** 加载初始数据	 */
	public static void loadSettings(){
		setHardLevel(GameData.getHard());
		setTargetScore(GameData.getScore());
		setSeatCount(GameData.getType());
	}
	
	public static void resetGame(){
		placedTiles.clear();
		roundNumber = 1;
		// Only the totals are zeroed here; roundScores, elapsedTime and drawCount keep their
		// values, and animationSpeed becomes 0.5 rather than the initial 0.3.
		playerScores[0] = playerScores[1] = 0;
		dragging = false;
		animationSpeed = 0.5f;
		touchStartX = 0.0f;
		touchStartY = 0.0f;
		moveCount=0;
		passCount=0;
		DominoGame.paused=false;
	}
	public static void setHardLevel(int grade){
		GameData.setHard(grade);
		
		// Any grade other than 0 or 1, negatives included, maps to Hard, while GameData still
		// stores the raw grade.
		if(grade == 0)	{
			hardLevel = HardLevel.Easy;
		}else if(grade ==1){
			hardLevel = HardLevel.Normal;
		}else {
			hardLevel = HardLevel.Hard;
		}
	}
	/**
	 * Takes a choice index, not points: 0 gives 100, 1 gives 150 and anything else 200. The
	 * parameter shadows the static field, hence the qualified assignment.
	 */
	public static void setTargetScore(int targetScore){
		GameData.setScore(targetScore);
		
		if(targetScore == 0){
			GameConfig.targetScore = 100;
		}else if (targetScore == 1){
			GameConfig.targetScore = 150;
		}else{
			GameConfig.targetScore = 200;
		}
	}
	public static void setSeatCount(int seat){
		GameData.setType(seat);
		seatCount = seat;
	}
}
