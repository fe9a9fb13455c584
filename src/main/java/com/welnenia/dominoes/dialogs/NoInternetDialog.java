/*
 * Shows a centred, two-line "No Internet Connection!" message in font 2 at 0.8 scale, placed at y
 * 105.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;

public class NoInternetDialog extends BaseDialog {
	public NoInternetDialog(String name){
		super(name);
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Assets.instance.fonts[2];
		labelStyle.fontColor = Color.WHITE;
		Label label = new Label("", labelStyle);
		group.addActor(label);
		label.setText("No Internet\nConnection!");
		label.setFontScale(0.8f);
		label.setAlignment(Align.center);
		label.setPosition(group.getWidth()/2,105f,Align.center);
	}
}
