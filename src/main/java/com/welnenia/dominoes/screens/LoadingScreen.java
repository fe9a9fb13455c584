/*
 * Loading screen showing a background and title, plus six dot slots with one marker that steps
 * across them every third of a second. show() loads and binds assets synchronously and applies the
 * stored domino and background designs. render() clears to white, advances a display-only progress
 * counter, then draws the stage. It does not call the base render, so the base state machine and
 * timers do not run here. goToNextScreen runs once 4.5 seconds have passed, the manager reports
 * done, and the counter has hit 100 on two frames.
 */
package com.welnenia.dominoes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.LevelRegistry;
import com.welnenia.dominoes.preferences.design.DesignRow;

/**
 * Displays the loading screen
 */
public class LoadingScreen extends BaseScreen {

    /**
     * A separate timer, since the base elapsed is only advanced in the base render.
     */
    private float elapsed2 = 0;
    private Actor[] dots;
    private int progress = 0;
    /**
     * Amount added to progress on each frame that advances it.
     */
    private int dotCount = 4;
    /**
     * Counts frames on which progress reached 100; at least two are needed before leaving.
     */
    private int completedRounds = 0;
    private Actor title2;

    public LoadingScreen(DominoGame game) {
        super(game);

        // finishLoading blocks until the dot atlas is ready, so the get call before placeDots can
        // fetch it.
        Assets.instance.mainManager.load("image/loadScreen.atlas", TextureAtlas.class);
        Assets.instance.mainManager.finishLoading();

        if (Assets.newUiAtlas != null) {
            TextureAtlas.AtlasRegion bgRegion = Assets.newUiAtlas.findRegion("bg");
            Actor bg = new Image(bgRegion);
            bg.setSize(Settings.worldWidth, Settings.worldHeight);
            // Moving back by half of each offset cancels the root shift, so the background covers
            // the world from its origin.
            bg.moveBy(-(float) Settings.widthOffset / 2, -(float) Settings.heightOffset / 2);
            stage.addActor(bg);
            title2 = new Image(Assets.newUiAtlas.findRegion("title"));
            title2.setPosition(360, 684, Align.center);
            stage.addActor(title2);
        } else {
            // Without the UI atlas, an empty Image that is never added to the stage still supplies
            // the y position placeDots reads.
            title2 = new Image();
            title2.setPosition(360, 684, Align.center);
        }

        TextureAtlas atlas = Assets.instance.mainManager.get("image/loadScreen.atlas", TextureAtlas.class);
        placeDots(atlas);

    }

    /**
     * One lap jumps the marker to each dot in turn (moveTo with no duration), pausing 0.3333
     * seconds at each; six dots make a lap of about 2 seconds. Positions are read when the lap is
     * built.
     */
    private SequenceAction buildDotSequence(Actor[] dots) {
        SequenceAction seq = Actions.sequence();
        for (int i = 0; i < dots.length; i++) {
            seq.addAction(Actions.moveTo(dots[i].getX(), dots[i].getY()));
            seq.addAction(Actions.delay(0.3333f));
        }
        return seq;
    }

    private void placeDots(TextureAtlas atlas) {
        float startingX = 234;
        // The dot row sits 100 units below the title's bottom edge; the title is centred at y 684.
        float startingY = title2.getY() - 100;
        TextureAtlas.AtlasRegion r = atlas.findRegion("dianbg");
        TextureAtlas.AtlasRegion rb = atlas.findRegion("dian");
        dots = new Actor[6];

        Actor active = new Image(rb);
        active.setPosition(startingX, startingY);

        for (int i = 0, n = dots.length; i < n; i++) {
            dots[i] = new Image(r);
            dots[i].setPosition(startingX, startingY);
            // A 44-unit spacing places the six dots at x 234, 278, 322, 366, 410 and 454.
            startingX += 44;
            stage.addActor(dots[i]);
        }

        // The marker is added after the dots, so it draws on top of them.
        stage.addActor(active);
        active.clearActions();
        active.addAction(Actions.forever(buildDotSequence(dots)));
    }

    private void updateProgress(float delta) {
        elapsed2 += delta;

        float ratio = Assets.instance.mainManager.getProgress() * 100;
        // The first three frames always advance, taking progress from 0 to 12; after that it grows
        // only while not ahead of the real percentage. With the manager done and a step of 4, it
        // reaches 100 after 25 frames.
        if (progress <= 10) {
            progress += dotCount;
        } else if (progress <= 50 && progress <= ratio) {
            progress += dotCount;
        } else if (progress <= 70 && progress <= ratio) {
            progress += dotCount;
        } else if (progress <= 100 && progress <= ratio) {
            progress += dotCount;
        } else if (ratio == 100) {
            progress += dotCount;
        }

        // At 100 or more, progress is clamped to 100 and the frame counts toward completedRounds;
        // at 100, the 100 branch adds 4 again, so the next frame counts a second round.
        if (progress < 100) ;
        else {
            progress = 100;
            completedRounds++;
        }

        // The 4.5-second floor keeps the screen visible even when loading finished earlier.
        if (elapsed2 > 4.5) {
            if (Assets.instance.mainManager.update()) {
                if (completedRounds >= 2) {
                    goToNextScreen();
                }
            }
        }
    }

    @Override
    public void dispose() {
        if (stage != null) stage.dispose();
    }

    @Override
    public void render(float delta) {
        // This override replaces the base render, so the screen clears itself to white before
        // drawing.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        updateProgress(delta);
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        resetState();
        elapsed2 = 0;
        // Blocks until the queued assets finish loading, then binds them before the design
        // settings are read.
        Assets.instance.loadAndWait();
        Assets.instance.bindAssets();
        DesignRow theme = LevelRegistry.getLevel(DiamondData.getDesignInUse(DesignDialogNew.DesignType.dominoes));
        // When no level matches the stored design, themeName keeps its previous value; otherwise
        // it is the name followed by "-".
        if (theme != null) {
            DominoGame.themeName = theme.name + "-";
        }
        int level = DiamondData.getDesignInUse(DesignDialogNew.DesignType.background);
        // A stored background of 0 leaves DominoGame.level unchanged.
        if (level != 0) {
            DominoGame.level = level;
        }
        EventTracker.logTutorialStep(2);
    }

    public void goToNextScreen() {
        DominoGame.syncServerTime();
        LeagueUtil.init();
        game.showHelp();
        EventTracker.logTutorialStep(3);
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

    private void resetState() {
    }

}
