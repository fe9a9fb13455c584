package com.welnenia.dominoes;

/**
 * Full-screen and reward ads, the banner and the stored orientation.
 */
public interface GameSettings {

    boolean isInsReady();

    boolean isRewardAdReady();

    void setOrientation(int orientation);

    void showBanner(boolean b);

    void showFullScreenAd();

    void showRewardAd();
}
