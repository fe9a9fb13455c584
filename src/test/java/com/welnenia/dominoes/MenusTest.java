/*
 * UI tests of the menu and table dialogs, each starting the app under Robolectric through Phone
 * and tapping named actors. They cover designs being browsed, bought and applied, a design change
 * in a game, music and sound switches, rule pages, game settings, the rate dialog, the offline
 * notice and the back key. Several tests read private fields of GameScreen and of the design items
 * through Phone.field. freshInstall runs before and after every test to clear static state that
 * would otherwise carry over between tests in one JVM.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.audio.AudioEngine;
import com.welnenia.dominoes.board.BoardSection;
import com.welnenia.dominoes.board.SkinItem;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.dialogs.NoInternetDialog;
import com.welnenia.dominoes.dialogs.RateDialog;
import com.welnenia.dominoes.dialogs.SettingDialogNew;
import com.welnenia.dominoes.dialogs.TipBaseDialog;
import com.welnenia.dominoes.dialogs.UnlockDialog;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.SettingsData;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.screens.GameScreen;
import com.welnenia.dominoes.screens.MainMenuScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSoundPool;

/** The menu's and the table's dialogs from the start: designs, settings, rules, rating, offline notice, back key. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * Set by startToMenu or by a test; each test starts its own app.
	 */
	Phone phone;

	/**
	 * A fresh install: the preference holders of an earlier test in this JVM point at its cleared files; after the
	 * test, the next one must not read this test's files either.
	 */
	@Before
	@After
	public void freshInstall() throws Exception {
		for (Class<?> c : new Class<?>[] {GameData.class, SettingsData.class, DiamondData.class}) {
			// Drops the cached Preferences of each class, so no test reads another test's files.
			setStatic(c, "preferences", null);
		}
		setStatic(DiamondData.class, "initialized", false);
		// Robolectric's clock starts again with each test; the last effect's time must not lie ahead of it.
		setStatic(AudioEngine.class, "lastPlayTime", 0L);
		// The theme name and level are static and changed by design choices; these are the values
		// a new process starts with.
		DominoGame.themeName = "white-";
		DominoGame.level = 10;
	}

	@Test
	public void designsBrowsedAppliedUnlockedAndKeptAfterRestart() throws Exception {
		startToMenu();
		// Two diamonds: enough for a design priced 2, not for one priced 3.
		DiamondData.addDiamonds(2); // two games won
		phone.tap("btn_design");
		phone.tap("backgroud_focus");
		// An owned background other than the one in use, so that the tap is a real change.
		SkinItem background = item(false, true, DiamondData.getDesignInUse(DesignDialogNew.DesignType.background));
		tapItem(background);
		// Applying a background sets DominoGame.level to that design's row id.
		assertEquals(row(background).rowId, DominoGame.level);

		phone.tap("dominoe_nofocus");
		// A price-3 design with only 2 diamonds opens the unlock dialog in its not-enough state,
		// which has no OK button.
		tapItem(lockedItem(3));
		assertTrue("unlock dialog says not enough", top() instanceof UnlockDialog && phone.find("notEnough") != null
				&& phone.find("btn_ok") == null);
		phone.back();
		assertTrue(top() instanceof DesignDialogNew);
		SkinItem domino = lockedItem(2);
		tapItem(domino);
		// OK spends both diamonds, unlocks the design and applies it, which sets the theme name to
		// the row name plus a dash.
		phone.tap("btn_ok");
		assertEquals(0, DiamondData.getDiamonds());
		assertTrue(DiamondData.isDesignUnlocked(row(domino).rowId));
		assertEquals(row(domino).name + "-", DominoGame.themeName);
		int chosenLevel = DominoGame.level;

		// a new process starts with the class defaults
		DominoGame.themeName = "white-";
		DominoGame.level = 10;
		// Starting again with the statics reset shows that the chosen theme and level were read
		// back from storage.
		startToMenu();
		assertEquals(row(domino).name + "-", DominoGame.themeName);
		assertEquals(chosenLevel, DominoGame.level);
	}

	@Test
	public void designPickedInGameChangesTheTable() throws Exception {
		GameScreen game = startGame();
		// The first game's rules page is closed, and the test waits for the human's turn before
		// opening the in-game design dialog.
		phone.tap("btn_close");
		humansTurn(game);
		phone.tap("btn_info");
		phone.tap("backgroud_focus");
		SkinItem background = item(false, true, DiamondData.getDesignInUse(DesignDialogNew.DesignType.background));
		tapItem(background);
		int id = row(background).rowId;
		int[] ids = (int[]) Phone.field(game, "backgroundIds");
		Actor[] tops = (Actor[]) Phone.field(game, "backgroundTop");
		// Only the background layer whose id matches the chosen design is visible.
		for (int i = 0; i < ids.length; i++) assertEquals(ids[i] == id, tops[i].isVisible());
		phone.tap("dominoe_nofocus");
		SkinItem domino = item(true, true, DiamondData.getDesignInUse(DesignDialogNew.DesignType.dominoes));
		// An opponent tile on the board: the first BoardSection among the table's tile actors.
		Object opponentTile = ((ArrayMap<?, ?>) Phone.field(game, "actorsByTile")).values().toArray().select(a -> a instanceof BoardSection).iterator().next();
		// Its face image is kept so that it can be compared by identity after the domino design
		// changes.
		Object face = Phone.field(opponentTile, "image");
		tapItem(domino);
		assertEquals(row(domino).name + "-", DominoGame.themeName);
		assertNotSame("the opponent's tiles are drawn again", face, Phone.field(opponentTile, "image"));
	}

	@Test
	public void settingsSwitchMusicAndSoundAndKeepThem() throws Exception {
		startToMenu();
		// The track named lps plays on the menu.
		assertTrue("menu music", AudioEngine.musicTracks.get("lps").isPlaying());
		int effects = effectsPlayed();
		phone.tap("btn_setting");
		// A button tap plays an effect through the SoundPool.
		assertTrue("button effect", effectsPlayed() > effects);
		phone.tap("btn_music");
		assertFalse(AudioEngine.musicTracks.get("lps").isPlaying());
		phone.tap("btn_sound");
		effects = effectsPlayed();
		phone.tap("btn_close");
		// With sound off, closing the dialog plays no effect.
		assertEquals("no effects with sound off", effects, effectsPlayed());
		// Read with a default of true, so these pass only when false was actually stored under
		// setting_data.
		assertFalse(Gdx.app.getPreferences("setting_data").getBoolean("music", true));
		assertFalse(Gdx.app.getPreferences("setting_data").getBoolean("sound", true));
		phone.tap("btn_setting");
		// This named image shows when the settings open with a switch off.
		assertNotNull("off dot shown", phone.find("yuanjiaojuxing_3_kaobei_0"));
		phone.tap("btn_music");
		assertTrue(AudioEngine.musicTracks.get("lps").isPlaying());
	}

	@Test
	public void rulesPagesOnFirstGameTurnAndClose() throws Exception {
		startGame();
		String page = "allfive"; // the pages of every mode's rules
		assertTrue(top() instanceof TipBaseDialog);
		// The pages sit side by side; onScreen counts a page as shown only when its centre lies
		// between 0 and 720, so right and left slide one page in and the other out.
		assertTrue(onScreen(page + "1") && !onScreen(page + "2"));
		phone.tap("right");
		assertTrue(onScreen(page + "2") && !onScreen(page + "1"));
		phone.tap("left");
		assertTrue(onScreen(page + "1") && !onScreen(page + "2"));
		phone.tap("btn_close");
		assertTrue(phone.dialogs().isEmpty());
	}

	@Test
	public void gameSettingsOpenRulesRestartAndQuit() throws Exception {
		GameScreen game = startGame();
		assertTrue("table music", AudioEngine.musicTracks.get("lps").isPlaying());
		phone.tap("btn_close");
		humansTurn(game);
		phone.tap("btn_setting");
		assertTrue(top() instanceof SettingDialogNew);
		phone.tap("btn_design");
		// In the game's settings, btn_design opens the rules rather than the design dialog.
		assertTrue("rules from the settings", top() instanceof TipBaseDialog);
		phone.back();
		phone.tap("btn_restart");
		// Restart makes a new GameScreen, told apart from the old one by identity.
		assertTrue("a new game", phone.runUntil(10, () -> phone.screen() instanceof GameScreen && phone.screen() != game));
		GameScreen second = (GameScreen) phone.screen();
		humansTurn(second);
		phone.tap("btn_setting");
		phone.tap("btn_quit");
		assertTrue("menu", phone.runUntil(10, () -> phone.screen() instanceof MainMenuScreen));
	}

	@Test
	public void rateAfterAWonGameOpensTheStorePage() throws Exception {
		GameScreen game = startGame();
		phone.tap("btn_close");
		humansTurn(game);
		DominoGame.clicked = true; // 12 counted minutes of play
		// The human at the target and the opponent at 0, so ending the hand ends a won game.
		GameConfig.playerScores[0] = GameConfig.targetScore;
		GameConfig.playerScores[1] = 0;
		Method endHand = GameScreen.class.getDeclaredMethod("endHand"); // what the last hand's OK runs
		endHand.setAccessible(true);
		// endHand is private; invoking it through reflection ends the game without playing the
		// hand out.
		endHand.invoke(game);
		assertTrue("rate dialog", phone.runUntil(5, () -> phone.find("btn_rate") != null));
		phone.run(1); // it swings in
		phone.tap("btn_rate");
		phone.run(1);
		// A second after the tap, the rate dialog has closed.
		assertFalse(phone.dialogs().stream().anyMatch(d -> d instanceof RateDialog));
		Intent store = Shadows.shadowOf(phone.activity).getNextStartedActivity();
		// The started activity opens the store page of this app's own package.
		assertEquals("market://details?id=" + phone.activity.getPackageName(), store.getDataString());
		assertTrue(GameData.hasRated());
	}

	@Test
	public void offlineMenuShowsNoInternetNotice() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app starts offline.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		phone = Phone.start(AndroidLauncher.class);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen
				&& phone.dialogs().stream().anyMatch(d -> d instanceof NoInternetDialog)));
	}

	@Test
	public void backClosesDialogThenPanelThenEndsTheApp() {
		startToMenu();
		phone.tap("btn_design");
		// stoppingExit returns null when back did not end the app; here back closes the design
		// dialog.
		assertNull(phone.stoppingExit(phone::back));
		assertTrue(phone.dialogs().isEmpty());
		phone.tap("button_play");
		// The first Play opens the options panel, which helpOverlay shows.
		assertTrue(DominoGame.helpOverlay.isShown());
		assertNull(phone.stoppingExit(phone::back));
		// Back hides the panel over a short animation, so the test waits for it to go.
		assertTrue(phone.runUntil(3, () -> !DominoGame.helpOverlay.isShown()));
		// With nothing left open, back ends the app and stoppingExit reports 0.
		assertEquals(Integer.valueOf(0), phone.stoppingExit(phone::back));
	}

	// ---- helpers ----

	private void startToMenu() {
		phone = Phone.start(AndroidLauncher.class);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null));
		phone.run(1); // the menu takes touches once it has started
	}

	private GameScreen startGame() {
		startToMenu();
		phone.tap("button_play");
		// drawL shows once the options panel is open; the second Play then starts the game.
		assertTrue(phone.runUntil(5, () -> phone.find("drawL") != null));
		phone.tap("button_play");
		// A first game opens its rules page at once.
		assertTrue("game and its first rules", phone.runUntil(15, () -> phone.screen() instanceof GameScreen && top() instanceof TipBaseDialog));
		phone.run(1); // the rules swing in
		return (GameScreen) phone.screen();
	}

	private void humansTurn(GameScreen game) {
		// Waits until the hands exist, it is turn 0, the human's hand is not dirty and a valid
		// move exists, so that taps reach a table that takes input.
		assertTrue(phone.runUntil(30, () -> {
			try {
				Object[] hands = (Object[]) Phone.field(game, "hands");
				return hands != null && (Integer) Phone.field(game, "turn") == 0 && !(Boolean) Phone.field(hands[0], "dirty")
						&& ((ArrayMap<?, ?>) Phone.field(game, "validMoves")).size > 0;
			} catch (Exception e) {
				// Reflection errors are rethrown unchecked because the lambda cannot throw checked
				// exceptions.
				throw new IllegalStateException(e);
			}
		}));
	}

	private Object top() {
		List<Object> d = phone.dialogs();
		// The last listed dialog is taken as the one on top; null when none is open.
		return d.isEmpty() ? null : d.get(d.size() - 1);
	}

	private boolean onScreen(String name) {
		Actor a = phone.find(name);
		if (a == null) return false;
		float x = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)).x;
		// 720 is taken as the stage width; a centre outside 0 to 720 means that the page is slid
		// off.
		return x > 0 && x < 720;
	}

	private static DesignRow row(SkinItem item) throws Exception {
		// The design row is a private field of the item, read through reflection.
		return (DesignRow) Phone.field(item, "row");
	}

	/** The first shown owned (or locked) tile of the domino (or background) grid that is not the given design. */
	private SkinItem item(boolean dominoes, boolean owned, int not) throws Exception {
		for (Stage stage : phone.stages()) {
			for (Actor a : Phone.visibleActors(stage)) {
				if (!(a instanceof SkinItem)) continue;
				DesignRow r = row((SkinItem) a);
				// A design counts as owned when it is unlocked or its price, firstValue, is 0.
				boolean own = DiamondData.isDesignUnlocked(r.rowId) || r.firstValue == 0;
				// Domino designs are told from background designs by dominoes in the row text.
				if (r.text.contains("dominoes") == dominoes && own == owned && r.rowId != not) return (SkinItem) a;
			}
		}
		// A missing tile fails the test at once rather than returning null.
		throw new AssertionError("no such design tile");
	}

	private SkinItem lockedItem(int price) throws Exception {
		for (Stage stage : phone.stages()) {
			for (Actor a : Phone.visibleActors(stage)) {
				if (a instanceof SkinItem && row((SkinItem) a).firstValue == price
						&& !DiamondData.isDesignUnlocked(row((SkinItem) a).rowId)) return (SkinItem) a;
			}
		}
		throw new AssertionError("no locked design for " + price);
	}

	private void tapItem(SkinItem item) {
		phone.run(1); // the grid slides in
		// The tap goes to the centre of the item's first child.
		Actor board = item.getChildren().first();
		Vector2 c = board.localToStageCoordinates(new Vector2(board.getWidth() / 2, board.getHeight() / 2));
		phone.tap(c.x, c.y);
	}

	/** Effects played so far through the libGDX SoundPool (Robolectric records each play). */
	private static int effectsPlayed() throws Exception {
		// The pool and the shadow's list of plays are both private, so Phone.field reads them.
		Object pool = Phone.field(Gdx.audio, "soundPool");
		ShadowSoundPool shadow = Shadows.shadowOf((android.media.SoundPool) pool);
		return ((List<?>) Phone.field(shadow, "playedSounds")).size();
	}


	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		// Finds and sets a static field of any access level; a null value clears it.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
