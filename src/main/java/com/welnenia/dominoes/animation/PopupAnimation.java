/*
 * Shows a title banner that grows in, settles, and then ends the step. The banner is built and
 * added to the stage in the constructor, and it is removed when the step finishes.
 */
package com.welnenia.dominoes.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.widgets.TitleBanner;

public class PopupAnimation extends AnimationStep
{
	private TitleBanner popup;
	
	public PopupAnimation(AnimationQueue queue, Stage stage, int type)
	{
		super(queue);
		popup = new TitleBanner(type);
		popup.setPosition(360f, Settings.worldHeight/2f + 75 - Settings.heightOffset/2f, Align.center);
		stage.addActor(popup);
	}

	@Override
	public void onFinish()
	{
		// The null check means a repeated call does not touch a banner that was already removed.
		if (popup != null)
		{
			popup.remove();
			popup = null;
		}
	}
	
	@Override
	public void onUndo()
	{
		//nothing to do for this step
	}

	@Override
	public void onStart()
	{
		popup.clearActions();
		popup.setScale(0);
		// About 2.87 s in all: 0.8 s wait, 0.233 s grow to 2.5x, 0.333 s shrink to 1x, 1.5 s hold,
		// then hide; advanceTask then runs onFinish and advances the queue.
		popup.addAction(Actions.sequence(
							Actions.sequence(
									//wait, pop in, pop out, end
									Actions.delay(0.8f),
									Actions.scaleTo(2.5f, 2.5f, 0.2333f, Interpolation.sineOut),
									Actions.scaleTo(1.0f, 1.0f, 0.3333f, Interpolation.sineIn),
									
									Actions.delay(1.5f, Actions.hide()),
									Actions.run(advanceTask),
									Actions.removeActor()
									)));
	}
}
