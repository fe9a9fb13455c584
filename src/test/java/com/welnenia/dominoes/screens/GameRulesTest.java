package com.welnenia.dominoes.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntArray;
import com.welnenia.dominoes.AndroidLauncher;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.board.DominoTile2;
import com.welnenia.dominoes.dialogs.HandEndDialogNew;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.TileTracker;
import com.welnenia.dominoes.phone.Phone;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the game table, through GameScreen's own methods on a table set up by the program. Tile ids run
 * row-major over the double-six set: (0,0)=0 ... (0,6)=6, (1,1)=7 ... (1,6)=12, (2,2)=13 ... (2,6)=17, (3,3)=18 ...
 * (3,6)=21, (4,4)=22, (4,5)=23, (4,6)=24, (5,5)=25, (5,6)=26, (6,6)=27.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private Phone phone;
	private GameScreen game;

	/** Starts the program, opens the table in the given mode and leaves it with an empty board and empty hands. */
	private void table(int mode) throws Exception {
		phone = Phone.start(AndroidLauncher.class);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen));
		GameConfig.setSeatCount(mode);
		GameConfig.setTargetScore(0);
		GameConfig.resetGame();
		((DominoGame) Gdx.app.getApplicationListener()).showMainScreen();
		assertTrue(phone.runUntil(15, () -> phone.screen() instanceof GameScreen));
		game = (GameScreen) phone.screen();
		// The first game of a mode shows its rules and deals when they close; a later one deals at once. Either way
		// the table settles first, then its turns are held so that only the calls below move the game.
		assertTrue(phone.runUntil(10, () -> !phone.dialogs().isEmpty() || phone.find("round_label") != null));
		phone.run(0.5f);
		set("acceptingInput", false);
		call("applyGameMode");
		call("createTiles");
		call("createHands");
		set("boardTiles", new IntArray());
		set("spinnerPlayed", false);
		int[] ends = {-1, -1, -1, -1};
		set("openEnds", java.util.Arrays.copyOf(ends, mode == 2 ? 4 : 2));
		set("openTileIds", java.util.Arrays.copyOf(ends, mode == 2 ? 4 : 2));
		set("handScores", new int[2]);
		set("turn", 1);
	}

	private void hand(int seat, int... ids) throws Exception {
		TileTracker hand = ((TileTracker[]) get("hands"))[seat];
		for (int id : ids) hand.addTile(id);
	}

	/** The laid tiles each hand tile of the computer (seat 1) may join, -1 for the opening. */
	private IntArray moves(int tile) throws Exception {
		call("updateValidMoves");
		return ((ArrayMap<Integer, IntArray>) get("validMoves")).get(tile);
	}

	@Test
	public void tilesJoinOpenEndsAndTheAllFivesSpinnerOnFourSidesAndOpenEndsScoreOnFives() throws Exception {
		table(2);
		// An opening lead counts its own pips, a double's once each: (2,3) makes 5 and (5,5) 10, rated -1 and -2.
		assertEquals(-1, (int) call("countPoints", 14, -1));
		assertEquals(-2, (int) call("countPoints", 25, -1));
		hand(1, 26, 7, 13, 15);
		assertEquals(-1, moves(7).get(0)); // any tile opens
		call("onTilePlaced", 16, -1); // (2,5) opens: ends 2 and 5
		assertEquals(7, (int) call("countOpenPoints", true, -1));
		assertEquals(16, moves(26).get(0)); // (5,6) on the 5
		assertEquals(null, moves(7)); // (1,1) fits no end
		call("onTilePlaced", 13, 16); // (2,2) on the 2: the first double is the spinner
		assertTrue(game.tiles[13].flipped);
		assertEquals(5 + 2 + 2, (int) call("countOpenPoints", true, -1));
		call("onTilePlaced", 17, 13); // (2,6) and (2,3) on the spinner's other sides
		call("onTilePlaced", 14, 13);
		assertEquals(13, moves(15).get(0)); // (2,4) may take the spinner's fourth side
		call("onTilePlaced", 8, 13); // (2,1) takes it: ends 5, 6, 3, 1
		assertEquals(null, moves(15));
		assertEquals(15, (int) call("countOpenPoints", false, 0)); // 15 scores for the computer on turn
		assertEquals(15, GameConfig.playerScores[1]);
		assertEquals(15, ((int[]) get("handScores"))[1]);
	}

	@Test
	public void theLighterHandWinsTheOtherHandsPipsRoundedToFivesInAllFivesLeadsTheNextHandAndTheTargetEndsTheGameOnce() throws Exception {
		table(2);
		hand(0, 1, 9); // (0,1)+(1,3): 5 pips
		hand(1, 27, 5); // (6,6)+(0,5): 17 pips
		assertEquals(0, (int) call("resolveBlockedWinner", true));
		assertEquals(15, GameConfig.roundScores[0]); // 17 rounds to 15
		assertEquals(15, ((int[]) get("handScores"))[0]);
		assertEquals("the loser gains nothing", 0, ((int[]) get("handScores"))[1]);
		call("createHands");
		hand(0, 3); // (0,3) against an emptied hand: the computer wins 3 pips, rounded to 5
		assertEquals(1, (int) call("resolveBlockedWinner", true));
		assertEquals(5, GameConfig.roundScores[1]);
		GameConfig.playerScores[0] = 100;
		int recorded = GameConfig.placedTiles.size();
		call("checkHandOutcome"); // the "finish" banner, which a tap skips
		phone.tap(360, 640);
		assertTrue("100 of 100 ends the game", (Boolean) get("playerWon"));
		assertTrue(phone.runUntil(5, () -> phone.dialogs().stream().anyMatch(d -> d instanceof HandEndDialogNew)));
		phone.run(3);
		assertEquals("the hand is recorded once", recorded + 1, GameConfig.placedTiles.size());
		set("playerWon", false);
		GameConfig.playerScores[0] = 95;
		call("recordHandResult", 0);
		assertFalse("95 of 100 does not end the game", (Boolean) get("playerWon"));
		assertEquals("the hand's winner leads the next one (startHand's turn after round 1)", 0, GameConfig.firstPlayer);
	}

	@Test
	public void easyPlaysTheWeakestRatedMoveAndHardTheStrongest() throws Exception {
		table(0);
		call("onTilePlaced", 16, -1); // (2,5) on the board
		hand(0, 12, 20, 26); // the human holds (1,6), (3,5), (5,6)
		// The computer may lay (0,2) on the 2, leaving 0 and 5 (the human follows with two tiles), or (1,5) on the
		// 5, leaving 2 and 1 (the human follows with one).
		GameConfig.setHardLevel(0);
		assertEquals(2, played(2, 11));
		GameConfig.setHardLevel(2);
		assertEquals(11, played(2, 11));
		GameConfig.setHardLevel(0);
	}

	/** The tile the computer lays from a hand of these two tiles. */
	private int played(int a, int b) throws Exception {
		call("createHands");
		hand(0, 12, 20, 26);
		hand(1, a, b);
		ArrayMap<Integer, Actor> actors = (ArrayMap<Integer, Actor>) get("actorsByTile");
		for (int id : new int[]{12, 20, 26}) actors.put(id, new DominoTile2(id, game.tiles[id].pips, null));
		for (int id : new int[]{a, b}) {
			actors.put(id, new Actor());
			((com.badlogic.gdx.scenes.scene2d.Stage) stageField()).addActor(actors.get(id));
		}
		call("updateValidMoves");
		call("computerPlay");
		int chosen = actors.get(a).hasActions() ? a : b;
		for (int id : new int[]{a, b}) actors.get(id).clearActions();
		return chosen;
	}

	private Object call(String name, Object... args) throws Exception {
		for (Method m : GameScreen.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(game, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private Field field(String name) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private Object stageField() throws Exception {
		Field f = BaseScreen.class.getDeclaredField("stage");
		f.setAccessible(true);
		return f.get(game);
	}

	private Object get(String name) throws Exception {
		return field(name).get(game);
	}

	private void set(String name, Object value) throws Exception {
		field(name).set(game, value);
	}
}
