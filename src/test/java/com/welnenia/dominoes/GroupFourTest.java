/*
 * Plays one hand of test group 4 from start to finish. A session configuration file turns on
 * ifDelanimation, and the app is driven from the menu through the options panel to GameScreenD.
 * The play helper then makes moves until HandEndDialogA shows. The test checks that each seat's
 * total label counts up to its score. It also checks that the next button leads to
 * GameEndDialogNew or to a new GameScreenD, depending on whether the ok or the next label shows.
 * The finally block resets the static group state so that later tests run in group 1.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.welnenia.dominoes.board.EndGameDialog;
import com.welnenia.dominoes.dialogs.BoneYard;
import com.welnenia.dominoes.dialogs.GameEndDialogNew;
import com.welnenia.dominoes.dialogs.HandEndDialogA;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.objects.DominoCardPlayer2;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.screens.GameScreenD;
import com.welnenia.dominoes.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Test group 4: a DeltaDNA session configuration with "ifDelanimation" plays on GameScreenD with HandEndDialogA. */
@RunWith(RobolectricTestRunner.class)
public class GroupFourTest {
	@Test
	public void ifDelanimationPlaysAHandOnGameScreenDToHandEndDialogA() throws Exception {
		Path json = Files.createTempFile("engagement", ".json");
		Files.write(json, "{\"ifDelanimation\":true}".getBytes(StandardCharsets.UTF_8));
		System.setProperty("deltadna.engagement", json.toString());
		try {
			Phone phone = Phone.start(AndroidLauncher.class);
			assertTrue("main menu", phone.runUntil(30,
					() -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null));
			phone.run(1);
			phone.tap("button_play");
			// The first Play opens the options panel, an EndGameDialog; the second Play starts the
			// game.
			assertTrue("options panel", phone.runUntil(5, () -> dialog(phone, EndGameDialog.class) != null));
			phone.tap("button_play");
			assertTrue("group 4's game screen", phone.runUntil(10, () -> phone.screen() instanceof GameScreenD));
			// Kept so that the next hand's screen can be told apart from this one by identity.
			Object hand = phone.screen();

			// A 300-second limit on the phone's clock keeps a hand that never ends from looping
			// forever.
			float end = phone.time() + 300;
			while (dialog(phone, HandEndDialogA.class) == null) {
				assertTrue("the hand ends within 300 s", phone.time() < end);
				play(phone);
			}
			// Either label may show, since the winner can be either seat.
			assertTrue("the winner shows", phone.runUntil(3, () -> phone.find("youWin") != null || phone.find("botWin") != null));
			for (int i = 0; i < 2; i++) {
				// A final copy of i for the lambda below.
				int seat = i;
				assertTrue("seat " + i + "'s total counts up to its score", phone.runUntil(10, () ->
						text(phone, "total" + seat).equals(String.valueOf(GameConfig.playerScores[seat]))));
			}
			// Waits for the next button and for at least 2 seconds on the game's clock since its
			// last recorded click, before the button is tapped.
			assertTrue(phone.runUntil(3, () -> phone.find("btn_next") != null && DominoGame.currentTime - DominoGame.lastClickTime >= 2));
			boolean gameOver = phone.find("ok") != null;
			// Exactly one of the two labels must show: ok when the game is over, next when another
			// hand follows.
			assertTrue("next or ok", gameOver != (phone.find("next") != null));
			phone.run(1);
			phone.tap("btn_next");
			if (gameOver) {
				assertTrue("the end of the game", phone.runUntil(10, () -> dialog(phone, GameEndDialogNew.class) != null));
			} else {
				assertTrue("the next hand", phone.runUntil(10,
						() -> phone.screen() instanceof GameScreenD && phone.screen() != hand));
			}
		} finally {
			System.clearProperty("deltadna.engagement");
			// The group choice outlives the test in static state; setting group 1 and tracking
			// version 1 keeps later tests in this JVM out of group 4.
			GameData.setCurrentTest(1);
			TrackingVersion.version = 1;
			Files.delete(json);
		}
	}

	/** One move of the player: draws from an open boneyard, closes a tip, or drags up the first card that plays. */
	private static void play(Phone phone) {
		// First choice: any listening actor three parents below a BoneYard, a tile of an open
		// boneyard, is tapped at its centre.
		for (Stage stage : phone.stages()) {
			for (Actor a : Phone.visibleActors(stage)) {
				if (a.getListeners().size > 0 && a.getParent() != null && a.getParent().getParent() != null
						&& a.getParent().getParent().getParent() instanceof BoneYard) {
					Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
					phone.tap(c.x, c.y);
					return;
				}
			}
		}
		// Second choice: while a dialog is open, its close button, such as on a tip, is tapped.
		if (!phone.dialogs().isEmpty() && phone.find("btn_close") != null) {
			phone.tap("btn_close");
			return;
		}
		List<Actor> cards = cards(phone);
		// Third choice: each card is dragged 300 px up in turn; a drop in the card count means it
		// was laid, so the move ends there.
		for (Actor card : cards) {
			Vector2 c = card.localToStageCoordinates(new Vector2(card.getWidth() / 2, card.getHeight() / 2));
			phone.drag(c.x, c.y, c.x, c.y + 300);
			if (cards(phone).size() < cards.size()) return;
		}
		// No move was possible: half a second passes for the rest of the table to act.
		phone.run(0.5f);
	}

	/**
	 * All visible DominoCardPlayer2 actors on every stage, in stage and then actor order.
	 */
	private static List<Actor> cards(Phone phone) {
		List<Actor> cards = new ArrayList<>();
		for (Stage stage : phone.stages()) {
			for (Actor a : Phone.visibleActors(stage)) {
				if (a instanceof DominoCardPlayer2) cards.add(a);
			}
		}
		return cards;
	}

	private static Object dialog(Phone phone, Class<?> type) {
		for (Object d : phone.dialogs()) {
			// The first dialog of the given type, in the order the phone lists dialogs; null when
			// none matches.
			if (type.isInstance(d)) return d;
		}
		return null;
	}

	private static String text(Phone phone, String name) {
		Actor a = phone.find(name);
		// An empty string for a missing or non-Label actor, so the equals check in the waits above
		// simply stays false.
		return a instanceof Label ? ((Label) a).getText().toString() : "";
	}
}
