/*
 * Base for game screens. It owns a Stage on the shared viewport and batch, a dialog layer on top,
 * and a stack of open dialogs. show() sets the show state and resets the timer; render() moves to
 * start once showDelay has passed, which registers input and removes the overlay. From end,
 * render() moves to out and disposes once the asset manager is done and endDelay has passed.
 * render() also advances shared timers in DominoGame and GameConfig, which raise ad, play-time and
 * rating flags once per 60 seconds.
 */
package com.welnenia.dominoes.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.dialogs.BaseDialog;
import com.welnenia.dominoes.dialogs.DialogAdapter;
import com.welnenia.dominoes.dialogs.DialogListener;
import com.welnenia.dominoes.geometry.Logger;
import com.welnenia.dominoes.geometry.OverlayFactory;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.GameData;

import java.lang.reflect.Constructor;
import java.util.Stack;

public class BaseScreen implements Screen {

    /**
     * The newest dialog is on top; handleBackPressed closes only that one, and onDialogClosed pops
     * it.
     */
    protected Stack<BaseDialog> dialogStack = new Stack<BaseDialog>();
    protected Class screenClass;
    protected String title = "";
    protected Stage stage;
    protected Group dialogLayer;
    protected DominoGame game;
    /**
     * Null until show(); render reacts only to show and end.
     */
    protected ScreenState state;
    /**
     * Seconds of elapsed time required before the end state leads to exitScreen; render adds a
     * further 0.02 margin.
     */
    protected float endDelay = 0.3f;
    protected float showDelay = 0.3F;
    /**
     * While false, the stage drops touch-down events; prepareExit clears it.
     */
    protected boolean inputEnabled = true;
    protected boolean paused;
    protected Actor overlay;
    int frameCount;
    /**
     * Seconds since show(); it stops growing while paused is set.
     */
    float elapsed;
    int tickCounter = 0;
    /**
     * Attached to every dialog made by createDialog: an update refreshes all open dialogs, and a
     * close pops the stack.
     */
    protected DialogListener dialogListener = new DialogAdapter() {
        @Override
        public void update(boolean label) {
            updateDialogs();
        }

        @Override
        public void closed() {
            onDialogClosed();
        }

        @Override
        public void showDialog(Class<? extends BaseDialog> dialog) {
            super.showDialog(dialog);
        }
    };

    public BaseScreen(DominoGame game) {
        this.game = game;
        // touchDown returns false while input is disabled, so no actor sees the press; other event
        // types still pass through.
        stage = new Stage(DominoGame.getViewport(), DominoGame.getBatch()) {
            @Override
            public boolean touchDown(int positionX, int positionY, int pointer, int button) {
                if (!inputEnabled) return false;
                return super.touchDown(positionX, positionY, pointer, button);
            }
        };
        // The root is shifted by half of each offset so the content sits centred in the viewport.
        stage.getRoot().setPosition(Settings.widthOffset / 2.0F, Settings.heightOffset / 2.0F);
        dialogLayer = new Group();
        // childrenOnly lets touches hit dialogs but not the bare layer, so presses outside any
        // dialog reach actors beneath it.
        dialogLayer.setTouchable(Touchable.childrenOnly);
        stage.addActor(dialogLayer);
        overlay = OverlayFactory.createDefaultOverlay();
    }

    /**
     * Register for the back key (ESC on desktop, BACK on Android);
     * R calls Settings.saveAll() when fallback rendering is on or on desktop
     */
    private void registerKeyListener() {
        // Each call adds another processor; startScreen's state guard limits this to once per
        // entry into the start state.
        DominoGame.addInputProcessor(new InputAdapter() {
            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
                    handleBackPressed();
                }
                if (Settings.fallbackRender || Gdx.app.getType() == Application.ApplicationType.Desktop) {
                    if (keycode == Keys.R) {
                        Settings.saveAll();
                    }
                }
                return super.keyDown(keycode);
            }
        });

    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            stage = null;
        }
    }

    /**
     * Returns false after closing the top dialog; with no dialog open, returns true unless
     * DominoGame.showingAnimation is set.
     */
    protected boolean handleBackPressed() {
        if (dialogStack.size() > 0) {
            BaseDialog currentDialog = dialogStack.peek();
            if (currentDialog != null) {
                currentDialog.close();
                return false;
            }
        }
        return !DominoGame.showingAnimation;
    }

    public void hideBanner() {
        DominoGame.platform.showBanner(false);
    }

    protected void exitScreen() {
        Logger.log("BaseScreen", "out() ---> " + screenClass);
        dispose();
    }

    protected void onDialogClosed() {
        // The guard keeps a close with no open dialog from throwing EmptyStackException on pop.
        if (!dialogStack.empty()) {
            dialogStack.pop();
            updateDialogs();
        }
    }

    public void scheduleFullScreenAdCheck() {
        // Raises the animation flag so handleBackPressed returns false during the half-second
        // wait.
        DominoGame.showingAnimation = true;
        Timer.instance().scheduleTask(new Timer.Task() {

            @Override
            public void run() {
                BaseScreen.this.showFullScreenAdIfDue();
            }
        }, 0.5f);
    }

    public void showFullScreenAdIfDue() {
        // The due flag is cleared only when the platform reports the ad ready; otherwise it stays
        // set and a later check tries again.
        if (DominoGame.fullScreenAdDue) {
            DominoGame.platform.showFullScreenAd();
            if (DominoGame.platform.isInsReady()) {
                DominoGame.fullScreenAdDue = false;
                DominoGame.transitioning = true;
            }
        }
    }

    public void showBanner() {
        DominoGame.platform.showBanner(true);
    }

    /**
     * Called before the transition animation to another screen: the stage stops taking touches.
     * The state is left alone, since the end state would dispose the stage while the transition
     * still plays on it.
     */
    public void prepareExit() {
        inputEnabled = false;
    }

    public <T extends BaseDialog> T showDialog(Class<? extends BaseDialog> dialogClass, final String string) {
        return createDialog(dialogClass, string, null);
    }

    /**
     * Needs a public constructor taking one String, which receives the string argument; any
     * exception prints the trace and returns null. The dialog is pushed on the stack before it is
     * attached. A string containing "design" also logs an event and attaches the dialog at the
     * bottom of the layer.
     */
    public <T extends BaseDialog> T createDialog(Class<? extends BaseDialog> type, String string, DialogListener dialogListener2) {
        try {
            final Constructor<? extends BaseDialog> construct = type.getConstructor(String.class);
            final T dialog = (T) construct.newInstance(string);
            dialog.addListener(dialogListener);
            if (dialogListener2 != null) {
                dialog.addListener(dialogListener2);
            }
            dialogStack.push(dialog);
            if (string.contains("design")) {
                EventTracker.logDesignViewUser();
                dialog.setGroupBottom(dialogLayer);
            } else {
                dialog.setGroup(dialogLayer);
            }
            // The highest z index keeps the dialog layer above actors added to the stage after it.
            dialogLayer.setZIndex(Integer.MAX_VALUE);
            return dialog;
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void startScreen() {
        // The guard makes entry into start run once, so the stage and key listener are not
        // registered twice.
        if (state == ScreenState.start) {
            return;
        }
        state = ScreenState.start;
        DominoGame.addInputProcessor(stage);
        DominoGame.restoreInput();
        registerKeyListener();
        if (overlay != null) {
            overlay.remove();
        }
    }

    public void updateDialogs() {
        Logger.log("BaseScreen()", "update() --->" + getClass());
        for (BaseDialog d : dialogStack) {
            d.update();
        }
    }

    @Override
    public void pause() {
        paused = true;
        AudioManager.pauseBgm();
    }

    @Override
    public void render(float delta) {
        // Null checks are needed because dispose() nulls the stage.
        if (stage != null) stage.act();
        if (stage != null) stage.draw();
        if (!paused) {
            elapsed += delta;
        }

        tickCounter++;
        // Keeps the counter between 0 and 600.
        if (tickCounter > 600) tickCounter = 0;

        // update(10) runs only in the end state, because of short-circuiting; it returns true once
        // all queued assets are loaded. With endDelay 0.3, the exit also needs elapsed above 0.32.
        if (state == ScreenState.end
                && Assets.instance.mainManager.update(10)
                && elapsed > endDelay + 0.02f) {
            state = ScreenState.out;
            exitScreen();
        }

        // With showDelay 0.3, startScreen runs on the first frame after elapsed passes 0.32.
        if (state == ScreenState.show
                && elapsed > showDelay + 0.02f) {
            startScreen();
        }

        frameCount++;

        // The ad timer runs only once the player is no longer new; every 60 seconds of render time
        // marks an ad as due and restarts the timer.
        if (!GameData.isNewPlay()) {
            DominoGame.fullScreenAdTimer += delta;
            if (DominoGame.fullScreenAdTimer > 60) {
                DominoGame.fullScreenAdDue = true;
                DominoGame.fullScreenAdTimer = 0;
            }
        }

        DominoGame.elapsedReset += delta;

        // Each 60 seconds adds one minute of play time; once the count passes 3, which happens at
        // the fourth minute, the new-play flag is cleared.
        if (DominoGame.elapsedReset > 60) {
            GameData.incrementPlayTime();
            DominoGame.elapsedReset = 0;
            if (GameData.getPlayTime() > 3) {
                GameData.clearNewPlay();
            }
        }

        DominoGame.pendingDelay += delta;
        if (DominoGame.pendingDelay > 60) {
            GameData.incrementRateTime();
            DominoGame.pendingDelay = 0;
            // Once the rate counter reaches 12 minutes, the flag is set, and it is set again every
            // later minute.
            if (GameData.getRateTime() >= 12) {
                DominoGame.clicked = true;
            }
        }

        DominoGame.currentTime += delta;
        GameConfig.fadeTarget += delta;

        // During a first login, every 60 seconds raises maxRounds and logs maxRounds times 60; the
        // third such minute logs 180.
        if (GameData.firstLogin && GameConfig.fadeTarget > 60) {
            GameConfig.maxRounds++;
            GameConfig.fadeTarget = 0;
            EventTracker.logFirstTimeOnly(GameConfig.maxRounds * 60);
        }
    }

    @Override
    public void resize(int width, int height) {
        // Re-applies the root offset and stretches the dialog layer and overlay to the world size,
        // then lays out each open dialog again.
        stage.getRoot().setPosition(Settings.widthOffset / 2.0F, Settings.heightOffset / 2.0F);
        dialogLayer.setSize(Settings.worldWidth, Settings.worldHeight);
        dialogLayer.setPosition(0, 0);
        for (BaseDialog d : dialogStack) {
            d.layout();
            d.resize(width, height);
        }
        overlay.setPosition(0, 0);
        overlay.setSize(Settings.worldWidth, Settings.worldHeight);
    }

    @Override
    public void resume() {
        // Assets are re-bound before the dialogs refresh, so their update sees bound assets.
        Assets.instance.bindAssets();
        updateDialogs();
        AudioManager.resumeBgm();
        paused = false;
    }

    @Override
    public void show() {
        AudioManager.playBgm();
        // The state and timer restart here, so startScreen waits the full showDelay after every
        // show().
        state = ScreenState.show;
        elapsed = 0;
        // The banner is shown only for players no longer marked as new.
        if (!GameData.isNewPlay()) {
            showBanner();
        } else {
            hideBanner();
        }
    }

    @Override
    public void hide() {
    }

    public static enum ScreenState {
        show,
        start,
        end,
        dark,
        out,
    }
}
