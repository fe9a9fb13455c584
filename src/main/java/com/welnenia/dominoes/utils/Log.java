/*
 * Sends tagged messages to the libGDX logger, or to standard output when no libGDX application is
 * running.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.Gdx;

public class Log {
	/**
	 * Stays false until set, so log() prints nothing; e() ignores this flag.
	 */
	public static boolean log;

	public static void log(String tag, String text) {
		if(log == false)
			return;
		
		if (Gdx.app != null) {
			Gdx.app.log(tag, text);
		} else {
			System.out.println(tag + ": " + text);
		}
	}
	
	public static void e(String tag, String text) {
		if (Gdx.app != null) {
			Gdx.app.log(tag, text);
		} else {
			System.out.println(tag + ": " + text);
		}
	}
}
