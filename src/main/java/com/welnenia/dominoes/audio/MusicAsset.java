/*
 * Wraps one streamed libGDX Music for an internal file path. It can be created directly by load()
 * or playMusic(), or handled through an AssetManager with loading(), finished() and dispose().
 * playMusic() always builds a new instance and stopMusic() disposes it, while pause and resume
 * keep the same instance. Most errors are printed rather than thrown.
 */
package com.welnenia.dominoes.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public class MusicAsset extends Asset {
    /**
     * Set by load() and cleared only by dispose(AssetManager), which lets load() create the Music
     * again.
     */
    boolean loaded = false;
    Music music;

    public MusicAsset(Music paramMusic, String paramString) {
        this.music = paramMusic;
        this.name = paramString;
    }

    public MusicAsset(String paramString) {
        this.name = paramString;
    }

    /**
     * Reuses the current instance at volume 0.4; if music is null, the resulting exception is
     * caught and printed.
     */
    public void playMusicLoop() {
        try {
            if (!(this.music.isLooping())) {
                this.music.setLooping(true);
            }
            this.music.setVolume(0.4f);
            this.music.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes any existing instance and opens the file again, so the track always starts from the
     * beginning at volume 0.7.
     */
    public void playMusic() {
        try {
            if (music != null) {
                music.dispose();
            }
            this.music = Gdx.audio.newMusic(Gdx.files.internal((this.name)));
            this.music.setVolume(0.7f);
            this.music.play();
            this.music.setLooping(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseMusic() {
        try {
            if (music != null) {
                music.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls play() on the same instance, so a paused track continues from where it stopped.
     */
    public void resumeMusic() {
        try {
            if (music != null) {
                music.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Music is disposed and the reference cleared; only playMusic() creates a fresh one
     * afterwards.
     */
    public void stopMusic() {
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

    public boolean isPlaying() {
        if (music != null) {
            return music.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void load() {
        // loaded is set before newMusic runs, so if that call throws, later calls skip the work;
        // the exception itself reaches the caller.
        if (this.loaded) {
            return;
        }
        this.loaded = true;
        this.music = Gdx.audio.newMusic(Gdx.files.internal((this.name)));
    }

    @Override
    public void finished(AssetManager paramAssetManager) {
        // Takes the manager's Music only once this path reports as loaded; otherwise the current
        // reference is kept.
        if (paramAssetManager.isLoaded(this.name)) {
            this.music = paramAssetManager.get(this.name, Music.class);
        }
    }

    @Override
    public void dispose(AssetManager paramAssetManager) {
        if (music != null) {
            // The manager unloads only an instance it owns; an instance created by load() or
            // playMusic() is disposed directly instead.
            if (paramAssetManager != null && paramAssetManager.isLoaded(this.name, Music.class)
                    && paramAssetManager.get(this.name, Music.class) == music) {
                paramAssetManager.unload(this.name);
            } else {
                music.dispose();
            }
            music = null;
            loaded = false;
        }
    }

    @Override
    public void loading(AssetManager paramAssetManager) {
        // An already loaded path is unloaded first, so the load request always starts a new load.
        if (paramAssetManager.isLoaded(this.name, Music.class)) {
            paramAssetManager.unload(this.name);
            paramAssetManager.load(this.name, Music.class);
        } else {
            paramAssetManager.load(this.name, Music.class);
        }
    }

}
