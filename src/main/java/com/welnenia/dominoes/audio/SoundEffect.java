/*
 * Wraps a libGDX Sound read from an internal path. load creates it at most once per instance; if
 * creation fails, sound stays null and play and loop return -1 with no error. Playback volume is
 * volume times scale, both 1 by default.
 */
package com.welnenia.dominoes.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundEffect extends AudioAsset  {

	public Sound sound;
	float volume = 1f;
	boolean loaded = false;
	float scale=1f;

	public SoundEffect(String p) {
		path = p;
	}

	public void load() {
		if (loaded)
			return;

		try {
			sound = Gdx.audio.newSound(Gdx.files.internal(path));

		} catch (Exception e) {
			e.printStackTrace();
		}

		loaded = true;

	}

	public long play() {
		if (sound != null) {
			try {
				return sound.play(volume * scale);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		} 
		return -1;
	}

	public long loop() {
		if (sound != null) {
			try {
				return sound.loop(volume * scale);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		} 
		return -1;
	}
}
