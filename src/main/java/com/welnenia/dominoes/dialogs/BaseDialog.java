/*
 * Base for scene2d dialogs: a group loaded from a UI path, or an empty group when the path is null
 * or empty, centred at 360,640, with a dimming overlay the size of the world behind it. The
 * constructor calls init and then layout, so a subclass override of either runs before that
 * subclass's own field initialisers. setGroup adds overlay and group to a parent and calls show,
 * which blocks input, fades the overlay and pops the group in; start then restores input when the
 * animation ends. close animates out and removes both actors, while bottomClose removes them at
 * once.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;
import com.welnenia.dominoes.geometry.OverlayFactory;

public class BaseDialog implements DialogInterface {
	protected String TAG = "";

	protected Array<DialogListener> listeners = new Array<DialogListener>();

	/**
	 * Read once in init when the overlay is built; show later animates the overlay alpha to 0.75
	 * whatever this holds.
	 */
	protected float layerAlpha = 0.7f;

	protected Actor layer;

	/**
	 * Dialog content; subclasses in this package look up named actors in it.
	 */
	Group group;

	/**
	 * Enlarged hit area around btn_close; null when the layout has no such actor.
	 */
	public Actor closeArea;

	public BaseDialog(String path) {
		if (path == null || path.equals("")) {
			group = new Group();
		} else {
			group = DominoGame.loadUi(path);
			// childrenOnly passes touches to children but not to the group itself, so taps on
			// empty group space fall to the overlay.
			group.setTouchable(Touchable.childrenOnly);
		}

		group.setPosition(360f, 640f, Align.center);
		init();
		layout();
	}

	public void addListener(DialogListener l) {
		listeners.add(l);
	}

	public void bottomClose() {
		layer.remove();
		group.remove();
		for (DialogListener l : listeners) {
			l.closed();
		}
	}

	public void close() {
		layer.addAction(Actions.fadeOut(0.3f));
		group.addAction(Actions.sequence(
				Actions.scaleTo(0.1f, 0.1f, 0.2f), Actions.run(new Runnable() {
					@Override
					public void run() {
						group.remove();
						layer.remove();

					}
				})));
		// Listeners are told right away, before the 0.2 s scale-down ends and the actors are
		// removed.
		for (DialogListener l : listeners) {
			l.closed();
		}
	}

	protected void init() {
		layer = OverlayFactory.createOverlay(layerAlpha);
		layer.setName("layer");
		// A touchable overlay takes taps outside the dialog, so they don't reach actors beneath
		// it.
		layer.setTouchable(Touchable.enabled);
		layer.addListener(new ClickListener() {
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});

		Actor bg = group.findActor("bg");
		if (bg != null) {
			// Making bg touchable lets taps on the panel land on it instead of the overlay.
			bg.setTouchable(Touchable.enabled);
		}

		final Actor btnClose = group.findActor("btn_close");
		if (btnClose != null) {
			// Disabled so that touches reach closeArea, which is added after the button and so is
			// hit first.
			btnClose.setTouchable(Touchable.disabled);
			// larger touch area around the close button
			closeArea = ActorHalo.createHalo(btnClose, 40);
			group.addActor(closeArea);
			closeArea.setTouchable(Touchable.enabled);
			// The halo scales the visible button to 0.8 while pressed and back to 1 on release,
			// because the button itself receives no input.
			closeArea.addListener(new ScaleTouchListener() {
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					close();
				}

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					btnClose.addAction(Actions.sequence(
							Actions.scaleTo(0.8f, 0.8f)));
					return super.touchDown(event, x, y, pointer, button);
				}

				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					btnClose.addAction(Actions.sequence(
							Actions.scaleTo(1f, 1f)));
					super.touchUp(event, x, y, pointer, button);
				}
			});

		}
	}

	/**
	 * Sizes the overlay to the world and centres it on the same 360,640 point as the group.
	 */
	public void layout() {
		layer.setSize(Settings.worldWidth, Settings.worldHeight);
		layer.setPosition(360f, 640f, Align.center);
	}

	public final void setGroup(Group g) {
		// The overlay is added before the group, so it lies beneath the group in both drawing and
		// hit testing.
		g.addActor(layer);
		g.addActor(group);

		show();
		update();
	}

	/**
	 * showBottom never schedules start, so nothing in this class restores input after it clears
	 * it.
	 */
	public final void setGroupBottom(Group g) {
		g.addActor(layer);
		g.addActor(group);

		showBottom();
		update();
	}

	protected void show() {
		DominoGame.clearInput();
		layer.addAction(Actions.alpha(0.75f, 0.3f));
		// The group starts at 0.3 scale and swings to full size in 0.3 s, and input stays blocked
		// until start runs at the end.
		group.setScale(0.3f, 0.3f);
		group.setTouchable(Touchable.childrenOnly);
		group.setOrigin(Align.center);
		group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3f,
				Interpolation.swingOut), Actions.run(new Runnable() {
			@Override
			public void run() {
				start();

			}
		})));

	}

	protected void showBottom() {
		DominoGame.clearInput();
	}

	protected void start() {
		DominoGame.restoreInput();
	}

	/**
	 * Hook that setGroup and setGroupBottom call once after showing; empty here.
	 */
	public void update() {

	}

	@Override
	public void resize(int width, int height) {

	}
}
