/*
 * Loads a libGDX texture atlas through AssetManager, then pulls the texture coordinates of each
 * non-nine-patch region slightly inward. getDependencies runs first: it parses the atlas file into
 * the shared atlasData field and returns one Texture descriptor per page. load then takes those
 * loaded textures from the manager, builds the TextureAtlas, adjusts region UVs using scale, and
 * clears atlasData. So the two calls must come in that order for the same file on one loader
 * instance.
 */
package com.jallara;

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

public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {
     /**
      * Parsed atlas data carried from getDependencies to load; it is null outside that window.
      */
     TextureAtlas.TextureAtlasData atlasData;
    /**
     * Scale used for the UV snapping in load; it is 0.8 when built with the one-argument
     * constructor.
     */
    final float scale;
    public MiniTextureAtlasLoader(FileHandleResolver resolver) {
        this(resolver, 0.8F);
    }

    public MiniTextureAtlasLoader(FileHandleResolver resolver, float scaleParam) {
        super(resolver);
        scale = scaleParam;
    }

    @Override
    public TextureAtlas load(AssetManager manager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            // Backslashes become forward slashes so the lookup key matches the path form the page
            // texture was queued under.
            page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }

        TextureAtlas atlas = new TextureAtlas(atlasData);
        Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();
        for (TextureAtlas.AtlasRegion region : regions) {
            // Regions carrying a split value hold nine-patch data and keep their loaded
            // coordinates.
            if (region.findValue("split") != null) {
                continue;
            } else {
                float textureWidth = region.getTexture().getWidth();
                float textureHeight = region.getTexture().getHeight();
                float regionU1 = region.getU();
                float regionU2 = region.getU2();
                float regionV1 = region.getV();
                float regionV2 = region.getV2();

                // Each edge is snapped to whole pixels of a grid scaled by scale, moved inward by
                // 0.25/scale of such a pixel, and mapped back to UV. With scale 0.8, width 1000
                // and U 0.1: 80 stays 80 after ceil, plus 0.3125 is 80.3125, divided by 0.8 is
                // 100.390625, divided by 1000 is about 0.10039.
                float newRegionU1 = (MathUtils.ceil(regionU1 * textureWidth * scale) + 0.25F / scale) / scale / textureWidth;
                float newRegionU2 = (MathUtils.floor(regionU2 * textureWidth * scale) - 0.25F / scale) / scale / textureWidth;
                float newRegionV1 = (MathUtils.ceil(regionV1 * textureHeight * scale) + 0.25F / scale) / scale / textureHeight;
                float newRegionV2 = (MathUtils.floor(regionV2 * textureHeight * scale) - 0.25F / scale) / scale / textureHeight;

                // Each axis is updated on its own when its shrunk span is non-empty; an axis
                // whose shrunk span collapsed stays as loaded.
                if (newRegionU1 < newRegionU2) {
                    region.setU(newRegionU1);
                    region.setU2(newRegionU2);

                }
                if (newRegionV1 < newRegionV2) {
                    region.setV(newRegionV1);
                    region.setV2(newRegionV2);
                }
            }
        }
        // Cleared so the next getDependencies call starts from freshly parsed data.
        atlasData = null;
        return atlas;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasParameter parameter) {
        final FileHandle atlasParent = file.parent();
        if (parameter != null) {
            atlasData = new TextureAtlas.TextureAtlasData(file, atlasParent, parameter.flip);
        } else {
            atlasData = new TextureAtlas.TextureAtlasData(file, atlasParent, false);
        }

        atlasData.getRegions();
        Array<AssetDescriptor> dependencies = new Array();
        for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
            // Each page texture is requested with the format, mipmap flag and filters read from
            // the atlas file.
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
        }

        return dependencies;

    }

    public static class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
        /**
         * Passed to TextureAtlasData as its flip flag; a null parameter uses false.
         */
        public boolean flip = false;

        public TextureAtlasParameter() {
        }

        public TextureAtlasParameter(boolean flip) {
            this.flip = flip;
        }
    }
}
