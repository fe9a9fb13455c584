package com.welnenia.dominoes.animation;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.welnenia.dominoes.core.Settings;

/**
 * Steps run strictly in order. Only index 0 is active, and it is removed before the next step
 * starts.
 */
public class AnimationQueue
{
	public Array<AnimationStep> steps = new Array<AnimationStep>();
	public Actor clickArea;
	
	private boolean forwardEnabled = true,
					backEnabled = true;
	
	public AnimationQueue()	{}
	
	public void addStep(AnimationStep step)
	{
		if (step != null)
		{
			steps.add(step);
		}
	}
	
	/*
	 * removes the top section from the queue
	 */
	public void popStep(boolean runUndo)
	{
		if (steps.size > 0)
		{
			if (runUndo) steps.get(0).onUndo();
			steps.get(0).onFinish();
			steps.removeIndex(0);
		}
	}
	
	/**
	 * the top item has completed. Remove it and begin the next item
	 */
	public void advanceQueue()
	{
		if (steps.size > 0)
		{
			// No onFinish here, because AnimationStep.complete() already ran it before calling
			// this.
			steps.removeIndex(0);
			if (steps.size > 0)
			{
				//start next
				startCurrent();
			}
		}
	}
	
	/**
	 * get the clickable actor whose sole purpose is to provide a clickable area to fast-forward earlier  or later animations
	 */
	public Actor getClickArea()
	{
		if (clickArea == null)
		{
			clickArea = new Actor();
			clickArea.setPosition(-Settings.widthOffset/2f, -Settings.heightOffset/2f);
			clickArea.setSize(Settings.worldWidth, Settings.worldHeight);
			clickArea.clearListeners();
			clickArea.addListener(new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					// While a score animation plays, the first click drops the current step
					// without undoing it. Otherwise one click jumps two steps and the next one to
					// their end states. Each branch fires only once per queue.
					if (backEnabled && ScoreAnimation.animating)
					{
						popStep(false);
						backEnabled = false;
					}
					else if (forwardEnabled)
					{
						popStep(true);
						popStep(true);
						if (steps.size > 0)
						{
							steps.get(0).onUndo();
						}
						forwardEnabled = false;
					}
				}
			});
		}
		
		return clickArea;
	}
	
	public void startCurrent()
	{
		if (steps.size < 1)
			return;
		
		steps.get(0).onStart();
	}
}
