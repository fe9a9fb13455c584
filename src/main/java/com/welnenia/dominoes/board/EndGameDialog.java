/*
 * Builds a game-setup screen that slides in and out, from a prebuilt layout group whose actors are
 * looked up by name. The constructor moves the top panel and back button into panelHolder and the
 * three option rows into optionsGroup. Each move changes the child's Y into the new parent's local
 * coordinates. Every row has three columns, each made of a checked icon, a normal icon, a label
 * and an invisible touch area; clicking an area writes the column index into GameConfig and calls
 * highlightSelection. applySavedOptions loads saved choices from GameData, highlights them and
 * calls show, which slides the group in from the right; the back and play buttons later call hide,
 * which slides it out to the left.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.dialogs.DialogInterface;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;

/**
 * Implements DialogInterface; its resize is called once by the constructor and can be called
 * again, because every offset is measured from values stored at construction.
 */
public class EndGameDialog extends Group implements DialogInterface {
    private Group rootGroup;
    private Image background;
    /**
     * Called by the play button, 1.1 s before that button's delayed hide.
     */
    private GameStartListener listener;
    private Actor panel;
    private Group panelHolder;
    /**
     * The holder's Y before any resize, so that resize adds the top inset to a fixed base and
     * repeated calls do not add it twice.
     */
    private float panelBaseY;
    private Actor backButton;
    /**
     * The back button's X before any resize, so that each resize subtracts the side inset from
     * this value and not from an X that was already shifted.
     */
    private float backButtonX;
    private Actor backHitArea;
    private Actor playButton;
    private Group optionsGroup;
    /**
     * Parallel arrays for the first row, indexed 0..2 by column; the touch areas are built in the
     * constructor and sized from the normal icons.
     */
    private Actor[] drawCheckedIcons;
    private Actor[] drawNormalIcons;
    private Actor[] drawLabelIcons;
    private Actor[] drawTouchAreas;
    private Actor[] scoreCheckedIcons;
    private Actor[] scoreNormalIcons;
    private Actor[] scoreLabelIcons;
    private Actor[] scoreTouchAreas;
    private Actor[] difficultyCheckedIcons;
    private Actor[] difficultyNormalIcons;
    private Actor[] difficultyLabelIcons;
    private Actor[] difficultyTouchAreas;
    private Actor frame;
    /**
     * Set to true as soon as show starts, and set to false only when hide's slide finishes.
     */
    private boolean shown;

    public interface GameStartListener {
        void onStart();
    }

    /**
     * One image for each entry in infoNames; showInfo keeps at most one of them visible.
     */
    Image[] infoImages = new Image[3];
    /**
     * Sign of the horizontal slide, multiplied by Settings.worldWidth: -1 leaves to the left, 1 enters
     * from the right.
     */
    float hiddenOffset = -1;
    /**
     * Multiplied by Settings.worldHeight to give the Y target of both slides; at 0 the dialog only
     * moves sideways.
     */
    float verticalOffset = 0;
    String[] infoNames = {"drawInfo", "blockInfo", "allfivesInfo"};

    /**
     * rootGroup must hold every actor name looked up below, because each result is used at once.
     * Parents are placed before children are moved into them, since each child's Y is converted
     * using the parent's Y at that moment.
     */
    public EndGameDialog(Group rootGroup, DominoGame activity, GameStartListener listener) {
        this.rootGroup = rootGroup;
        Assets.instance.mainManager.load("image/endBG.png", Texture.class);
        // finishLoading blocks until the texture is loaded, so the get on the next line finds it.
        Assets.instance.mainManager.finishLoading();
        background = new Image(Assets.instance.mainManager.get("image/endBG.png", Texture.class));
        // Added before rootGroup, so it draws behind the whole layout.
        addActor(background);
        this.listener = listener;
        addActor(rootGroup);
        panel = rootGroup.findActor("tuceng_3");
        panelHolder = new Group();
        this.rootGroup.addActor(panelHolder);
        panelHolder.setSize(panel.getWidth(), panel.getHeight());
        panelHolder.setPosition(panel.getX(), panel.getY());
        panelBaseY = panelHolder.getY();
        // Children moved into the holder keep their place by switching to its local coordinates
        panel.setY(panel.getY() - panelHolder.getY());
        panelHolder.addActor(panel);
        Actor buttonLabel = rootGroup.findActor("BitmapFontLabel_3");
        buttonLabel.setY(buttonLabel.getY() - panelHolder.getY());
        panelHolder.addActor(buttonLabel);
        backButton = ActorHalo.findActor(rootGroup, "back", Touchable.enabled);
        backButton.setY(backButton.getY() - panelHolder.getY());
        backButtonX = backButton.getX();
        // Larger invisible touch target that forwards its scale to the back button
        backHitArea = new Actor() {
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                backButton.setScale(scaleX, scaleY);
            }
        };
        panelHolder.addActor(backButton);
        // The hit area is 30 wider and 30 taller than the button; resize centers it on the button,
        // which leaves 15 extra on each side.
        backHitArea.setSize(backButton.getWidth() + 30, backButton.getHeight() + 30);
        panelHolder.addActor(backHitArea);
        frame = rootGroup.findActor("tuceng_2");
        playButton = ActorHalo.findActor(rootGroup, "button_play", Touchable.enabled);
        optionsGroup = new Group();
        optionsGroup.setSize(720, 315);
        // Centered at (360, 459) with a width of 720, so the left edge falls at x 0 and the bottom
        // at 459 - 315 / 2 = 301.5. Only Y therefore needs converting when children move in.
        optionsGroup.setPosition(360, 459, Align.center);
        this.rootGroup.addActor(optionsGroup);

        drawCheckedIcons = new Actor[] {
                rootGroup.findActor("drawC"),
                rootGroup.findActor("blockC"),
                rootGroup.findActor("allfiveC")
        };
        drawNormalIcons = new Actor[] {
                rootGroup.findActor("drawN"),
                rootGroup.findActor("blockN"),
                rootGroup.findActor("allfiveN")
        };
        drawLabelIcons = new Actor[] {
                rootGroup.findActor("drawL"),
                rootGroup.findActor("blockL"),
                rootGroup.findActor("allfiveL")
        };
        drawTouchAreas = new Actor[drawCheckedIcons.length];

        for (int i = 0; i < drawTouchAreas.length; i++) {
            drawTouchAreas[i] = new Actor();
            // Each touch area is 5 narrower and 10 taller than its normal icon, and is centered on
            // the icon.
            drawTouchAreas[i].setSize(drawNormalIcons[i].getWidth() - 5, drawNormalIcons[i].getHeight() + 10);
            drawTouchAreas[i].setPosition(drawNormalIcons[i].getX(Align.center), drawCheckedIcons[i].getY(Align.center), Align.center);
            drawTouchAreas[i].setTouchable(Touchable.enabled);
            // The area was placed in rootGroup coordinates, so it is shifted by optionsGroup's Y
            // like the icons; e.g. an area at Y 400 ends up at local Y 98.5.
            drawTouchAreas[i].setY(drawTouchAreas[i].getY() - optionsGroup.getY());
            drawCheckedIcons[i].setY(drawCheckedIcons[i].getY() - optionsGroup.getY());
            drawNormalIcons[i].setY(drawNormalIcons[i].getY() - optionsGroup.getY());
            drawLabelIcons[i].setY(drawLabelIcons[i].getY() - optionsGroup.getY());
            // Added before its icons, so the icons draw on top of the touch area.
            optionsGroup.addActor(drawTouchAreas[i]);
            optionsGroup.addActor(drawCheckedIcons[i]);
            optionsGroup.addActor(drawNormalIcons[i]);
            optionsGroup.addActor(drawLabelIcons[i]);
        }

        scoreCheckedIcons = new Actor[] {
                rootGroup.findActor("50C"),
                rootGroup.findActor("100C"),
                rootGroup.findActor("150C")
        };
        scoreNormalIcons = new Actor[] {
                rootGroup.findActor("50N"),
                rootGroup.findActor("100N"),
                rootGroup.findActor("150N")
        };
        scoreLabelIcons = new Actor[] {
                rootGroup.findActor("50L"),
                rootGroup.findActor("100L"),
                rootGroup.findActor("150L")
        };
        // This row and the difficulty row below use the same sizing and conversion as the first
        // row.
        scoreTouchAreas = new Actor[scoreNormalIcons.length];

        for (int i = 0; i < scoreTouchAreas.length; i++) {
            scoreTouchAreas[i] = new Actor();
            scoreTouchAreas[i].setSize(scoreNormalIcons[i].getWidth() - 5, scoreNormalIcons[i].getHeight() + 10);
            scoreTouchAreas[i].setPosition(scoreNormalIcons[i].getX(Align.center), scoreNormalIcons[i].getY(Align.center), Align.center);
            scoreTouchAreas[i].setTouchable(Touchable.enabled);
            scoreTouchAreas[i].setY(scoreTouchAreas[i].getY() - optionsGroup.getY());
            scoreCheckedIcons[i].setY(scoreCheckedIcons[i].getY() - optionsGroup.getY());
            scoreNormalIcons[i].setY(scoreNormalIcons[i].getY() - optionsGroup.getY());
            scoreLabelIcons[i].setY(scoreLabelIcons[i].getY() - optionsGroup.getY());
            optionsGroup.addActor(scoreTouchAreas[i]);
            optionsGroup.addActor(scoreCheckedIcons[i]);
            optionsGroup.addActor(scoreNormalIcons[i]);
            optionsGroup.addActor(scoreLabelIcons[i]);
        }

        difficultyCheckedIcons = new Actor[] {
                rootGroup.findActor("easyC"),
                rootGroup.findActor("normalC"),
                rootGroup.findActor("hardC")
        };
        difficultyNormalIcons = new Actor[] {
                rootGroup.findActor("easyN"),
                rootGroup.findActor("normalN"),
                rootGroup.findActor("hardN")
        };
        difficultyLabelIcons = new Actor[] {
                rootGroup.findActor("easyL"),
                rootGroup.findActor("normalL"),
                rootGroup.findActor("hardL")
        };
        difficultyTouchAreas = new Actor[difficultyNormalIcons.length];

        for (int i = 0; i < difficultyTouchAreas.length; i++) {
            difficultyTouchAreas[i] = new Actor();
            difficultyTouchAreas[i].setSize(difficultyNormalIcons[i].getWidth() - 5, difficultyNormalIcons[i].getHeight() + 10);
            difficultyTouchAreas[i].setPosition(difficultyNormalIcons[i].getX(Align.center), difficultyNormalIcons[i].getY(Align.center), Align.center);
            difficultyTouchAreas[i].setTouchable(Touchable.enabled);
            difficultyTouchAreas[i].setY(difficultyTouchAreas[i].getY() - optionsGroup.getY());
            difficultyCheckedIcons[i].setY(difficultyCheckedIcons[i].getY() - optionsGroup.getY());
            difficultyNormalIcons[i].setY(difficultyNormalIcons[i].getY() - optionsGroup.getY());
            difficultyLabelIcons[i].setY(difficultyLabelIcons[i].getY() - optionsGroup.getY());
            optionsGroup.addActor(difficultyTouchAreas[i]);
            optionsGroup.addActor(difficultyCheckedIcons[i]);
            optionsGroup.addActor(difficultyNormalIcons[i]);
            optionsGroup.addActor(difficultyLabelIcons[i]);
        }

        // The three row headings move into optionsGroup as well, so that they travel with it when
        // resize re-centers the group.
        Actor seatsLabel = rootGroup.findActor("BitmapFontLabel_1");
        seatsLabel.setY(seatsLabel.getY() - optionsGroup.getY());
        optionsGroup.addActor(seatsLabel);
        Actor scoreLabel = rootGroup.findActor("BitmapFontLabel_1_0");
        scoreLabel.setY(scoreLabel.getY() - optionsGroup.getY());
        optionsGroup.addActor(scoreLabel);
        Actor difficultyLabel = rootGroup.findActor("BitmapFontLabel_1_0_0");
        difficultyLabel.setY(difficultyLabel.getY() - optionsGroup.getY());
        optionsGroup.addActor(difficultyLabel);

        // The dividers are converted the same way, so their gap to the rows stays fixed.
        Actor divider1 = rootGroup.findActor("xingzhuang_575_kaobei_0");
        divider1.setY(divider1.getY() - optionsGroup.getY());
        optionsGroup.addActor(divider1);
        Actor divider2 = rootGroup.findActor("xingzhuang_575_kaobei_0_0");
        divider2.setY(divider2.getY() - optionsGroup.getY());
        optionsGroup.addActor(divider2);

        // The info images stay in rootGroup and not in optionsGroup; resize positions them against
        // the frame in rootGroup coordinates.
        for (int i = 0; i < infoNames.length; i++) {
            infoImages[i] = new Image(Assets.dominoAtlas.findRegion(infoNames[i]));
            rootGroup.addActor(infoImages[i]);
        }

        // Both methods clear listeners before adding them, so calling them again does not stack
        // duplicate handlers. resize has to come after the moves above, because it reads
        // panelBaseY, backButtonX and the converted children.
        init();
        bindButtons();
        resize((int) Settings.worldWidth, (int) Settings.worldHeight);
        rootGroup.setTouchable(Touchable.enabled);
        shown = false;
    }

    private void init() {
        for (int i = 0; i < 3; i++) {
            drawTouchAreas[i].clearListeners();
            // A final copy of i, so that each listener keeps its own column instead of the loop
            // variable.
            final int index = i;
            drawTouchAreas[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Each branch passes its index through unchanged; e.g. the third area sets a
                    // seat count of 2 and shows infoImages[2].
                    if (index == 0) {
                        GameConfig.setSeatCount(0);
                        showInfo(index);
                    } else if (index == 1) {
                        GameConfig.setSeatCount(1);
                        showInfo(index);
                    } else {
                        GameConfig.setSeatCount(2);
                        showInfo(index);
                    }
                    highlightSelection(drawCheckedIcons, drawNormalIcons, drawLabelIcons, index);
                }
            });

            scoreTouchAreas[i].clearListeners();
            scoreTouchAreas[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Stores the column index 0..2 as passed, the same way as the other rows.
                    GameConfig.setTargetScore(index);
                    highlightSelection(scoreCheckedIcons, scoreNormalIcons, scoreLabelIcons, index);
                }
            });

            difficultyTouchAreas[i].clearListeners();
            difficultyTouchAreas[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    GameConfig.setHardLevel(index);
                    highlightSelection(difficultyCheckedIcons, difficultyNormalIcons, difficultyLabelIcons, index);
                }
            });
        }
    }

    /**
     * Expects arrays of exactly three entries. An index outside 0..2 matches no column, so every
     * column is drawn unselected.
     */
    private void highlightSelection(Actor[] checkedIcons, Actor[] normalIcons, Actor[] labelIcons, int selectedIndex) {
        for (int i = 0; i < 3; i++) {
            if (i == selectedIndex) {
                checkedIcons[i].setVisible(true);
                normalIcons[i].setVisible(false);
                labelIcons[i].setColor(0.61960787f, 0.3372549f, 0.05882353f, 1);
            } else {
                checkedIcons[i].setVisible(false);
                normalIcons[i].setVisible(true);
                labelIcons[i].setColor(0.67058825f, 0.7882353f, 1.0f, 1);
            }
        }
    }

    private void bindButtons() {
        backHitArea.clearListeners();
        // super.clicked runs first, so ScaleTouchListener handles the click before the hide. Any
        // scale it sets on backHitArea is copied to backButton by the setScale override in the
        // constructor.
        backHitArea.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
        playButton.clearListeners();
        playButton.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Reset before listener.onStart runs.
                GameConfig.gameOver = false;
                // seatCount + 1 turns the 0-based column into a 1-based value for logging; e.g.
                // column 0 logs 1.
                EventTracker.logClickIndexed(GameConfig.seatCount + 1, 2);
                EventTracker.logClickSettings();
                EventTracker.logClickStart(GameConfig.seatCount + 1);
                EventTracker.logTutorialStep(5);
                listener.onStart();
                // The hide is delayed by 1.1 s rather than run at once, so the dialog stays on
                // screen while onStart runs.
                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        hide();
                    }
                }, 1.1f);
                GameLogger.logUiShown("menuPage", "button", "startNew", GameData.dnaKey16);
            }
        });
    }

    /**
     * Runs when show's slide finishes. If slot 3 is disabled, it only adds a click listener to the
     * first info image that calls showNextPrompt later; if not, it calls showNextPrompt at once.
     */
    public void maybeShowTip() {
        if (!GameData.isSlotEnabled(3)) {
            infoImages[0].clearListeners();
            infoImages[0].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    showNextPrompt();
                }
            });
            return;
        }
        showNextPrompt();
    }

    public void showNextPrompt() {
        if (GameData.isSlotEnabled(4)){

        }
    }

    /**
     * Slides one full Settings.worldWidth to the left over 0.3 s. shown stays true until the slide ends
     * and the dialog is hidden.
     */
    public void hide() {
        // A sign of -1 gives a moveTo target of x = -Settings.worldWidth; e.g. -720 in a world 720
        // wide.
        hiddenOffset = -1;
        Action seq = Actions.sequence(
                Actions.moveTo(hiddenOffset * Settings.worldWidth, verticalOffset * Settings.worldHeight, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        setVisible(false);
                        shown = false;
                    }
                }));
        addAction(seq);
    }

    @Override
    public void resize(int width, int height) {
        // Half of Settings.heightOffset and half of Settings.widthOffset serve as the top and side
        // insets.
        float topInset = Settings.heightOffset / 2.0f;
        float sideInset = Settings.widthOffset / 2.0f;

        // For example, a heightOffset of 100 puts the holder 50 above its design Y.
        panelHolder.setY(panelBaseY + topInset);

        // The frame scales with the screen height but never shrinks below its design height
        float frameHeight = height / 1280f * 492f;
        // Example: a height of 1600 gives 615, while 1000 gives 384.4, which is raised to 492.
        if (frameHeight < 492f) {
            frameHeight = 492f;
        }
        frame.setHeight(frameHeight);
        // Puts the frame's top edge at the holder's bottom, so the frame hangs directly below the
        // panel.
        frame.setY(panelHolder.getY(), Align.top);
        // The bottom sits at 158 per 1280 of Settings.worldHeight, e.g. 1280 gives 158, minus the top
        // inset.
        playButton.setPosition(360, Settings.worldHeight / 1280f * 158f - topInset, Align.bottom);
        // Centers the options between the play button's top and the frame's bottom; e.g. a top of
        // 250 and a bottom of 700 give a center of 475. This needs the frame and play button
        // placed first, as above.
        optionsGroup.setY(playButton.getY(Align.top) + (frame.getY() - playButton.getY(Align.top)) / 2, Align.center);

        // The panel and frame stretch to the full world width and are centered again on x 360,
        // half of the 720 design width.
        panel.setWidth(Settings.worldWidth);
        panel.setX(360, Align.center);
        frame.setWidth(Settings.worldWidth);
        frame.setX(360, Align.center);
        // Each resize moves the back button left by half of Settings.widthOffset from its design
        // X.
        backButton.setX(backButtonX - sideInset);
        // Centered again after the button moves, so the larger hit area stays over it.
        backHitArea.setPosition(backButton.getX(Align.center), backButton.getY(Align.center), Align.center);
        background.setSize(Settings.worldWidth, Settings.worldHeight);
        // Starts at minus both insets, so its world-sized rectangle reaches past the design origin
        // on the left and at the bottom.
        background.setPosition(-1 * sideInset, -1 * topInset);

        for (int i = 0; i < infoNames.length; i++) {
            infoImages[i].setPosition(360, frame.getY(Align.center), Align.center);
            // After centering, only the last image (allfivesInfo) is moved down by 4.5.
            if (i == infoNames.length - 1) {
                infoImages[i].moveBy(0.0f, -4.5f);
            }
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * An index outside 0..2 hides all three images.
     */
    public void showInfo(int index) {
        for (int i = 0; i < infoNames.length; i++) {
            if (index == i) {
                infoImages[i].setVisible(true);
            } else {
                infoImages[i].setVisible(false);
            }
        }
    }

    /**
     * The saved GameData values are used directly as column indices 0..2, both in GameConfig and
     * in the highlight arrays, so saved values must stay in that range.
     */
    public void applySavedOptions() {
        int seats = GameData.getType();
        int score = GameData.getScore();
        int hard = GameData.getHard();
        GameConfig.setSeatCount(seats);
        GameConfig.setTargetScore(score);
        GameConfig.setHardLevel(hard);
        highlightSelection(drawCheckedIcons, drawNormalIcons, drawLabelIcons, seats);
        highlightSelection(scoreCheckedIcons, scoreNormalIcons, scoreLabelIcons, score);
        highlightSelection(difficultyCheckedIcons, difficultyNormalIcons, difficultyLabelIcons, hard);
        showInfo(seats);
        show(seats);
    }

    /**
     * Clears DominoGame.paused and marks the dialog shown at once. The dialog jumps one
     * Settings.worldWidth off to the right, is set to full alpha, slides to 0 over 0.3 s, then calls
     * maybeShowTip.
     */
    public void show(int index) {
        DominoGame.paused = false;
        setVisible(true);
        shown = true;

        // setX(0) runs first, then a 0.01 s moveTo jumps the dialog to x = worldWidth. The 0.3 s
        // slide therefore always starts at the right edge, wherever an earlier hide left it.
        hiddenOffset = 1;
        setX(0);
        Action seq = Actions.sequence(
                Actions.moveTo(hiddenOffset * Settings.worldWidth, verticalOffset * Settings.worldHeight, 0.01f),
                Actions.fadeIn(0.01f),
                Actions.moveTo(0, 0, 0.3f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        maybeShowTip();
                    }
                }));
        addAction(seq);
    }
}
