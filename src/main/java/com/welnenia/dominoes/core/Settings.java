/*
 * Keeps device and display settings in static fields and wraps the game_data preferences. Both
 * detectLowEnd and initSettings write useLowRes, so whichever runs later wins, and it must be
 * settled before Assets.preload reads it. initSettings must run before saveAll or flushPrefs,
 * since those use the prefs it opens.
 */
package com.welnenia.dominoes.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.geometry.Logger;
import com.welnenia.dominoes.preferences.SettingsData;

import java.text.DecimalFormat;

public class Settings {
	
	
	//屏幕尺寸
	public static int screenWidth=720;
	public static int screenHeight=1280;
	public static boolean useLowRes;
	public static boolean fallbackRender;
	public static String deviceModel="";
	public static float worldWidth=0;
	public static float worldHeight=0;
	public static float gameScale=0;// the fitted board scale, set by the game screens
	public static int sampleCount=4;
	public static int availableMem;
	public static int apiLevel=0;
	public static boolean changed=false;
	public static DecimalFormat scoreFormat=new DecimalFormat("#,###");
	
	public static float widthOffset=0f;
	public static float heightOffset=0f;
	
	
	public static int quality = 1;
	public static void detectLowEnd(){
		// The default 720x1280 gives 921600 pixels, above 480*800 = 384000, so only a listed model
		// turns low res on; a 320x480 screen (153600) always does.
		if(screenWidth*screenHeight<480*800 || "DROID X2".equals(deviceModel) || "MT25i".equals(deviceModel)){//设备配置是否低端
			useLowRes = true;
		}else{
			useLowRes = false;
		}
		
	}
	private static Preferences prefs;

	public static void initSettings() {
		SettingsData.initSettings();
		prefs = Gdx.app.getPreferences("game_data");
		if(Gdx.gl20==null){
			useLowRes=true;
			Logger.log("Configuration", "gl20 == null ");
		}
		changed = false;
	}
	
	public static void saveAll() {
		SettingsData.clearSettings();

		flushPrefs();
	}

	public static void flushPrefs() {
		SettingsData.flushSettings();
		prefs.flush();
		
	}

	
}
