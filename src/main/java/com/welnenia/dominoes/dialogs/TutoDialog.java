/*
 * Tutorial prompt with yes and no buttons: each calls the matching TutoListener method if one is
 * set, logs the choice with EventTracker, then closes, and close also calls the listener's close.
 * noChoose turns it into a single-button prompt.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;

public class TutoDialog extends BaseDialog {

	private TutoListener listener;

	public TutoDialog(String name) {
		super(name);
		initButtons();
	}

	private void initButtons() {
		// 选择是
		Actor btnYes = ActorHalo.findActor(group, "btn_yes", Touchable.enabled);
		if (btnYes != null) {
			btnYes.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (listener != null)
						listener.yes();
					EventTracker.logTuto(true);
					// The listener hears yes, then close, in that order.
					close();
				}
			});
		}
		// 选择否
		Actor btnNo = ActorHalo.findActor(group, "btn_no", Touchable.enabled);
		if (btnNo != null) {
			btnNo.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (listener != null)
						listener.no();
					EventTracker.logTuto(false);
					close();
				}
			});
		}
	}

	@Override
	public void close() {
		super.close();
		if (listener != null)
			listener.close();

	}

	/**
	 * Hides btn_no, centres btn_yes at x 320 and relabels it "Go!"; the layout needs btn_no,
	 * btn_yes and a "yes" Label, as none is null-checked.
	 */
	public void noChoose() {
		ActorHalo.findActor(group, "btn_no", Touchable.enabled).setVisible(false);
		group.findActor("btn_yes").setX(320, Align.center);
		((Label) group.findActor("yes")).setText("Go!");

	}

	public void setListener(TutoListener listener) {
		this.listener = listener;
	}

	public interface TutoListener {
		/** 当点击是时调用 */
		void yes();

		/** 当点击否时调用 */
		void no();

		/**
		 * Called on every close, after the dialog's own close.
		 */
		void close();
	}

	

}
