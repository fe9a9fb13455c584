/*
 * Builds the main menu from a cocostudio export, adds a Spine animation, and gives the logo and
 * buttons scale-up entrance actions. The design and setting buttons are untouchable; larger
 * invisible hit areas take their taps and mirror their press scaling onto them. The play button
 * resets game config and applies the help overlay's options. resize places everything from the
 * saved export positions, the world-size scale and the screen offsets. show resets state and
 * schedules a delayed prompt check, and render opens a no-internet dialog while
 * timeService.canRate() is false and no dialog is stacked.
 */
package com.welnenia.dominoes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.dialogs.NoInternetDialog;
import com.welnenia.dominoes.dialogs.SettingDialogNew;
import com.welnenia.dominoes.dialogs.UnlockDialog;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.geometry.ActorHalo;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.SettingsData;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.jallara.MySpineActor;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;

public class MainMenuScreen extends BaseScreen {
    private Actor background;
    private Actor menuBackground;
    private Actor logo;
    private Actor settingButton;
    private Actor designButton;
    private Actor playButton;

    /**
     * Export positions are captured before any resize and serve as the base that resize offsets
     * from.
     */
    private float settingX;
    private float settingY;

    private float designX;
    private float designY;

    private MySpineActor paiAnimation;

    Group menuGroup;
    private Actor designHitArea;
    private Actor settingHitArea;

    private DesignDialogNew designDialog;

    public MainMenuScreen(DominoGame dominoGame) {
        super(dominoGame);

        buildMenu();

        TrackingVersion.version = GameData.getCurrentTest();
    }

    private void buildMenu() {
        CCExport model = Assets.instance.mainManager.get("ui/menuNew.json");

        menuGroup = DominoGame.getUiEditor().createGroup(model);

        //spine动画
        TextureAtlas atlas = Assets.instance.newUiAtlas;
        AtlasAttachmentLoader attachmentLoader = new AtlasAttachmentLoader(atlas);
        SkeletonJson json = new SkeletonJson(attachmentLoader);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("animation/shouye_pai.json"));
        SkeletonRenderer skeletonRenderer = new SkeletonRenderer();

        paiAnimation = new MySpineActor(skeletonRenderer, skeletonData);
        paiAnimation.setAnimation("animation",false);
        // Added after the exported children, so it draws above them.
        menuGroup.addActor(this.paiAnimation);

        background = menuGroup.findActor("bg");
        menuBackground = menuGroup.findActor("menuBg_2");
        logo = menuGroup.findActor("logo");

        // Both corner buttons are made untouchable so that taps reach the enlarged hit areas added
        // below.
        settingButton = ActorHalo.findActor(menuGroup, "btn_setting", Touchable.disabled);
        settingX = settingButton.getX();
        settingY = settingButton.getY();
        designButton = ActorHalo.findActor(menuGroup, "btn_design", Touchable.disabled);
        designX = designButton.getX();
        designY = designButton.getY();

        // With transform off the group draws its children without its own matrix. Touchable is
        // narrowed to childrenOnly in show.
        menuGroup.setTransform(false);
        menuGroup.setTouchable(Touchable.enabled);

        Actor actor = menuGroup.findActor("logo");
        actor.setVisible(false);
        actor.clearActions();
        // The logo stays hidden for about 0.17 s, then overshoots to 1.2 and settles back to 1.
        actor.addAction(Actions.sequence(
                Actions.delay(0.1667f, Actions.show()),
                Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.sineOut),
                Actions.scaleTo(1f, 1f, 0.3667f, Interpolation.sineIn)));

        // Invisible, larger touch area that forwards its scale to the button
        designHitArea = new Actor() {
            @Override
            public void setScale(float scaleX, float scaleY) {
                // ScaleTouchListener scales the hit area, and this override makes the press effect
                // show on the untouchable button as well.
                super.setScale(scaleX, scaleY);
                designButton.setScale(scaleX, scaleY);
            }
        };
        designHitArea.setTouchable(Touchable.enabled);
        // The area is 30 larger on each axis, so once resize centres it on the button it extends
        // 15 past each edge.
        designHitArea.setSize(designButton.getWidth() + 30,
                designButton.getHeight() + 30);

        menuGroup.addActor(designHitArea);
        designHitArea.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The returned instance is kept so that refreshDesignDialog can update it later.
                // addListenr is called each time the dialog opens.
                designDialog = (DesignDialogNew) showDialog(DesignDialogNew.class,
                        "ui/objects/designNew.json");
                designDialog.addListenr();
                GameLogger.logUiShown("mainPage", "button", "design", GameData.dnaKey2);
            }
        });

        // Starting at 0.416 lets the sequence grow the button to 1.2 and then settle it at 1 as an
        // entrance pop.
        designButton.setScale(0.416f);
        designButton.clearActions();
        designButton.addAction(Actions.sequence(
                Actions.delay(0.0333f),
                Actions.scaleTo(1.2f, 1.2f, 0.3333f, Interpolation.sineOut),
                Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.sineIn)));

        settingHitArea = new Actor() {
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                settingButton.setScale(scaleX, scaleY);
            }
        };
        settingHitArea.setTouchable(Touchable.enabled);
        settingHitArea.setSize(settingButton.getWidth() + 30,
                settingButton.getHeight() + 30);

        menuGroup.addActor(settingHitArea);

        // The setting button is brought in front of its hit area, and because it is untouchable it
        // does not block the area's taps.
        settingButton.toFront();

        settingHitArea.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                showDialog(SettingDialogNew.class,
                        "ui/objects/setting_menuNew.json");
                GameLogger.logUiShown("mainPage", "button", "setting", GameData.dnaKey1);
            }
        });

        settingButton.setScale(0.416f);
        settingButton.clearActions();
        settingButton.addAction(Actions.sequence(
                Actions.delay(0.0333f),
                Actions.scaleTo(1.2f, 1.2f, 0.3333f, Interpolation.sineOut),
                Actions.scaleTo(1.0f, 1.0f, 0.4f, Interpolation.sineIn)));

        // The play button has its own listener, so it stays touchable and needs no hit area.
        playButton = ActorHalo.findActor(menuGroup, "button_play",
                Touchable.enabled);

        stage.addActor(menuGroup);

        // A centre origin makes the scale pop grow around the button's middle.
        playButton.setOrigin(Align.center);
        playButton.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Taps are ignored while the help overlay is open.
                if (DominoGame.helpOverlay.isShown()) {
                    return;
                }

                // The tutorial step is logged before the slot check, so it is recorded even when
                // that check stops the tap.
                EventTracker.logTutorialStep(4);

                if (!GameData.isSlotEnabled(1)) {
                    return;
                }
                // Game config is reset first, and the help overlay then applies its saved options.
                GameConfig.resetGame();
                DominoGame.helpOverlay.applySavedOptions();

                GameLogger.logUiShown("mainPage", "button", "play", GameData.dnaKey3);

            }
        });

        // The play button is hidden until 0.3 s in, the longest entrance delay on this menu.
        playButton.setVisible(false);
        playButton.setScale(0.416f);
        playButton.clearActions();
        playButton.addAction(Actions.sequence(
                Actions.delay(0.3f, Actions.show()),
                Actions.scaleTo(1.2f, 1.2f, 0.28f, Interpolation.sineOut),
                Actions.scaleTo(1.0f, 1.0f, 0.4333f, Interpolation.sineIn)));

        // The shared help overlay is added after menuGroup, so it sits above the menu. It starts
        // hidden.
        stage.addActor(DominoGame.helpOverlay);
        DominoGame.helpOverlay.setVisible(false);
    }

    private void checkAutoPrompt() {
        // This runs 0.3 s after show and acts only when slot 1 is enabled and at least one diamond
        // is held.
        if (GameData.isSlotEnabled(1)) {
            int diamondCount = DiamondData.getDiamonds();
            if (diamondCount > 0) {
                showRewardHint();
            }
        }
    }

    public void showUnlockDialog(DesignRow design) {
        UnlockDialog dialog = (UnlockDialog) showDialog(UnlockDialog.class, "ui/objects/unlockNew.json");
        dialog.setDesign(design);
    }

    public void refreshDesignDialog() {
        // Does nothing until the design dialog has been opened once.
        if (designDialog != null) {
            designDialog.refresh();
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // Acts only when the base class returns true. A back press closes the help overlay if it
        // is shown; otherwise it logs for first-login players and exits.
        if (super.handleBackPressed()) {
            if (DominoGame.helpOverlay.isShown()) {
                DominoGame.helpOverlay.hide();
            } else {
                if (GameData.firstLogin) {
                    EventTracker.logRoundPerLoad();
                }
                Gdx.app.exit();
                // Gdx.app.exit only requests the shutdown, and System.exit then ends the process
                // at once.
                System.exit(0);
            }
        }
        return false;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // This is checked every frame, and the dialog opens only while dialogStack is empty.
        if (!DominoGame.timeService.canRate() && dialogStack.size() < 1) {
            showNoInternetDialog();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Half of each value is used as an offset. With Settings.widthOffset at 80, the setting button
        // moves 40 left and the design button 40 right.
        float diffX = Settings.widthOffset / 2;
        float diffY = Settings.heightOffset / 2;
        // Both buttons rise by half the height offset, so a Settings.heightOffset of 120 lifts
        // them 60.
        settingButton.setPosition(settingX - diffX, settingY + diffY);
        designButton.setPosition(designX + diffX, designY + diffY);

        // The hit areas are recentred after their buttons move, so these calls must follow the
        // button positioning.
        designHitArea.setPosition(designButton.getX(Align.center),
                designButton.getY(Align.center), Align.center);
        settingHitArea.setPosition(settingButton.getX(Align.center),
                settingButton.getY(Align.center), Align.center);

        // Vertical positions scale with Settings.worldHeight over 1280. At 1440 the scale is 1.125, so
        // the animation's bottom sits at about 876 minus diffY.
        float scale = Settings.worldHeight / 1280f;
        paiAnimation.setPosition(360,779*scale -diffY,Align.bottom);

        // The menu background's bottom sits 195 below the animation's bottom, so it follows the
        // animation at any height.
        menuBackground.setPosition(360,paiAnimation.getY()-195,Align.bottom);

        // At a world height of 1280 the scale is 1, so the play button's bottom is at 387 minus
        // diffY.
        playButton.setPosition(360, (387 * scale) - diffY,Align.bottom);

        logo.setPosition(360,scale*627-diffY,Align.bottom);
        background.setSize(Settings.worldWidth, Settings.worldHeight);
        // Shifting by -diffX and -diffY lines the world-sized background up with the offset
        // origin.
        background.setPosition(-diffX, -diffY);
    }

    @Override
    public void show() {
        super.show();
        SettingsData.setExitScreen(0);
        menuGroup.setTransform(false);
        // childrenOnly lets the children receive input while the group itself takes none.
        menuGroup.setTouchable(Touchable.childrenOnly);

        GameConfig.resetGame();

        // The libGDX Timer delays the prompt check by 0.3 s, so it runs after show returns.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                checkAutoPrompt();
            }
        }, 0.3f);

        GameConfig.elapsedTime = 0;
        GameConfig.bestScore = 0;

        // Forces a layout pass at the current world size, so positions are set without waiting for
        // a real resize event.
        resize((int) Settings.worldWidth, (int) Settings.worldHeight);
    }

    public void showRewardHint() {
        if (GameData.isSlotEnabled(8)) {
        }
    }

    public void showNoInternetDialog() {
        NoInternetDialog dialog = (NoInternetDialog) showDialog(NoInternetDialog.class, "ui/objects/noInternet.json");
    }
}
