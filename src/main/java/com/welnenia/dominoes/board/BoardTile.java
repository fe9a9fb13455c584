/*
 * Builds and animates one domino tile on the board as a scene2d Group: a themed background, a
 * button strip along one side, up to two pip images, a spinner marker, optional edge glows and a
 * score badge made on first need. animateMove slides and rotates the tile onto a grid point. When
 * the slide ends it shows the spinner and any glows that were queued while hidden. The pending
 * flags and spinnerPending are the state shared between the show calls and that end-of-move
 * callback. rebuild swaps every themed image for one from the current theme and is also the only
 * place the glows are attached, so the constructor calls it last.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.welnenia.dominoes.screens.GameScreen;
import com.jallara.MySpineActor;

public class BoardTile extends Group implements Grayable {
    private Image background;
    private Image buttonTop;
    private Image buttonBottom;
    /**
     * The two pip values, one per half; a value of 0 leaves that half without a pip image.
     */
    private int[] points;
    /**
     * Indexed like points; an entry stays null when its value is 0, which is why later uses check
     * for null.
     */
    private Image[] pointImages = new Image[2];
    /**
     * Set by animateMove: 1.5 for a target of 90, -1.5 for -90 and 0 for every other angle.
     */
    float rotationOffset = 0;
    /**
     * Set by animateMove: -2 for 180, 0 for 90 and -90, and 2 for any other angle.
     */
    float yOffset = 0;
    float scale = 1.0f;
    /**
     * The y the tile's bottom-left corner is moved to by the last animateMove, returned by
     * getMoveOffsetY.
     */
    float moveOffsetY = 0;
    /**
     * Created by ensureEffect and set back to null by removeEffect, so the tile holds at most one
     * badge at a time.
     */
    private ScoreBadge effectCache;
    private Image spinner;
    /**
     * Set by enableSpinner; the spinner only becomes visible when a later animateMove finishes its
     * slide.
     */
    private boolean spinnerPending = false;
    private boolean resetPending = false;

    private Image glowLeft, glowRight, glowTop, glowBottom;
    /**
     * One flag per glow (left, right, top, bottom in that order), marking a glow to reveal at the
     * end of the next move; setGlowVisible and the immediate show path clear them.
     */
    private boolean pendingL = false, pendingM = false, pendingN = false, pendingO = false;
    /**
     * Pushes each glow outward from its edge by this amount, both here and in animateMove.
     */
    float frameInset = 0;

    public BoardTile(int[] p) {
        points = p;
        scale = DominoGame.screenScale;
        background = new Image(new NinePatch(Assets.instance.dominoAtlas.createSprite(DominoGame.themeName + "board-dominoes1")));
        // At scale 1 the background is 253.5 x 127.5 and the group 261.5 x 135.5, which leaves a
        // 4-unit margin on every side once the background is centered.
        background.setSize(253.5f * scale, 127.5f * scale);
        setSize(background.getWidth() + 8, background.getHeight() + 8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        buttonTop = new Image(new NinePatch(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName + "button"), 30, 30, 0, 0));
        buttonTop.setSize(127.5f * scale, 30 * scale);
        buttonBottom = new Image(new NinePatch(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName + "button1"), 30, 30, 0, 0));
        buttonBottom.setSize(253.5f * scale, 30 * scale);
        background.setName("bg");
        // Children draw in insertion order, so both buttons are added before the background and
        // end up beneath it.
        addActor(buttonTop);
        addActor(buttonBottom);
        addActor(background);

        buttonTop.setVisible(false);

        buttonBottom.setX(getWidth() / 2, Align.center);
        // background.getY() is the 4-unit margin, so the strip is centered 6 scaled units above
        // the background's lower edge.
        buttonBottom.setY(background.getY() + 6 * scale, Align.center);

        buttonTop.setX(getWidth() / 2, Align.center);
        buttonTop.setY(-2);

        // Only non-zero pip values get an image, using the sprite named by the theme prefix plus
        // "point-" and the value.
        for (int j = 0; j < 2; j++) {
            if (p[j] != 0) {
                if (p[j] != 0) {
                    pointImages[j] = new Image(Assets.instance.dominoAtlas.createSprite(DominoGame.themeName + "point-" + p[j]));
                    pointImages[j].setSize(90 * scale, 90 * scale);
                    pointImages[j].setOrigin(Align.center);
                    pointImages[j].setRotation(90);
                    pointImages[j].setVisible(true);
                }


                pointImages[j].setOrigin(Align.center);
                addActor(pointImages[j]);
            }

        }

        // Halves are centered at a quarter and three quarters of the width, for example x = 65.375
        // and 196.125 at scale 1.
        if (pointImages[0] != null) pointImages[0].setPosition(getWidth() / 4, getHeight() / 2, Align.center);
        if (pointImages[1] != null) pointImages[1].setPosition(3 * getWidth() / 4, getHeight() / 2, Align.center);
        // The pivot is the center of the first half, so animateMove turns the tile about that
        // point and moveTo lands that point on the grid target.
        setOrigin(getWidth() / 4, getHeight() / 2);
        spinner = new Image(Assets.instance.dominoAtlas.findRegion("spinner"));
        spinner.setVisible(false);
        spinner.setOrigin(Align.center);
        spinner.setScale(1.8f);
        spinner.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(spinner);
        // Glows are created only when the tracking version is not 3; otherwise all four stay null,
        // which is why every glow access is null-checked.
        if (TrackingVersion.version != 3) {
            TextureRegion guang = Assets.instance.dominoAtlas.findRegion("guang");
            // Only 1-pixel left and right borders stay fixed; the middle stretches across the
            // glow's width.
            NinePatch np = new NinePatch(guang, 1, 1, 0, 0);
            float w = background.getHeight();
            // The width matches the tile's short side and the height keeps the region's aspect
            // ratio; for example, a 40x10 region with w = 127.5 gives h = 31.875.
            float h = w / guang.getRegionWidth() * guang.getRegionHeight();
            glowLeft = new Image(np);
            glowLeft.setVisible(false);
            glowLeft.setSize(w, h);
            // Each glow rotates about its bottom center, so 90 points it left, -90 right, 0 up and
            // 180 down, each away from its edge.
            glowLeft.setOrigin(Align.bottom);
            glowLeft.setRotation(90);
            glowLeft.setPosition(-frameInset, background.getHeight() / 2 + 4, Align.bottom);

            glowRight = new Image(np);
            glowRight.setVisible(false);
            glowRight.setSize(w, h);
            glowRight.setOrigin(Align.bottom);
            glowRight.setRotation(-90);
            glowRight.setPosition(background.getWidth() + 6 + frameInset, background.getHeight() / 2 + 4, Align.bottom);

            glowTop = new Image(np);
            glowTop.setVisible(false);
            glowTop.setSize(w, h);
            glowTop.setOrigin(Align.bottom);
            glowTop.setPosition(background.getWidth() / 2 + 3.5f, background.getHeight() + 7 + frameInset, Align.bottom);

            glowBottom = new Image(np);
            glowBottom.setVisible(false);
            glowBottom.setSize(w, h);
            glowBottom.setOrigin(Align.bottom);
            glowBottom.setRotation(180);
            glowBottom.setPosition(background.getWidth() / 2 + 3.5f, -7 - frameInset, Align.bottom);
        }
        // Called last because it attaches the glows beneath the background and lifts the spinner
        // to the top.
        rebuild();
    }

    /**
     * Returns the cached badge or builds one sized to the background; isMajor only matters on that
     * first build and is ignored while a badge is cached.
     */
    private ScoreBadge ensureEffect(boolean isMajor) {
        if (effectCache == null) {
            float w = background.getWidth();
            float h = background.getHeight();
            effectCache = new ScoreBadge(w, h, isMajor);
        }
        return effectCache;
    }

    public void onReady() {
    }

    /**
     * Sets all four glows at once and drops any queued reveal, so a later move will not show again
     * a glow hidden here.
     */
    public void setGlowVisible(boolean v) {
        if (glowLeft != null) glowLeft.setVisible(v);
        pendingL = false;
        if (glowRight != null) glowRight.setVisible(v);
        pendingM = false;
        if (glowTop != null) glowTop.setVisible(v);
        pendingN = false;
        if (glowBottom != null) glowBottom.setVisible(v);
        pendingO = false;
    }

    // With hidden set, the glows are only shown once the move animation has finished.
    public void showPendingGlows(boolean l, boolean r, boolean t, boolean b, boolean hidden) {
        // Each true flag either queues its glow for the end of the move or shows it now and clears
        // its queue; a false flag leaves that glow and its queue untouched.
        if (l) {
            if (hidden) pendingL = true;
            else {
                if (glowLeft != null) glowLeft.setVisible(true);
                pendingL = false;
            }
        }
        if (r) {
            if (hidden) pendingM = true;
            else {
                if (glowRight != null) glowRight.setVisible(true);
                pendingM = false;
            }
        }
        if (t) {
            if (hidden) pendingN = true;
            else {
                if (glowTop != null) glowTop.setVisible(true);
                pendingN = false;
            }
        }
        if (b) {
            if (hidden) pendingO = true;
            else {
                if (glowBottom != null) glowBottom.setVisible(true);
                pendingO = false;
            }
        }
    }


    /**
     * Dims or undims the score badge, creating the badge first if needed.
     */
    public void setGrayed(boolean isMajor, boolean countMode) {
        ensureEffect(isMajor).setDimmed(countMode);
    }

    /**
     * Creates the badge if needed and hands it the score through rotateLabel.
     */
    public void updateEffect(boolean isMajor, float score) {
        if (ensureEffect(isMajor) != null)
            ensureEffect(isMajor).rotateLabel(score);
    }

    public void enableSpinner() {
        spinnerPending = true;
    }

    /**
     * Grid units are a quarter of the tile width on both axes; for example, at scale 1, gridX = 4
     * and gridY = -2 give a pivot target of (261.5, -130.75).
     */
    public void animateMove(int gridX, int gridY, float targetRotation, Runnable onComplete) {
        float tx = getWidth() / 4 * gridX;
        float ty = getWidth() / 4 * gridY;
        float dist = Vector2.dst(getX(), getY(), tx - getOriginX(), ty - getOriginY());
        float speed = dist * 0.002f;
        GameConfig.animationSpeed = speed;
        if (GameConfig.animationSpeed < 0.6f) {
            GameConfig.animationSpeed = 0.6f;
        }
        if (GameConfig.animationSpeed > 0.7f) {
            GameConfig.animationSpeed = 0.7f;
        }
        GameConfig.animationSpeed = 0.7f;
        background.setOrigin(Align.center);
        // 180 flips the bottom strip to the top edge and lifts the top and bottom glows by 6. 90
        // and -90 switch to the short strip at one end. Every other angle restores the default
        // layout.
        if (targetRotation == 180) {
            buttonBottom.setVisible(true);
            buttonTop.setVisible(false);
            rotationOffset = 0;
            yOffset = -2;
            buttonBottom.setOrigin(Align.center);
            buttonBottom.setRotation(180);
            // Places the flipped strip 6 scaled units below the background's upper edge, mirroring
            // its default spot.
            buttonBottom.setY(background.getHeight() + background.getY() - 6 * scale, Align.center);
            buttonBottom.setX(getWidth() / 2, Align.center);
            if (glowLeft != null)
                glowLeft.setPosition(-frameInset, background.getHeight() / 2 + 4, Align.bottom);
            if (glowRight != null)
                glowRight.setPosition(background.getWidth() + 6 + frameInset, background.getHeight() / 2 + 4, Align.bottom);
            if (glowTop != null)
                glowTop.setPosition(background.getWidth() / 2 + 3.5f, background.getHeight() + 13 + frameInset, Align.bottom);
            if (glowBottom != null)
                glowBottom.setPosition(background.getWidth() / 2 + 3.5f, -1 - frameInset, Align.bottom);
        } else if (targetRotation != 90 && targetRotation != -90) {
            buttonBottom.setVisible(true);
            buttonTop.setVisible(false);
            buttonBottom.setRotation(0);
            rotationOffset = 0;
            yOffset = 2;
            buttonBottom.setX(getWidth() / 2, Align.center);
            buttonBottom.setY(9 * scale, Align.center);
            if (glowLeft != null)
                glowLeft.setPosition(-frameInset, background.getHeight() / 2 + 4, Align.bottom);
            if (glowRight != null)
                glowRight.setPosition(background.getWidth() + 6 + frameInset, background.getHeight() / 2 + 4, Align.bottom);
            if (glowTop != null)
                glowTop.setPosition(background.getWidth() / 2 + 3.5f, background.getHeight() + 7 + frameInset, Align.bottom);
            if (glowBottom != null)
                glowBottom.setPosition(background.getWidth() / 2 + 3.5f, -7 - frameInset, Align.bottom);
        } else {
            buttonTop.setVisible(true);
            buttonBottom.setVisible(false);
            rotationOffset = targetRotation * 1.5f / 90;
            yOffset = 0;
            buttonTop.setOrigin(Align.center);
            if (targetRotation == 90) {
                buttonTop.setRotation(90);
                // At 90 the short strip sits 5 scaled units in from the background's right end; at
                // -90 it mirrors to the left end.
                buttonTop.setPosition(background.getX() + background.getWidth() - 5 * scale, background.getY() + background.getHeight() / 2, Align.center);
                if (glowLeft != null)
                    glowLeft.setPosition(-frameInset, background.getHeight() / 2 + 4, Align.bottom);
                if (glowRight != null)
                    glowRight.setPosition(background.getWidth() + 13 + frameInset, background.getHeight() / 2 + 4, Align.bottom);
                if (glowTop != null)
                    glowTop.setPosition(background.getWidth() / 2 + 3.5f, background.getHeight() + 7 + frameInset, Align.bottom);
                if (glowBottom != null)
                    glowBottom.setPosition(background.getWidth() / 2 + 3.5f, 1 - frameInset, Align.bottom);
            } else {
                buttonTop.setRotation(-90);
                buttonTop.setPosition(background.getX() + 5 * scale, background.getY() + background.getHeight() / 2, Align.center);
                if (glowLeft != null)
                    glowLeft.setPosition(-frameInset - 7, background.getHeight() / 2 + 4, Align.bottom);
                if (glowRight != null)
                    glowRight.setPosition(background.getWidth() + 6 + frameInset, background.getHeight() / 2 + 4, Align.bottom);
                if (glowTop != null)
                    glowTop.setPosition(background.getWidth() / 2 + 3.5f, background.getHeight() + 7 + frameInset, Align.bottom);
                if (glowBottom != null)
                    glowBottom.setPosition(background.getWidth() / 2 + 3.5f, 1 - frameInset, Align.bottom);
            }
        }
        float moveX = tx - getOriginX();
        float moveY = ty - getOriginY();
        // Only tiles that have a completion callback are raised above their siblings, so that move
        // draws on top.
        if (onComplete != null) toFront();
        moveOffsetY = ty - getOriginY();
        // The rotation runs alongside the slide with the same duration and easing, and is negated
        // because scene2d rotation is counterclockwise.
        addAction(Actions.rotateTo(-targetRotation, GameConfig.animationSpeed, Interpolation.pow4Out));
        addAction(Actions.sequence(
                Actions.moveTo(moveX, moveY, GameConfig.animationSpeed, Interpolation.pow4Out),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (spinnerPending) spinner.setVisible(true);
                        if (resetPending) {
                            resetPending = false;
                        }
                        if (pendingL) {
                            if (glowLeft != null) glowLeft.setVisible(true);
                            pendingL = false;
                        }
                        if (pendingM) {
                            if (glowRight != null) glowRight.setVisible(true);
                            pendingM = false;
                        }
                        if (pendingN) {
                            if (glowTop != null) glowTop.setVisible(true);
                            pendingN = false;
                        }
                        if (pendingO) {
                            if (glowBottom != null) glowBottom.setVisible(true);
                            pendingO = false;
                        }
                        if (onComplete != null) onComplete.run();
                    }
                })
        ));
    }

    public void onReset() {
    }

    /**
     * Shows or hides the descendant named "gray", when there is one.
     */
    @Override
    public void setGrayed(boolean grayed) {
        Actor grayActor = findActor("gray");
        if (grayActor != null) grayActor.setVisible(grayed);
    }

    /**
     * Draws only the children, wrapping them in the group's transform when transform mode is on.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        drawChildren(batch, parentAlpha);
        if (isTransform()) resetTransform(batch);
    }

    public void addFrameAnimation() {
        String[] al = {"lan", "lv", "zi", "hui", "zong", "huang"};
        // Picks one of six animation names by DominoGame.level - 10, so the level must be 10
        // through 15 or the index is out of range.
        String fa = al[DominoGame.level - 10];
        AtlasAttachmentLoader loader = new AtlasAttachmentLoader(Assets.instance.frameAtlas);
        // Loads the skeleton from its JSON and builds a new renderer on every call, so each call
        // adds another animation actor.
        SkeletonData skeletonData = new SkeletonJson(loader)
                .readSkeletonData(Gdx.files.internal("animation/kuang.json"));
        SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
        MySpineActor animActor = new MySpineActor(skeletonRenderer, skeletonData);
        animActor.setSpeed(0.6f);
        // Queues the chosen animation once, not looping, on track 0 with no delay, at 0.6 speed.
        animActor.getAnimationState().addAnimation(0, fa, false, 0);
        animActor.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(animActor);
    }

    public void showEffect(int width, int mode, boolean countRemoved, boolean isMajor) {
        ScoreBadge tag = ensureEffect(isMajor);
        tag.setNumber(width);
        // Only non-zero multiples of 5 are highlighted; for example 15 is highlighted, while 12
        // and 0 are not.
        if (width != 0 && width % 5 == 0)
            tag.setHighlighted(true);
        else
            tag.setHighlighted(false);
        // Resets the background rotation first so that a 90 from an earlier call does not carry
        // over.
        tag.rotateBackground(0);
        // Mode 0 places the badge past the right edge, 1 past the left, 2 above and 3 below. Modes
        // 0 and 1 turn the background 90 when countRemoved is true; modes 2 and 3 turn it when
        // countRemoved is false. Any other mode keeps the badge's previous position.
        if (mode == 0) {
            if (countRemoved) {
                tag.rotateBackground(90);
                tag.setPosition(getWidth() + getHeight() / 2, getHeight() / 2, Align.center);
            } else tag.setPosition(getWidth(), getHeight() / 2, Align.left);
        } else if (mode == 1) {
            if (countRemoved) {
                tag.rotateBackground(90);
                tag.setPosition(-getHeight() / 2, getHeight() / 2, Align.center);
            } else tag.setPosition(0, getHeight() / 2, Align.right);
        } else if (mode == 2) {
            if (countRemoved) tag.setPosition(getWidth() / 2, getHeight(), Align.bottom);
            else {
                tag.rotateBackground(90);
                tag.setPosition(getWidth() / 2, getHeight() + tag.getWidth() / 2, Align.center);
            }
        } else if (mode == 3) {
            if (countRemoved) tag.setPosition(getWidth() / 2, 0, Align.top);
            else {
                tag.rotateBackground(90);
                tag.setPosition(getWidth() / 2, -tag.getWidth() / 2, Align.center);
            }
        }
        // Adding the badge again moves it to the end of the draw order rather than duplicating it.
        addActor(tag);
    }

    /**
     * Builds a badge if none is cached, then detaches it and drops the reference, so the next
     * ensureEffect makes a fresh one with its own isMajor.
     */
    public void removeEffect(boolean isMajor) {
        if (ensureEffect(isMajor) != null) {
            ensureEffect(isMajor).remove();
            effectCache = null;
        }
    }

    public float getMoveOffsetY() {
        return moveOffsetY;
    }

    /**
     * -1 runs the reset hook and clears the screen-wide scoredFive flag; any other state runs the
     * ready hook only while that flag is set.
     */
    public void setHighlight(int state) {
        if (state == -1) {
            onReset();
            GameScreen.scoredFive = false;
        } else if (GameScreen.scoredFive) {
            onReady();
        }
    }

    // Recreates the board images from the current theme, keeping their placement and visibility.
    public void rebuild() {
        // Visibility, position and rotation of the old images are saved first, because the new
        // images start with default values.
        boolean bgV = background.isVisible();
        boolean topV = buttonTop.isVisible();
        boolean btmV = buttonBottom.isVisible();
        float topX = buttonTop.getX(), topY = buttonTop.getY();
        float btmX = buttonBottom.getX(), btmY = buttonBottom.getY();
        float bgR = background.getRotation();
        float topR = buttonTop.getRotation();
        float btmR = buttonBottom.getRotation();
        removeActor(background);
        removeActor(pointImages[0]);
        removeActor(pointImages[1]);
        removeActor(buttonTop);
        removeActor(buttonBottom);
        // Sprite names use the current DominoGame.themeName, so changing it before this call
        // switches the tile's theme.
        background = new Image(new NinePatch(Assets.instance.dominoAtlas.createSprite(DominoGame.themeName + "board-dominoes1")));
        buttonTop = new Image(new NinePatch(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName + "button"), 30, 30, 0, 0));
        buttonBottom = new Image(new NinePatch(Assets.instance.dominoAtlas.findRegion(DominoGame.themeName + "button1"), 30, 30, 0, 0));
        background.setName("bg");
        // Same order as the constructor, which keeps both buttons beneath the background.
        addActor(buttonTop);
        addActor(buttonBottom);
        addActor(background);
        background.setSize(253.5f * scale, 127.5f * scale);
        buttonTop.setSize(127.5f * scale, 30 * scale);
        buttonBottom.setSize(253.5f * scale, 30 * scale);
        // Button positions are restored as saved, while the background is recentred after the
        // group is resized below.
        buttonTop.setPosition(topX, topY);
        buttonTop.setOrigin(Align.center);
        buttonTop.setVisible(topV);
        buttonTop.setRotation(topR);
        buttonBottom.setPosition(btmX, btmY);
        buttonBottom.setOrigin(Align.center);
        buttonBottom.setVisible(btmV);
        buttonBottom.setRotation(btmR);
        background.setVisible(bgV);
        background.setOrigin(Align.center);
        background.setRotation(bgR);
        setSize(background.getWidth() + 8, background.getHeight() + 8);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        for (int j = 0; j < 2; j++) {
            if (points[j] != 0) {
                if (points[j] != 0) {
                    pointImages[j] = new Image(new NinePatch(Assets.instance.dominoAtlas.createSprite(DominoGame.themeName + "point-" + points[j])));
                    pointImages[j].setSize(90 * scale, 90 * scale);
                    pointImages[j].setOrigin(Align.center);
                    pointImages[j].setRotation(90);
                    pointImages[j].setVisible(true);
                }

                pointImages[j].setOrigin(Align.center);
                addActor(pointImages[j]);
            }

        }

        if (pointImages[0] != null) pointImages[0].setPosition(getWidth() / 4, getHeight() / 2, Align.center);
        if (pointImages[1] != null) pointImages[1].setPosition(3 * getWidth() / 4, getHeight() / 2, Align.center);
        // addActorBefore moves an already attached glow instead of adding a copy, so every call
        // leaves the glows just beneath the new background.
        if (glowLeft != null) addActorBefore(background, glowLeft);
        if (glowRight != null) addActorBefore(background, glowRight);
        if (glowTop != null) addActorBefore(background, glowTop);
        if (glowBottom != null) addActorBefore(background, glowBottom);
        // Re-adding moves the spinner to the end of the children, so it draws over the new images.
        addActor(spinner);
    }
}
