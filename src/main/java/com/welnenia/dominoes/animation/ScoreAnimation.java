/*
 * Runs the scoring sequence at the end of a hand. The constructor picks one score label by side
 * and adds the pips of the opposite zone's tiles to score. On start, the tiles of zones[1] are
 * grayed, lifted, and replaced by small copies laid out in a row. When the copies land, either
 * each copy spawns a number token, or the last copy makes the zones[0] tiles spawn them. Each
 * token flies into the label, and the last token sends the label to its corner indicator before
 * onComplete and advanceTask run.
 */
package com.welnenia.dominoes.animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.board.DominoTile2;
import com.welnenia.dominoes.board.Grayable;
import com.welnenia.dominoes.handles.DominoTile;
import com.welnenia.dominoes.handles.TileTracker;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.widgets.ScoreBall;

public class ScoreAnimation extends AnimationStep
{
	/**
	 * Row geometry shared by every copy: the row origin and the size of one cell.
	 */
	public class Layout
	{
		public float originX,
					 originY,
					 cellWidth,
					 cellHeight;
	}
	
	private final float spacing = 4.0f;
	/**
	 * Divisor for the gap between cells, which makes each gap a quarter of the cell width.
	 */
	private final int unitCount	= 4;
	private Layout layout;
	
	/**
	 * Static so that the queue's click handler can read it: while it is true and back-skips are
	 * enabled, a click drops this step.
	 */
	public static boolean animating = false;
	
	private ScoreBall leftLabel,
					  rightLabel;
	private TileTracker[] groups;
	private ArrayMap<Integer, Actor> actorsById;
	private DominoTile[] tiles;
	private Image[] indicators;
	private Stage stage;
	
	/**
	 * 0 uses the left label and counts zones[1]; any other value uses the right label and counts
	 * zones[0].
	 */
	private int side;
	
	/**
	 * offsetX holds the x of the next slot; offsetStep is the gap, set on the first getLayout
	 * call.
	 */
	private float	offsetStep = 0.0f,
					offsetX = 0.0f,
					offsetY	= 0.0f;
	private int score = 0;
	/**
	 * Stagger between tiles, lowered to 0.14 s when more than 7 tiles are lifted.
	 */
	private float stepDelay = 0.28f;
	float duration	= 0.45f;
	/**
	 * Holds the row copies so that clearTokens can remove them on a skip.
	 */
	private Array<Actor> scoreTokens;
	
	public ScoreAnimation(AnimationQueue queue, TileTracker[] zones, ArrayMap<Integer, Actor> ids, DominoTile[] tiles, Stage stage, Image[] score_indicators, int specificUpdate)
	{
		super(queue);
		groups = zones;
		actorsById = ids;
		this.tiles = tiles;
		indicators = score_indicators;
		this.side = specificUpdate;
		
		this.stage = stage;
		if (specificUpdate == 0)
		{
			leftLabel = new ScoreBall(1, true);
			leftLabel.setOrigin(Align.center);
			leftLabel.setPosition(360f, 660f, Align.center);
			leftLabel.setScale(0f);
			leftLabel.clearActions();
			leftLabel.addAction(Actions.scaleTo(1, 1, 0.2f));
			
			int i;
			for (i=0; i<zones[1].history.size; i++) //sum the right side's pips
			{
				// Example: tiles 3|4 and 6|6 give score 19.
				int dots1 = tiles[zones[1].history.get(i)].pips[0] + tiles[zones[1].history.get(i)].pips[1];
				score += dots1;
			}
		}
		else
		{
			rightLabel = new ScoreBall(0, true);
			rightLabel.setOrigin(Align.center);
			rightLabel.setPosition(360f, 660f, Align.center);
			rightLabel.setScale(0f);
			rightLabel.clearActions();
			rightLabel.addAction(Actions.scaleTo(1, 1, 0.2f));
			
			int i;
			for (i=0; i<zones[0].history.size; i++) //sum the left side's pips
			{
				int dots1 = tiles[zones[0].history.get(i)].pips[0] + tiles[zones[0].history.get(i)].pips[1];
				score += dots1;
			}
		}
		
		scoreTokens = new Array<Actor>();
	}
	
	private void animateOut(Actor root, int seqNum, Runnable task)
	{				
		root.clearActions();
		// Tile seqNum waits stepDelay*seqNum, rises 50 units over 0.333 s, runs task, and then
		// hides. With stepDelay 0.28, seqNum 2 starts at 0.56 s.
		root.addAction(Actions.sequence(
				Actions.delay(stepDelay*seqNum),
				Actions.moveBy(0, 50, 0.3333f, Interpolation.sineIn),
				Actions.run(task),
				Actions.visible(false)
				));
	}
	private void animateRemoveRight() //lift each right side tile and replace it with a small token
	{
		int i;
		for (i=0; i<groups[1].history.size; i++)
		{
			Actor local = actorsById.get(groups[1].history.get(i));
			final int index = i;
			// Slots fill in index order because the lift delays grow with i.
			animateOut(local, i, new Runnable()
										{
											@Override
											public void run() {moveTokenToSlot(local, index);}
										});
		}
	}
	
	private void showScoreNumbers()
	{
		animating = true;
		
		int i;
		
		Actor local;
		Group parent;
		for (i=0; i<groups[0].history.size; i++)
		{
			//animate the number
			local = actorsById.get(groups[0].history.get(i));
			parent = local.getParent();
			
			int dots = tiles[groups[0].history.get(i)].pips[0] + tiles[groups[0].history.get(i)].pips[1];
			
			// Adds the group position to the tile's local center. size is this zone's count, so
			// the zone's last tile ends the sequence.
			spawnScoreLabel(i, local.getX(Align.center)+parent.getX(), local.getY(Align.center)+parent.getY(), dots, groups[0].history.size);
		}
	}
	
	private void spawnScoreLabel(int index, float x, float y, int score, int size)
	{
		ScoreBall token;
		float goalX,
			  goalY;
		ScoreBall main;
		if (side == 0)
		{
			token = new ScoreBall(1, false);
			// moveTo places the bottom-left corner, so half the token size is subtracted from the
			// label center.
			goalX = leftLabel.getX(Align.center)-token.getWidth()/2;
			goalY = leftLabel.getY(Align.center)-token.getHeight()/2;
			stage.addActor(token);
			// Re-adding the label after the token moves the label to the end of the stage's
			// children, so it is drawn above the incoming token.
			stage.addActor(leftLabel);
			main = leftLabel;
		}
		else
		{
			token = new ScoreBall(0, false);
			goalX = rightLabel.getX(Align.center)-token.getWidth()/2;
			goalY = rightLabel.getY(Align.center)-token.getHeight()/2;
			stage.addActor(token);
			stage.addActor(rightLabel);
			main = rightLabel;
		}
		
		token.setOrigin(Align.center);
		token.setScale(0);
		token.setVisible(false);
		token.setPosition(x, y, Align.center);
		token.setText(score+"");
		token.clearActions();
		// Timeline: the token appears, pops to 0.8, settles at 0.6, waits 0.5 s, hops up and right
		// while shrinking, then flies into the label, which pulses to 1.3 and back.
		ParallelAction sequence = Actions.sequence();
		sequence.addAction(Actions.show());
		sequence.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));
		sequence.addAction(Actions.scaleTo(0.6f, 0.6f, 0.2f));
		sequence.addAction(Actions.delay(0.5f));
		sequence.addAction(Actions.parallel( //pop up
				Actions.moveBy(20, 50, duration*0.25f, Interpolation.sineOut),
				Actions.scaleTo(0.5f, 0.5f, duration*0.2f)));
		sequence.addAction(Actions.moveTo(goalX, goalY, 0.4f, Interpolation.sineOut));
		sequence.addAction(Actions.addAction(Actions.scaleTo(1.3f, 1.3f, 0.17f), main));
		sequence.addAction(Actions.delay(0.1f));
		final ScoreBall target = main;
		sequence.addAction(Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				// Only index 0 writes the text, so the total is written once and not once per
				// token.
				if (index == 0)
				{
					target.setText(ScoreAnimation.this.score+"");
				}
			}
		}));
		
		sequence.addAction(Actions.addAction(Actions.scaleTo(1.0f, 1.0f, 0.17f), main));
		sequence.addAction(Actions.delay(0.3f, Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				if (index == 0)
				{
					// In all-five mode (seatCount 2) the stored score itself is replaced by its rounded value.
					if (GameConfig.seatCount == 2)
					{
						ScoreAnimation.this.score = roundScore(ScoreAnimation.this.score);
					}
					target.setText(ScoreAnimation.this.score+"");
				}
			}
		})));
		// Only the last token calls moveLabelToCorner, so the label moves once.
		if (index == size-1)
		{
			sequence.addAction(Actions.run(new Runnable() {@Override public void run() {moveLabelToCorner();}}));
		}
		sequence.addAction(Actions.removeActor());
		token.addAction(sequence);
	}
	
	private void moveTokenToSlot(Actor token, final int index) //animate a mini token to its slot in the row
	{	
		//leave the parent's alpha or position as is, simply move the child image
		Group parent = token.getParent();
		
		DominoTile tile = tiles[groups[1].history.get(index)];
		int score = tile.pips[0] + tile.pips[1];
		final DominoTile2 replacement = new DominoTile2(groups[1].history.get(index), tile.pips, null); //add this to a collection
		scoreTokens.add(replacement);
		
		replacement.setPosition(token.getX(), token.getY());
		
		// The copy starts at the lifted tile's size, so the swap does not show, and then scales to
		// the cell size.
		replacement.setScale(token.getWidth()/replacement.getWidth(), token.getHeight()/replacement.getHeight());
		parent.addActor(replacement);
		
		Layout layout = getLayout(replacement, token.getWidth(),  groups[1].history.size);
		
		// This runs after getLayout has set offsetStep. Slot k lands at originX + (k+1)*offsetStep
		// + k*cellWidth; with cell 120 and gap 30 the slots are at +30, +180 and +330.
		offsetX += offsetStep;
		float scaleX = layout.cellWidth/replacement.getWidth(),
				scaleY = layout.cellHeight/replacement.getHeight();
		final float x = layout.originX+offsetX,
					y = layout.originY+offsetY;
		final int value = score;
		
		replacement.clearActions();
		// moveTo works in the parent's frame, so the parent's position is subtracted. Tile i lifts
		// after stepDelay*i and then waits stepDelay*(size-i), so all copies fire together about
		// stepDelay*size + 0.567 s after onStart.
		replacement.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveTo(x-parent.getX(), y-parent.getY(), 0.2333f),
						Actions.scaleTo(scaleX, scaleY, 0.2333f)),
				Actions.delay(stepDelay*(groups[1].history.size-index)),
				Actions.run(new Runnable(){
					@Override public void run()
					{
						animating = true;
						// On side 0, each copy spawns a number token. Otherwise the copies stay
						// gray, and the last copy starts the zones[0] numbers.
						if (side == 0)
						{
							replacement.setGrayed(false);
							spawnScoreLabel(index, x+replacement.getWidth()*scaleX/2, y+replacement.getHeight()*scaleY/2, value, groups[1].history.size);
						}
						else
						{
							replacement.setGrayed(true);
							if (index == groups[side].history.size-1)
							{
								showScoreNumbers();
							}
						}
					}})));
		
		offsetX += layout.cellWidth;
	}
	
	
	/**
	 * Rounds to a multiple of 5, going up when the remainder is 3 or more: 23 gives 25 and 22
	 * gives 20.
	 */
	private int roundScore(int dots)
	{
		int remainder = dots%5;
		dots/=5;
		
		if (remainder >= 3)
		{
			dots++;
		}
		
		return (dots*5);
	}
	
	private void clearTokens()
	{
		int i;
		for (i=0; i<scoreTokens.size; i++)
		{
			scoreTokens.get(i).remove();
		}
		scoreTokens.clear();
	}
	
	/**
	 * computes the token row layout once and reuses it afterwards
	 * @param source	actor whose proportions the cells keep
	 * @param maxWidth	largest allowed cell width
	 * @param tileCount	number of tiles in the row
	 * @return	originX, originY, cellWidth, cellHeight
	 */
	private Layout getLayout(Actor source, float maxWidth, int tileCount)
	{
		// The layout is computed once. Later calls return it and ignore their arguments, so the
		// first caller sets the row.
		if (layout == null)
		{
			layout = new Layout();
			// Example: 3 tiles give 2880/16 = 180, capped at maxWidth. With maxWidth 120, the gap
			// is 30 and the row spans 3*120 + 4*30 = 480, centered horizontally.
			layout.cellWidth = 2880.0f / (tileCount * 5.0f + 1.0f);
			if (layout.cellWidth > maxWidth)
				layout.cellWidth = maxWidth;
			
			//extrapolate out from the source's ratios
			offsetStep = layout.cellWidth/unitCount;
			float ratio = source.getHeight() / source.getWidth();
			layout.cellHeight = ratio *layout.cellWidth;
			
			float totalRowSpan = layout.cellWidth*tileCount+(tileCount+1)*offsetStep;
			float totalRowHeight = layout.cellHeight;

			layout.originX = (Settings.worldWidth/2f - totalRowSpan/2) - Settings.widthOffset/2f;
			layout.originY = source.getParent().getY() - layout.cellHeight * 5 / 4;
		}
		
		return layout;
	}
	
	/**
	 * Each actor must implement Grayable, otherwise the cast throws. The loop covers the zone's
	 * count.
	 */
	private void markTiles(ArrayMap<Integer, Actor> idToActor, TileTracker[] group, int zone)
	{
		int i;
		for (i=0; i<group[zone].count; i++)
		{
			((Grayable)idToActor.get(group[zone].history.get(i))).setGrayed(true);
		}
	}
	
	private void moveLabelToCorner()
	{
		if (leftLabel != null)
		{
			// Adds the parent offset to the indicator position, centers the label on that point,
			// and applies fixed nudges.
			Actor lazyParent = indicators[0].getParent();
			
			float x = indicators[0].getX() + lazyParent.getX() - leftLabel.getWidth()/2 + 20,
				  y = indicators[0].getY() + lazyParent.getY() - leftLabel.getHeight()/2 + 25; //manual spacing examination
			
			leftLabel.clearActions();
			// Waits 0.45 s, then moves and shrinks to 0.2 over 0.36 s, hides after 0.1 s, and runs
			// onComplete and then advanceTask.
			leftLabel.addAction(Actions.sequence(
								Actions.delay(1.0f*duration),
								Actions.parallel(
										Actions.moveTo(x, y, duration*0.8f),
										Actions.scaleTo(0.2f, 0.2f, duration*0.8f)),
								Actions.delay(0.1f, Actions.hide()),
								Actions.run(new Runnable(){
									@Override public void run()
									{
										onComplete();
									}}),
								Actions.run(super.advanceTask)
								));
		}
		else if (rightLabel != null)
		{
			Actor lazyParent = indicators[1].getParent();
			
			float x = indicators[1].getX() + lazyParent.getX() - rightLabel.getWidth()/2,
				  y = indicators[1].getY() + lazyParent.getY() - rightLabel.getHeight()/2 + 20; //manual spacing examination
			
			rightLabel.clearActions();
			rightLabel.addAction(Actions.sequence(
								Actions.delay(1.0f*duration),
								Actions.parallel(
										Actions.moveTo(x, y, duration*0.8f),
										Actions.scaleTo(0.2f, 0.2f, duration*0.8f)),
								Actions.delay(0.1f, Actions.hide()),
								Actions.run(new Runnable(){
									@Override public void run()
									{
										onComplete();
									}}),
								Actions.run(super.advanceTask)
								));
		}
	}

	public void onComplete()
	{
		throw null;
	}

	@Override
	public void onFinish()
	{
		animating = false;
	}

	@Override
	public void onUndo()
	{
		// Skip path: discards existing copies, hides the zones[1] tiles at once, and builds the
		// row directly at its final slots.
		clearTokens();
		
		int i;
		
		if (groups[1].history.size > 0)
		{			
			if (groups[1].history.size > 7)
			{
				stepDelay = 0.14f;
			}
			
			Layout layout;
			
			float dualOffsetX = 0;
			for (i=0; i<groups[1].history.size; i++)
			{
				final int id = groups[1].history.get(i);
				final Actor local = actorsById.get(id);
				local.clearActions();
				local.setVisible(false);
				Group lazyParent = local.getParent();
				
				DominoTile tile = tiles[id];
				final int score = tile.pips[0] + tile.pips[1];
				final DominoTile2 token = new DominoTile2(id, tile.pips, null);
				lazyParent.addActor(token);
				
				layout = getLayout(token, local.getWidth(), groups[1].history.size);
				
				// Same slots as moveTokenToSlot: slot k is at originX + k*(offsetStep+cellWidth) +
				// offsetStep.
				float x = layout.originX+dualOffsetX+offsetStep;
				float	y = layout.originY + 0,
						scaleX = layout.cellWidth/token.getWidth(),
						scaleY = layout.cellHeight/token.getHeight();
				final int index = i;
				final float temp_x = x, temp_y = y;
				token.clearActions();
				token.setPosition(x-lazyParent.getX(), y-lazyParent.getY());
				token.setScale(scaleX, scaleY);
				// Every copy waits only stepDelay, so all copies fire together and scoring then
				// continues as in the animated path.
				token.addAction(Actions.sequence(
						Actions.delay(stepDelay),
						Actions.run(new Runnable(){
							@Override public void run()
							{
								animating = true;
								if (side==0)
								{
									token.setGrayed(false);
									spawnScoreLabel(index, temp_x+token.getWidth()*scaleX/2, temp_y+token.getHeight()*scaleY/2, score, groups[1].history.size);
								}
								else
								{
									token.setGrayed(true);
									if (index == groups[side].history.size-1)
									{
										showScoreNumbers();
									}
								}
							}})));
				
				dualOffsetX = offsetStep+dualOffsetX + layout.cellWidth;
			}
		}
		else
		{
			// With no zones[1] tiles there is no row, so the numbers start at once.
			showScoreNumbers();
		}
	}

	@Override
	public void onStart()
	{
		//fade the pips
		int size = groups[1].history.size;
		if (size > 0)
		{
			markTiles(actorsById, groups, 1);
			
			if (groups[1].history.size > 7)
			{
				stepDelay = 0.14f;
			}
			
			animateRemoveRight();
		}
		else
		{
			showScoreNumbers();
		}
	}
}
