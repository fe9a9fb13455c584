/*
 * Sends game analytics events for levels, themes, daily play, two-player mode and ad views to one
 * registered listener. Each public method picks a parameter key and value, a private helper adds
 * the event tag, and logToFlurry puts the pair into a one-entry map and passes it with the tag to
 * the listener. Events are forwarded only when the app runs on Android and after setLiterer has
 * stored a listener; otherwise they are dropped silently.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

public class FlurryUtils {
	/**
	 * Shared by every logging call; it is null until setLiterer runs, and each later call replaces
	 * it.
	 */
	private static FlurryListener listener;

	public interface  FlurryListener{
		public  void logEvent(final String equipment, Map<String, String> hashMap);
	}
	/**
	 * The model argument becomes the map key, equipment becomes its value, and tag becomes the
	 * event name. For example, level_Win(3) sends tag "Level" with the map {"level_win" -> "level
	 * _ 3"}.
	 */
	private static void logToFlurry(String model,String equipment,String tag) {
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			Map<String, String> params = new HashMap<String, String>(1);
			params.put(model, equipment);
			if (listener != null) {
				listener.logEvent(tag,params);
			}
		}	
	}
	
	public static void setLiterer(FlurryListener listener) {
	  FlurryUtils.listener = listener;
	}
    private static void logLevel(String model,int level){
		// The value keeps the spaces around the underscore, so the level events carry values such
		// as "level _ 7".
		logToFlurry(model, "level _ "+ level, "Level");
	}

	private static void logView(String model,String equipment){
		logToFlurry(model, equipment, "View");
	}

	private static void logTwoPlayer(String model,String equipment){
		logToFlurry(model, equipment, "Tow_Player");
	}

	private static void logTheme(String model,String equipment){
		logToFlurry(model, equipment, "Theme");
	}

	private static void logDaily(String model,String equipment){
		logToFlurry(model, equipment, "Daily");
	}

    public static void  level_Start(int level) {
    	logLevel("level_start",level);
	}
    
    public static void  level_video_ads(int level) {
    	logLevel("level_video_ads",level);
	}

    public static void  level_Win(int level) {
    	logLevel("level_win",level);
	}
    public static void  level_Hint(int level) {
    	logLevel("level_hint", level);
	}
    
    public static void  level_Lose(int level) {
    	logLevel("level_lose",level);
	}
    
    public static void  level_Draw(int level) {
    	logLevel("level_draw",level);
	}
    
    public static void  level_FirstStart(int level) {
    	logLevel("level_FirstStart",level);
	}
    
    public static void  level_FirstWin(int level) {
    	logLevel("level_FirstWin",level);
	}

    public static void theme_Use(int theme) {
    	logTheme("theme_use", "theme_"+ theme);
	}

    /**
     * Both the 3D and 2D methods use the key theme_orientation, so the value alone tells the two
     * choices apart.
     */
    public static void  theme_3D() {
    	logTheme("theme_orientation","theme_3D");
	}
    public static void  theme_2D() {
    	logTheme("theme_orientation","theme_2D");
	}
    
    public static void  daily_FirstStart() {
    	logDaily("daily_FirstStart","daily_FirstStart");
	}
    
    public static void  daily_FirstWin() {
    	logDaily("daily_FirstWin","daily_FirstWin");
	}
    
    public static void  two_Player() {
    	logTwoPlayer("two_player","two_player");
	}
    
    public static void  Ads_show() {
    	logView("Ads_show", "Ads_show");

	}

}
