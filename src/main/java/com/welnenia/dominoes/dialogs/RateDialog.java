/*
 * Asks the player for a rating. Taps on rate and later are forwarded to the RateListener, and
 * close also only reports later, so the listener decides when to call closeRate, which performs
 * the actual base close. show plays a staggered pop animation on the five stars and the two
 * buttons.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;

public class RateDialog extends BaseDialog {
	private RateListener listener;
	private Actor[] stars;

	public RateDialog(String name) {
		super(name);
		group.setTouchable(Touchable.enabled);

		initButtons();

		stars = new Actor[5];
		for (int i = 0; i < stars.length; i++) {
			// Expects actors named star0 to star4 in the layout.
			stars[i] = group.findActor("star" + i);
		}

	}

	public interface RateListener {
		public void rate();
		public void later();
	}

	private void initButtons() {
		Actor actor;
		actor = ActorHalo.findActor(group, "btn_later", Touchable.enabled);
		if (actor != null) {
			actor.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (listener != null) {
						listener.later();
					}
				}
			});
		}

		actor = ActorHalo.findActor(group, "btn_rate", Touchable.enabled);
		if (actor != null) {
			actor.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					if (listener != null) {
						listener.rate();
					}
				}
			});
		}

	}
	@Override
	public void close(){
		if(listener != null){
			listener.later();
		}
	}
	public void closeRate(){
		super.close();
	}
	public void setListener(RateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void show() {
		super.show();

		for (int i = 0; i < stars.length; i++) {
			// Integer division pairs the stars. Star 0 starts at 0.8 s, stars 1 and 2 at 0.9 s,
			// and stars 3 and 4 at 1.0 s.
			final float delay = (i + 1) / 2 * 0.1f + 0.8f;
			stars[i].setOrigin(1);

			// Each star shrinks to 0.5, overshoots to 1.4, dips to 0.9 and settles at 1.0, with
			// each step lasting 0.3 s.
			stars[i].addAction(Actions.sequence(Actions.delay(delay),
					Actions.scaleTo(0.5f, 0.5f, 3 * 0.1f),
					Actions.scaleTo(1.4f, 1.4f, 3 * 0.1f),
					Actions.scaleTo(0.9f, 0.9f, 3 * 0.1f),
					Actions.scaleTo(1.0f, 1.0f, 3 * 0.1f)));
		}

		Actor actor;
		actor = ActorHalo.findActor(group, "btn_later", Touchable.enabled);
		if (actor != null) {
			actor.setOrigin(1);
			// Both buttons start at 0.6, grow to 1.1 in 0.3 s, then settle to 1.0 in 0.1 s.
			actor.setScale(0.6f);

			actor.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 3 * 0.1f),
					Actions.scaleTo(1.0f, 1.0f, 0.1f)));
		}

		actor = ActorHalo.findActor(group, "btn_rate", Touchable.enabled);
		if (actor != null) {
			actor.setOrigin(1);
			actor.setScale(0.6f);

			actor.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 3 * 0.1f),
					Actions.scaleTo(1.0f, 1.0f, 0.1f)));
		}

	}
}
