/*
 * Draws a domino as a button nine-patch, a board nine-patch raised 6 px above it and two pip
 * regions, all tinted with the actor colour. Regions are looked up with DominoGame.themeName. draw
 * uses coordinates that setPosition computes and caches, not getX and getY, so the tile must be
 * placed through setPosition.
 */
package com.welnenia.dominoes.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.welnenia.dominoes.DominoGame;

public class DominoTile extends Actor {

    private TextureRegion[] pointRegions;
    private int[] points;
    private NinePatch buttonPatch;
    private NinePatch boardPatch;

    /**
     * Stage-space draw rectangles, filled by setPosition from the sizes set in the load methods.
     */
    private float boardX, boardY, boardWidth, boardHeight;
    private float leftPointX, leftPointY, rightPointX, rightPointY, pointWidth, pointHeight;
    private float buttonX, buttonY, buttonWidth, buttonHeight;
    private TextureAtlas atlas;

    public DominoTile(TextureAtlas atlas, int[] points) {
        // A null atlas leaves every part unset, so draw paints nothing.
        if(atlas == null) return;
        this.atlas = atlas;
        this.points = points;
        pointRegions = new TextureRegion[2];
        loadButtonPatch();
        loadBoardPatch();
        loadPoints(points);
        // Height is the board plus half the button: with a 40 px button region, 177 + 20 = 197.
        setSize(boardWidth, boardHeight + buttonHeight / 2);
    }

    /**
     * Re-reads the regions for the current theme prefix. The cached positions are not recomputed.
     */
    public void reload(){
        loadButtonPatch();
        loadBoardPatch();
        loadPoints(points);
    }

    public void loadBoardPatch() {
        TextureAtlas.AtlasRegion r = atlas.findRegion(DominoGame.themeName + "board-dominoes");
        boardPatch = new NinePatch(r, 20, 20, 20, 20);
        boardWidth = 89;
        boardHeight = 177;

    }

    /**
     * Index 0 goes to the upper half (the left fields) and index 1 to the lower half (the right
     * fields).
     */
    public void loadPoints(int[] points) {
        TextureAtlas.AtlasRegion pr1 = atlas.findRegion(DominoGame.themeName + "point-" + points[0]);
        TextureAtlas.AtlasRegion pr2 = atlas.findRegion(DominoGame.themeName + "point-" + points[1]);
        pointRegions[0] = pr1;
        pointRegions[1] = pr2;
        pointWidth = 60;
        pointHeight = 60;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Copied because the batch colour is overwritten next and must be restored at the end.
        Color mColor = new Color(batch.getColor());
        batch.setColor(getColor());
        if (buttonPatch != null) {
            buttonPatch.draw(batch, buttonX, buttonY, buttonWidth, buttonHeight);
        }
        if (boardPatch != null) {
            boardPatch.draw(batch, boardX, boardY, boardWidth, boardHeight);
        }

        if (pointRegions != null && pointRegions[0] != null) {
            batch.draw(pointRegions[0], leftPointX, leftPointY, pointWidth, pointHeight);
        }
        if (pointRegions != null && pointRegions[1] != null) {
            batch.draw(pointRegions[1], rightPointX, rightPointY, pointWidth, pointHeight);
        }
        batch.setColor(mColor);
    }

    public void loadButtonPatch() {
        TextureRegion btnRegion = atlas.findRegion(DominoGame.themeName + "button");
        // 20 px insets on the left, right and top, and 1 px at the bottom.
        buttonPatch = new NinePatch(btnRegion, 20, 20, 20, 1);
        buttonWidth = 89;
        buttonHeight = btnRegion.getRegionHeight();
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        buttonX = x;
        buttonY = y;
        boardX = x;
        boardY = y + 6;
        float v = (boardHeight / 2);
        leftPointX = x + (boardWidth - pointWidth) / 2;
        leftPointY = boardY + v + (v - pointHeight) / 2;
        rightPointX = leftPointX;
        rightPointY = boardY + (v - pointHeight) / 2;
    }

}
