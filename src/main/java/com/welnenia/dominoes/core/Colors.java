/*
 * Holds three shared libGDX colors, each built from a packed RGBA8888 integer.
 */
package com.welnenia.dominoes.core;

import com.badlogic.gdx.graphics.Color;

public class Colors {
	public static Color warmColor = new Color(0xffe700ff);
	public static Color coolColor = new Color(0x16f52dff);
	public static Color shadowColor = new Color(0xcacacaff);
	
}
