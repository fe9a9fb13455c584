package com.welnenia.dominoes;

/**
 * Interstitial and video ads and the loading view; no volume range is fixed here.
 */
public interface GameSettings {

    boolean hasInterstitialAdsReady();

    boolean isVideoReady();

    void setVolume(int volume);

    void setLoadingVisible(boolean b);

    void showInterstitial();

    void showVideoAds();
}
