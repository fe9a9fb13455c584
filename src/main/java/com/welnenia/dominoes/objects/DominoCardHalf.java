/*
 * Draws one domino board piece as a nine-patch image inside a scene2d Group, with its texture
 * taken from the domino atlas under the current theme prefix. The constructor and refresh run the
 * same build steps. refresh first removes the old image, so the group holds only one image child.
 * The gray call from DominoCardBase has no effect here.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Assets;

/**
 * A fixed 59 x 125 half board that is not scaled by DominoGame.screenScale.
 */
public class DominoCardHalf extends Group implements DominoCardBase {
        private Image halfImage;

        public DominoCardHalf() {
                // The region name is the theme prefix joined directly to "board-dominoes2", so
                // each theme needs its own atlas region.
                TextureRegion textureRegion = Assets.dominoAtlas.findRegion(DominoGame.themeName + "board-dominoes2");
                // The splits are 25 on the left and right, none on top, and 8 at the bottom.
                halfImage = new Image(new NinePatch(new TextureRegion(textureRegion), 25, 25, 0, 8));
                halfImage.setSize(59.0f, 125.0f);
                // The group copies the image's size so that aligned setPosition calls and hit
                // bounds match the drawn piece.
                setSize(halfImage.getWidth(), halfImage.getHeight());
                addActor(halfImage);
        }

        @Override
        public void setPosition(float x, float y) {
                super.setPosition(x, y);
        }

        @Override
        public void setPosition(float x, float y, int align) {
                super.setPosition(x, y, align);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
        }

        /**
         * Rebuilds the image with the current DominoGame.themeName textures at the same size.
         */
        public void refresh() {
                // Removing the old image first keeps the stale theme texture from drawing beneath
                // the new one.
                removeActor(halfImage);
                TextureRegion textureRegion = Assets.dominoAtlas.findRegion(DominoGame.themeName + "board-dominoes2");
                halfImage = new Image(new NinePatch(new TextureRegion(textureRegion), 25, 25, 0, 8));
                halfImage.setSize(59.0f, 125.0f);
                setSize(halfImage.getWidth(), halfImage.getHeight());
                addActor(halfImage);
        }

        @Override
        public void gray(boolean flag) {
        }
}
