package com.welnenia.dominoes.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.IntArray;
import com.welnenia.dominoes.handles.DominoTile;

/**
 * Slides the listed board tiles off to the right, outermost rows first. The queue advances after
 * the innermost tile.
 */
public class SlideOutAnimation extends AnimationStep
{
	DominoTile[] tiles;
	IntArray indices;
	Group group;
	
	public SlideOutAnimation(AnimationQueue queue, DominoTile[] tiles, IntArray sourceTiles, Group owner)
	{
		super(queue);
		this.tiles = tiles;
		indices = sourceTiles;
		group = owner;
	}
	
	public void onFinish()
	{
		for (int i=0; i<indices.size; i++)
		{
			// indices hold positions into tiles. A board actor may be null here, so it is checked.
			Actor actor = tiles[indices.get(i)].board; //quick access to match the view to the saved sub-set
			if (actor != null)
			{
				actor.clearActions();
				actor.remove();
			}
		}
	}
	
	@Override
	public void onUndo()
	{
		//instantly hide the tiles
		for (int i=0; i<indices.size; i++)
		{
			tiles[indices.get(i)].board.setVisible(false);
		}
	}
	
	@Override
	public void onStart()
	{
		//find extreme right
		int a,
			b;
		// Starts at 0, so tiles left of x = 0 never set it. Every tile ends at the same x: tiles
		// at 100 and 300 both go to 1020.
		float extremeX = 0;
		for (a=0; a<indices.size; a++)
		{
			Actor actor = tiles[indices.get(a)].board; //quick access to match the view to the saved sub-set
			if (extremeX < actor.getX())
			{
				extremeX = actor.getX();
			}
		}
		
		//start outside, stackwise
		sortByY(indices);

		// Items that are both empty would leave the loop with nothing running advanceTask, so the
		// queue stays on this step.
		float delay = 0f;
		a = 0;
		b = indices.size-1;
		
		while (a<= b)
		{
			// Walks inward from both ends of the y-sorted list. a == b only for the middle tile of
			// an odd count, which must be animated once.
			if (a != b)
			{
				Actor secondActor = tiles[indices.get(b)].board;
				secondActor.clearActions();
				secondActor.addAction(Actions.sequence(
						Actions.delay(delay*0.1f),	//offset each subset
						Actions.moveTo(extremeX+720, secondActor.getY(), 0.1f, Interpolation.linear),
						Actions.hide(),
						Actions.removeActor()));
			}
			Actor actor = tiles[indices.get(a)].board; //quick access to match the view to the saved sub-set
			actor.clearActions();
			ParallelAction setter = Actions.sequence(
					Actions.delay(delay*0.1f),	//offset each subset
					Actions.moveTo(extremeX+720, actor.getY(), 0.1f, Interpolation.linear),
					Actions.hide());
			// Only the innermost pair runs advanceTask, so the queue advances once, after the
			// longest delay. For 5 tiles that is index 2, at 0.2 s.
			if (a == b || a+1== b)
			{
				setter.addAction(Actions.run(advanceTask));
			}
			setter.addAction(Actions.removeActor());
			actor.addAction(setter);

			a++;
			b--;
			delay++;
		}
	}
	
	/**
	 * Bubble sort ascending by board y, in place on the shared IntArray. It stops after the first
	 * pass with no swap.
	 */
	public void sortByY(IntArray indices)
	{
		int i,
			j;
		for (i=0; i<indices.size-1; i++)
		{		
			boolean switched = false;
			for (j=0; j<indices.size-1-i; j++)
			{				
				if (tiles[indices.get(j)].board.getY() > tiles[indices.get(j+1)].board.getY())
				{
					indices.swap(j, j+1);
					switched = true;
				}
			}
			
			if (!switched)
			{
				// quit on the first pass without a swap
				return;
			}
		}
	}
}
