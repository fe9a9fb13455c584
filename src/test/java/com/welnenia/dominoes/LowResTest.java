/*
 * Runs the app on a 320x480 mdpi screen and checks the low-resolution loading path.
 * Settings.useLowRes must be set. The first page of the main atlas must keep the full width of its
 * image file while MiniFileTextureData stores a pixel width of half that, rounded. The image file
 * is decoded again into a Pixmap to get its width; for example, a 1024-pixel-wide page must give a
 * stored 512.
 */
package com.welnenia.dominoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.loader.texture.MiniFileTextureData;
import com.welnenia.dominoes.phone.Phone;
import com.welnenia.dominoes.screens.MainMenuScreen;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class LowResTest {
	@Test
	public void aSmallScreenLoadsTheTexturesAtHalfSize() throws Exception {
		Phone phone = Phone.start(AndroidLauncher.class);
		assertTrue("320x480 is below 480x800", Settings.useLowRes);
		assertTrue(phone.runUntil(30, () -> phone.screen() instanceof MainMenuScreen && phone.find("button_play") != null));
		Texture page = Assets.mainAtlas.getTextures().first();
		MiniFileTextureData data = (MiniFileTextureData) page.getTextureData();
		Pixmap original = new Pixmap(data.getFileHandle());
		// pixmapWidth is private, so reflection reads the width that the texture data keeps.
		Field stored = MiniFileTextureData.class.getDeclaredField("pixmapWidth");
		stored.setAccessible(true);
		assertEquals(Math.round(original.getWidth() * 0.5f), stored.getInt(data));
		assertEquals(original.getWidth(), page.getWidth());
		// The Pixmap holds native memory and is freed with dispose.
		original.dispose();
	}
}
