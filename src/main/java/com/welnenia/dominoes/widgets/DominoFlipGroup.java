/*
 * Builds one upright domino from three stacked layers and plays a flip that swaps its back for its
 * pip face. The constructor loads theme-prefixed regions, records each layer's rest position and
 * hides the face. play resets every layer to those positions, then starts four action sequences
 * that share an opening delay. The back and front squash toward their right edge while sliding
 * left, the back hides, and the face grows from a sliver back to full width. Meanwhile the whole
 * tile pops to 1.1 and settles, and the group's own sequence ends by running the callback.
 */
package com.welnenia.dominoes.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.core.Assets;

public class DominoFlipGroup extends Group {
    /**
     * Added in the order front, back, face, so the face draws on top of the other two.
     */
    Image backImage;
    Image frontImage;
    Group faceGroup;

    /**
     * Rest positions captured in the constructor. play restores them so the flip can be replayed
     * after moves have shifted the layers.
     */
    float faceX, faceY;
    float backX, backY;
    float frontX, frontY;

    /**
     * timeScale multiplies the action durations in play: at 0.4, a 0.3333 s step takes about 0.133
     * s.
     */
    boolean useShader = true;
    float timeScale = 0.4f;

    /**
     * points needs at least two entries. Index 0 is the upper half, index 1 the lower, and a 0
     * leaves that half blank. Regions use DominoGame.themeName as read here, so a later theme
     * change needs a new instance.
     */
    public DominoFlipGroup(int[] points) {
        TextureAtlas.AtlasRegion boardRegion = Assets.dominoAtlas.findRegion(DominoGame.themeName + "board-dominoes");
        TextureAtlas.AtlasRegion dominoBack = Assets.dominoAtlas.findRegion(DominoGame.themeName + "back");
        TextureAtlas.AtlasRegion dominoMiddle = Assets.dominoAtlas.findRegion(DominoGame.themeName + "middle");

        setSize(89, 182);

        frontImage = new Image(dominoMiddle);
        frontImage.setSize(89, 182);
        frontX = frontImage.getX();
        frontY = frontImage.getY();
        addActor(frontImage);

        backImage = new Image(dominoBack);
        backImage.setSize(89, 176);
        // Top-aligned in the 89x182 group: x = 44.5 - 44.5 = 0 and y = 182 - 176 = 6, leaving the
        // front's lower 6 px showing below it.
        backImage.setPosition(getWidth() / 2, getHeight(), Align.top);
        backX = backImage.getX();
        backY = backImage.getY();
        addActor(backImage);

        Image temp = new Image(boardRegion);
        temp.setSize(89, 176);

        // Swaps in DominoGame.shader only while the face and its pips draw, then restores the
        // batch's previous shader so later actors are unaffected.
        faceGroup = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                ShaderProgram oldShader = batch.getShader();

                if (useShader) {
                    batch.setShader(DominoGame.shader);
                }

                super.draw(batch, parentAlpha);

                batch.setShader(oldShader);
            }
        };

        faceGroup.setSize(temp.getWidth(), temp.getHeight());
        faceGroup.setPosition(getWidth() / 2, getHeight(), Align.top);
        faceGroup.addActor(temp);
        faceX = faceGroup.getX();
        faceY = faceGroup.getY();
        // Stays hidden until play shows it partway through the flip.
        faceGroup.setVisible(false);

        // With a 176 px face, half is 88. Both pips sit at x = (89 - 60) / 2 = 14.5, the upper one
        // at y = 88 + 14 = 102 and the lower one at y = 14.
        float halyTileFace = faceGroup.getHeight() / 2;

        if (points[0] != 0) {
            Image topImage = new Image(Assets.dominoAtlas.findRegion(DominoGame.themeName + "point-" + points[0]));
            topImage.setSize(60, 60);
            topImage.setPosition((faceGroup.getWidth() - topImage.getWidth()) / 2, halyTileFace + (halyTileFace - topImage.getHeight()) / 2);
            faceGroup.addActor(topImage);
        }

        if (points[1] != 0) {
            Image bottomImage = new Image(Assets.dominoAtlas.findRegion(DominoGame.themeName + "point-" + points[1]));
            bottomImage.setSize(60, 60);
            bottomImage.setPosition((faceGroup.getWidth() - bottomImage.getWidth()) / 2, (halyTileFace - bottomImage.getHeight()) / 2);

            faceGroup.addActor(bottomImage);
        }

        addActor(faceGroup);
    }

    /**
     * Can be called again: each layer's position, scale, visibility and actions are reset first.
     * The callback fires from the group's own sequence after 0.8333 × timeScale s (about 0.333 s
     * at 0.4). The layers' trailing delays may still be running at that point.
     */
    public void play(Runnable doneCallback) {
        // w is 44.5, half the front width. Each layer moves left by w and later right by w, so
        // squashing around the right edge reads as a turn about the centre.
        float w = frontImage.getWidth() / 2;

        backImage.setPosition(backX, backY);
        // A right origin makes scaleX shrink the image toward its right edge.
        backImage.setOrigin(Align.right);
        backImage.setVisible(true);
        backImage.setScale(1, 1);
        backImage.clearActions();
        // Back: narrows to 0.514 and then 0.017 of its width while sliding left, and hides 0.0333
        // × timeScale later. The remaining delays only pad the sequence.
        backImage.addAction(
                Actions.sequence(
                        Actions.delay(0.3333f * timeScale),
                        Actions.parallel(
                                Actions.sequence(
                                        Actions.scaleTo(0.5140f, 1, 0.06667f * timeScale),
                                        Actions.scaleTo(0.0170f, 1, 0.1f * timeScale)
                                ),
                                Actions.moveBy(-w, 0, 0.16667f * timeScale)
                        ),
                        Actions.delay(0.0333f * timeScale, Actions.hide()),
                        Actions.delay(0.1f * timeScale),
                        Actions.delay(0.1f * timeScale),
                        Actions.delay(0.1666f * timeScale),
                        Actions.delay(0.3667f * timeScale)
                )
        );

        frontImage.setPosition(frontX, frontY);
        frontImage.setOrigin(Align.right);
        frontImage.clearActions();
        // Front: narrows to 0.203 together with the back, then to 0.164, and returns to full width
        // as the face grows. Its horizontal moves sum to -w + w + 13.28 - 4.31 - 9.33 = -0.36, so
        // it ends close to its rest position.
        frontImage.addAction(
                Actions.sequence(
                        Actions.delay(0.3333f * timeScale),
                        Actions.parallel(
                                Actions.sequence(
                                        Actions.scaleTo(0.7100f, 1, 0.06667f * timeScale),
                                        Actions.scaleTo(0.2030f, 1, 0.1f * timeScale)
                                ),
                                Actions.moveBy(-w, 0, 0.16667f * timeScale)
                        ),
                        Actions.delay(0.0333f * timeScale),
                        Actions.parallel(
                                Actions.sequence(
                                        Actions.scaleTo(0.1640f, 1, 0.0334f * timeScale),
                                        Actions.parallel(
                                                Actions.scaleTo(0.6330f, 1, 0.1f * timeScale),
                                                Actions.moveBy(-4.31f, 0, 0.1f * timeScale)
                                        ),
                                        Actions.parallel(
                                                Actions.scaleTo(1, 1, 0.1666f * timeScale),
                                                Actions.moveBy(-9.33f, 0, 0.1666f * timeScale)
                                        )
                                ),
                                Actions.moveBy(13.28f, 0, 0.0334f * timeScale),
                                Actions.moveBy(w, 0, 0.3f * timeScale)
                        ),

                        Actions.delay(0.3667f)
                )
        );

        faceGroup.setPosition(faceX, faceY);
        faceGroup.setOrigin(Align.right);
        // Starts at 0.017 wide, the back's final width, so the face takes over the same sliver
        // when shown. It then widens through 0.055 and 0.534 to 1 while sliding right by w back to
        // rest.
        faceGroup.setScale(0.0170f, 1);
        faceGroup.setVisible(false);
        faceGroup.clearActions();
        faceGroup.addAction(
                Actions.sequence(
                        Actions.delay(0.3333f * timeScale),
                        Actions.parallel(
                                Actions.sequence(
                                        Actions.delay(0.06667f * timeScale),
                                        Actions.delay(0.1f * timeScale)
                                ),
                                Actions.moveBy(-w, 0, 0.16667f * timeScale)
                        ),
                        Actions.delay(0.0333f * timeScale, Actions.show()),
                        Actions.parallel(
                                Actions.sequence(
                                        Actions.scaleTo(0.0550f, 1, 0.0334f * timeScale),
                                        Actions.scaleTo(0.5340f, 1, 0.1f * timeScale),
                                        Actions.scaleTo(1, 1, 0.1666f * timeScale)
                                ),
                                Actions.moveBy(w, 0, 0.33f * timeScale)
                        ),
                        Actions.delay(0.3667f * timeScale)
                )
        );

        setOrigin(Align.center);
        setScale(1, 1);
        clearActions();
        // The whole tile pops to 1.1 around its centre during the squash and settles back to 1
        // before the callback.
        addAction(Actions.sequence(
                        Actions.delay(0.3333f * timeScale),
                        Actions.scaleTo(1.1f, 1.1f, 0.16667f * timeScale),
                        Actions.delay(0.0333f * timeScale),
                        Actions.scaleTo(1f, 1f, 0.3f * timeScale),

                        Actions.run(doneCallback)
                )
        );
    }
}
