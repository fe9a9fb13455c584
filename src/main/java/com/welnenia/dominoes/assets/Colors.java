/*
 * Shared text colors, each built from a packed 32-bit RGBA integer.
 */
package com.welnenia.dominoes.assets;

import com.badlogic.gdx.graphics.Color;

public class Colors {

    public static Color wordYellow = new Color(-1638145);
    public static Color wordGreen =  new Color(385166847);
    public static Color wordGray =  new Color(-892679425);
}
