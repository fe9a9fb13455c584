package com.welnenia.dominoes.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.welnenia.dominoes.loader.texture.MiniFileTextureData;

/** Asset loader for {@link Texture} instances. The pixel data is loaded asynchronously into a scaled texture data. The texture
 * is then created on the rendering thread, synchronously. Passing a {@link TextureParameter} allows one to specify the format,
 * minFilter, magFilter, wrapU and wrapV; a parameter carrying its own texture data is rejected.
 * 
 * @see TextureParameter */
public class AsyncTextureLoader extends AsynchronousAssetLoader<Texture, TextureParameter> {
	/**
	 * A single shared state, so loadAsync and the following loadSync must be for the same file,
	 * with no other load on this instance in between.
	 */
	LoadState state = new LoadState();
    final float scale;
    public AsyncTextureLoader (FileHandleResolver resolver) {
        // Defaults to a scale of 0.5.
        this(resolver, 0.5f);
    }
	public AsyncTextureLoader (FileHandleResolver resolver, float scale ) {
		super(resolver);
        this.scale = scale;
        // This is a static flag, so once any loader is built it stays set for every
        // MiniFileTextureData.
        MiniFileTextureData.copyToPOT = true;
    }

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		state.fileName = fileName;
		if(parameter != null && parameter.textureData != null){
			throw new GdxRuntimeException("干他妈的张三");
		} else {
			Format format = null;
			// Cleared so that a texture from an earlier load is not reloaded into.
			state.texture = null;
			if (parameter != null) {
				format = parameter.format;
				// A texture given in the parameter is refilled in loadSync instead of creating a
				// new one.
				state.texture = parameter.texture;
			}
			// The pixmap is decoded here, off the rendering thread. Mipmaps are always off,
			// whatever the parameter asks.
			state.textureData = new MiniFileTextureData(file, new Pixmap(file), format, false, scale);
		}
		// Preparing here leaves only the GPU upload for loadSync.
		if (!state.textureData.isPrepared()) state.textureData.prepare();
		
	}

	@Override
	public Texture loadSync (AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
		if(state == null) return null;
		Texture texture = state.texture;
		if (texture != null) {
			texture.load(state.textureData);
		} else {
			texture = new Texture(state.textureData);
		}
		// Filter and wrap are set only when a parameter is given; otherwise the Texture defaults
		// stay.
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
			texture.setWrap(parameter.wrapU, parameter.wrapV);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureParameter parameter) {
		// A texture file has no dependencies.
		return null;
	}
	
	static public class LoadState {
		MiniFileTextureData textureData;
		Texture texture;
		String fileName;
	}
}
