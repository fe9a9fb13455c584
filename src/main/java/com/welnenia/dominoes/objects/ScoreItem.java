/*
 * Lays out one row of a score table as three fixed-width labels holding youString, friendString
 * and otherString. When the row is highlighted, the second and third cells use a different font
 * and the wordGreen and wordYellow colors.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.assets.Colors;

public class ScoreItem extends Table{
	Label cellLabels[] = new Label[3];
	/**
	 * The labels start as "test" and receive the passed strings only after they are added to the
	 * table.
	 */
	public ScoreItem(int round, String youString, String friendString, String otherString, boolean highlight){
		setSize(474,80);
		Label.LabelStyle style = new Label.LabelStyle();
		style.font = Assets.instance.fonts[0];
		Label.LabelStyle highlightStyle = new Label.LabelStyle();
		highlightStyle.font = Assets.instance.fonts[2];
		if(highlight){
			cellLabels[0] = new Label("test", style);
			cellLabels[1] = new Label("test", highlightStyle);
			cellLabels[2] = new Label("test", highlightStyle);
			cellLabels[1].setColor(Colors.wordGreen);
			cellLabels[2].setColor(Colors.wordYellow);
		}else {
			cellLabels[0] = new Label("test", style);
			cellLabels[1] = new Label("test", style);
			cellLabels[2] = new Label("test", style);
			cellLabels[1].setColor(Color.WHITE);
			cellLabels[2].setColor(Color.WHITE);
		}
		
		// The first cell is drawn at 0.6 scale with default alignment; the other two are drawn at
		// 0.8 and centered.
		cellLabels[0].setFontScale(0.6f);
		cellLabels[1].setFontScale(0.8f);
		cellLabels[2].setFontScale(0.8f);
		// Each cell is 148 by 40. The first is padded 20 from the left edge, and the gaps before
		// the second and third cells are 14 and 40.
		for(int i=0; i<3;i++){
			if(i==0)
				add(cellLabels[i]).width(148).height(40).padLeft(20);
			else if(i==1){
				cellLabels[1].setAlignment(1);
				add(cellLabels[i]).width(148).height(40).spaceLeft(14);
			}else{
				cellLabels[2].setAlignment(1);
				add(cellLabels[i]).width(148).height(40).spaceLeft(40);
			}
		}
		cellLabels[0].setText(youString);
		cellLabels[1].setText(friendString);
		cellLabels[2].setText(otherString);
	}
}
