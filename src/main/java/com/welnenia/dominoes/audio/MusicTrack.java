/*
 * Wraps a libGDX Music stream for one internal path and skips each call while no stream exists.
 * prepare creates the stream once; stop disposes of it and drops it, after which pause and play do
 * nothing until restartLooping builds a fresh stream at 0.7 volume and loops it. Exceptions from
 * the backend are printed and swallowed.
 */
package com.welnenia.dominoes.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicTrack extends AudioAsset {
		
	Music music;
	boolean loaded;

	public MusicTrack(String path) {
		loaded = false;
		this.path = path;
	}
	
	public boolean isPlaying(){
		if(music != null){
			return music.isPlaying();
		}
		return false;
	}

	public void prepare() {
		if (loaded) {
			return;
		}
		loaded = true;
		music = Gdx.audio.newMusic(Gdx.files.internal(path));			
	}

		
	
	public void pause() {
		try {
			if (music != null) {
				music.pause();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disposes of any existing stream first, so the old and the new stream never play together.
	 */
	public void restartLooping() {
		try {
			if (music != null) {
				music.dispose();
			}
			music = Gdx.audio.newMusic(Gdx.files.internal(path));
			music.setVolume(0.7f);
			music.play();
			music.setLooping(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void play() {
		try {
			if (music != null) {
				music.play();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		try {
			if (music != null) {
				music.stop();
				music.dispose();
				music = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
