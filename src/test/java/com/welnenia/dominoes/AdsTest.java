/*
 * Drives the launched app under Robolectric from the main menu to a game table and checks the ad
 * hooks in DoodleAds. The banner hook's call count rises on the menu and again on the table. A
 * closed rewarded video, reported through the ads listener, adds 50 coins.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.helper.AdsType;
import com.doodlemobile.helper.DoodleAds;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.screens.GameScreen;
import com.welnenia.dominoes.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void screensCallTheBannerHookAndAClosedRewardedVideoPaysCoins() {
		Phone phone = Phone.start(AndroidLauncher.class);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null));
		// Read before leaving the menu so that the later check needs a call made by the game table
		// itself.
		int calls = DoodleAds.bannerCalls;
		assertTrue("the menu calls the banner hook", calls >= 1);
		// a new player gets no banner in the first minutes, anyone else does
		assertEquals(!GameData.isNewPlay(), DoodleAds.bannerShown);
		phone.run(1); // the menu's pop-in ends
		phone.tap("button_play");
		phone.run(1); // the options panel opens
		phone.tap("button_play");
		assertTrue("the game table calls it again", phone.runUntil(10,
				() -> phone.screen() instanceof GameScreen && DoodleAds.bannerCalls > calls));
		int coins = LeagueUtil.getCoins();
		DoodleAds.listener.q(AdsType.Admob); // the ad network: the video was closed
		// Half a second of frames lets the reward reach the coin total before it is read.
		phone.run(0.5f);
		assertEquals(coins + 50, LeagueUtil.getCoins());
	}
}
