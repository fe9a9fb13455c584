/*
 * A tile in a design picker showing one DesignRow as either a dominoes skin or a background. The
 * constructor builds a board image, a dark overlay, owned, in-use and chosen badges and a diamond
 * price group, then switches the tile to its owned state when the design is unlocked or free, and
 * to its selected state when it is the design in use. A tap on a locked tile passes the row to
 * DominoGame.handleEvent. Once owned, a tap makes the design current and applies it as the theme
 * or the level. Unlocked designs also get Spine animations, which play once right after an unlock.
 */
package com.welnenia.dominoes.board;

import com.jallara.MySpineActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.effects.ScaleTouchFeedback;

public class SkinItem extends Group {

    private DesignRow row;
    /**
     * Tinted cover drawn over the board. The anonymous board subclasses copy each two-argument
     * setScale onto it so it scales with the board.
     */
    private Image overlay;

    private Image boardImage;

    private Image ownImage;
    private Image inUseImage;
    private Image chooseImage;
    /**
     * Created only for unlocked designs and null otherwise, so each use checks for null.
     */
    private MySpineActor inUseAnimation;
    private Group priceGroup;
    /**
     * Chosen from the row text and used both to read and to set which design is in use.
     */
    private DesignDialogNew.DesignType designType;

    /**
     * Like inUseAnimation, this exists only for unlocked designs.
     */
    private MySpineActor skinAnimation;
    private String analyticsScreen;
    private String analyticsPrefix;

    public SkinItem(DesignRow row) {
        this.setSize(100, 213);
        this.row = row;

        boolean isUnlock = DiamondData.isDesignUnlocked(row.rowId);
        if(isUnlock) {
            SkeletonJson skeletonJson = new SkeletonJson(new AtlasAttachmentLoader(Assets.instance.animationAtlas));
            SkeletonData skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("animation/inuse.json"));
            SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
            inUseAnimation = new MySpineActor(skeletonRenderer, skeletonData);
        }

        // A single reader serves whichever branch below loads the skin skeleton.
        SkeletonJson skeletonJson = new SkeletonJson(new AtlasAttachmentLoader(Assets.instance.animationAtlas));

        float spineOffset = 0f;
        // A row is a dominoes skin when its text contains "dominoes"; any other row is a
        // background.
        if(this.row.text.contains("dominoes")) {
            designType = DesignDialogNew.DesignType.dominoes;
            if(isUnlock) {
                SkeletonData skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("animation/skin_dom.json"));
                SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
                skinAnimation = new MySpineActor(skeletonRenderer, skeletonData);
            }

            spineOffset = 7;


            overlay = new Image(Assets.instance.designAtlas.findRegion("blacks1"));

            // Dominoes rows use the "<name>_board" region, while backgrounds use the bare row
            // name.
            boardImage = new Image(Assets.instance.designAtlas.findRegion(this.row.name + "_board")) {
                @Override
                public void setScale(float scaleX, float scaleY) {
                    super.setScale(scaleX, scaleY);
                    overlay.setScale(scaleX, scaleY);
                }
            };
            analyticsScreen = "skinTile";
            analyticsPrefix = GameData.dnaDominoKey;

        } else {
            designType = DesignDialogNew.DesignType.background;
            if(isUnlock) {
                SkeletonData skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("animation/skin_back.json"));
                SkeletonRenderer skeletonRenderer = new SkeletonRenderer();
                skinAnimation = new MySpineActor(skeletonRenderer, skeletonData);
            }
            spineOffset = 8;

            overlay = new Image(Assets.instance.designAtlas.findRegion("blacks2"));
            boardImage = new Image(Assets.instance.designAtlas.findRegion(this.row.name)) {
                @Override
                public void setScale(float scaleX, float scaleY) {
                    super.setScale(scaleX, scaleY);
                    overlay.setScale(scaleX, scaleY);
                }
            };
            analyticsScreen = "skin2";
            analyticsPrefix = GameData.dnaBackgroundKey;

        }

        inUseImage = new Image(Assets.instance.designAtlas.findRegion("inuse"));
        chooseImage = new Image(Assets.instance.designAtlas.findRegion("inChoose"));
        ownImage = new Image(Assets.instance.designAtlas.findRegion("own"));

        //build price group
        priceGroup = new Group();
        priceGroup.setSize(ownImage.getWidth(), ownImage.getHeight());

        // A nine-patch with 13-pixel borders, so stretching it to 107x58 keeps its corners intact.
        Image bgShop = new Image(new NinePatch(Assets.instance.newUiAtlas.findRegion("baoshi_bg"), 13,13,13,13));
        bgShop.setSize(107,58);


        Image priceDia = new Image(new NinePatch(Assets.instance.newUiAtlas.findRegion("designzuanshi"),10,10,10,10));
        priceDia.setOrigin(Align.center);
        priceDia.setScale(0.65f);
        priceDia.setRotation(-10);
        priceDia.setPosition(12,1);

        Image badge = new Image(new NinePatch(Assets.instance.newUiAtlas.findRegion("_1")));
        badge.setScale(0.625f);
        badge.setPosition(51,20);

        Label.LabelStyle priceStyle = new Label.LabelStyle();

        // These settings change the shared fonts[2] object itself, so they stay in effect for
        // every other label that uses that font.
        Assets.instance.fonts[2].getData().ascent = 0;
        Assets.instance.fonts[2].setUseIntegerPositions(false);
        Assets.instance.fonts[2].getData().capHeight = Assets.instance.fonts[2].getData().lineHeight;

        priceStyle.font = Assets.instance.fonts[2];
        // Color(int) reads RGBA8888, so the last byte FF makes it fully opaque.
        priceStyle.fontColor = new Color(0xFFE700FF);

        Label priceLabel = new Label(this.row.firstValue + "", priceStyle);
        priceLabel.setFontScale(0.6f);
        priceLabel.setScale(0.6f);
        priceLabel.setPosition(69, -17);

        priceGroup.addActor(bgShop);
        priceGroup.addActor(priceLabel);
        priceGroup.addActor(badge);
        priceGroup.addActor(priceDia);

        // Centres the board at x=50 and halfway between the top of the badge strip and the tile
        // top. For example, a 40-pixel in-use badge gives y=(40+213)/2=126.5.
        boardImage.setPosition(getWidth() / 2, (inUseImage.getHeight() + getHeight()) / 2, Align.center);
        overlay.setOrigin(Align.center);
        // The overlay is 3 pixels larger than the board and centred on it, so it covers the board
        // edges.
        overlay.setSize(boardImage.getWidth() + 3, boardImage.getHeight() + 3);
        overlay.setPosition(boardImage.getX(Align.center), boardImage.getY(Align.center), Align.center);
        if(skinAnimation != null) {
            skinAnimation.setPosition(boardImage.getX(Align.center), boardImage.getY(Align.center) + spineOffset, Align.center);
        }
        // Dark grey at 70% alpha dims the board while the design is not owned.
        overlay.setColor(33f / 255, 37f / 255, 41f / 255, 0.7f);
        overlay.setTouchable(Touchable.disabled);


        // Centres the chosen mark on the right edge (x=100) at y=93.
        chooseImage.setPosition(getWidth(), getHeight() - 120, Align.center);

        // The badges and the price share one slot centred at x=50 with its bottom at y=0, and only
        // one of them is visible at a time.
        inUseImage.setPosition(50, inUseImage.getHeight() / 2, Align.center);

        if(inUseAnimation != null) {
            inUseAnimation.setPosition(50, inUseImage.getHeight() / 2, Align.center);
        }
        ownImage.setPosition(50,ownImage.getHeight() / 2, Align.center);
        priceGroup.setPosition(50, ownImage.getHeight() / 2, Align.center);

        // The add order is the draw order: board, overlay, badges, price, chosen mark, and then
        // the skin animation on top.
        this.addActor(boardImage);
        this.addActor(overlay);
        this.addActor(ownImage);
        this.addActor(inUseImage);

        if(inUseAnimation != null) {
            this.addActor(inUseAnimation);
        }
        this.addActor(priceGroup);
        this.addActor(chooseImage);

        if(skinAnimation != null) {
            this.addActor(skinAnimation);
        }

        // Only the price group stays visible, so a locked paid tile shows its price until a later
        // state method hides it.
        ownImage.setVisible(false);
        inUseImage.setVisible(false);
        chooseImage.setVisible(false);

        boardImage.clearListeners();
        boardImage.setOrigin(Align.center);
        // This handler covers only the locked state; showOwnedState clears it and installs the
        // apply-design handler.
        boardImage.addListener(new ScaleTouchFeedback() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                DominoGame.handleEvent(row);
                GameLogger.logUiShown(analyticsScreen, "skin",  "" + row.rowId, analyticsPrefix + row.rowId);
            }
        });


        // A row whose firstValue is 0 counts as owned even when it is not unlocked.
        if (DiamondData.isDesignUnlocked(this.row.rowId) || row.firstValue == 0) {
            showOwnedState();
        }

        if (DiamondData.getDesignInUse(designType) == this.row.rowId) {
            showSelected();
            // DesignDialogNew.isUnlock holds the id of a just-unlocked row, and any value of 0 or
            // less means none. Setting it to -1 here makes the reveal play only once.
            if (DesignDialogNew.isUnlock > 0 && DesignDialogNew.isUnlock == row.rowId) {
                DesignDialogNew.isUnlock = -1;
                overlay.clearActions();
                overlay.setVisible(true);
                // The overlay fades out over 0.333 s and then hides. The "animation" tracks play
                // once because their loop flag is false.
                overlay.addAction(Actions.sequence(Actions.alpha(0f, 0.333f), Actions.hide()));
                if(skinAnimation != null) {
                    skinAnimation.setAnimation("animation", false);
                }
                if(inUseAnimation != null) {
                    inUseAnimation.setAnimation("animation", false);
                }
            } else {
                overlay.setVisible(false);
            }
        }

    }

    /**
     * Ignores a null actor. Otherwise it drops pending actions, snaps to the start scale, waits
     * delayTime, then tweens to the end scale and runs callback after the tween if one is given.
     */
    private void scaleWithDelay(Actor actor, float fromX, float fromY, float endX, float endY, float delayTime, float actionTime, Runnable callback, Interpolation interpolation) {
        if(actor == null) {
            return;
        }
        actor.clearActions();
        actor.setScale(fromX, fromY);
        if (callback != null) {
            actor.addAction(Actions.sequence(
                    Actions.delay(delayTime, Actions.scaleTo(endX, endY, actionTime, interpolation)),
                    Actions.run(callback)
            ));
        } else {
            actor.addAction(
                    Actions.delay(delayTime, Actions.scaleTo(endX, endY, actionTime, interpolation))
            );
        }
    }

    /**
     * Hides the price and grows the chosen mark from 0.298 to 1 over 0.3 s. The owned badge
     * shrinks to 0.298 over 0.15 s and is hidden, and the in-use badge then grows back over the
     * next 0.15 s, so the two swap in place.
     */
    public void showSelected() {

        priceGroup.setVisible(false);
        chooseImage.setVisible(true);
        chooseImage.setOrigin(Align.center);

        playScaleAnimation(chooseImage, 0.298f, 1, 0, 0.3f, null, Interpolation.swingIn);
        ownImage.setOrigin(Align.center);
        playScaleAnimation(ownImage, 1, 0.298f, 0, 0.15f, new Runnable() {
            @Override
            public void run() {
                ownImage.setVisible(false);
            }
        }, Interpolation.sineIn);

        inUseImage.setVisible(true);
        inUseImage.setOrigin(Align.center);
        playScaleAnimation(inUseImage, 0.298f, 1, 0.15f, 0.15f, null, Interpolation.sineOut);

    }

    /**
     * Uncovers the board, shows the owned badge in place of the price or in-use badge, and swaps
     * in the handler that applies the design.
     */
    public void showOwnedState() {
        overlay.setVisible(false);
        priceGroup.setVisible(false);
        ownImage.setVisible(true);
        inUseImage.setVisible(false);

        boardImage.clearListeners();
        boardImage.addListener(new ScaleTouchFeedback() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                EventTracker.logDesignSwitch();
                String gameLogEvent;
                if (designType == DesignDialogNew.DesignType.dominoes) {
                    DiamondData.setDesignInUse(row.rowId, designType);
                    // Dominoes themes are named row.name plus "-", while backgrounds are applied
                    // by row id through setLevel.
                    DominoGame.setTheme(row.name + "-");
                    gameLogEvent = "dominoe";
                } else {
                    DiamondData.setDesignInUse(row.rowId, designType);
                    DominoGame.setLevel(row.rowId);
                    gameLogEvent = "background";
                }
                GameLogger.logSkin(gameLogEvent, "" + row.rowId, false, DiamondData.getDiamonds());
                GameLogger.logUiShown(analyticsScreen, "skin", "skin " + row.rowId, analyticsPrefix + row.rowId);
            }
        });

    }

    /**
     * Applies one factor to both axes through scaleWithDelay.
     */
    public void playScaleAnimation(Actor actor, float fromScale, float toScale, float delayTime, float actionTime, Runnable callback, Interpolation interpolation) {
        scaleWithDelay(actor, fromScale, fromScale, toScale, toScale, delayTime, actionTime, callback, interpolation);
    }

}
