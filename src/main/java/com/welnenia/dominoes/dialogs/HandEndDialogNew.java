/*
 * Builds and animates the result screen shown when a hand or a whole game ends. The constructor
 * loads the backdrop, queues the fade-in of the title and the pop-in of the next button, and lays
 * everything out through resize. setData then chooses a path. At game end, dialog builds a
 * scrolling table of per-round scores. After a single round, ordinaryDialog slides the labels in
 * and initData counts the winner's total up. close runs only after the next button was tapped
 * while a listener is set, then reports ok or next to that listener.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.board.StatRow;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.handles.DominoTile;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.TileTracker;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.geometry.ActorHalo;

public class HandEndDialogNew extends BaseDialog {

	private boolean isGameEnd;
	private HandEndListener listener;
	private Image bgImage;
	private Actor nextButton;
	private Actor middleBg;
	/**
	 * Set only by the next button's click handler, and only when a listener exists; close ignores
	 * every call while it is false.
	 */
	private boolean isButtonClose = false;
	/**
	 * Vertical spacing of the score rows in the game-end table; resize does not use it.
	 */
	private final float lineHeight = 80;
	private Label title;

	public HandEndDialogNew(String name) {
		super(name);

		// bg
		Assets.instance.mainManager.load("image/endBG.png", Texture.class);
		// finishLoading blocks until every queued asset is loaded, so the get below cannot fail on
		// an asset that is still pending.
		Assets.instance.mainManager.finishLoading();
		Texture texture = Assets.instance.mainManager.get("image/endBG.png", Texture.class);
		bgImage = new Image(texture);
		bgImage.setPosition(0, 0);
		// Index 0 puts the backdrop behind every other child of the dialog group.
		group.addActorAt(0, bgImage);

		middleBg = group.findActor("tuceng_1");

		title = (Label)group.findActor("title");
		Color color = title.getColor();
		// The title starts fully transparent and fades in over 0.333 s after a 0.667 s delay.
		title.setColor(color.r, color.g, color.b, 0);
		title.clearActions();
		title.addAction(Actions.sequence(Actions.delay(0.667f),
				Actions.alpha(1f, 0.3333f)));

		nextButton = ActorHalo.findActor(group, "btn_next", Touchable.enabled);
		if (nextButton != null) {
			nextButton.addListener(new ScaleTouchListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					// With no listener the tap only plays the scale effect, because close would
					// refuse to run anyway.
					if (listener != null) {
						isButtonClose = true;
						close();
					}
				}
			});
			nextButton.clearActions();
			nextButton.setOriginY(1);
			nextButton.setScale(0.137f);
			nextButton.setVisible(false);
			// The button stays hidden at scale 0.137 until 0.933 s, grows past its size to 1.2 in
			// 0.28 s (7 × 0.04), then settles to 1.0 in 0.333 s.
			nextButton.addAction(Actions.sequence(
					Actions.delay(0.9333f, Actions.show()),
					Actions.scaleTo(1.2f, 1.2f, 7 * 0.04f, Interpolation.sineOut),
					Actions.scaleTo(1.0f, 1.0f, 0.3333f, Interpolation.sineIn)));
		}

		resize((int)Settings.worldWidth, (int)Settings.worldHeight);
		return;
	}

	/**
	 * Rounds to the nearest multiple of 5, with remainders 3 and 4 rounding up: 13 → 15, 12 → 10,
	 * 0 → 0.
	 */
	private int allfiveScore(int score) {
		int scoreAdd = score % 5;
		int scoreBase = score / 5;
		if (scoreAdd >= 3) scoreBase = scoreBase + 1;
		return scoreBase * 5;
	}

	/**
	 * Builds the game-end table from the bottom up: the total row at y 0, then a separator and a
	 * round row for each entry in placedTiles. Higher-numbered rounds sit lower, so Round 1 ends
	 * up on top. Every row starts 100 below its place and slides up into it.
	 */
	private void dialog() {
		Group table = new Group();
		table.setWidth(639);
		ScrollPane pane = new ScrollPane(table);
		group.addActor(pane);
		final TextureAtlas.AtlasRegion scoreLineRegion = Assets.newUiAtlas.findRegion("scoreLine");
		// The leading size argument passes the number of rounds played to StatRow, as the loop
		// does with the round number i.
		Actor actor = new StatRow(GameConfig.placedTiles.size(), "Total score :", GameConfig.playerScores[0] + "", GameConfig.playerScores[1] + "", true);
		// Align 4 anchors each row by its bottom-centre, so every row sits at the table's
		// horizontal middle.
		actor.setPosition(table.getWidth() / 2, 0, 4);
		table.addActor(actor);
		actor.clearActions();
		actor.moveBy(0, -100);
		actor.addAction(Actions.moveBy(0, 100, 0.15f));
		float startY = lineHeight;
		for (int i = GameConfig.placedTiles.size(); i > 0; i--) {
			actor = new Image(scoreLineRegion);
			actor.setPosition(table.getWidth() / 2, startY, 1);
			startY += actor.getHeight();
			table.addActor(actor);
			actor.clearActions();
			actor.moveBy(0, -100);
			// Rows further up take longer to slide in. With 3 rounds, Round 3 takes 0.2 s, Round 2
			// 0.25 s and Round 1 0.3 s, so the table appears to rise in order.
			float time = (GameConfig.placedTiles.size() - i + 1) * 0.05f + 0.15f;
			actor.addAction(Actions.moveBy(0, 100, time));

			actor = new StatRow(i, "Round " + i + " :", "+" + GameConfig.placedTiles.get(i - 1)[0], "+" +  GameConfig.placedTiles.get(i - 1)[1], false);
			actor.setPosition(table.getWidth() / 2, startY, 4);
			startY += lineHeight;
			table.addActor(actor);
			actor.clearActions();
			actor.moveBy(0, -100);
			actor.addAction(Actions.moveBy(0, 100, time));
		}
		table.setHeight(startY);
		// The pane is the table height plus 10, capped at 500. A 300-high table gets a 310 pane,
		// and an 800-high one gets 500 and scrolls.
		float paneH = 500 > (table.getHeight() + 10) ? (table.getHeight() + 10) : 500;
		pane.setSize(table.getWidth(), paneH);
		// Align 2 pins the pane's top edge 140 below the top of middleBg.
		pane.setPosition(360, middleBg.getY(2) - 140, 2);
	}

	/**
	 * Works out the hand's points for the winner and animates that player's total label counting
	 * up to its final value.
	 */
	private void initData(TileTracker[] tileTrackers, DominoTile[] tiles, int winner) {

		int[] score = new int[2];
		for(int player = 0; player < 2; player++){
			Label round = (Label) group.findActor("round" + player);
			// Round labels are cleared to "0" only after at least one round has been recorded; the
			// total labels always show the stored scores first.
			if(GameConfig.placedTiles.size()>0){
				round.setText("0");
			}

			Label total = (Label) group.findActor("total" + (player));
			total.setText(GameConfig.playerScores[player]+"");
		}

		// the winner scores the pips left in the loser's hand
		for (int i = 0; i < tileTrackers[1 - winner].count; i++) {
			int[] tileScores = tiles[tileTrackers[1 - winner].history.get(i)].pips;
			score[winner] += tileScores[0] + tileScores[1];
		}

		for(int player = 0; player < 2; player++){
			// With seatCount 2 the points are rounded to a multiple of five. A loser's score is 0
			// and stays 0.
			if (GameConfig.seatCount == 2) {
				score[player] = allfiveScore(score[player]);
			}

			Label round = (Label) group.findActor("round" + (player));
			final Label total = (Label) group.findActor("total" + (player));
			// playerScores already includes this hand's points, so subtracting them gives the
			// total to count up from.
			final int startValue = GameConfig.playerScores[player] - score[player];

			if(player == winner){
				round.setText(score[player]+"");

				// Short counts step one point every 0.1 s. For example, 10 points finish at 1.0 s.
				if (score[player] < 20) {
					total.setText(startValue + "");
					for (int j = 1; j <= score[player]; j++) {
						final int finalJ = j;
						Timer.instance().scheduleTask(new Timer.Task() {
							@Override
							public void run() {
								total.setText(startValue + finalJ + "");
							}
						}, j * 0.1f);
					}

				} else {
					// Step j fires at time[j]. Steps are 0.08 s apart, and the last five are 0.15
					// s apart. For 20 points, step 15 lands at 0.1 + 15 × 0.08 = 1.3 s and step 20
					// at 1.3 + 5 × 0.15 = 2.05 s.
					float[] time = new float[score[player] + 1];

					float temp = 0f;
					time[0] = 0.1f;
					System.out.println("**********************endof: " + startValue);
					total.setText(startValue + "");

					// the last five points count up more slowly
					for (int j = 1; j <= score[player]; j++) {
						if (j > score[player] - 5)
							temp = 0.15f;
						else
							temp = 0.08f;
						time[j] = time[j - 1] + temp;
						final int finalJ = j;
						Timer.instance().scheduleTask(new Timer.Task() {
							@Override
							public void run() {
								total.setText(startValue + finalJ + "");
							}
						},time[j]);
					}
				}
			}
		}
	}

	/**
	 * Moves existing labels into new groups so they can be animated together. Scene2d's addActor
	 * detaches an actor from its old parent. Left-hand items start 82.36 further left and
	 * right-hand items 82.36 further right, and each slides back to its layout position after a
	 * staggered delay.
	 */
	private void ordinaryDialog(){
		// points
		Group points = new Group();
		Color color = title.getColor();
		// The points group starts transparent in the title's colour and fades in from 0.233 s.
		points.setColor(color.r, color.g, color.b, 0);
		points.addActor(group.findActor("points_0"));
		points.addActor(group.findActor("points"));
		group.addActor(points);
		points.clearActions();
		points.addAction(Actions.sequence(
				Actions.delay(0.2333f),
				Actions.alpha(1f, 0.3333f)));

		Label percent1 = (Label)group.findActor("BitmapFontLabel_1_1");
		percent1.moveBy(-82.36f,0);
		percent1.setVisible(false);
		percent1.clearActions();
		percent1.addAction(Actions.sequence(Actions.delay(0.1333f, Actions.show()),
				Actions.moveBy(82.36f,0,0.3333f)));

		Label percent2 = (Label)group.findActor("BitmapFontLabel_1_0_0");
		percent2.moveBy(82.36f,0);
		percent2.setVisible(false);
		percent2.clearActions();
		percent2.addAction(Actions.sequence(Actions.delay(0.1333f, Actions.show()),
				Actions.moveBy(-82.36f,0,0.3333f)));

		// round
		Group group1R1 = new Group();
		group1R1.addActor(group.findActor("BitmapFontLabel_1_2"));
		group1R1.addActor(group.findActor("round0"));
		group1R1.moveBy(-82.36f,0);
		group1R1.setVisible(false);
		group1R1.clearActions();
		group1R1.addAction(Actions.sequence(Actions.delay(0.1667f, Actions.show()),
				Actions.moveBy(82.36f,0,0.3333f)));
		group.addActor(group1R1);

		Group group1R2 = new Group();
		group1R2.addActor(group.findActor("BitmapFontLabel_1_2_0"));
		group1R2.addActor(group.findActor("round1"));
		group1R2.moveBy(82.36f,0);
		group1R2.setVisible(false);
		group1R2.clearActions();
		group1R2.addAction(Actions.sequence(Actions.delay(0.1667f, Actions.show()),
				Actions.moveBy(-82.36f,0,0.3333f)));
		group.addActor(group1R2);



		// total
		Group group1Total1 = new Group();
		group1Total1.addActor(group.findActor("BitmapFontLabel_1_2_1"));
		group1Total1.addActor(group.findActor("total0"));
		group1Total1.moveBy(-82.36f,0);
		group1Total1.setVisible(false);
		group1Total1.clearActions();
		group1Total1.addAction(Actions.sequence(Actions.delay(0.2f, Actions.show()),
				Actions.moveBy(82.36f,0,0.3333f)));
		group.addActor(group1Total1);

		Group group1Total2 = new Group();
		group1Total2.addActor(group.findActor("BitmapFontLabel_1_2_1_0"));
		group1Total2.addActor(group.findActor("total1"));
		group1Total2.moveBy(82.36f,0);
		group1Total2.setVisible(false);
		group1Total2.clearActions();
		group1Total2.addAction(Actions.sequence(Actions.delay(0.2f, Actions.show()),
				Actions.moveBy(-82.36f,0,0.3333f)));
		group.addActor(group1Total2);

	}

	@Override
	public void close() {
		// Calls made without the next-button tap do nothing. The flag is reset before the
		// callbacks, so a repeated call cannot report twice.
		if(!isButtonClose){
			return;
		}else {
			isButtonClose = false;


			// Removes the group and the layer directly instead of calling the base close.
			group.remove();
			layer.remove();

			if (listener != null) {
				if (isGameEnd) {
					listener.ok();
				} else {
					listener.next();
					GameLogger.logUiShown("roundEnd", "button", "next", GameData.dnaKey19);
				}
			}

			DominoGame.unusedFlag = false;
		}
	}

	@Override
	public void resize(int width, int height) {
		float hCx = Settings.widthOffset / 2;
		float hCy = Settings.heightOffset / 2;

		// h scales with the height, and h1 never goes below 695.
		final float h = height / 1280f * 695;
		float h1 = h < 695 ? 695 : h;
		middleBg.setSize(width, h1);
		// Align 1 centres middleBg at (360, 701); the title goes 75 below its top edge.
		middleBg.setPosition(360, 360 + 341, 1);
		title.setY(middleBg.getY(2) - 75);

		// The button's bottom-centre scales with the height (158 at 1280) and moves down by half
		// the vertical offset.
		float nexty = (height / 1280.0f * 158.0f - hCy);
		nextButton.setPosition(  360, nexty , 4);

		bgImage.setSize(width , height );
		// The backdrop fills the whole screen and is shifted by half the offsets so that it stays
		// centred.
		bgImage.setPosition(-hCx, -hCy);


	}

	/**
	 * isGameEnd is stored here and read later by close, so it decides whether ok or next is
	 * reported.
	 */
	public void setData(TileTracker[] tileTrackers, DominoTile[] tiles, int winner, boolean isGameEnd) {
		this.isGameEnd = isGameEnd;

		if (isGameEnd) {
			group.findActor("next").setVisible(false);
			dialog();
		} else {
			group.findActor("ok").setVisible(false);
			ordinaryDialog();

			Label points = (Label) group.findActor("points");
			points.setText(GameConfig.targetScore + "");

			Actor actor1;
			// Seat 0 winning shows youWin and any other winner shows botWin. The banner is hidden
			// now, appears at 0.2 s, swells to 1.5 and returns to 1.0.
			if (winner == 0) {
				group.findActor("botWin").setVisible(false);
				actor1 = group.findActor("youWin");
				actor1.clearActions();
				actor1.addAction(Actions.sequence(Actions.delay(0.2f,
						Actions.show()), Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
				actor1.setVisible(false);

			} else {
				group.findActor("youWin").setVisible(false);
				actor1 = group.findActor("botWin");
				actor1.clearActions();
				actor1.addAction(Actions.sequence(Actions.delay(0.2f,
						Actions.show()), Actions.scaleTo(1.5f, 1.5f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
				actor1.setVisible(false);

			}
			initData(tileTrackers, tiles, winner);
		}

	}

	public void setListener(HandEndListener listener) {
		this.listener = listener;
	}

	/**
	 * Left empty; the entrance animations are queued in the constructor and setData.
	 */
	@Override
	protected void show() {
	}
}
