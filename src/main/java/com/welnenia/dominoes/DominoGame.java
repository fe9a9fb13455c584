/*
 * A libGDX Game that keeps shared rendering and UI state in static fields, so screens and the
 * Android launcher can reach it without holding references. create loads settings and assets, sets
 * up a 720x1280 ExtendViewport and an input multiplexer, and then shows the LoadingScreen. After
 * that, showMainScreen and showHubScreen switch between the game screen and the hub screen,
 * disposing the previous instance of each. setScreen clears the multiplexer on every switch, so
 * input processors added for one screen do not carry over to the next. Ad rewards arrive through
 * onAdsFinished, syncServerTime polls until server time is known, and a shared spine animation
 * group covers screen transitions.
 */
package com.welnenia.dominoes;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.jallara.MySpineActor;
import com.welnenia.dominoes.audio.AudioEngine;
import com.welnenia.dominoes.board.EndGameDialog;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.geometry.CrashHandler;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.geometry.Logger;
import com.welnenia.dominoes.geometry.OverlayFactory;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.SettingsData;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.screens.BaseScreen;
import com.welnenia.dominoes.screens.DesignListener;
import com.welnenia.dominoes.screens.GameScreenD;
import com.welnenia.dominoes.screens.LoadingScreen;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.analytics.TrackingVersion;

import java.util.Date;
import java.util.HashMap;

import org.freyja.libgdx.cocostudio.ui.CocoStudioUIEditor;
import org.freyja.libgdx.cocostudio.ui.parser.group.CCScene;

public class DominoGame extends Game {
    /**
     * Read by onAdsFinished to choose between the Shop reward and the flat Claim reward.
     */
    public static AdsType adsType;
    /**
     * A value of -1 means the bridge has no server time yet; see syncServerTime.
     */
    public static long serverTime;
    /**
     * Server time minus the device clock in milliseconds, for example 1,000,500 − 1,000,000 = 500.
     */
    public static long timeOffset;
    public static ShaderProgram shader;
    public static float currentTime;
    public static boolean ready = false;
    public static boolean transitioning = false;
    public static float lastClickTime = 0;
    /**
     * The hub screen built by showHubScreen, used while inExtraScreen is true.
     */
    public static com.welnenia.dominoes.screens.MainMenuScreen gameScreen;
    public static String themeName = "white-";
    public static int level = 10;
    public static LoadingScreen launchScreen;
    /**
     * The game screen built by showMainScreen, either GameScreen or GameScreenD.
     */
    public static DesignListener mainScreen;
    private static Viewport viewport;
    private static InputMultiplexer inputMultiplexer;
    private static Batch batch;
    private static CocoStudioUIEditor uiEditor;
    private static FrameBuffer frameBuffer;
    private static Json json;
    public static EndGameDialog helpOverlay;
    public static boolean showingAnimation = false;
    public static GameSettings platform;
    public static AnalyticsBridge timeService;
    /**
     * True while the hub screen is shown. refreshCurrentScreen, setTheme and handleEvent use it to
     * pick which screen receives the call.
     */
    public static boolean inExtraScreen = false;
    public static boolean fullScreenAdDue = false;
    private Class previousScreenClass;
    public static float fullScreenAdTimer;
    public static float elapsedReset;
    public static boolean clicked;
    public static float screenScale;
    public static boolean unusedFlag = false;
    public static boolean paused = false;
    /**
     * Records whether pause removed an input processor, so that resume restores input only in that
     * case.
     */
    private boolean wasPaused = false;
    public static float pendingDelay;
    private MySpineActor spineAnimation;
    private Image loadingIcon;
    private Group animationGroup;

    public DominoGame(GameSettings platform, AnalyticsBridge timeService) {
        DominoGame.platform = platform;
        DominoGame.timeService = timeService;
        ready = false;
    }

    /**
     * Reads the server time from the bridge. While it is -1, the method requests a sync and
     * reschedules itself every 5 seconds on the libGDX Timer; once a value arrives, timeOffset is
     * computed. resume also calls it.
     */
    public static void syncServerTime() {
        serverTime = timeService.getServerTime();
        Gdx.app.log("ServerTimeGet", "" + serverTime);
        // Retry until the server time is available
        if (serverTime == -1) {
            timeService.syncTime();
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    syncServerTime();
                }
            }, 5f);
        } else {
            Date now = new Date();
            timeOffset = serverTime - now.getTime();
        }
    }
    /**
     * Opens the store through the bridge and marks the game as rated in GameData.
     */
    public static void flushData() {
        timeService.openStore();
        GameData.markRated();
    }
    /**
     * inputMultiplexer is created in create, so this must not be called earlier. The next
     * setScreen clears whatever is added here.
     */
    public static void addInputProcessor(InputProcessor processor) {
        inputMultiplexer.addProcessor(processor);
    }
    /**
     * Created on first use; dispose sets it back to null so the next call builds a new batch.
     */
    public static Batch getBatch() {
        if (batch == null) {
            batch = new PolygonSpriteBatch();
        }
        return batch;
    }
    /**
     * Built once and cached. The atlas map takes whatever Assets.instance holds at the first call,
     * so assets must be loaded before then, and atlases replaced later are not seen by the cached
     * editor.
     */
    public static CocoStudioUIEditor getUiEditor() {
        if (uiEditor == null) {
            HashMap<String, TextureAtlas> atlasMap = new HashMap<String, TextureAtlas>();
            atlasMap.put("design", Assets.instance.designAtlas);
            atlasMap.put("main", Assets.instance.mainAtlas);
            atlasMap.put("newUI", Assets.instance.newUiAtlas);
            atlasMap.put("bgUI1", Assets.instance.bgAtlas1);
            atlasMap.put("bgUI2", Assets.instance.bgAtlas2);
            atlasMap.put("tip_allfive1N", Assets.instance.tipAllFiveAtlas);
            HashMap fontMap = new HashMap<>();
            for (int i = 0; i < Assets.instance.fonts.length; ++i) {
                // Fonts and fontPaths are paired by index. fontPaths must be at least as long as
                // fonts.
                fontMap.put("font/" + Assets.fontPaths[i], Assets.instance.fonts[i]);
            }
            uiEditor = new CocoStudioUIEditor(null, fontMap, null, atlasMap);
            uiEditor.setDirName("ui/");
        }
        return uiEditor;
    }
    public static Json getJson() {
        if (json == null) {
            json = new Json();
        }
        return json;
    }
    public static void onStartupPlaceholder() {
    }
    public static void onReservedPlaceholder() {
    }
    public static Date now() {
        return new Date();
    }
    public static void onEmptyPlaceholder() {
    }
    public static Viewport getViewport() {
        return viewport;
    }
    /**
     * Makes sure the cached editor exists, then parses a CocoStudio layout file into a scene2d
     * Group.
     */
    public static Group loadUi(String file) {
        getUiEditor();
        return CCScene.parse(uiEditor, file);
    }
    public static void clearInput() {
        Gdx.input.setInputProcessor(null);
    }
    /**
     * Sends the refresh to the hub when inExtraScreen is true, otherwise to mainScreen, which has
     * no null check and so must already exist.
     */
    public static void refreshCurrentScreen() {
        if (inExtraScreen) {
            gameScreen.refreshDesignDialog();
        } else {
            mainScreen.onFinish();
        }
    }
    public static void restoreInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
    }
    /**
     * The main screen is told about the new level before level is stored and the current screen is
     * refreshed.
     */
    public static void setLevel(int id) {
        if (mainScreen != null) {
            mainScreen.onProgress(id);
        }
        level = id;
        refreshCurrentScreen();
    }
    /**
     * Outside the hub, mainScreen gets onStart here and then onFinish through
     * refreshCurrentScreen; inside the hub only the hub dialog is refreshed.
     */
    public static void setTheme(String theme) {
        themeName = theme;
        if (!inExtraScreen) {
            mainScreen.onStart();
        }
        refreshCurrentScreen();
    }
    /**
     * In the hub the row opens the unlock dialog; otherwise the main screen handles the selection.
     */
    public static void handleEvent(DesignRow row) {
        if (inExtraScreen) {
            gameScreen.showUnlockDialog(row);
        } else {
            mainScreen.onDesignSelected(row);
        }
    }
    /**
     * Casts to BaseScreen, so every screen passed to setScreen must extend it or this throws
     * ClassCastException.
     */
    public void onScreenChanged() {
        Screen screen = getScreen();
        if (screen != null) {
            ((BaseScreen) screen).updateDialogs();
        }
    }
    public static enum AdsType {
        Shop,
        Claim
    }

    @Override
    public void create() {
        shader = new ShaderProgram(Gdx.files.internal("shaders/s1.vert"), Gdx.files.internal("shaders/s1.frag"));
        // Installs the crash handler before settings, preferences and assets load, so failures
        // during the rest of start-up reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        Settings.initSettings();
        DiamondData.initPreferences();
        AudioEngine.init();
        loadPlatformData();
        // The first full-screen ad is due at once only for players who are not new.
        fullScreenAdDue = !GameData.isNewPlay();
        clicked = false;
        transitioning = false;
        elapsedReset = 0;
        // Starting at -5 lets the first click pass the 2-second gate in showHelp, for example when
        // currentTime is 0 the gap is 5.
        lastClickTime = -5f;
        Assets.preload();
        inputMultiplexer = new InputMultiplexer();
        // ExtendViewport keeps at least 720x1280 world units and lengthens one axis to match the
        // screen's aspect ratio.
        viewport = new ExtendViewport(720, 1280);
        Settings.screenWidth = Gdx.graphics.getWidth();
        Settings.screenHeight = Gdx.graphics.getHeight();
        viewport.update(Settings.screenWidth, Settings.screenHeight, true);
        Settings.worldWidth = (int) viewport.getWorldWidth();
        Settings.worldHeight = (int) viewport.getWorldHeight();
        // widthOffset and heightOffset hold how far the world exceeds 720x1280. For a 1080x2400
        // screen the world is 720x1600, giving 0 and 320.
        Settings.widthOffset = Settings.worldWidth - 720;
        Settings.heightOffset = Settings.worldHeight - 1280;
        Gdx.input.setCatchBackKey(true);
        restoreInput();
        // Screen height scaled to a 720-pixel width. A 1080x2400 screen gives 2400×720/1080 =
        // 1600, so screenScale is 1600/1280 = 1.25; a 1080x1920 screen gives 1280 and a scale of
        // 1.
        float ratio = (float) Gdx.graphics.getHeight() * 720.0F / (float) Gdx.graphics.getWidth();
        if (ratio <= 1280.0F) {
            screenScale = 1;
        } else {
            screenScale = ratio / 1280.0F;
        }
        launchScreen = new LoadingScreen(this);
        // A first login applies default game settings; later logins load the saved ones.
        if (GameData.firstLogin) {
            GameConfig.applyDefaults();
        } else {
            GameConfig.loadSettings();
        }
        timeOffset = 0L;
        GameConfig.elapsedTime = 0;
        EventTracker.logTutorialStep(1);
        // This must come after the multiplexer is created, because setScreen clears it.
        setScreen(launchScreen);
        timeService.syncTime();
        GameLogger.resetCounters();
        animationGroup = new Group();
        loadingIcon = OverlayFactory.createOverlay(0.9F);
        loadingIcon.setVisible(false);
        animationGroup.addActor(loadingIcon);
        // Reads Assets.instance.dominoAtlas, which must already be loaded at this point.
        SkeletonData skeletonData = new SkeletonJson(new AtlasAttachmentLoader(Assets.instance.dominoAtlas)).readSkeletonData(Gdx.files.internal("animation/dominoes.json"));
        spineAnimation = new MySpineActor(new SkeletonRenderer(), skeletonData);
        // Align value 1 centres the actor on (360, 640), the middle of the 720x1280 design area.
        spineAnimation.setPosition(360.0f, 640.0f, 1);
        animationGroup.addActor(spineAnimation);
    }

    @Override
    public void dispose() {
        Logger.log("DominoGame", "dispose()");
        // Static resources are set to null after disposal so the lazy getters can rebuild them.
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }
        if (screen != null) {
            screen.dispose();
        }
        if (shader != null) {
            shader.dispose();
        }
    }

    /**
     * Shop rewards follow the number of shop ads already watched: 0→30, 1→40, 2→50, 3→80 coins.
     * The count must stay between 0 and 3, because index 4 is outside the array. After the
     * increment, a count of 1 marks the first shop ad, and its time is saved. Claim always gives
     * 50 coins.
     */
    public void onAdsFinished() {
        Gdx.app.log("AdsDebug", "adsFinish");
        EventTracker.logVideoSucceed();
        if (adsType == AdsType.Shop) {
            EventTracker.logVideoPopupSucceed();
            int ads = GameData.getAds();
            LeagueUtil.addCoins((new int[]{30, 40, 50, 80})[ads]);
            GameData.incrementAds();
            if (GameData.getAds() == 1) {
                LeagueUtil.saveAdTime();
            }
        } else {
            EventTracker.logVideoSettlementSucceed();
            LeagueUtil.addCoins(50);
        }
    }
    public void showMainScreen() {
        // Cleared first so that later refresh and event calls are routed to the new main screen.
        inExtraScreen = false;
        // The old main screen is disposed before it is replaced. TrackingVersion 4 selects
        // GameScreenD.
        if (mainScreen != null) {
            ((BaseScreen) mainScreen).dispose();
        }
        if (TrackingVersion.version == 4) {
            mainScreen = new GameScreenD(this);
        } else {
            mainScreen = new com.welnenia.dominoes.screens.GameScreen(this);
        }
        setScreen((BaseScreen) mainScreen);
    }

    /**
     * Marks the hub as active, ends any transition flag, and replaces the previous hub instance
     * after disposing it.
     */
    public void showHubScreen() {
        inExtraScreen = true;
        transitioning = false;
        if (gameScreen != null) {
            gameScreen.dispose();
        }
        gameScreen = new com.welnenia.dominoes.screens.MainMenuScreen(this);
        setScreen(gameScreen);
    }
    /**
     * Shows the overlay and the spine actor and hides both after 0.7 seconds. It returns the one
     * shared group; scene2d gives an actor a single parent, so adding the group elsewhere moves it
     * out of its previous parent.
     */
    public Group startAnimation() {
        spineAnimation.setVisible(true);
        loadingIcon.setVisible(true);
        showingAnimation = true;
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                hideAnimation();
            }
        }, 0.7f);
        return animationGroup;
    }

    public void hideAnimation() {
        showingAnimation = false;
        spineAnimation.setVisible(false);
        loadingIcon.setVisible(false);
    }

    public void showHelp() {
        helpOverlay = new EndGameDialog(loadUi("ui/objects/mainHelpNew.json"), this, new EndGameDialog.GameStartListener() {
            @Override
            public void onStart() {
                // Two-second debounce: with the last click at 10.0, a click at 11.5 is ignored and
                // one at 12.0 goes through.
                if (currentTime - lastClickTime < 2.0f) {
                    return;
                }
                lastClickTime = currentTime;
                gameScreen.prepareExit();
                GameConfig.debugMode = false;
                // The main screen is shown 0.9 seconds later through playAnimation, while the
                // animation plays on top of the help overlay.
                Group animation = playAnimation(new Runnable() {
                    @Override
                    public void run() {
                        showMainScreen();
                    }
                });
                helpOverlay.addActor(animation);
                GameConfig.resetGame();
                // Selects the start events for seat count 0, 1 or 2; any other value logs nothing.
                switch (GameConfig.seatCount) {
                    case 0:
                        EventTracker.logRoundFinishAlt();
                        EventTracker.logDrawGameStart();
                        break;
                    case 1:
                        EventTracker.logBlockRoundStart();
                        EventTracker.logBlockGameStart();
                        break;
                    case 2:
                        EventTracker.logAllfiveRoundStart();
                        EventTracker.logAllfiveGameStart();
                        break;
                }
            }
        });
        // The help dialog is built before the hub is shown.
        showHubScreen();
    }

    @Override
    public void pause() {
        Logger.log("DominoGame", "pause()");
        super.pause();
        // The frame buffer is released on pause and is not rebuilt here.
        if (frameBuffer != null) {
            frameBuffer.dispose();
            frameBuffer = null;
        }
        Settings.flushPrefs();
        // Input is removed only if a processor is set, and the result is stored so that resume
        // restores it only in that case.
        if (Gdx.input.getInputProcessor() != null) {
            clearInput();
            wasPaused = true;
        } else {
            wasPaused = false;
        }
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        // Low-resolution mode clears only colour. Otherwise depth is cleared as well, plus the NV
        // coverage buffer when the surface uses coverage sampling.
        if (Settings.useLowRes) {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        } else {
            int buffsig = GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT;
            if (Gdx.graphics.getBufferFormat().coverageSampling) {
                buffsig |= GL20.GL_COVERAGE_BUFFER_BIT_NV;
            }
            Gdx.gl.glClear(buffsig);
        }
        super.render();
        // Queued sounds are played after the current screen has rendered.
        AudioEngine.playNextQueued();
    }
    @Override
    public void resize(int width, int height) {
        Settings.screenWidth = width;
        Settings.screenHeight = height;
        viewport.update(Settings.screenWidth, Settings.screenHeight, true);
        Settings.worldWidth = (int) viewport.getWorldWidth();
        Settings.worldHeight = (int) viewport.getWorldHeight();
        Settings.screenWidth = width;
        Settings.screenHeight = height;
        Settings.widthOffset = Settings.worldWidth - 720;
        Settings.heightOffset = Settings.worldHeight - 1280;
        if (helpOverlay != null) {
            helpOverlay.resize((int) Settings.worldWidth, (int) Settings.worldHeight);
        }
        // Screens receive the world size in viewport units, not pixels, for example 720x1600 for a
        // 1080x2400 screen.
        super.resize((int) Settings.worldWidth, (int) Settings.worldHeight);
    }

    @Override
    public void resume() {
        Logger.log("DominoGame", "resume()");
        super.resume();
        // Server time is fetched again on every resume.
        syncServerTime();
        if (wasPaused) {
            restoreInput();
        }
    }

    @Override
    public void setScreen(Screen screen) {
        // Clears the previous screen's processors before the switch so they stop receiving input.
        inputMultiplexer.clear();
        if (getScreen() != null) {
            // Records the outgoing screen's class before it is replaced.
            previousScreenClass = getScreen().getClass();
        }
        super.setScreen(screen);
        Settings.flushPrefs();
        onScreenChanged();
    }

    public void loadPlatformData() {
        // Sends the saved orientation to the platform; the Android launcher's setOrientation does
        // nothing with it.
        platform.setOrientation(SettingsData.getOrientation());
    }
    /**
     * Loops spine animation "1" and runs the listener, which may be null, after 0.9 seconds.
     * Unlike startAnimation, it does not hide the overlay afterwards.
     */
    public Group playAnimation(Runnable onEndListener) {
        loadingIcon.setVisible(true);
        spineAnimation.setVisible(true);
        spineAnimation.setAnimation("1", true);
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if (onEndListener != null) {
                    onEndListener.run();
                }
            }
        }, 0.9f);
        return animationGroup;
    }
}
