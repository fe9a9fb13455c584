/*
 * Lets the player view, reroll and confirm a nickname. show loads the player's current name, and
 * reroll replaces it with a random one; both update the label. Confirm saves the name through
 * LeagueUtil before closing, while cancel closes without saving.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.effects.ScaleTouchListener;

public class NameDialog extends BaseDialog {
	private String nickName;
	private Label nickNameL;
	private Actor buttonCancel;
	private Actor buttonConfirm;
	private Actor buttonReroll;
	public NameDialog(String name) {
		super(name);
		buttonCancel = group.findActor("btn_cancel");
		buttonConfirm = group.findActor("btn_confirm");
		buttonReroll = group.findActor("btn_reroll");
		nickNameL = (Label) group.findActor("nickName");
		// Alignment 1 is the centre, so each button's touch scaling pivots around its middle.
		buttonCancel.setOrigin(1);
		buttonCancel.addListener(new ScaleTouchListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				close();
			}
		});
		buttonConfirm.setOrigin(1);
		buttonConfirm.addListener(new ScaleTouchListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The name is saved before the dialog closes.
				NameDialog.this.Confirm();
				close();
			}
		});
		buttonReroll.setOrigin(1);
		buttonReroll.addListener(new ScaleTouchListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				reRoll();
			}
		});
	}
	/**
	 * Saves whichever name show or reRoll set last.
	 */
	public void Confirm(){
		LeagueUtil.setUserName(nickName);
	}

	@Override
	public void close(){
		super.close();
		// Runs after the base close, on every close path.
		DominoGame.onEmptyPlaceholder();
	}
	public void reRoll(){
		nickName = LeagueUtil.randomName();
		showNickName();
	}
	@Override
	protected void show() {
		super.show();
		nickName = LeagueUtil.player.getName();
		showNickName();
	}

	public void showNickName(){
		nickNameL.setText(nickName);
	}
}
