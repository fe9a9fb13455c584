/*
 * Plays whole games through the UI. chooseOptions taps a mode, a target and a difficulty on the
 * menu's options panel. Each test then loops on the game table, reading GameScreen's private turn,
 * validMoves, actorsByTile and inputEnabled through reflection to decide whether to close a
 * dialog, draw from the boneyard, lay a tile or let time pass. The first test plays one draw-mode
 * hand and checks the shown scores. The second plays block mode from one point short of the
 * target. It checks the win reward, the score view, and the new game's reset scores and saved
 * options. Both loops are bounded by wall-clock time.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntArray;
import com.welnenia.dominoes.dialogs.BoneYard;
import com.welnenia.dominoes.dialogs.GameEndDialogNew;
import com.welnenia.dominoes.dialogs.HandEndDialogNew;
import com.welnenia.dominoes.dialogs.ScoreViewDialog;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.screens.GameScreen;
import com.welnenia.dominoes.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/** Draw mode, target 100, Hard; the human lays its first playable tile by drag and draws from the boneyard. */
	@Test
	@SuppressWarnings("unchecked")
	public void optionsChosenThenAHandPlayedToItsEndShowsTheScores() throws Exception {
		Phone phone = chooseOptions("drawL", "50L", "hardL");
		// After tapping drawL and 50L, the mode is seatCount 0 and the target is 100.
		assertEquals(0, GameConfig.seatCount);
		assertEquals(100, GameConfig.targetScore);
		assertEquals(GameConfig.HardLevel.Hard, GameConfig.hardLevel);
		phone.tap("button_play");
		assertTrue("game table", phone.runUntil(15, () -> phone.screen() instanceof GameScreen));
		GameScreen game = (GameScreen) phone.screen();
		int moves = 0;
		// A limit of 240 s of wall time, in nanoseconds, so that a stuck game fails instead of
		// looping forever.
		long end = System.nanoTime() + 240_000_000_000L;
		while (System.nanoTime() < end && !phone.dialogs().stream().anyMatch(d -> d instanceof HandEndDialogNew)) {
			// Any close button, such as a rules page, is dismissed before a move is tried.
			if (phone.find("btn_close") != null) {
				phone.tap("btn_close");
				continue;
			}
			// Read again on each pass so that every decision uses the table's current state.
			BoneYard boneYard = (BoneYard) Phone.field(game, "boneYard");
			ArrayMap<Integer, ?> validMoves = (ArrayMap<Integer, ?>) Phone.field(game, "validMoves");
			ArrayMap<Integer, Actor> actors = (ArrayMap<Integer, Actor>) Phone.field(game, "actorsByTile");
			// The boneyard is open to the human when it is on a stage, BoneYard.isSelect is set
			// and it is turn 0.
			if (boneYard != null && boneYard.getStage() != null && BoneYard.isSelect && (Integer) Phone.field(game, "turn") == 0) {
				Image bone = firstTappable(boneYard);
				if (bone != null) {
					Vector2 c = bone.localToStageCoordinates(new Vector2(bone.getWidth() / 2, bone.getHeight() / 2));
					// Only a bone whose centre lies right of x 0 is tapped; either way, a second
					// passes before the next look.
					if (c.x > 0) {
						phone.tap(c.x, c.y);
					}
					phone.run(1);
					continue;
				}
			}
			if ((Integer) Phone.field(game, "turn") == 0 && validMoves.size > 0 && (Boolean) Phone.field(game, "inputEnabled")) {
				// The tile of the first valid move is dragged 400 px up to lay it.
				Actor tile = actors.get(validMoves.getKeyAt(0));
				// A tile that is still animating or not on a stage is skipped on this pass.
				if (tile != null && !tile.hasActions() && tile.getStage() != null) {
					Vector2 c = tile.localToStageCoordinates(new Vector2(tile.getWidth() / 2, tile.getHeight() / 2));
					phone.drag(c.x, c.y, c.x, c.y + 400);
					moves++;
					phone.run(1);
					continue;
				}
			}
			// Nothing to do: half a second passes for the opponent or animations.
			phone.run(0.5f);
		}
		assertTrue("hand end dialog", phone.dialogs().stream().anyMatch(d -> d instanceof HandEndDialogNew));
		assertTrue("the human laid tiles by drag", moves > 0);
		// At least one seat must have scored during the hand.
		assertTrue("a hand's points were won", GameConfig.playerScores[0] + GameConfig.playerScores[1] > 0);
		for (int i = 0; i < 2; i++) {
			// Each seat's point label shows its total score as plain text.
			assertEquals("score shown", "" + GameConfig.playerScores[i], ((Label) phone.find("point_" + i)).getText().toString());
		}
	}

	/**
	 * Block mode, target 150, Easy; both players are put one point short of the target after the deal, the human
	 * lays single-end tiles by tap (others by drag) until the game ends; the game-end dialog shows the score view
	 * and starts a new game from zero with the same options.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void aBlockGamePlayedByTapEndsAtTheTargetWithADiamondForAWinAndStartsANewGameFromZero() throws Exception {
		Phone phone = chooseOptions("blockL", "100L", "easyL");
		phone.tap("button_play");
		assertTrue("game table", phone.runUntil(15, () -> phone.screen() instanceof GameScreen));
		assertEquals(150, GameConfig.targetScore);
		// Both seats at 149 of 150, so the first points scored end the game.
		GameConfig.playerScores[0] = GameConfig.playerScores[1] = 149;
		int diamonds = DiamondData.getDiamonds();
		int taps = 0;
		long end = System.nanoTime() + 120_000_000_000L;
		while (System.nanoTime() < end && !phone.dialogs().stream().anyMatch(d -> d instanceof GameEndDialogNew)) {
			if (phone.find("btn_close") != null) {
				phone.tap("btn_close");
				continue;
			}
			// Between hands, the next button starts the next hand.
			if (phone.find("btn_next") != null) {
				phone.tap("btn_next");
				continue;
			}
			// While the screen changes between hands there is no table to read.
			if (!(phone.screen() instanceof GameScreen)) {
				phone.run(0.5f);
				continue;
			}
			GameScreen game = (GameScreen) phone.screen();
			ArrayMap<Integer, IntArray> validMoves = (ArrayMap<Integer, IntArray>) Phone.field(game, "validMoves");
			ArrayMap<Integer, Actor> actors = (ArrayMap<Integer, Actor>) Phone.field(game, "actorsByTile");
			if ((Integer) Phone.field(game, "turn") == 0 && validMoves.size > 0 && (Boolean) Phone.field(game, "inputEnabled")) {
				int i = 0;
				while (i < validMoves.size - 1 && validMoves.getValueAt(i).size != 1) i++;
				Actor tile = actors.get(validMoves.getKeyAt(i));
				if (tile != null && !tile.hasActions() && tile.getStage() != null) {
					int laid = ((IntArray) Phone.field(game, "boardTiles")).size;
					Vector2 c = tile.localToStageCoordinates(new Vector2(tile.getWidth() / 2, tile.getHeight() / 2));
					if (validMoves.getValueAt(i).size == 1) {
						phone.tap(c.x, c.y);
						// A tap counts only when the number of board tiles grew.
						if (((IntArray) Phone.field(game, "boardTiles")).size > laid) taps++;
					} else {
						// A tile with more than one place to go is dragged, as in the first test.
						phone.drag(c.x, c.y, c.x, c.y + 400);
					}
					// No wait after a move: the next pass reads the new state at once.
					continue;
				}
			}
			phone.run(0.5f);
		}
		assertTrue("game end dialog", phone.dialogs().stream().anyMatch(d -> d instanceof GameEndDialogNew));
		assertTrue("the human laid tiles by tap", taps > 0);
		// A tie counts as no win, so no diamond is expected.
		boolean won = GameConfig.playerScores[0] > GameConfig.playerScores[1];
		assertTrue("the target is reached", Math.max(GameConfig.playerScores[0], GameConfig.playerScores[1]) >= 150);
		// A win adds exactly one diamond; a loss adds none.
		assertEquals("a diamond for a win", diamonds + (won ? 1 : 0), DiamondData.getDiamonds());
		assertTrue(phone.runUntil(5, () -> phone.find("bt_score") != null));
		phone.tap("bt_score");
		assertTrue("score view", phone.runUntil(5, () -> phone.dialogs().stream().anyMatch(d -> d instanceof ScoreViewDialog)));
		phone.tap("btn_close");
		// Closing the score view brings back the game-end dialog with its play button.
		assertTrue(phone.runUntil(5, () -> phone.find("bt_play") != null));
		Object table = phone.screen();
		phone.tap("bt_play");
		// The new table is told apart from the old screen by identity.
		assertTrue("a new table", phone.runUntil(15, () -> phone.screen() instanceof GameScreen && phone.screen() != table));
		assertEquals("the new game starts from zero", 0, GameConfig.playerScores[0] + GameConfig.playerScores[1]);
		assertEquals(1, GameConfig.roundNumber);
		// Block mode, seatCount 1, carries over to the new game.
		assertEquals("the mode is kept", 1, GameConfig.seatCount);
		// The tapped options are stored: type 1, score 1 and hard 0 for blockL, 100L and easyL.
		assertEquals("and remembered", 1, GameData.getType());
		assertEquals(1, GameData.getScore());
		assertEquals(0, GameData.getHard());
		// The user leaves the app.
		phone.finish();
	}

	/** Starts the app and, from the main menu's Play, taps these mode, target and difficulty options. */
	private static Phone chooseOptions(String mode, String target, String level) {
		Phone phone = Phone.start(AndroidLauncher.class);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null));
		phone.run(1); // the menu takes touches 0.32 s after it shows
		phone.tap("button_play");
		// The mode label shows once the options panel has opened.
		assertTrue("options panel", phone.runUntil(5, () -> phone.find(mode) != null));
		phone.tap(mode);
		phone.tap(target);
		phone.tap(level);
		return phone;
	}

	private static Image firstTappable(Group group) {
		// Searches the visible actors of the whole stage and keeps those inside the group; the
		// first Image with a listener is returned, or null when there is none.
		for (Actor a : Phone.visibleActors(group.getStage())) {
			if (a instanceof Image && a.isDescendantOf(group) && a.getListeners().size > 0) return (Image) a;
		}
		return null;
	}
}
