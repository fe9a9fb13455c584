/*
 * Keeps an A/B test flag and a version label in the libGDX preferences store "abtest_preferences".
 * Call init first, because the getters read the prefs field that init sets. On the first run init
 * writes the flag as true. It then writes the version "A" or "O", depending on GameData.firstLogin
 * and on whether the flag already existed.
 */
package com.welnenia.dominoes.geometry;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.preferences.GameData;

public class AbTest {

    private static Preferences prefs;
    public static boolean debug;
    public static boolean versionA;

    public static boolean isAbTestOn() {
        return prefs.getBoolean("ABTEST22", true);
    }

    public static boolean isFirstRun() {
        // A first run means the ABTEST22 key has never been written, whatever value it would hold.
        return !prefs.contains("ABTEST22");
    }

    public static String getVersion() {
        return prefs.getString("version");
    }

    public static void init() {
        prefs = Gdx.app.getPreferences("abtest_preferences");
        debug = GameData.firstLogin;

        versionA = true;
        if (debug) {
            if (isFirstRun()) {
                prefs.putBoolean("ABTEST22", versionA);
                prefs.putString("version", "A");
            } else {
                versionA = isAbTestOn();
                prefs.putString("version", "O");
            }
            prefs.flush();
        } else {
            if (isFirstRun()) {
                prefs.putBoolean("ABTEST22", versionA);
            }
            prefs.putString("version", "O");
            prefs.flush();
        }
    }
}
