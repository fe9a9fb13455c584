/*
 * A static, app-wide audio controller. prepare() resets state, creates and loads the single
 * background track and a fixed set of sound effects, and then creates the queues that mark the
 * controller as ready. One-shot sounds go through playSound into a small bounded queue, and
 * update() drains that queue at one sound per 100 ms. Looping sounds are tracked by name so that
 * focus changes can pause and resume them together with the current music track. All state lives
 * in static fields, and update() must not run before prepare() because it reads soundQueue without
 * a null check.
 */
package com.welnenia.dominoes.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioProcess {
    public static Queue<String> musicQueue;
    /**
     * Null until prepare(), so playOrQueue refuses every sound before then. After that its
     * capacity is 2, so a third pending sound is dropped by offer() instead of waiting.
     */
    public static Queue<String> soundQueue;
    /**
     * Keyed by short names such as "draw0"; each value holds the internal file path as its name.
     */
    public static HashMap<String, SoundAsset> soundAssets = new HashMap<String, SoundAsset>();
    public static HashMap<String, MusicAsset> musicAssets = new HashMap<String, MusicAsset>();
    /**
     * Maps a music key to its file path; stopMusic(String) uses it only to check that the key is
     * registered.
     */
    public static HashMap<String, String> musics = new HashMap<String, String>();
    /**
     * Empty rather than null after clear(), so lookups with it just miss until playMusic() sets
     * "lps".
     */
    private static String currentMusicKey = "";
    /**
     * Names started through playSoundLoop; pause, resume and stopAllSound act only on the sounds
     * listed here.
     */
    private static HashSet<String> loopingSounds = new HashSet<String>();
    private static boolean focused = true;
    private static boolean prepared = false;
    /**
     * Starts at 0, so the first update() after prepare() plays a queued sound at once.
     */
    private static long lastUpdateTime = 0;

    /**
     * clear() runs first, so a repeated call re-registers fresh assets in empty maps and keeps
     * prepared false until loading is done.
     */
    public static void prepare() {
        clear();
        loadMusic();
        loadSound();
        soundQueue = new ArrayBlockingQueue<String>(2);
        musicQueue = new ArrayDeque<String>();
        // Sounds are registered and loaded once, above, on this thread.
        prepared = true;
    }

    public static boolean isPrepared() {
        return prepared;
    }

    static class SoundLoadThread extends Thread {
        @Override
        public void run() {
            super.run();
            loadSound();
        }
    }

    public static void setOnFocus(boolean focused) {
        AudioProcess.focused = focused;
        // Before prepare() the flag is only stored, since the maps and queues may not be filled
        // yet.
        if (!prepared) {
            return;
        }
        // On regaining focus, only the current track resumes; losing focus pauses every registered
        // track.
        if (AudioProcess.focused) {
            resumeMusic();
            resumeAllSound();
        } else {
            pauseAllSound();
            pauseAllMusic();
        }
    }

    /**
     * The id must come from a loop() or play() of the same sound; an unknown name is ignored.
     */
    public static void setPitch(long id, float pitch, String soundName) {
        SoundAsset asset = getSoundAsset(soundName);
        if (asset != null) {
            asset.setPitch(id, pitch);
        }
    }

    public static void setVolume(long id, float volume, String soundName) {
        SoundAsset asset = getSoundAsset(soundName);
        if (asset != null)
            asset.setVolume(id, volume);
    }

    public static SoundAsset getSoundAssets(String key) {
        return soundAssets.get(key);
    }

    /**
     * Each call replaces the entries with new, unloaded assets, and then loads each one
     * synchronously through Gdx.audio.newSound.
     */
    public static void loadSound() {
        soundAssets.put("change_dec", Asset.registerSoundAsset("audio/sound/change_dec.ogg"));
        soundAssets.put("deck_appear", Asset.registerSoundAsset("audio/sound/deck_appear.ogg"));
        soundAssets.put("draw0", Asset.registerSoundAsset("audio/sound/draw0.ogg"));
        soundAssets.put("draw1", Asset.registerSoundAsset("audio/sound/draw1.ogg"));
        soundAssets.put("drawboneyard0", Asset.registerSoundAsset("audio/sound/drawboneyard0.ogg"));
        soundAssets.put("gameEnd", Asset.registerSoundAsset("audio/sound/gameEnd.ogg"));
        soundAssets.put("handEnd", Asset.registerSoundAsset("audio/sound/handEnd.ogg"));
        soundAssets.put("locked", Asset.registerSoundAsset("audio/sound/locked.ogg"));
        soundAssets.put("score", Asset.registerSoundAsset("audio/sound/score.ogg"));
        soundAssets.put("unlock", Asset.registerSoundAsset("audio/sound/unlock.ogg"));
        soundAssets.put("button", Asset.registerSoundAsset("audio/sound/button.ogg"));
        soundAssets.put("tiger", Asset.registerSoundAsset("audio/sound/tiger.ogg"));

        for (SoundAsset soundAsset : soundAssets.values()) {
            soundAsset.load();
        }
    }

    /**
     * The sound is only queued here; it plays when a later update() polls it.
     */
    public static void playSound(String name, float volume) {
        if (name == null) return;
        playOrQueue(name, false);
    }

    public static void playSound(String name) {
        if (name == null) return;
        playOrQueue(name, false);
    }

    /**
     * stopSoundLoop runs first and removes the name, so add() then succeeds for any non-null name.
     * Calling this twice with "tiger" stops the first loop and leaves one new loop playing. The
     * volume is stored on the asset and also applies to later play() calls.
     */
    public static long playSoundLoop(String name, float volume) {
        stopSoundLoop(name);
        if (name == null) return -1;
        if (loopingSounds.add(name))
            return playOrQueueWithVolume(name, true, volume);
        return -1;
    }

    /**
     * Sound.stop() stops every instance of this sound, including one-shots started by update().
     */
    public static void stopSoundLoop(String name) {
        loopingSounds.remove(name);
        if (name != null && soundAssets.get(name) != null) {
            soundAssets.get(name).stop();
        }
    }

    /**
     * Only tracked loops are stopped. The set is emptied afterwards, so later focus changes do not
     * resume them.
     */
    public static void stopAllSound() {
        for (String soundName : loopingSounds) {
            if (soundName != null && soundAssets.get(soundName) != null) {
                soundAssets.get(soundName).stop();
            }
        }
        loopingSounds.clear();
    }

    public static void pauseAllSound() {
        for (String soundName : loopingSounds) {
            if (soundName != null && soundAssets.get(soundName) != null) {
                soundAssets.get(soundName).pause();
            }
        }
    }

    public static void resumeAllSound() {
        for (String soundName : loopingSounds) {
            if (soundName != null && soundAssets.get(soundName) != null) {
                soundAssets.get(soundName).resume();
            }
        }
    }

    /**
     * Starts a new loop of every tracked sound at its stored volume; the returned ids are
     * discarded.
     */
    public static void playAllSound() {
        for (String soundName : loopingSounds) {
            if (soundName != null) {
                if (soundName.contains("draw")) {
                    playOrQueue(soundName, true);
                } else {
                    playOrQueue(soundName, true);
                }
            }
        }
    }

    /**
     * With now false, the name is offered to the queue and -1 comes back whether or not the queue
     * had room. With now true, the sound loops at once and its instance id is returned. Both paths
     * return -1 before prepare() or while the sound setting is off.
     */
    private static long playOrQueue(String name, boolean now) {
        if (soundQueue == null)
            return -1;
        if (!com.welnenia.dominoes.data.SettingDataUtil.getSound())
            return -1;
        SoundAsset asset = getSoundAsset(name);
        if (!now) {
            if (!soundQueue.offer(name)) {
                return -1;
            }
            return -1;
        } else {
            return asset.loop();
        }
    }

    /**
     * Same as playOrQueue, except that the clamped volume is first stored on the asset.
     */
    private static long playOrQueueWithVolume(String name, boolean now, float volume) {
        if (soundQueue == null) {
            return -1;
        }
        if (!com.welnenia.dominoes.data.SettingDataUtil.getSound()) {
            return -1;
        }
        SoundAsset asset = getSoundAsset(name);
        if (asset != null) {
            asset.setVolume(volume);
        }
        if (!now) {
            if (!soundQueue.offer(name)) {
                return -1;
            }
            return -1;
        } else {
            return asset.loop();
        }
    }

    /**
     * Meant to be called every frame. For example, if lastUpdateTime is 950, a call at 1050 waits
     * because the difference is only 100, and a call at 1060 polls and plays the next sound.
     */
    public static void update() {
        if (soundQueue.isEmpty()) {
            return;
        }
        // Play at most one queued sound every 100 ms
        if (System.currentTimeMillis() - lastUpdateTime > 100) {
            String keyName = soundQueue.poll();
            SoundAsset asset = getSoundAsset(keyName);
            if (null != asset) {
                asset.play();
            }
            // The timestamp is taken after play(), so the 100 ms gap is measured from when the
            // call returns.
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    private static SoundAsset getSoundAsset(String name) {
        return soundAssets.get(name);
    }

    /**
     * Drops pending one-shot sounds only; running loops and music continue.
     */
    public static void reset() {
        if (soundQueue != null) {
            soundQueue.clear();
        }
    }

    /**
     * The maps are emptied without disposing their assets, so destory() must run first for it to
     * reach them. loopingSounds and musics are left as they are.
     */
    public static void clear() {
        if (soundQueue != null) {
            soundQueue.clear();
        }
        soundAssets.clear();
        musicAssets.clear();
        prepared = false;
        currentMusicKey = "";
    }

    /**
     * The track is disposed but currentMusicKey is kept, so resumeMusic() then finds no Music and
     * does nothing until playMusic() runs.
     */
    public static void stopMusic() {
        if (currentMusicKey == null)
            return;
        stopMusicAsset(currentMusicKey);
    }

    /**
     * Only "lps" is ever started. A paused track does not count as playing, and
     * MusicAsset.playMusic recreates the Music, so calling this while paused restarts the track
     * from the beginning.
     */
    public static void playMusic() {
        if (hasPlayingMusic()) {
            return;
        }
        if (musicAssets.get("lps") == null) {
            return;
        }
        musicAssets.get("lps").playMusic();
        currentMusicKey = "lps";
    }

    public static void pauseMusic() {
        if (musicAssets.get(currentMusicKey) != null) {
            musicAssets.get(currentMusicKey).pauseMusic();
        }
    }

    public static void resumeMusic() {
        if (musicAssets.get(currentMusicKey) != null) {
            musicAssets.get(currentMusicKey).resumeMusic();
        }
    }

    /**
     * True only while some track is actually playing; paused and stopped tracks return false.
     */
    private static boolean hasPlayingMusic() {
        for (MusicAsset asset : musicAssets.values()) {
            if (asset.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only if key is the current track and is registered in musics. For example,
     * stopMusic("lps") after playMusic() stops it, while stopMusic("x") does nothing.
     */
    public static void stopMusic(String key) {
        if (currentMusicKey.equals(key) == false)
            return;
        String name = musics.get(key);
        if (name != null) {
            stopMusicAsset(key);
        }
    }

    private static void stopMusicAsset(String name) {
        if (musicAssets.get(name) != null) {
            musicAssets.get(name).stopMusic();
        }
    }

    public static void pauseAllMusic() {
        for (MusicAsset asset : musicAssets.values()) {
            asset.pauseMusic();
        }
    }

    public static void stopAllMusic() {
        for (MusicAsset asset : musicAssets.values()) {
            asset.stopMusic();
        }
    }

    /**
     * Lists the internal "sfx" folder, which is separate from the audio/sound paths that loadSound
     * registers.
     */
    public static FileHandle[] getAllSoundName() {
        return Gdx.files.internal("sfx").list();
    }

    public static FileHandle[] getAllMusciName() {
        return Gdx.files.internal("music").list();
    }

    /**
     * Native resources are released, but the references and loaded flags stay set, so load() will
     * not recreate them; prepare() builds new assets instead.
     */
    public static void destory() {
        for (MusicAsset asset : musicAssets.values()) {
            if (asset.music != null) asset.music.dispose();
        }
        for (SoundAsset soundAsset : soundAssets.values()) {
            if (soundAsset.sound != null) soundAsset.sound.dispose();
        }
    }

    /**
     * The path is stored in musics and its asset in musicAssets under the same key, "lps". Any
     * exception is printed, which leaves whatever was registered before it.
     */
    private static void loadMusic() {
        try {
            musics.put("lps", "audio/bgm/lps.ogg");

            MusicAsset asset = new MusicAsset(musics.get("lps"));
            musicAssets.put("lps", asset);
            for (MusicAsset musicAsset : musicAssets.values()) {
                musicAsset.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
