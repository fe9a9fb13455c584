/*
 * Adds a fixed description of league ranking to the base dialog, drawn in font 0 at 0.8 scale and
 * centred at y 125.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;

public class LeagueInfoDialog extends BaseDialog {

	public LeagueInfoDialog(String name) {
		super(name);
		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = Assets.instance.fonts[0];
		labelStyle.fontColor = Color.WHITE;
		Label label = new Label("", labelStyle);
		label.setFontScale(0.8f);
		group.addActor(label);
		label.setText("Get as many points as you can in the\ngame. You will be ranked according to\nyour total score for each league. The\nhigher you rank, the more rewards\nyou get!");
		label.setAlignment(Align.center);
		label.setPosition(group.getWidth()/2,125f,Align.center);
	}
}
