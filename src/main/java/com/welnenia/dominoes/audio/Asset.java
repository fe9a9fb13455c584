/*
 * Abstract base for one audio file, keyed by its internal path in name; subclasses load it either
 * directly or through a libGDX AssetManager, and the static factories build the sound or music
 * subtype from a path.
 */
package com.welnenia.dominoes.audio;

import com.badlogic.gdx.assets.AssetManager;

public abstract class Asset {
    String name;

    public abstract void finished(AssetManager paramAssetManager);

    public abstract void dispose(AssetManager paramAssetManager);

    public abstract void load();

    public abstract void loading(AssetManager paramAssetManager);

    public String getName() {
        return this.name;
    }

    public static SoundAsset registerSoundAsset(String paramString) {
        return new SoundAsset(paramString);
    }

    public static MusicAsset registerMusicAsset(String paramString) {
        return new MusicAsset(paramString);
    }

}
