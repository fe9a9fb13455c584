/*
 * Tests the preference rules of DiamondData and SettingsData without launching the app. Before
 * each test, Gdx.app is replaced by a proxy whose getPreferences opens Android shared preferences
 * of that name; every other call returns null. The restart helper drops the classes' cached
 * preferences so that values must come back from the files. Each test changes values, restarts and
 * checks what survived.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.welnenia.dominoes.dialogs.DesignDialogNew.DesignType;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.SettingsData;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the design and settings dialogs: diamonds, unlocked designs and settings kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class MenuRulesTest {
	/**
	 * The real application, put back after each test so that later tests see it again.
	 */
	private Application before;

	@Before
	public void freshInstall() throws Exception {
		before = Gdx.app;
		Context context = RuntimeEnvironment.getApplication();
		// the preferences part of the Android application: one shared-preferences file per name
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
				(proxy, method, args) -> method.getName().equals("getPreferences")
						? new AndroidPreferences(context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE)) : null);
		restart();
	}

	@After
	public void restoreApp() {
		Gdx.app = before;
	}

	/** A new process: the classes read their preferences again. */
	private static void restart() throws Exception {
		for (Class<?> c : new Class<?>[] {SettingsData.class, DiamondData.class}) {
			Field f = c.getDeclaredField("preferences");
			f.setAccessible(true);
			// Nulling the static field drops the cached Preferences object, as in a new process
			// that has not yet loaded one.
			f.set(null, null);
		}
		DiamondData.initPreferences();
	}

	@Test
	public void diamondsAreSpentOnlyWhenEnoughAndTheTotalKeepsTheWinnings() {
		DiamondData.addDiamonds(3);
		// Worked case: 3 diamonds added, a spend of 4 fails and leaves 3, a spend of 3 succeeds
		// and leaves 0, while the running total stays at 3.
		assertFalse(DiamondData.spendDiamonds(4));
		assertEquals(3, DiamondData.getDiamonds());
		assertTrue(DiamondData.spendDiamonds(3));
		assertEquals(0, DiamondData.getDiamonds());
		assertEquals(3, DiamondData.getTotalDiamonds());
	}

	@Test
	public void unlockedDesignAndTheDesignsInUseAreKept() throws Exception {
		// The defaults on a fresh install: domino design 1 and background design 10.
		assertEquals(1, DiamondData.getDesignInUse(DesignType.dominoes));
		assertEquals(10, DiamondData.getDesignInUse(DesignType.background));
		assertFalse(DiamondData.isDesignUnlocked(5));
		DiamondData.unlockDesign(5);
		DiamondData.setDesignInUse(5, DesignType.dominoes);
		DiamondData.setDesignInUse(12, DesignType.background);
		// After the restart, the unlock and both designs in use are read back from storage.
		restart();
		assertTrue(DiamondData.isDesignUnlocked(5));
		assertEquals(5, DiamondData.getDesignInUse(DesignType.dominoes));
		assertEquals(12, DiamondData.getDesignInUse(DesignType.background));
	}

	@Test
	public void musicAndSoundAreOnUntilSwitchedOffAndStayOff() throws Exception {
		// Both switches default to on with no stored value.
		assertTrue(SettingsData.isMusicOn() && SettingsData.isSoundOn());
		SettingsData.setMusicOn(false);
		SettingsData.setSoundOn(false);
		// The off values must come back from the stored preferences after the caches are dropped.
		restart();
		assertFalse(SettingsData.isMusicOn());
		assertFalse(SettingsData.isSoundOn());
	}
}
