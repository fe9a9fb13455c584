/*
 * Records in a libGDX preferences store whether this install is in test group A and which version
 * label applies, based on FileUtil's first-login flag; initABTEST must run before any getter,
 * since the getters read the store it opens.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.data.FileUtil;

public class ABTestUtil {

    private static Preferences preferences;
    private static final String ABTEST_22 = "ABTEST22";
    public static boolean isABTestA;
    public static final String VERSION = "version";
    public static boolean isFirstLogin = false;

    public static void initABTEST() {
        preferences = Gdx.app.getPreferences("abtest_preferences");

        isFirstLogin = FileUtil.isFirstLogin;
        isABTestA = true;
        // Only a first login with no stored flag gets version "A"; every other path stores "O".
        if(isFirstLogin) {
            if (getIsFirstABTest()) {
                preferences.putBoolean(ABTEST_22, isABTestA);
                preferences.putString(VERSION, "A");
            } else {
                // The flag already exists here, so its stored value is reused rather than reset.
                isABTestA = getIsABTestA();
                preferences.putString(VERSION, "O");
            }
            preferences.flush();
        } else {
            if(getIsFirstABTest()) {
                preferences.putBoolean(ABTEST_22, true);
            }
            preferences.putString(VERSION, "O");
            preferences.flush();
        }
    }

    public static boolean getIsABTestA() {
        // Falls back to true when the flag was never written.
        return preferences.getBoolean(ABTEST_22, true);
    }

    public static boolean getIsFirstABTest() {
        return !preferences.contains(ABTEST_22);
    }

    public static String getVersion() {
        return preferences.getString(VERSION);
    }

}
