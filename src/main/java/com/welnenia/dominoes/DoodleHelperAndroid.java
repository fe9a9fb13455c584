/*
 * Android side of DoodleHelper, which passes game requests to the platform and libraries. Banners
 * and plain interstitials go to DoodleAds, and events go to FlurryAgent. Time goes to
 * DDServerTime, and play analytics go to the launcher's DeltaDNA object. Video ads, billing,
 * login, per-view ads and the delayed or on-loaded interstitial variants are empty bodies or
 * return false. The one piece of state is the launcher passed in at construction, which serves as
 * the Context for the package name, network checks and starting activities.
 */
package com.welnenia.dominoes;

import android.content.Intent;
import android.net.Uri;

import com.doodlemobile.helper.DoodleAds;
import com.doodlemobile.helper.time.DDServerTime;
import com.doodlemobile.helper.time.NetWorkUtils;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class DoodleHelperAndroid extends DoodleHelper {

    /**
     * Supplies the Context for store, network and alarm-free calls, and the DeltaDNA object that
     * the analytics forwarders use.
     */
    private final AndroidLauncher launcher;

    public DoodleHelperAndroid(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void dologin() {
    }

    @Override
    public void dologOut() {
    }

    @Override
    public void showBanner(boolean show) {
        // Passes the flag straight through; isBannerVisible and isBannerLoaded return false
        // regardless, so banner state can't be read back through this class.
        DoodleAds.showBanner(show);
    }

    @Override
    public boolean isVideoAdsReady() {
        // Every video-ad readiness query returns false and every showVideoAds overload is empty,
        // so a Runnable handed to showVideoAds is never run.
        return false;
    }

    @Override
    public boolean isVideoAdsReady(String source) {
        return false;
    }

    @Override
    public void showVideoAds() {
    }


    @Override
    public void showVideoAds(String source) {
    }

    @Override
    public void showVideoAds(String source, Runnable runnable) {

    }

    @Override
    public void reloadAllVideoAds() {

    }

    @Override
    public void showInterstitial() {
        // Only this no-argument form reaches DoodleAds; the delayed and on-loaded variants do
        // nothing and hasInterstitialAdsReady reports false.
        DoodleAds.showInterstitial();
    }

    @Override
    public void cancelInterstitialOnLoaded() {
    }

    @Override
    public boolean hasInterstitialAdsReady() {
        return false;
    }

    @Override
    public void showInterstitialOnLoaded(long delay, long time) {
    }

    @Override
    public void showInterstitialOnLoaded(long delay) {
    }

    @Override
    public void showInterstitial(long delay) {
    }

    @Override
    public void flurry(String name, String paramsKey, String paramsValue) {
        // Wraps the single key/value pair in a one-entry map, the form FlurryAgent.logEvent takes
        // for event parameters.
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put(paramsKey, paramsValue);
        FlurryAgent.logEvent(name, postParams);
    }

    @Override
    public void flurry(String name) {

        FlurryAgent.logEvent(name);
    }

    @Override
    public void dobill(int billingType) {
    }

    @Override
    public void billingHandler(int index) {
    }

    @Override
    public boolean isBannerVisible() {
        return false;
    }

    @Override
    public boolean isBannerLoaded() {
        return false;
    }

    /**
     * Rebuilt on every goToRate call, so it only ever holds the latest rate intent.
     */
    private Intent rateIntent;

    @Override
    public void goToRate() {
        try {
            rateIntent = new Intent(Intent.ACTION_VIEW);
            String url = "market://details?id=" + launcher.getPackageName();
            rateIntent.setData(Uri.parse(url));
            launcher.startActivityForResult(rateIntent, 304174129);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean isConnected() {
        // Connectivity is decided by NetWorkUtils, using the launcher as Context.
        return NetWorkUtils.isNetWorkAvailable(launcher);
    }

    @Override
    public long getTime() {
        // Returns DDServerTime's current value. LoadingTime below is what asks DDServerTime to
        // fetch network time.
        return DDServerTime.getServerTime();
    }

    @Override
    public void LoadingTime() {
        DDServerTime.fetchNetworkTime();
    }

    @Override
    public void showFacebookInterstitial(int view) {

    }

    @Override
    public void showAdmobInterstitial(int view) {

    }

    @Override
    public void showBanner(int view, boolean show) {

    }

    @Override
    public boolean isBannerVisible(int view) {
        return false;
    }

    @Override
    public boolean isBannerLoaded(int view) {
        return false;
    }

    @Override
    public void addPlayStarted(String adid, String sessionid, String userid, int clientVersion, String platform) {
        // Each forwarder below checks getDeltaDNA() for null before calling it, so events are
        // dropped silently when the launcher has none. Arguments pass through unchanged.
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addPlayStarted(adid, sessionid, userid, clientVersion, platform);
    }

    @Override
    public void addPlayCompleted(String adid, String sessionid, String userid, int clientVersion, int playDuration, float score, String platform) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addPlayCompleted(adid, sessionid, userid, clientVersion, playDuration, score, platform);
    }

    @Override
    public void addRoundStarted(String adid, String sessionid, String userid, String level, int clientVersion, String platform, String playMod, String play) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addRoundStarted(adid, sessionid, userid, level, clientVersion, platform, playMod, play);
    }

    @Override
    public void addRoundCompleted(String adid, String sessionid, String userid, String level, int clientVersion, String platform, int playDuration, int touchDeltaTimeAvg, int touchDeltaTimeStdDev, int touchesTotal, float score, String playMod, String play, String winnerFlag) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addRoundCompleted(adid, sessionid, userid, level, clientVersion, platform, playDuration, touchDeltaTimeAvg, touchDeltaTimeStdDev, touchesTotal, score, playMod, play, winnerFlag);
    }

    @Override
    public void addSkinUsed(String adid, String sessionid, boolean unlocked, int clientVersion) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addSkinUsed(adid, sessionid, unlocked, clientVersion);
    }

    @Override
    public void addUiInteraction(String adid, String sessionid, String userid, boolean clicked) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addUiInteraction(adid, sessionid, userid, clicked);
    }

    @Override
    public void addTilesPlay(String adid, String sessionid, String userid, int clientVersion, String platform, String play_num, int score, int domino) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addTilesPlay(adid, sessionid, userid, clientVersion, platform, play_num, score, domino);
    }

    /**
     * Same null-guarded forwarding as the other analytics methods, here for a tile draw with its
     * rewards flag.
     */
    @Override
    public void addTilesDraw(String adid, String sessionid, int clientVersion, String platform, boolean rewards) {
        if (launcher.getDeltaDNA() != null)
            launcher.getDeltaDNA().addTilesDraw(adid, sessionid, clientVersion, platform, rewards);
    }
}
