/*
 * Builds a full-screen dimming overlay from a nine-patch of the white UI region, sized to the
 * configured width and height and tinted black. The no-argument overload uses an alpha of 0.75.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.assets.Configuration;

public class LayerUtils {
    public static Image createLayer(){
    	return createLayer(0.75f);
	}
	public static Image createLayer(float alpha){
		TextureRegion atras = Assets.instance.newUI.findRegion("white");
		NinePatch ninePatch = new NinePatch(atras,2,2,2,2);
		NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ninePatch);
		Image layer = new Image(ninePatchDrawable);
		layer.setSize(Configuration.width,Configuration.height);
		// Align.center makes (360, 640) the layer's centre instead of its lower-left corner.
		layer.setPosition(360,640, Align.center);
		// The black tint multiplies the white region, so alpha alone sets how much the content
		// behind is darkened.
		layer.setColor(0,0,0,alpha);
		return layer;

	}
}
