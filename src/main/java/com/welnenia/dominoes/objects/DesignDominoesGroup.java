/*
 * Builds one tile of a skin picker, for a domino skin or a background depending on whether the
 * Design's type contains "dominoes". A board image is covered by a dark shade and sits above a
 * slot that shows the price, an owned badge or an in-use badge. A choose badge sits on the right
 * edge. State comes from DiamondDataUtil: a locked tile's click opens the unlock dialog, setOwn
 * swaps that for a click that applies the design, and setInUse plays badge scale animations. Spine
 * actors exist only for unlocked designs. A one-shot reveal plays when the static
 * DesignDialogNew.isUnlock matches this design's ID.
 */
package com.welnenia.dominoes.objects;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.data.Classes.Design;
import com.welnenia.dominoes.data.DiamondDataUtil;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.flurry.DeltaDNAManager;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.utils.listener.ButtonListenrNoSound;
import com.jallara.MySpineActor;

public class DesignDominoesGroup extends Group {

    // 选择皮肤的动画Actor
    private MySpineActor skinSpine;
    // 黑色透明层
    private Image        shade;
    private Design accountData;
    private Image boardImage; //背景或骨牌图片，用来绑定点击事件
    private Image ownBadge;
    private Image inUseBadge;
    private Image chooseBadge;
    private Group priceGroup;

    private MySpineActor useSpine;

    private DesignDialogNew.DesignType designType;
    private String skinTag;
    private String skinPrefix;

    public DesignDominoesGroup(Design accountData) {
        setSize(100, 213);
        this.accountData = accountData;

        TextureAtlas atlas;
        AtlasAttachmentLoader attachmentLoader;
        SkeletonJson json;
        SkeletonData data;
        SkeletonRenderer renderer;

        // Gates creation of both spine actors, so useSpine and skinSpine stay null for locked
        // designs and every later use checks for null.
        boolean isUnlock = DiamondDataUtil.isUnlockDesign(accountData.ID);

        if (isUnlock) {
            atlas = Assets.instance.designAnimation;
            attachmentLoader = new AtlasAttachmentLoader(atlas);
            json = new SkeletonJson(attachmentLoader);
            data = json.readSkeletonData(Gdx.files.internal("animation/inuse.json"));
            renderer = new SkeletonRenderer();
            useSpine = new MySpineActor(renderer, data);
        }
        // A fresh loader and json are built here because the skin spine below is read through them
        // separately from the in-use spine.
        atlas = Assets.instance.designAnimation;
        attachmentLoader = new AtlasAttachmentLoader(atlas);
        json = new SkeletonJson(attachmentLoader);

        // Vertical offset of the skin spine above the board center: 7 for dominoes, 8 for
        // backgrounds.
        float yy;

        // Any type not containing "dominoes" is treated as a background.
        if (this.accountData.type.contains("dominoes")) {
            designType = DesignDialogNew.DesignType.dominoes;
            if (isUnlock) {
                data = json.readSkeletonData(Gdx.files.internal("animation/skin_dom.json"));
                renderer = new SkeletonRenderer();
                skinSpine = new MySpineActor(renderer, data);
            }

            yy = 7;
            shade = new Image(Assets.instance.design.findRegion("blacks1"));
            // Only the two-argument setScale is overridden, so scaling the board that way also
            // scales the shade covering it.
            boardImage = new Image(Assets.instance.design.findRegion(this.accountData.Topic_name + "_board")) {
                @Override
                public void setScale(float scaleX, float scaleY) {
                    super.setScale(scaleX, scaleY);
                    shade.setScale(scaleX, scaleY);
                }
            };
            // skinTag and skinPrefix are only used to build the analytics events sent from the
            // click listeners.
            skinTag = "skinTile";
            skinPrefix = FileUtil.skinTileDomino;
        } else {
            designType = DesignDialogNew.DesignType.background;
            if (isUnlock) {
                data = json.readSkeletonData(Gdx.files.internal("animation/skin_back.json"));
                renderer = new SkeletonRenderer();
                skinSpine = new MySpineActor(renderer, data);
            }

            yy = 8;
            shade = new Image(Assets.instance.design.findRegion("blacks2"));
            boardImage = new Image(Assets.instance.design.findRegion(this.accountData.Topic_name)) {
                @Override
                public void setScale(float scaleX, float scaleY) {
                    super.setScale(scaleX, scaleY);
                    shade.setScale(scaleX, scaleY);
                }
            };
            skinTag = "skin2";
            skinPrefix = FileUtil.skinTileBackGround;
        }

        inUseBadge = new Image(Assets.instance.design.findRegion("inuse"));
        chooseBadge = new Image(Assets.instance.design.findRegion("inChoose"));
        ownBadge = new Image(Assets.instance.design.findRegion("own"));
        priceGroup = new Group();
        // Sized like the owned badge and placed at the same point below, so the price occupies the
        // same slot the badge later takes.
        priceGroup.setSize(ownBadge.getWidth(), ownBadge.getHeight());
        NinePatch labelPatcherBg = new NinePatch(Assets.instance.newUI.findRegion("baoshi_bg"), 13, 13, 13, 13);
        Image label_goodsBg = new Image(labelPatcherBg);
        label_goodsBg.setSize(107, 58);

        NinePatch x1PatcherBg = new NinePatch(Assets.instance.newUI.findRegion("designzuanshi"), 10, 10, 10, 10);
        Image zuanshiImg = new Image(x1PatcherBg);
        zuanshiImg.setOrigin(Align.center);
        zuanshiImg.setScale(0.65f);
        zuanshiImg.setRotation(-10);
        zuanshiImg.setPosition(12, 1);

        Image labelBg = new Image(new NinePatch(Assets.instance.newUI.findRegion("_1")));
        labelBg.setScale(0.625f);
        labelBg.setPosition(51, 20);
        //解锁条件
        Label.LabelStyle PriceStyle = new Label.LabelStyle();
        // These three lines change the shared fonts[2] object itself, not a copy in this style, so
        // every other label drawing with that font is affected too.
        Assets.instance.fonts[2].getData().ascent = 0;
        Assets.instance.fonts[2].setUseIntegerPositions(false);
        Assets.instance.fonts[2].getData().capHeight = Assets.instance.fonts[2].getData().lineHeight;
        PriceStyle.font = Assets.instance.fonts[2];
        PriceStyle.fontColor = new Color(0xffe700ff);

        // The unlock condition value is shown as the price number.
        String shopPriceNumStr = this.accountData.Unlocking_condition + "";

        Label shopPriceNum = new Label(shopPriceNumStr, PriceStyle);
        shopPriceNum.setFontScale(0.6f);
        shopPriceNum.setScale(0.6f);
        shopPriceNum.setPosition(69, -17);
        priceGroup.addActor(label_goodsBg);
        priceGroup.addActor(shopPriceNum);
        priceGroup.addActor(labelBg);
        priceGroup.addActor(zuanshiImg);


        // Places the board's center halfway between the in-use badge's top edge and the group's
        // top edge at 213.
        float height = inUseBadge.getHeight();

        boardImage.setPosition(getWidth() / 2, (height + getHeight()) / 2, Align.center);
        shade.setOrigin(Align.center);
        // The shade is 3 units larger than the board and shares its center, so it covers the
        // board's edges.
        shade.setSize(boardImage.getWidth()+3, boardImage.getHeight()+3);
        shade.setPosition(boardImage.getX(Align.center), boardImage.getY(Align.center), Align.center);
        if (skinSpine != null) skinSpine.setPosition(boardImage.getX(Align.center), boardImage.getY(Align.center) + yy, Align.center);
        // Dark grey at 70% opacity, dimming a locked board.
        shade.setColor(33 / 255f, 37 / 255f, 41 / 255f, 0.7f);
        shade.setTouchable(Touchable.disabled);

        // Centered on the group's right edge (x 100) at y 93, which is 213 minus 120.
        chooseBadge.setPosition(getWidth(), getHeight() - 120, Align.center);

        // The in-use badge and its spine are centered horizontally with their bottom edge at y 0.
        inUseBadge.setPosition(50, height / 2, Align.center);
        if (useSpine != null) useSpine.setPosition(50, height / 2, Align.center);
        ownBadge.setPosition(50, ownBadge.getHeight() / 2, Align.center);

        priceGroup.setPosition(50, ownBadge.getHeight() / 2, Align.center);

        // The order of adding sets the draw order: board, then shade, then badges and price, with
        // the skin spine drawn last, on top.
        addActor(boardImage);
        addActor(shade);

        addActor(ownBadge);
        addActor(inUseBadge);
        if (useSpine != null) addActor(useSpine);
        addActor(priceGroup);
        addActor(chooseBadge);
        if (skinSpine != null) addActor(skinSpine);

        // All badges start hidden; setOwn and setInUse reveal them.
        ownBadge.setVisible(false);
        inUseBadge.setVisible(false);
        chooseBadge.setVisible(false);

        // The default listener is the locked behaviour, opening the unlock dialog; setOwn replaces
        // it.
        boardImage.clearListeners();
        boardImage.setOrigin(Align.center);
        boardImage.addListener(new ButtonListenrNoSound() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                DominoGame.showUnlockDialgo(DesignDominoesGroup.this.accountData);
                DeltaDNAManager.addUiInteraction(skinTag, "skin", accountData.ID + "", skinPrefix + accountData.ID);
            }
        });

        // A design counts as owned when it has been unlocked or when its unlock condition is 0.
        if (DiamondDataUtil.isUnlockDesign(this.accountData.ID)||accountData.Unlocking_condition==0) {
            setOwn();
        }
        // setInUse runs after setOwn, so the owned badge that setOwn just showed is then shrunk
        // away by setInUse's animation.
        if (DiamondDataUtil.getUseDesign(designType) == this.accountData.ID) {
            setInUse();
            // The reveal plays once: isUnlock is reset to -1 at once. The shade is made visible
            // again (setOwn may have hidden it), fades to alpha 0 over 0.333 seconds and is then
            // hidden, while both spines play "animation" once without looping.
            if (DesignDialogNew.isUnlock > 0 && DesignDialogNew.isUnlock == this.accountData.ID) {
                DesignDialogNew.isUnlock = -1;
                shade.clearActions();
                shade.setVisible(true);
                shade.addAction(sequence(alpha(0f, 0.333f), hide()));
                if (skinSpine != null) skinSpine.setAnimation("animation", false);
                if (useSpine != null) useSpine.setAnimation("animation", false);
            } else {
                shade.setVisible(false);
            }
        }
    }


    /**
     * Hides the shade and price, shows the owned badge and installs a click that applies this
     * design. The in-use badge is hidden even if it was showing.
     */
    public void setOwn() {
        shade.setVisible(false);
        priceGroup.setVisible(false);

        ownBadge.setVisible(true);
        inUseBadge.setVisible(false);

        boardImage.clearListeners();
        boardImage.addListener(new ButtonListenrNoSound() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                FlurryManager.flurryLog_design_switch();

                String tag;
                // A domino skin is applied by its topic name with "-" appended; a background is
                // applied by its ID.
                if (designType == DesignDialogNew.DesignType.dominoes) {
                    DiamondDataUtil.useDesign(accountData.ID, designType);
                    DominoGame.showDominoes(accountData.Topic_name+"-");
                    tag = "dominoe";
                } else {
                    DiamondDataUtil.useDesign(accountData.ID, designType);
                    DominoGame.showBg(accountData.ID);
                    tag = "background";
                }
                // Reports the skin in use with the current diamond count, then the UI interaction.
                DeltaDNAManager.addSkinUsed(tag, accountData.ID+"", false, DiamondDataUtil.getDiamondNum());
                DeltaDNAManager.addUiInteraction(skinTag, "skin", "skin " + accountData.ID, skinPrefix + accountData.ID);
            }
        });
    }

    /**
     * Runs three scale animations: the choose badge grows from 0.298 to 1 over 0.3 seconds, the
     * owned badge shrinks from 1 to 0.298 over 0.15 seconds and is then hidden, and the in-use
     * badge grows after a 0.15 second delay, so it starts as the owned badge vanishes.
     */
    public void setInUse() {
        priceGroup.setVisible(false);

        chooseBadge.setVisible(true);
        chooseBadge.setOrigin(Align.center);
        setScaleAnimation(chooseBadge, 0.298F, 1f, 0F, 0.3F, null, Interpolation.swingIn);

        ownBadge.setOrigin(Align.center);
        setScaleAnimation(ownBadge, 1f, 0.298F, 0F, 0.15F, new Runnable() {
            @Override
            public void run() {
                ownBadge.setVisible(false);
            }
        }, Interpolation.sineIn);

        inUseBadge.setVisible(true);
        inUseBadge.setOrigin(Align.center);
        setScaleAnimation(inUseBadge, 0.298F, 1f, 0.15F, 0.15F, null, Interpolation.sineOut);
    }

    /**
     * Scales uniformly by passing the same value for x and y.
     */
    public void setScaleAnimation(Actor actor, float srcScaleX, float destScaleX, float delay, float duration, Runnable runnable, Interpolation interpolation) {
        applyScaleAnimation(actor, srcScaleX, srcScaleX, destScaleX, destScaleX, delay, duration, runnable, interpolation);
    }

    private void applyScaleAnimation(Actor actor, float srcScaleX, float srcScaleY, float destScaleX, float destScaleY, float delay, float duration, Runnable runnable, Interpolation interpolation) {
        if (actor == null) return;
        // Clearing first makes a new call cancel a running animation, including its pending
        // runnable, instead of stacking on it.
        actor.clearActions();
        // The start scale is set before the delay, so the actor shows at that scale while waiting;
        // for example, the in-use badge sits at 0.298 for 0.15 seconds.
        actor.setScale(srcScaleX, srcScaleY);

        // The runnable, when given, runs only after the scale action finishes.
        if (runnable != null) actor.addAction(sequence(delay(delay, scaleTo(destScaleX, destScaleY, duration, interpolation)), run(runnable)));
        else actor.addAction(delay(delay, scaleTo(destScaleX, destScaleY, duration, interpolation)));
    }
}
