/*
 * Keeps the diamond balance, the lifetime total earned, design unlock flags and the design in use
 * per design type in the "diamond_data" preferences. The balance methods call prepare lazily. The
 * design methods read the preferences field directly, so prepare must have run before them or the
 * field is still null.
 */
package com.welnenia.dominoes.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.flurry.FlurryManager;

public class DiamondDataUtil {

	private static Preferences preferences;

	private static boolean initialized;

	/**
	 * Safe to call more than once: the preferences are fetched only while the field is null, and
	 * the class is then marked ready.
	 */
	public static void prepare() {
		if (preferences == null) {
			preferences = Gdx.app.getPreferences("diamond_data");
		}
		initialized = true;
	}

	// 获取钻石的数量；
	public static int getDiamondNum() {
		if (!initialized) {
			prepare();
		}
		return preferences.getInteger("Number");
	}
	// 获取总获得的钻石数量；
	public static int getDiamondTotal() {
		if (!initialized) {
			prepare();
		}
		return preferences.getInteger("TNumber");
	}
	// 添加钻石数量
	public static void addDiamondNum(int addnum) {
		if (!initialized) {
			prepare();
		}
		FlurryManager.flurryLog_diamond_get();
		// Both the balance and the lifetime total grow by addnum, and one flush at the end writes
		// both.
		int num = getDiamondNum();
		num += addnum;
		preferences.putInteger("Number", num);
		int tnum = getDiamondTotal();
		tnum += addnum;
		preferences.putInteger("TNumber", tnum);
		preferences.flush();
	}
	/**
	 * 判断钻石数量是否够用，并使用钻石；
	 */
	public static boolean usdDiamond(int usedNum) {
		if (!initialized) {
			prepare();
		}
		int num = getDiamondNum();
		// A short balance changes nothing in storage; e.g. balance 3 and cost 5 returns false.
		if (num < usedNum) {
			return false;
		}
		// One analytics event is logged per diamond spent.
		for (int i = 0; i < usedNum; i++) {
			FlurryManager.flurryLog_diamond_use();
		}
		// Only the balance drops; the lifetime total "TNumber" is left as it was.
		preferences.putInteger("Number", num - usedNum);
		preferences.flush();
		return true;

	}
	// 解锁设计
	public static void unlockDesign(int num) {
		preferences.putBoolean("Design_" + num, true);
		preferences.flush();
	}
	// 是否已解锁设计
	public static boolean isUnlockDesign(int num) {
		return preferences.getBoolean("Design_" + num);
	}
	/**
	 * 设置使用的设计
	 */
	public static void useDesign(int designNum, DesignDialogNew.DesignType type) {
		AudioManager.play(AudioManager.AudioType.change_dec);
		// The key is "DesignInUse" plus the type's string form, so each design type keeps its own
		// choice.
		preferences.putInteger("DesignInUse" + type, designNum);
		preferences.flush();
	}
	/**
	 * 获取使用的设计的序号
	 */
	public static int getUseDesign(DesignDialogNew.DesignType type) {
		// A stored 0, which is also what a missing key reads as, means nothing was chosen:
		// dominoes fall back to design 1 and every other type to 10.
		if (preferences.getInteger("DesignInUse" + type) == 0) {
			if (type == DesignDialogNew.DesignType.dominoes) {
				return 1;
			}
			return 10;
		}
		return preferences.getInteger("DesignInUse" + type);
	}
}
