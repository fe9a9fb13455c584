package com.welnenia.dominoes.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/** Asset loader to load a {@link TextureAtlas} instance. See {@link TextureAtlasParameter} for infos on how to set
 * options.
 *
 * The pack file and the image files that make up the atlas' regions are loaded as dependencies. Once these are available
 * the TextureAtlas is loaded and can be obtained from the {@link AssetManager#get(String)} method. */
public class ScaledTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, ScaledTextureAtlasLoader.TextureAtlasParameter> {

	/**
	 * Filled by getDependencies and read by load, so one instance handles one atlas at a time:
	 * getDependencies for an atlas must come before its load, and another atlas's getDependencies
	 * must not run in between.
	 */
	TextureAtlasData atlasData;
    final float scale;


    /**
     * Defaults to a scale of 0.5.
     */
    public ScaledTextureAtlasLoader (FileHandleResolver resolver) {
        this(resolver, 0.5f);
    }

    /**
     * The scale sets the pixel grid the UVs are snapped to: texture size times scale.
     */
    public ScaledTextureAtlasLoader (FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle atlasFile, TextureAtlasParameter parameter) {
		FileHandle imgDir = atlasFile.parent();

		// With no parameter, false is passed as the third TextureAtlasData argument.
		if (parameter != null)
			atlasData = new TextureAtlasData(atlasFile, imgDir, parameter.premultiplied);
		else
			atlasData = new TextureAtlasData(atlasFile, imgDir, false);
		atlasData.getRegions();

		Array<AssetDescriptor> dependencies = new Array();
		// One Texture dependency per page, carrying the page's format, mipmap and filter settings.
		for (Page page : atlasData.getPages()) {
            TextureParameter textureParams = new TextureParameter();
            textureParams.format = page.format;
            textureParams.genMipMaps = page.useMipMaps;
            textureParams.minFilter = page.minFilter;
            textureParams.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, textureParams));
		}

		return dependencies;
	}

	@Override
	public TextureAtlas load (AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
		for (Page page : atlasData.getPages()) {
			// Backslashes are turned into forward slashes so the lookup matches the path key the
			// dependency descriptor was registered under.
			page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
		}

		TextureAtlas atlas = new TextureAtlas(atlasData);
        // Snap non-ninepatch regions inward to the scaled pixel grid, either horizontally or, failing that, vertically
        for (AtlasRegion region : atlas.getRegions()) {
            // Regions with ninepatch splits keep their packed coordinates.
            if (region.findValue("split") != null) {
                continue;
            }
            // These are the page texture's pixel sizes, because U and V are fractions of the whole
            // texture.
            float regionWidth = region.getTexture().getWidth();
            float regionHeight = region.getTexture().getHeight();

            float left = region.getU();
            float right = region.getU2();
            float top = region.getV();
            float bottom = region.getV2();

            float regionLeft = MathUtils.ceil(left * regionWidth * scale);
            // Left edge is rounded up to a scaled pixel, then moved inward by 0.25 / scale.
            // Example: width 1024, scale 0.5, U 0.1 gives 51.2, ceil 52, then (52 + 0.5) / 0.5 /
            // 1024 = 105/1024 ≈ 0.1025.
            regionLeft = (regionLeft + 0.25f / scale) / scale / regionWidth;

            float regionRight = MathUtils.floor(right * regionWidth * scale);
            // Right edge is rounded down and moved inward. With the same numbers, U2 0.3 gives
            // 153.6, floor 153, then (153 - 0.5) / 0.5 / 1024 = 305/1024 ≈ 0.2979.
            regionRight = (regionRight - 0.25f / scale) / scale / regionWidth;

            float regionTop = MathUtils.ceil(top * regionHeight * scale);
            regionTop = (regionTop + 0.25f / scale) / scale / regionHeight;

            float regionBottom = MathUtils.floor(bottom * regionHeight * scale);
            regionBottom = (regionBottom - 0.25f / scale) / scale / regionHeight;


            // Each axis is pulled in only when its result is usable. If a region spans under
            // about one scaled pixel on an axis, that axis keeps its original UVs.
            if (regionLeft < regionRight) {
                region.setU(regionLeft);
                region.setU2(regionRight);
            }
            if (regionTop < regionBottom) {
                region.setV(regionTop);
                region.setV2(regionBottom);
            }


        }

		// Dropped after use so the atlas data is not kept alive. The next getDependencies sets it
		// again.
		atlasData = null;

		return atlas;
	}



	static public class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
		/** whether to flip the texture atlas vertically **/
		public boolean premultiplied = false;

	}
}
