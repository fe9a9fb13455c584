/*
 * Assembles a sideways domino face from three parts: a board background, a rotated button strip
 * along its right edge, and up to two pip images chosen by boardPoints. Everything is scaled by
 * DominoGame.screenScale. The group's size follows the background image, so the pip positions are
 * computed only after setSize.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Assets;

public class DominoFace extends Group implements Grayable {
    public DominoFace(int[] boardPoints) {
        NinePatch imagePatch = new NinePatch(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName+"button"), 30, 30, 0, 0);
        Image imageOnBtn = new Image(imagePatch);
        addActor(imageOnBtn);

        NinePatch myNinePatch = new NinePatch(Assets.instance.dominoAtlas.createSprite(DominoGame.themeName+"board-dominoes1"));
        Image image = new Image(myNinePatch);// 创建子Image
        // At scale 1 the face is 253.5 by 127.5, so each half is about 126.75 wide, close to the
        // face's height.
        image.setSize(253.5f*DominoGame.screenScale, 127.5f*DominoGame.screenScale);
        setSize(image.getWidth(), image.getHeight());
        addActor(image);
        // The strip is laid out as wide as the face is tall and then rotated 90 degrees about its
        // center, so it becomes a vertical bar centered 5 scaled units inside the right edge.
        imageOnBtn.setSize(127.5f * DominoGame.screenScale, 30*DominoGame.screenScale);
        imageOnBtn.setOrigin(Align.center);
        imageOnBtn.setRotation(90);

        imageOnBtn.setPosition(image.getX()+image.getWidth()-5*DominoGame.screenScale, image.getY()+image.getHeight()/2, Align.center);

        Image[] points = new Image[2];
        for (int i = 0; i < 2; i++) {
            // A zero value means a blank half: no pip image is created and points[i] stays null,
            // which the positioning checks below rely on. boardPoints must hold at least two
            // entries.
            if (boardPoints[i] == 0){
                continue;
            }
            if (boardPoints[i]!= 0) {
                points[i] = new Image(Assets.instance.dominoAtlas.createSprite(DominoGame.themeName+"point-" + boardPoints[i]));
                points[i].setSize(90*DominoGame.screenScale, 90*DominoGame.screenScale);

                points[i].setOrigin(Align.center);
                points[i].setRotation(90);
                points[i].setVisible(true);
            }

            points[i].setOrigin(Align.center);
            addActor(points[i]);
        }

        //按比例定位，用Align居中
        if (points[0]!=null) {
            // Each pip is centered in its own half; at width 253.5 the centers land at x 63.375
            // and 190.125.
            points[0].setPosition(getWidth() / 4, getHeight() / 2, Align.center);
        }
        if (points[1]!=null) {
            points[1].setPosition(getWidth() / 4 * 3, getHeight() / 2, Align.center);
        }
        // The pivot sits at the center of the left half, so rotating or scaling the group turns it
        // around the first pip.
        setOrigin(getWidth()/4, getHeight()/2);

    }

    @Override
    public void setGrayed(boolean flg) {

    }
}
