package com.welnenia.dominoes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.EventTracker;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.animation.AnimationQueue;
import com.welnenia.dominoes.animation.GroupSlideAnimation;
import com.welnenia.dominoes.animation.PopupAnimation;
import com.welnenia.dominoes.animation.ScoreAnimation;
import com.welnenia.dominoes.animation.SlideOutAnimation;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.board.BoardSection;
import com.welnenia.dominoes.board.BoardTile;
import com.welnenia.dominoes.board.DominoFace;
import com.welnenia.dominoes.board.DominoTile2;
import com.welnenia.dominoes.board.FrameSprites;
import com.welnenia.dominoes.board.Grayable;
import com.welnenia.dominoes.board.ScalableGroup;
import com.welnenia.dominoes.board.ScoreBadge;
import com.welnenia.dominoes.dialogs.BaseDialog;
import com.welnenia.dominoes.dialogs.BoneYard;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.dialogs.GameEndDialogNew;
import com.welnenia.dominoes.dialogs.HandEndDialogNew;
import com.welnenia.dominoes.dialogs.HandEndListener;
import com.welnenia.dominoes.dialogs.RateDialog;
import com.welnenia.dominoes.dialogs.ScoreViewDialog;
import com.welnenia.dominoes.dialogs.SettingDialogNew;
import com.welnenia.dominoes.dialogs.TipBaseDialog;
import com.welnenia.dominoes.dialogs.TipThreePageDialog;
import com.welnenia.dominoes.dialogs.TipTwoPageDialog;
import com.welnenia.dominoes.dialogs.UnlockDialog;
import com.welnenia.dominoes.handles.DominoTile;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.TileTracker;
import com.welnenia.dominoes.preferences.DiamondData;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.LevelRegistry;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.records.GameLog;
import com.welnenia.dominoes.records.MoveHistory;
import com.welnenia.dominoes.GameFunction.DominoNumber;
import com.welnenia.dominoes.geometry.AbTest;
import com.welnenia.dominoes.geometry.GridPoint;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.geometry.RandomUtil;
import com.welnenia.dominoes.geometry.LevelSetup;
import com.welnenia.dominoes.geometry.ActorHalo;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.json.JsonArray;
import com.welnenia.dominoes.json.JsonMap;
import com.welnenia.dominoes.widgets.DominoFlipGroup;
import com.welnenia.dominoes.widgets.ScorePopup;
import com.welnenia.dominoes.widgets.TitleBanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;
import org.freyja.libgdx.cocostudio.ui.util.StringUtil;

/**
 * stage, dialogStack, inputEnabled, title, game and the base showDialog are not declared here and
 * come from BaseScreen; inputEnabled is switched off while the opening delay and the end-of-game
 * banner run.
 */
public class GameScreen
        extends BaseScreen
        implements DesignListener {

    /**
     * Static, so it outlives the screen. placeConnectedTiles sets it when a previewed connection
     * gives a non-zero multiple of five, and the constructor is the only place in this class that
     * clears it.
     */
    public static boolean scoredFive;
    /**
     * True only in mode 2 (set by applyGameMode). When it is true, onTilePlaced turns the first
     * double laid into the spinner.
     */
    private boolean spinnerMode;
    /**
     * Index of the seat whose move it is, 0 for the human and 1 for the computer.
     * advanceTurn(true) adds one and wraps to 0 at GameConfig.playerCount.
     */
    private int turn;
    /**
     * Increments for every tile laid after the first, and onTilePlaced copies the value into that
     * tile's gridColumn, so gridColumn records the play order.
     */
    private int placeCounter;
    /**
     * Once a double has become the spinner this stays true, so later doubles are laid as ordinary
     * doubles; nothing in this class sets it back.
     */
    private boolean spinnerPlayed;
    // Track maximum X position and Y position
    private int maxX;
    /**
     * Vertical counterpart of maxX: layoutBoard sets it to maxX / aspectRatio, rounded.
     */
    private int maxY;
    /**
     * Lower corner of the grid box covered by laid tiles. layoutBoard recreates it and
     * expandBounds widens it, while fitBoardToView and computeTileOffset read it.
     */
    private GridPoint minPoint;
    /**
     * Badge showing the pip sum of the dragged tile while the board is empty. Any new badge
     * replaces the old one, and release or onCancel removes it.
     */
    private ScoreBadge hintActor;

    /**
     * Upper corner of the same grid box as minPoint.
     */
    private GridPoint maxPoint;
    /**
     * Board area width divided by height (maxBounds.x / maxBounds.y); layoutBoard divides maxX by
     * it to get maxY.
     */
    private float aspectRatio;
    float shadowOffset;
    /**
     * Group holding every board piece. fitBoardToView animates its origin, position and scale, so
     * board coordinates pass through it with localToStageCoordinates and stageToLocalCoordinates.
     */
    private ScalableGroup boardView;
    /**
     * Centre of the middle background. The board group is moved so the middle of the laid tiles
     * lands here, and it is the drop target offered for an opening tile.
     */
    private Vector2 boardCenter;
    /**
     * Size of one tile (265 × 130 scaled by tileScale). fitBoardToView treats tileSize.x / 4 as
     * one grid unit, and the hand layouts derive slot widths from it.
     */
    private Vector2 tileSize;
    /**
     * Space the board may fill: world width minus 10 and middle height minus 50. show resets it
     * from initialBounds.
     */
    private Vector2 maxBounds;
    private Vector2 initialBounds;
    /**
     * One group per seat: index 0 is the human's row at the bottom and index 1 the computer's row
     * under the title panel. Hand actors are added to these groups.
     */
    private Group[] playerGroups;
    private BoneYard boneYard;
    /**
     * Position, within the dragged tile's validMoves list, of the target the drag is nearest to.
     * updateTileSides highlights that entry and greys the rest.
     */
    private int lastTouchIndex;
    /**
     * Score bars read from the layout as pro_0 and pro_1; updateScoreBars sets their width from 0
     * to 198.
     */
    private Image[] progressBars;
    /**
     * Set by recordHandResult. From then on checkHandOutcome's click and popup handlers do
     * nothing, and saveGame stores only the scores plus the next hand number.
     */
    private boolean handFinished;
    /**
     * Set when a score reaches winScore. It picks the end-of-game hand dialog layout and makes
     * saveGame delete the save instead of writing one.
     */
    private boolean playerWon;
    private DesignDialogNew designDialog;
    private ScorePopup scorePopup;
    /**
     * Points each seat gained in the current hand. startGame creates it, countOpenPoints and
     * resolveBlockedWinner add to it, and recordHandResult appends it to GameConfig.placedTiles.
     */
    int[] handScores;
    private Label roundLabel;
    private Label targetLabel;
    private Group playerWords;
    private Label playerWordLabel;
    private Image playerWordBg;
    private Group opponentWords;
    private Label opponentWordLabel;
    private Image opponentWordBg;
    private Group titlePanel;
    private Image[] backgroundTop;
    private Image[] backgroundMiddle;
    private Image[] backgroundBottom;
    /**
     * Row ids of the design rows whose text contains "background". Index i matches
     * backgroundTop/Middle/Bottom[i], and onProgress shows the set whose id equals the selected
     * progress.
     */
    private int[] backgroundIds;
    /**
     * All 28 tiles, indexed by id. createTiles numbers them by lower then higher pip, so id 0 is
     * 0-0, id 6 is 0-6, id 7 is 1-1 and id 27 is 6-6.
     */
    public DominoTile[] tiles;
    /**
     * One TileTracker per seat; its history lists the tile ids held and count how many there are.
     * A hand is marked dirty when it passes, which advanceTurn uses to detect a blocked hand.
     */
    private TileTracker[] hands;
    private Group uiRoot;
    /**
     * Score that ends the game; applyGameMode finally copies it from GameConfig.targetScore.
     */
    private int winScore;
    /**
     * Pip value exposed at each open end, or -1 while a slot is empty. There are two slots, or
     * four in mode 2 where slots 2 and 3 are the spinner's side branches.
     */
    private int[] openEnds;
    /**
     * Board tile on which each open-end slot currently sits; kept parallel to openEnds by
     * onTilePlaced.
     */
    private int[] openTileIds;
    /**
     * Whether a seat with no move must draw; true in modes 0 and 2.
     */
    private boolean canPull;
    private DominoNumber tutorialHelper;
    /**
     * Tile ids not yet in any hand or on the board. createTiles adds all 28, dealing and drawing
     * remove from it, and createBoneYard shuffles what remains.
     */
    IntArray boneyardTiles = new IntArray();
    /**
     * Tiles dealt to each seat; applyGameMode lowers it to 5 when there are more than two players.
     */
    private int handSize = 7;
    /**
     * Moves for the seat in turn: each key is a tile id in that hand and each value lists the
     * board tile ids it may join. The single entry -1 means the board is empty and the tile opens
     * it. Hand tiles with no move get no key.
     */
    private ArrayMap<Integer, IntArray> validMoves = new ArrayMap<Integer, IntArray>();
    /**
     * Tile ids in the order they were laid, so index 0 is the opening tile and every parent comes
     * before its children; layoutBoard relies on that order.
     */
    private IntArray boardTiles = new IntArray();
    /**
     * Hand actors keyed by tile id: a draggable DominoTile2 for the human and a BoardSection for
     * the computer. Board pieces are not kept here; they are tiles[id].board.
     */
    private ArrayMap<Integer, Actor> actorsByTile = new ArrayMap<Integer, Actor>();
    private float[] tileScales = new float[]{1, 1};//playerGroups scales
    private Label[] scoreLabels = new Label[2];
    /**
     * Board pieces sorted by getMoveOffsetY and re-added to boardView in reverse order, which sets
     * their drawing order.
     */
    private ArrayList<BoardTile> placedActors = new ArrayList<BoardTile>();
    /**
     * Seconds since the last advanceTurn. After 3 s on the human's turn, render re-lays the hands
     * and shows "It's your turn!" once.
     */
    private float idleTimer = 0;
    /**
     * Seconds since the last advanceTurn. After 10 s on the human's turn with no move, render may
     * open the boneyard.
     */
    private float drawTimer = 0;
    /**
     * Set once the human has been prompted or is already acting, so the idle prompt in render is
     * not shown twice in one turn.
     */
    private boolean turnPrompted = false;

    /**
     * While true, no speech bubble is shown and hideWordBubbles does nothing. onTilePlaced sets it
     * after the spinner bubble, and it is cleared 4 s later or when a drag starts.
     */
    private boolean messageBlocked = false;
    /**
     * Set when countOpenPoints scores, so the hand-outcome check waits 0.5 s for the score popup.
     */
    private boolean scoredThisTurn = false;
    /**
     * Guards the end-of-hand score animation so recordHandResult runs at most once per hand, even
     * when onFinish fires more than once.
     */
    private boolean blockedRevealed = false;
    //there is different between phone and tablet
    private float tileScale = 1.0f;
    /**
     * Opening deal of each seat, turned into a string for the per-round hand log.
     */
    private Array<Integer> playerStartTiles = new Array<Integer>();
    private Array<Integer> opponentStartTiles = new Array<Integer>();
    /**
     * Scores at the start of the hand; recordHandResult subtracts them to log what each seat
     * gained.
     */
    int startScoreA = 0;
    int startScoreB = 0;
    /**
     * True right after the spinner is laid. The follow-up step then waits an extra 0.5 s
     * (runAfterDelay) before advancing so the spinner bubble can show.
     */
    private boolean spinnerLaid = false;
    private final float handScale = 0.5f;
    /**
     * Gates idleTimer and drawTimer in render. It is turned on 1.5 s after a hand starts and off
     * while a first-time tip dialog is open.
     */
    private boolean timersEnabled = false;
    /**
     * While true, showBoneyard only sets DominoGame.paused instead of opening. markFiveTip and
     * armPullDraw set it.
     */
    private boolean boneyardBlocked;
    /**
     * False while the human drags a tile, which stops render's idle re-layout from moving hand
     * tiles under the finger.
     */
    private boolean computerCanPlay;
    /**
     * Per-hand move record (tile, connection, score, number of options) that recordHandResult
     * logs.
     */
    private MoveHistory gameStats;
    /**
     * Per-hand record of tiles drawn from the boneyard and whether each matched an open end.
     */
    private GameLog moveStats;

    public GameScreen(DominoGame game) {
        super(game);
        scoredFive = false;
        title = "gameNew";
        tileScale = DominoGame.screenScale;
        boneyardBlocked = false;
        computerCanPlay = true;
        gameStats = new MoveHistory();
        moveStats = new GameLog();
        // loadLayout inside buildUi creates uiRoot, the labels, the bars and maxBounds, which show
        // and startGame need later.
        buildUi();
    }

    /**
     * Order matters: applyGameMode fixes handSize before createHands and clearTokens deal that
     * many tiles, and layoutHands needs the dealt actors.
     */
    private void startHand() {
        applyGameMode();
        createHands();
        clearTokens();
        layoutHands(false);
        // Round 1 picks the opener from the highest double; later rounds reuse
        // GameConfig.firstPlayer, which recordHandResult sets to the previous hand's winner.
        if (GameConfig.roundNumber == 1) {
            chooseFirstPlayer();
            if (GameConfig.debugMode) {
                LeagueUtil.incrementRound();
                EventTracker.logRoundAmount(LeagueUtil.getRoundNum());
            }
            GameLogger.roundNum = 0;
            GameLogger.timeUsed = 0;
            GameLogger.startTime = 0L;
            // Both timestamps start equal; endHand measures the game from startTime and
            // recordHandResult measures the hand from endTime.
            GameLogger.endTime = GameLogger.startTime = System.currentTimeMillis();
            GameData.setDnaPlayId(GameData.getDnaPlayId() + 1);
            GameLogger.logRoundResult(GameData.getDnaPlayKey(), GameConfig.seatCount, GameConfig.hardLevel);
        } else {
            turn = GameConfig.firstPlayer;
        }
        // Input stays off for 1.5 s while the deal settles. A bare Actor on the stage acts as the
        // timer, so the delay runs on the stage's act loop and the actor removes itself
        // afterwards.
        inputEnabled = false;
        Actor actor = new Actor();
        actor.clearActions();
        actor.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // false keeps turn unchanged, so the opener chosen above moves first.
                advanceTurn(false);
                inputEnabled = true;
                timersEnabled = true;
            }
        }), Actions.removeActor()));
        stage.addActor(actor);
        GameLogger.rankInplay = 0;
        GameLogger.addUser = 0;
        GameLogger.addComputer = 0;
        GameLogger.endTime = System.currentTimeMillis();
        GameLogger.roundNum++;
        String playerTiles = GameLogger.arrayToString(playerStartTiles);
        String opponentTiles = GameLogger.arrayToString(opponentStartTiles);
        String key = GameData.getDnaPlayKey();
        GameLogger.logRoundHands(key, GameConfig.seatCount, key + "-" + GameLogger.roundNum,
                GameLogger.roundNum, GameLogger.resultCode, playerTiles, opponentTiles);
        // Records which seat opened the hand for the round detail log.
        gameStats.setPlayer(turn);
        startScoreA = GameConfig.playerScores[0];
        startScoreB = GameConfig.playerScores[1];
    }

    private BoardTile lastTouchedActor = null;
    /**
     * Callbacks from the human's DominoTile2 during a drag: findTargets when it is picked up,
     * notifyMoved as the nearest target changes, then dropAt or onCancel, and release.
     */
    DominoTile2.TileCallback dragListener = new DominoTile2.TileCallback() {
        public float scale;

        @Override
        public ArrayMap<Integer, Vector2> findTargets(int tileId, int from) {
            computerCanPlay = false;
            turnPrompted = true;
            messageBlocked = false;
            hideWordBubbles();
            // true gives an 8-unit margin instead of 2, shrinking the board so targets near the
            // edges stay reachable.
            fitBoardToView(true);
            lastTouchIndex = from;

            // Only tiles listed in validMoves can be dragged to a target; greyed tiles fall
            // through to null.
            if (validMoves.containsKey(tileId)) {

                scale = actorsByTile.get(tileId).getY();

                ArrayMap<Integer, Vector2> targets = new ArrayMap<Integer, Vector2>();
                IntArray moves = validMoves.get(tileId);
                for (int i = 0; i < moves.size; i++) {
                    int connect = moves.get(i);
                    if (connect != -1) {
                        // In mode 2 the target board tiles are drawn in their grey state until the
                        // drag moves near one.
                        tiles[connect].board.setGrayed(GameConfig.seatCount == 2, true);

                        Vector2 p = new Vector2(tiles[connect].board.getX(Align.center),
                                tiles[connect].board.getY(Align.center));
                        // Targets are given in stage coordinates because the drag happens in stage
                        // space while board pieces sit inside the scaled boardView.
                        targets.put(moves.get(i), boardView.localToStageCoordinates(p));

                    } else {
                        targets.put(-1, new Vector2(boardCenter));
                    }

                }

                // The order is placeConnectedTiles (score and side effects), then updateTileSides
                // (focus the nearest target), then resetTileStates, which hides the glow on every
                // board tile.
                placeConnectedTiles(true, tileId);
                updateTileSides(true, tileId);
                // Raises the hand row above the board so the dragged tile is not drawn beneath
                // board pieces.
                playerGroups[turn].setZIndex(Integer.MAX_VALUE);
                resetTileStates();

                return targets;
            }
            return null;
        }

        @Override
        public void release() {
            for (int i = 0; i < boardTiles.size; i++) {
                BoardTile tile = tiles[boardTiles.get(i)].board;
                tile.setHighlight(-1);
                if (GameConfig.seatCount == 2) {
                    tile.onReset();
                    tile.removeEffect(true);
                } else {
                    tile.removeEffect(false);
                }

                if (hintActor != null) {
                    hintActor.remove();
                    hintActor = null;
                }
            }
        }

        @Override
        public void notifyMoved(int tileId, int from) {
            if (from != lastTouchIndex) {
                lastTouchIndex = from;
                updateTileSides(true, tileId);
            }
        }

        @Override
        public void onCancel() {
            computerCanPlay = true;
            highlightPlayable(false);
            if (hintActor != null) {
                hintActor.remove();
                hintActor = null;
            }
        }

        @Override
        public void dropAt(Vector2 vector, int tile, int from) {

            placeConnectedTiles(false, tile);
            computerCanPlay = true;

            EventTracker.logClickIndexed(GameConfig.seatCount + 1, 3);
            EventTracker.logClickPips(GameConfig.seatCount + 1);
            boardView.stageToLocalCoordinates(vector);

            tiles[tile].board.setPosition(vector.x, vector.y, Align.center);
            tiles[tile].board.setRotation(-90);
            // from indexes the move list, so the board tile being joined is the value at that
            // position.
            int connect = validMoves.get(tile).get(from);
            // Counts every option the human had before this move (all list entries summed) for the
            // move log.
            int moveNum = 0;
            if (validMoves != null) {
                for (IntArray ii : validMoves.values()) {
                    moveNum += ii.size;
                }
            }
            // Must run before the hand bookkeeping and layoutBoard, since it updates boardTiles,
            // links and open ends.
            onTilePlaced(tile, connect);
            hands[0].history.removeValue(tile);
            hands[0].count--;
            layoutHands(true);

            Actor act = new Actor();
            stage.addActor(act);
            //  Continue the turn once the placement animation is done
            ParallelAction action = Actions.sequence();
            action.addAction(Actions.delay(0.6F, Actions.run(new Runnable() {
                public void run() {
                    // In mode 2 this call both measures and awards points: countOpenPoints(false,
                    // 0) adds the sum to the score and returns it only when it is a multiple of
                    // five, so finishPullOrPass runs only after a scoring move.
                    if (GameConfig.seatCount == 2 && countOpenPoints(false, 0) > 0) {
                        finishPullOrPass(scoredThisTurn || spinnerLaid);
                        scoredThisTurn = false;
                        spinnerLaid = false;
                    } else if (spinnerLaid) {
                        runAfterDelay(new Runnable() {
                            @Override
                            public void run() {
                                advanceTurn(true);
                            }
                        });
                        spinnerLaid = false;
                    } else {
                        advanceTurn(true);
                    }
                }
            })));

            action.addAction(Actions.removeActor());

            act.clearActions();
            act.addAction(action);

            // The hand actor leaves its row; the tile is now shown by tiles[tile].board.
            actorsByTile.get(tile).remove();
            layoutBoard(true);
            // Greys every human hand tile until the human's next updateValidMoves ungreys the
            // playable ones.
            setHandTouchable(true);
            int score;
            // The logged score is the mode 2 preview sum when it is a multiple of five, otherwise
            // -1.
            if (GameConfig.seatCount != 2 || (score = countOpenPoints(true, connect)) % 5 != 0) {
                score = -1;
            }
            GameLogger.addUser++;
            gameStats.recordMove(tile, connect, score, moveNum);
            EventTracker.logTutorialStep(6);
            //tutorial part
            if (LevelSetup.isEasyMode) {
                if (LevelSetup.boardCount == 5 && LevelSetup.boardRow == 0 && connect == 2) {
                    LevelSetup.layoutB[0][6] = 16;
                }
                if (LevelSetup.mode == 1) {
                    int count = LevelSetup.boardCount;
                    if (count == 3) {
                        if (tile == 1 && LevelSetup.boardRow == 0) {
                            LevelSetup.boardRow = 1;
                        }
                    } else if (count == 4) {
                        if (tile == 14 && LevelSetup.boardRow == 0) {
                            LevelSetup.boardRow = 2;
                        }
                    } else if (count == 5 && tile != 21 && LevelSetup.boardRow == 1) {
                        LevelSetup.boardRow = 3;
                        LevelSetup.isEasyMode = false;
                    }
                    EventTracker.logAllfiveFirstDesignPath(LevelSetup.mode, LevelSetup.boardRow, tile);
                    if (LevelSetup.boardCount == 5) {
                        EventTracker.logAllfiveOption(LevelSetup.mode, LevelSetup.boardRow, 0, 0);
                    }
                    LevelSetup.boardCount++;
                    EventTracker.logAllfiveTotalTurn(LevelSetup.mode, LevelSetup.boardCount);
                } else if (tile != LevelSetup.extraPieces[LevelSetup.boardRow][LevelSetup.boardCount - 1]) {
                    LevelSetup.isEasyMode = false;
                    EventTracker.logAllfiveOption(LevelSetup.mode, LevelSetup.boardRow, -1,
                            LevelSetup.boardCount);
                } else {
                    EventTracker.logAllfiveOption(LevelSetup.mode, LevelSetup.boardRow, tile,
                            LevelSetup.boardCount);
                }
            } else if (LevelSetup.isTutorial && LevelSetup.mode == 1) {
                LevelSetup.boardCount++;
                EventTracker.logAllfiveTotalTurn(LevelSetup.mode, LevelSetup.boardCount);
            }

        }
    };
    Array<Integer> connectedTiles = new Array<Integer>();

    boolean acceptingInput = true;

    /**
     * b = true passes the turn to the next seat; false re-runs the current seat. It ends the hand
     * when needed, otherwise rebuilds validMoves and makes the seat play, draw or pass.
     * acceptingInput false makes the call do nothing.
     */
    private void advanceTurn(boolean b) {
        if (!acceptingInput) return;
        turnPrompted = false;
        idleTimer = 0;
        drawTimer = 0;
        DominoGame.unusedFlag = false;
        // True when the hand is over: the player is out of tiles or everybody has passed
        boolean bonyardEmpty = true;
        if (hands[turn].count > 0) {
            for (int i = 0; i < GameConfig.playerCount; i++) {
                if (!hands[i].dirty) {
                    bonyardEmpty = false;
                    break;
                }
            }
        }

        // onTurnPassed is a hook that runs before the seat changes when slot 5 is off and the mode
        // is not 2.
        if (b) {
            if (!GameData.isSlotEnabled(5) && GameConfig.seatCount != 2) {
                onTurnPassed();
            }
            turn++;
        }
        if (turn == GameConfig.playerCount) {
            turn = 0;
        }
        // The hand is over. Both branches score it the same way through resolveBlockedWinner(true)
        // and an AnimationQueue of banner, board slide-out and score animation; they differ only
        // in the banner type.
        if (bonyardEmpty) {
            setHandTouchable(true);
            ActorHalo.findActor(uiRoot, "middle_bg", Touchable.disabled).getX(Align.center);
            // With both hands dirty nobody can move, so the lighter hand wins; otherwise the mover
            // has emptied the hand.
            if (hands[0].dirty && hands[1].dirty) {
                DominoGame.unusedFlag = true;
                showMessage("Blocked! The player with the lightest hand\n(the number of dots on his dominoes)wins.");
                turnPrompted = true;
                int a = resolveBlockedWinner(true);
                AnimationQueue ded = new AnimationQueue() {
                };
                ded.addStep(new PopupAnimation(ded, stage, TitleBanner.blockType));
                ded.addStep(new SlideOutAnimation(ded, tiles, boardTiles, boardView));
                ded.addStep(new ScoreAnimation(ded, hands, actorsByTile, tiles, stage, progressBars, a) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!blockedRevealed) {
                            blockedRevealed = true;
                            // onFinish and the queue's click area can both end the animation;
                            // blockedRevealed lets the winner's round score be committed and
                            // recordHandResult run only once.
                            GameConfig.playerScores[a] = GameConfig.roundScores[a];
                            recordHandResult(a);
                        }
                    }

                    @Override
                    public void onComplete() {
                        GameConfig.playerScores[a] = GameConfig.roundScores[a];
                        scoreLabels[a].setText("" + GameConfig.playerScores[a]);
                        updateScoreBars(true, false);
                    }
                });
                ded.startCurrent();
                Actor clk = ded.getClickArea();
                // The click area is added so a tap can finish the animation early.
                stage.addActor(clk);
            } else {
                int a = resolveBlockedWinner(true);
                AnimationQueue ded = new AnimationQueue() {
                };
                ded.addStep(new PopupAnimation(ded, stage, TitleBanner.dominoType));
                ded.addStep(new SlideOutAnimation(ded, tiles, boardTiles, boardView));
                ded.addStep(new ScoreAnimation(ded, hands, actorsByTile, tiles, stage, progressBars, a) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!blockedRevealed) {
                            blockedRevealed = true;
                            GameConfig.playerScores[a] = GameConfig.roundScores[a];
                            recordHandResult(a);
                        }
                    }

                    @Override
                    public void onComplete() {
                        GameConfig.playerScores[a] = GameConfig.roundScores[a];
                        scoreLabels[a].setText("" + GameConfig.playerScores[a]);
                        updateScoreBars(true, false);
                    }
                });
                ded.startCurrent();
                Actor clk2 = ded.getClickArea();
                stage.addActor(clk2);
            }

            return;
        }
        // While the computer moves, the human's tiles stay grey.
        if (turn > 0) {
            setHandTouchable(true);
        }
        updateValidMoves();
        if (validMoves.size == 0) {
            // The human without a move draws when the mode allows it and tiles remain. Otherwise
            // the hand is marked dirty; in block mode, while GameData.isSlotEnabled(9) is false,
            // markPassAllowed runs and the turn is skipped without the message.
            if (turn == 0) {
                if (canPull && boneyardTiles.size > 0) {
                    showMessage("No valid moves.\nYou have to pull from the boneyard.");
                    turnPrompted = true;
                    showBoneyard();
                    return;
                }
                // pass
                hands[0].dirty = true;
                if (GameConfig.seatCount == 1 && !GameData.isSlotEnabled(9)) {
                    markPassAllowed();
                    skipTurnAfterDelay();
                } else {
                    skipTurnAfterDelay();
                    showMessage("No valid moves.\nYou have to skip your turn.");
                }

            } else if (canPull && boneyardTiles.size > 0) {
                showOpponentMessage("Your opponent is unable to place a valid\ntile and has to pull from the boneyard.");
                drawFromBoneyard();
            } else {
                hands[turn].dirty = true;
                showOpponentMessage("Your opponent has to skip his turn.");
                skipTurnAfterDelay();
            }
        } else {
            // A seat with a move is no longer marked as passed, so one pass followed by a play
            // does not count toward a blocked hand.
            hands[turn].dirty = false;
            if (turn > 0) {
                startComputerTurn();
            }
            if (turn == 0 && GameData.isEndAGame() && !GameData.isSlotEnabled(7)) {
                showSevenTip();
            }
        }

    }

    /**
     * Negative ids (empty open-end slots) are ignored; the five flags go straight to the board
     * piece's showPendingGlows.
     */
    private void setTileSides(int i, boolean open1, boolean open2, boolean open3, boolean open4, boolean open5) {
        if (i < 0) return;
        tiles[i].board.showPendingGlows(open1, open2, open3, open4, open5);
    }

    /**
     * The computer's draw loop. While it has no move and tiles remain, it draws a random boneyard
     * tile, animates it into the hand and, once the animation ends, rebuilds validMoves and calls
     * itself again. When a move appears or the boneyard is empty, it plays or passes after 0.2 s.
     */
    final void drawFromBoneyard() {
        if ((validMoves.size == 0) && boneyardTiles.size > 0) {
            int tile = boneyardTiles.get(RandomUtil.getRandom().nextInt(boneyardTiles.size));
            boneyardTiles.removeValue(tile);
            hands[turn].addTile(tile);
            Actor actor = null;

            if (turn == 0) {
                actor = new DominoTile2(tile, tiles[tile].pips, dragListener);//0 is human and other is computer
            } else if (turn == 1) {
                actor = new BoardSection();
            }

            boolean dual = false;
            if (actor != null) {
                actorsByTile.put(tile, actor);
                playerGroups[turn].addActor(actor);
                // The new actor stays hidden while the row is re-laid to make room; slideInActor
                // reveals it.
                actor.setVisible(false);

                final Actor drawn = actor;
                final Runnable afterShown = new Runnable() {
                    @Override
                    public void run() {
                        // Run only after the slide-in ends, so successive draws animate one after
                        // another.
                        updateValidMoves();
                        drawFromBoneyard();
                    }
                };
                if (turn == 1) {
                    // For the computer, the row is re-laid first, then a face image flies from
                    // mid-screen to the slot (showPlacementEffect), then the back slides in.
                    layoutOpponentHand(true, new Runnable() {
                        @Override
                        public void run() {
                            showPlacementEffect(drawn, new Runnable() {
                                @Override
                                public void run() {
                                    slideInActor(drawn, afterShown);
                                }
                            });
                        }
                    });
                } else {
                    layoutHumanHand(true, false, new Runnable() {
                        @Override
                        public void run() {
                            slideInActor(drawn, afterShown);
                        }
                    });
                }

            }
            // whether the drawn tile matches one of the open ends
            int[] pips = tiles[tile].pips;
            // dual is true when the drawn tile matches any open end. Empty slots hold -1, which no
            // pip equals.
            for (int i = 0; i < openEnds.length; i++) {
                if (pips[0] == openEnds[i] || pips[1] == openEnds[i]) {
                    dual = true;
                    break;
                }
            }

            GameLogger.rankInplay++;
            moveStats.addEntry(tile, "computer", dual);

        } else {
            Actor actor2 = new Actor();
            actor2.clearActions();
            actor2.addAction(Actions.sequence(Actions.delay(0.2F, Actions.run(new Runnable() {
                public void run() {
                    if (validMoves.size == 0) {
                        hands[turn].dirty = true;
                        advanceTurn(true);
                    } else {
                        hands[turn].dirty = false;
                        computerPlay();
                    }
                }
            })), Actions.removeActor()));
            stage.addActor(actor2);
        }

        // Rebuilds every tile's visuals and refreshes the boneyard view after each draw step.
        onStart();
    }

    /**
     * Picks and plays the computer's move. Each (tile, connection) option is rated with
     * countPoints, the list is sorted ascending by that rating, and the difficulty from
     * pickAiDifficulty picks an entry. The chosen tile is then animated from the hand to the board
     * and the turn continues 0.6 s after placement.
     */
    private void computerPlay() {
        // columns: tile id, score, extra score, connect id
        int[][] score = new int[100][4];
        int scored = -1;
        int tile;
        int connect;
        Iterator<ObjectMap.Entry<Integer, IntArray>> it = validMoves.iterator();
        // Full rating of every option needs GameConfig.soundEnabled and a non-empty board;
        // otherwise the shorter branch below rates one row per tile.
        if (GameConfig.soundEnabled && boardTiles.size >= 1) {
            int num = 0;
            while (it.hasNext()) {
                ObjectMap.Entry<Integer, IntArray> iit = it.next();
                for (int j = 0; j < validMoves.get(iit.key).size; j++) {
                    score[num][0] = iit.key;
                    score[num][1] = countPoints(iit.key, validMoves.get(iit.key).items[j]);
                    score[num][2] = 0;
                    score[num][3] = validMoves.get(iit.key).items[j];
                    num++;
                }
            }
            // Bubble sort, ascending by rating, so score[0] has the lowest countPoints value and
            // score[num - 1] the highest.
            for (int mm = 1; mm < num; mm++) {
                for (int nn = 0; nn < num - mm; nn++) {
                    if ((score[nn][1] + score[nn][2]) > (score[nn + 1][1] + score[nn + 1][2])) {
                        int[] temp = score[nn];
                        score[nn] = score[nn + 1];
                        score[nn + 1] = temp;
                    }
                }
            }

            Random random = new Random();
            int maxPoint = 0;
            // maxPoint is the triangular number num(num+1)/2, the total weight of the weighted
            // pick below.
            for (int i = 1; i <= num; i++) {
                maxPoint = maxPoint + i;
            }
            int point = random.nextInt(maxPoint);

            float scores = GameConfig.playerScores[0] - GameConfig.playerScores[1];
            int computerlevel = this.pickAiDifficulty(scores, winScore - GameConfig.playerScores[0],
                    winScore - GameConfig.playerScores[1]);

            // Level 1 picks any option uniformly, 2 takes score[0], 3 takes score[num - 1], and
            // any other value uses the weighted pick.
            if (computerlevel == 1) {
                Gdx.app.log("aiplay", "random");
                int ii = random.nextInt(num);
                tile = score[ii][0];
                connect = score[ii][3];
            } else if (computerlevel == 2) {
                Gdx.app.log("aiplay", "hard");
                tile = score[0][0];
                connect = score[0][3];
            } else if (computerlevel == 3) {
                Gdx.app.log("aiplay", "veryEasy");
                tile = score[num - 1][0];
                connect = score[num - 1][3];
            } else {
                Gdx.app.log("aiplay", "easy");
                connect = -1;
                tile = 0;
                int sum = 0;
                // weighted pick: better moves have larger weight
                for (int i = 1; i <= num; i++) {
                    sum = sum + i;
                    if (sum >= point) {
                        tile = score[i - 1][0];
                        connect = score[i - 1][3];
                        break;
                    }
                }
            }

            // Falls back to the tile's first listed connection if no connection was set above.
            if (connect == -1) {
                connect = validMoves.get(tile).items[0];
            }
        } else {
            Gdx.app.log("aiplay", "firstx");
            int num = 0;
            // One row per tile: the loop overwrites columns 1 and 3 for each connection, so the
            // row keeps the rating of the tile's last listed connection. The highest-rated tile is
            // then played on its first listed connection, which is -1 on an empty board.
            while (it.hasNext()) {
                ObjectMap.Entry<Integer, IntArray> iit = it.next();
                score[num][0] = iit.key;
                for (int j = 0; j < validMoves.get(iit.key).size; j++) {
                    score[num][1] = this.countPoints(iit.key, validMoves.get(iit.key).items[j]);
                    score[num][3] = validMoves.get(iit.key).items[j];
                    score[num][2] = 0;
                }
                num++;
            }
            for (int mm = 1; mm < num; mm++) {
                for (int nn = 0; nn < num - mm; nn++) {
                    if ((score[nn][1] + score[nn][2]) > (score[nn + 1][1] + score[nn + 1][2])) {
                        int[] temp = score[nn];
                        score[nn] = score[nn + 1];
                        score[nn + 1] = temp;
                    }
                }
            }
            tile = score[num - 1][0];
            connect = validMoves.get(tile).items[0];
        }
        // Counts every option the computer had, for the move log.
        int moveNum1 = 0;
        if (validMoves != null) {
            for (IntArray ii : validMoves.values()) {
                moveNum1 += ii.size;
            }
        }

        //turn animation
        Actor actor1 = actorsByTile.get(tile);
        actor1.clearActions();
        actor1.addAction(Actions.sequence(
                Actions.moveBy(0, 100, 0.2f),
                Actions.removeActor()
        ));
        Group gg = actor1.getParent();

        //show animation
        final DominoFace face = new DominoFace(tiles[tile].pips);
        face.setVisible(false);
        float scaleX = actor1.getWidth() / face.getHeight();
        float scaleY = actor1.getHeight() / face.getWidth();
        face.setOrigin(Align.center);
        face.setRotation(-90);
        face.setScale(scaleX, scaleY);
        face.setPosition(actor1.getX(Align.center),
                actor1.getY(Align.center) + 100, Align.center);
        gg.addActor(face);

        face.clearActions();
        setHandTouchable(true);
        final int turntile = tile;
        final int turnConnect = connect;
        // Sequence: show after 0.2 s, drop 230 px, pause 0.2 s, then hand the tile over to the
        // board.
        ParallelAction action1 = Actions.sequence(
                Actions.delay(0.2f, Actions.show()),
                Actions.moveBy(0, -230, 0.2f),
                Actions.delay(0.2f),
                Actions.run(new Runnable() {
                    public void run() {
                        // The face's centre is converted from hand space through stage space into
                        // board space so the board piece appears exactly where the face is.
                        Vector2 vector = face.getParent().localToStageCoordinates(
                                new Vector2(face.getX(Align.center), face.getY(Align.center)));
                        boardView.stageToLocalCoordinates(vector);
                        actorsByTile.removeKey(turntile);
                        if (tutorialHelper != null) {
                            throw null;
                        }
                        BoardTile board = tiles[turntile].board;
                        float ox = board.getOriginX();
                        float oy = board.getOriginY();
                        // The board piece starts at the face's scale divided by the board's own
                        // scale, so it looks the same size, then grows to 1 over 0.4 s. Its
                        // previous origin is restored after the centre-based rotation and scale
                        // are set.
                        board.setPosition(vector.x, vector.y, Align.center);
                        board.setOrigin(Align.center);
                        board.setRotation(-90);
                        board.setScale(face.getScaleX() / boardView.getScaleX(),
                                face.getScaleY() / boardView.getScaleY());
                        board.setOrigin(ox, oy);
                        board.addAction(Actions.scaleTo(1, 1, 0.4f));

                        onTilePlaced(turntile, turnConnect);
                        hands[turn].history.removeValue(turntile);
                        hands[turn].count--;
                        face.setVisible(false);
                        layoutBoard(true);
                        layoutHands(true);
                    }
                })
        );
        // Same follow-up as in dropAt: in mode 2 the call scores the open ends and, when it
        // scored, the hand outcome is checked; otherwise the turn advances, with a 0.5 s wait
        // after the spinner.
        action1.addAction(Actions.delay(0.6F, Actions.run(new Runnable() {
            public void run() {
                if (GameConfig.seatCount == 2 && countOpenPoints(false, 0) > 0) {
                    finishPullOrPass(scoredThisTurn || spinnerLaid);
                    scoredThisTurn = false;
                    spinnerLaid = false;
                } else if (spinnerLaid) {
                    runAfterDelay(new Runnable() {
                        @Override
                        public void run() {
                            advanceTurn(true);
                        }
                    });
                } else {
                    advanceTurn(true);
                }
            }
        })));
        action1.addAction(Actions.removeActor());
        face.addAction(action1);
        // Only the log value is computed here; the real score is awarded by the follow-up step
        // above.
        if (GameConfig.seatCount == 2) {
            int points = countOpenPoints(true, connect);
            if (points % 5 == 0) {
                scored = points;
            }
        }
        GameLogger.addComputer++;
        gameStats.recordMove(tile, connect, scored, moveNum1);
    }

    /**
     * Adds a board-domino image to the mover's hand group at the world's vertical middle, moves it
     * to 100 px above the actor while scaling it to the actor's size, runs task, then removes it.
     * The 100 px matches the starting offset of slideInActor.
     */
    final void showPlacementEffect(Actor actor, Runnable task) {
        TextureAtlas.AtlasRegion target = Assets.dominoAtlas.findRegion(DominoGame.themeName + "board-dominoes2");
        Image img = new Image(target);
        Group gg = playerGroups[turn];
        gg.addActor(img);
        img.setPosition(0, Settings.worldHeight / 2 - gg.getY(), Align.center);

        float x = actor.getX();
        float y = actor.getY();
        float scaleX = actor.getWidth() / img.getWidth();
        float scaleY = actor.getHeight() / img.getHeight();

        ParallelAction action = Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(x, y + 100, 0.2f),
                        Actions.scaleTo(scaleX, scaleY, 0.3f)
                )
        );

        if (task != null) {
            action.addAction(Actions.run(task));
        }
        action.addAction(Actions.fadeOut(0.01f));
        action.addAction(Actions.removeActor());
        img.addAction(action);
    }

    /**
     * Starts the actor 100 px higher, shows it and slides it down over 0.2 s, then runs task.
     */
    final void slideInActor(Actor actor, Runnable task) {
        actor.moveBy(0, 100);
        actor.clearActions();
        actor.addAction(Actions.sequence(
                Actions.show(),
                Actions.moveBy(0, -100, 0.2f),
                Actions.run(task)
        ));
    }

    // Shows the pip sum of the first tile in the middle of the board
    private void showTileFocus(int id, boolean allFive) {
        DominoTile tile = tiles[id];
        int sum = tile.pips[0] + tile.pips[1];
        if (hintActor != null) {
            hintActor.remove();
            hintActor = null;
        }
        float scale = DominoGame.screenScale;
        hintActor = new ScoreBadge(253.5f * scale, scale * 127.5f, allFive);
        if (sum != 0 && sum % 5 == 0 && GameConfig.seatCount == 2) {
            hintActor.setHighlighted(true);
        } else {
            hintActor.setHighlighted(false);
        }
        boardView.addActor(hintActor);
        hintActor.setOrigin(Align.center);
        hintActor.setPosition(boardView.getWidth() / 2,
                boardView.getHeight() / 2, Align.center);
        if (tile.isDouble()) {
            hintActor.setRotation(-90);
            hintActor.rotateLabel(90);
        } else {
            hintActor.setRotation(0);
            hintActor.rotateLabel(0);
        }
        hintActor.setNumber(sum);
    }

    /**
     * Recentres and rescales boardView so the laid tiles fit the board area. move = true (during a
     * drag) adds 8 grid units of margin instead of 2 and shortens the animation to 60%.
     */
    private void fitBoardToView(boolean move) {
        int end = boardTiles.size;

        for (int ix = 0; ix < end; ix++) {
            DominoTile tile = tiles[boardTiles.get(ix)];
            expandBounds(tile.leftSeat);
            expandBounds(tile.rightSeat);
        }

        // center of the laid tiles, in grid units
        float widthTiles = (minPoint.col + maxPoint.col) / 2f;
        float heightTiles = (minPoint.row + maxPoint.row) / 2f;
        System.out.println("cccccccccccccc: minPoint.x: " + minPoint.col + " minPoint.y: " + minPoint.row + " maxPoint.x: " + maxPoint.col + " maxPoint.y: " + maxPoint.row);
        float scale = widthTiles * tileSize.x / 4f;
        float ox = heightTiles * tileSize.x / 4f;
        float oldX = boardView.getOriginX();
        float oldY = boardView.getOriginY();
        float currentX = boardView.getX();
        float currentY = boardView.getY();
        boardView.setOrigin(scale, ox);
        // Changing the origin of a scaled group shifts where it is drawn, so the position is
        // corrected by (newOrigin − oldOrigin) × (1 − current scale) to keep the picture still
        // before animating.
        boardView.setPosition(currentX - (scale - oldX) * (1 - boardView.getScaleX()),
                currentY - (ox - oldY) * (1 - boardView.getScaleY()));
        // Target position that puts the board's midpoint on boardCenter.
        float newX = boardCenter.x - scale;
        float newY = boardCenter.y - ox;
        float time = GameConfig.animationSpeed * 1.5f + 0.1f;

        // Space in grid units, using the smaller bound when the area is wider than tall. Example:
        // maxBounds 700×900, tileScale 1, one opening non-double (columns −1..1, one row): width
        // (600 / 265 × 4) / 4 ≈ 2.26, height (800 / 265 × 4) / 2 ≈ 6.04, minimum 2.26, capped
        // below to 0.8.
        float scaleWidth = (maxBounds.x - 100) / tileSize.x * 4;
        if (maxBounds.x > maxBounds.y) {
            scaleWidth = (maxBounds.y - 100) / tileSize.x * 4;
        }
        int mapWidthTiles = maxPoint.col - minPoint.col + (move ? 8 : 2);
        scaleWidth = scaleWidth / mapWidthTiles;

        float scaleHeight = (maxBounds.y - 100) / tileSize.x * 4;
        int mapHeightTiles = maxPoint.row - minPoint.row + (move ? 8 : 2);
        scaleHeight = scaleHeight / mapHeightTiles;

        float finalScale = Math.min(scaleWidth, scaleHeight);
        // Settings.gameScale receives the fitted value before the boost and the 0.8 cap below.
        Settings.gameScale = finalScale;
        System.out.println("scale  x=" + scaleWidth + " y=" + scaleHeight + " maxX:" + maxX + " maxY:" + maxY + " maxP:" + maxPoint + " minP:" + minPoint);
        // Fits below 0.5 are enlarged by 10%, and no fit may exceed 0.8.
        if (finalScale < 0.5) {
            finalScale = (float) (finalScale * 1.1);
        }
        if (finalScale > 0.8f) {
            finalScale = 0.8f;
        }
        // Clears pending move and scale actions so a new fit does not mix with one still running.
        boardView.getActions().clear();
        boardView.addAction(Actions.moveTo(newX, newY, move ? time * 0.6f : time, Interpolation.pow4Out));
        boardView.addAction(Actions.scaleTo(finalScale, finalScale, move ? time * 0.6f : time, Interpolation.pow4Out));
    }

    final void flashActor(Actor actor, Runnable task) {
        actor.clearActions();
        actor.addAction(Actions.sequence(
                Actions.fadeOut(0.01f),
                Actions.delay(0.3f),
                Actions.fadeIn(0.01f),
                Actions.delay(0.7f),
                Actions.run(task)
        ));
    }

    // Turns the placement direction by 90 degrees when the line would leave the allowed area
    private GridPoint computeTileOffset(GridPoint point, GridPoint point1, int branch, boolean animate) {
        if (animate) {
            return point;
        }
        GridPoint point2 = new GridPoint(point1.col + point.col * branch,
                point1.row + point.row * branch);

        if (!(point2.col < minPoint.col && isOutOfBounds(point2.col, maxPoint.col, maxX))
                && !(point2.col > maxPoint.col && isOutOfBounds(minPoint.col, point2.col, maxX))
                && !(point2.row < minPoint.row && isOutOfBounds(point2.row, maxPoint.row, maxY))
                && !(point2.row > maxPoint.row && isOutOfBounds(minPoint.row, point2.row, maxY))) {
            return point;
        }

        // A horizontal step becomes vertical and a vertical one horizontal, with the sign chosen
        // from the current position. Example: point (2,0) from point1 (15,3), box columns −5..15
        // and maxX 20: point2.col 17 gives 5 + 17 = 22 > 20, so (0,−2) is returned.
        if (point.row == 0) {
            if (((point1.row > 0) && (point.col < 0))
                    || ((point1.row < 0) && (point.col > 0))) {
                return new GridPoint(0, point.col);
            }
            return new GridPoint(0, -point.col);
        } else {
            if (((point1.col > 0) && (point.row > 0))
                    || ((point1.col < 0) && (point.row < 0))) {
                return new GridPoint(-point.row, 0);
            }
            return new GridPoint(point.row, 0);
        }

    }

    // Rates a computer move: playable follow-ups and, in all-five mode, reachable multiples of five
    private int countPoints(int i, int connect1) {
        int num1 = tiles[i].pips[0];
        int num2 = tiles[i].pips[1];
        int turnLength = openTileIds.length;
        int[] usePip = new int[turnLength];
        int[] usePipId = new int[openTileIds.length];
        Gdx.app.log("aiplay", "card id" + i);
        Gdx.app.log("aiplay", "connect id" + connect1);
        // usePip/usePipId describe the open ends after the move. The first slot sitting on
        // connect1 whose pip matches the tile gets the tile's other pip, and every other slot is
        // copied.
        if (connect1 != -1) {
            boolean ifFirst = false;
            for (int b = 0; b < openTileIds.length; b++) {
                if (ifFirst) {
                    usePip[b] = openEnds[b];
                    usePipId[b] = openTileIds[b];
                } else if (openTileIds[b] == connect1) {
                    if (num1 == openEnds[b]) {
                        usePip[b] = num2;
                        usePipId[b] = i;
                        ifFirst = true;
                    } else if (num2 != openEnds[b]) {
                        usePip[b] = openEnds[b];
                        usePipId[b] = openTileIds[b];
                    } else {
                        usePip[b] = num1;
                        usePipId[b] = i;
                        ifFirst = true;
                    }
                } else {
                    usePip[b] = openEnds[b];
                    usePipId[b] = openTileIds[b];
                }
            }
        } else {
            // Opening move: the tile's two pips become the first two ends, and in mode 2 a double
            // also fills the side slots when they are empty.
            for (int n = 0; n < 2; n++) {
                usePip[n] = tiles[i].pips[n];
                usePipId[n] = i;
            }
            if (openTileIds.length > 2) {
                if (openEnds[2] == -1 && tiles[i].isDouble()) {
                    usePip[2] = tiles[i].pips[0];
                    usePip[3] = tiles[i].pips[0];
                } else {
                    usePip[2] = openEnds[2];
                    usePip[3] = openEnds[3];
                }
            }
        }

        boolean spineer = false;
        // A double laid while the side slots are empty would become the spinner; spineer then
        // keeps slots 2 and 3 out of the sum.
        if (openEnds.length == 4 && openEnds[2] == -1 && tiles[i].isDouble()) {
            usePip[2] = tiles[i].pips[0];
            usePipId[2] = i;
            usePip[3] = tiles[i].pips[0];
            usePipId[3] = i;
            spineer = true;
        }

        //point calculation
        int countPoint = 0;
        // Only mode 2 sums pips. Side slots on the spinner and empty slots add 0, and a double's
        // end counts twice on connected moves. Example: ends 4 and 3, playing 3-6 on the 3 gives
        // ends 4 and 6, sum 10, so value starts at −2.
        for (int b = 0; b < openEnds.length; b++) {
            Gdx.app.log("aiplay", "card useNum" + usePip[b]);
            if (GameConfig.seatCount == 2 && usePipId[b] != -1) {
                if (b > 1 && (tiles[usePipId[b]].flipped || spineer) || usePip[b] == -1) {
                    countPoint = countPoint + 0;
                } else {
                    countPoint = countPoint + usePip[b];
                    if (connect1 != -1 && tiles[usePipId[b]].isDouble()) {
                        countPoint = countPoint + usePip[b];
                    }
                }
            }

            Gdx.app.log("aiplay", "card allfiveNum" + b + countPoint);
        }
        int value;
        if (countPoint % 5 == 0) {
            value = 0 - countPoint / 5;
        } else {
            value = 0;
        }
        Gdx.app.log("aiplay", "card allfiveNum" + countPoint);

        ArrayList<Integer> countValues = new ArrayList<Integer>();
        // Each human tile matching any resulting end adds one and stops at its first match (l is
        // pushed past the end). In the example, a human 4-1 raises −2 to −1.
        for (int k = 0; k < hands[0].history.size; k++) {
            for (int l = 0; l < openEnds.length; l++) {
                int nn;
                int handTile = hands[0].history.items[k];
                if (tiles[handTile].pips[0] != usePip[l] && tiles[handTile].pips[1] != usePip[l]) {
                    nn = -1;
                } else {
                    value++;
                    l = openEnds.length;
                    Gdx.app.log("aiplay", "card idcanuse" + handTile);
                    nn = handTile;
                }
                // A human double that could answer counts extra when many board tiles already show
                // its pip; ids 18 and up are the doubles from 3-3 up (18, 22, 25, 27) in
                // createTiles order.
                if (nn != -1 && tiles[nn].isDouble()) {
                    int useSkipDouble = 0;
                    for (int m = 0; m < boardTiles.size; m++) {
                        if (tiles[boardTiles.get(m)].pips[0] == tiles[nn].pips[0] || tiles[boardTiles.get(m)].pips[1] == tiles[nn].pips[0]) {
                            useSkipDouble++;
                        }
                    }

                    if (connect1 != -1) {
                        if (useSkipDouble > 5 && nn >= 18) {
                            value = value + 2;
                        } else if (useSkipDouble > 3 && nn >= 18) {
                            value++;
                        } else if (useSkipDouble > 5) {
                            value++;
                        }
                    }
                }

                if (nn != -1 && GameConfig.seatCount == 2) {
                    int num2_1 = tiles[nn].pips[0];
                    int num2_2 = tiles[nn].pips[1];
                    Gdx.app.log("aiplay", "allfive" + countPoint);

                    // Estimates the sum after the human answers with nn: each matching slot swaps
                    // its counted pip for nn's other pip. In the example, 4-1 on the 4 gives 10 −
                    // 4 + 1 = 7, not a multiple of five, so nothing is recorded.
                    int all = countPoint;

                    for (int p = 0; p < turnLength; p++) {
                        if (num2_1 == num2_2 && num2_1 == usePip[p]) {
                            all = all - num2_1 + num2_2 * 2;
                        } else if (num2_1 == usePip[p]) {
                            if (p <= 1 || !tiles[usePipId[p]].flipped) {
                                int rest = all - num2_1;
                                if (tiles[usePipId[p]].isDouble()) {
                                    rest -= num2_1;
                                }
                                all = rest + num2_2;
                                if (num2_1 != num2_2) {
                                    continue;
                                }
                            }
                            all += num2_2;
                        } else if (num2_2 == usePip[p]) {
                            if (p <= 1 || !tiles[usePipId[p]].flipped) {
                                int rest = all - num2_2;
                                if (tiles[usePipId[p]].isDouble()) {
                                    rest -= num2_2;
                                }
                                all = rest + num2_1;
                                if (num2_1 != num2_2) {
                                    continue;
                                }
                            }
                            all += num2_1;
                        }
                    }

                    Gdx.app.log("aiplay", "useallfive" + all);
                    if (all % 5 == 0) {
                        countValues.add(all);
                    }
                }
            }
        }
        int table = 0;
        if (countValues.size() > 0) {
            for (int j = 0; j < countValues.size(); j++) {
                if (countValues.get(j) > table) {
                    table = countValues.get(j);
                }
            }
        }

        // Outside mode 2 the reply estimate never counts.
        if (GameConfig.seatCount != 2) table = 0;

        Gdx.app.log("aiplay", "card allFivescore" + table);
        if (connect1 != -1) {
            value = value + table / 5;
        }
        Gdx.app.log("aiplay", "card score" + value);
        return value;
    }

    /**
     * Rounds to the nearest five, with remainders of 3 and 4 going up: 12 becomes 10, 13 becomes
     * 15 and 23 becomes 25.
     */
    private int roundToFive(int i) {
        int n = i % 5;
        int q = i / 5;
        return (n >= 3 ? q + 1 : q) * 5;
    }

    /**
     * Draws the joining effect on board tile connected for laying tileId there, passing score for
     * the label. For a double the free side comes from getOpenSide or getBoardSide and is remapped
     * by the double's direction into a side index and a rotation (−90, 90, 0 or 180). For a
     * non-double, side 1 is used when tileId shares connected's pips[0] and side 0 otherwise.
     */
    private void orientTile(int score, int tileId, int connected, final boolean animate) {

        DominoTile tile1 = tiles[tileId];
        final DominoTile tile2 = tiles[connected];
        final GridPoint rightSeat = tile2.rightSeat;
        final GridPoint leftSeat = tile2.leftSeat;
        final BoardTile board = tile2.board;

        boolean tile1d = tile1.isDouble();
        boolean connectd = tile2.isDouble();
        if (connectd) {
            int tileside;

            // A spinner that already has two links is placing a side branch, so getOpenSide
            // predicts where that branch goes; otherwise the first free side is used.
            if (tile2.flipped && tile2.gridRow == 2) {
                tileside = getOpenSide(connected);
            } else {
                tileside = getBoardSide(connected);
            }

            // Equal columns mean the double stands vertically; its seats' row order then picks the
            // mapping, and equal rows are handled in the horizontal branch. Example: horizontal
            // with rightSeat.col > leftSeat.col and side 2 gives effect side 2 at rotation 0.
            if (rightSeat.col == leftSeat.col) {
                if (rightSeat.row > leftSeat.row) {
                    if (tileside == 0) {
                        board.showEffect(score, 3, tile1d, animate);
                        board.updateEffect(animate, -90f);
                    } else if (tileside == 1) {
                        board.showEffect(score, 2, tile1d, animate);
                        board.updateEffect(animate, -90f);
                    } else if (tileside == 2) {
                        board.showEffect(score, 0, tile1d, animate);
                        board.updateEffect(animate, -90f);
                    } else if (tileside == 3) {
                        board.showEffect(score, 1, tile1d, animate);
                        board.updateEffect(animate, -90f);
                    }
                } else {
                    if (tileside == 0) {
                        board.showEffect(score, 2, tile1d, animate);
                        board.updateEffect(animate, 90f);
                    } else if (tileside == 1) {
                        board.showEffect(score, 3, tile1d, animate);
                        board.updateEffect(animate, 90f);
                    } else if (tileside == 2) {
                        board.showEffect(score, 1, tile1d, animate);
                        board.updateEffect(animate, 90f);
                    } else if (tileside == 3) {
                        board.showEffect(score, 0, tile1d, animate);
                        board.updateEffect(animate, 90f);
                    }
                }
            } else {
                if (rightSeat.col > leftSeat.col) {
                    if (tileside == 0) {
                        board.showEffect(score, 0, tile1d, animate);
                        board.updateEffect(animate, 0f);
                    } else if (tileside == 1) {
                        board.showEffect(score, 1, tile1d, animate);
                        board.updateEffect(animate, 0f);
                    } else if (tileside == 2) {
                        board.showEffect(score, 2, tile1d, animate);
                        board.updateEffect(animate, 0f);
                    } else if (tileside == 3) {
                        board.showEffect(score, 3, tile1d, animate);
                        board.updateEffect(animate, 0f);
                    }
                } else {
                    if (tileside == 0) {
                        board.showEffect(score, 1, tile1d, animate);
                        board.updateEffect(animate, 180f);
                    } else if (tileside == 1) {
                        board.showEffect(score, 0, tile1d, animate);
                        board.updateEffect(animate, 180f);
                    } else if (tileside == 2) {
                        board.showEffect(score, 3, tile1d, animate);
                        board.updateEffect(animate, 180f);
                    } else if (tileside == 3) {
                        board.showEffect(score, 2, tile1d, animate);
                        board.updateEffect(animate, 180f);
                    }
                }
            }
        } else {
            float scaleX = 0;
            float scaleY = 0;
            if (tile1.pips[0] == tile2.pips[0] || tile1.pips[1] == tile2.pips[0]) {

                if (rightSeat.col == leftSeat.col) {
                    if (rightSeat.row <= leftSeat.row) {
                        scaleX = 90;
                    } else {
                        scaleX = -90;
                    }
                    board.showEffect(score, 1, tile1d, animate);
                    board.updateEffect(animate, scaleX);

                } else if (rightSeat.row == leftSeat.row) {
                    if (rightSeat.col < leftSeat.col) {
                        scaleY = 180;
                    } else {
                        scaleY = 0;
                    }
                    board.showEffect(score, 1, tile1d, animate);
                    board.updateEffect(animate, scaleY);
                }
            } else {
                if (rightSeat.col == leftSeat.col) {
                    if (rightSeat.row <= leftSeat.row) {
                        scaleX = 90;
                    } else {
                        scaleX = -90;
                    }
                    board.showEffect(score, 0, tile1d, animate);
                    board.updateEffect(animate, scaleX);

                } else if (rightSeat.row == leftSeat.row) {
                    if (rightSeat.col < leftSeat.col) {
                        scaleY = 180;
                    } else {
                        scaleY = 0;
                    }
                    board.showEffect(score, 0, tile1d, animate);
                    board.updateEffect(animate, scaleY);
                }
            }
        }
    }

    /**
     * Rebuilds validMoves for the seat in turn. A board double accepts a tile carrying its pip
     * while it has fewer than 2 links (fewer than 4 for the spinner); a non-double accepts a tile
     * matching its free, unlinked pip while it has fewer than 2 links. Each board tile is listed
     * at most once per hand tile.
     */
    final void updateValidMoves() {
        //valid moves: which tiles can match pips with board tiles
        validMoves.clear();
        int boardTurns = boardTiles.size;

        for (int i = 0; i < hands[turn].count; i++) {
            int id = hands[turn].history.items[i];
            IntArray moves = new IntArray();
            if (boardTurns == 0) {
                //first turn can be any tile
                moves.add(-1);
            } else {
                for (int j = 0; j < boardTurns; j++) {
                    if (tiles[boardTiles.items[j]].isDouble()) {
                        DominoTile boardTile = tiles[boardTiles.items[j]];
                        // gridRow counts a tile's links: the opening tile starts at 0, every other
                        // at 1 for its parent, and each tile laid against it adds one.
                        if ((boardTile.flipped && boardTile.gridRow < 4) || boardTile.gridRow < 2) {
                            if (boardTile.pips[0] == tiles[id].pips[0] ||
                                    boardTile.pips[0] == tiles[id].pips[1]) {
                                moves.add(boardTiles.items[j]);
                            }
                        }
                    } else if (tiles[boardTiles.items[j]].gridRow < 2) {
                        for (int k = 0; k < 2; k++) {
                            if ((tiles[boardTiles.items[j]].pips[k] == tiles[id].pips[0] ||
                                    tiles[boardTiles.items[j]].pips[k] == tiles[id].pips[1])
                                    && !tiles[boardTiles.items[j]].linkedValues.containsValue(tiles[boardTiles.items[j]].pips[k], true)) {
                                moves.add(boardTiles.items[j]);
                                break;
                            }
                        }
                    }
                }
            }

            if (moves.size > 0) {
                if (!validMoves.containsKey(id)) {
                    validMoves.put(id, moves);
                }
                if (turn == 0) {
                    ((Grayable) actorsByTile.get(id)).setGrayed(false);
                }

            } else if (turn == 0) {
                ((Grayable) actorsByTile.get(id)).setGrayed(true);
            }
            // In mode 2, human tiles that can make a multiple of five show a hint marker.
            if (GameConfig.seatCount == 2 && turn == 0) {
                if (hasFiveScoring(id)) {
                    ((DominoTile2) actorsByTile.get(id)).showHint();
                } else {
                    ((DominoTile2) actorsByTile.get(id)).hideHint();
                }
            }
        }

    }

    /**
     * Bar width is score × 198 / target, capped at 198 and raised to 10 for small positive scores
     * so a non-zero score is visible. Example: target 150 and score 5 give 6.6, shown as 10. A bar
     * is hidden while its width is 0.
     */
    private void updateScoreBars(boolean animated, boolean resetLabelZero) {

        float targetScore1 = GameConfig.playerScores[0] * 198f / GameConfig.targetScore;
        float targetScore2 = GameConfig.playerScores[1] * 198f / GameConfig.targetScore;
        if (targetScore2 > 198) {
            targetScore2 = 198;
        } else if (targetScore2 > 0 && targetScore2 <= 10) {
            targetScore2 = 10;
        }
        if (targetScore1 > 198) {
            targetScore1 = 198;
        } else if (targetScore1 > 0 && targetScore1 <= 10) {
            targetScore1 = 10;
        }
        if (animated) {
            progressBars[0].clearActions();
            progressBars[1].clearActions();
            progressBars[0].addAction(Actions.sizeTo(targetScore1, progressBars[0].getHeight(), 0.2f));
            progressBars[1].addAction(Actions.sizeTo(targetScore2, progressBars[1].getHeight(), 0.2f));
        } else {
            progressBars[0].setWidth(targetScore1);
            progressBars[1].setWidth(targetScore2);
        }
        progressBars[0].setVisible(targetScore1 > 0);
        progressBars[1].setVisible(targetScore2 > 0);
    }

    /**
     * Only GameConfig.hardLevel decides: Easy gives 3 (computerPlay takes the highest-rated
     * entry), Normal gives 1 (uniform random), anything else gives 2 (the lowest-rated entry).
     */
    private int pickAiDifficulty(float scoreDiff, float remainingScore0, float remainingScore1) {
        if (GameConfig.hardLevel == GameConfig.HardLevel.Easy) {
            return 3;
        } else if (GameConfig.hardLevel == GameConfig.HardLevel.Normal) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Sets canPull and spinnerMode by mode; the per-mode winScore values are replaced at the end
     * by GameConfig.targetScore.
     */
    private void applyGameMode() {
        if (GameConfig.playerCount > 2) {
            handSize = 5;
        }
        if (GameConfig.seatCount == 0) {
            winScore = 100;
            canPull = true;
            spinnerMode = false;

        } else if (GameConfig.seatCount == 1) {
            winScore = 100;
            canPull = false;
            spinnerMode = false;

        } else if (GameConfig.seatCount == 2) {
            winScore = 150;
            spinnerMode = true;
            canPull = true;
        }
        winScore = GameConfig.targetScore;

    }

    // Sum of the open ends; when not testing, scores it if it is a multiple of five
    private int countOpenPoints(boolean test, int startPointId) {
        int tileCount = boardTiles.size;
        if (tileCount == 0) return 0;

        ArrayList<BoardTile> edgeLayout = new ArrayList<BoardTile>();
        int boardPoints = 0;

        for (int j = 0; j < tileCount; j++) {
            DominoTile tile = tiles[boardTiles.get(j)];
            // A lone opening tile counts both pips. It assigns rather than adds, which works
            // because boardTiles[0] is visited first; this branch ignores startPointId.
            if (tile.gridRow == 0) {
                boardPoints = tile.pips[1] + tile.pips[0];
                edgeLayout.add(tile.board);
            } else if (tile.gridRow <= 1 && (!test || tile.tileId != startPointId)) {
                edgeLayout.add(tile.board);
                if (tile.isDouble()) {
                    boardPoints += tile.pips[0] + tile.pips[1];
                } else {
                    boardPoints += !tile.linkedValues.containsValue(Integer.valueOf(tile.pips[0]), true)
                            ? tile.pips[0] : tile.pips[1];
                }
            }
        }

        if (test) {
            return boardPoints;
        }
        int multiple5 = boardPoints % 5;

        EventTracker.skipLog(multiple5 == 0 && boardPoints > 0);
        if (multiple5 == 0 && boardPoints > 0) {
            for (int j = 0; j < edgeLayout.size(); j++) {
                edgeLayout.get(j).addFrameAnimation();
            }
            // Pauses play and holds back the boneyard unless the tip slot 12 is already enabled.
            markFiveTip();

            GameConfig.playerScores[turn] += boardPoints;
            handScores[turn] += boardPoints;
            scorePopup.setText("+" + boardPoints);
            scoredThisTurn = true;

            if (turn == 0) {
                scorePopup.applyColors(true);
                // lastSide counts the human's scoring moves in this hand and is logged at hand
                // end.
                GameConfig.lastSide++;
                showMessage("It's a multiple of 5. You score!");
            } else {
                scorePopup.applyColors(false);
                showOpponentMessage("It's a multiple of 5. Your opponent scores!");
            }

            scorePopup.setPosition(Settings.worldWidth / 2 - Settings.widthOffset / 2,
                    Settings.worldHeight / 4 * 3, Align.center);

            // The popup flies to the scoring seat's bar in stage terms (bar position plus its
            // parent's), then animatePointCount counts the label up.
            float toX = progressBars[turn].getX() + progressBars[turn].getParent().getX();
            float toY = progressBars[turn].getY() + progressBars[turn].getParent().getY();

            final int finalTurn = turn;
            final int points = boardPoints;
            scorePopup.animate(toX, toY, new Runnable() {
                public void run() {
                    animatePointCount(points, finalTurn);
                }
            });

            return boardPoints;
        }
        return 0;
    }

    // Picks the free side of a double for drawing the connection effect:
    // 0-right  1-left  2-bottom  3-top
    private int getBoardSide(int yy) {
        DominoTile tile = tiles[yy];
        Iterator<IntMap.Entry<Integer>> it = tile.linkedValues.iterator();
        GridPoint center1 = midpointOf(tile.leftSeat, tile.rightSeat);
        boolean[] state = new boolean[]{false, false, false, false};
        while (it.hasNext()) {
            int id = it.next().key;
            DominoTile curtile = tiles[id];
            GridPoint center2 = midpointOf(curtile.leftSeat, curtile.rightSeat);
            float cx1 = center1.col;
            float cx2 = center2.col;
            float cy1 = center1.row;
            float cy2 = center2.row;
            if (center2.col != center1.col && center2.row != center1.row) {
                if ((float) Math.abs(center2.col - center1.col) > Math.abs(center2.row - center1.row)) {
                    cy2 = 0;
                    cy1 = 0;
                } else {
                    cx1 = 0;
                    cx2 = 0;
                }
            }
            if (cy1 == cy2) {
                if (cx1 > cx2) {
                    state[1] = true;
                } else {
                    state[0] = true;
                }
            } else if (cy1 > cy2) {
                state[3] = true;
            } else {
                state[2] = true;
            }
        }

        if (tile.rightSeat.col == tile.leftSeat.col) {
            if (!state[0]) {
                return 0;
            }
            if (!state[1]) {
                return 1;
            }
            if (tile.flipped) {
                if (!state[2]) {
                    return 2;
                }
                if (!state[3]) {
                    return 3;
                }
            }
        } else if (tile.rightSeat.row == tile.leftSeat.row) {
            if (!state[2]) {
                return 2;
            }
            if (!state[3]) {
                return 3;
            }
            if (tile.flipped) {
                if (!state[0]) {
                    return 0;
                }
                if (!state[1]) {
                    return 1;
                }
            }
        }

        return 0;
    }

    /**
     * When blocked, or when a dialog is open, only DominoGame.paused is set; render calls
     * showBoneyard again once no dialog is open and the block is lifted.
     */
    private void showBoneyard() {
        if (boneyardBlocked) {
            DominoGame.paused = true;
            return;
        }
        if (dialogStack.empty()) {
            boneYard.show(boneyardTiles);
            stage.addActor(boneYard);
            boneYard.showAction();
            DominoGame.paused = false;
            showTutorialTip();
        } else {
            DominoGame.paused = true;
        }
    }

    private void resetTileStates() {
        for (int i = 0; i < boardTiles.size; i++) {
            int connid = boardTiles.get(i);
            if (connid != -1) {
                tiles[connid].board.setGlowVisible(false);
            }
        }
    }

    /**
     * Ends the hand's flow: saves (handFinished is already true, so only scores and the next hand
     * number are written), resets the play-time counters and, after 0.5 s, refreshes scores and
     * shows the hand-end dialog.
     */
    private void startHandEnd(final int winner) {
        DominoGame.unusedFlag = true;
        saveGame();
        GameConfig.elapsedTime = 0;
        GameConfig.moveCount = 0;
        EventTracker.logTutorialStep(7);

        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                inputEnabled = true;
                for (int i = 0; i < scoreLabels.length; i++) {
                    scoreLabels[i].setText("" + GameConfig.playerScores[i]);
                    updateScoreBars(false, false);
                }
                String path = playerWon ? "ui/objects/hand_endGameNew.json" : "ui/objects/hand_endNew.json";
                AudioManager.play(AudioManager.AudioType.handEnd);

                HandEndDialogNew dialog = showDialog(HandEndDialogNew.class, path);
                showElevenTip();
                dialog.setData(hands, tiles, winner, playerWon);
                dialog.setListener(new HandEndListener() {
                    @Override
                    public void next() {
                        // Presses closer than 2 units of DominoGame.currentTime after the previous
                        // press are ignored, so a double tap does not start two rounds.
                        if (DominoGame.currentTime - DominoGame.lastClickTime < 2) {
                            return;
                        }
                        DominoGame.lastClickTime = DominoGame.currentTime;
                        EventTracker.logTutorialStep(8);
                        EventTracker.logClickIndexed(GameConfig.seatCount + 1, 4);
                        nextRound();
                    }

                    @Override
                    public void ok() {
                        endHand();
                    }
                });
            }
        };
        Timer.instance().scheduleTask(task, 0.5f);

    }

    /**
     * Advances the round number and hands control to the main screen through the transition
     * animation; the next hand is set up from there.
     */
    private void nextRound() {

        GameConfig.roundNumber++;
        prepareExit();
        Group animation = game.playAnimation(new Runnable() {
            @Override
            public void run() {
                game.showMainScreen();
                game.hideAnimation();
            }
        });
        stage.addActor(animation);

        if (GameConfig.seatCount == 0) {
            EventTracker.logDrawGameFinish();
        } else if (GameConfig.seatCount == 1) {
            EventTracker.logBlockGameFinish();
        } else if (GameConfig.seatCount == 2) {
            EventTracker.logAllfiveGameFinish();
        }

    }

    // The player with the highest double starts
    private void chooseFirstPlayer() {
        // Only a double's pip counts and 0 is the starting value, so a hand holding just 0-0 ties
        // with a hand holding no double, and a tie is broken at random. Example: human best 4-4
        // against computer 6-6 gives turn 1. Each hand is read for handSize tiles, as dealt.
        int firstTileId = hands[0].history.items[0];
        int[] maxvalues = new int[]{0, 0};
        tiles[firstTileId].isDouble();
        for (int i = 0; i < GameConfig.playerCount; i++) {
            for (int j = 0; j < handSize; j++) {
                int id = hands[i].history.items[j];
                if (tiles[id].isDouble()) {
                    if (tiles[id].pips[0] > maxvalues[i]) {
                        maxvalues[i] = tiles[id].pips[0];
                    }
                }
            }
        }
        if (maxvalues[0] == maxvalues[1]) {
            turn = new Random().nextInt(2);
        } else {
            if (maxvalues[0] > maxvalues[1]) {
                turn = 0;
            } else {
                turn = 1;
            }
        }
    }

    private void startComputerTurn() {
        computerPlay();
    }

    /**
     * Runs runnable after 0.5 s through a stage actor that removes itself.
     */
    private void runAfterDelay(final Runnable runnable) {
        Actor actor = new Actor();
        stage.addActor(actor);
        actor.clearActions();
        actor.addAction(Actions.sequence(Actions.delay(0.5f, Actions.run(runnable)), Actions.removeActor()));
    }

    /**
     * Resets the ad-timing flags and rate timer, then opens the rating dialog 0.5 s later;
     * choosing to rate closes it and flushes game data after another 0.5 s.
     */
    private void promptRating() {
        DominoGame.clicked = false;
        DominoGame.fullScreenAdDue = false;
        DominoGame.pendingDelay = 0;
        DominoGame.fullScreenAdTimer = 0;
        GameData.resetRateTime();
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                final RateDialog dialog = showDialog(RateDialog.class, "ui/objects/rateNew.json");
                dialog.setListener(new RateDialog.RateListener() {
                    @Override
                    public void later() {
                        dialog.closeRate();
                    }

                    @Override
                    public void rate() {
                        dialog.closeRate();
                        Timer.instance().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                DominoGame.flushData();
                            }
                        }, 0.5f);
                    }
                });
            }
        }, 0.5f);
    }

    /**
     * Advances after 1.5 s using the libGDX Timer; unusedFlag stays true in the meantime, so
     * handleBackPressed does nothing until a bubble or later step clears it.
     */
    private void skipTurnAfterDelay() {
        DominoGame.unusedFlag = true;
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                advanceTurn(true);
            }
        };
        Timer.instance().scheduleTask(task, 1.5f);
    }

    // Marks the sides of the open-end tiles where a tile can be connected
    private void highlightPlayable(boolean flag) {

        if (openTileIds == null) {
            return;
        }
        resetTileStates();
        connectedTiles.clear();

        for (int i = 0; i < openTileIds.length; i++) {
            int connect1 = openTileIds[i];
            if (connect1 != -1) {
                DominoTile tile = tiles[connect1];
                if (tile.isDouble()) {
                    if (!connectedTiles.contains(connect1, true)) {
                        connectedTiles.add(connect1);
                    }
                } else {
                    boolean[] state = new boolean[]{false, false, false, false};
                    if (openEnds[i] == tile.pips[0]) {
                        state[1] = true;
                    } else {
                        state[0] = true;
                    }
                    setTileSides(connect1, state[1], state[0], false, false, flag);
                }
            }
        }

        for (Integer id : connectedTiles) {
            setHoverState(id, flag);
        }
    }

    /**
     * With both scores under winScore, play continues. Otherwise a finish banner plays and either
     * its end or a tap records the result; handFinished stops the second one. The winner comes
     * from resolveBlockedWinner(false), the pip comparison with nothing added, so the winner's
     * round score equals the current score.
     */
    private void checkHandOutcome() {

        int a = GameConfig.playerScores[0];
        int b = GameConfig.playerScores[1];
        if (a < winScore && b < winScore) {
            advanceTurn(true);
            inputEnabled = true;
        } else {
            playerWon = true;
            inputEnabled = false;
            AnimationQueue ded = new AnimationQueue();
            Actor clk = ded.getClickArea();
            clk.clearListeners();
            clk.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (handFinished) return;
                    int winner = resolveBlockedWinner(false);
                    GameConfig.playerScores[winner] = GameConfig.roundScores[winner];
                    recordHandResult(winner);
                }
            });
            stage.addActor(clk);
            ded.addStep(new PopupAnimation(ded, stage, TitleBanner.finishType) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (handFinished) return;
                    int winner = resolveBlockedWinner(false);
                    GameConfig.playerScores[winner] = GameConfig.roundScores[winner];
                    recordHandResult(winner);
                }
            });
            ded.startCurrent();
        }
    }

    /**
     * Bubble sort ascending by getMoveOffsetY; equal values are also swapped, so ties move toward
     * the end of the list.
     */
    private void sortPlacedActors() {
        if (placedActors.size() < 2) {
            return;
        }
        for (int i = 1; i < placedActors.size(); i++) {
            for (int j = 0; j < placedActors.size() - i; j++) {
                if (placedActors.get(j).getMoveOffsetY() >= placedActors.get(j + 1).getMoveOffsetY()) {
                    BoardTile actor = placedActors.get(j);
                    placedActors.remove(j);
                    placedActors.add(j + 1, actor);
                }
            }
        }
    }

    /**
     * win = true waits 0.5 s for the score popup before checking the outcome. Both paths then
     * ungrey the tiles keyed in validMoves.
     */
    private void finishPullOrPass(boolean win) {
        if (win) {
            runAfterDelay(new Runnable() {
                @Override
                public void run() {
                    checkHandOutcome();
                    for (ObjectMap.Entry<Integer, IntArray> it : validMoves) {
                        setTileHighlight(it.key, false);
                    }
                }
            });

        } else {
            checkHandOutcome();
            for (ObjectMap.Entry<Integer, IntArray> it : validMoves) {
                setTileHighlight(it.key, false);
            }
        }

    }

    private GridPoint negatePoint(GridPoint point) {
        return new GridPoint(-point.col, -point.row);
    }

    /**
     * Opponent tiles are spaced 70 px apart and centred on Settings.worldWidth. Above 10 tiles the
     * group shrinks to tileScales[1] * 10 / count, so 14 tiles give about 0.71. completed hangs on
     * the last tile only, so it never runs for an empty hand or when that tile has no actor.
     */
    private void layoutOpponentHand(boolean requestAnimation, final Runnable completed) {
        float startX = (Settings.worldWidth - hands[1].count * 70 + 11f) / 2f;
        int count = hands[1].count;

        for (int i = 0; i < count; i++) {
            Actor actor = actorsByTile.get(hands[1].history.get(i));
            if (actor == null) continue;
            float x = i * 70 + startX;
            if (requestAnimation) {
                ParallelAction action = Actions.sequence(Actions.moveTo(x, 0, 0.2f));
                if (completed != null && i == count - 1) {
                    action.addAction(Actions.run(completed));
                }
                actor.addAction(action);
            } else {
                actor.setPosition(x, 0);
            }
        }

        float scale = 10f / hands[1].count < 1 ? tileScales[1] * 10f / hands[1].count : tileScales[1];
        playerGroups[1].setScale(scale);
    }

    /**
     * Grows the shared minPoint/maxPoint box to include point.
     */
    private void expandBounds(GridPoint point) {
        minPoint.col = Math.min(point.col, minPoint.col);
        minPoint.row = Math.min(point.row, minPoint.row);
        maxPoint.col = Math.max(point.col, maxPoint.col);
        maxPoint.row = Math.max(point.row, maxPoint.row);
    }

    /**
     * Lays the human's tiles side by side at slots tileSize.y / 1.5 / tileScale + 11 wide,
     * centred. Example: tileSize.y 130, tileScale 1 and a world width of 720 give slots of about
     * 97.7 px, and 7 tiles start at about x 23.7. The row shrinks by 7 / count once it holds more
     * than 7 tiles.
     */
    private void layoutHumanHand(boolean requestAnimation, final boolean top, final Runnable completion) {
        final float tileWidth = tileSize.y / 1.5f / tileScale + 11;
        float startX = (Settings.worldWidth - tileWidth * hands[0].count + 11) / 2;
        int count = hands[0].count;

        for (int i = 0; i < count; i++) {
            final Actor actor = actorsByTile.get(hands[0].history.get(i));
            if (actor == null) continue;
            final float x = i * (tileSize.y / 1.5f / tileScale + 11) + startX;
            if (requestAnimation) {
                ParallelAction action;
                // top = true places the newest tile at its slot but hidden, for the boneyard flip
                // animation to reveal; the others slide over and store their new home position.
                if (top && (i == count - 1)) {
                    // the newly drawn tile is revealed by its own animation
                    actor.setPosition(x, 0);
                    actor.setVisible(false);
                    action = Actions.sequence();
                } else {
                    action = Actions.sequence(Actions.moveTo(x, 0, 0.2f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    ((DominoTile2) actor).setHome(x, 0);
                                }
                            }));
                }
                if (completion != null && i == count - 1) {
                    action.addAction(Actions.run(completion));
                }

                actor.addAction(action);
            } else {
                ((DominoTile2) actor).setHome(x, 0);
            }
        }

        float scale = 7f / hands[0].count < 1 ? tileScales[0] * 7f / hands[0].count : tileScales[0];
        playerGroups[0].setOrigin(Align.center);
        playerGroups[0].setScale(scale);
    }

    private void layoutHands(boolean requestAnimation) {
        layoutOpponentHand(requestAnimation, null);
        layoutHumanHand(requestAnimation, false, null);
    }

    /**
     * Deals handSize rounds, one tile per seat each round, from random positions in the boneyard.
     * boneyardSize is decremented with every removal so nextInt stays within the list's size. The
     * remaining tiles are then shuffled into the boneyard.
     */
    private void clearTokens() {
        actorsByTile.clear();
        int boneyardSize = boneyardTiles.size;
        for (int j = 0; j < handSize; j++) {
            for (int i = 0; i < hands.length; i++) {
                int tile = boneyardTiles.get(
                        RandomUtil.getRandom().nextInt(boneyardSize));
                if (i == 0) {
                    playerStartTiles.add(tile);
                } else {
                    opponentStartTiles.add(tile);
                }
                dealTileTo(tile, i);
                boneyardSize--;
            }
        }

        createBoneYard();
    }

    /**
     * Ends the game: deletes the save, logs the result, plays the end sound and, outside debug
     * mode, grants a diamond for a win, may ask for a rating and opens the game-end dialog. win
     * means the human's score is strictly higher.
     */
    private void endHand() {
        clearSavedGame();

        boolean win = GameConfig.playerScores[0] > GameConfig.playerScores[1];

        if (win) {
            GameLogger.timeUsed += 1;
        }
        // Elapsed milliseconds since the game started, divided by 10000 for the log.
        float dd = (System.currentTimeMillis() - GameLogger.startTime) / 10000f;
        GameLogger.logGame(GameData.getDnaPlayKey(), GameConfig.seatCount, GameConfig.hardLevel, dd, win ? 1 : 2);
        GameData.clearFirstGame();
        if (win) {
            GameData.incrementWinGame(GameConfig.seatCount);
            EventTracker.logWinPath(GameData.getWinGame(GameConfig.seatCount), GameConfig.seatCount);
            GameData.incrementPlayWinNum();
        }
        EventTracker.logAllfivePathCount(GameData.getWinGame(GameConfig.seatCount), GameConfig.seatCount);
        GameData.onFirstFinish(GameConfig.seatCount, GameConfig.roundNumber);
        GameData.incrementGameEnd();

        int remains = hands[0].history.size;

        if (GameConfig.seatCount == 0) {
            EventTracker.logDrawGameFinish();
            EventTracker.logDrawGameFinishIndexed(GameConfig.aiLevel);
            EventTracker.logDrawGameResult(win, GameConfig.aiLevel);
            EventTracker.logPerGame(GameConfig.roundNumber);
            EventTracker.logPerGameIndexed(GameConfig.roundNumber, GameConfig.aiLevel);
            EventTracker.logPerGameDiamond(GameConfig.roundNumber, DiamondData.getTotalDiamonds());
        } else if (GameConfig.seatCount == 1) {
            EventTracker.logBlockGameFinish();
            EventTracker.logBlockGameResult(win);
        } else if (GameConfig.seatCount == 2) {
            EventTracker.logAllfiveGameFinish();
            EventTracker.logAllfiveGameResult(win);
        }
        EventTracker.logTutorialStep(9);

        if (GameConfig.debugMode) {
            EventTracker.logLeagueGameResult(win);
        }

        AudioManager.play(AudioManager.AudioType.gameEnd);
        if (!GameConfig.debugMode) {
            if (GameConfig.playerScores[0] > GameConfig.playerScores[1]) {
                DiamondData.addDiamonds(1);
                GameConfig.roundNumber = 0;
            }
            if (DominoGame.clicked && !GameData.hasRated() && win) {
                promptRating();
            }

            GameEndDialogNew dialog = showDialog(GameEndDialogNew.class, "ui/objects/game_endNew.json");
            dialog.setListener(new GameEndDialogNew.GameEndListener() {
                @Override
                public void home() {
                    game.showHubScreen();
                    EventTracker.logClick(8);
                }

                @Override
                public void scoreView() {
                    showDialog(ScoreViewDialog.class, "ui/objects/score_viewNew.json");
                    EventTracker.logClick(7);
                }

                @Override
                public void startNew() {
                    EventTracker.logTutorialStep(10);
                    if (DominoGame.currentTime - DominoGame.lastClickTime < 2) {
                        return;
                    }
                    DominoGame.lastClickTime = DominoGame.currentTime;
                    // Resetting to 0 lets nextRound's increment start the new game at round 1,
                    // where startHand picks the opener from the highest double.
                    GameConfig.roundNumber = 0;
                    nextRound();
                    if (GameConfig.seatCount == 0) {
                        EventTracker.logDrawGameStart();
                        EventTracker.logDrawGameStartIndexed(GameConfig.aiLevel);
                    } else if (GameConfig.seatCount == 1) {
                        EventTracker.logBlockGameStart();
                    } else if (GameConfig.seatCount == 2) {
                        EventTracker.logAllfiveGameStart();
                    }
                    EventTracker.logClickIndexed(GameConfig.seatCount + 1, 5);
                    GameLogger.sessionIndex++;
                }
            });
        }
    }

    /**
     * Books a finished hand: stores handScores for the score view, sets playerWon when the winner
     * reached winScore, logs the round, makes the winner open the next hand and starts the
     * hand-end dialog.
     */
    private void recordHandResult(int winner) {

        GameConfig.placedTiles.add(handScores);

        GameConfig.drawCount++;
        GameData.countRound(GameConfig.seatCount);
        handFinished = true;

        if (GameConfig.playerScores[winner] >= winScore) {
            playerWon = true;
        }
        boolean win = winner == 0;

        if ((GameData.firstRound && GameConfig.roundNumber == 1) || (GameData.isSecondRound && GameConfig.roundNumber == 2)) {
            EventTracker.logFirstGameRound(GameConfig.seatCount, GameConfig.roundNumber, win);
        }
        GameData.onFirstRoundFinish(GameConfig.seatCount, win);
        int level;
        // Log bucket from the winner's score, negated when the computer wins: ≥ 20 gives 4, 0..19
        // gives 3, −19..−1 gives 2, otherwise 1. Example: the computer winning on 35 gives −35,
        // bucket 1.
        int a = GameConfig.playerScores[winner];
        if (winner != 0) {
            a = a * -1;
        }
        if (a >= 20) {
            level = 4;
        } else if (a >= 0) {
            level = 3;
        } else if (a > -20) {
            level = 2;
        } else level = 1;

        float scores = GameConfig.playerScores[0] - GameConfig.playerScores[1];
        int state = pickAiDifficulty(scores,
                winScore - GameConfig.playerScores[0],
                winScore - GameConfig.playerScores[1]);
        boolean noCard = hands[0].history.size == 0;
        if (GameConfig.seatCount == 0) {
            EventTracker.logRoundFinish();
            EventTracker.logDrawRoundResult(win);
            EventTracker.logDrawRoundResultIndexed(win, state);
            EventTracker.logDrawCleanPips(noCard);
            EventTracker.logPipsBoard(boardTiles.size);
            EventTracker.logPipsHand(28 - boneyardTiles.size);
            EventTracker.logRoundScoreDif(level);
            EventTracker.logRoundScoreDifIndexed(level, state);
        } else if (GameConfig.seatCount == 1) {
            EventTracker.logBlockRoundResultIndexed(win, state);
            EventTracker.logBlockRoundFinish();
            EventTracker.logBlockRoundResult(win);
            EventTracker.logBlockScoreDifIndexed(level, state);
            EventTracker.logBlockCleanPips(noCard);
            EventTracker.logBlockScoreDif(level);
        } else if (GameConfig.seatCount == 2) {
            EventTracker.logAllfiveResultRound(win, state);
            EventTracker.logAllfiveRoundFinish();
            EventTracker.logAllfiveResult(win);
            EventTracker.logAllfiveScoreDifIndexed(level, state);
            EventTracker.logAllfiveTimes(GameConfig.lastSide);
            EventTracker.logAllfiveCleanPips(noCard);
            EventTracker.logAllfiveScoreDif(level);
        }
        if (GameConfig.debugMode) {
            EventTracker.logLeagueRoundResult(win);
        }
        GameData.loadIsFirstGame();
        GameConfig.firstPlayer = winner;
        if (GameConfig.seatCount == 2) {
            GameConfig.firstPlayer = winner;
        }
        startHandEnd(winner);
        // points gained during this hand
        int startG2pointA = GameConfig.playerScores[0] - startScoreA;
        int startG2pointB = GameConfig.playerScores[1] - startScoreB;
        float dd = (System.currentTimeMillis() - GameLogger.endTime) / 1000f;
        String key = GameData.getDnaPlayKey();
        GameLogger.logRoundDetail(key, GameConfig.seatCount,
                key + "-" + GameLogger.roundNum, GameLogger.roundNum,
                winner + 1, startG2pointA, startG2pointB, GameConfig.playerScores[0],
                GameConfig.playerScores[1], dd, gameStats.getPlayer(), gameStats.movesToString(),
                moveStats.toText());
        if (winner == 0) {
            GameLogger.timeUsed += 1;
        }
    }

    /**
     * Starts a hand: creates the tiles and sizes the open-end arrays (4 in mode 2 for the
     * spinner's side branches), then calls startHand. The dealt actors are added to playerGroups
     * inside startHand, so those groups must already exist.
     */
    private void startGame() {
        DominoGame.unusedFlag = false;
        createTiles();

        if (GameConfig.seatCount == 2) {
            openEnds = new int[4];
            openTileIds = new int[4];
        } else {
            openEnds = new int[2];
            openTileIds = new int[2];
        }
        GameData.loadFirstRound();
        GameData.loadSecondRound();

        if ((GameData.firstRound && GameConfig.roundNumber == 1) || (GameData.isSecondRound && GameConfig.roundNumber == 2)) {
            GameData.saveFirstMode(GameConfig.seatCount);
            EventTracker.logFirstGameRoundStart(GameConfig.seatCount, GameConfig.roundNumber);
        }
        LevelSetup.setupForDifficulty();
        startHand();

        if (GameConfig.roundNumber == 1) {
            showMessage("The player with the highest\ndouble domino plays first.");
            EventTracker.logDrawGameStartIndexed(GameConfig.aiLevel);
            GameConfig.randomizeFirstPlayer();
        }

        // Safe to reset after startHand because its first advanceTurn runs only after the 1.5 s
        // delay.
        for (int i = 0; i < openEnds.length; i++) {
            openEnds[i] = -1;
            openTileIds[i] = -1;
        }

        // Holds this hand's points per player; recordHandResult adds the array to
        // GameConfig.placedTiles.
        handScores = new int[GameConfig.playerCount];

        roundLabel.setVisible(true);
        StringUtil.createNumber(GameConfig.roundNumber);
        String gameTarget = "" + GameConfig.targetScore;
        targetLabel.setText(gameTarget);
        roundLabel.setText("Round " + GameConfig.roundNumber);
        GameConfig.lastSide = 0;
        roundLabel.addAction(Actions.sequence(Actions.fadeOut(1.8f)));
        onStart();

        // Repositions both hand rows and lays out the dealt tiles without animation.
        buildPlayerGroups();
        layoutHands(false);
        afterHandSetup();
        if (GameConfig.aiLevel == 4) {
            GameConfig.updateAiLevel();
        }
        if (tutorialHelper != null) {
            throw null;
        }
        uiRoot.findActor("btn_info").toFront();
        uiRoot.findActor("btn_setting").toFront();
        int count = hands[0].count;
        // All human tiles start grey; the first updateValidMoves on the human's turn ungreys the
        // playable ones.
        for (int i = 0; i < count; i++) {
            ((Grayable) actorsByTile.get(hands[0].history.get(i))).setGrayed(true);
        }
        // Slides the hand rows into view.
        AnimationQueue phase = new AnimationQueue();
        phase.addStep(new GroupSlideAnimation(phase, playerGroups));
        phase.startCurrent();
    }

    // Marks the free sides of a double on the board
    private void setHoverState(int id, boolean showState) {
        DominoTile tile1 = tiles[id];
        boolean[] state = new boolean[]{false, false, true, true};
        if (tile1.isDouble()) {
            GridPoint center1 = midpointOf(tile1.leftSeat, tile1.rightSeat);
            int directionality;
            if (tile1.leftSeat.col == tile1.rightSeat.col) {
                if (tile1.leftSeat.row < tile1.rightSeat.row) {
                    directionality = 1;
                } else {
                    directionality = 2;
                }
            } else if (tile1.leftSeat.col < tile1.rightSeat.col) {
                directionality = 4;
            } else {
                directionality = 3;
            }
            if (tile1.flipped) {
                state[0] = true;
                state[1] = true;
            }

            for (IntMap.Entry<Integer> entry : tile1.linkedValues) {
                int id2 = entry.key;
                DominoTile tile2 = tiles[id2];
                GridPoint center2 = midpointOf(tile2.leftSeat, tile2.rightSeat);
                float cx1 = center1.col;
                float cx2 = center2.col;
                float cy1 = center1.row;
                float cy2 = center2.row;
                if (center2.col != center1.col && center2.row != center1.row) {
                    if ((float) Math.abs(center2.col - center1.col) > Math.abs(center2.row - center1.row)) {
                        cy1 = 0;
                        cy2 = 0;
                    } else {
                        cx1 = 0;
                        cx2 = 0;
                    }
                }
                if (cx2 > cx1) {
                    if (directionality == 1) {
                        state[3] = false;
                    } else if (directionality == 2) {
                        state[2] = false;
                    } else if (directionality == 3) {
                        state[1] = false;
                    } else if (directionality == 4) {
                        state[0] = false;
                    }

                } else if (cx2 < cx1) {

                    if (directionality == 1) {
                        state[2] = false;
                    } else if (directionality == 2) {
                        state[3] = false;
                    } else if (directionality == 3) {
                        state[0] = false;
                    } else if (directionality == 4) {
                        state[1] = false;
                    }

                } else if (cy2 > cy1) {

                    if (directionality == 1) {
                        state[0] = false;
                    } else if (directionality == 2) {
                        state[1] = false;
                    } else if (directionality == 3) {
                        state[3] = false;
                    } else if (directionality == 4) {
                        state[2] = false;
                    }

                } else {

                    if (directionality == 1) {
                        state[1] = false;
                    } else if (directionality == 2) {
                        state[0] = false;
                    } else if (directionality == 3) {
                        state[2] = false;
                    } else if (directionality == 4) {
                        state[3] = false;
                    }

                }
            }
            setTileSides(id, state[1], state[0], state[2], state[3], showState);
        }
    }

    /**
     * For a spinner side branch, computes where the branch would start and returns the side of the
     * double facing it: 0 or 1 when the difference is mostly in columns, 2 or 3 otherwise.
     * expandBounds here also widens the shared grid box as a side effect.
     */
    private int getOpenSide(int connid) {
        GridPoint pt = new GridPoint(-tiles[connid].owner.row, -tiles[connid].owner.col);
        GridPoint end = midpointOf(tiles[connid].leftSeat, tiles[connid].rightSeat).add(pt).add(pt.half(pt));
        expandBounds(end);
        GridPoint start2 = midpointOf(end.add(computeTileOffset(pt, end, 1, false)), end);
        DominoTile targettile = tiles[connid];
        GridPoint tile1 = midpointOf(targettile.leftSeat, targettile.rightSeat);

        if (Math.abs(tile1.col - start2.col) > Math.abs(tile1.row - start2.row)) {
            if (tile1.col > start2.col) {
                return 1;
            }
            return 0;
        }
        if (tile1.row > start2.row) {
            return 3;
        }
        return 2;
    }

    // Winner of a finished hand: the lighter hand wins; ties go to fewer tiles, lighter tile, then lower id
    private int resolveBlockedWinner(boolean addPoint) {
        int count = GameConfig.playerCount;
        int[] localPips = new int[count];
        int[] localTily = new int[count];
        int[] localPip = new int[count];
        for (int i = 0; i < GameConfig.playerCount; i++) {
            localTily[i] = 100;
            localPip[i] = 100;
            for (int j = 0; j < hands[i].count; j++) {
                DominoTile tile = tiles[hands[i].history.get(j)];
                localPips[i] = localPips[i] + (tile.pips[0] + tile.pips[1]);
                int max = tile.tileId;
                int pip = tile.pips[0] + tile.pips[1];
                if (max < localTily[i]) {
                    localTily[i] = max;
                }
                if (pip < localPip[i]) {
                    localPip[i] = pip;
                }
            }
        }
        int winner;
        if (localPips[0] != localPips[1]) {
            // Unequal sums: the lower wins, so equal-or-greater goes to seat 1.
            winner = localPips[0] >= localPips[1] ? 1 : 0;
        } else if (localPips[0] == 0) {
            // Both sums 0: seat 0 wins only with strictly fewer tiles. Example: human holding 0-0
            // against an empty computer hand is 1 tile to 0, so seat 1 wins.
            winner = hands[0].count >= hands[1].count ? 1 : 0;
        } else if (localPip[0] != localPip[1] ? localPip[0] >= localPip[1] : localTily[0] >= localTily[1]) {
            winner = 1;
        } else {
            winner = 0;
        }
        // roundScores[winner] starts at the current score. With addPoint it gains the other hand's
        // pips, rounded to fives in all-five mode. Example: player 12 pips, computer 23 gives
        // player wins, gains 25, and handScores[0] grows by 25.
        GameConfig.roundScores[winner] = GameConfig.playerScores[winner];
        if (addPoint) {
            int player = localPips[0];
            int computer = localPips[1];
            if (GameConfig.seatCount == 2) {
                player = roundToFive(player);
                computer = roundToFive(computer);
            }
            if (winner == 0) {
                this.handScores[0] += computer;
                GameConfig.roundScores[winner] += computer;
            } else {
                this.handScores[1] += player;
                GameConfig.roundScores[winner] += player;
            }
        }
        return winner;
    }

    /**
     * singleSide = true: the target at position lastTouchIndex gets highlight 0 and normal colour
     * and becomes lastTouchedActor, while the others get highlight 1 and, in mode 2, grey. A
     * negative lastTouchIndex treats every target as focused.
     */
    private void updateTileSides(boolean singleSide, int id) {
        IntArray moves = validMoves.get(id);
        for (int i = 0; i < moves.size; i++) {
            int connid = moves.get(i);
            if (connid != -1) {
                boolean five = GameConfig.seatCount == 2;
                if (singleSide) {
                    if (lastTouchIndex >= 0 && lastTouchIndex != i) {
                        tiles[connid].board.setHighlight(1);
                        tiles[connid].board.setGrayed(five, true);
                    } else {
                        BoardTile actor = tiles[connid].board;
                        actor.setHighlight(0);
                        actor.setGrayed(five, false);
                        lastTouchedActor = actor;
                    }
                } else {
                    tiles[i].board.setHighlight(-1);
                }
            }
        }
    }

    /**
     * Previews every connection of tileId. An empty board shows the pip-sum badge instead. Modes 0
     * and 1 draw plain effects; mode 2 computes the open-end sum each connection would give, marks
     * those that reach a non-zero multiple of five, and draws the effect with that number.
     */
    private void placeConnectedTiles(boolean singleSide, int tileId) {
        IntArray moves = validMoves.get(tileId);

        if (moves == null) return;
        if (moves.size == 1 && moves.get(0) == -1) {
            showTileFocus(tileId, GameConfig.seatCount == 2);
            return;
        }
        for (int i = 0; i < moves.size; i++) {
            int connid = moves.get(i);
            if (connid == -1 || !singleSide) continue;
            if (GameConfig.seatCount != 2) {
                orientTile(0, tileId, connid, false);
            } else {
                // open-end sum after laying the tile on this connection
                int tilescore = countOpenPoints(true, connid);

                // Adds the new tile's outward pips to the test sum. A lone non-double opening tile
                // is counted whole by countOpenPoints, so the pip that gets covered is subtracted.
                // Example: board 6-4, playing 4-1 gives 10 + 1 − 4 = 7; playing 4-4 gives 10 + 8 −
                // 4 = 14.
                if (tiles[tileId].isDouble()) {
                    tilescore += tiles[tileId].pips[0] + tiles[tileId].pips[1];
                    if (boardTiles.size == 1 && !tiles[boardTiles.get(0)].isDouble()) {
                        tilescore -= tiles[tileId].pips[0];
                    }
                } else if (tiles[connid].pips[0] != tiles[tileId].pips[1] &&
                        tiles[connid].pips[1] != tiles[tileId].pips[1]) {
                    tilescore += tiles[tileId].pips[1];
                    if (boardTiles.size == 1 && !tiles[boardTiles.get(0)].isDouble()) {
                        tilescore -= tiles[tileId].pips[0];
                    }
                } else {
                    tilescore += tiles[tileId].pips[0];
                    if (boardTiles.size == 1 && !tiles[boardTiles.get(0)].isDouble()) {
                        tilescore -= tiles[tileId].pips[1];
                    }
                }

                DominoTile tile = tiles[connid];
                float side;
                if (tile.leftSeat.row == tile.rightSeat.row) {
                    side = (tile.rightSeat.col - tile.leftSeat.col) * 0.5f;
                } else if (tile.rightSeat.col >= 0 && !(tile.board.getX() < 140f)
                        || tile.board.getX() > 600f) {
                    side = -2;
                } else {
                    side = 2;
                }
                float offsetX = tileSize.x / 4 * side + tile.board.getX();
                tile.board.getY();
                if (offsetX + boardView.getX() > Settings.worldWidth - 100) {
                }

                // scoredFive and onReady mark a connection that would score.
                if (tilescore != 0 && tilescore % 5 == 0) {
                    scoredFive = true;
                    tiles[connid].board.onReady();
                }

                orientTile(tilescore, tileId, connid, true);
            }
        }
    }

    /**
     * loadLayout must run first: the buttons are looked up in uiRoot and added to titlePanel.
     */
    private void buildUi() {
        loadLayout();
        addTopButtons();
    }

    private void addTopButtons() {
        // The drawn button is looked up with touch disabled. An invisible proxy 30 px larger takes
        // the touches and copies its position and scale onto the artwork, so scaling the proxy
        // shows on the button.
        final Actor info = ActorHalo.findActor(uiRoot, "btn_info", Touchable.disabled);
        Actor buttonInfo = new Actor() {
            @Override
            public void setPosition(float x, float y) {
                super.setPosition(x, y);
                info.setPosition(x, y);
            }

            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                info.setScale(scaleX, scaleY);
            }

            @Override
            public void setPosition(float x, float y, int alignment) {
                super.setPosition(x, y, alignment);
                info.setPosition(x, y, alignment);
            }
        };

        buttonInfo.setTouchable(Touchable.enabled);
        buttonInfo.setSize(info.getWidth() + 30, info.getHeight() + 30);
        buttonInfo.setPosition(info.getX(Align.center) + Settings.widthOffset / 2,
                info.getY(Align.center), Align.center);
        titlePanel.addActor(buttonInfo);
        buttonInfo.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Ignored on the computer's turn or while the current seat is marked as passed.
                if (turn == 1 || hands[turn].dirty) return;
                EventTracker.logClick(6);

                designDialog = showDialog(DesignDialogNew.class, "ui/objects/designNew.json");
                designDialog.addListenr();
                GameLogger.logUiShown("table", "button", "design", GameData.dnaKey18);
            }
        });

        final Actor setting = ActorHalo.findActor(uiRoot, "btn_setting", Touchable.disabled);
        Actor buttonSettings = new Actor() {
            @Override
            public void setPosition(float x, float y) {
                super.setPosition(x, y);
                setting.setPosition(x, y);
            }

            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                setting.setScale(scaleX, scaleY);
            }

            @Override
            public void setPosition(float x, float y, int alignment) {
                super.setPosition(x, y, alignment);
                setting.setPosition(x, y, alignment);
            }
        };

        buttonSettings.setTouchable(Touchable.enabled);
        buttonSettings.setSize(setting.getWidth() + 30, setting.getHeight() + 30);
        buttonSettings.setPosition(setting.getX(Align.center) - Settings.widthOffset / 2,
                setting.getY(Align.center), Align.center);
        titlePanel.addActor(buttonSettings);
        buttonSettings.addListener(new ScaleTouchListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (turn == 1 || hands[turn].dirty) return;
                // Saves before the settings dialog opens, since its choices can leave the screen.
                saveGame();
                SettingDialogNew dialog = showDialog(SettingDialogNew.class, "ui/objects/setting_gameNew.json");

                dialog.setListener(new SettingDialogNew.SettingListener() {
                    @Override
                    public void home() {
                        if ((GameData.firstRound && GameConfig.roundNumber == 1)
                                || (GameData.isSecondRound && GameConfig.roundNumber == 2)) {
                            EventTracker.logFirstGameRoundBack(GameConfig.seatCount, GameConfig.roundNumber);
                        }
                        saveGame();
                        game.showHubScreen();
                        if (!AbTest.versionA) {
                            DominoGame.onReservedPlaceholder();
                        }
                    }

                    @Override
                    public void openDesignDialog() {
                        showTipDialog();
                    }

                    @Override
                    public void startNew() {
                        GameConfig.resetGame();
                        game.showMainScreen();
                    }
                });
                GameLogger.logUiShown("table", "button", "setting", GameData.dnaKey17);
            }
        });
    }

    /**
     * Creates the groups on first use and re-places them each call. The human row sits on
     * player_bg; the computer row, 42 px high, sits under title_panel and ignores touches. Both
     * scale from the top by tileScales.
     */
    private void buildPlayerGroups() {
        if (playerGroups == null) {
            playerGroups = new Group[GameConfig.playerCount];
        }
        for (int i = 0; i < GameConfig.playerCount; i++) {
            if (playerGroups[i] == null) {
                playerGroups[i] = new Group();
            }
            if (i == 0) {
                Actor bottom = uiRoot.findActor("player_bg");
                bottom.setPosition(360, uiRoot.findActor("down_bg").getY(Align.top) - 4, Align.top);

                playerGroups[i].setSize(Settings.worldWidth, tileSize.x / 1.5f / tileScale);
                playerGroups[i].setPosition(360, bottom.getY(Align.center) - 4, Align.center);
                uiRoot.addActor(playerGroups[i]);
            } else if (i == 1) {
                // Earlier shadow images are removed so repeated calls do not stack copies.
                if (playerGroups[i].findActor("shadow2") != null) {
                    playerGroups[i].findActor("shadow1").remove();
                    playerGroups[i].findActor("shadow2").remove();
                }
                Actor actor1 = new Image(new NinePatch(Assets.newUiAtlas.findRegion("dominoBottom")));
                actor1.setTouchable(Touchable.disabled);
                actor1.setName("shadow1");
                actor1.setWidth(Settings.worldWidth / 0.6f);
                actor1.setX(Settings.worldWidth / 2, Align.center);
                actor1.setY(42 - actor1.getHeight());

                Actor actor = new Image(new NinePatch(Assets.newUiAtlas.findRegion("dominoUp")));
                actor.setTouchable(Touchable.disabled);
                actor.setName("shadow2");
                actor.setWidth(Settings.worldWidth / 0.6f);
                actor.setX(Settings.worldWidth / 2, Align.center);
                actor.setY(42 - actor.getHeight());
                actor1.setVisible(false);
                actor.setVisible(false);
                playerGroups[i].addActor(actor1);
                playerGroups[i].addActor(actor);

                Actor title = uiRoot.findActor("title_panel");
                playerGroups[i].setSize(Settings.worldWidth, 42);
                playerGroups[1].setPosition(360, title.getY() + 2, Align.top);
                playerGroups[i].setTouchable(Touchable.disabled);
                uiRoot.addActorBefore(title, playerGroups[i]);
            }
            playerGroups[i].setOrigin(Align.top);

            playerGroups[i].setScale(tileScales[i]);
        }
    }

    /**
     * Builds the screen from the exported layout: stretches the top and bottom bars to the world
     * width, fits the middle background to the remaining height, creates one hidden background set
     * per background design, and sets up the board area, tile size, board group, labels and speech
     * bubbles.
     */
    private void loadLayout() {
        CCExport export = (CCExport) Assets.instance.mainManager.get("ui/gameNew3.json");
        uiRoot = DominoGame.getUiEditor().createGroup(export);
        stage.addActor(uiRoot);
        titlePanel = (Group) uiRoot.findActor("title_panel");
        titlePanel.moveBy(0, Settings.heightOffset / 2);
        Actor actor1 = uiRoot.findActor("top_bg");
        actor1.setWidth(Settings.worldWidth);
        actor1.setX(360, Align.center);
        final Actor middle = ActorHalo.findActor(uiRoot, "middle_bg", Touchable.disabled);
        Actor bottom = uiRoot.findActor("down_bg");
        bottom.setSize(Settings.worldWidth, bottom.getHeight() + 20);
        bottom.setX(360, Align.center);
        bottom.moveBy(0, -Settings.heightOffset / 2);

        float height = Settings.worldHeight - actor1.getHeight() - bottom.getHeight() + 2;
        float width = middle.getWidth();
        // When the middle must be taller than its artwork, the width grows in proportion. Example:
        // 720×800 art stretched to 1000 high gives 900 wide.
        if (height > middle.getHeight()) {
            width = width / middle.getHeight() * height;
        }
        middle.setSize(Settings.worldWidth, height);
        middle.setPosition(360, bottom.getY(Align.top) - 1, Align.bottom);
        // on wide screens the middle background keeps its aspect ratio
        if (Settings.worldWidth / Settings.worldHeight > 0.5625f) {
            float ratio = height / width;
            width = Settings.worldWidth;
            height = ratio * width;
        }

        backgroundTop = new Image[LevelRegistry.countBackgroundLevels()];
        backgroundMiddle = new Image[LevelRegistry.countBackgroundLevels()];
        backgroundBottom = new Image[LevelRegistry.countBackgroundLevels()];
        backgroundIds = new int[LevelRegistry.countBackgroundLevels()];

        int count = 0;
        for (int i = 1; i <= LevelRegistry.getLevelCount(); i++) {
            DesignRow designRow = LevelRegistry.getLevel(i);
            if (designRow.text.contains("background")) {
                backgroundIds[count] = designRow.rowId;
                backgroundTop[count] = new Image(new NinePatch(Assets.designAtlas.findRegion(designRow.name + "up"), 0, 0, 2, 3));
                backgroundTop[count].setSize(Settings.worldWidth, actor1.getHeight());
                backgroundTop[count].setPosition(actor1.getX(), actor1.getY());
                backgroundTop[count].setVisible(false);
                backgroundMiddle[count] = new Image(new NinePatch(Assets.designAtlas.findRegion(designRow.name + "middle")));
                backgroundMiddle[count].setSize(width, height);
                backgroundMiddle[count].setPosition(middle.getX(Align.center), middle.getY(Align.center), Align.center);
                backgroundMiddle[count].setVisible(false);
                backgroundBottom[count] = new Image(new NinePatch(Assets.designAtlas.findRegion(designRow.name + "down"), 3, 3, 0, 0));
                backgroundBottom[count].setSize(bottom.getWidth(), bottom.getHeight());
                backgroundBottom[count].setPosition(bottom.getX(), bottom.getY());
                backgroundBottom[count].setVisible(false);
                // Middle backgrounds go behind the title panel and the top pieces right after
                // top_bg, so the chosen design covers the default art without hiding controls.
                uiRoot.addActorBefore(titlePanel, backgroundMiddle[count]);
                titlePanel.addActorAfter(actor1, backgroundTop[count]);
                uiRoot.addActor(backgroundBottom[count]);
                count++;
            }
        }

        shadowOffset = backgroundBottom[0].getY(Align.top) + Settings.worldHeight -
                backgroundTop[0].getHeight() - backgroundBottom[0].getHeight();

        progressBars = new Image[GameConfig.playerCount];
        for (int i = 0; i < GameConfig.playerCount; i++) {
            progressBars[i] = (Image) uiRoot.findActor("pro_" + i);
        }
        for (int i = 0; i < scoreLabels.length; i++) {
            scoreLabels[i] = (Label) uiRoot.findActor("point_" + i);
            scoreLabels[i].setAlignment(Align.center);
            scoreLabels[i].setText("" + GameConfig.playerScores[i]);
            // Runs once per label in the loop; each call sets both bars.
            updateScoreBars(false, false);
        }

        float width2 = Settings.worldWidth - 10;
        float height2 = middle.getHeight() - 50;
        maxBounds = new Vector2(width2, height2);
        initialBounds = new Vector2(maxBounds);

        boardCenter = new Vector2(middle.getX(Align.center), middle.getY(Align.center));
        tileSize = new Vector2(265 * tileScale, tileScale * 130);
        boardView = new ScalableGroup();
        boardView.setPosition(boardCenter.x, boardCenter.y);
        // Inserted before titlePanel so the title and anything added later draw over the board.
        uiRoot.addActorBefore(titlePanel, boardView);
        aspectRatio = maxBounds.x / maxBounds.y;
        FrameSprites.createInstance();

        roundLabel = (Label) uiRoot.findActor("round_label");
        roundLabel.setY(titlePanel.getY() - 76, Align.top);
        targetLabel = (Label) uiRoot.findActor("round");
        roundLabel.setVisible(false);
        opponentWords = (Group) uiRoot.findActor("opponent_words");
        playerWords = (Group) uiRoot.findActor("player_words");
        playerWords.setPosition(360, bottom.getY(Align.top) + 97, Align.bottom);
        opponentWordBg = (Image) opponentWords.findActor("wordoppobg");
        opponentWordLabel = (Label) opponentWords.findActor("wordoppo");
        opponentWordLabel.setOrigin(Align.center);

        playerWordBg = (Image) playerWords.findActor("wordBg");
        playerWordLabel = (Label) playerWords.findActor("wordplayer");
        playerWordLabel.setOrigin(Align.center);
        // The bubbles move from uiRoot to the stage so they draw above every layout piece, and
        // start faded out.
        uiRoot.removeActor(opponentWords);
        uiRoot.removeActor(playerWords);
        stage.addActor(opponentWords);
        stage.addActor(playerWords);

        scorePopup = new ScorePopup(true);
        scorePopup.setVisible(false);
        stage.addActor(scorePopup);

        opponentWords.addAction(Actions.fadeOut(0.01F));
        playerWords.addAction(Actions.fadeOut(0.01F));
        opponentWords.setY(titlePanel.getY() - 76, Align.top);

        if (GameConfig.debugMode) {
            uiRoot.findActor("btn_info").setVisible(false);
        }

        if (tutorialHelper != null) {
            throw null;
        }
    }

    private void hideWordBubbles() {
        if (messageBlocked) return;
        opponentWords.clearActions();
        playerWords.clearActions();
        opponentWords.addAction(Actions.fadeOut(0.01F));
        playerWords.addAction(Actions.fadeOut(0.01F));
    }

    /**
     * Fisher–Yates shuffle in place on the backing array, using the shared random source.
     */
    private void createBoneYard() {
        // shuffle the remaining tiles
        int remaining = boneyardTiles.size;
        while (remaining > 1) {
            remaining--;
            int j = RandomUtil.getRandom().nextInt(remaining + 1);
            int[] items = boneyardTiles.items;
            int w = items[j];
            items[j] = items[remaining];
            items[remaining] = w;
        }
        if (boneYard != null) {
            boneYard.remove();
            boneYard.clear();
        }

        // selected fires when the human picks a boneyard tile. BoneYard.isSelect is held false
        // until the flip animation ends so no second tile can be picked meanwhile. The tile is
        // added to the hand and logged, a DominoFlipGroup flies from the picked icon to the new
        // slot and flips, and then the hand tile appears and moves are recomputed.
        boneYard = new BoneYard(boneyardTiles, new BoneYard.BoneYardListener() {

            @Override
            public void selected(final int tile, final Image iconActor) {
                BoneYard.isSelect = false;
                boneyardTiles.removeValue(tile);

                hands[turn].addTile(tile);

                Actor actor = null;
                if (turn == 0) {
                    actor = new DominoTile2(tile, tiles[tile].pips, dragListener);//0 is human and other is computer

                    if (tutorialHelper != null) {
                        throw null;
                    }
                    boolean bondValueIsEasy = false;
                    int[] tilePips = tiles[tile].pips;
                    for (int i = 0; i < openEnds.length; i++) {
                        if (tilePips[0] == openEnds[i] || tilePips[1] == openEnds[i]) {
                            bondValueIsEasy = true;
                            break;
                        }
                    }

                    GameLogger.rankInplay++;
                    moveStats.addEntry(tile, "user", bondValueIsEasy);
                } else if (turn == 1) {
                    actor = new BoardSection();
                }

                if (actor != null) {
                    actorsByTile.put(tile, actor);
                    playerGroups[turn].addActor(actor);
                    if (turn == 1) {
                        playerGroups[turn].findActor("shadow2").setZIndex(playerGroups[turn].getChildren().size);
                    }
                }

                final DominoFlipGroup face = new DominoFlipGroup(tiles[tile].pips);
                face.setVisible(false);

                float scale = iconActor.getWidth() / face.getWidth();
                face.setScale(scale, scale);
                // The icon's centre is converted from the boneyard into hand-row space so the flip
                // starts where the tile was tapped.
                Vector2 localCoord = new Vector2(iconActor.getX(Align.center),
                        iconActor.getY(Align.center));
                iconActor.getParent().localToStageCoordinates(localCoord);
                playerGroups[turn].stageToLocalCoordinates(localCoord);
                face.setPosition(
                        localCoord.x,
                        localCoord.y, Align.center);
                playerGroups[turn].addActor(face);

                final Actor drawn = actor;
                layoutHumanHand(true, true, new Runnable() {
                    @Override
                    public void run() {

                        face.setVisible(true);

                        final float x = drawn.getX();
                        final float y = drawn.getY();
                        face.clearActions();
                        face.addAction(Actions.sequence(
                                Actions.parallel(
                                        Actions.scaleTo(1, 1, 0.2f),
                                        Actions.moveTo(x, y, 0.2f)
                                ),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        face.play(new Runnable() {
                                            @Override
                                            public void run() {
                                                drawn.setVisible(true);
                                                face.remove();
                                                updateValidMoves();
                                                BoneYard.isSelect = true;
                                                // The boneyard closes once the tile gives a move or
                                                // nothing is left to draw; if there is still no
                                                // move, the hand is marked passed and the turn moves
                                                // on.
                                                if (validMoves.size != 0 || boneyardTiles.size <= 0) {
                                                    boneYard.exitAction();
                                                    if (validMoves.size == 0) {
                                                        hands[turn].dirty = true;
                                                        advanceTurn(true);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                })
                        ));
                    }
                });

            }
        });

    }

    /**
     * Nothing is shown while a dialog is open or messages are blocked. The bubble is sized to the
     * text plus padding, faded in for 0.7 s, held 1 s and faded out, after which unusedFlag is
     * cleared.
     */
    private void showOpponentMessage(String text) {
        if (!dialogStack.empty()) {
            return;
        }
        if (messageBlocked) return;
        hideWordBubbles();
        opponentWordLabel.setText(text);
        float width = opponentWordLabel.getPrefWidth();
        float height = opponentWordLabel.getPrefHeight();
        opponentWordBg.setWidth(width + 54);
        opponentWordBg.setHeight(height + 20);
        playerWords.setHeight(playerWordBg.getHeight());
        opponentWordLabel.setPosition(opponentWords.getWidth() / 2, opponentWords.getHeight() / 2 + 2, Align.center);
        opponentWordBg.setPosition(opponentWords.getWidth() / 2, opponentWords.getHeight() / 2, Align.center);
        DominoGame.unusedFlag = true;
        opponentWords.addAction(Actions.sequence(
                Actions.fadeIn(0.7F),
                Actions.delay(1f),
                Actions.fadeOut(0.7F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        DominoGame.unusedFlag = false;
                    }
                })
        ));
    }

    private void createTiles() {
        // Builds 0-0 through 6-6 with pips[0] ≤ pips[1], gives each a board piece and puts every
        // id in the boneyard.
        tiles = new DominoTile[28];
        int tileId = 0;
        for (int i = 0; i <= 6; i++) {
            for (int j = i; j <= 6; j++) {
                DominoTile tile = new DominoTile();
                tile.tileId = tileId;
                tile.pips[0] = i;
                tile.pips[1] = j;

                tiles[tileId] = tile;
                tile.board = new BoardTile(tile.pips);
                boneyardTiles.add(tileId);
                tileId++;
            }
        }
    }

    private void showMessage(String message) {
        showBubble(message, false);
    }

    /**
     * Moves a tile from the boneyard to a seat. Seat 1's shadow2 image is raised to the top child
     * index so it stays above the new tile.
     */
    private void dealTileTo(int tile, int player) {
        boneyardTiles.removeValue(tile);
        hands[player].addTile(tile);
        Actor actor = null;

        if (player == 0) {//0 is human and other is computer
            actor = new DominoTile2(tile, tiles[tile].pips, dragListener);
            if (tutorialHelper != null) {
                throw null;
            }
        } else if (player == 1) {
            actor = new BoardSection();
        }
        if (actor != null) {
            actorsByTile.put(tile, actor);
            playerGroups[player].addActor(actor);
            if (player == 1) {
                playerGroups[player].findActor("shadow2").setZIndex(playerGroups[player].getChildren().size);
            }
        }
    }

    // Player speech bubble; option re-enables messages 4 seconds later
    private void showBubble(String text, boolean option) {

        // With a dialog open, the prompt flag is cleared so the idle prompt can try again later.
        if (!dialogStack.empty()) {
            turnPrompted = false;
            return;
        }
        if (messageBlocked) return;
        DominoGame.unusedFlag = true;
        hideWordBubbles();
        playerWordLabel.setText(text);
        float width = playerWordLabel.getPrefWidth();
        float height = playerWordLabel.getPrefHeight();
        playerWordBg.setWidth(width + 54);
        playerWordBg.setHeight(height + 20);
        if (text.contains("\n")) {
            playerWordLabel.setFontScale(0.6f);
        } else {
            playerWordLabel.setFontScale(0.6f);
        }
        playerWords.setHeight(playerWordBg.getHeight());

        playerWordLabel.setPosition(playerWords.getWidth() / 2, playerWords.getHeight() / 2 + 1, Align.center);
        playerWordBg.setPosition(playerWords.getWidth() / 2, playerWords.getHeight() / 2,
                Align.center);
        playerWords.addAction(Actions.sequence(
                Actions.fadeIn(0.5F),
                Actions.delay(1f),
                Actions.fadeOut(0.5F),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        DominoGame.unusedFlag = false;
                    }
                })
        ));
        // option re-allows messages after 4 s; onTilePlaced blocks them right after the spinner
        // bubble.
        if (option) {
            Timer.Task task = new Timer.Task() {
                @Override
                public void run() {
                    messageBlocked = false;
                }
            };
            Timer.instance().scheduleTask(task, 4);
        }

    }

    private void createHands() {
        hands = new TileTracker[GameConfig.playerCount];
        for (int i = 0; i < hands.length; i++) {
            hands[i] = new TileTracker(i);
        }
    }

    // Whether laying this tile somewhere makes the open ends a multiple of five
    private boolean hasFiveScoring(int tile) {
        // Same arithmetic as placeConnectedTiles: the test open-end sum without the joined tile,
        // plus the new tile's outward pips. On an empty board the tile's own sum counts, so 2-3
        // scores and 0-0 does not.
        IntArray array = validMoves.get(tile);
        if (array == null) return false;
        if (boardTiles.size == 0) {
            int pointFive = tiles[tile].pips[0] + tiles[tile].pips[1];
            if (pointFive != 0 && pointFive % 5 == 0) {
                return true;
            }
        } else {
            for (int b = 0; b < array.size; b++) {
                int connId = array.get(b);
                if (connId != -1) {
                    int all = countOpenPoints(true, connId);
                    if (tiles[tile].isDouble()) {
                        all += tiles[tile].pips[0] + tiles[tile].pips[1];
                        if (boardTiles.size == 1 && !tiles[boardTiles.get(0)].isDouble()) {
                            all -= tiles[tile].pips[0];
                        }
                    } else if (tiles[connId].pips[0] != tiles[tile].pips[1] &&
                            tiles[connId].pips[1] != tiles[tile].pips[1]) {
                        all += tiles[tile].pips[1];
                        if (boardTiles.size == 1 && !tiles[boardTiles.get(0)].isDouble()) {
                            all -= tiles[tile].pips[0];
                        }
                    } else {
                        all += tiles[tile].pips[0];
                        if (boardTiles.size == 1 && !tiles[boardTiles.get(0)].isDouble()) {
                            all -= tiles[tile].pips[1];
                        }
                    }
                    if (all != 0 && all % 5 == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when the span from a to b through the origin, |a| + |b|, exceeds the limit.
     */
    private boolean isOutOfBounds(int a, int b, int maxX1) {
        return Math.abs(a) + Math.abs(b) > maxX1;
    }

    /**
     * Records a laid tile: appends it to boardTiles, schedules the placement sound shortly before
     * the animation ends, links it to its parent with the shared pip, updates the open ends and,
     * in mode 2, turns the first double into the spinner. connid −1 means it opens the board.
     */
    private void onTilePlaced(int tile, int connid) {
        boardTiles.add(tile);
        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                AudioManager.play(AudioManager.AudioType.draw);
            }
        };
        Timer.instance().scheduleTask(task, GameConfig.animationSpeed - 0.15f);
        if (connid != -1) {
            placeCounter++;
            tiles[tile].gridColumn = placeCounter;
            tiles[tile].parentId = connid;
            // the pip value shared by the two tiles
            int pointB;
            // The shared pip: a double's own pip; otherwise the parent's free pip, i.e. the one
            // not already linked, or the one the new tile matches. Example: parent 6-4 whose 6 is
            // linked gives 4.
            if (tiles[tile].isDouble()) {
                pointB = tiles[tile].pips[0];
            } else if (tiles[connid].isDouble()) {
                pointB = tiles[connid].pips[0];
            } else if (tiles[connid].linkedValues.containsValue(tiles[connid].pips[0], true)) {
                pointB = tiles[connid].pips[1];
            } else if (tiles[connid].linkedValues.containsValue(tiles[connid].pips[1], true)) {
                pointB = tiles[connid].pips[0];
            } else if (tiles[connid].pips[0] != tiles[tile].pips[0] &&
                    tiles[connid].pips[0] != tiles[tile].pips[1]) {
                pointB = tiles[connid].pips[1];
            } else {
                pointB = tiles[connid].pips[0];
            }
            tiles[connid].linkedValues.put(tile, pointB);
            tiles[tile].linkedValues.put(connid, pointB);
            tiles[tile].gridRow = 1;
            tiles[connid].gridRow++;

            // update the open ends
            for (int j = 0; j < openTileIds.length; j++) {
                if (connid == openTileIds[j]) {
                    if (openEnds[j] == tiles[tile].pips[0]) {
                        openEnds[j] = tiles[tile].pips[1];
                        openTileIds[j] = tile;
                        j = 10;
                    } else if (openEnds[j] == tiles[tile].pips[1]) {
                        openEnds[j] = tiles[tile].pips[0];
                        openTileIds[j] = tile;
                        j = 10;
                    }
                }
            }
        } else {
            tiles[tile].gridColumn = 0;
            tiles[tile].gridRow = 0;
            openEnds[0] = tiles[tile].pips[0];
            openEnds[1] = tiles[tile].pips[1];
            openTileIds[0] = tile;
            openTileIds[1] = tile;
        }
        // the first double in all-five mode becomes the spinner
        if (spinnerMode && !spinnerPlayed && tiles[tile].isDouble()) {
            tiles[tile].flipped = true;
            tiles[tile].board.enableSpinner();
            spinnerPlayed = true;
            // The bubble is shown before messageBlocked is set, because showBubble returns early
            // while messages are blocked; messages open again 4 s later.
            showBubble("The Spinner!\nYou can connect it from 4 sides.", true);
            armPullDraw();
            messageBlocked = true;
            // The spinner exposes its pip in slots 2 and 3 as well, for the two side branches.
            openEnds[2] = tiles[tile].pips[0];
            openEnds[3] = tiles[tile].pips[1];
            openTileIds[2] = tile;
            openTileIds[3] = tile;
        }
        // True only when the tile just laid is the spinner, which makes the follow-up step wait
        // for the bubble.
        spinnerLaid = tiles[tile].flipped;
    }

    /**
     * Animates each tile to its leftSeat with a rotation from the seat order: right column greater
     * gives 0, smaller gives 180, and equal columns give −90 or 90 by row order. After the last
     * tile arrives, the drawing order is rebuilt.
     */
    private void rotateTiles(IntArray group) {
        int size = group.size;
        for (int i = 0; i < size; i++) {
            int id = group.items[i];
            int left = tiles[id].leftSeat.col;
            int leftRow = tiles[id].leftSeat.row;

            int right = tiles[id].rightSeat.col;
            int rightRow = tiles[id].rightSeat.row;
            float rotate = 0;
            if (right <= left) {
                if (right < left) rotate = 180;
                else if (rightRow > leftRow) rotate = -90;
                else rotate = 90;
            }
            if (i == size - 1) {
                tiles[id].board.animateMove(left, leftRow, rotate, new Runnable() {
                    @Override
                    public void run() {
                        if (placedActors.size() > 0) {
                            sortPlacedActors();
                            boardView.clear();
                            for (int i = placedActors.size() - 1; i >= 0; i--) {
                                boardView.addActor(placedActors.get(i));
                            }
                        }
                    }
                });
            } else {
                tiles[id].board.animateMove(left, leftRow, rotate, null);
            }
        }
    }

    // Computes the grid seats of every laid tile
    private void layoutBoard(boolean offset) {
        // The grid limit grows with the board: 16 tiles give ceil(24) = 24, and fewer than 14
        // tiles stay at 20. With aspectRatio 0.8, maxY is then 30.
        int boarda = boardTiles.size;
        maxX = MathUtils.ceil(boarda * 1.5f);
        if (maxX < 20) maxX = 20;
        if (maxX > 32) maxX = 32;
        maxY = MathUtils.round(maxX / aspectRatio);
        minPoint = new GridPoint();
        maxPoint = new GridPoint();
        // Recomputes every seat from scratch in play order, so parents are placed before children.
        // leftSeat always ends up as the end showing pips[0] and rightSeat the end showing
        // pips[1].
        for (int i = 0; i < boarda; i++) {
            int id = boardTiles.items[i];
            GridPoint point1;
            GridPoint point2;
            if (i == 0) {
                // Opening tile: a non-double lies horizontally from (−1,0) to (1,0); a double
                // stands vertically and its owner (2,0) is the direction its children take.
                if (!tiles[id].isDouble()) {
                    point1 = new GridPoint(-1, 0);
                    point2 = new GridPoint(1, 0);
                } else {
                    point1 = new GridPoint(0, -1);
                    point2 = new GridPoint(0, 1);
                    tiles[id].owner = new GridPoint(2, 0);
                }
                expandBounds(point1);
                expandBounds(point2);
            } else {
                int parent = tiles[id].parentId;
                int pips = tiles[id].linkedValues.get(parent).intValue();
                GridPoint offset1 = tiles[parent].rightSeat.subtract(tiles[parent].leftSeat);

                if (tiles[parent].isDouble()) {
                    // lane counts the children already placed on a double. The spinner's third and
                    // fourth children go perpendicular to owner, lane 2 and 3 on opposite sides.
                    if (tiles[parent].flipped && tiles[parent].lane > 1) {
                        // third and fourth branch of the spinner
                        GridPoint grid;
                        if (tiles[parent].lane == 2) {
                            grid = new GridPoint(-tiles[parent].owner.row, -tiles[parent].owner.col);
                        } else {
                            grid = new GridPoint(tiles[parent].owner.row, tiles[parent].owner.col);
                        }
                        GridPoint end = midpointOf(tiles[parent].leftSeat, tiles[parent].rightSeat)
                                .add(grid).add(grid.half(grid));
                        expandBounds(end);
                        GridPoint start = end.add(computeTileOffset(grid, end, 1, tiles[id].flipped));
                        if (pips != tiles[id].pips[1]) {
                            point1 = end;
                            point2 = start;
                        } else {
                            point1 = start;
                            point2 = end;
                        }
                    } else {
                        GridPoint owner = tiles[parent].owner;
                        // The opening double's second child goes the opposite way to its first.
                        if (tiles[parent].lane == 1 && boardTiles.items[0] == parent) {
                            owner = negatePoint(owner);
                        }
                        GridPoint end = midpointOf(tiles[parent].leftSeat, tiles[parent].rightSeat).add(owner);
                        GridPoint startO = owner.add(end);
                        expandBounds(end);
                        expandBounds(startO);
                        if (pips != tiles[id].pips[1]) {
                            point1 = end;
                            point2 = startO;
                        } else {
                            point1 = startO;
                            point2 = end;
                        }
                    }
                    tiles[parent].lane++;

                } else {
                    // Continues the line away from the parent's free end: when the shared pip is
                    // the parent's pips[0], the step is reversed and starts from the parent's
                    // leftSeat.
                    GridPoint last1 = tiles[parent].rightSeat;
                    if (pips == tiles[parent].pips[0]) {
                        offset1 = negatePoint(offset1);
                        last1 = tiles[parent].leftSeat;
                    }

                    if (tiles[id].isDouble()) {
                        // a double is laid across the line
                        GridPoint offset2 = computeTileOffset(offset1, last1, tiles[id].gridRow + 1, tiles[id].flipped);
                        point2 = offset2.add(last1);
                        tiles[id].owner = offset2;
                        point1 = new GridPoint(point2);
                        if (offset2.col == 0) {
                            point2.col--;
                            point1.col++;
                        } else {
                            point2.row--;
                            point1.row++;
                        }
                        expandBounds(point1);
                        expandBounds(point2);
                    } else {
                        int branch;
                        if (tiles[id].linkedValues.size > 1) {
                            branch = 1;
                            for (IntMap.Entry<Integer> entry : tiles[id].linkedValues) {
                                int key = entry.key;
                                if (key != parent) {
                                    if (tiles[key].flipped) {
                                        branch = tiles[key].linkedValues.size + 3;
                                        continue;
                                    }
                                    if (tiles[key].isDouble()) {
                                        branch = tiles[entry.key].linkedValues.size + 2;
                                    }
                                }
                            }
                        } else {
                            branch = 1;
                        }

                        GridPoint offset2 = computeTileOffset(offset1, last1, branch, tiles[id].flipped);
                        GridPoint mpoint = last1.add(offset2);
                        GridPoint opoint = mpoint.add(offset2);
                        expandBounds(opoint);

                        if (pips == tiles[id].pips[0]) {
                            point1 = mpoint;
                            point2 = opoint;
                        } else {
                            point1 = opoint;
                            point2 = mpoint;
                        }
                    }
                }
            }
            // Each tile's lane is reset here and counts up as its children are placed later in the
            // loop.
            if (i == 0) {
                tiles[id].lane = 0;
            } else {
                tiles[id].lane = 1;
            }

            tiles[id].leftSeat = point1;
            tiles[id].rightSeat = point2;
            placedActors.add(tiles[id].board);
        }

        if (placedActors.size() > 0) {
            sortPlacedActors();
            boardView.clear();
            for (int i = placedActors.size() - 1; i >= 0; i--) {
                boardView.addActor(placedActors.get(i));
            }
        }

        // Refitting after every layout keeps the board framed. On the computer's turn with offset,
        // the open ends are marked.
        fitBoardToView(false);
        afterBoardLayout();
        if (this.turn == 1 && offset) {
            highlightPlayable(true);
        }
        rotateTiles(boardTiles);
    }

    /**
     * Math.round rounds halves up: columns 1 and 2 give 2, columns −1 and −2 give −1.
     */
    private GridPoint midpointOf(GridPoint firstTile, GridPoint secondTile) {
        return new GridPoint(Math.round((firstTile.col + secondTile.col) / 2f),
                Math.round((firstTile.row + secondTile.row) / 2f));
    }

    /**
     * Unless tip slot 12 is enabled, pauses the game and holds back the boneyard.
     */
    public void markFiveTip() {
        if (GameData.isSlotEnabled(12)) return;
        GameConfig.paused = true;
        boneyardBlocked = true;
    }

    /**
     * Unless slot 9 is enabled, marks the human as already prompted so no idle prompt appears
     * during the pass.
     */
    public void markPassAllowed() {
        if (GameData.isSlotEnabled(9)) return;
        turnPrompted = true;
    }

    /**
     * Writes the match to local file savegame_<seatCount> as JSON: laid tiles as (id, parentId)
     * pairs in play order, each hand's ids, the hand number, scores, player count, turn and every
     * finished hand's points. A finished hand saves only the scores and the next hand number. Any
     * exception clears the save data instead.
     */
    public void saveGame() {
        if (playerWon) {
            clearSavedGame();
            return;
        }
        try {
            ArrayMap data = new JsonMap();
            data.put("started", Long.valueOf(System.currentTimeMillis()));
            Array<Object> dest = new JsonArray();
            data.put("laid", dest);
            if (!handFinished) {
                for (int i = 0; i < boardTiles.size; i++) {
                    int[] layoutData = new int[2];
                    layoutData[0] = boardTiles.items[i];
                    layoutData[1] = tiles[boardTiles.items[i]].parentId;
                    dest.add(layoutData);
                }
                int[][] handsSnapshot = new int[hands.length][];
                for (int i = 0; i < hands.length; i++) {
                    handsSnapshot[i] = hands[i].history.toArray();
                }
                data.put("players", handsSnapshot);
                data.put("handcount", Integer.valueOf(GameConfig.roundNumber));
            } else {
                data.put("handcount", Integer.valueOf(GameConfig.roundNumber + 1));
            }
            data.put("you", Integer.valueOf(GameConfig.playerScores[0]));
            data.put("opponent", Integer.valueOf(GameConfig.playerScores[1]));
            data.put("playercount", Integer.valueOf(GameConfig.playerCount));
            data.put("turn", Integer.valueOf(turn));
            data.put("scoresSize", Integer.valueOf(GameConfig.placedTiles.size()));
            for (int i = 0; i < GameConfig.placedTiles.size(); i++) {
                data.put("scores" + i, GameConfig.placedTiles.get(i));
            }

            Gdx.files.local("savegame_" + GameConfig.seatCount).writeString(DominoGame.getJson().toJson(data), false);
            GameData.markSaveSlot(GameConfig.seatCount);
        } catch (Exception e) {
            GameData.clearSaveData(GameConfig.seatCount);
        }
    }

    /**
     * Unless slot 6 is enabled, plays the boneyard tutorial 0.7 s after the boneyard opens.
     */
    public void showTutorialTip() {
        if (GameData.isSlotEnabled(6)) return;

        Timer.Task task = new Timer.Task() {
            @Override
            public void run() {
                boneYard.TutorshowAction();
            }
        };
        Timer.instance().scheduleTask(task, 0.7f);
    }

    /**
     * Clears the save data and overwrites the file with an empty JSON object.
     */
    public void clearSavedGame() {
        GameData.clearSaveData(GameConfig.seatCount);
        JsonMap data = new JsonMap();
        Gdx.files.local("savegame_" + GameConfig.seatCount).writeString(DominoGame.getJson().toJson(data), false);
    }

    public void flushPreferences() {
        GameData.updatePauseTime();
    }

    public void showSevenTip() {
        if (GameData.isSlotEnabled(7)) return;
    }

    public void showElevenTip() {
        if (GameData.isSlotEnabled(11)) return;
    }

    /**
     * Unless slot 10 is enabled, holds back the boneyard.
     */
    public void armPullDraw() {
        if (GameData.isSlotEnabled(10)) return;
        boneyardBlocked = true;
    }

    /**
     * Greys or ungreys one hand tile; ids with no hand actor are skipped.
     */
    public void setTileHighlight(int turnId, boolean flag) {
        Actor actor = actorsByTile.get(turnId);
        if (actor != null) {
            ((Grayable) actor).setGrayed(flag);
        }
    }

    /**
     * Sets grey on every human hand tile: true greys them all, false ungreys them all.
     */
    public void setHandTouchable(boolean flag) {
        int count = hands[0].count;
        for (int i = 0; i < count; i++) {
            ((Grayable) actorsByTile.get(hands[0].history.get(i))).setGrayed(flag);
        }
    }

    public void showTipDialog() {
        if (GameConfig.seatCount == 2) {
            showDialog(TipThreePageDialog.class, "ui/objects/tip_allfiveN.json");
        } else if (GameConfig.seatCount == 0) {
            showDialog(TipTwoPageDialog.class, "ui/objects/tip_drawN.json");
        } else {
            showDialog(TipTwoPageDialog.class, "ui/objects/tip_blockN.json");
        }
    }

    // Counts the score label up to its new value
    public void animatePointCount(int finalTarget, int targetIndex) {
        // Counts from the score before the gain, one point per step. Gains under 20 step every 0.1
        // s; larger gains step every 0.08 s, with the last five every 0.15 s. Example: a gain of
        // 20 reaches step 15 at 1.3 s and step 20 at 2.05 s.
        final int startPoint = GameConfig.playerScores[targetIndex] - finalTarget;
        updateScoreBars(true, true);
        if (finalTarget < 20) {
            scoreLabels[targetIndex].setText("" + startPoint);
            for (int i = 1; i <= finalTarget; i++) {
                final Label label = scoreLabels[targetIndex];
                final int finalI = i;
                Timer.Task task = new Timer.Task() {
                    @Override
                    public void run() {
                        label.setText("" + (startPoint + finalI));
                    }
                };
                Timer.instance().scheduleTask(task, i * 0.1f);
            }

        } else {
            float[] interval = new float[finalTarget + 1];

            interval[0] = 0.1f;
            scoreLabels[targetIndex].setText("" + startPoint);

            for (int i = 1; i <= finalTarget; i++) {
                final Label label = scoreLabels[targetIndex];
                if (i > finalTarget - 5) {
                    interval[i] = interval[i - 1] + 0.15f;
                } else {
                    interval[i] = interval[i - 1] + 0.08f;
                }
                final int finalI = i;
                Timer.Task task = new Timer.Task() {
                    @Override
                    public void run() {
                        label.setText("" + (startPoint + finalI));
                    }
                };
                Timer.instance().scheduleTask(task, interval[i]);
            }
        }
    }

    @Override
    public void onDesignSelected(DesignRow row) {
        UnlockDialog dialog = showDialog(UnlockDialog.class, "ui/objects/unlockNew.json");
        dialog.setDesign(row);
    }

    @Override
    public void onStart() {
        // Rebuilds every board piece and hand actor, then refreshes the boneyard view, so a
        // changed design shows on all tiles.
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].board.rebuild();
        }
        for (int i = 0; i < hands[0].count; i++) {
            ((DominoTile2) actorsByTile.get(hands[0].history.get(i))).refresh();
        }
        for (int i = 0; i < hands[1].count; i++) {
            ((BoardSection) actorsByTile.get(hands[1].history.get(i))).rebuild();
        }
        boneYard.show(boneyardTiles);
    }

    @Override
    public void onProgress(int progress) {
        // Shows the background set whose design id equals progress and hides all others; the
        // boneyard follows the same choice.
        for (int i = 0; i < backgroundIds.length; i++) {
            if (progress == backgroundIds[i]) {
                backgroundTop[i].setVisible(true);
                backgroundMiddle[i].setVisible(true);
                backgroundBottom[i].setVisible(true);
            } else {
                backgroundTop[i].setVisible(false);
                backgroundMiddle[i].setVisible(false);
                backgroundBottom[i].setVisible(false);
            }
        }

        if (boneYard != null) {
            boneYard.showBg(progress);
        }
    }

    @Override
    public void onFinish() {
        if (designDialog != null) {
            designDialog.refresh();
        }
    }

    @Override
    protected boolean handleBackPressed() {
        // Always returns false. Back does nothing while a message or timed step runs (unusedFlag),
        // or on the computer's turn; otherwise, when the base handler accepts and the current seat
        // has not passed, it saves and opens the in-game settings.
        boolean result = super.handleBackPressed();
        if (DominoGame.unusedFlag) {
            return false;
        }
        if (turn == 1) {
            return false;
        }
        if (result && !hands[turn].dirty) {
            saveGame();
            SettingDialogNew dialog = showDialog(SettingDialogNew.class, "ui/objects/setting_gameNew.json");

            dialog.setListener(new SettingDialogNew.SettingListener() {
                @Override
                public void home() {
                    if ((GameData.firstRound && GameConfig.roundNumber == 1)
                            || (GameData.isSecondRound && GameConfig.roundNumber == 2)) {
                        EventTracker.logFirstGameRoundBack(GameConfig.seatCount, GameConfig.roundNumber);
                    }
                    saveGame();
                    game.showHubScreen();
                }

                @Override
                public void openDesignDialog() {
                    showTipDialog();
                }

                @Override
                public void startNew() {
                    GameConfig.resetGame();
                    game.showMainScreen();
                }
            });
        }
        return false;
    }

    @Override
    public <T extends BaseDialog> T showDialog(Class<? extends BaseDialog> dialogCls, String json) {
        // Bubbles are hidden first so none stays on top of the dialog.
        hideWordBubbles();
        return super.showDialog(dialogCls, json);
    }

    @Override
    protected void startScreen() {
        // The first time each mode is played, its rules dialog opens and the game starts only when
        // it closes, with the turn timers off meanwhile; otherwise the game starts at once.
        super.startScreen();
        if (GameConfig.seatCount == 2) {
            if (GameData.consumeFirstAllFive()) {
                timersEnabled = false;
                TipBaseDialog threePageDialog = (TipBaseDialog) showDialog(TipThreePageDialog.class,
                        "ui/objects/tip_allfiveN.json");
                threePageDialog.setCloseFinish(new Runnable() {
                    @Override
                    public void run() {
                        startGame();
                    }
                });
            } else {
                startGame();
            }
        } else if (GameConfig.seatCount == 0) {
            if (GameData.consumeFirstDraw()) {
                timersEnabled = false;
                TipBaseDialog twoPageDialog = (TipBaseDialog) showDialog(TipTwoPageDialog.class,
                        "ui/objects/tip_drawN.json");
                twoPageDialog.setCloseFinish(new Runnable() {
                    @Override
                    public void run() {
                        startGame();
                    }
                });
            } else {
                timersEnabled = true;
                startGame();
            }
        } else {
            if (GameData.consumeFirstBlock()) {
                timersEnabled = false;
                TipBaseDialog twoPageDialog = (TipBaseDialog) showDialog(TipTwoPageDialog.class,
                        "ui/objects/tip_blockN.json");
                twoPageDialog.setCloseFinish(new Runnable() {
                    @Override
                    public void run() {
                        startGame();
                    }
                });
            } else {
                timersEnabled = true;
                startGame();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        Stage current = stage;
        if (current != null) {
            // Cancelling touch focus ends any drag in progress; board highlights are cleared, then
            // the game is saved.
            current.cancelTouchFocus();
            for (int i = 0; i < boardTiles.size; i++) {
                tiles[boardTiles.get(i)].board.setHighlight(-1);
            }
        }
        saveGame();
        flushPreferences();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        if (timersEnabled) {
            idleTimer += delta;
            drawTimer += delta;
            // Opens the boneyard that showBoneyard had to postpone, once no dialog is open and
            // nothing holds it back.
            if (dialogStack.empty() && DominoGame.paused && !boneyardBlocked) {
                showBoneyard();
            }
        }
        if (idleTimer > 3 && turn == 0) {
            idleTimer = 0;
            if (computerCanPlay && timersEnabled) {
                layoutHands(false);
            }
            if (!turnPrompted) {
                turnPrompted = true;
                showMessage("It's your turn!");
            }
        }
        // Every 10 s on the human's turn, reopens the boneyard when the human has no move, drawing
        // is allowed, tiles remain, nothing holds it back and tip slot 6 is enabled.
        if (drawTimer > 10 && turn == 0) {
            drawTimer = 0;
            if (validMoves.size == 0 && canPull && boneyardTiles.size > 0
                    && !boneyardBlocked && GameData.isSlotEnabled(6)) {
                showBoneyard();
            }
        }

        // play time statistics, reported every 30 seconds
        GameConfig.elapsedTime += delta;
        GameConfig.fadeAlpha += delta;
        GameConfig.fadeTarget += delta;
        if (GameConfig.elapsedTime > 30) {
            GameConfig.elapsedTime = 0;
            if (++GameConfig.moveCount < 90) {
                EventTracker.logRaceTime(GameConfig.seatCount, GameConfig.moveCount * 30);
            } else {
                EventTracker.logRaceTime(GameConfig.seatCount, 2700);
            }
        }
        if (GameConfig.fadeAlpha > 30) {
            GameConfig.fadeAlpha = 0;
            if (++GameConfig.passCount < 90) {
                EventTracker.logSubraceTime(GameConfig.seatCount, GameConfig.passCount * 30);
            } else {
                EventTracker.logSubraceTime(GameConfig.seatCount, 2700);
            }
        }
        if (GameData.firstLogin && GameConfig.fadeTarget > 30) {
            GameConfig.turnIndex++;
            GameConfig.fadeTarget = 0;
            EventTracker.logFirstTime(GameConfig.seatCount, GameConfig.turnIndex * 30);
        }
        if ((GameConfig.playTimer += delta) > 30) {
            GameConfig.bestScore++;
            GameConfig.playTimer = 0;
            EventTracker.logPlayTimeCount(GameConfig.seatCount, GameConfig.bestScore * 30);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void show() {
        // Restores the board area from its first measurement, then rebuilds the hand rows, lays
        // out and refits the board, applies the current background and plays the start animation.
        maxBounds.set(initialBounds.x, initialBounds.y);
        aspectRatio = maxBounds.x / maxBounds.y;
        buildPlayerGroups();
        layoutBoard(false);
        fitBoardToView(false);
        onProgress(DominoGame.level);
        Group group = game.startAnimation();
        stage.addActor(group);
        super.show();
    }

    private void afterBoardLayout() {
    }

    private void afterHandSetup() {
    }

    public void onTurnPassed() {
    }
}
