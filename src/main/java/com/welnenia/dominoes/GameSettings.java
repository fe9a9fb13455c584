package com.welnenia.dominoes;

/**
 * Sound, video and loading settings; no volume range is fixed here.
 */
public interface GameSettings {

    boolean isSoundEnabled();

    boolean isVideoReady();

    void setVolume(int volume);

    void setLoadingVisible(boolean b);

    void playSound();

    void stopMusic();
}
