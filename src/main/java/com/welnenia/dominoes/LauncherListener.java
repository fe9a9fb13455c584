/*
 * Host-side callbacks the game can invoke: server time, banners, rating, orientation, full-screen
 * and reward ads.
 */
package com.welnenia.dominoes;

public interface LauncherListener {
    void getServerTime();

    void showBanner(boolean visible);

    void rate();

    int getOrientation();

    void setOrientation(int orientation);

    void showFullScreenAd();

    void showRewardAd();

    boolean isRewardAdReady();

    boolean isInsReady();
}
