/*
 * Global static settings: default screen size, device flags, number formatting and the game_data
 * preferences handle. Both init_device and prepare can set poor, which Assets reads to pick
 * reduced texture loaders. prepare must run before saveData or resetData, because it opens the
 * preferences they flush.
 */
package com.welnenia.dominoes.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.data.SettingDataUtil;
import com.welnenia.dominoes.utils.Log;

import java.text.DecimalFormat;

public class Configuration {
	public static String device_name = "";
    public static int screen_width = 720;
    public static int screen_height = 1280;
    public static int numSamples = 4;
    public static int APILevel;
    public static int availableMem;
    public static float width;
    public static float height;
    public static float gameScale;
    public static boolean poor;

    public static boolean debug;
    public static boolean changed;
    public static boolean unlock;
    /**
     * Groups thousands with commas, e.g. 1234567 becomes "1,234,567".
     */
    public static DecimalFormat numType = new DecimalFormat("#,###");
    private static Preferences preferences;

    public static int ABType = 1;

    public static float widthOffset = 0;
    public static float heightOffset=0;

    /**
     * Poor when the pixel count is below 480*800 = 384000. For example, the default 720*1280 =
     * 921600 is not poor unless the device name matches. It assigns poor in both branches, so a
     * later call replaces a value set by prepare.
     */
    public static void init_device(){
        if(screen_width * screen_height < 480*800 || "DROID X2".equals(device_name) || "MT25i".equals(device_name))
            poor = true;
        else
            poor = false;

    }

    public static void prepare(){
        SettingDataUtil.prepare();
        preferences = Gdx.app.getPreferences("game_data");
        // Without a GL 2.0 context, poor is forced on regardless of screen size.
        if(Gdx.gl20 == null){
            poor = true;
            Log.log("Configuration", "gl20 == null ");
        }
        changed = false;
    }

    public static void saveData(){
        SettingDataUtil.flush();
        preferences.flush();
    }

    public static void resetData(){
        SettingDataUtil.reset();

        saveData();
    }


}
