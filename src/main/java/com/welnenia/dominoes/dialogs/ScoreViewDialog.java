/*
 * Builds a scrollable score breakdown inside the dialog, with a total row at the bottom and one
 * row per round stacked upward above it, each row under a separator line. Round values come from
 * GameConfig.placedTiles and the totals come from GameConfig.playerScores. The scroll pane fits
 * the content, up to a 500 cap, and hangs below the "zu_74" actor.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.board.StatRow;
import com.welnenia.dominoes.handles.GameConfig;

public class ScoreViewDialog extends BaseDialog {


	/**
	 * Vertical space given to each round row; also the gap left above the total row before the
	 * first separator.
	 */
	private final float lineHeight = 80;

	public ScoreViewDialog(String name) {
		super(name);
		initData();
	}


	private void initData() {

		Actor house1 = group.findActor("btn_close");
		Group scrollGroup = new Group();
		scrollGroup.setWidth(639);
		ScrollPane scrollPane = new ScrollPane(scrollGroup);


		// Inserted right after btn_close in the group's child order, so it draws above that
		// button.
		group.addActorAfter(house1, scrollPane);

		TextureAtlas.AtlasRegion line = Assets.newUiAtlas.findRegion("scoreLine");

		// The total row sits bottom-aligned at y = 0, centred on the 639-wide content (half of 639
		// is 319.5).
		StatRow totalRow = new StatRow(GameConfig.placedTiles.size(), "Total score :", GameConfig.playerScores[0] + "", GameConfig.playerScores[1] + "", true);
		totalRow.setPosition(319.5f, 0, Align.bottom);
		scrollGroup.addActor(totalRow);
		// Sum of every round but the last; the last round shows what is left of the total
		int playerScre1Total = 0, playerScre2Total = 0;
		for (int i = 1; i < GameConfig.placedTiles.size(); i++) {
			playerScre1Total += GameConfig.placedTiles.get(i - 1)[0];
			playerScre2Total += GameConfig.placedTiles.get(i - 1)[1];
		}
		float yexia = lineHeight;
		// Counts down so the last round lands just above the total and round 1 ends up on top,
		// since y grows upward.
		for (int j = GameConfig.placedTiles.size(); j > 0; j--) {
			Image firentImage = new Image(line);
			firentImage.setPosition(319.5f, yexia, Align.center);
			yexia += firentImage.getHeight();
			scrollGroup.addActor(firentImage);

			StatRow image;
			// Earlier rounds show their own entry; the last round shows the remainder, e.g. a
			// score of 45 after earlier rounds of 10 and 20 gives +15.
			if (j != GameConfig.placedTiles.size()) {
				int i = j - 1;
				image = new StatRow(j, "Round " + j + " :", "+" + GameConfig.placedTiles.get(i)[0], "+" + GameConfig.placedTiles.get(i)[1], false);
			} else
				image = new StatRow(j, "Round " + j + " :", "+" + (GameConfig.playerScores[0] - playerScre1Total), "+" + (GameConfig.playerScores[1] - playerScre2Total), false);

			image.setPosition(319.5f, yexia, Align.bottom);
			yexia += lineHeight;
			scrollGroup.addActor(image);
		}
		scrollGroup.setHeight(yexia);


		Actor statrDown = group.findActor("zu_74");

		// Height is the content height plus 10, capped at 500; taller content scrolls.
		scrollPane.setSize(639, 500 > scrollGroup.getHeight() + 10 ? scrollGroup.getHeight() + 10 : 500);
		scrollPane.setPosition(360, statrDown.getY(Align.top) - 140, Align.top);


	}


}
