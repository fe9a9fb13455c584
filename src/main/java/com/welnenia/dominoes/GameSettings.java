package com.welnenia.dominoes;

/**
 * Interstitial and video ads, the loading view and the stored orientation.
 */
public interface GameSettings {

    boolean hasInterstitialAdsReady();

    boolean isVideoReady();

    void setOrientation(int orientation);

    void setLoadingVisible(boolean b);

    void showInterstitial();

    void showVideoAds();
}
