/*
 * Builds dimming images that cover the screen: the "white" region of the UI atlas is stretched as
 * a nine-patch and tinted black. createDefaultOverlay uses an alpha of 0.75.
 */
package com.welnenia.dominoes.geometry;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;

public class OverlayFactory {

    public static Image createDefaultOverlay() {
        return createOverlay(0.75f);
    }

    public static Image createOverlay(float alpha) {
        TextureAtlas.AtlasRegion region = Assets.instance.newUiAtlas.findRegion("white");
        // The 2-pixel borders keep the region's edges unstretched while the centre scales to any
        // size.
        NinePatch patch = new NinePatch(region, 2, 2, 2, 2);
        NinePatchDrawable background = new NinePatchDrawable(patch);

        Image overlay = new Image(background);
        // The overlay is sized Settings.worldWidth by Settings.worldHeight and centred on (360, 640). Each
        // call builds a new Image.
        overlay.setSize(Settings.worldWidth, Settings.worldHeight);
        overlay.setPosition(360, 640, Align.center);
        // The black tint turns the white texture black, and alpha controls how much of the scene
        // shows through. An alpha of 0.75 leaves a quarter visible.
        overlay.setColor(0.0f, 0.0f, 0.0f, alpha);
        return overlay;
    }
}
