/*
 * Keeps the game's persistent settings and progress in a libGDX Preferences store named
 * setting_data, through static getters and setters that share one store. prepare() opens the store
 * and marks it ready. Guarded methods return defaults or do nothing until then, the sound and
 * music accessors open it on demand, and the remaining methods use it directly, so they need it
 * opened first. Writing methods flush after they write, and level states are checked against the
 * previous level when they are read.
 */
package com.welnenia.dominoes.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.assets.Configuration;

public class SettingDataUtil {
    private static Preferences preferences;
    /**
     * Set only by prepare(). It gates the methods that check it, which return false or 0, or do
     * nothing, before then.
     */
    private static boolean prepared = false;

    public static void prepare() {

        preferences = Gdx.app.getPreferences("setting_data");

        prepared = true;
    }

    public static boolean isRate() {
        if (!prepared)
            return false;

        return preferences.getBoolean("rate", false);
    }

    public static void rate() {
        if (!prepared)
            return;

        preferences.putBoolean("rate", true);
        preferences.flush();
    }

    public static boolean getSound() {
        // Opens the store on demand, so sound works before prepare(), though prepared stays false.
        if (preferences == null)
            preferences = Gdx.app.getPreferences("setting_data");

        return preferences.getBoolean("sound", true);
    }

    public static void setSound(boolean sound) {
        if (preferences == null)
            preferences = Gdx.app.getPreferences("setting_data");

        preferences.putBoolean("sound", sound);

        preferences.flush();
    }

    public static boolean getMusic() {
        if (preferences == null)
            preferences = Gdx.app.getPreferences("setting_data");

        return preferences.getBoolean("music", true);
    }

    public static void setMusic(boolean music) {
        if (preferences == null)
            preferences = Gdx.app.getPreferences("setting_data");

        preferences.putBoolean("music", music);

        preferences.flush();
    }

    public static int getNotification() {
        if (!prepared)
            return 0;

        return preferences.getInteger("notification", 0);
    }

    public static void setNotification(int notification) {
        if (!prepared)
            return;

        preferences.putInteger("notification", notification);

        preferences.flush();
    }

    public static void setPlayAs(int type) {
        if (!prepared)
            return;

        preferences.putInteger("playAs", type);

        preferences.flush();
    }

    public static int getPlayAs() {
        if (!prepared)
            return 0;

        return preferences.getInteger("playAs", 0);
    }

    public static void setPlayTime(int time_seed, long play_time) {
        if (!prepared)
            return;
        // Non-positive times are ignored, and a stored 0 means this seed has no record.
        if (play_time <= 0)
            return;
        long record_time = preferences.getLong("game_time_" + time_seed, 0);

        // Keeps the fastest time: with 120 stored, 90 replaces it and 150 leaves it.
        if (record_time == 0 || play_time < record_time) {
            preferences.putLong("game_time_" + time_seed, play_time);
        }
        preferences.flush();
    }

    /**
     * Has no prepared check, so it needs the store already opened; returns 0 when this seed has no
     * record.
     */
    public static long getPlayTime(int time_seed) {
        return preferences.getLong("game_time_" + time_seed, 0);
    }

    public static void setExitScreen(int type) {
        if (!prepared)
            return;

        preferences.putInteger("exit_screen", type);

        preferences.flush();
    }

    public static int getExitScreen() {
        if (!prepared)
            return 0;

        return preferences.getInteger("exit_screen", 0);
    }

    public static void unlockLevel(int level) {
        // Only levels below 11 have a successor, so level 11 just flushes. The next level is set
        // to 1 only if it reads 0, after getLevelState has applied its own corrections.
        if (level < 11) {
            int next_level = level + 1;
            if (getLevelState(next_level) == 0) {
                setLevelState(next_level, 1);
            }
        }
        preferences.flush();
    }

    public static int getLevelState(int level) {
        // Levels outside 1 to 11 report -1 and are never stored.
        if (level < 1 || level > 11)
            return -1;

        int result = preferences.getInteger("level_state_" + level, 0);
        if (level == 1 || level == 12) {
            // A level 1 still at 0 is promoted to 1; the value is written but is saved only by a
            // later flush.
            if (result == 0) {
                preferences.putInteger("level_state_" + level, 1);
                return 1;
            } else {
                return result;
            }
        } else {
            boolean fix_level_state = true;
            // With Configuration.unlock set, an unset level reads as 1 without being written.
            if ((Configuration.unlock && result == 0)) {
                // 解锁模式
                return 1;
            } else if (level > 1 && level <= 11) {
                int last_result = preferences.getInteger("level_state_" + (level - 1), 0);
                // A nonzero state survives only while the previous level holds 3 or 4. For
                // example, level 5 at 2 with level 4 at 1 is reset to 0 and saved, but it is kept
                // if level 4 is at 3.
                if (result == 0 || last_result == 4 || last_result == 3) {
                    fix_level_state = false;
                }
            } else {
                fix_level_state = false;
            }
            if (fix_level_state) {
                setLevelState(level, 0);
                return 0;
            } else {
                return result;
            }
        }
    }

    public static void setLevelState(int level, int state) {
        if (level < 1 || level > 11)
            return;

        // State 4 on a level that reads 2 is stored as 3. The check goes through getLevelState, so
        // its corrections apply first.
        if (state == 4 && getLevelState(level) == 2) {
            preferences.putInteger("level_state_" + level, 3);
        } else {
            preferences.putInteger("level_state_" + level, state);
        }

        preferences.flush();
    }

    /**
     * This method and those below it, except getOrientation, have no prepared check and need the
     * store already opened.
     */
    public static void setPlayAsLast(int lastOne) {
        preferences.putInteger("playAsLast", lastOne);
        preferences.flush();
    }

    public static int getPlayAsLast() {
        return preferences.getInteger("playAsLast", 0);
    }

    public static long getInstall_time() {
        return preferences.getLong("install_time", 0);
    }

    public static long getGame_time() {
        return preferences.getLong("game_time", 0);
    }

    public static void setGame_time(long game_time) {
        preferences.putLong("game_time", game_time);
        // The first game time saved also becomes the install time when none is stored yet.
        if (getInstall_time() == 0) {
            setInstallTime(game_time);
        }
        preferences.flush();
    }

    public static void setInstallTime(long install_time) {
        preferences.putLong("install_time", install_time);
        preferences.flush();
    }

    public static void setTheme(int id) {
        preferences.putInteger("theme_id", id);
        preferences.flush();
    }

    public static int getTheme() {
        return preferences.getInteger("theme_id", 0);
    }

    public static int getHelp() {
        return preferences.getInteger("help", 0);
    }

    public static void setHelp(int help) {
        preferences.putInteger("help", help);
        preferences.flush();
    }

    public static void setOrientation(int orientation) {
        preferences.putInteger("orientation", orientation);
        preferences.flush();
    }

    public static int getOrientation() {
        if (!prepared)
            return 0;

        return preferences.getInteger("orientation", 0);
    }

    public static void reset() {
        // Clears all keys in memory; the change is saved only by a later flush.
        preferences.clear();
    }

    public static void flush() {
        preferences.flush();
    }
}
