/*
 * Reads and writes the music, sound, orientation and exit-screen settings. The music and sound
 * accessors load the preferences lazily. getOrientation and setExitScreen depend on initSettings:
 * before it runs, one returns 0 and the other skips the write. flushSettings and clearSettings use
 * the handle directly, so the preferences must be loaded before either is called.
 */
package com.welnenia.dominoes.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Stores the app settings in the "setting_data" preferences. */
public class SettingsData {
    private static Preferences preferences;
    /**
     * Set only by initSettings. The lazy loads in the music and sound methods leave it false.
     */
    private static boolean initialized = false;


    public static void flushSettings(){
        preferences.flush();
    }

    public static boolean isMusicOn(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("setting_data");
        }
        // Music and sound both default to on when they have never been stored.
        return preferences.getBoolean("music",true);
    }

    public static int getOrientation(){
        if (!initialized)
            return 0;
        return preferences.getInteger("orientation", 0);
    }

    public static boolean isSoundOn(){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("setting_data");
        }
        return preferences.getBoolean("sound",true);
    }

    public static void initSettings(){
        preferences = Gdx.app.getPreferences("setting_data");
        initialized = true;

    }

    public static void clearSettings(){
        // Clears the values in memory only; call flushSettings to write the empty state to
        // storage.
        preferences.clear();
    }

    public static void setExitScreen(int exit_screen) {
        if (!initialized)
            return;
        preferences.putInteger("exit_screen", exit_screen);
        preferences.flush();
    }

    public static void setMusicOn(boolean b){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("setting_data");
        }
        preferences.putBoolean("music",b);
        preferences.flush();
    }

    public static void setSoundOn(boolean b){
        if (preferences == null){
            preferences = Gdx.app.getPreferences("setting_data");
        }
        preferences.putBoolean("sound",b);
        preferences.flush();
    }
}
