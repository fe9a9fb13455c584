/*
 * Logs an uncaught exception with its thread name and stack trace, then saves configuration data.
 */
package com.welnenia.dominoes.utils;

import com.welnenia.dominoes.assets.Configuration;

public class LUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.log("UncaughtException: " + thread.getName(), ex.getMessage());
		ex.printStackTrace();

		Configuration.saveData();
	}
}
