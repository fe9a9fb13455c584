/*
 * Plays an entrance for two groups of tiles. When started, each child of the bottom group is
 * shifted off to the left and below and then slides back into place, while each child of the top
 * group is shifted left and slides back horizontally with a small overshoot and a brief
 * enlargement. Both groups move at the same time, and within each group the last child moves
 * first. Finishing and skipping do nothing.
 */
package com.welnenia.dominoes.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.welnenia.dominoes.core.Settings;

public class GroupSlideAnimation extends AnimationStep
{
	Group topGroup,
		  bottomGroup;
	/**
	 * Position snapshots, sized to the child counts at construction and filled in child order.
	 */
	Vector2[] topPositions, bottomPositions;
	
	/**
	 * animatedGroups[0] is used as the top group and animatedGroups[1] as the bottom group.
	 */
	public GroupSlideAnimation(AnimationQueue queue, Group[] animatedGroups)
	{
		super(queue);
		topGroup = animatedGroups[0];
		bottomGroup = animatedGroups[1];
		topPositions = new Vector2[topGroup.getChildren().size];
		bottomPositions = new Vector2[bottomGroup.getChildren().size];
		
		recordPositions(topGroup, topPositions);
		recordPositions(bottomGroup, bottomPositions);
	}
	
	private void slideInBottom()
	{
		Actor[] tiles = bottomGroup.getChildren().begin();
		int size = bottomGroup.getChildren().size;
		for (int i=0; i<size; i++)
		{
			Actor tile = tiles[i];
			// The moves cancel out: -worldWidth then +worldWidth horizontally, and -600, +700,
			// -100 vertically, so each tile ends where it began.
			tile.moveBy(-Settings.worldWidth, 0 - 600);
			tile.clearActions();
			
			//start off to the left and below, slide in, then drop down
			tile.addAction(Actions.sequence(
					Actions.delay((size-i-1)*0.115f),
					Actions.moveBy(Settings.worldWidth, 700, 0.4333f),
					Actions.moveBy(0, -100, 0.3333f, Interpolation.sineOut)));
		}
		bottomGroup.getChildren().end();
	}
	
	private void slideInTop()
	{
		Actor[] tiles = topGroup.getChildren().begin();
		int size = topGroup.getChildren().size;
		for (int i=0; i<size; i++)
		{
			//top slides in horizontally only
			Actor tile = tiles[i];
			tile.setOriginY(1f);
			tile.setScale(1.05f);
			// Net horizontal motion is zero (-worldWidth, then +worldWidth+18, then -18), and the
			// scale returns from 1.05 to 1.
			tile.moveBy(-Settings.worldWidth, 0);
			tile.clearActions();
			tile.addAction(Actions.sequence(
					Actions.delay((size-i-1)*0.15f),
					Actions.moveBy(Settings.worldWidth + 18, 0, 0.3f, Interpolation.sineOut),
					Actions.parallel(
							Actions.moveBy(-18, 0, 0.2f),
							Actions.scaleTo(1, 1, 0.2f))));
		}
		topGroup.getChildren().end();
	}
	
	private void recordPositions(Group group, Vector2[] positions)
	{
		Actor[] items = group.getChildren().begin();
		int size = group.getChildren().size;
		for (int i=0; i<size; i++)
		{
			positions[i] = new Vector2(items[i].getX(), items[i].getY());
		}
		group.getChildren().end();
	}
	
	@Override
	public void onStart()
	{
		slideInBottom();
		slideInTop();
	}

	@Override
	public void onFinish()
	{
	}
	
	@Override
	public void onUndo()
	{
		//nothing to skip for this step
	}
}
