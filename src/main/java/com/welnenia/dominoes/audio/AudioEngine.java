/*
 * Keeps the game's sound effects and music tracks in static maps keyed by short names, and plays
 * them. init must run first: it clears state, loads the one music track and every effect, then
 * creates a two-slot play queue; before that, playSound does nothing because the queue is null.
 * playSound only puts a name in the queue, and playNextQueued, which has to be called again and
 * again, plays at most one queued effect per call, spaced more than 100 ms apart. currentTrack
 * records which track pause, resume and stop act on.
 */
package com.welnenia.dominoes.audio;

import com.welnenia.dominoes.preferences.SettingsData;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioEngine {
	/**
	 * Effect names waiting to play; capacity 2 once init runs, and null before that, which
	 * playOrQueue treats as not ready.
	 */
	public static Queue<String> playQueue;
	/**
	 * Time in milliseconds of the last queued playback, which playNextQueued compares against the
	 * 100 ms gap.
	 */
	private static long lastPlayTime = 0;
	public static Queue<String> backlog;

	public static HashMap<String, SoundEffect> soundEffects = new HashMap<String, SoundEffect>();

	public static HashMap<String, MusicTrack> musicTracks = new HashMap<String, MusicTrack>();

	/**
	 * Track key to internal file path; loadMusicTracks fills the "lps" entry.
	 */
	public static HashMap<String, String> assetPaths = new HashMap<String, String>();

	/**
	 * Key of the track last started; an empty key finds no map entry, so pause, resume and stop
	 * then do nothing.
	 */
	private static String currentTrack = "";

	private static HashSet<String> activeNames = new HashSet<String>();

	private static boolean enabled = true;

	private static boolean engineReady = false;

	/**
	 * Leaves playQueue in place but empty; init replaces it with a new queue afterwards.
	 */
	public static void reset() {
		if (playQueue != null)
			playQueue.clear();
		soundEffects.clear();
		musicTracks.clear();
		engineReady = false;
        currentTrack = "";
	}

	private static SoundEffect findSound(String n) {
		return soundEffects.get(n); 
	}


	/**
	 * Checks every registered track, so a track playing under any key stops playBackgroundMusic
	 * from restarting music.
	 */
	private static boolean isAnyMusicPlaying() {
		Iterator<MusicTrack> i = musicTracks.values().iterator();
		while (i.hasNext()) {
			if (i.next().isPlaying()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An exception here is printed and swallowed, so the map keeps whatever was put in before the
	 * failure.
	 */
	private static void loadMusicTracks() {
		try {
			assetPaths.put("lps", "audio/bgm/lps.ogg");
			MusicTrack lpsbgm = new MusicTrack(assetPaths.get("lps"));
			musicTracks.put("lps", lpsbgm);
			for (MusicTrack mt : musicTracks.values()) {
				mt.prepare();
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

	/**
	 * Thread that runs loadSounds once it is started.
	 */
	static class AudioLoader extends Thread {
		public void run() {
			super.run();
			loadSounds();  
		}
	}

	/**
	 * Registers twelve effects by name and then loads each one; putting a name again replaces the
	 * earlier SoundEffect with a new, unloaded one.
	 */
	public static void loadSounds() {
		soundEffects.put("change_dec", 	AudioAsset.createSound("audio/sound/change_dec.ogg"));
		soundEffects.put("deck_appear", AudioAsset.createSound("audio/sound/deck_appear.ogg"));
		soundEffects.put("draw0", 		AudioAsset.createSound("audio/sound/draw0.ogg"));
		soundEffects.put("draw1", 		AudioAsset.createSound("audio/sound/draw1.ogg"));
		
		soundEffects.put("drawboneyard0", 	AudioAsset.createSound("audio/sound/drawboneyard0.ogg"));
		soundEffects.put("gameEnd", 		AudioAsset.createSound("audio/sound/gameEnd.ogg"));
		soundEffects.put("handEnd", 		AudioAsset.createSound("audio/sound/handEnd.ogg"));
		soundEffects.put("locked", 			AudioAsset.createSound("audio/sound/locked.ogg"));	
			
		soundEffects.put("score", 		AudioAsset.createSound("audio/sound/score.ogg"));
		soundEffects.put("unlock", 		AudioAsset.createSound("audio/sound/unlock.ogg"));
		soundEffects.put("button", 		AudioAsset.createSound("audio/sound/button.ogg"));
		soundEffects.put("tiger", 		AudioAsset.createSound("audio/sound/tiger.ogg"));
		
		for (SoundEffect se : soundEffects.values()) {
			se.load();
		}	
	}
	
	public static void init() {

		reset();
		loadMusicTracks();
		loadSounds();
		// With capacity 2, offer fails once two names are waiting, and playOrQueue ignores that
		// result, so the extra name is not queued.
		playQueue = new ArrayBlockingQueue<String>(2);
		backlog = new ArrayDeque<String>();
		engineReady = true;
	}

	/**
	 * Pause keeps the stream, so resumeCurrent continues from the same point.
	 */
	public static void pauseCurrent() {

		if (musicTracks.get(currentTrack) != null)
			musicTracks.get(currentTrack).pause();

	}

	public static void resumeCurrent() {
		
		if (musicTracks.get(currentTrack) != null)
			musicTracks.get(currentTrack).play();
		
	}
	
	
	/**
	 * The track's stop disposes its stream, so resumeCurrent then does nothing until
	 * playBackgroundMusic builds a new one.
	 */
	public static void stopCurrent() {

		if (currentTrack != null) {
			stopTrack(currentTrack);
		}
	}

	private static void stopTrack(String track) {

		if (musicTracks.get(track) != null)
			musicTracks.get(track).stop();

	}

	/**
	 * Starts "lps" only when nothing is playing, so repeated calls don't restart the music;
	 * restartLooping works even after a stop.
	 */
	public static void playBackgroundMusic() {
        if (!isAnyMusicPlaying() && musicTracks.get("lps") != null) {
            musicTracks.get("lps").restartLooping();
    		currentTrack = "lps";
		}
	}

	
	
	public static void playSound(String n) {
		
		if (n != null) {
			playOrQueue(n, false);
		}
	}
	


	/**
	 * Returns -1 when the engine is not initialised or sound is off; non-looping names go into the
	 * queue and also return -1, while looping plays at once and returns the sound id that loop
	 * returns.
	 */
	private static long playOrQueue(String name, boolean looping) {

		if(playQueue == null){
			return -1;
		}
		
		if(!SettingsData.isSoundOn()){
			return -1;
		}
		SoundEffect se = findSound(name);
		
		if (!looping) {
			// ask if the queue is full
			if (!playQueue.offer(name)) {
			}
		} else
			return se.loop();
			
		return -1;
	}

public static void playNextQueued(){
		
		if(playQueue.isEmpty())			//nothing queued
			return;							
		
																		
		if(System.currentTimeMillis() - lastPlayTime > 100){		//100 millisecond delay between sound playbacks from the queue 
			
			// A name is polled only after the delay has passed, so it waits in the queue rather
			// than being skipped.
			String qn 			= playQueue.poll();
			SoundEffect qse = findSound(qn);					

			// An unknown name is still taken from the queue and still resets the delay timer,
			// without any sound.
			if (qse != null)
				qse.play();
			lastPlayTime = System.currentTimeMillis();
		} 
	}


}
