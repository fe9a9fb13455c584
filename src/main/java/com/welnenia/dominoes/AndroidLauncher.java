/*
 * Hosts the libGDX DominoGame in an Android activity and connects it to ads, analytics and
 * notification scheduling. onCreate first measures the device into the static Settings and builds
 * the GL configuration from them, then starts the game. If the activity was launched as a
 * duplicate launcher intent it finishes at once; otherwise it starts Facebook, Flurry and a
 * DeltaDnaTracker session. The game calls back through the GameSettings methods to show banners,
 * interstitials and rewarded videos, and finished ads reported through q are passed to the game on
 * the UI thread. onStart and onStop pair Flurry sessions with cancelling and scheduling
 * notifications, and onDestroy ends the process.
 */
package com.welnenia.dominoes;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.geometry.AbTestRegistry;
import com.welnenia.dominoes.geometry.AbTest;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.analytics.EventTracker;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidLauncher extends DoodleAdsActivity implements GameSettings {
    // Waits briefly, then forces a single frame to be drawn.
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
            try {
                graphics.onDrawFrame(null);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Read only when onCreate builds the DeltaDnaTracker, so changing it later does not affect
     * that tracker.
     */
    public static boolean debugMode = false;
    protected DominoGame game;
    /**
     * Time in milliseconds of the last interstitial request that passed the 2000 ms throttle in
     * showFullScreenAd.
     */
    private long lastAdTime;
    /**
     * Created only in onCreate on API 15 and above, and not on a duplicate launch, so it can be
     * null.
     */
    private DeltaDnaTracker analytics;
    /**
     * Set when onCreate finishes the activity as a duplicate launch, so that onDestroy skips
     * System.exit.
     */
    private boolean duplicateLaunch;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void onAdsFinished() {
        game.onAdsFinished();
    }
    /**
     * Returns the SIM country code in upper case, for example "us" becomes "US". If there is no
     * telephony service, the code is empty, or the lookup throws (Errors included), it falls back
     * to the default locale's country.
     */
    public static String getSimCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String code = tm.getSimCountryIso();
                if (!TextUtils.isEmpty(code)) {
                    return code.toUpperCase();
                }
            }
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
        // Fall back to the device locale when no SIM country is available
        String e = Locale.getDefault().getCountry();
        return e.toUpperCase();
    }
    /**
     * Must run before the GL configuration is built, because onCreate reads Settings.sampleCount
     * right after this. Multisampling defaults to 4 samples, is 0 on one listed model, and drops
     * to 2 when detectLowEnd sets useLowRes.
     */
    private void configureDevice() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Settings.screenWidth = dm.widthPixels;
        Settings.screenHeight = dm.heightPixels;
        Settings.deviceModel = Build.MODEL;
        if ("MT25i".equals(Settings.deviceModel)) {
            Settings.sampleCount = 0;
        } else {
            Settings.sampleCount = 4;
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Converts available memory to decimal megabytes, for example 1,500,000,000 bytes becomes
        // 1500.
        Settings.availableMem = (int) (memoryInfo.availMem /  (1000 * 1000f));
        Settings.apiLevel = Build.VERSION.SDK_INT;
        Settings.detectLowEnd();
        Log.d("Configuration", "device poor? " + Settings.useLowRes);
        // Only the default of 4 is lowered; the model forced to 0 keeps 0.
        if (Settings.useLowRes && Settings.sampleCount == 4){
            Settings.sampleCount = 2;
        }
    }
    /**
     * Login state and AbTest are set up before AbTest.getVersion is read. Flurry's version name
     * becomes "<versionName>-<abVersion>", and a fallback name is kept if the package lookup
     * throws.
     */
    protected void initFlurry() {
        PackageManager pm = getPackageManager();
        GameData.loadLoginState();
        AbTest.init();
        String version = AbTest.getVersion();
        String versionName = "Unkown";
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        FlurryAgent.setVersionName(versionName + "-" + version);
        new FlurryAgent.Builder() .withLogEnabled(false).build(this, "YOUR_FLURRY_API_KEY");
    }
    /**
     * Called from onStop. Despite its name it schedules notifications through MyReceiver, undoing
     * the cancelNotifications call made in onStart.
     */
    public void unregisterReceiver() {
        MyReceiver.scheduleNotifications(this);
    }
    @Override
    public boolean isInsReady() {
        return DoodleAds.e();
    }
    @Override
    public void showRewardAd() {
        try {
            if (DoodleAds.f()) {
                EventTracker.logVideoClick();
                DoodleAds.A();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean isRewardAdReady() {
        return DoodleAds.f();
    }
    @Override
    public void showFullScreenAd() {
        try {
            // Throttles requests: one arriving 1500 ms after the last accepted request returns
            // here. lastAdTime is updated before the show, so a failed show still starts the 2000
            // ms window. The outcome is logged as "show" or "error" using the check isInsReady
            // returns, and any exception is swallowed.
            if (System.currentTimeMillis() - lastAdTime < 2000) return;
            lastAdTime = System.currentTimeMillis();
            EventTracker.logAdsScreenApply();
            DoodleAds.z();
            if (DoodleAds.e()) {
                analytics.trackAdShow("show", "insert");
                EventTracker.logAdsScreenSucceed();
            } else {
                analytics.trackAdShow("error", "insert");
            }
        } catch (Exception e) {
        }
    }
    /**
     * DominoGame.loadPlatformData calls this with the saved orientation; this activity ignores it.
     */
    @Override
    public void setOrientation(int orientation) {
    }
    @Override
    public void showBanner(boolean isVisible) {
        try {
            // Forwards banner visibility and ignores any exception.
            DoodleAds.y(isVisible);
        } catch (Exception e) {
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills Settings first, because numSamples below is read from Settings.sampleCount.
        configureDevice();
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.numSamples = Settings.sampleCount;
        configuration.useImmersiveMode = true;
        configuration.useAccelerometer = false;
        configuration.useCompass = false;
        configuration.r = 8;
        configuration.g = 8;
        configuration.b = 8;
        configuration.a = 8;
        // This model gets no multisampling, whatever configureDevice chose.
        if (Build.MODEL.equals("MediaPad 10 FHD")) {
            configuration.numSamples = 0;
        }
        game = new DominoGame(this, new AndroidAnalyticsBridge(this));
        initialize(game, configuration);
        checkNavigationBar(this);
        AbTestRegistry.setCallback(EmptyCallback.INSTANCE);
        // A launcher intent on top of an existing task must not start a second instance
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                duplicateLaunch = true;
                // Returns before the SDK and analytics setup, so analytics stays null for this
                // instance.
                finish();
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= 15) {
            try {
                FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
                FacebookSdk.sdkInitialize(getApplicationContext());
                AppEventsLogger.activateApp(this);
            } catch (Exception e) {
            }
        }
        initFlurry();
        int version = PackageUtil.getVersionCode(getContext());
        String country = getSimCountry(getApplicationContext());
        if (Build.VERSION.SDK_INT >= 15) {
            analytics = new DeltaDnaTracker(country, debugMode);
            // Joins the version code and the A/B version with no separator, for example 23 and "B"
            // give "23B".
            String ver = version + AbTest.getVersion();
            analytics.startSession(getApplication(), ver);
            analytics.fetchEngagement();
        }
        if (analytics != null) {
            analytics.pauseSession();
        }
    }
    @Override
    public void onDestroy() {
        // The analytics session is stopped before the activity is torn down, and only if one was
        // created.
        if (analytics != null) {
            analytics.stopSession();
        }
        super.onDestroy();
        System.out.println("AndroidLauncher : onDestroy");
        // Ends the process after teardown, so the static state in DominoGame starts fresh on the
        // next launch. A duplicate launch that only finished itself leaves the running game alone.
        if (!duplicateLaunch) {
            System.exit(0);
        }
    }
    @Override
    public void onPause() {
        System.out.println("AndroidLauncher : onPause");
        super.onPause();
        System.out.println("AndroidLauncher : onPause222");
    }
    @Override
    public void onResume() {
        System.out.println("AndroidLauncher : onResume " + firstResume);
        super.onResume();
        System.out.println("AndroidLauncher : onResume222");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Starts the Flurry session and cancels pending notifications while the activity is
        // visible; onStop reverses both.
        FlurryAgent.onStartSession(this);
        MyReceiver.cancelNotifications(this);
    }
    @Override
    protected void onStop() {
        System.out.println("AndroidLauncher : onStop");
        super.onStop();
        unregisterReceiver();
        FlurryAgent.onEndSession(this);
        System.out.println("AndroidLauncher : onStop2222");
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, makes the GL view focusable and requests focus so that key input
        // reaches it. If the cast or the view calls fail, the stack trace is printed.
        if (hasFocus) {
            try {
                AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
                graphics.getView().setFocusable(true);
                graphics.getView().setFocusableInTouchMode(true);
                graphics.getView().requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("AndroidLauncher", hasFocus + " focus");
    }
    @Override
    public void q(AdsType adsType) {
        // After the superclass handles the ad result, the game's reward handling is posted to the
        // UI thread.
        super.q(adsType);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onAdsFinished();
            }
        });
    }
    /**
     * Starts from the system resource config_showNavigationBar, then lets the qemu.hw.mainkeys
     * property override it: "1" means no bar, "0" means a bar, and any other value keeps the
     * resource result. SystemProperties is reached by reflection, and a failure leaves the
     * resource value. The result is only written to the log.
     */
    public void checkNavigationBar(Context context) {
        Resources rs = context.getResources();
        boolean hasNavigation = false;
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigation = rs.getBoolean(id);
        }
        // The qemu.hw.mainkeys system property overrides the resource value
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigation = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigation = true;
            }
        } catch (Exception e) {
        }
        boolean r = hasNavigation;
        Log.i("AndroidLauncher", "hasNavigationBar: " + r);
    }
    /**
     * Can return null; see the analytics field.
     */
    public DeltaDnaTracker getAnalytics() {
        return analytics;
    }
}
