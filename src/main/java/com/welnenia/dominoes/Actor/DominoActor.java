/*
 * Draws one domino tile itself rather than through child actors: a shadow nine-patch, a background
 * nine-patch 6 pixels higher, and two pip images in the upper and lower halves. The constructor
 * looks up every region in the given atlas by theme-prefixed name. setPosition works out the draw
 * coordinates that draw later reads. refresh repeats the lookups with the stored pip values.
 */
package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnenia.dominoes.DominoGame;

public class DominoActor extends Actor {
    private TextureAtlas atlas;
    private NinePatch bgPatch, shadowPatch;
    private float bgX, bgY, shadowX, shadowY, point0X, point0Y, point1X, point1Y;
    private float bgWidth, bgHeight, shadowWidth, shadowHeight, pointWidth, pointHeight;
    private TextureRegion[] pointRegions;
    private int[] pointValues;

    /**
     * value holds the two pip counts, top then bottom. With a null atlas the constructor returns
     * at once; the patches and pointRegions stay null, so draw paints nothing. The reported height
     * is the 177-pixel face plus half the shadow height.
     */
    public DominoActor(TextureAtlas atlas, int[] value) {
        if (atlas == null) {
            return;
        }
        this.atlas = atlas;
        this.pointValues = value;
        pointRegions = new TextureRegion[2];
        setDominoShadowRegion();
        setDominoBgRegion();
        setDominoPoint(value);
        setSize(bgWidth, bgHeight + shadowHeight / 2f);
    }

    public void setDominoBgRegion() {
        // Region names carry the DominoGame.themeName prefix. refresh() repeats these lookups,
        // so a changed prefix takes effect there.
        AtlasRegion reg = atlas.findRegion(DominoGame.themeName + "board-dominoes");
        bgPatch = new NinePatch(reg, 20, 20, 20, 20);
        bgWidth = 89;
        bgHeight = 177;
    }

    public void setDominoShadowRegion() {
        TextureRegion reg = atlas.findRegion(DominoGame.themeName + "button");
        // A bottom inset of 1 leaves the lower edge almost unstretched. The height is the region's
        // own height, not a fixed number.
        shadowPatch = new NinePatch(reg, 20, 20, 20, 1);
        shadowWidth = 89;
        shadowHeight = reg.getRegionHeight();
    }

    public void setDominoPoint(int[] value) {
        // Regions are named by pip count, so value {3,5} looks up point-3 and point-5 after the
        // theme prefix.
        AtlasRegion pointReg0 = atlas.findRegion(DominoGame.themeName + "point-" + value[0]);
        AtlasRegion pointReg1 = atlas.findRegion(DominoGame.themeName + "point-" + value[1]);
        pointRegions[0] = pointReg0;
        pointRegions[1] = pointReg1;
        pointWidth = 60;
        pointHeight = 60;
    }

    public void refresh() {
        setDominoShadowRegion();
        setDominoBgRegion();
        setDominoPoint(pointValues);
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.shadowX = x;
        this.shadowY = y;
        this.bgX = this.shadowX;
        this.bgY = y + 6;  // 特殊处理 6像素
        float bgYOffset = bgHeight / 2;
        point0X = bgX + (bgWidth - pointWidth) / 2f;
        // With bgHeight 177 and pointHeight 60, bgYOffset is 88.5. The top pip sits at bgY + 14.25
        // + 88.5 = bgY + 102.75 and the bottom pip at bgY + 14.25; x is bgX + 14.5.
        point0Y = bgY + (bgYOffset - pointHeight) / 2 + bgYOffset;
        point1X = point0X;
        point1Y = bgY + (bgYOffset - pointHeight) / 2;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copies the batch colour so the actor's tint affects only this tile; it is restored at
        // the end for the actors drawn after it.
        Color color2 = new Color(batch.getColor());
        batch.setColor(getColor());
        if (shadowPatch != null) {
            shadowPatch.draw(batch, shadowX, shadowY, shadowWidth, shadowHeight);
        }
        if (bgPatch != null) {
            bgPatch.draw(batch, bgX, bgY, bgWidth, bgHeight);
        }
        if (pointRegions != null && pointRegions[0] != null) {
            batch.draw(pointRegions[0], point0X, point0Y, pointWidth, pointHeight);
        }
        if (pointRegions != null && pointRegions[1] != null) {
            batch.draw(pointRegions[1], point1X, point1Y, pointWidth, pointHeight);
        }
        batch.setColor(color2);
    }
}
