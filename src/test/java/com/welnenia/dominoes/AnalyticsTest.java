/*
 * Checks that analytics events reach Flurry and DeltaDNA and that the session configuration picks
 * the test group. A temporary engagement file named by the deltadna.engagement property carries
 * the ifDelhandtip flag, and the menu must then report group 2. The test picks a domino design and
 * starts a first game. It then checks for new Flurry events, the expected DeltaDNA event names and
 * the skin type. In group 2, no hand tile has a hint frame. The finally block removes the property
 * and the file.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.deltadna.android.sdk.c0;
import com.deltadna.android.sdk.k0;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.welnenia.dominoes.board.DominoTile2;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.screens.GameScreen;
import com.welnenia.dominoes.screens.MainMenuScreen;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.ShadowFlurryAgent.class, qualifiers = "+en-rUS")
public class AnalyticsTest {
	/** Flurry is the real SDK; this keeps the events it is given instead of sending them. */
	@Implements(FlurryAgent.class)
	public static class ShadowFlurryAgent {
		/**
		 * A thread-safe list, so events logged from any thread are kept while the test reads its
		 * size.
		 */
		static final List<String> events = new CopyOnWriteArrayList<>();

		@Implementation
		protected static FlurryEventRecordStatus logEvent(String event, Map<String, String> params) {
			// The event name and its parameter map are joined into one string; the test only
			// counts entries.
			events.add(event + params);
			// Reports the event as recorded, so callers behave as if it had been sent.
			return FlurryEventRecordStatus.kFlurryEventRecorded;
		}
	}

	@Test
	public void eventsReachFlurryAndDeltaDnaAndTheSessionConfigurationSetsTheTestGroup() throws Exception {
		File engagement = File.createTempFile("engagement", ".json");
		Files.write(engagement.toPath(), "{\"ifDelhandtip\":true}".getBytes("UTF-8"));
		// The session configuration is read from the file this property names; its flag is
		// expected to give test group 2, checked once the menu shows.
		System.setProperty("deltadna.engagement", engagement.getPath());
		try {
			Phone phone = Phone.start(AndroidLauncher.class);
			assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null));
			assertEquals("test group from the session configuration", 2, TrackingVersion.version);
			phone.run(1);
			phone.tap("btn_design");
			phone.run(1);
			// Screen coordinates of a design tile on the design grid; the skinUsed event checked
			// later is expected to name this domino skin.
			phone.tap(360, 874); // an owned domino design
			phone.tap("btn_close");
			// Counted after the design taps so that the later check needs events from the game
			// start.
			int flurry = ShadowFlurryAgent.events.size();
			phone.run(1); // the menu's pop-in ends
			phone.tap("button_play");
			phone.run(1); // the options panel opens
			phone.tap("button_play");
			assertTrue(phone.runUntil(10, () -> phone.screen() instanceof GameScreen && phone.find("btn_close") != null));
			phone.run(1); // the rules page of a first game opens
			phone.tap("btn_close");
			phone.run(2);
			assertTrue("game start events reach Flurry", ShadowFlurryAgent.events.size() > flurry);
			// Only the names are compared, so the order and number of the recorded events do not
			// matter.
			List<String> names = c0.recorded.stream().map(e -> e.name).collect(Collectors.toList());
			for (String name : new String[] {"uiInteraction", "skinUsed", "playStarted", "roundStarted"}) {
				assertTrue(name + " in " + names, names.contains(name));
			}
			k0 skin = c0.recorded.stream().filter(e -> e.name.equals("skinUsed")).findFirst().get();
			// The first skinUsed entry must carry the skin type of the chosen design.
			assertEquals("dominoe", skin.params.get("skinType"));
			// group 2: the hand's tiles have no hint frame
			List<Actor> hand = new ArrayList<>();
			// Every visible DominoTile2 on every stage is gathered; the non-empty check after the
			// loop keeps the hint check from passing with nothing checked.
			for (Stage stage : phone.stages()) {
				for (Actor actor : Phone.visibleActors(stage)) {
					if (actor instanceof DominoTile2) hand.add(actor);
				}
			}
			assertFalse(hand.isEmpty());
			// hintImage is private, so reflection reads it; null on each tile means that no hint
			// frame was made.
			Field hint = DominoTile2.class.getDeclaredField("hintImage");
			hint.setAccessible(true);
			for (Actor tile : hand) {
				assertNull(hint.get(tile));
			}
		} finally {
			// Cleared in finally so that a failing run leaves no session configuration for a later
			// test in the same JVM.
			System.clearProperty("deltadna.engagement");
			engagement.delete();
		}
	}
}
