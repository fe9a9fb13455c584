/*
 * Logs through libGDX when an application exists and through standard output otherwise. Setting
 * enabled to false silences both.
 */
package com.welnenia.dominoes.geometry;

import com.badlogic.gdx.Gdx;

public class Logger {
    public static boolean enabled = true;

    public static void log(String tag, String message) {
        if (!enabled) {
            return;
        }

        if (Gdx.app != null) {
            Gdx.app.log(tag, message);
        } else {
            System.out.println(tag + ": " + message);
        }
    }
}
