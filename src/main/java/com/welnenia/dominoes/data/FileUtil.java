/*
 * Static getters and setters for login, save-slot, rating, play-time, tutorial, win, game-setting,
 * first-game and first-round, ad and player-id state, plus a set of string ids. Most methods fetch
 * the preferences again if the field is null; the ad, first-mode and first-game/round methods use
 * it directly. Counters read the stored value, add one and write it back. Several setters only put
 * without flushing (view, unlock, loading flags, pause time, id prefix), so those values reach
 * storage only when a later flush runs.
 */
package com.welnenia.dominoes.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.preferences.GameData;

import java.util.Calendar;

/**
 * Static accessors for the "DominoesGame" preferences, the same file and keys as
 * preferences/GameData. The preferences are fetched when the class loads.
 */
public class FileUtil {
	/**
	 * Set when the class loads, so the null checks in the methods only refetch if this field is
	 * ever cleared.
	 */
	private static Preferences preferences = Gdx.app.getPreferences("DominoesGame");
	/**
	 * Set by prepare; true only in the run that first writes "hasLogin".
	 */
	public static boolean isFirstLogin;
	/**
	 * Holds the "SaveData0" to "SaveData2" flags, so valid slot indices are 0 to 2.
	 */
	public static boolean[] isSave = new boolean[3];
	public static boolean[] isStep = new boolean[14];
	/**
	 * Per-index counters that AddNum raises only while GameData.firstLogin is set; indices 0 to 2.
	 */
	public static int[] gameNum = {0, 0, 0};

	public static String mainpageSetting = "DNA1";
	public static String mainpageDesign = "DNA2";
	public static String mainpagePlay = "DNA3";
	public static String mainSettingMusic = "DNA4";
	public static String mainSettingSound = "DNA5";
	public static String skinTileDomino = "DNADOMINO";
	public static String skinTileBackGround = "DNABACKGROUND";

	public static String unlockOk = "DNA6";
	public static String menupageDraw = "DNA7";
	public static String menupageBlock = "DNA8";
	public static String menupageAllFive = "DNA9";
	public static String menupageScore100 = "DNA10";
	public static String menupageScore150 = "DNA11";
	public static String menupageScore200 = "DNA12";

	public static String menupageDifficultEasy = "DNA13";
	public static String menupageDifficultNormal = "DNA14";
	public static String menupageDifficultHard = "DNA15";
	public static String menupageStartNew = "DNA16";

	public static String tableSetting ="DNA17"; 
	public static String tableDesign ="DNA18"; 

	public static String roundEndNext ="DNA19"; 
	public static String playEndStartNew ="DNA20"; 
	public static String playEndHome ="DNA21";
	public static String playEndViewScore ="DNA22"; 

	public static String gameSettingMusic ="DNA23"; 
	public static String gameSettingSound ="DNA24"; 
	public static String gameSettingHelp ="DNA25"; 
	public static String gameSettingRestart ="DNA26";
	public static String gameSettingHome ="DNA27";

	/**
	 * Filled by checkFirstGame, checkFirstRound and checkSecondRound. These fields read other keys
	 * than the isFirstGame() and isFirstRound() methods, which use "FirstFinish" and
	 * "FirstRoundFinish".
	 */
	public static boolean isFirstGame;
	public static boolean isFirstRound;
	public static boolean isSecondRound;
	/**
	 * The first call ever finds no "hasLogin", sets isFirstLogin and writes the key, so every
	 * later launch reads false. It then loads the three slot flags into isSave.
	 */
	public static void prepare() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		if (preferences.getBoolean("hasLogin")) {
			isFirstLogin = false;
		} else {
			isFirstLogin = true;
			preferences.putBoolean("hasLogin", true);
			preferences.flush();
		}

		for (int i = 0; i < 3; i++) {
			isSave[i] = preferences.getBoolean("SaveData" + i, false);
		}
	}
	public static void hasRate() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("hasRate", true);
		preferences.flush();
	}
	public static boolean isRate() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("hasRate", false);
	}
	/**
	 * The flag is written and flushed before the array is updated, so a slot outside 0 to 2 is
	 * stored and then throws ArrayIndexOutOfBoundsException.
	 */
	public static void saveData(int parma) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("SaveData" + parma, true);
		preferences.flush();
		isSave[parma] = true;
	}
	/**
	 * The array is updated first, so an out-of-range slot throws before anything is written.
	 * Clearing a slot also sets "endAGame", which isFinishGame then reports; nothing here resets
	 * it.
	 */
	public static void clearSaveData(int parma) {
		isSave[parma] = false;
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("endAGame", true);
		preferences.putBoolean("SaveData" + parma, false);
		preferences.flush();
	}
	public static boolean isFinishGame() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("endAGame", false);
	}
	/**
	 * A missing key reads as 0, so the first call stores 1.
	 */
	public static void putTime() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		int time = preferences.getInteger("PlayTime");
		time++;
		preferences.putInteger("PlayTime", time);
		preferences.flush();
	}
	public static void putRateTime() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		int time = preferences.getInteger("RateTime");
		time++;
		preferences.putInteger("RateTime", time);
		preferences.flush();
	}
	/**
	 * Resets the counter that putRateTime raises and getRateTime reads.
	 */
	public static void clearRateTime() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putInteger("RateTime", 0);
		preferences.flush();
	}
	public static int getTime() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("PlayTime");
	}
	public static int getRateTime() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("RateTime", 0);
	}
	/**
	 * Clears "NewPlay", which makes isnewPlayer return false from then on.
	 */
	public static void moreThan15Minutes() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("NewPlay", false);
		preferences.flush();
	}
	/**
	 * True only when prepare found this to be the first launch and "NewPlay" has not been cleared;
	 * a later launch returns false whatever is stored.
	 */
	public static boolean isnewPlayer() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		if (!isFirstLogin) {
			return false;
		}
		return preferences.getBoolean("NewPlay", true);
	}
	public static void gameEnd() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		int i = preferences.getInteger("gameEnd", 0);
		preferences.putInteger("gameEnd", i + 1);
		preferences.flush();
	}
	public static void savePauseTime() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		Calendar cal = Calendar.getInstance();
		int time = 7812;
		preferences.putInteger("pauseTime", time);
	}
	/**
	 * With no stored "pauseTime" the default 100000 is used: 7812 - 100000 = -92188, which is not
	 * above 20, so the result is false.
	 */
	public static boolean isLongTimePause() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		Calendar cal = Calendar.getInstance();
		int time = 7812;
		int t2 = time - preferences.getInteger("pauseTime", 100000);
		return t2 > 20;
	}

	public static int gameEndNumber() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("gameEnd", 0);
	}
	/**
	 * Reads through getPlayWinNum, so a missing key counts as 0 and becomes 1.
	 */
	public static void setPlayWinNum() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		int i = getPlayWinNum();
		i++;
		preferences.putInteger("PlayWinNum", i);
		preferences.flush();
	}
	public static int getPlayWinNum() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("PlayWinNum", 0);
	}
	public static boolean isView() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("View", false);
	}
	public static void setView() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("View", true);
	}

	public static boolean isUnlock() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("unlock", false);
	}
	public static void setUnlock() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("unlock", true);
	}
	public static void setLoading() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("loading", true);
	}
	public static void setLoadingEnd() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("loadingEnd", true);
	}
	public static boolean isLoading() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("loading", false);
	}

	public static boolean isLoadingEnd() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("loadingEnd", false);
	}
	public static void setIsTutorFinished(int i) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("isTUtorFinished" + i, true);
		preferences.flush();
	}
	public static boolean getIsTutorFinished(int i) {
		return true;
	}
	public static void setIsTuor(boolean flag) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("IS_TUTOr", flag);
		preferences.flush();
	}
	/**
	 * Defaults to true until setIsTuor stores a value.
	 */
	public static boolean getIsTuor() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("IS_TUTOr", true);
	}
	/**
	 * Each type keeps its own counter under "WinGame" plus the type number.
	 */
	public static void setWinNum(int type) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		int num = preferences.getInteger("WinGame" + type, 0);
		preferences.putInteger("WinGame" + type, num + 1);
		preferences.flush();
	}
	public static int getWinNum(int type) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("WinGame" + type, 0);

	}
	public static void setGameType(int type) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putInteger("Type", type);
		preferences.flush();
	}
	public static int getGameType() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		// The defaults when unset are type 2, difficulty 0 and score 1.
		return preferences.getInteger("Type", 2);
	}
	public static void setGameHard(int hard) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putInteger("Hard", hard);
		preferences.flush();
	}
	public static int getGameHard() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("Hard", 0);
	}
	public static void setGameSocre(int socre) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putInteger("Score", socre);
		preferences.flush();
	}

	public static int getGameSocre() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("Score", 1);
	}
	public static void setHelp(int index) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean("ShowHelp" + index, true);
		preferences.flush();
	}
	/**
	 * Reports whether setHelp has marked this index; unmarked indices read false.
	 */
	public static boolean getHelp(int index) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean("ShowHelp" + index, false);
	}

	/**
	 * Only the first call ever records a mode; once "FirstModeIsSave" is set, later calls change
	 * nothing.
	 */
	public static void saveFirstMode(int mode) {
		if (!preferences.getBoolean("FirstModeIsSave", false)) {
			preferences.putBoolean("FirstModeIsSave", true);
			preferences.putInteger("FirstMode", mode);
			preferences.flush();
		}
	}
	public static int getFirstMode() {
		return preferences.getInteger("FirstMode");
	}

	/**
	 * 第一个游戏
	 */
	public static void saveFirstFinish(int amount, int detail) {
		if (!preferences.getBoolean("FirstFinish", false)) {
			preferences.putBoolean("FirstFinish", true);
			preferences.flush();
			FlurryManager.flurryLog_firstGameDetails_amount(amount, detail);
		}
	}
	/**
	 * 第一个回合
	 */
	public static void saveFirstRoundFinish(int mode, boolean winOrLose) {
		if (!preferences.getBoolean("FirstRoundFinish", false)) {
			preferences.putBoolean("FirstRoundFinish", true);
			preferences.flush();
			FlurryManager.flurryLog_finishRoundFirst(mode, winOrLose);
		}
	}

	/**
	 * True until saveFirstFinish has run once.
	 */
	public static boolean isFirstGame() {

		return !preferences.getBoolean("FirstFinish", false);
	}

	public static boolean isFirstRound() {
		return !preferences.getBoolean("FirstRoundFinish", false);
	}

	/**
	 * Only reads the key; FinishGame is what clears it.
	 */
	public static void checkFirstGame() {
		isFirstGame = preferences.getBoolean("isFirstGame", true);
	}

	public static void FinishGame() {
		preferences.putBoolean("isFirstGame", false);
		preferences.flush();
	}
	/**
	 * The flag is read and then cleared, so only the first call ever sees true. Run this before
	 * checkSecondRound, which depends on the field it sets.
	 */
	public static void checkFirstRound() {
		isFirstRound = preferences.getBoolean("FirstRound", true);
		preferences.putBoolean("FirstRound", false);
		preferences.flush();
	}
	/**
	 * Example: on the first call isFirstRound is true, so this gives false and leaves the key
	 * alone. On the next launch isFirstRound is false, the key still reads true and is cleared.
	 * From then on the result is false.
	 */
	public static void checkSecondRound() {
		if (!isFirstRound) {
			isSecondRound = preferences.getBoolean("isSecondRound", true);
			preferences.putBoolean("isSecondRound", false);
			preferences.flush();
		} else {
			isSecondRound = false;
		}
	}

	public static void AddNum(int i) {
		if (GameData.firstLogin) {
			gameNum[i]++;
		}
	}
	/**
	 * The ad counter uses the field directly, unlike most methods here.
	 */
	public static int getAdsNum() {
		return preferences.getInteger("ADs", 0);
	}
	public static void addAdsNum() {
		int adsNum = getAdsNum();
		preferences.putInteger("ADs", adsNum + 1);
		preferences.flush();
	}
	public static void clearAdsNum() {
		preferences.putInteger("ADs", 0);
		preferences.flush();
	}
	/**
	 * 10_0000_00 is 1000000. A larger id adds one "a" to the stored prefix and stores 0 instead;
	 * e.g. 1000001 gives prefix "a" and id 0, which getRPlayID shows as "a0". The prefix is only
	 * put, and the flush below writes it too.
	 */
	public static void savePlayID(int num) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		if (num > 10_0000_00) {
			String playid = getPlayIdString();
			if (playid == null) {
				savePlayIdString("a");
			} else {
				savePlayIdString(playid + "a");
			}
			num = 0;
		}

		preferences.putInteger("DNAPLAYID", num);
		preferences.flush();
	}
	private static void savePlayIdString(String string) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putString("DNAPLAYIDN", string);
	}
	private static String getPlayIdString() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getString("DNAPLAYIDN", null);
	}
	public static int getPlayID() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getInteger("DNAPLAYID", 0);
	}
	/**
	 * With no prefix only the number is returned, e.g. "42"; with prefix "aa" and id 7 the result
	 * is "aa7".
	 */
	public static String getRPlayID() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		String string = getPlayIdString();
		int playID = getPlayID();
		if (string == null) {
			return playID + "";
		} else {
			return string + playID;
		}

	}
	/**
	 * Any string can serve as a key here, and getIsFirstButton reads true for a key that was never
	 * saved.
	 */
	public static void saveIsFirstButton(String which, boolean t) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		preferences.putBoolean(which, t);
		preferences.flush();
	}


	public static boolean getIsFirstButton(String which) {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("DominoesGame");
		}
		return preferences.getBoolean(which, true);
	}
}
