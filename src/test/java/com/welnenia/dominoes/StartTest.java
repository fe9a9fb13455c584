/*
 * Launches the game and checks that it opens on LoadingScreen, then reaches MainMenuScreen within
 * runUntil's limit of 30 with its play, design and setting actors found.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertTrue;

import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.screens.LoadingScreen;
import com.welnenia.dominoes.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsLoadingScreenThenMainMenuWithItsButtons() {
		Phone phone = Phone.start(AndroidLauncher.class);
		// This is read right after start, before any run step has advanced the game.
		assertTrue(phone.screen() instanceof LoadingScreen);
		assertTrue("main menu with its play, design and setting buttons", phone.runUntil(30,
				() -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null
						&& phone.find("btn_design") != null && phone.find("btn_setting") != null));
	}
}
