/*
 * Game-facing layer that turns effect types into clip names and checks the user's sound and music
 * settings before handing playback to AudioEngine. Every music call except stopBgm returns early
 * when music is off; stopBgm has no check, so it stops the track whatever the setting.
 */
package com.welnenia.dominoes.audio;

import com.welnenia.dominoes.preferences.SettingsData;

import java.util.Random;

public class AudioManager {


	public static void stopBgm() {
		AudioEngine.stopCurrent();
	}
	
	public static void playBgm(){
		if(!SettingsData.isMusicOn()){
			return;
		}	
		AudioEngine.playBackgroundMusic();
	}
	
	public static void pauseBgm() {
				
		if(!SettingsData.isMusicOn()){
			return;
		}		
		AudioEngine.pauseCurrent();
	}
	
	public static void resumeBgm() {
		
		if(!SettingsData.isMusicOn()){
			return;
		}
		AudioEngine.resumeCurrent();
	}

	public static void play(AudioType id) {
		playEffect(id, 1);
	}
	
	public static void playEffect(AudioType id, int num) {
	
	switch (id) {
	case change_dec:
			playClip("change_dec");
			break;
	case deck_appear:
			playClip("deck_appear");
			break;
	case drawboneyard0:
			playClip("drawboneyard0");
			break;
	case locked:
			playClip("locked");
			break;
	case score:
			playClip("score");
			break;
	case unlock:
			playClip("unlock");
			break;
	case button:
			playClip("button");
			break;
	case handEnd:
			playClip("handEnd");
			break;
			
	// Plays draw0 or draw1 at random, since nextInt(2) yields 0 or 1.
	case draw:
			Random generatord				= new Random();
			int drawAudioi					= generatord.nextInt(2);
			AudioManager.playClip("draw" + drawAudioi);
			break;
	case gameEnd:
			playClip("gameEnd");
			break;
	case tiger:
			playClip("tiger");
			break;
	}
	
	}

	/**
	 * The sound setting is checked here and again in AudioEngine.playOrQueue before the name is
	 * queued.
	 */
	private static void playClip(String clip){
		
		if(!SettingsData.isSoundOn()){
			return;		
		}		
		AudioEngine.playSound(clip);	
	}
	
	public enum AudioType {

		change_dec, deck_appear, draw, drawboneyard0, locked, score, unlock, button, handEnd, gameEnd, tiger
	}
	
}
