/*
 * Holds the green and yellow domino frame sprites in one shared instance, built by createInstance,
 * which needs Assets.instance and its newUiAtlas ready.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.welnenia.dominoes.core.Assets;

public class FrameSprites {
    public Sprite greenFrame;
    public Sprite yellowFrame;

    private static FrameSprites instance;
    private FrameSprites() {
        greenFrame = Assets.instance.newUiAtlas.createSprite("domino_frame_green");
        yellowFrame = Assets.instance.newUiAtlas.createSprite("domino_frame_yellow");
    }
    public static void createInstance() {
        instance = new FrameSprites();
    }
}
