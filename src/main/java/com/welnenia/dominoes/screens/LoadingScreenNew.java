/*
 * Shows a loading screen with a background, a title and a marker that steps along a row of six
 * dots, then hands control back to the game. The constructor blocks until the screen's own atlas
 * is loaded and builds the visuals. show() loads the remaining assets and applies the saved domino
 * and background designs. Each render frame advances a displayed progress counter in
 * updateProgress. That method calls loadingOver once 4.5 seconds have passed, the asset manager
 * reports it is done, and progress has ended at 100 on at least two frames.
 */
package com.welnenia.dominoes.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.assets.Assets;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.data.Classes.Design;
import com.welnenia.dominoes.data.DiamondDataUtil;
import com.welnenia.dominoes.data.GameDataCsv;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.utils.LeagueUtil;

public class LoadingScreenNew extends BaseScreen {
    private int progressStep = 4;
    /**
     * Both values are seconds. elapsedTime is reset in show(), so the minimum display time counts
     * from when the screen appears.
     */
    private float elapsedTime = 0, MIN_DISPLAY_TIME = 4.5f;
    private int progress = 0;
    /**
     * Counts the frames that end with progress clamped at 100; finishing needs at least two.
     */
    private int loadCount = 0;
    private Actor[] dots;
    private Actor title;

    public LoadingScreenNew(DominoGame game) {
        super(game);
        Assets.instance.assetManager.load("image/loadScreen.atlas", TextureAtlas.class);
        // finishLoading blocks, so the atlas can be fetched with get() at the end of the
        // constructor.
        Assets.instance.assetManager.finishLoading();
        if(Assets.newUI!=null) {
            TextureAtlas.AtlasRegion bg = Assets.newUI.findRegion("bg");
            Actor background = new Image(bg);
            background.setSize(Configuration.width, Configuration.height);
            background.moveBy(-Configuration.widthOffset/2f,-Configuration.heightOffset/2f);
            stage.addActor(background);
            TextureAtlas.AtlasRegion titleRegion = Assets.newUI.findRegion("title");
            title = new Image(titleRegion);
            title.setPosition(360,684,Align.center);
            stage.addActor(title);
        } else {
            // Without the new UI atlas no title is drawn and this actor is never added to the
            // stage, but it still gets the same position because layoutDots reads the title's y.
            title = new Actor();
            title.setPosition(360,684,Align.center);
        }
        layoutDots(Assets.instance.assetManager.get("image/loadScreen.atlas", TextureAtlas.class));
    }

    /**
     * 显示加载界面上角的动画方块
     */
    private void layoutDots(TextureAtlas atlas) {
        // setPosition with Align.center leaves getY at the title's bottom edge, so the row sits
        // 100 units below that edge.
        float y = title.getY()-100;
        TextureAtlas.AtlasRegion back = atlas.findRegion("dianbg"), front = atlas.findRegion("dian");
        dots = new Actor[6];
        final Actor flashActor = new Image(front);
        // Dots start at x=234 and step by 44, giving 234, 278, 322, 366, 410 and 454.
        float x = 234;
        flashActor.setPosition(x, y);
        for (int i = 0, n = dots.length; i < n; i++) {
            dots[i] = new Image(back);
            dots[i].setPosition(x, y);
            x += 44;
            stage.addActor(dots[i]);
        }
        // Added after the dots, so it draws on top of them.
        stage.addActor(flashActor);
        flashActor.clearActions();
        flashActor.addAction(forever(createDotSequence(dots)));
    }

    /**
     * 创建方块闪烁的动画
     */
    private SequenceAction createDotSequence(Actor[] dots) {
        SequenceAction sequenceAction = sequence();
        for (int i = 0; i < dots.length; i++) {
            // moveTo without a duration jumps at once, and each dot then holds for a third of a
            // second, so one pass over six dots takes about two seconds before forever restarts
            // it.
            sequenceAction.addAction(moveTo(dots[i].getX(), dots[i].getY()));
            sequenceAction.addAction(delay(0.3333f));
        }
        return sequenceAction;
    }

    /**
     * 更新加载进度
     */
    private void updateProgress(float delta) {
        elapsedTime += delta;
        float resourceCompletion = Assets.instance.assetManager.getProgress() * 100;
        // Progress rises by 4 each frame with no condition until it passes 10 (0, 4, 8, 12). After
        // that it rises only while it is not ahead of the asset percentage. For example, at 96
        // with assets at 100 it becomes 100 and loadCount becomes 1; on the next frame 104 is
        // clamped back to 100 and loadCount becomes 2.
        if (progress <= 10) progress += progressStep;
        else if (progress <= 50 && progress <= resourceCompletion) progress += progressStep;
        else if (progress <= 70 && progress <= resourceCompletion) progress += progressStep;
        else if (progress <= 100 && progress <= resourceCompletion) progress += progressStep;
        else if (resourceCompletion == 100)
            progress += progressStep;
        if (progress >= 100) {
            progress = 100;
            loadCount++;
        }
        // && short-circuits, so assetManager.update() is only called after the minimum time has
        // passed.
        if (elapsedTime > MIN_DISPLAY_TIME && Assets.instance.assetManager.update() && loadCount >= 2)
            loadingOver();
    }

    public void loadingOver() {
        DominoGame.CheckTime();
        LeagueUtil.init();
        game.loadingOver();
        // Step 3 is logged after the game is told loading is over; show() logs step 2 earlier.
        FlurryManager.flurryLog_Step(3);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        updateProgress(delta);
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        addBackKeyListener();
        elapsedTime = 0;
        Assets.instance.loadSync();
        Assets.instance.loadFinish();
        Design design = GameDataCsv.getDesign(DiamondDataUtil.getUseDesign(DesignDialogNew.DesignType.dominoes));
        // A null design leaves dominoeName unchanged; otherwise it becomes the topic name followed
        // by a hyphen.
        if (design != null) DominoGame.dominoeName = design.Topic_name + "-";
        int backgroundNumber = DiamondDataUtil.getUseDesign(DesignDialogNew.DesignType.background);
        // A saved value of 0 keeps the current bgNum.
        if (backgroundNumber != 0) DominoGame.bgNum = backgroundNumber;
        FlurryManager.flurryLog_Step(2);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if (stage != null) stage.dispose();
    }

    private void addBackKeyListener() {

    }
}
