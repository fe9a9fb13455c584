/*
 * Loads a texture through MiniFileTextureData at a fixed scale. loadAsync decodes and resizes the
 * pixmap into the shared info field, and loadSync then turns it into a texture, so the two calls
 * must be paired and handle one file at a time.
 */
package com.welnenia.dominoes.loader.texture;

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

public class MiniTextureLoader extends
		AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
	static public class TextureLoaderInfo {
		String filename;
		MiniFileTextureData data;
		Texture texture;
	}

	final float scale;
	TextureLoaderInfo info = new TextureLoaderInfo();

	public MiniTextureLoader(FileHandleResolver resolver, float scale) {
		super(resolver);
		this.scale = scale;
		// Sets a static flag, so from then on every MiniFileTextureData rounds scaled sizes up to
		// powers of two when Gdx.gl20 is null.
		MiniFileTextureData.copyToPOT = true;
	}

	public MiniTextureLoader(FileHandleResolver resolver) {
		this(resolver, 0.5f);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName,
			FileHandle file, TextureLoader.TextureParameter parameter) {
		info.filename = fileName;
		if (parameter == null || (parameter != null && parameter.textureData == null)) {
			Pixmap.Format format = null;
			info.texture = null;

			if (parameter != null) {
				format = parameter.format;
				info.texture = parameter.texture;
			}
			

			// Passing a decoded pixmap makes the constructor resize it at once, so prepare only
			// marks the data ready; mipmaps are always off.
			info.data = new MiniFileTextureData(file, new Pixmap(file), format,
					false, scale);
			if (!info.data.isPrepared())
				info.data.prepare();

			 
		} else
			throw new GdxRuntimeException("干他妈的王小明");
	}

	@Override
	public Texture loadSync(AssetManager manager, String fileName,
			FileHandle file, TextureLoader.TextureParameter parameter) {
		if (info == null)
			return null;
		Texture texture = info.texture;
		if (texture != null) {
			// A texture given in the parameter is reloaded with the new data instead of a new
			// texture being created.
			texture.load(info.data);
		} else {
			texture = new Texture(info.data);
		}
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file, TextureLoader.TextureParameter parameter) {
		return null;
	}
}
