/*
 * Builds the main menu from a CocoStudio export plus a Spine animation, and gives the logo, the
 * corner buttons and the play button staggered pop-in scale animations. The settings and design
 * buttons get invisible, enlarged hit areas that copy their scale onto the visible buttons and
 * open their dialogs. The play button is gated by the help overlay and the first tutorial. resize
 * places actors relative to positions stored at build time, scaled by screen height. Each frame
 * the screen checks connectivity, and public helpers open further dialogs or refresh the league
 * labels.
 */
package com.welnenia.dominoes.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.data.Classes.Design;
import com.welnenia.dominoes.data.DiamondDataUtil;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.data.SettingDataUtil;
import com.welnenia.dominoes.dialogs.AdsDialog;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.dialogs.InfoDialog;
import com.welnenia.dominoes.dialogs.LeagueInfoDialog;
import com.welnenia.dominoes.dialogs.NoInternetDialog;
import com.welnenia.dominoes.dialogs.SettingDialogNew;
import com.welnenia.dominoes.dialogs.UnlockDialog;
import com.welnenia.dominoes.flurry.DeltaDNAManager;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.utils.LeagueUtil;
import com.welnenia.dominoes.utils.listener.ButtonListener2;
import com.jallara.MySpineActor;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;

public class MenuScreenNew extends BaseScreen {
    Group menuGroup;
    private Actor menuBg;
    private MySpineActor skeletonActor;
    private Actor logo;
    private Actor settingButton;
    private Actor designButton;
    private Actor playButton;
    private Actor designHitArea;
    private Actor settingHitArea;
    /**
     * Positions the two corner buttons have in the exported layout. resize always offsets from
     * these, so repeated resizes do not pile up shifts.
     */
    private float settingX, settingY;
    private float designX, designY;
    private Actor background;

    /**
     * Set only when the design button is clicked and null until then, which refreshDesignDialog
     * checks.
     */
    private DesignDialogNew designDialog;

    public MenuScreenNew(DominoGame game) {
        super(game);
        // addBackKeyListener builds the whole menu layout, its animations and its listeners. The
        // "ui/menuNew.json" export must already be in the asset manager.
        addBackKeyListener();
    }

    @SuppressWarnings("unchecked")
    private void addBackKeyListener() {
        CCExport export = Assets.instance.assetManager.get("ui/menuNew.json");
        menuGroup = game.getCocoStudioUIEditor().createGroup(export);
        //加载骨骼
        TextureAtlas atlas = Assets.newUI;
        AtlasAttachmentLoader attachmentLoader = new AtlasAttachmentLoader(atlas);
        SkeletonJson skeletonJson = new SkeletonJson(attachmentLoader);
        // The skeleton's attachments are resolved from the newUI atlas.
        SkeletonData shou = skeletonJson.readSkeletonData(Gdx.files.internal("animation/shouye_pai.json"));
        SkeletonRenderer spineRenderer = new SkeletonRenderer();
        skeletonActor = new MySpineActor(spineRenderer ,shou);
        skeletonActor.setAnimation("animation",false);
        menuGroup.addActor(skeletonActor);
        
        //背景图
        background = menuGroup.findActor("bg");
        
        menuBg = menuGroup.findActor("menuBg_2");
        logo = menuGroup.findActor("logo");
        //设置按钮
        settingButton = menuGroup.findActor("btn_setting", Touchable.disabled);
        settingX = settingButton.getX();
        settingY = settingButton.getY();

        //设计按钮
        designButton = menuGroup.findActor("btn_design", Touchable.disabled);
        designX = designButton.getX();
        designY = designButton.getY();

        // show() sets touchability again to childrenOnly, replacing the enabled value set here.
        menuGroup.setTransform(false);
        menuGroup.setTouchable(Touchable.enabled);

        // This is the same actor as logo. It is hidden, shown after 0.1667 s, scaled to 1.2 over
        // 0.3 s, then back to 1.0 over 0.3667 s.
        final Actor logoAction = menuGroup.findActor("logo");
        logoAction.setVisible(false);
        logoAction.clearActions();
        logoAction.addAction(sequence(delay(0.1667f, Actions.show()),
                                      scaleTo(1.2f, 1.2f, 0.3f, Interpolation.sineOut),
                                      scaleTo(1.0f, 1.0f, 0.3667f, Interpolation.sineIn)));

        //设计按钮
        designHitArea = new Actor() {
            // Any setScale call on this invisible hit area is repeated on the design button, so
            // scale changes made to the hit area show on the visible button.
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                designButton.setScale(scaleX, scaleY);
            }
        };
        designHitArea.setTouchable(Touchable.enabled);
        // 30 units wider and taller than the button; resize centres it on the button, leaving 15
        // units of extra touch margin on each side.
        designHitArea.setSize(designButton.getWidth() + 30, designButton.getHeight() + 30);
        menuGroup.addActor(designHitArea);
        designHitArea.addListener(new ButtonListener2() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Kept in designDialog so refreshDesignDialog can reach it later.
                designDialog = (DesignDialogNew) showDialog(DesignDialogNew.class, "ui/objects/designNew.json");
                designDialog.addListenr();
                DeltaDNAManager.addUiInteraction("mainPage", "button", "design", FileUtil.mainpageDesign);
            }
        });

        // Starts at 0.416 scale, then after 0.0333 s grows to 1.2 over 0.3333 s and settles at 1.0
        // over 12/30 = 0.4 s. The scale is set on the button directly, so the hit area keeps its
        // own scale.
        designButton.setScale(0.416f);
        designButton.clearActions();
        designButton.addAction(sequence(delay(0.0333f), scaleTo(1.2f, 1.2f, 0.3333f, Interpolation.sineOut),
                                        scaleTo(1.0f, 1.0f, 12.f / 30, Interpolation.sineIn)));

        //设置按钮
        settingHitArea = new Actor() {
            // Copies its scale onto the settings button, in the same way as the design hit area.
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                settingButton.setScale(scaleX, scaleY);
            }
        };
        settingHitArea.setTouchable(Touchable.enabled);
        settingHitArea.setSize(settingButton.getWidth() + 30, settingButton.getHeight() + 30);
        menuGroup.addActor(settingHitArea);
        
        settingButton.toFront();
        settingHitArea.addListener(new ButtonListener2() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                showDialog(SettingDialogNew.class, "ui/objects/setting_menuNew.json");
                DeltaDNAManager.addUiInteraction("mainPage", "button", "setting", FileUtil.mainpageSetting);
            }
        });

        // The same 0.416 to 1.2 to 1.0 pop as the design button.
        settingButton.setScale(0.416f);
        settingButton.clearActions();
        settingButton.addAction(sequence(delay(0.0333f), scaleTo(1.2f, 1.2f, 0.3333f, Interpolation.sineOut),
                                         scaleTo(1.0f, 1.0f, 12.f / 30, Interpolation.sineIn)));

        //play按钮
        playButton = menuGroup.findActor("button_play", Touchable.enabled);
        // menuGroup is added to the stage before mainHelpNew, so the help overlay draws above the
        // menu.
        stage.addActor(menuGroup);
        // A centred origin makes the scale animation grow from the middle instead of the
        // bottom-left corner.
        playButton.setOrigin(Align.center);
        playButton.addListener(new ButtonListener2() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Taps are ignored while the help overlay is showing.
                if (DominoGame.mainHelpNew.isShow()) return;
                // Step 4 is logged before the tutorial check, so it is recorded even when the tap
                // goes no further.
                FlurryManager.flurryLog_Step(4);
                if (!FileUtil.getIsTutorFinished(1)) return;

                GameConfig.refreshDataForNewGame();
                DominoGame.mainHelpNew.show();
                DeltaDNAManager.addUiInteraction("mainPage", "button", "play", FileUtil.mainpagePlay);
            }
        });
        playButton.setVisible(false);
        playButton.setScale(0.416f);
        playButton.clearActions();
        // Shown after 9/30 = 0.3 s, grows to 1.2 over 7/25 = 0.28 s, then settles at 1.0 over
        // 0.4333 s.
        playButton.addAction(sequence(delay(9.f / 30, Actions.show()), scaleTo(1.2f, 1.2f, 7.f / 25,
                                                                       Interpolation.sineOut), scaleTo(1.0f,
                                                                                                       1.0f,
                                                                                                       0.4333f,
                                                                                                       Interpolation.sineIn)));
        //help画面
        stage.addActor(DominoGame.mainHelpNew);
        DominoGame.mainHelpNew.setVisible(false);
        
    }

    @Override
    public void show() {
        super.show();
        SettingDataUtil.setExitScreen(0);
        menuGroup.setTransform(false);
        // With childrenOnly the group itself takes no hits, but its children still can.
        menuGroup.setTouchable(Touchable.childrenOnly);

        //初始化数据
        GameConfig.refreshDataForNewGame();
        // onEndTransition runs 0.3 s after the screen is shown.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                onEndTransition();
            }
        }, 0.3f);

        GameConfig.uTime = 0;
        GameConfig.uTimeFLurry = 0;
        
        // resize places actors from Configuration's values rather than from its arguments, so this
        // call lays out the menu for the current configuration.
        resize((int) Configuration.width, (int) Configuration.height);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Half of the extra width and height. For example, widthOffset 80 and heightOffset 160 put
        // the settings button at (settingX-40, settingY+80) and the design button at (designX+40,
        // designY+80), moving them out toward the upper corners.
        float offsetX = Configuration.widthOffset / 2f;
        float offsetY = Configuration.heightOffset / 2f;
        settingButton.setPosition(settingX - offsetX, settingY + offsetY);
        designButton.setPosition(designX + offsetX, designY + offsetY);
        // The hit areas are recentred on the buttons after the buttons move, so these two lines
        // must follow the two above.
        designHitArea.setPosition(designButton.getX(Align.center), designButton.getY(Align.center), Align.center);
        settingHitArea.setPosition(settingButton.getX(Align.center), settingButton.getY(Align.center), Align.center);
        //最外层保持上下左右居中和等比缩放
        float scale = Configuration.height / 1280f;
        
        // Vertical positions scale with height/1280. For example, height 1440 with heightOffset
        // 160 gives a scale of 1.125 and puts the skeleton's bottom at 779*1.125-80 = 796.375.
        skeletonActor.setPosition(360, (779 * scale) - offsetY,Align.bottom);
        // Placed 195 units below the skeleton's bottom edge, so the skeleton must be positioned
        // first.
        menuBg.setPosition(360,skeletonActor.getY()-195,Align.bottom);
        playButton.setPosition(360, 387 * scale - offsetY,Align.bottom);
        logo.setPosition(360, 627 * scale - offsetY,Align.bottom);
        background.setSize(Configuration.width, Configuration.height);
        // Starts at (-offsetX, -offsetY) and covers the full configured width and height.
        background.setPosition(-offsetX, -offsetY);
    }

    @Override
    protected boolean back() {
        // Acts only when the base class accepts the back press. An open help overlay is closed;
        // otherwise a first login logs the first-level event and the app exits. The method returns
        // false in every case.
        if (super.back()) {
            if (DominoGame.mainHelpNew.isShow()) DominoGame.mainHelpNew.close();
            else {
                if (FileUtil.isFirstLogin) FlurryManager.flurryLog_levelGameFirst();
                Gdx.app.exit();
                System.exit(0);
            }
        }
        return false;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Checked every frame; the no-internet dialog is opened only while the dialogs list is
        // empty.
        if (!DominoGame.doodleHelper.isConnected() && dialogs.size() < 1) showNeterrorDialog();
    }
    public void showNeterrorDialog() {
        NoInternetDialog dialog = (NoInternetDialog) showDialog(NoInternetDialog.class, "ui/objects/noInternet.json");
    }
    
    public void addTutorDesign() {
        if (FileUtil.getIsTutorFinished(8)) return;
    }

    private void onEndTransition() {
        // Called from the 0.3 s timer in show(); addTutorDesign is reached only when tutorial 1 is
        // done and the diamond count is above zero.
        if (FileUtil.getIsTutorFinished(1))
            if (DiamondDataUtil.getDiamondNum() > 0) addTutorDesign();
    }

    public void closeLeague() {
        // Shows the settings button and the "change" actor, hides "heart_6", then refreshes the
        // name and coin labels.
        settingButton.setVisible(true);
        menuGroup.findActor("heart_6").setVisible(false);
        menuGroup.findActor("change").setVisible(true);
        updateLabel();
    }

    public void showInfoDialog() {
        ((InfoDialog) showDialog(InfoDialog.class, "ui/objects/tip_main.json")).showPane();
    }

    public void showLeagueInfoDialog() {
        LeagueInfoDialog dialog = (LeagueInfoDialog) showDialog(LeagueInfoDialog.class, "ui/objects/league_info.json");
    }

    public void refreshDesignDialog() {
        if (designDialog != null) designDialog.refresh();
    }

    public void updateLabel() {
        // Both labels are looked up by name on each call and cast to Label.
        Label name = (Label) menuGroup.findActor("name");
        Label coin = (Label) menuGroup.findActor("coin");

        // The name is centred, drawn at 0.7 font scale and pinned at x=304. The coin count is
        // turned into text by string concatenation.
        name.setAlignment(Align.center);
        name.setText(LeagueUtil.user.getName());
        name.setFontScale(0.7f);
        name.setX(304);

        coin.setText("" + LeagueUtil.getCoins());
    }

    public void showAdsDialog() {
        showDialog(AdsDialog.class, "ui/objects/ads.json");
    }

    public void showUnlock(Design design) {
        UnlockDialog unlockDialog = (UnlockDialog) showDialog(UnlockDialog.class, "ui/objects/unlockNew.json");
        // The design is handed to the dialog after showDialog has returned it.
        unlockDialog.setDesign(design);
    }

}
