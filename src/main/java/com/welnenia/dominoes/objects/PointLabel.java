/*
 * Draws a 140x140 badge with a number over one of two centered backgrounds. The background and
 * text color switch according to whether the value is a non-zero multiple of five.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;

public class PointLabel extends Group{
	Image neutralBgImage;
	Label numberLabel;
	Image tipImage;
	public PointLabel(){
		TextureAtlas.AtlasRegion circleRegion = Assets.newUiAtlas.findRegion("c1");
		NinePatch cir = new NinePatch(circleRegion);
		neutralBgImage = new Image(cir);
		TextureAtlas.AtlasRegion tipRegion = Assets.newUiAtlas.findRegion("button_tip_green");
		cir = new NinePatch(tipRegion);
		tipImage = new Image(cir);
		// The size is set before the children are placed, so they can be centered on 70, 70.
		setSize(140,140);
		addActor(neutralBgImage);
		addActor(tipImage);
		tipImage.setPosition(getWidth()/2.0f,getHeight()/2.0f,Align.center);
		neutralBgImage.setPosition(getWidth()/2.0f,getHeight()/2.0f,Align.center);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Assets.instance.fonts[2];
		numberLabel = new Label("5",style );
		addActor(numberLabel);
		numberLabel.setAlignment(1);
		numberLabel.setFontScale(1.4f);
		// The label is centered on the neutral background, which shares its center with the tip
		// image.
		numberLabel.setPosition(neutralBgImage.getX(Align.center),neutralBgImage.getY(Align.center),Align.center);
		numberLabel.setColor(new Color(0xffe700ff));
	}
	
	public void setPoint(int value){
		// Values above 10 use the smaller scale of 1.4; 10 and below use 1.8.
		if(value>10)
			numberLabel.setFontScale(1.4f);
		else 
			numberLabel.setFontScale(1.8f);
		numberLabel.setText(""+value);
		// the tip background marks non-zero multiples of five
		neutralBgImage.setVisible(value%5!=0 || value==0);
		tipImage.setVisible(!neutralBgImage.isVisible());
		// The text color follows whichever background is visible.
		if(neutralBgImage.isVisible())
			numberLabel.setColor(new Color(0xffe700ff));
		else 
			numberLabel.setColor(new Color(0x16f52dff));
	}
}
