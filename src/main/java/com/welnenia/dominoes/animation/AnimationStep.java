package com.welnenia.dominoes.animation;

/**
 * Base for one queue entry. A step ends through complete(), which cleans it up before the queue
 * starts the next step.
 */
public abstract class AnimationStep
{
	AnimationQueue queue;
	Runnable advanceTask;
	
	public AnimationStep(AnimationQueue owner)
	{
		queue = owner;
		// Lets a step's final action finish it through Actions.run.
		advanceTask = new Runnable(){
			@Override public void run()
			{
				complete();
			}};
	}
	
	public void complete()
	{
		onFinish();
		queue.advanceQueue();
	}
	/*
	 * when the previous action sequence has ended, this sequence begins
	 */
	public abstract void onStart();
	/*
	 * when this step leaves the queue, clean up any unnecessary objects
	 */
	public abstract void onFinish();
	
	/*
	 * when the step is skipped, jump this point in the sequence to its end state without waiting for its animation
	 */
	public abstract void onUndo();
	
}
