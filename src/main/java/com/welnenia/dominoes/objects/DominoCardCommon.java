/*
 * Lazily holds one shared pair of green and yellow frame sprites cut from the UI atlas.
 * getInstance builds the pair on first use, and reset replaces it with newly created sprites.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.welnenia.dominoes.core.Assets;

public class DominoCardCommon {
    private static DominoCardCommon instance;

    public static final int GREEN = 0;
    public static final int YELLOW = 1;

    public Sprite green;
    public Sprite yellow;

    private DominoCardCommon() {
        green = Assets.newUiAtlas.createSprite("domino_frame_green");
        yellow = Assets.newUiAtlas.createSprite("domino_frame_yellow");
    }

    /**
     * Unlike getInstance, this always builds new sprites, so callers that kept the old green or
     * yellow reference still hold the previous Sprite objects.
     */
    public static void reset() {
        instance = new DominoCardCommon();
    }

    public static DominoCardCommon getInstance() {
        if (instance == null) {
            instance = new DominoCardCommon();
        }
        return instance;
    }

}
