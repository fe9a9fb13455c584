/*
 * Draws a sized background tile with an optional centered number. Its tint follows whose turn it
 * is, its background alpha drops in the far state, and the label and background rotate separately.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welnenia.dominoes.core.Assets;

public class NewPointLabel extends Group{
	Image bgImage;
	Label label;
	Group labelGroup;
	/**
	 * With haslabel false no label or labelGroup exists, and setPoint and setLabelRotation then do
	 * nothing.
	 */
	public NewPointLabel(float width, float height, boolean haslabel){
		bgImage = new Image(Assets.dominoAtlas.findRegion("connectBg"));
		bgImage.setSize(width, height);
		bgImage.setOrigin(1);
		addActor(bgImage);
		if(haslabel){
			label = new Label("5",getLabelStyle());
			label.setAlignment(1);
			label.setFontScale(1.5f);
			labelGroup = new Group();
			// labelGroup is sized to the label, centered on the background and given a center
			// origin, so setLabelRotation turns the number in place.
			labelGroup.setSize(label.getWidth(),label.getHeight());
			labelGroup.setPosition(bgImage.getX(1), bgImage.getY(1),1);
			labelGroup.setOrigin(1);
			labelGroup.addActor(label);
			addActor(labelGroup);
		}
		// Group size equals the background, with a center origin.
		setSize(bgImage.getWidth(), bgImage.getHeight());
		setOrigin(1);
	}
	
	public void setImageBgFar(boolean isfar){
		// Only alpha changes: 0.6 when far and 1 otherwise. The RGB set by setColor is kept.
		Color color = bgImage.getColor();
		if(isfar)
			color.a = 0.6f;
		else 
			color.a = 1.0f;
		bgImage.setColor(color);
	}
	
	protected Label.LabelStyle getLabelStyle() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Assets.instance.fonts[2];
        return style;
    }
	
	/**
	 * One tint pair is used for myTurn and another otherwise; the label is tinted only when it
	 * exists.
	 */
	public void setColor(boolean myTurn){
		if(myTurn){
			bgImage.setColor(new Color(0x8afd65ff));
			if(label!=null){
				label.setColor(0.03529412f,0.48235294f,0.19215687f,1.0f);
			}
		}
		else{
			bgImage.setColor(new Color(0xfff0a1ff));
			if(label!=null){
				label.setColor(0.80784315f,0.44705883f,0.23137255f,1.0f);
			}
		}
	}
	
	
	public void setPoint(int sum){
		if(label!=null)
			label.setText(""+sum);
	}
	
	public void setLabelRotation(float degree){
		if(labelGroup!=null)
			labelGroup.setRotation(degree);
	}
	
	public void setBgRotation(float degree){
		bgImage.setRotation(degree);
	}
}
