/*
 * Loads a texture atlas in two steps that share the atlasData field, so getDependencies must run
 * before load for the same file. getDependencies parses the atlas file and asks for one texture
 * per page, using that page's format, mipmap and filter settings. load then attaches the loaded
 * textures, builds the atlas, pulls the texture coordinates of each region without a split value
 * inward onto whole pixels at the loader's scale, and clears atlasData.
 */
package com.welnenia.dominoes.loader.texture;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Asset loader to load {@link TextureAtlas} instances.
 * 
 */
public class MiniTextureAtlasLoader
		extends
		SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {

	TextureAtlas.TextureAtlasData atlasData;
	final float scale;

	static public class TextureAtlasParameter extends
			AssetLoaderParameters<TextureAtlas> {
		/**
		 * Whether to flip the texture atlas vertically or not.
		 */
		public boolean flip = false;

		/** Constructor that sets flip to flip */
		public TextureAtlasParameter(boolean flip) {
			this.flip = flip;
		}

		public TextureAtlasParameter() {
		};
	}

	public MiniTextureAtlasLoader(FileHandleResolver resolver) {
		// The default scale of 0.5 matches the default of MiniTextureLoader.
		this(resolver, 0.5f);
	}

	public MiniTextureAtlasLoader(FileHandleResolver resolver, float scale) {
		super(resolver);
		this.scale = scale;
	}

	@Override
	public TextureAtlas load(AssetManager assetManager, String fileName,
			FileHandle file, TextureAtlasParameter parameter) {
		for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
			// Backslashes in the page path become forward slashes before the lookup in the asset
			// manager.
			page.texture = assetManager.get(page.textureFile.path().replaceAll(
					"\\\\", "/"), Texture.class);
		}

		TextureAtlas atlas = new TextureAtlas(atlasData);
		
		for(TextureAtlas.AtlasRegion region:atlas.getRegions()){
			
			// Regions that carry a split value keep their coordinates unchanged.
			if(region.findValue("split") != null) continue;
			float regionWidth = region.getTexture().getWidth();
			float regionHeight = region.getTexture().getHeight();

			float u = region.getU();
			float u2 = region.getU2();
			float v = region.getV();
			float v2 = region.getV2();

			// Offset by 1/4 pixel toward UV center to avoid "bleeding"
			float newU = (MathUtils.ceil(u * regionWidth * scale) + 0.25f / scale)
					/ scale / regionWidth;
			// Example with a width of 512 and scale 0.5: a u of 0.1 gives ceil(25.6)=26, plus 0.5
			// is 26.5, which is 53 full pixels, so about 0.1035; a u2 of 0.2 gives floor(51.2)=51,
			// minus 0.5 is 50.5, which is 101 pixels, so about 0.1973.
			float newU2 = (MathUtils.floor(u2 * regionWidth * scale) - 0.25f / scale)
					/ scale / regionWidth;
			float newV = (MathUtils.ceil(v * regionHeight * scale) + 0.25f / scale)
					/ scale / regionHeight;
			float newV2 = (MathUtils.floor(v2 * regionHeight * scale) - 0.25f / scale)
					/ scale / regionHeight;

			// Each axis is adjusted only when its new range would not collapse or invert.
			if (newU < newU2) {
				region.setU(newU);
				region.setU2(newU2);
			}
			if (newV < newV2) {
				region.setV(newV);
				region.setV2(newV2);
			}
		}

		// Because atlasData is cleared here, each load needs its own getDependencies call before
		// it.
		atlasData = null;
		return atlas;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle atlasFile, TextureAtlasParameter parameter) {
		FileHandle imgDir = atlasFile.parent();

		// flip falls back to false when no parameter is given.
		if (parameter != null)
			atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, parameter.flip);
		else
			atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, false);
		
		atlasData.getRegions();

		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
			TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
			params.format = page.format;
			params.genMipMaps = page.useMipMaps;
			params.minFilter = page.minFilter;
			params.magFilter = page.magFilter;
			dependencies.add(new AssetDescriptor(page.textureFile,
					Texture.class, params));
		}
		return dependencies;
	}

}
