/*
 * Rules dialog showing a scrollable rules page picked by GameConfig.seatCount. The constructor
 * shrinks the dialog and sets the title, and showPane must then be called to size the pane and
 * load that seat count's TipLayout group into it.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.welnenia.dominoes.board.TipLayout;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.handles.GameConfig;

public class InfoDialog extends BaseDialog {
	private ScrollPane pane;
	/**
	 * Indexed by seatCount, so only the values 0 to 2 have a title.
	 */
	private String[] names = new String[]{"DRAW", "BLOCK", "ALL FIVES"};
	private float height = 0.0f;
	private Group table;

	/**
	 * The dialog is 130 shorter unless seatCount is 2, and a further 200 shorter when
	 * Settings.worldHeight is below 1080.
	 */
	public InfoDialog(String name) {
		super(name);
		table = new Group();
		pane = new ScrollPane(table);

		height = 0f;
		if (GameConfig.seatCount != 2)
			height = 130f;
		if (Settings.worldHeight < 1080f) {
			height += 200f;
		}

		group.setHeight(group.getHeight() - height);
		group.setTouchable(Touchable.enabled);
		// Only vertical scrolling is allowed.
		pane.setScrollingDisabled(true, false);
		pane.setCancelTouchFocus(false);
		pane.setSmoothScrolling(true);
		pane.toFront();
		pane.setScrollbarsOnTop(true);
		Label titleLabel = (Label) group.findActor("titleLabel");
		titleLabel.setText(names[GameConfig.seatCount]);
		Actor closeBtn = group.findActor("btn_close");
		// The close area is moved to the close button's height so the two line up after the group
		// shrinks.
		closeArea.setY(closeBtn.getY());
		pane.layout();
		group.addActor(pane);
	}

	public void showPane(){
		Actor bg = group.findActor("bg");
		pane.setSize(640, 655);
		// Align 4 anchors the 640 × 655 pane by its bottom-centre, 78 above the background.
		pane.setPosition(360, bg.getY() + 78, 4);
		table.clear();
		// The table is cleared and refilled on each call. Adding the shared group detaches it from
		// any earlier parent.
		table.addActor(TipLayout.groups[GameConfig.seatCount]);
		// The table takes the content's height, so the pane scrolls once the rules are taller than
		// 655.
		table.setSize(pane.getWidth(), TipLayout.groups[GameConfig.seatCount].getHeight());
		TipLayout.groups[GameConfig.seatCount].setX(table.getWidth() / 2, 1);

		pane.layout();
	}

}
