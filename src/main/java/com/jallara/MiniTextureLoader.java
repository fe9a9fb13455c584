/*
 * Loads a Texture in two phases through MiniFileTextureData, which receives the loader's scale.
 * loadAsync decodes the file into a Pixmap, wraps it in texture data and prepares it, and keeps
 * everything in the shared loaderInfo. loadSync then turns that prepared data into a Texture on
 * the rendering thread, reusing a supplied texture when there is one, and applies filter and wrap
 * settings. loaderInfo holds a single load at a time between the two calls.
 */
package com.jallara;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.welnenia.dominoes.loader.texture.MiniFileTextureData;

public class MiniTextureLoader  extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
    public MiniTextureLoader(FileHandleResolver resolver) {
        this(resolver, 0.8F);
    }

    /**
     * Per-instance state handed from loadAsync to loadSync; each loadAsync call overwrites it.
     */
    TextureLoaderInfo loaderInfo = new TextureLoaderInfo();
    final float scale ;

    public MiniTextureLoader(FileHandleResolver resolver , float scaleParam) {
        super(resolver);
        this.scale = scaleParam;
        // copyToPOT is static, so creating any of these loaders sets it for all later
        // MiniFileTextureData use.
        MiniFileTextureData.copyToPOT = true;
    }

    static public class TextureLoaderInfo {
        String fileName;
        MiniFileTextureData textureData;
        Texture texture;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter ) {
        loaderInfo.fileName = fileName;
        // Prebuilt texture data in the parameter is rejected with an exception, because the data
        // is always built from the file.
        if (parameter != null && parameter.textureData != null) {
            throw  new GdxRuntimeException("干他妈的张三");
        }
        Pixmap.Format format = null;
        // Reset so a texture from an earlier load is not reused; only parameter.texture can set
        // it.
        loaderInfo.texture = null;
        if (parameter != null) {
            format = parameter.format;
            loaderInfo.texture = parameter.texture;
        }
        loaderInfo.textureData = new MiniFileTextureData(file,
                new Pixmap(file), format, false ,scale);
            // 先把图片扔一边加载

        if (!loaderInfo.textureData.isPrepared()) {
            loaderInfo.textureData.prepare();
        }
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        if (loaderInfo == null)
            return null;
        Texture texture = loaderInfo.texture;
        if (texture != null) {
            // An existing Texture object is reloaded in place with the new data, so code holding
            // that object sees the new image.
            texture.load(loaderInfo.textureData);
        } else {
            texture = new Texture(loaderInfo.textureData);
        }
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file,
                                                  TextureLoader.TextureParameter parameter) {
        // Null means there are no dependencies to load first.
        return null;
    }
}
