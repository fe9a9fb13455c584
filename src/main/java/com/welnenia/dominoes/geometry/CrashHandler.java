/*
 * Handles uncaught exceptions: it logs the thread name and message, prints the stack trace, then
 * flushes preferences through Settings.
 */
package com.welnenia.dominoes.geometry;

import com.welnenia.dominoes.core.Settings;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.log("UncaughtException: " + thread.getName(), throwable.getMessage());
        throwable.printStackTrace();
        Settings.flushPrefs();
    }
}
