/*
 * Wraps one short libGDX Sound effect. play() and loop() use the stored volume, clamped to 0 to 1,
 * multiplied by gain, and they return an instance id that setVolume(long, float) and setPitch can
 * target later. Like MusicAsset, it loads directly in load() or through an AssetManager. Failures
 * are printed, and play or loop return -1 when no Sound exists.
 */
package com.welnenia.dominoes.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class SoundAsset extends Asset {
    /**
     * Persists between plays and is shared by play() and loop(); play(float) ignores it.
     */
    float volume = 1f;
    boolean loaded = false;
    /**
     * Fixed at 1 here and multiplied into every play and loop volume.
     */
    float gain = 1f;
    public Sound sound;

    public SoundAsset(Sound paramSound, String paramString) {
        this.sound = paramSound;
        this.name = paramString;
    }

    public SoundAsset(String paramString) {
        this.name = paramString;
    }

    /**
     * @param paramFloat set sound volume,paramFloat value (0~1)
     */
    public void setVolume(float paramFloat) {
        paramFloat = MathUtils.clamp(paramFloat, 0f, 1f);
        this.volume = paramFloat;
    }

    /**
     * Changes only the given playing instance and leaves the stored volume untouched; a null sound
     * causes an exception that is caught and printed.
     */
    public void setVolume(long paramId, float paramFloat) {
        paramFloat = MathUtils.clamp(paramFloat, 0f, 1f);
        try {
            this.sound.setVolume(paramId, paramFloat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With volume 0.5 and gain 1, the sound plays at 0.5 and the new instance id is returned, or
     * -1 on failure.
     */
    public long play() {
        if (this.sound != null) {
            try {
                return this.sound.play(this.volume * gain);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Sound.stop() stops every playing instance of this sound.
     */
    public void stop() {
        if (this.sound != null) {
            try {
                this.sound.stop();
                System.out.println("pause");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        if (this.sound != null) {
            try {
                this.sound.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the looping instance's id, which AudioProcess hands back from playSoundLoop.
     */
    public long loop() {
        if (this.sound != null) {
            try {
                return this.sound.loop(this.volume * gain);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void resume() {
        if (this.sound != null) {
            try {
                this.sound.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument is clamped, so 1.4 becomes 1.0. Unlike play(), this method has no try block, so
     * playback exceptions reach the caller.
     */
    public long play(float paramFloat) {
        paramFloat = MathUtils.clamp(paramFloat, 0f, 1f);

        if (this.sound == null) {
            return -1;
        }
        return this.sound.play(paramFloat * gain);
    }

    public void setPitch(long paramLong, float paramFloat) {
        try {
            // Throwable is caught, so even errors from the backend are only printed.
            this.sound.setPitch(paramLong, paramFloat);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void load() {
        if (this.loaded) {
            return;
        }
        // A failed load is printed and loaded is still set, so the sound stays null, no retry
        // happens, and play() and loop() return -1.
        try {
            this.sound = Gdx.audio.newSound(Gdx.files.internal((this.name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loaded = true;
    }

    @Override
    public void finished(AssetManager paramAssetManager) {
        if (paramAssetManager.isLoaded(this.name)) {
            this.sound = paramAssetManager.get(this.name, Sound.class);
        }
    }

    @Override
    public void dispose(AssetManager paramAssetManager) {
        if (sound != null) {
            // The manager unloads only its own instance; a Sound created by load() is disposed
            // directly, and loaded is reset so it can be loaded again.
            if (paramAssetManager != null && paramAssetManager.isLoaded(this.name, Sound.class)
                    && paramAssetManager.get(this.name, Sound.class) == sound) {
                paramAssetManager.unload(this.name);
            } else {
                sound.dispose();
            }
            sound = null;
            loaded = false;
        }
    }

    @Override
    public void loading(AssetManager paramAssetManager) {
        // An already loaded path is unloaded first, so a new load is always queued.
        if (paramAssetManager.isLoaded(name, Sound.class)) {
            paramAssetManager.unload(name);
            paramAssetManager.load(name, Sound.class);
        } else {
            paramAssetManager.load(name, Sound.class);
        }
    }
}
