package com.welnenia.dominoes;

/**
 * Sound and vibration settings; no volume range is fixed here.
 */
public interface GameSettings {

    boolean isSoundEnabled();

    boolean isVibrateEnabled();

    void setVolume(int volume);

    void setVibrate(boolean b);

    void playSound();

    void stopMusic();
}
