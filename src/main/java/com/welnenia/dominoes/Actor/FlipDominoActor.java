/*
 * Animates a domino turning face-up. It uses three stacked layers: a middle edge strip, the back
 * face, and a hidden front face with pips. They are squashed sideways and slid so the back
 * collapses and the front unfolds. The constructor builds the layers at fixed sizes and records
 * their start positions. setFlipAnimation resets each layer to those values before queuing timed
 * actions, so it can be replayed. setMoveAnimation separately slides the whole group.
 */
package com.welnenia.dominoes.Actor;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.show;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Assets;

public class FlipDominoActor extends Group {
    /**
     * Multiplies the durations. At 0.4 the group's own sequence takes (0.3333 + 0.16667 + 0.0333 +
     * 0.3) * 0.4, about 0.333 seconds, before the callback runs.
     */
    float timeScale = 0.4f;
    Image middleImage;
    float middleX, middleY;
    Image backImage;
    float backX, backY;
    Group frontGroup;
    float frontX, frontY;

    public FlipDominoActor(int[] pieceValue) {
        TextureAtlas dominoes = Assets.dominoes;
        //皮肤
        AtlasRegion bgRegion = dominoes.findRegion(DominoGame.dominoeName + "board-dominoes");
        AtlasRegion backRegion = dominoes.findRegion(DominoGame.dominoeName + "back");
        AtlasRegion middleRegion = dominoes.findRegion(DominoGame.dominoeName + "middle");

        setSize(89, 182);  //确定大小
        //创建中间部分
        middleImage = new Image(middleRegion);
        middleImage.setSize(89, 182);
        middleX = middleImage.getX();
        middleY = middleImage.getY();
        addActor(middleImage);

        //创建底部部分
        backImage = new Image(backRegion);
        backImage.setSize(89, 176);
        // Aligning its top with the group's top puts the 176-high face at y = 6, so the lower 6
        // pixels of the 182-high middle strip show beneath it as the tile's edge.
        backImage.setPosition(getWidth() / 2, getHeight(), Align.top);
        backX = backImage.getX();
        backY = backImage.getY();
        addActor(backImage);

        //创建正面部分
        Image bg = new Image(bgRegion);
        bg.setSize(89, 176);
        frontGroup = new Group();
        frontGroup.setSize(bg.getWidth(), bg.getHeight());
        frontGroup.setPosition(getWidth() / 2, getHeight(), Align.top);
        frontGroup.addActor(bg);
        frontX = frontGroup.getX();
        frontY = frontGroup.getY();
        // Stays hidden until the flip shows it.
        frontGroup.setVisible(false);

        //中间线坐标
        float midleLineY = frontGroup.getHeight() / 2;

        // A zero value adds no pip image and leaves that half blank.
        if (pieceValue[0] != 0) {
            AtlasRegion region = dominoes.findRegion(DominoGame.dominoeName + "point-" + pieceValue[0]);
            final Image image = new Image(region);
            image.setSize(60, 60);
            image.setPosition((frontGroup.getWidth() - image.getWidth()) / 2,
                    (midleLineY - image.getHeight()) / 2 + midleLineY);
            frontGroup.addActor(image);
        }
        if (pieceValue[1] != 0) {
            AtlasRegion region = dominoes.findRegion(DominoGame.dominoeName + "point-" + pieceValue[1]);
            final Image image = new Image(region);
            image.setSize(60, 60);
            image.setPosition((frontGroup.getWidth() - image.getWidth()) / 2,
                    (midleLineY - image.getHeight()) / 2);
            frontGroup.addActor(image);
        }
        // Added last so it draws above the back and middle layers.
        addActor(frontGroup);
    }

    public void setFlipAnimation(Runnable runnable) {
        // Half the tile width, 44.5: how far each layer slides left while it collapses.
        float widthW = middleImage.getWidth() / 2;

        backImage.setPosition(backX, backY);
        // With the origin on the right edge, scaling shrinks the layer toward its right side while
        // moveBy slides it left.
        backImage.setOrigin(Align.right);
        backImage.setVisible(true);
        backImage.setScale(1);
        backImage.clearActions();
        // After the shared 0.3333 delay the back narrows to 0.514 and then 0.017 while sliding
        // 44.5 left, then hides. The delays after that only lengthen the sequence.
        backImage.addAction(sequence(
                delay(0.3333f * timeScale),
                parallel(
                        sequence(scaleTo(0.514f, 1, 0.06667f * timeScale), scaleTo(0.017f, 1, 0.1f * timeScale)),
                        moveBy(-widthW, 0, 0.16667f * timeScale)
                ),
                delay(0.0333f * timeScale, hide()),
                delay(0.1f * timeScale),
                delay(0.1f * timeScale),
                delay(0.1666f * timeScale),
                delay(0.3667f * timeScale)
        ));

        // The strip collapses with the back, then widens back to 1. Its second group of moves
        // totals -4.31 - 9.33 + 13.28 + 44.5 = 44.14, so it ends 0.36 left of where it started.
        middleImage.setPosition(middleX, middleY);
        middleImage.setOrigin(Align.right);
        middleImage.clearActions();
        middleImage.addAction(sequence(
                delay(0.3333f * timeScale),

                parallel(
                        sequence(
                                scaleTo(0.71f, 1, 0.06667f * timeScale),
                                scaleTo(0.203f, 1, 0.1f * timeScale)
                        ),
                        moveBy(-widthW, 0, 0.16667f * timeScale)
                ),
                delay(0.0333f * timeScale),

                parallel(
                        sequence(scaleTo(0.164f, 1, 0.0334f * timeScale),
                                parallel(
                                        scaleTo(0.633f, 1, 0.1f * timeScale),
                                        moveBy(-4.31f, 0, 0.1f * timeScale)
                                ),
                                parallel(
                                        scaleTo(1.0f, 1, 0.1666f * timeScale),
                                        moveBy(-9.33f, 0, 0.1666f * timeScale)
                                )),
                        moveBy(13.28f, 0, 0.0334f * timeScale),
                        moveBy(widthW, 0, 0.3f * timeScale)
                ),
                delay(0.3667f)
        ));

        // The front starts as a hidden sliver 0.017 wide and slides left with the others. Then it
        // shows and unfolds through 0.055 and 0.534 to full width while sliding 44.5 back to its
        // start.
        frontGroup.setPosition(frontX, frontY);
        frontGroup.setOrigin(Align.right);
        frontGroup.setScale(0.017f, 1);
        frontGroup.setVisible(false);
        frontGroup.clearActions();
        frontGroup.addAction(sequence(
                delay(0.3333f * timeScale),
                parallel(
                        sequence(delay(0.06667f * timeScale), delay(0.1f * timeScale)),
                        moveBy(-widthW, 0, 0.16667f * timeScale)
                ),
                delay(0.0333f * timeScale, show()),
                parallel(
                        sequence(
                                scaleTo(0.055f, 1, 0.0334f * timeScale),
                                scaleTo(0.534f, 1, 0.1f * timeScale),
                                scaleTo(1f, 1, 0.1666f * timeScale)
                        ),
                        moveBy(widthW, 0, 0.33000f * timeScale)
                ),
                delay(0.3667f * timeScale)
        ));

        // A centred origin makes the 1.1 pulse grow evenly. The pulse shares the layers' 0.3333
        // delay and 0.16667 collapse time, and the callback waits for it to settle.
        setOrigin(Align.center);
        setScale(1, 1);
        clearActions();
        addAction(sequence(
                        delay(0.3333f * timeScale),
                        scaleTo(1.1f, 1.1f, 0.16667f * timeScale),
                        delay(0.0333f * timeScale),
                        scaleTo(1f, 1f, 0.3f * timeScale),
                        run(runnable)
                )
        );

    }

    /**
     * Jumps to the start point, cancels any running actions, including an unfinished flip, and
     * eases to the end point over 0.8 seconds.
     */
    public void setMoveAnimation(float startX,float startY,float endX,float endY){
        setPosition(startX,startY);
        clearActions();
        addAction(moveTo(endX,endY,0.8f, Interpolation.sineOut));
    }
}
