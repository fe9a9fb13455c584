/*
 * Checks that the launched app installs CrashHandler as the default uncaught-exception handler and
 * that a crash on another thread writes out a pending settings edit. The edit goes straight into
 * SettingsData's private Preferences through reflection. It must be absent from the setting_data
 * shared preferences before the crash and present after it.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Preferences;
import com.welnenia.dominoes.geometry.CrashHandler;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.preferences.SettingsData;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashGuardTest {
	@Test
	public void anUncaughtExceptionFlushesTheSettings() throws Exception {
		Phone phone = Phone.start(AndroidLauncher.class);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// an edit of the game's settings that is not yet written
		Field field = SettingsData.class.getDeclaredField("preferences");
		field.setAccessible(true);
		((Preferences) field.get(null)).putString("pending", "kept");
		// The file that SettingsData's preferences are written to, read directly through Android.
		SharedPreferences stored = phone.activity.getSharedPreferences("setting_data", Context.MODE_PRIVATE);
		assertFalse(stored.contains("pending"));
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("crash");
		});
		crashing.start();
		// join waits until the thread has died and its uncaught exception has reached the handler,
		// so the read below sees the flush.
		crashing.join();
		assertEquals("kept", stored.getString("pending", null));
	}
}
