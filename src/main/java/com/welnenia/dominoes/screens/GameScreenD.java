/*
 * Runs one domino match between seat 0, played by touch, and seat 1, played by a timer-driven AI.
 * It builds the table and themed backgrounds, then deals the 28 tiles into two hands and a
 * shuffled boneyard, and alternates turns until a hand empties or both seats pass. Tile state
 * lives in dominoManagers by id, and boardIds keeps the play order; layoutBoardTiles replays that
 * order after every play to place each tile on an integer grid, and zoomBoard fits that grid to
 * the screen. Both the touch callbacks in playerListener and aiPlay lay tiles through layDomino,
 * which links the two tiles and moves the open ends in endValues and endDominoIds, before nextTurn
 * or checkGameEnd takes over. With seatCount 2 the first double becomes a four-sided spinner, and
 * scoreOpenEnds pays out any open-end total that is a multiple of five. scoreRound settles a hand,
 * endGame settles the match, and saveGame writes the state to a local file whenever the screen
 * pauses or a dialog could leave it.
 */
package com.welnenia.dominoes.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.Actor.PointActor;
import com.welnenia.dominoes.DNAManage.DNATilesPlay;
import com.welnenia.dominoes.DNAManage.DnaTilesDraw;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.GameFunction.DominoNumber;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.preferences.design.DesignRow;
import com.welnenia.dominoes.data.DiamondDataUtil;
import com.welnenia.dominoes.data.FileUtil;
import com.welnenia.dominoes.preferences.GameData;
import com.welnenia.dominoes.preferences.LevelRegistry;
import com.welnenia.dominoes.dialogs.BaseDialog;
import com.welnenia.dominoes.dialogs.BoneYard;
import com.welnenia.dominoes.dialogs.DesignDialogNew;
import com.welnenia.dominoes.dialogs.GameEndDialogNew;
import com.welnenia.dominoes.dialogs.HandEndDialogA;
import com.welnenia.dominoes.dialogs.HandEndListener;
import com.welnenia.dominoes.dialogs.RateDialog;
import com.welnenia.dominoes.dialogs.ScoreViewDialog;
import com.welnenia.dominoes.dialogs.SettingDialogNew;
import com.welnenia.dominoes.dialogs.TipBaseDialog;
import com.welnenia.dominoes.dialogs.TipThreePageDialog;
import com.welnenia.dominoes.dialogs.TipTwoPageDialog;
import com.welnenia.dominoes.dialogs.UnlockDialog;
import com.welnenia.dominoes.analytics.TrackingVersion;
import com.welnenia.dominoes.flurry.DeltaDNAManager;
import com.welnenia.dominoes.flurry.FlurryManager;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.PlayerManager;
import com.welnenia.dominoes.objects.Board;
import com.welnenia.dominoes.objects.DominoCard;
import com.welnenia.dominoes.objects.DominoCardBase;
import com.welnenia.dominoes.objects.DominoCardCommon;
import com.welnenia.dominoes.objects.DominoCardHalf;
import com.welnenia.dominoes.objects.DominoCardPlayer2;
import com.welnenia.dominoes.objects.NewPointLabel;
import com.welnenia.dominoes.geometry.AbTest;
import com.welnenia.dominoes.geometry.ActorHalo;
import com.welnenia.dominoes.geometry.LeagueUtil;
import com.welnenia.dominoes.utils.MyRandom;
import com.welnenia.dominoes.utils.PlayControler;
import com.welnenia.dominoes.utils.Vector2Int;
import com.welnenia.dominoes.utils.json.PythonArray;
import com.welnenia.dominoes.utils.json.PythonDict;
import com.welnenia.dominoes.utils.listener.ButtonListener2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;
import org.freyja.libgdx.cocostudio.ui.util.StringUtil;

/**
 * Screen for one domino game between seat 0 (touch) and seat 1 (AI). GameConfig.seatCount 0, 1 and
 * 2 select the rules behind the draw, block and all-five tip dialogs. Tile data lives in
 * dominoManagers by id, hand actors in dominoActors, and the board is rebuilt from boardIds on
 * every layout.
 */
public class GameScreenD extends BaseScreen implements DesignListener {

    /**
     * Ids not yet in any hand or on the board. createDominoes fills it with all 28 ids, each deal
     * or draw removes the taken id, and createBoneYard shuffles what is left in place. Its size
     * decides whether drawing is still possible in nextTurn and render.
     */
    IntArray boneyardIds = new IntArray();

    /**
     * Group that holds the laid DominoCard actors. Each layout clears it and adds the cards again
     * in sorted order, and zoomBoard moves and scales it around boardCenter.
     */
    private Board board;
    /**
     * Stage point at the centre of the middle background. zoomBoard moves the board so that the
     * grid midpoint lands here, and touchdown offers this point as the drop target for the opening
     * tile.
     */
    private Vector2 boardCenter;
    /**
     * x is the tile length (265 × scale) and y is the tile width (130 × scale). One grid unit is a
     * quarter of the length, because zoomBoard converts grid coordinates to pixels with
     * dominoSize.x / 4.
     */
    private Vector2 dominoSize;
    /**
     * Width over height of areaSize. layoutBoardTiles derives gridHeight from it; for example,
     * gridWidth 20 with a ratio of 1.4 gives round(14.29) = 14.
     */
    private float aspectRatio;
    /**
     * Pixel area the board is fitted into. show() resets it to initialAreaSize before the first
     * layout.
     */
    private Vector2 areaSize;
    private Vector2 initialAreaSize;
    /**
     * Upper corner of the grid bounding box. layoutBoardTiles resets it to (0, 0), and
     * expandBounds grows it as tiles are placed, so nextBoardPos only sees tiles placed earlier in
     * the replay.
     */
    private Vector2Int maxPos;
    /**
     * Largest span, measured as |min| + |max| from the origin, that a chain may reach on each axis
     * before nextBoardPos turns it 90 degrees.
     */
    private int gridWidth, gridHeight;
    /**
     * Lower corner of the grid bounding box; it pairs with maxPos and is reset and grown in the
     * same way.
     */
    private Vector2Int minPos;

    /**
     * Tiles dealt to each seat. setupRules lowers it to 5 when playerCount is above 2;
     * decideFirstPlayer reads exactly this many slots of each hand.
     */
    private int handSize = 7;
    /**
     * 玩家的可出牌集合 key:玩家手牌id value：出牌的连接的目标牌id的集合
     */
    private ArrayMap<Integer, IntArray> playableMoves = new ArrayMap<Integer, IntArray>();
    /**
     * Laid tile ids in the order they were played, with the opening tile first. Each later tile is
     * placed relative to its firstConnectedId, which always comes earlier in this list, so
     * replaying it front to back rebuilds the board. saveGame writes the list in this order.
     */
    private IntArray boardIds = new IntArray();
    /**
     * key:牌id value: Actor
     */
    private ArrayMap<Integer, Actor> dominoActors = new ArrayMap<Integer, Actor>();
    /**
     * Base scale of each hand group. The arrange methods shrink it further when a hand grows past
     * 10 or 7 tiles.
     */
    private float[] handScales = {1f, 1f};
    /**
     * Index 0 is seat 0's touch hand at the bottom; index 1 is seat 1's face-down hand under the
     * title panel.
     */
    private Group[] playerHands;
    /**
     * 抓牌面板
     */
    private BoneYard boneYard;
    /**
     * Score text for each seat, found in the exported UI as point_0 and point_1.
     */
    private Label[] pointLabels = new Label[2];
    /**
     * Progress bar for each seat; updateScoreBars sets its width from score / targetScore.
     */
    private Image[] scoreBars;

    private Group uiRoot;
    private DominoCard highlightedCard = null;
    /**
     * DominoCard actors gathered by layoutBoardTiles. sortBoardCards orders them by getPositionY,
     * and that order decides which card draws over which on the board.
     */
    private ArrayList<DominoCard> boardCards = new ArrayList<DominoCard>();

    private DesignDialogNew designDialog;
    /**
     * 分数变化动画
     */
    private PointActor pointActor;
    /**
     * 轮次信息显示
     */
    private Label roundLabel;
    private Label targetLabel;
    /**
     * 状态文字显示
     */
    private Group playerWords;
    private Label playerWordLabel;
    private Image playerWordBg;
    private Group opponentWords;
    private Label opponentWordLabel;
    private Image opponentWordBg;
    /**
     * UI面板
     */
    private Group titlePanel;
    private Image[] bgTopImages;
    private Image[] bgMiddleImages;
    private Image[] bgBottomImages;

    /**
     * Optional tile-count panel; every use is guarded by a null check.
     */
    private DominoNumber dominoNumberPanel;
    /**
     * Label that shows the opening tile's pip total at the centre of an empty board while that
     * tile is held. The touch callbacks remove it.
     */
    private NewPointLabel pointLabel;
    /**
     * Design row id for each background set, in the same order as the three background image
     * arrays, so that onProgress can match a level id to an index.
     */
    private int[] bgDesignIds;
    /**
     * All 28 tiles, indexed by id in the order createDominoes builds them. Each entry holds the
     * pips, the grid position, the connections and the board actor.
     */
    public DominoManager[] dominoManagers;

    /**
     * Points each seat earned in the current hand, from all-five scoring and from scoreRound.
     * scoreRound appends the whole array to GameConfig.placedTiles, and saveGame writes that list.
     */
    int[] roundScores;
    /**
     * Vertical position computed in buildLayout from the first background set's bars.
     */
    float handY;
    private PlayerManager[] players;
    /**
     * Index, in the held tile's target list, of the target the touch currently points at.
     * touchDrag updates it, and highlightPlayable lights that target differently from the rest.
     */
    private int touchIndex;
    /**
     * Score that ends the match; setupRules copies it from GameConfig.targetScore.
     */
    private int targetPoints;
    /**
     * Pip value open at each chain end, with -1 for an unused slot. There are 2 slots, or 4 when
     * seatCount is 2, because the spinner opens two more.
     */
    private int[] endValues;
    /**
     * Parallel to endValues: the tile that holds each open end, or -1.
     */
    private int[] endDominoIds;//结尾牌的id
    private boolean drawEnabled;
    private boolean spinnerEnabled;
    private int currentPlayer;//0 是玩家，1为AI
    /**
     * Counter that stamps each non-opening tile with an increasing layedId in layDomino.
     */
    private int layCount;
    /**
     * Set when the first double is laid under spinner rules, so that no second tile becomes a
     * spinner in the same hand.
     */
    private boolean spinnerPlaced;
    /**
     * Set by scoreRound. saveGame then leaves out the board and the hands and saves the next hand
     * number.
     */
    private boolean roundEnded;
    /**
     * Set when a seat reaches targetPoints; saveGame then writes an empty save instead.
     */
    private boolean gameOver;
    /**
     * 回合计时器
     */
    private float turnTimer = 0;
    /**
     * Seconds since the turn began; render opens the boneyard on its own once this passes 10 while
     * seat 0 has no move.
     */
    private float hintTimer = 0;
    private boolean turnMessageShown = false;   // 回合提示文字是否显示
    private boolean messageLocked = false;      // 消息锁定（防止被其他消息覆盖）
    private boolean allFivePending = false;     // AllFive结算标记
    private boolean spareFlag = false;          // 备用标记

    /**
     * Screen scale factor from DominoGame.screenScale; it sizes the tiles in buildLayout.
     */
    private float dominoScale = 1f;
    /**
     * Whether the tile laid last is a spinner. touchUp then waits an extra 0.5 s before the next
     * turn, and layDomino rewrites it on every play.
     */
    private boolean lastSpinner = false;
    /**
     * Ids dealt to seat 0 and seat 1, sent with the round-start analytics event.
     */
    private Array<Integer> firstHandIds = new Array<Integer>();
    private Array<Integer> secondHandIds = new Array<Integer>();
    /**
     * Raised by showMovePoints when a previewed move would make the open ends a multiple of five;
     * the constructor lowers it.
     */
    public static boolean isAddPoint;
    /**
     * Scores at the start of the hand; scoreRound reports the difference as each seat's gain in
     * this hand.
     */
    int startScore0 = 0;
    int startScore1 = 0;

    private final float baseFactor = 0.5f;
    /**
     * False while seat 0 holds a tile. render only re-lays the hands when this is true, so a tile
     * being dragged is not pulled back.
     */
    private boolean touchIdle;
    /**
     * Records of this hand's plays and draws, sent as part of the round-completed analytics event.
     */
    private DNATilesPlay dnaPlay;
    private DnaTilesDraw dnaDraw;

    /**
     * Callbacks from seat 0's hand tiles: touchdown when a tile is pressed, touchDrag as it moves
     * between targets, then touchUp on a valid drop or touchNoConnect otherwise, and release to
     * clear the board hints.
     */
    DominoCardPlayer2.DominoCardPlayerListener playerListener = new DominoCardPlayer2.DominoCardPlayerListener() {

        public float startY;

        // Returns a map from each target tile id to that target's centre in stage coordinates,
        // with key -1 mapped to boardCenter when the board is empty. It returns null when the
        // pressed tile has no move. It also lights the targets and shows score hints on them.
        @Override
        public ArrayMap<Integer, Vector2> touchdown(int dominoId, int index) {
            touchIdle = false;
            turnMessageShown = true;
            messageLocked = false;
            clearMessages();
            // Passing true makes zoomBoard leave 8 grid units of margin instead of 2, which gives
            // room for the new tile while it is being placed.
            zoomBoard(true);
            touchIndex = index;
            // Only tiles listed by updatePlayableMoves for the current turn can be picked up.
            if (playableMoves.containsKey(dominoId)) {
                startY = dominoActors.get(dominoId).getY();
                ArrayMap<Integer, Vector2> arrayMap = new ArrayMap<Integer, Vector2>();
                IntArray array = playableMoves.get(dominoId);
                for (int i = 0; i < array.size; i++) {
                    if (array.get(i) != -1) {
                        dominoManagers[array.get(i)].dominoBody.setNewPointLabelAlpha(GameConfig.seatCount == 2, true);
                        Vector2 v = new Vector2(dominoManagers[array.get(i)].dominoBody.getX(Align.center), dominoManagers[array.get(i)].dominoBody.getY(Align.center));
                        // Target centres are board-local, but the dragged card lives in another
                        // group, so they are converted to stage coordinates before being returned.
                        arrayMap.put(playableMoves.get(dominoId).get(i), board.localToStageCoordinates(v));
                    } else {
                        arrayMap.put(-1, new Vector2(boardCenter));
                    }
                }
                showMovePoints(true, dominoId);
                highlightPlayable(true, dominoId);
                // Raises seat 0's hand above its siblings so the dragged tile draws over the
                // board.
                playerHands[currentPlayer].setZIndex(Integer.MAX_VALUE);

                for (int i = 0; i < endDominoIds.length; i++) {
                    if (endDominoIds[i] != -1) {
                        dominoManagers[endDominoIds[i]].dominoBody.setHideLineLight(false);
                    }
                }
                return arrayMap;
            }
            return null;
        }

        // Called as the drag moves. It re-highlights only when the pointed-at target index
        // changes, which avoids redoing the work on every frame.
        @Override
        public void touchDrag(int dominoId, int index) {
            if (index != touchIndex) {
                touchIndex = index;
                highlightPlayable(true, dominoId);
            }
        }

        // Lays the tile on the target at the given index of its move list, removes it from seat
        // 0's hand and relays the board. After 0.6 s it either scores all-five points and checks
        // for game end, or starts the next turn. The tail of the method only reports the move and
        // advances the PlayControler script counters.
        @Override
        public void touchUp(final Vector2 touchPoint, final int dominoId, final int index) {
            showMovePoints(false, dominoId);
            touchIdle = true;
            FlurryManager.flurryLog_Click(GameConfig.seatCount + 1, 3);
            FlurryManager.flurryLog_ClickpipsGametype(GameConfig.seatCount + 1);
            // Converts the drop point into board coordinates in place, so the board card starts
            // its move from where the finger let go.
            board.stageToLocalCoordinates(touchPoint);
            dominoManagers[dominoId].dominoBody.setPosition(touchPoint.x, touchPoint.y, Align.center);
            dominoManagers[dominoId].dominoBody.setRotation(-90f);
            // index is the position the card chose in the target list that touchdown returned, so
            // it maps straight back to a target id.
            int targetId = playableMoves.get(dominoId).get(index);
            // Total number of (tile, target) options seat 0 had this turn, sent with the move
            // record.
            int numEndPlayPlayex = 0;
            if (playableMoves != null) {
                for (IntArray playArray : playableMoves.values()) {
                    numEndPlayPlayex += playArray.size;
                }
            }
            // layDomino must run before the hand bookkeeping and the layout, because it sets the
            // connection data that layoutBoardTiles replays.
            layDomino(dominoId, targetId);
            players[0].idsInHand.removeValue(dominoId);
            players[0].dominoesInHand--;
            arrangeHands(true);
            // Throwaway actor that carries the delayed turn change and removes itself afterwards.
            Actor actor = new Actor();
            stage.addActor(actor);
            SequenceAction sequenceAction = Actions.sequence();
            sequenceAction.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The call with false scores the open ends for currentPlayer, which is still 0
                    // at this point. A positive result also sets allFivePending, so
                    // proceedNextTurn always gets true here and waits a further 0.5 s.
                    if (GameConfig.seatCount == 2 && scoreOpenEnds(false, 0) > 0) {
                        proceedNextTurn(allFivePending || lastSpinner);
                        allFivePending = false;
                        lastSpinner = false;
                    } else {
                        // Without a score, a spinner just laid gets an extra 0.5 s before the turn
                        // passes, so that its message can show.
                        if (lastSpinner) {
                            runAfterDelay(new Runnable() {
                                @Override
                                public void run() {
                                    nextTurn(true);
                                }
                            });
                            lastSpinner = false;
                        } else {
                            nextTurn(true);
                        }
                    }
                }
            })));
            sequenceAction.addAction(Actions.removeActor());
            actor.clearActions();
            actor.addAction(sequenceAction);
            // Removes the hand actor from its group; the board shows the separate DominoCard kept
            // in dominoManagers.
            dominoActors.get(dominoId).remove();
            layoutBoardTiles();
            // Greys the whole hand until nextTurn's updatePlayableMoves ungreys the playable tiles
            // on seat 0's next turn.
            setPlayerHandGray(true);
            // Move record value: the preview end total for seatCount 2, otherwise -1. Any total
            // that is not a multiple of five becomes -1, and -1 itself stays -1 because -1 % 5 is
            // -1 in Java; a total of 0 passes through as 0.
            int valueFive = -1;
            if (GameConfig.seatCount == 2) {
                valueFive = scoreOpenEnds(true, targetId);
            }
            if (valueFive % 5 != 0) {
                valueFive = -1;
            }
            DeltaDNAManager.userdominoNum++;
            dnaPlay.addTitleDate(dominoId, targetId, valueFive, numEndPlayPlayex);
            FlurryManager.flurryLog_Step(6);
            // When PlayControler.isUse is set, the play is checked against a scripted sequence. In
            // roundNum 1, specific tile ids at turns 3 to 5 set PlayControler.type, and Turn
            // advances with each move. In later rounds, a tile that differs from
            // userPlay[type][Turn - 1] clears isUse.
            if (PlayControler.isUse) {
                if (PlayControler.Turn == 5) {
                    if (PlayControler.type == 0 && targetId == 2) {
                        PlayControler.uiConnect[0][6] = 16;
                    }
                }
                if (PlayControler.roundNum == 1) {
                    if (PlayControler.Turn == 3) {
                        if (dominoId == 1) {
                            if (PlayControler.type == 0) {
                                PlayControler.type = 1;
                            }
                        }
                    } else if (PlayControler.Turn == 4) {
                        if (dominoId == 14) {
                            if (PlayControler.type == 0) {
                                PlayControler.type = 2;
                            }
                        }
                    } else if (PlayControler.Turn == 5) {
                        if (dominoId != 21) {
                            if (PlayControler.type == 1) {
                                PlayControler.type = 3;
                                PlayControler.isUse = false;
                            }
                        }
                    }
                    FlurryManager.flurryLog_design_path(PlayControler.roundNum, PlayControler.type, dominoId);

                    if (PlayControler.Turn == 5) {
                        FlurryManager.flurryLog_option(PlayControler.roundNum, PlayControler.type, 0, 0);
                    }
                    PlayControler.Turn++;
                    FlurryManager.flurryLog_total_turn(PlayControler.roundNum, PlayControler.Turn);
                } else {
                    if (dominoId != PlayControler.userPlay[PlayControler.type][PlayControler.Turn - 1]) {
                        PlayControler.isUse = false;
                        FlurryManager.flurryLog_option(PlayControler.roundNum, PlayControler.type, -1, PlayControler.Turn);
                    } else {
                        FlurryManager.flurryLog_option(PlayControler.roundNum, PlayControler.type, dominoId, PlayControler.Turn);
                    }
                }
            } else {
                // Without an active script, Turn is still counted during the first round when
                // isStartUse is set.
                if (PlayControler.isStartUse) {
                    if (PlayControler.roundNum == 1) {
                        PlayControler.Turn++;
                        FlurryManager.flurryLog_total_turn(PlayControler.roundNum, PlayControler.Turn);

                    }
                }
            }
        }

        // The tile was dropped away from every target: the end lights go off and the opening-tile
        // label is removed.
        @Override
        public void touchNoConnect() {
            touchIdle = true;
            refreshEndLights(false);
            if (pointLabel != null) {
                pointLabel.remove();
                pointLabel = null;
            }
        }

        // Resets the highlight and the score hints on every board tile. pointLabel is removed
        // inside the loop, so with an empty board it stays until touchNoConnect or showPointLabel
        // removes it.
        @Override
        public void release() {
            for (int i = 0; i < boardIds.size; i++) {
                DominoCard dominoCard = dominoManagers[boardIds.get(i)].dominoBody;
                dominoCard.highLight(-1);//恢复原来的条纹
                if (GameConfig.seatCount == 2) {
                    dominoCard.removeAllFiveAddPointAction();
                    dominoCard.removePointHint(true);
                } else {
                    dominoCard.removePointHint(false);
                }

                if (pointLabel != null) {
                    pointLabel.remove();
                    pointLabel = null;
                }
            }
        }
    };
    /**
     * 待处理的双骨牌
     */
    private Array<Integer> pendingDoubles = new Array<Integer>();
    /**
     * nextTurn returns at once while this is false.
     */
    boolean turnsEnabled = true;
    /**
     * Set by the spinner and all-five tutorial hooks. While it is set, showBoneYard defers, and
     * render neither retries the panel nor opens it on its own.
     */
    private boolean tutorialLock;

    /**
     * Sets dominoScale and the touch state before initScreen, because buildLayout uses dominoScale
     * to size the tiles and the board.
     */
    public GameScreenD(DominoGame game) {
        super(game);
        isAddPoint = false;
        title = "gameNew";
        dominoScale = DominoGame.screenScale;
        tutorialLock = false;
        touchIdle = true;
        dnaPlay = new DNATilesPlay();
        dnaDraw = new DnaTilesDraw();
        initScreen();
    }

    /**
     * Restores the area to its initial size before laying out, since layout and zoom depend on it.
     * onProgress then shows the background set that matches DominoGame.level.
     */
    @Override
    public void show() {
        areaSize.set(initialAreaSize.x, initialAreaSize.y);
        aspectRatio = areaSize.x / areaSize.y;
        layoutHandGroups();
        layoutBoardTiles();
        zoomBoard(false);
        onProgress(DominoGame.level);
        Group group = game.startAnimation();
        stage.addActor(group);
        super.show();
    }

    private void initScreen() {
        buildLayout();
        setupMenuButtons();
    }

    /**
     * Builds the table from the exported UI layout. It stretches the top, middle and bottom bars
     * to the world width and adds three hidden nine-patch images for each background design. It
     * also creates the board, the score bars and labels, and the message groups.
     */
    private void buildLayout() {
        CCExport uiData = Assets.instance.mainManager.get("ui/gameNew3.json");
        uiRoot = DominoGame.getUiEditor().createGroup(uiData);
        stage.addActor(uiRoot);

        titlePanel = (Group) uiRoot.findActor("title_panel");
        // Moves the title panel up by half the extra height so it stays at the top on tall
        // screens; the bottom bar moves down by the same amount below.
        titlePanel.moveBy(0, Settings.heightOffset / 2f);
        // top bar
        Actor topBg = (Actor) uiRoot.findActor("top_bg");
        topBg.setWidth(Settings.worldWidth);
        topBg.setX(360, Align.center);
        // middle bar
        Actor middleBg = (Actor) ActorHalo.findActor(uiRoot, "middle_bg", Touchable.disabled);

        // bottom bar
        Actor downBg = (Actor) uiRoot.findActor("down_bg");
        downBg.setSize(Settings.worldWidth, downBg.getHeight() + 20);
        downBg.setX(360, Align.center);
        downBg.moveBy(0, -Settings.heightOffset / 2f);

        // Height left between the top and bottom bars, with 2 pixels of overlap. x scales the
        // middle image's width so its proportions hold when the area is taller than the image.
        float y = Settings.worldHeight - topBg.getHeight() - downBg.getHeight() + 2;
        float x = middleBg.getWidth();
        if (y > middleBg.getHeight()) {
            x = middleBg.getWidth() / middleBg.getHeight() * y;
        }
        middleBg.setSize(Settings.worldWidth, y);
        middleBg.setPosition(360, downBg.getY(Align.top) - 1, Align.bottom);

        float drawY = y;
        float drawX = x;
        // When width over height exceeds 0.5625, drawY is scaled by worldWidth / drawX and drawX
        // becomes worldWidth, so the middle background fills the width and keeps its proportions.
        if (Settings.worldWidth / Settings.worldHeight > 0.5625f) {
            drawY = drawY / drawX * Settings.worldWidth;
            drawX = Settings.worldWidth;
        }
        int downCount = 0;
        int count = LevelRegistry.countBackgroundLevels();
        bgTopImages = new Image[count];
        bgMiddleImages = new Image[count];
        bgBottomImages = new Image[count];
        bgDesignIds = new int[count];
        // Every level row whose text contains "background" gets an up, middle and down image at
        // index downCount. The arrays are sized by countBackgroundLevels, so that count must equal
        // the number of rows that pass this test.
        for (int i = 1; i <= LevelRegistry.getLevelCount(); i++) {
            DesignRow design = LevelRegistry.getLevel(i);
            if (design.text.contains("background")) {
                // up
                bgDesignIds[downCount] = design.rowId;
                // The numbers passed to NinePatch are its left, right, top and bottom stretch
                // borders, so only the middle stretches.
                bgTopImages[downCount] = new Image(new NinePatch(Assets.designAtlas.findRegion(design.name + "up"), 0, 0, 2, 3));
                bgTopImages[downCount].setSize(Settings.worldWidth, topBg.getHeight());
                bgTopImages[downCount].setPosition(topBg.getX(), topBg.getY());
                bgTopImages[downCount].setVisible(false);
                // middle
                bgMiddleImages[downCount] = new Image(new NinePatch(Assets.designAtlas.findRegion(design.name + "middle")));
                bgMiddleImages[downCount].setSize(drawX, drawY);
                bgMiddleImages[downCount].setPosition(middleBg.getX(Align.center), middleBg.getY(Align.center), Align.center);
                bgMiddleImages[downCount].setVisible(false);
                // down
                bgBottomImages[downCount] = new Image(new NinePatch(Assets.designAtlas.findRegion(design.name + "down"), 3, 3, 0, 0));
                bgBottomImages[downCount].setSize(downBg.getWidth(), downBg.getHeight());
                bgBottomImages[downCount].setPosition(downBg.getX(), downBg.getY());
                bgBottomImages[downCount].setVisible(false);

                // The middle image goes under the title panel, the top image goes just above
                // top_bg inside the title panel, and the bottom image goes on top of uiRoot, so
                // each image covers its default bar.
                uiRoot.addActorBefore(titlePanel, bgMiddleImages[downCount]);
                titlePanel.addActorAfter(topBg, bgTopImages[downCount]);
                uiRoot.addActor(bgBottomImages[downCount]);
                downCount++;
            }
        }
        // Reads background set 0, so at least one background design must exist.
        handY = bgBottomImages[0].getY(Align.top) + Settings.worldHeight - bgTopImages[0].getHeight() - bgBottomImages[0].getHeight();
        // 进度条
        scoreBars = new Image[GameConfig.playerCount];
        for (int i = 0; i < GameConfig.playerCount; i++) {
            scoreBars[i] = uiRoot.findActor("pro_" + i);
        }
        //点数
        for (int i = 0; i < pointLabels.length; i++) {
            pointLabels[i] = uiRoot.findActor("point_" + i);
            pointLabels[i].setAlignment(Align.center);
            pointLabels[i].setText(GameConfig.playerScores[i] + "");
            updateScoreBars(false, false);
        }

        // Board fitting area: 10 pixels narrower than the world and 50 pixels shorter than the
        // middle bar.
        float areaWidth = Settings.worldWidth - 10;
        float areaHeight = middleBg.getHeight() - 50;
        areaSize = new Vector2(areaWidth, areaHeight);
        initialAreaSize = new Vector2(areaSize);

        float pointX = middleBg.getX(Align.center);
        float pointY = middleBg.getY(Align.center);
        boardCenter = new Vector2(pointX, pointY);

        // Tile size at reference scale: length 265 and width 130, times dominoScale.
        float dominoLength = 265 * dominoScale;//多米诺牌尺寸
        float dominoWidth = 130 * dominoScale;
        dominoSize = new Vector2(dominoLength, dominoWidth);

        board = new Board();
        board.setPosition(boardCenter.x, boardCenter.y);
        uiRoot.addActorBefore(titlePanel, board);

        aspectRatio = areaSize.x / areaSize.y;
        DominoCardCommon.reset();

        roundLabel = (Label) uiRoot.findActor("round_label");
        roundLabel.setY(titlePanel.getY() - 76, Align.top);
        targetLabel = uiRoot.findActor("round");
        roundLabel.setVisible(false);

        opponentWords = (Group) uiRoot.findActor("opponent_words");
        playerWords = (Group) uiRoot.findActor("player_words");
        playerWords.setPosition(360, downBg.getY(Align.top) + 97, Align.bottom);
        opponentWordBg = (Image) opponentWords.findActor("wordoppobg");
        opponentWordLabel = (Label) opponentWords.findActor("wordoppo");
        opponentWordLabel.setOrigin(Align.center);
        playerWordBg = (Image) playerWords.findActor("wordBg");
        playerWordLabel = (Label) playerWords.findActor("wordplayer");
        playerWordLabel.setOrigin(Align.center);

        // The message groups move from uiRoot to the stage, where they are added after uiRoot and
        // so draw over the board and hands inside it.
        uiRoot.removeActor(opponentWords);
        uiRoot.removeActor(playerWords);
        stage.addActor(opponentWords);
        stage.addActor(playerWords);

        pointActor = new PointActor(true);
        pointActor.setVisible(false);
        stage.addActor(pointActor);

        // Near-instant fades start both message groups invisible; later messages fade them in.
        opponentWords.addAction(Actions.fadeOut(0.01f));
        playerWords.addAction(Actions.fadeOut(0.01f));

        opponentWords.setY(titlePanel.getY() - 76, Align.top);

        if (GameConfig.debugMode) {
            uiRoot.findActor("btn_info").setVisible(false);
        }
        if (dominoNumberPanel != null) {
            Group showGroup = dominoNumberPanel.getShowGroup();
            showGroup.setPosition(0, downBg.getY(Align.top) + 5);
            stage.addActor(showGroup);
        }
    }

    /**
     * Sets each bar's width to barWidth × score / targetScore. A width above the bar is capped,
     * and any nonzero width under 10 is raised to 10 so small scores stay visible. For example,
     * with bar 198 and target 150, a score of 3 gives 3.96 and becomes 10, and a score of 200
     * gives 198.
     */
    private void updateScoreBars(boolean animate, boolean useAnimation) {
        float proBarWidth = 198;
        if (TrackingVersion.version == 1) {
            proBarWidth = 120f;
        }
        // Both divisions are done in float because proBarWidth is a float, so small scores do not
        // truncate to 0 before the minimum width applies.
        float width1 = proBarWidth * GameConfig.playerScores[0] / GameConfig.targetScore;
        float width2 = proBarWidth * GameConfig.playerScores[1] / GameConfig.targetScore;
        if (width2 > proBarWidth) {
            width2 = proBarWidth;
        } else if (width2 > 0 && width2 <= 10) {
            width2 = 10;
        }
        if (width1 > proBarWidth) {
            width1 = proBarWidth;
        } else if (width1 > 0 && width1 <= 10) {
            width1 = 10;
        }
        // With animate, the old size actions are cleared first so a new 0.2 s resize does not
        // fight one still running.
        if (animate) {
            scoreBars[0].clearActions();
            scoreBars[1].clearActions();
            scoreBars[0].addAction(Actions.sizeTo(width1, scoreBars[0].getHeight(), 0.2f));
            scoreBars[1].addAction(Actions.sizeTo(width2, scoreBars[1].getHeight(), 0.2f));
        } else {
            scoreBars[0].setWidth(width1);
            scoreBars[1].setWidth(width2);
        }
        // In this layout seat 1's bar grows leftward from the right edge of its background.
        if (TrackingVersion.version == 1) {
            Actor bg1 = uiRoot.findActor("proceBg_0");
            scoreBars[1].setX(bg1.getX(Align.right) - width2);
        }
        // A score of 0 gives width 0, and the bar is hidden instead of drawn as a sliver.
        scoreBars[0].setVisible(width1 > 0);
        scoreBars[1].setVisible(width2 > 0);
    }

    private void setupMenuButtons() {
        // info
        final Actor infoButton = ActorHalo.findActor(uiRoot, "btn_info", Touchable.disabled);
        // The visible button has touch disabled. This invisible actor, 30 pixels larger on each
        // axis, takes the touches and copies any scale or position set on it to the button, so
        // press effects appear on the visible button.
        final Actor infoTarget = new Actor() {
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                infoButton.setScale(scaleX, scaleY);
            }

            @Override
            public void setPosition(float x, float y) {
                super.setPosition(x, y);
                infoButton.setPosition(x, y);
            }

            @Override
            public void setPosition(float x, float y, int alignment) {
                super.setPosition(x, y, alignment);
                infoButton.setPosition(x, y, alignment);
            }
        };
        infoTarget.setTouchable(Touchable.enabled);
        infoTarget.setSize(infoButton.getWidth() + 30, infoButton.getHeight() + 30);
        // Shifted right by half the width offset; the settings button below is shifted left by the
        // same amount.
        infoTarget.setPosition(infoButton.getX(Align.center) + Settings.widthOffset / 2f, infoButton.getY(Align.center), Align.center);
        titlePanel.addActor(infoTarget);
        infoTarget.addListener(new ButtonListener2() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The dialog opens only on seat 0's turn while seat 0 has not passed.
                if (currentPlayer != 1 && !players[currentPlayer].hasPassed) {
                    FlurryManager.flurryLog_Click(6);
                    designDialog = showDialog(DesignDialogNew.class, "ui/objects/designNew.json");
                    designDialog.addListenr();
                    DeltaDNAManager.addUiInteraction("table", "button", "design", FileUtil.tableDesign);
                }
            }
        });
        // 设置
        final Actor settingButton = ActorHalo.findActor(uiRoot, "btn_setting", Touchable.disabled);
        final Actor settingTarget = new Actor() {
            @Override
            public void setScale(float scaleX, float scaleY) {
                super.setScale(scaleX, scaleY);
                settingButton.setScale(scaleX, scaleY);
            }

            @Override
            public void setPosition(float x, float y) {
                super.setPosition(x, y);
                settingButton.setPosition(x, y);
            }

            @Override
            public void setPosition(float x, float y, int alignment) {
                super.setPosition(x, y, alignment);
                settingButton.setPosition(x, y, alignment);
            }
        };
        settingTarget.setTouchable(Touchable.enabled);
        settingTarget.setSize(settingButton.getWidth() + 30, settingButton.getHeight() + 30);
        settingTarget.setPosition(settingButton.getX(Align.center) - Settings.widthOffset / 2f, settingButton.getY(Align.center), Align.center);
        titlePanel.addActor(settingTarget);
        settingTarget.addListener(new ButtonListener2() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (currentPlayer != 1 && !players[currentPlayer].hasPassed) {
                    // Saves before the dialog opens, so leaving through it keeps the current
                    // state.
                    saveGame();
                    SettingDialogNew setting = showDialog(SettingDialogNew.class, "ui/objects/setting_gameNew.json");
                    setting.setListener(new SettingDialogNew.SettingListener() {
                        @Override
                        public void startNew() {
                            GameConfig.resetGame();
                            game.showMainScreen();
                        }

                        @Override
                        public void home() {
                            // Analytics for leaving during the first or second tracked round.
                            if ((FileUtil.isFirstRound && GameConfig.roundNumber == 1) || (FileUtil.isSecondRound && GameConfig.roundNumber == 2)) {
                                FlurryManager.flurryLog_firstGameDetails_back(GameConfig.seatCount, GameConfig.roundNumber);
                            }
                            saveGame();
                            game.showHubScreen();
                            if (!AbTest.versionA) {
                                DominoGame.onReservedPlaceholder();
                            }
                        }

                        @Override
                        public void openDesignDialog() {
                            showInfoDialog();
                        }
                    });
                    DeltaDNAManager.addUiInteraction("table", "button", "setting", FileUtil.tableSetting);
                }
            }
        });
    }

    /**
     * Starts a hand. It shows the rules tip the first time each seatCount is played, rebuilds all
     * 28 tiles and sizes the end arrays, and deals through startRound. It then resets the ends to
     * -1, sets the round and target labels, and greys seat 0's hand until its first turn.
     */
    @Override
    protected void startScreen() {
        super.startScreen();
        if (GameConfig.seatCount == 2) {
            if (GameData.consumeFirstAllFive()) {
                TipBaseDialog dialog = showDialog(TipThreePageDialog.class, "ui/objects/tip_allfiveN.json");
            }
        } else if (GameConfig.seatCount == 0) {
            if (GameData.consumeFirstDraw()) {
                TipBaseDialog dialog = showDialog(TipTwoPageDialog.class, "ui/objects/tip_drawN.json");
            }
        } else {
            if (GameData.consumeFirstBlock()) {
                TipBaseDialog dialog = showDialog(TipTwoPageDialog.class, "ui/objects/tip_blockN.json");
            }
        }
        DominoGame.unusedFlag = false;
        // Creating the tiles again refills boneyardIds with all 28 ids, so every hand starts from
        // a full set.
        createDominoes();
        // Four end slots under seatCount 2, for the spinner's two extra sides; two otherwise.
        if (GameConfig.seatCount == 2) {
            endValues = new int[4];
            endDominoIds = new int[4];
        } else {
            endValues = new int[2];
            endDominoIds = new int[2];
        }
        FileUtil.checkFirstRound();
        FileUtil.checkSecondRound();
        if ((FileUtil.isFirstRound && GameConfig.roundNumber == 1) || (FileUtil.isSecondRound && GameConfig.roundNumber == 2)) {
            FileUtil.saveFirstMode(GameConfig.seatCount);
            FlurryManager.flurryLog_firstGameDetails_Start(GameConfig.seatCount, GameConfig.roundNumber);
        }
        // Decides whether the scripted-play tracking in touchUp is active for this game.
        PlayControler.checkIsUse();
        // startRound only schedules the first nextTurn through a stage action, so the end reset
        // below still runs before any tile is laid.
        startRound();
        // Only the first hand opens with the highest-double rule; decideFirstPlayer inside
        // startRound applies it.
        if (GameConfig.roundNumber == 1) {
            //先出双骨牌
            showMessage("The player with the highest\ndouble domino plays first.");
            FlurryManager.flurryLog_draw_game_start(GameConfig.aiLevel);
            GameConfig.updateAiLevel();
        }
        // New int arrays hold 0, which is a valid pip value, so every slot is set to -1 to mark it
        // empty.
        for (int i = 0; i < endValues.length; i++) {
            endValues[i] = -1;
            endDominoIds[i] = -1;
        }
        // A fresh points array for this hand; scoreRound appends it to GameConfig.placedTiles.
        roundScores = new int[GameConfig.playerCount];
        roundLabel.setVisible(true);
        String tagret = StringUtil.createNumber(GameConfig.roundNumber) + "";
        // The label shows the target score; the round number goes to roundLabel, which fades out
        // over 1.8 s.
        tagret = GameConfig.targetScore + "";
        targetLabel.setText(tagret);
        roundLabel.setText("Round " + GameConfig.roundNumber);
        GameConfig.lastSide = 0;
        roundLabel.addAction(Actions.sequence(Actions.fadeOut(1.8f)));
        onStart();
        layoutHandGroups();
        arrangeHands(false);
        onRoundReady();
        if (GameConfig.aiLevel == 4) {
            GameConfig.updateAiLevel();
        }

        if (dominoNumberPanel != null) {
            dominoNumberPanel.clearColor();
        }
        uiRoot.findActor("btn_info").toFront();
        uiRoot.findActor("btn_setting").toFront();
        // Greys all of seat 0's tiles; when seat 0's turn comes, updatePlayableMoves ungreys the
        // playable ones.
        int dominoHandNum = players[0].dominoesInHand;

        for (int i = 0; i < dominoHandNum; i++) {
            ((DominoCardBase) dominoActors.get(players[0].idsInHand.get(i))).gray(true);
        }
    }

    /**
     * 开始本回合
     */
    private void startRound() {
        // Resets the players, deals both hands, picks who leads, and defers the first nextTurn to
        // the next stage update. Input stays off until then. It also resets the per-hand analytics
        // counters and records the scores at the start of the hand.
        setupRules();
        createPlayers();//清空手牌和轮次标记
        dealHands();
        arrangeHands(false);
        // In the first hand the highest double leads. In later hands GameConfig.firstPlayer, set by
        // scoreRound to the last winner, leads.
        if (GameConfig.roundNumber == 1) {
            // Besides choosing the first player, the first hand starts a new play session for
            // analytics and stores an incremented play id.
            decideFirstPlayer();
            if (GameConfig.debugMode) {
                LeagueUtil.incrementRound();
                FlurryManager.flurryLog_Gameamount(LeagueUtil.getRoundNum());
            }
            DeltaDNAManager.roundNum = 0;
            DeltaDNAManager.winNum = 0;
            DeltaDNAManager.startPlayTime = 0;
            DeltaDNAManager.startRoundTime = DeltaDNAManager.startPlayTime = System.currentTimeMillis();
            int playID = FileUtil.getPlayID();
            playID += 1;
            FileUtil.savePlayID(playID);
            DeltaDNAManager.addPlayStarted(FileUtil.getRPlayID(), GameConfig.seatCount, GameConfig.hardLevel);
        } else {
            currentPlayer = GameConfig.firstPlayer;
        }
        // The delay-0 action runs on the next stage act, after startScreen has finished setting
        // up, and input is turned back on with that first turn.
        inputEnabled = false;
        Actor actor = new Actor();
        actor.clearActions();
        actor.addAction(Actions.sequence(Actions.delay(0f), Actions.run(new Runnable() {
            @Override
            public void run() {
                nextTurn(false);
                inputEnabled = true;
            }
        }), Actions.removeActor()));
        stage.addActor(actor);
        DeltaDNAManager.rankDraw = 0;
        DeltaDNAManager.userdominoNum = 0;
        DeltaDNAManager.computerdominoNum = 0;
        DeltaDNAManager.startRoundTime = System.currentTimeMillis();
        // Counts hands in this session; the count forms part of the round id sent with the start
        // and completion events.
        DeltaDNAManager.roundNum++;
        String firstIds = DeltaDNAManager.getHandString(firstHandIds);
        String secondIds = DeltaDNAManager.getHandString(secondHandIds);
        String playID = FileUtil.getRPlayID();
        DeltaDNAManager.addRoundStarted(playID,GameConfig.seatCount,playID+"-"+DeltaDNAManager.roundNum,DeltaDNAManager.roundNum,DeltaDNAManager.lastReslut,firstIds,secondIds);
        // Records who leads the hand, for the round-completed event.
        dnaPlay.setFirstPlayer(currentPlayer);
        startScore0 = GameConfig.playerScores[0];
        startScore1 = GameConfig.playerScores[1];
    }

    private void layoutHandGroups() {
        // Creates the groups once, then repositions them on each call. show() and startScreen both
        // call this method.
        if (playerHands == null) {
            playerHands = new Group[GameConfig.playerCount];
        }
        for (int i = 0; i < GameConfig.playerCount; i++) {
            if (playerHands[i] == null) {
                playerHands[i] = new Group();
            }
            // Seat 0's hand sits centred on player_bg, just above the bottom bar.
            if (i == 0) {// player hand
                Actor bgActor = uiRoot.findActor("player_bg");
                float y = uiRoot.findActor("down_bg").getY(Align.top) - 4;
                bgActor.setPosition(360, y, Align.top);
                // Hand height is the tile length / 1.5 / dominoScale, which stays the same at
                // every screen scale.
                playerHands[i].setSize(Settings.worldWidth, dominoSize.x / 1.5f / dominoScale);
                playerHands[0].setPosition(360, bgActor.getY(Align.center) - 4, Align.center);
                uiRoot.addActor(playerHands[i]);
            } else if (i == 1) {// opponent hand
                // Removes the previous shadows so that repeated calls do not stack copies in seat
                // 1's hand.
                if (playerHands[i].findActor("shadow2") != null) {
                    playerHands[i].findActor("shadow1").remove();
                    playerHands[i].findActor("shadow2").remove();
                }
                Image shadow1 = new Image(new NinePatch(Assets.newUiAtlas.findRegion("dominoBottom")));
                shadow1.setTouchable(Touchable.disabled);
                shadow1.setName("shadow1");
                shadow1.setWidth(Settings.worldWidth / 0.6f);
                shadow1.setX(Settings.worldWidth / 2f, Align.center);
                // The shadows end at y 42, the top of seat 1's 42-pixel-high hand group, and start
                // hidden.
                shadow1.setY(42 - shadow1.getHeight());

                Image shadow2 = new Image(new NinePatch(Assets.newUiAtlas.findRegion("dominoUp")));
                shadow2.setTouchable(Touchable.disabled);
                shadow2.setName("shadow2");
                shadow2.setWidth(Settings.worldWidth / 0.6f);
                shadow2.setX(Settings.worldWidth / 2f, Align.center);
                shadow2.setY(42 - shadow2.getHeight());

                shadow1.setVisible(false);
                shadow2.setVisible(false);

                playerHands[i].addActor(shadow1);
                playerHands[i].addActor(shadow2);
                Actor title = uiRoot.findActor("title_panel");
                // Seat 1's hand hangs 2 pixels above the title panel's bottom edge, is added under
                // the panel, and ignores touch.
                playerHands[i].setSize(Settings.worldWidth, 42);
                playerHands[1].setPosition(360, title.getY() + 2, Align.top);
                playerHands[i].setTouchable(Touchable.disabled);
                uiRoot.addActorBefore(title, playerHands[i]);
            }
            // Scaling about the top keeps seat 1's hand attached to the title panel as it shrinks;
            // arrangePlayerHand switches seat 0 to a centre origin.
            playerHands[i].setOrigin(Align.top);
            playerHands[i].setScale(handScales[i]);
        }
    }

    private void setupRules() {
        // targetPoints is overwritten from GameConfig.targetScore; only the draw and spinner
        // flags come from seatCount.
        if (GameConfig.playerCount > 2) {
            handSize = 5;
        }
        // seatCount 0 allows drawing, seatCount 1 blocks without drawing, and seatCount 2 allows
        // drawing and sets a spinner.
        if (GameConfig.seatCount == 0) {
            targetPoints = 100;
            drawEnabled = true;
            spinnerEnabled = false;
        } else if (GameConfig.seatCount == 1) {
            targetPoints = 100;
            drawEnabled = false;
            spinnerEnabled = false;
        } else if (GameConfig.seatCount == 2) {
            targetPoints = 150;
            spinnerEnabled = true;
            drawEnabled = true;
        }
        targetPoints = GameConfig.targetScore;
    }

    private void createDominoes() {
        // For i ≤ j this gives 28 tiles, with values[0] ≤ values[1]. Ids run (0,0)=0 … (0,6)=6,
        // (1,1)=7 … (5,5)=25, (5,6)=26, (6,6)=27, so the doubles are ids 0, 7, 13, 18, 22, 25 and
        // 27, and every id from 18 up has both halves at least 3.
        dominoManagers = new DominoManager[28];
        int domino_amount = 0;
        for (int i = 0; i <= 6; i++) {
            for (int j = i; j <= 6; j++) {
                DominoManager dominoManager = new DominoManager();
                dominoManager.dominoId = domino_amount;
                dominoManager.values[0] = i;
                dominoManager.values[1] = j;
                dominoManagers[domino_amount] = dominoManager;
                dominoManager.dominoBody = new DominoCard(dominoManager.values);
                // Every tile starts in the boneyard; dealHands takes the hands out of it.
                boneyardIds.add(domino_amount);
                domino_amount++;
            }
        }
    }

    private void createPlayers() {
        players = new PlayerManager[GameConfig.playerCount];
        for (int i = 0; i < players.length; i++) {
            players[i] = new PlayerManager(i);
        }
    }

    private void dealHands() {
        // dominoActors holds only the current hands' actors, so it is emptied before dealing.
        dominoActors.clear();
        // length tracks boneyardIds.size, which drops by one with each deal because dealDomino
        // removes the id. Each pick is therefore uniform over the remaining tiles; after 7 rounds
        // for two seats, 14 tiles remain.
        int length = boneyardIds.size;
        for (int i = 0; i < handSize; i++) {
            // 每轮给每个玩家发一张牌
            for (int j = 0; j < players.length; j++) {
                // Deals one tile to each seat in turn, 7 passes with 7 tiles each, rather than a
                // whole hand at once.
                int nextIndex = MyRandom.getInstance().nextInt(length);//骨牌集合的随机一组数，
                int nextId = boneyardIds.get(nextIndex);//获取坐标对应的牌id
                if (j == 0) {
                    firstHandIds.add(nextId);
                } else {
                    secondHandIds.add(nextId);
                }
                dealDomino(nextId, j);
                length--;
            }
        }
        // The undealt tiles are shuffled and handed to a fresh draw panel.
        createBoneYard();
    }

    /**
     * Lays seat 1's tiles out left to right, 70 pixels apart, and centres the row: the row width
     * is 70n - 11. For n = 7, that is 479, so startX = (worldWidth - 479) / 2. Hands of more than
     * 10 tiles scale down by 10 / n, for example to 0.833 for 12 tiles.
     */
    private void arrangeOpponentHand(boolean animated, Runnable endAction) {
        float startX = (Settings.worldWidth - (70 * (players[1].dominoesInHand) - 11f)) / 2f;
        int count = players[1].dominoesInHand;
        for (int i = 0; i < count; i++) {
            Actor actor = dominoActors.get(players[1].idsInHand.get(i));
            if (actor != null) {
                // With animation each tile moves there in 0.2 s; endAction runs after the last
                // tile's move.
                float targetX = startX + 70 * i;
                if (animated) {
                    SequenceAction seq = Actions.sequence(Actions.moveTo(targetX, 0, 0.2f));
                    if (endAction != null && (i == count - 1)) {
                        seq.addAction(Actions.run(endAction));
                    }
                    actor.addAction(seq);
                } else {
                    actor.setPosition(targetX, 0);
                }
            }
        }
        // shrink the opponent hand once it holds more than 10 tiles
        float opponentScale = handScales[1];
        if (10.0f / players[1].dominoesInHand < 1) {
            opponentScale = 10f / players[1].dominoesInHand * handScales[1];
        }
        playerHands[1].setScale(opponentScale);
    }

    /**
     * Like arrangeOpponentHand for seat 0. The step is width / 1.5 / dominoScale + 11, which is
     * about 97.7 pixels at any scale, and more than 7 tiles scale the hand by 7 / n, for example
     * 0.778 for 9 tiles.
     */
    private void arrangePlayerHand(boolean animated, boolean lastSpinner, Runnable endAction) {
        float startX = (Settings.worldWidth - ((dominoSize.y / 1.5f / dominoScale + 11) * players[0].dominoesInHand - 11)) / 2;
        int count = players[0].dominoesInHand;
        for (int i = 0; i < count; i++) {
            final Actor handActor = dominoActors.get(players[0].idsInHand.get(i));
            if (handActor != null) {
                // Each tile's x is also stored through changePosition once it is in place, either
                // after the move or at once when animated is false.
                final float x = startX + (dominoSize.y / 1.5f / dominoScale + 11) * i;
                if (animated) {
                    SequenceAction action = null;
                    // When lastSpinner is true, the last tile is placed at once and hidden, and
                    // its sequence gets no move.
                    if (lastSpinner && (i == count - 1)) {
                        handActor.setPosition(x, 0);
                        handActor.setVisible(false);
                        action = Actions.sequence();
                    } else {
                        action = Actions.sequence(Actions.moveTo(x, 0, 0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ((DominoCardPlayer2) handActor).changePosition(x, 0);
                            }
                        }));
                    }
                    // endAction is chained to the last tile only, so it runs once after that
                    // tile's actions.
                    if (endAction != null && (i == count - 1)) {
                        action.addAction(Actions.run(endAction));
                    }
                    handActor.addAction(action);
                } else {
                    ((DominoCardPlayer2) handActor).changePosition(x, 0);
                }
            }
        }
        float playerScale = handScales[0];
        if (7.0f / players[0].dominoesInHand < 1) {
            playerScale = 7f / players[0].dominoesInHand * handScales[0];
        }
        playerHands[0].setOrigin(Align.center);
        playerHands[0].setScale(playerScale);
    }

    private void arrangeHands(boolean animated) {
        arrangeOpponentHand(animated, null);
        arrangePlayerHand(animated, false, null);
    }

    private void createBoneYard() {
        // shuffle the remaining tiles
        int count = boneyardIds.size;
        // Fisher–Yates shuffle of the undealt ids. Each step swaps slot count with a random slot
        // from 0 to count, so every order is equally likely. For 14 tiles, slot 13 swaps with any
        // of 0–13, then slot 12 with any of 0–12, and so on.
        while (count > 1) {
            count--;
            int j = MyRandom.getInstance().nextInt(count + 1);
            int tem = boneyardIds.items[j];
            boneyardIds.items[j] = boneyardIds.items[count];
            boneyardIds.items[count] = tem;
        }
        // The panel from the previous hand is detached and emptied before a new one is built.
        if (boneYard != null) {
            boneYard.remove();
            boneYard.clear();
        }

        boneYard = new BoneYard(boneyardIds, new BoneYard.BoneYardListener() {

            // Seat 0 picked tile dominoId from the open panel. The tile moves into the hand and is
            // logged with whether it matches any open end, and the moves are recomputed. The panel
            // closes once a move exists or the boneyard is empty, and if there is still no move
            // the seat passes.
            @Override
            public void selected(int dominoId, Image bottle) {
                // Mirrors dealDomino for the current seat: the id leaves the boneyard, joins the
                // hand, and gets an actor in the right hand group.
                boneyardIds.removeValue(dominoId);
                players[currentPlayer].distributeDomino(dominoId);
                Actor actor = null;
                switch (currentPlayer) {
                    case 0:
                        actor = new DominoCardPlayer2(dominoId, dominoManagers[dominoId].values, playerListener);
                        if (dominoNumberPanel != null) {
                            dominoNumberPanel.updateDemoNumber(dominoManagers, dominoId);
                        }
                        // Empty end slots hold -1, which no pip matches, so only real open ends
                        // count as a match.
                        int[] values = dominoManagers[dominoId].values;
                        boolean isMatch = false;
                        for (int j = 0; j < endValues.length; j++) {
                            if (values[0] == endValues[j] || values[1] == endValues[j]) {
                                isMatch = true;
                                break;
                            }
                        }
                        DeltaDNAManager.rankDraw++;
                        dnaDraw.addDnaDraw(dominoId, "user", isMatch);
                        break;
                    case 1:
                        actor = new DominoCardHalf();
                        break;
                }
                if (actor != null) {
                    dominoActors.put(dominoId, actor);
                    playerHands[currentPlayer].addActor(actor);
                    if (currentPlayer == 1) {
                        playerHands[currentPlayer].findActor("shadow2").setZIndex(playerHands[currentPlayer].getChildren().size);
                    }
                }
                // Hands are re-laid and moves recomputed at once, so a drawn playable tile is
                // ungreyed before the panel closes.
                arrangeHands(false);
                updatePlayableMoves();
                // With a move or an empty boneyard the panel closes. If the boneyard ran out and
                // there is still no move, the seat passes and the turn advances.
                if (playableMoves.size != 0 || boneyardIds.size <= 0) {
                    boneYard.exitAction();
                    if (playableMoves.size == 0) {
                        players[currentPlayer].hasPassed = true;
                        nextTurn(true);
                    }
                }
            }
        });
    }

    /**
     * Works out which of a double's four stripe sides to light. Each flag starts on or off, and
     * each connected neighbour switches off the flag for the side it touches. The orientation code
     * connectFreeStripes, from 1 to 4, decides which flag each direction clears. A non-spinner
     * double starts with flags 2 and 3 on and 0 and 1 off, and a spinner starts with all four on.
     */
    private void refreshDoubleLights(int connectDominoId, boolean isLight) {
        DominoManager connectManager = dominoManagers[connectDominoId];
        boolean[] destory = new boolean[]{false, false, true, true};
        // Only doubles are handled; refreshEndLights lights single tiles itself.
        if (connectManager.isDouble()) {
            Vector2Int connectCenter = midpoint(connectManager.bottomPos, connectManager.topPos);
            int connectFreeStripes = 0;
            // Orientation code: 1 for a vertical double with bottom below top, 2 for vertical with
            // bottom above, 4 for horizontal with bottom left of top, 3 for horizontal with bottom
            // right.
            if (connectManager.bottomPos.x == connectManager.topPos.x) {
                if (connectManager.bottomPos.y < connectManager.topPos.y) {
                    connectFreeStripes = 1;
                } else {
                    connectFreeStripes = 2;
                }
            } else if (connectManager.bottomPos.x < connectManager.topPos.x) {
                connectFreeStripes = 4;
            } else {
                connectFreeStripes = 3;
            }
            if (connectManager.isSpinner) {
                destory[0] = true;
                destory[1] = true;
            }
            // Each connected tile clears the flag for the side of the double it lies on. Which
            // flag that is depends on the direction from the double's centre and on the
            // orientation code.
            for (IntMap.Entry<Integer> dominoId : connectManager.connectedDominoes) {
                int id = dominoId.key;
                Vector2Int dominoCenter = midpoint(dominoManagers[id].bottomPos, dominoManagers[id].topPos);
                float connectDomino1 = connectCenter.x;
                float connectDomino2 = dominoCenter.x;
                float connectDomino3 = connectCenter.y;
                float connectDomino4 = dominoCenter.y;
                // For a diagonal neighbour, only the axis with the larger offset is kept; the
                // other axis's coordinates are zeroed so the tests below see a straight direction.
                if (dominoCenter.x != connectCenter.x && dominoCenter.y != connectCenter.y) {
                    if (Math.abs(dominoCenter.x - connectCenter.x) > Math.abs(dominoCenter.y - connectCenter.y)) {
                        connectDomino3 = 0;
                        connectDomino4 = 0;
                    } else {
                        connectDomino1 = 0;
                        connectDomino2 = 0;
                    }
                }
                if (connectDomino2 > connectDomino1) {
                    if (connectFreeStripes == 1) {
                        destory[3] = false;
                    } else if (connectFreeStripes == 2) {
                        destory[2] = false;
                    } else if (connectFreeStripes == 3) {
                        destory[1] = false;
                    } else if (connectFreeStripes == 4) {
                        destory[0] = false;
                    }
                } else if (connectDomino2 < connectDomino1) {
                    if (connectFreeStripes == 1) {
                        destory[2] = false;
                    } else if (connectFreeStripes == 2) {
                        destory[3] = false;
                    } else if (connectFreeStripes == 3) {
                        destory[0] = false;
                    } else if (connectFreeStripes == 4) {
                        destory[1] = false;
                    }
                } else if (connectDomino4 > connectDomino3) {
                    if (connectFreeStripes == 1) {
                        destory[0] = false;
                    } else if (connectFreeStripes == 2) {
                        destory[1] = false;
                    } else if (connectFreeStripes == 3) {
                        destory[3] = false;
                    } else if (connectFreeStripes == 4) {
                        destory[2] = false;
                    }
                } else {
                    if (connectFreeStripes == 1) {
                        destory[1] = false;
                    } else if (connectFreeStripes == 2) {
                        destory[0] = false;
                    } else if (connectFreeStripes == 3) {
                        destory[2] = false;
                    } else if (connectFreeStripes == 4) {
                        destory[3] = false;
                    }
                }
            }
            // The flags reach the card in the order left = flag 1, right = flag 0, top = flag 2,
            // bottom = flag 3.
            applyLineLights(connectDominoId, destory[1], destory[0], destory[2], destory[3], isLight);
        }
    }

    private void refreshEndLights(boolean isLight) {
        // Returns at once before startScreen has allocated the end arrays.
        if (endDominoIds == null) {
            return;
        }
        // Doubles are gathered without duplicates and lit after the singles, because one double
        // can hold several end slots, such as a spinner in slots 2 and 3.
        pendingDoubles.clear();
        for (int i = 0; i < endDominoIds.length; i++) {
            int endDominoId = endDominoIds[i];
            if (endDominoId != -1) {
                DominoManager dominoManager = dominoManagers[endDominoId];
                if (dominoManager.isDouble()) {
                    if (!pendingDoubles.contains(endDominoId, true)) {
                        pendingDoubles.add(endDominoId);
                    }
                    continue;
                }
                // A single end tile lights only its open half: the left flag when the open value
                // is values[0], otherwise the right flag.
                boolean[] doubles = new boolean[]{false, false, false, false};
                if (endValues[i] == dominoManager.values[0]) {
                    doubles[1] = true;
                } else {
                    doubles[0] = true;
                }
                applyLineLights(endDominoId, doubles[1], doubles[0], false, false, isLight);
            }
        }
        for (Integer endDominoId : pendingDoubles) {
            refreshDoubleLights(endDominoId, isLight);
        }
    }

    private void dealDomino(int id, int playerIndex) {
        // Moves a dealt tile into a seat's hand. Seat 0 gets a touchable card wired to
        // playerListener, and seat 1 a face-down half card.
        boneyardIds.removeValue(id);
        players[playerIndex].distributeDomino(id);
        Actor actor = null;
        switch (playerIndex) {
            case 0:
                actor = new DominoCardPlayer2(id, dominoManagers[id].values, playerListener);
                if (dominoNumberPanel != null) {
                    dominoNumberPanel.updateDemoNumber(dominoManagers, id);
                }
                break;
            case 1:
                actor = new DominoCardHalf();
                break;
        }
        if (actor != null) {
            dominoActors.put(id, actor);
            playerHands[playerIndex].addActor(actor);
            // Keeps seat 1's front shadow above every tile in that hand.
            if (playerIndex == 1) {
                playerHands[playerIndex].findActor("shadow2").setZIndex(playerHands[playerIndex].getChildren().size);
            }
        }
    }

    private void decideFirstPlayer() {
        // Picks the leader of the first hand: the seat holding the higher double leads. A seat
        // with no double counts 0, and so does the double blank, since 0 is not greater than 0.
        // Equal values, including neither seat holding a double, are decided by a random pick; for
        // example, 5-5 against 6-6 lets seat 1 lead.
        int maxCard = players[0].idsInHand.items[0];

        int[] maxDoubleDominos = {0, 0};//每个玩家最大double牌的点数，如双6,则记录为6
        int doubleDominoId = dominoManagers[maxCard].isDouble() ? 1 : -1;
        // Reads exactly handSize tiles per seat, which matches the hands right after dealing.
        for (int i = 0; i < GameConfig.playerCount; i++) {
            for (int j = 0; j < handSize; j++) {
                int id = players[i].idsInHand.items[j];
                if (dominoManagers[id].isDouble() && dominoManagers[id].values[0] > maxDoubleDominos[i]) {
                    maxDoubleDominos[i] = dominoManagers[id].values[0];
                }
            }
        }
        if (maxDoubleDominos[0] == maxDoubleDominos[1]) {
            Random random = new Random();
            currentPlayer = random.nextInt(2);
        } else {
            currentPlayer = maxDoubleDominos[0] > maxDoubleDominos[1] ? 0 : 1;
        }
    }

    private void nextTurn(boolean nextPlayer) {
        // Ends the turn and starts the next: it checks whether the hand is over, advances
        // currentPlayer, and recomputes the moves. Then it lets seat 0 play, draw or pass, or
        // makes seat 1 play, draw or pass on a timer.
        if (!turnsEnabled) {
            return;
        }
        // Clearing these restarts the render timers, so the "your turn" prompt and the automatic
        // boneyard opening count from this turn.
        turnMessageShown = false;
        turnTimer = 0;
        hintTimer = 0;
        DominoGame.unusedFlag = false;
        // the round ends when the current hand is empty or every player has passed
        boolean playerHasPassed = true;
        // The test runs before currentPlayer advances, so an empty hand means the seat that just
        // played has gone out.
        if (players[currentPlayer].dominoesInHand > 0) {
            for (int i = 0; i < GameConfig.playerCount; i++) {
                if (!players[i].hasPassed) {
                    playerHasPassed = false;
                    break;
                }
            }
        }
        // A false argument keeps the same seat, which is how the first turn starts with the chosen
        // leader.
        if (nextPlayer) {
            if (!FileUtil.getIsTutorFinished(5) && GameConfig.seatCount != 2) {
                addTutorFirstBone();
            }
            currentPlayer++;
        }
        // Wraps the seat index, so with two seats 1 advances to 0.
        if (currentPlayer == GameConfig.playerCount) {
            currentPlayer = 0;
        }
        // Both seats have passed, or the seat that just played has gone out: the hand ends.
        if (playerHasPassed) {
            setPlayerHandGray(true);
            float handX = ActorHalo.findActor(uiRoot, "middle_bg", Touchable.disabled).getX(Align.center);
            // Both seats passing is a block: the rules message shows, and scoring waits 2 s so it
            // can be read. An empty hand is scored at once.
            if (players[0].hasPassed && players[1].hasPassed) {
                DominoGame.unusedFlag = true;
                showMessage("Blocked! The player with the lightest hand\n(the number of dots on his dominoes)wins.");
                turnMessageShown = true;
                Timer.instance().scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        scoreRound();
                    }
                }, 2f);
            } else {
                scoreRound();
            }
        } else {
            // Seat 0's hand stays grey during seat 1's turn.
            if (currentPlayer > 0) {
                setPlayerHandGray(true);
            }
            updatePlayableMoves();
            // No move for the seat whose turn it now is.
            if (playableMoves.size == 0) {
                if (currentPlayer == 0) {
                    // Seat 0 draws from the panel while the rules allow it and tiles remain;
                    // hasPassed is set only when the panel runs out, in the BoneYard callback.
                    if (drawEnabled && boneyardIds.size > 0) {
                        showMessage("No valid moves.\nYou have to pull from the boneyard.");
                        turnMessageShown = true;
                        showBoneYard();
                    } else {
                        // Otherwise seat 0 passes and the turn moves on after 1.5 s. Under
                        // seatCount 1, the block tutorial hook runs first while that tutorial is
                        // unfinished.
                        players[0].hasPassed = true;
                        if (GameConfig.seatCount == 1 && !FileUtil.getIsTutorFinished(9)) {
                            addTutorBlock();
                            delayNextTurn();
                        } else {
                            delayNextTurn();
                            showMessage("No valid moves.\nYou have to skip your turn.");
                        }
                    }
                } else {
                    // Seat 1 draws automatically through drawBoneyardTile, or passes when drawing
                    // is off or the boneyard is empty.
                    if (drawEnabled && boneyardIds.size > 0) {
                        showOpponentMessage("Your opponent is unable to place a valid\ntile and has to pull from the boneyard.");
                        drawBoneyardTile();
                    } else {
                        players[currentPlayer].hasPassed = true;
                        showOpponentMessage("Your opponent has to skip his turn.");
                        delayNextTurn();
                    }
                }
            } else {
                // A seat with a move clears its pass flag, so a block is only declared when both
                // seats fail to move one after another.
                players[currentPlayer].hasPassed = false;
                if (currentPlayer > 0) {
                    scheduleAiTurn();
                }
                if (currentPlayer == 0) {
                    if (FileUtil.isFinishGame() && !FileUtil.getIsTutorFinished(7)) {
                        addTutorHelp();
                    }
                }
            }
        }
    }

    /**
     * Pauses 1.5 s before the next turn. unusedFlag is set, so back() is ignored until nextTurn
     * clears it.
     */
    private void delayNextTurn() {
        DominoGame.unusedFlag = true;
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                nextTurn(true);
            }
        }, 1.5f);
    }

    private void scheduleAiTurn() {
        // Seat 1 moves 0.8 s after its turn starts.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                aiPlay();
            }
        }, 0.8f);
    }

    private boolean isAllFivePlay(int dominoId) {
        // Whether playing dominoId on any of its targets would make the open ends total a nonzero
        // multiple of five. It uses the same end arithmetic as showMovePoints.
        IntArray connectDominoIds = playableMoves.get(dominoId);
        if (connectDominoIds == null) {
            return false;
        }
        // On an empty board the tile's own halves are the ends; for example, 2-3 gives 5 and
        // counts, while 0-0 gives 0 and does not.
        if (boardIds.size == 0) {
            if ((dominoManagers[dominoId].values[0] + dominoManagers[dominoId].values[1]) != 0 && (dominoManagers[dominoId].values[0] + dominoManagers[dominoId].values[1]) % 5 == 0) {
                return true;
            }
        } else {
            for (int i = 0; i < connectDominoIds.size; i++) {
                int connectDominoId = connectDominoIds.get(i);
                if (connectDominoId == -1) {
                    continue;
                }
                // The preview total leaves out the target when it has at most one connection. Only
                // the opening tile with nothing attached, which has connectedCount 0, is counted
                // whole.
                int allFiveNum = scoreOpenEnds(true, connectDominoId);
                int endNum = 0;
                // A double adds both halves. Otherwise, when the target holds the tile's
                // values[1], values[0] becomes the new end, and the other way round. With a single
                // non-double on the board, whose whole pip count is in the preview, the pip this
                // tile covers is subtracted. For example, with 2-3 alone and 3-4 played, 5 + 4 - 3
                // = 6.
                if (dominoManagers[dominoId].isDouble()) {
                    endNum = allFiveNum + dominoManagers[dominoId].values[0] + dominoManagers[dominoId].values[1];
                    if (boardIds.size == 1 && !dominoManagers[boardIds.get(0)].isDouble()) {
                        endNum -= dominoManagers[dominoId].values[0];
                    }
                } else if (dominoManagers[connectDominoId].values[0] == dominoManagers[dominoId].values[1] || dominoManagers[connectDominoId].values[1] == dominoManagers[dominoId].values[1]) {
                    endNum = allFiveNum + dominoManagers[dominoId].values[0];
                    if (boardIds.size == 1 && !dominoManagers[boardIds.get(0)].isDouble()) {
                        endNum -= dominoManagers[dominoId].values[1];
                    }
                } else {
                    endNum = allFiveNum + dominoManagers[dominoId].values[1];
                    if (boardIds.size == 1 && !dominoManagers[boardIds.get(0)].isDouble()) {
                        endNum -= dominoManagers[dominoId].values[0];
                    }
                }
                // 0 is excluded, so an empty-ended total never counts.
                if (endNum != 0 && endNum % 5 == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updatePlayableMoves() {
        // Rebuilds playableMoves for currentPlayer: each hand tile with at least one target,
        // mapped to the board tiles it can join, or to [-1] on an empty board. For seat 0 it also
        // greys or ungreys each card and sets the all-five marker under seatCount 2.
        playableMoves.clear();
        int dominoSize = boardIds.size;
        for (int i = 0; i < players[currentPlayer].dominoesInHand; i++) {
            int dominoId = players[currentPlayer].idsInHand.items[i];
            IntArray connectDominoIds = new IntArray();
            // Any tile may open the board; -1 stands for "no target" throughout.
            if (dominoSize == 0) {
                connectDominoIds.add(-1);
            } else {
                for (int j = 0; j < dominoSize; j++) {
                    // A double accepts a tile sharing its value while it has fewer than 2
                    // connections, or fewer than 4 when it is the spinner.
                    if (dominoManagers[boardIds.items[j]].isDouble()) {
                        DominoManager manager = dominoManagers[boardIds.items[j]];
                        if ((manager.isSpinner && manager.connectedCount < 4) || manager.connectedCount < 2) {
                            if (dominoManagers[boardIds.items[j]].values[0] == dominoManagers[dominoId].values[0] || dominoManagers[boardIds.items[j]].values[0] == dominoManagers[dominoId].values[1]) {
                                connectDominoIds.add(boardIds.items[j]);
                            }
                        }
                    } else if (dominoManagers[boardIds.items[j]].connectedCount < 2) {
                        // A single with fewer than 2 connections accepts a tile matching one of
                        // its halves, provided that half's value is not already recorded as a
                        // connection. For example, on 3-5 already joined at 3, a 3-x tile cannot
                        // attach but a 5-x tile can.
                        for (int k = 0; k < 2; k++) {
                            if (dominoManagers[boardIds.items[j]].values[k] == dominoManagers[dominoId].values[0] || dominoManagers[boardIds.items[j]].values[k] == dominoManagers[dominoId].values[1]) {
                                // The break adds each board tile at most once, even when both
                                // halves would match.
                                if (!dominoManagers[boardIds.items[j]].connectedDominoes.containsValue(dominoManagers[boardIds.items[j]].values[k], true)) {
                                    connectDominoIds.add(boardIds.items[j]);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Tiles with no target get no entry, so an empty map means the seat must draw or pass.
            if (connectDominoIds.size > 0) {
                if (!playableMoves.containsKey(dominoId)) {
                    playableMoves.put(dominoId, connectDominoIds);
                }
                // Greying only applies to seat 0's visible cards; seat 1's actors are never cast
                // here.
                if (currentPlayer == 0) {
                    ((DominoCardBase) dominoActors.get(dominoId)).gray(false);
                }
            } else {
                if (currentPlayer == 0) {
                    ((DominoCardBase) dominoActors.get(dominoId)).gray(true);
                }
            }
            // Under seatCount 2, seat 0's cards show a marker when some move would score all-five
            // points.
            if (GameConfig.seatCount == 2 && currentPlayer == 0) {
                if (isAllFivePlay(dominoId)) {
                    ((DominoCardPlayer2) dominoActors.get(dominoId)).addAllfiveAddPointAction();
                } else {
                    ((DominoCardPlayer2) dominoActors.get(dominoId)).removeAllFiveAddPointAction();
                }
            }
        }
    }

    private void applyLineLights(int dominoId, boolean left, boolean right, boolean top, boolean bottom, boolean isShow) {
        // Empty end slots pass -1 and are ignored.
        if (dominoId < 0) {
            return;
        }
        DominoManager dominoManager = dominoManagers[dominoId];
        dominoManager.dominoBody.setLineLightPosition(left, right, top, bottom, isShow);
    }

    private void showBoneYard() {
        // Opens the draw panel only with no dialog showing and tutorialLock off. Otherwise
        // DominoGame.paused records the request, and render() retries once dialogs are closed
        // and the lock is off.
        if (tutorialLock) {
            DominoGame.paused = true;
            return;
        }
        if (dialogStack.empty()) {
            boneYard.show(boneyardIds);
            stage.addActor(boneYard);
            boneYard.showAction();
            DominoGame.paused = false;
            addTutorDrawBone();
        } else {
            DominoGame.paused = true;
        }
    }

    private void layDomino(int dominoId, int connectId) {
        // Appends the tile to the play order and links it to its target. It records the shared pip
        // on both tiles, counts the connection, and moves the open end that the target held to the
        // tile's other half. Under spinner rules the first double laid also opens end slots 2 and
        // 3.
        boardIds.add(dominoId);
        // The sound plays 0.15 s before GameConfig.animationSpeed has elapsed.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                AudioManager.play(AudioManager.AudioType.draw);
            }
        }, GameConfig.animationSpeed - 0.15f);
        // The opening tile gets layedId 0 and holds both end slots, one per half.
        if (connectId == -1) {//初始骨牌
            dominoManagers[dominoId].layedId = 0;
            dominoManagers[dominoId].connectedCount = 0;
            endValues[0] = dominoManagers[dominoId].values[0];
            endValues[1] = dominoManagers[dominoId].values[1];
            endDominoIds[0] = dominoId;
            endDominoIds[1] = dominoId;
        } else {//非初始骨牌
            // layCount only grows, so layedId gives the play order of the non-opening tiles.
            layCount++;
            dominoManagers[dominoId].layedId = layCount;
            dominoManagers[dominoId].firstConnectedId = connectId;
            // Pip shared by the two tiles. A double shares its own value; a double target shares
            // its value. A single target with one half already used shares its other half;
            // otherwise it shares whichever of its halves matches the new tile.
            int connetNum = -1;
            if (dominoManagers[dominoId].isDouble()) {
                connetNum = dominoManagers[dominoId].values[0];
            } else {
                if (dominoManagers[connectId].isDouble()) {
                    connetNum = dominoManagers[connectId].values[0];
                } else {
                    if (dominoManagers[connectId].connectedDominoes.containsValue(dominoManagers[connectId].values[0], true)) {
                        connetNum = dominoManagers[connectId].values[1];
                    } else if (dominoManagers[connectId].connectedDominoes.containsValue(dominoManagers[connectId].values[1], true)) {
                        connetNum = dominoManagers[connectId].values[0];
                    } else {
                        if (dominoManagers[connectId].values[0] == dominoManagers[dominoId].values[0] || dominoManagers[connectId].values[0] == dominoManagers[dominoId].values[1]) {
                            connetNum = dominoManagers[connectId].values[0];
                        } else {
                            connetNum = dominoManagers[connectId].values[1];
                        }
                    }
                }
            }
            // The shared pip is stored on both sides, keyed by the partner id. updatePlayableMoves
            // and scoreOpenEnds test these values to know which half is taken.
            dominoManagers[connectId].connectedDominoes.put(dominoId, connetNum);
            dominoManagers[dominoId].connectedDominoes.put(connectId, connetNum);
            // The new tile starts with its one connection and the target gains one;
            // updatePlayableMoves limits targets by these counts.
            dominoManagers[dominoId].connectedCount = 1;
            dominoManagers[connectId].connectedCount++;
            //update ends (only the first matching end)
            for (int i = 0; i < endDominoIds.length; i++) {
                // Only the first slot held by the target whose value matches a half of the new
                // tile moves, to the other half. For example, with ends [2 on A, 5 on A], laying
                // 5-6 on A skips slot 0 and sets slot 1 to 6 on the new tile.
                int endId = endDominoIds[i];
                if (connectId == endId) {
                    if (endValues[i] == dominoManagers[dominoId].values[0]) {
                        endValues[i] = dominoManagers[dominoId].values[1];
                        endDominoIds[i] = dominoId;
                        break;
                    } else if (endValues[i] == dominoManagers[dominoId].values[1]) {
                        endValues[i] = dominoManagers[dominoId].values[0];
                        endDominoIds[i] = dominoId;
                        break;
                    }
                }
            }
        }
        // Under spinner rules, the first double laid, including an opening double, becomes the
        // spinner; it adds end slots 2 and 3 with its value and locks messages for 4 s.
        if (spinnerEnabled && !spinnerPlaced && dominoManagers[dominoId].isDouble()) {
            dominoManagers[dominoId].isSpinner = true;
            dominoManagers[dominoId].dominoBody.setSpinner();
            spinnerPlaced = true;
            showMessageWithLock("The Spinner!\nYou can connect it from 4 sides.", true);
            addTutorSpinner();
            messageLocked = true;
            endValues[2] = dominoManagers[dominoId].values[0];
            endValues[3] = dominoManagers[dominoId].values[1];
            endDominoIds[2] = dominoId;
            endDominoIds[3] = dominoId;
        }
        // The tile just laid becomes lastSpinner only if it is the spinner; touchUp reads this to
        // wait before the next turn.
        lastSpinner = dominoManagers[dominoId].isSpinner;
    }

    private void layoutBoardTiles() {
        // Replays boardIds from the opening tile to place every tile on the integer grid. Each
        // tile's two halves are 2 units apart, and a tile is 4 units long, one unit being a
        // quarter of the tile length. After placing all tiles it resorts the board actors, refits
        // the zoom, and animates each card to its cell.
        int dominoCount = boardIds.size;
        // Grid limit grows with the board: ceil(1.5 × tiles), clamped between 20 and 32. For
        // example, 10 tiles give 15, raised to 20, and 18 tiles give 27.
        gridWidth = MathUtils.ceil(dominoCount * 1.5f);
        if (gridWidth < 20) {
            gridWidth = 20;
        }
        if (gridWidth > 32) {//max value
            gridWidth = 32;
        }
        gridHeight = MathUtils.round(gridWidth / aspectRatio);
        // The bounds restart from (0, 0) each time, so the chain-turn checks in nextBoardPos see
        // only tiles already replayed.
        minPos = new Vector2Int();
        maxPos = new Vector2Int();
        for (int i = 0; i < dominoCount; i++) {
            int dominoid = boardIds.items[i];
            Vector2Int finalBottom;
            Vector2Int finalTop;
            // The opening single lies along x from (-1, 0) to (1, 0). An opening double stands
            // across at (0, -1) to (0, 1), with initVec (2, 0) as its direction of growth.
            if (i == 0) {
                if (!dominoManagers[dominoid].isDouble()) {
                    finalBottom = new Vector2Int(-1, 0);
                    finalTop = new Vector2Int(1, 0);
                } else {
                    finalBottom = new Vector2Int(0, -1);
                    finalTop = new Vector2Int(0, 1);
                    dominoManagers[dominoid].initVec = new Vector2Int(2, 0);
                }
                expandBounds(finalBottom);
                expandBounds(finalTop);
            } else {
                // Each later tile is placed against its firstConnectedId, which sits earlier in
                // boardIds and so already has a position.
                int firstId = dominoManagers[dominoid].firstConnectedId;
                int endNum = dominoManagers[dominoid].connectedDominoes.get(firstId);
                // Axis of the target tile, from its bottomPos to its topPos.
                Vector2Int dirTemp = dominoManagers[firstId].topPos.sub(dominoManagers[firstId].bottomPos);
                // Target is a double: the new tile grows outward from the double's centre.
                if (dominoManagers[firstId].isDouble()) {
                    Vector2Int center = midpoint(dominoManagers[firstId].bottomPos, dominoManagers[firstId].topPos);
                    // The spinner's third and fourth attachments go out sideways, along initVec
                    // with its axes swapped: (-y, -x) for the third and (y, x) for the fourth.
                    // With initVec (2, 0), that is (0, -2), then (0, 2).
                    if (dominoManagers[firstId].isSpinner && dominoManagers[firstId].connectedSoFar > 1) {
                        Vector2Int dirTemp2 = null;
                        if (dominoManagers[firstId].connectedSoFar == 2) {
                            dirTemp2 = new Vector2Int(-dominoManagers[firstId].initVec.y, -dominoManagers[firstId].initVec.x);
                        } else {
                            dirTemp2 = new Vector2Int(dominoManagers[firstId].initVec.y, dominoManagers[firstId].initVec.x);
                        }

                        // Starts the new tile half a step beyond one step out from the centre; its
                        // second half follows through nextBoardPos, which may turn it.
                        finalTop = center.add(dirTemp2).add(dirTemp2.halfVec(dirTemp2));
                        expandBounds(finalTop);
                        finalBottom = finalTop.add(nextBoardPos(dirTemp2, finalTop, 1, dominoManagers[dominoid].isSpinner));
                        // The two positions are swapped whenever the shared pip is not values[1];
                        // animateBoardTiles then turns the card from bottomPos toward topPos,
                        // which decides which painted half faces the double.
                        if (endNum != dominoManagers[dominoid].values[1]) {
                            Vector2Int temp = finalTop;
                            finalTop = finalBottom;
                            finalBottom = temp;
                        }
                    } else {
                        // The first two attachments follow initVec. For the opening double the
                        // second one is flipped, so that the two chains grow in opposite
                        // directions: with initVec (2, 0), the first lands at (2, 0) and (4, 0)
                        // and the second at (-2, 0) and (-4, 0).
                        Vector2Int initVec = dominoManagers[firstId].initVec;
                        if (dominoManagers[firstId].connectedSoFar == 1) {
                            if (boardIds.items[0] == firstId) {
                                initVec = negate(initVec);
                            }
                        }
                        finalTop = center.add(initVec);
                        finalBottom = initVec.add(finalTop);
                        expandBounds(finalTop);
                        expandBounds(finalBottom);
                        if (endNum != dominoManagers[dominoid].values[1]) {
                            Vector2Int temp = finalTop;
                            finalTop = finalBottom;
                            finalBottom = temp;
                        }
                    }
                    // connectedSoFar counts the attachments already placed during this replay; it
                    // chooses among the cases above for the next tile.
                    dominoManagers[firstId].connectedSoFar++;
                } else {
                    // Target is a single: the new tile continues past the target's open half.
                    int offDir = 1;
                    Vector2Int topIndex = dominoManagers[firstId].topPos;
                    // A single's values[0] sits at bottomPos. If the shared pip is values[0],
                    // growth starts there and runs the reverse way along the tile's axis.
                    if (endNum == dominoManagers[firstId].values[0]) {
                        dirTemp = negate(dirTemp);
                        topIndex = dominoManagers[firstId].bottomPos;
                    }
                    // A double attached to a single stands across the line. Its centre is one step
                    // beyond the open half, with halves 1 unit either side, and the direction it
                    // came from becomes its own initVec.
                    if (dominoManagers[dominoid].isDouble()) {
                        // Look-ahead for the turn test grows with the double's current
                        // connections, so a double that already has branches turns earlier. A
                        // newly laid double has connectedCount 1, giving 2.
                        offDir = dominoManagers[dominoid].connectedCount + 1;
                        Vector2Int direct = nextBoardPos(dirTemp, topIndex, offDir, dominoManagers[dominoid].isSpinner);
                        dirTemp = direct;
                        // For example, growing (2, 0) from (5, 0) gives a centre at (7, 0) and
                        // halves at (7, -1) and (7, 1).
                        finalTop = dirTemp.add(topIndex);
                        dominoManagers[dominoid].initVec = dirTemp;
                        finalBottom = new Vector2Int(finalTop);
                        if (dirTemp.x == 0) {
                            finalTop.x--;
                            finalBottom.x++;
                        } else {
                            finalTop.y--;
                            finalBottom.y++;
                        }
                        expandBounds(finalBottom);
                        expandBounds(finalTop);
                    } else {
                        // A single that also touches a double or the spinner looks further ahead
                        // before turning: the spinner's connection count plus 3, or a double's
                        // count plus 2.
                        if (dominoManagers[dominoid].connectedDominoes.size > 1) {
                            offDir = 1;
                            for (IntMap.Entry<Integer> idEntry : dominoManagers[dominoid].connectedDominoes) {
                                if (idEntry.key != firstId) {
                                    if (dominoManagers[idEntry.key].isSpinner) {
                                        offDir = dominoManagers[idEntry.key].connectedDominoes.size + 3;
                                    } else if (dominoManagers[idEntry.key].isDouble()) {
                                        offDir = dominoManagers[idEntry.key].connectedDominoes.size + 2;
                                    }
                                }
                            }
                        }
                        // The new single's halves are one and two steps out from the target's open
                        // half; nextBoardPos may first turn the direction to stay inside the grid.
                        Vector2Int direct = nextBoardPos(dirTemp, topIndex, offDir, dominoManagers[dominoid].isSpinner);
                        dirTemp = direct;
                        finalTop = topIndex.add(dirTemp);
                        finalBottom = finalTop.add(dirTemp);
                        expandBounds(finalBottom);
                        // Swapped so that values[0]'s half, at bottomPos, lies next to the target
                        // when values[0] is the shared pip.
                        if (endNum == dominoManagers[dominoid].values[0]) {
                            Vector2Int temp = finalTop;
                            finalTop = finalBottom;
                            finalBottom = temp;
                        }
                    }
                }
            }
            // The opening tile has nothing placed against it yet; every other tile already counts
            // the connection it was placed by.
            if (i == 0) {
                dominoManagers[dominoid].connectedSoFar = 0;
            } else {
                dominoManagers[dominoid].connectedSoFar = 1;
            }
            dominoManagers[dominoid].bottomPos = finalBottom;
            dominoManagers[dominoid].topPos = finalTop;
            boardCards.add(dominoManagers[dominoid].dominoBody);
        }
        // Cards are added from the end of the sorted list back to the start, so the card with the
        // lowest getPositionY is added last and draws over the others.
        if (boardCards.size() > 0) {
            sortBoardCards();
            board.clear();
            for (int i = boardCards.size() - 1; i >= 0; i--) {
                board.addActor(boardCards.get(i));
            }
        }
        // Refits the board to the new bounds, without the drag margin.
        zoomBoard(false);
        onLayoutDone();
        // The end lights are redrawn only while currentPlayer is 1.
        if (currentPlayer == 1) {
            refreshEndLights(true);
        }
        // Moves every card toward its new cell; the last card's callback resorts the draw order
        // once the positions have changed.
        animateBoardTiles(boardIds);
    }

    private void sortBoardCards() {
        // Bubble sort by ascending getPositionY. Each pass moves the largest remaining value to
        // the end, and equal values are swapped too.
        if (boardCards.size() < 2) {
            return;
        }
        for (int n = 1; n < boardCards.size(); n++) {
            int i = 0;
            while (i < boardCards.size() - n) {
                if (boardCards.get(i).getPositionY() >= boardCards.get(i + 1).getPositionY()) {
                    DominoCard temp = boardCards.get(i);
                    boardCards.remove(i);
                    boardCards.add(i + 1, temp);
                }
                i++;
            }
        }
    }

    private void animateBoardTiles(IntArray array) {
        // Turns each card from its bottomPos toward its topPos: 0 degrees for right, 180 for left,
        // -90 for up, 90 for down.
        for (int i = 0; i < array.size; i++) {
            int j = array.items[i];
            int x = dominoManagers[j].bottomPos.x;
            int y = dominoManagers[j].bottomPos.y;
            int tX = dominoManagers[j].topPos.x;
            int tY = dominoManagers[j].topPos.y;
            float rotation = 0;
            if (tX > x) {
                rotation = 0;
            } else if (tX < x) {
                rotation = 180f;
            } else if (tY > y) {
                rotation = -90f;
            } else {
                rotation = 90f;
            }
            // Only the last card gets a completion callback, which redoes the draw-order sort with
            // the updated positions.
            if (i == array.size - 1) {
                dominoManagers[j].dominoBody.updatePosition(x, y, rotation, new Runnable() {
                    @Override
                    public void run() {
                        if (boardCards.size() > 0) {
                            sortBoardCards();
                            board.clear();
                            for (int i = boardCards.size() - 1; i >= 0; i--) {
                                board.addActor(boardCards.get(i));
                            }
                        }
                    }
                });
            } else {
                dominoManagers[j].dominoBody.updatePosition(x, y, rotation, null);
            }
        }
    }

    private void highlightPlayable(boolean highlight, int connectDominoId) {
        // Lights every target of the held tile. The target at touchIndex gets highLight(0) and a
        // fully opaque label, and the others get highLight(1). When touchIndex is negative, every
        // target is treated as pointed at.
        IntArray array = playableMoves.get(connectDominoId);
        for (int i = 0; i < array.size; i++) {
            int id = array.get(i);
            if (id != -1) {
                boolean isAllFive = false;
                if (GameConfig.seatCount == 2) {
                    isAllFive = true;
                }
                if (highlight) {
                    // A target other than the one pointed at gets the secondary highlight and a
                    // faded label.
                    if (touchIndex >= 0 && touchIndex != i) {
                        dominoManagers[id].dominoBody.highLight(1);
                        dominoManagers[id].dominoBody.setNewPointLabelAlpha(isAllFive, true);
                    } else {//高亮牌和alpha为1的点数文字
                        // The pointed-at target gets the main highlight and is remembered as
                        // highlightedCard.
                        DominoCard highlightCard = dominoManagers[id].dominoBody;
                        highlightCard.highLight(0);
                        highlightCard.setNewPointLabelAlpha(isAllFive, false);
                        highlightedCard = highlightCard;
                    }
                } else {
                    dominoManagers[i].dominoBody.highLight(-1);
                }

            }
        }
    }

    private void showMovePoints(boolean show, int handDominoId) {
        // Shows what each move of the held tile would score. On an empty board a single label
        // shows the tile's total. Otherwise each target gets a hint: 0 outside seatCount 2, or the
        // resulting open-end total under seatCount 2. With show false, nothing is added past the
        // empty-board branch, which runs either way.
        IntArray array = playableMoves.get(handDominoId);
        if (array == null) {
            return;
        }
        // An opening move has the single target -1 and is shown by showPointLabel instead.
        if (array.size == 1 && array.get(0) == -1) {
            boolean isAllFive = false;
            if (GameConfig.seatCount == 2) {
                isAllFive = true;
            }
            showPointLabel(handDominoId, isAllFive);
            return;
        }
        for (int i = 0; i < array.size; i++) {
            int connectDomino = array.get(i);
            if (connectDomino != -1 && show) {
                if (GameConfig.seatCount != 2) {
                    addPointHints(0, handDominoId, connectDomino, false);
                } else {
                    // Same total as isAllFivePlay, so the number on the hint matches the marker on
                    // the hand tile.
                    int allFiveNum = scoreOpenEnds(true, connectDomino);
                    int endNum = 0;
                    if (dominoManagers[handDominoId].isDouble()) {
                        endNum = allFiveNum + dominoManagers[handDominoId].values[0] + dominoManagers[handDominoId].values[1];
                        if (boardIds.size == 1 && !dominoManagers[boardIds.get(0)].isDouble()) {
                            endNum -= dominoManagers[handDominoId].values[0];
                        }
                    } else if (dominoManagers[connectDomino].values[0] == dominoManagers[handDominoId].values[1] || dominoManagers[connectDomino].values[1] == dominoManagers[handDominoId].values[1]) {
                        endNum = allFiveNum + dominoManagers[handDominoId].values[0];
                        if (boardIds.size == 1 && !dominoManagers[boardIds.get(0)].isDouble()) {
                            endNum -= dominoManagers[handDominoId].values[1];
                        }
                    } else {
                        endNum = allFiveNum + dominoManagers[handDominoId].values[1];
                        if (boardIds.size == 1 && !dominoManagers[boardIds.get(0)].isDouble()) {
                            endNum -= dominoManagers[handDominoId].values[0];
                        }
                    }
                    DominoManager dominoManager = dominoManagers[connectDomino];
                    float plus = 0;
                    if (dominoManager.bottomPos.y == dominoManager.topPos.y) {
                        plus = (dominoManagers[connectDomino].topPos.x - dominoManagers[connectDomino].bottomPos.x) * 0.5f;
                    } else if ((dominoManagers[connectDomino].topPos.x >= 0 && !(dominoManagers[connectDomino].dominoBody.getX() < 140))
                            || dominoManagers[connectDomino].dominoBody.getX() > 600) {
                        plus = -2;
                    } else {
                        plus = 2;
                    }
                    float playX = dominoManager.dominoBody.getX() + dominoSize.x / 4 * plus;
                    float playY = dominoManager.dominoBody.getY() + dominoSize.x;
                    if (playX + board.getX() > Settings.worldWidth - 100) {
                        playY -= 2 * dominoSize.x;
                    }
                    // A nonzero multiple of five sets isAddPoint and starts the scoring effect on
                    // the target card.
                    if (endNum != 0 && endNum % 5 == 0) {
                        isAddPoint = true;
                        dominoManagers[connectDomino].dominoBody.addAllfiveAddPointAction();
                    }
                    addPointHints(endNum, handDominoId, connectDomino, true);
                }
            }
        }
    }

    private void showPointLabel(int dominoId, boolean isAllFive) {
        // Builds the centre label for the opening tile, sized to a tile at screen scale (253.5 ×
        // 127.5), showing its pip total.
        DominoManager dominoManager = dominoManagers[dominoId];
        int amount = dominoManager.values[0] + dominoManager.values[1];
        if (pointLabel != null) {
            pointLabel.remove();
            pointLabel = null;
        }
        pointLabel = new NewPointLabel(DominoGame.screenScale * 253.5f, DominoGame.screenScale * 127.5f, isAllFive);
        // The scoring color is used only under seatCount 2 with a nonzero multiple of five; for
        // example, 1-4 gives 5.
        if (amount != 0 && amount % 5 == 0 && GameConfig.seatCount == 2) {
            pointLabel.setColor(true);
        } else {
            pointLabel.setColor(false);
        }
        board.addActor(pointLabel);
        pointLabel.setOrigin(Align.center);
        pointLabel.setPosition(board.getWidth() / 2, board.getHeight() / 2, Align.center);
        // A double opens standing across the board, so the label turns -90 degrees and its text
        // turns 90 back to stay level.
        if (dominoManager.isDouble()) {
            pointLabel.setRotation(-90);
            pointLabel.setLabelRotation(90);
        } else {
            pointLabel.setRotation(0);
            pointLabel.setLabelRotation(0);
        }
        pointLabel.setPoint(amount);
    }

    /**
     * 获取双骨牌的空白位
     */
    private int getSpinnerFreeSide(int id) {
        // Predicts where the spinner's third attachment would start, using the same formula as the
        // third-attachment case in layoutBoardTiles, and reports which side of the spinner that
        // point is on. It returns 0 or 1 on the x axis (1 when the spinner is to the right) and 2
        // or 3 on the y axis (3 when the spinner is above). The prediction also widens the grid
        // bounds through expandBounds.
        Vector2Int vector2Int = new Vector2Int(-dominoManagers[id].initVec.y, -dominoManagers[id].initVec.x);
        Vector2Int currentVec = midpoint(dominoManagers[id].bottomPos, dominoManagers[id].topPos).add(vector2Int).add(vector2Int.halfVec(vector2Int));
        expandBounds(currentVec);
        // Second half of the predicted tile; the midpoint of the two halves is the point the side
        // test uses.
        Vector2Int temp = currentVec.add(nextBoardPos(vector2Int, currentVec, 1, false));
        Vector2Int topPos = midpoint(temp, currentVec);
        DominoManager idManager = dominoManagers[id];
        Vector2Int idVec = midpoint(idManager.bottomPos, idManager.topPos);
        if (Math.abs(idVec.x - topPos.x) > Math.abs(idVec.y - topPos.y)) {
            if (idVec.x > topPos.x) {
                return 1;
            } else {
                return 0;
            }
        } else {
            if (idVec.y > topPos.y) {
                return 3;
            } else {
                return 2;
            }
        }
    }


    private int getFreeSide(int dominoId) {
        // Finds a free side of a board double from its neighbours: 0 is greater x, 1 lesser x, 2
        // greater y, 3 lesser y. A vertical double tries 0 then 1, a horizontal one tries 2 then
        // 3, and only a spinner falls back to the other axis. It returns 0 when nothing is free.
        DominoManager dominoManager = dominoManagers[dominoId];
        Iterator<IntMap.Entry<Integer>> iterator = dominoManager.connectedDominoes.iterator();
        Vector2Int idVec = midpoint(dominoManager.bottomPos, dominoManager.topPos);
        boolean[] destory = new boolean[]{false, false, false, false};
        while (iterator.hasNext()) {
            int id = iterator.next().key;
            Vector2Int temp = midpoint(dominoManagers[id].bottomPos, dominoManagers[id].topPos);
            float connect1 = idVec.x;
            float connect2 = temp.x;
            float connect3 = idVec.y;
            float connect4 = temp.y;
            // Diagonal neighbours count only along their larger offset, as in refreshDoubleLights.
            if (temp.x != idVec.x && temp.y != idVec.y) {
                if (Math.abs(temp.x - idVec.x) > Math.abs(temp.y - idVec.y)) {
                    connect3 = 0;
                    connect4 = 0;
                } else {
                    connect1 = 0;
                    connect2 = 0;
                }
            }
            // Same row means a horizontal neighbour; the side is chosen by which way x differs,
            // and a neighbour at the same x counts as side 0.
            if (connect3 == connect4) {
                if (connect1 > connect2) {
                    destory[1] = true;
                } else {
                    destory[0] = true;
                }
            } else {
                if (connect3 > connect4) {
                    destory[3] = true;
                } else {
                    destory[2] = true;
                }
            }
        }
        if (dominoManager.topPos.x == dominoManager.bottomPos.x) {
            if (!destory[0]) {
                return 0;
            } else if (!destory[1]) {
                return 1;
            } else if (dominoManager.isSpinner) {
                if (!destory[2]) {
                    return 2;
                } else if (!destory[3]) {
                    return 3;
                }
            }
        } else if (dominoManager.topPos.y == dominoManager.bottomPos.y) {
            if (!destory[2]) {
                return 2;
            } else if (!destory[3]) {
                return 3;
            } else if (dominoManager.isSpinner) {
                if (!destory[0]) {
                    return 0;
                } else if (!destory[1]) {
                    return 1;
                }
            }
        }
        return 0;
    }

    /**
     * Puts a score hint on the target card, in the half or side where the held tile would land,
     * and turns its label to match the target's orientation. point is the value shown; hint is
     * passed to the card, which selects the hint style from it.
     */
    private void addPointHints(int point, int handDominoId, int connectDominoId, boolean hint) {
        DominoManager handDominoManager = dominoManagers[handDominoId];
        DominoManager connectDomonoManager = dominoManagers[connectDominoId];
        Vector2Int connectTop = connectDomonoManager.topPos;
        Vector2Int connectBottom = connectDomonoManager.bottomPos;
        DominoCard connectCard = connectDomonoManager.dominoBody;
        // Whether the held tile is a double is passed on to the card with each hint.
        boolean handDouble = handDominoManager.isDouble();
        boolean connectDouble = connectDomonoManager.isDouble();
        // On a double target, the free side found by getFreeSide or getSpinnerFreeSide maps to one
        // of four hint slots. The mapping depends on which way the double faces, and the label
        // turns -90, 90, 0 or 180 degrees with it.
        if (connectDouble) {
            int freeSide = 0;
            // A spinner with exactly two connections next takes a sideways tile, so its free side
            // comes from the prediction rather than from neighbours.
            if (connectDomonoManager.isSpinner && connectDomonoManager.connectedCount == 2) {
                freeSide = getSpinnerFreeSide(connectDominoId);
            } else {
                freeSide = getFreeSide(connectDominoId);
            }
            if (connectTop.x == connectBottom.x) {
                if (connectTop.y > connectBottom.y) {
                    if (freeSide == 0) {
                        connectCard.addPointHint(point, 3, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, -90);
                    } else if (freeSide == 1) {
                        connectCard.addPointHint(point, 2, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, -90);
                    } else if (freeSide == 2) {
                        connectCard.addPointHint(point, 0, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, -90);
                    } else if (freeSide == 3) {
                        connectCard.addPointHint(point, 1, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, -90);
                    }
                } else {
                    if (freeSide == 0) {
                        connectCard.addPointHint(point, 2, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 90);
                    } else if (freeSide == 1) {
                        connectCard.addPointHint(point, 3, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 90);
                    } else if (freeSide == 2) {
                        connectCard.addPointHint(point, 1, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 90);
                    } else if (freeSide == 3) {
                        connectCard.addPointHint(point, 0, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 90);
                    }
                }
            } else {//横向双骨牌
                if (connectTop.x > connectBottom.x) {
                    if (freeSide == 0) {
                        connectCard.addPointHint(point, 0, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 0);
                    } else if (freeSide == 1) {
                        connectCard.addPointHint(point, 1, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 0);
                    } else if (freeSide == 2) {
                        connectCard.addPointHint(point, 2, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 0);
                    } else if (freeSide == 3) {
                        connectCard.addPointHint(point, 3, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 0);
                    }
                } else {//横向双骨牌
                    if (freeSide == 0) {
                        connectCard.addPointHint(point, 1, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 180);
                    } else if (freeSide == 1) {
                        connectCard.addPointHint(point, 0, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 180);
                    } else if (freeSide == 2) {
                        connectCard.addPointHint(point, 3, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 180);
                    } else if (freeSide == 3) {
                        connectCard.addPointHint(point, 2, handDouble, hint);
                        connectCard.setPointLabelRotation(hint, 180);
                    }
                }
            }
        } else {
            // On a single target the hint goes on half 1 when the held tile matches the target's
            // values[0], otherwise on half 0.
            if (handDominoManager.values[0] == connectDomonoManager.values[0] || handDominoManager.values[1] == connectDomonoManager.values[0]) {
                if (connectTop.x == connectBottom.x) {
                    float rotation = -90;
                    if (connectTop.y > connectBottom.y) {
                        rotation = -90;
                    } else {
                        rotation = 90;
                    }
                    connectCard.addPointHint(point, 1, handDouble, hint);
                    connectCard.setPointLabelRotation(hint, rotation);
                } else if (connectTop.y == connectBottom.y) {
                    float rotation = -90;
                    if (connectTop.x >= connectBottom.x) {
                        rotation = 0;
                    } else {
                        rotation = 180;
                    }
                    connectCard.addPointHint(point, 1, handDouble, hint);
                    connectCard.setPointLabelRotation(hint, rotation);
                }
            } else {
                if (connectTop.x == connectBottom.x) {
                    float rotation = -90;
                    if (connectTop.y > connectBottom.y) {
                        rotation = -90;
                    } else {
                        rotation = 90;
                    }
                    connectCard.addPointHint(point, 0, handDouble, hint);
                    connectCard.setPointLabelRotation(hint, rotation);
                } else if (connectTop.y == connectBottom.y) {
                    float rotation = -90;
                    if (connectTop.x >= connectBottom.x) {
                        rotation = 0;
                    } else {
                        rotation = 180;
                    }
                    connectCard.addPointHint(point, 0, handDouble, hint);
                    connectCard.setPointLabelRotation(hint, rotation);
                }
            }
        }
    }

    private Vector2Int midpoint(Vector2Int v1, Vector2Int v2) {
        // Math.round rounds halves up, so the midpoint of (-1, 0) and (0, 0) is (0, 0), because
        // round(-0.5) is 0.
        return new Vector2Int(Math.round((v1.x + v2.x) / 2f), Math.round((v1.y + v2.y) / 2f));
    }

    /**
     * 计算回合分数
     */
    private void scoreRound() {
        // Stores this hand's points, counts the hand, picks the winner from the hands left, and
        // adds the loser's pips to the winner's score. It then sends analytics, makes the winner
        // the next leader, and opens the hand-end dialog.
        GameConfig.placedTiles.add(roundScores);
        GameConfig.drawCount++;
        FileUtil.AddNum(GameConfig.seatCount);
        // saveGame from here on saves the next hand number instead of the board.
        roundEnded = true;//回合结束标志
        int[] handNums = new int[GameConfig.playerCount];
        int[] handMinVal = new int[GameConfig.playerCount];
        int[] handMinDotNum = new int[GameConfig.playerCount];
        int winnerIndex = 0;
        // For each seat: the total pips left, the smallest single-tile total and the smallest tile
        // id. The minimums start at 100, above any tile total (at most 12) or id (at most 27), so
        // an empty hand keeps 100.
        for (int i = 0; i < GameConfig.playerCount; i++) {
            handMinVal[i] = 100;
            handMinDotNum[i] = 100;
            for (int j = 0; j < players[i].dominoesInHand; j++) {
                int id = players[i].idsInHand.get(j);
                DominoManager manager = dominoManagers[id];
                handNums[i] += manager.values[0] + manager.values[1];
                int val = manager.dominoId;
                int dotNum = manager.values[0] + manager.values[1];
                if (val < handMinVal[i]) {
                    handMinVal[i] = val;
                }
                if (dotNum < handMinDotNum[i]) {
                    handMinDotNum[i] = dotNum;
                }
            }
        }
        boolean playerWin = false;
        // lower pip total wins; on a tie: fewer tiles if both totals are 0, else the lower smallest tile sum, else the lower smallest tile id
        if (handNums[0] != handNums[1]) {
            // A lower total wins outright; the tie-breaks follow the comment above.
            if (handNums[0] < handNums[1]) {
                playerWin = true;
            }
        } else {
            if (handNums[0] == 0) {
                if (players[0].dominoesInHand < players[1].dominoesInHand) {
                    playerWin = true;
                }
            } else {
                if (handMinDotNum[0] != handMinDotNum[1]) {
                    if (handMinDotNum[0] < handMinDotNum[1]) {
                        playerWin = true;
                    }
                } else {
                    if (handMinVal[0] < handMinVal[1]) {
                        playerWin = true;
                    }
                }
            }
        }
        // Seat 1 wins any case the tests above leave open, such as fully equal tie-breaks.
        winnerIndex = playerWin ? 0 : 1;
        int valB = 0;
        // The winner earns the loser's remaining pips. Under seatCount 2 that is rounded to the
        // nearest five: 13 becomes 15, and 12 becomes 10.
        int losCount = handNums[1 - winnerIndex];
        valB = losCount;
        if (GameConfig.seatCount == 2) {
            valB = roundToFive(losCount);
        }
        GameConfig.playerScores[winnerIndex] += valB;
        roundScores[winnerIndex] += valB;
        // Reaching targetPoints marks the match over; the hand-end dialog receives this flag.
        if (GameConfig.playerScores[winnerIndex] >= targetPoints) {
            gameOver = true;
        }
        if (FileUtil.isFirstRound && GameConfig.roundNumber == 1 || FileUtil.isSecondRound && GameConfig.roundNumber == 2) {
            FlurryManager.flurryLog_firstGameDetails_EndRound(GameConfig.seatCount, GameConfig.roundNumber, playerWin);
        }
        FileUtil.saveFirstRoundFinish(GameConfig.seatCount, playerWin);

        // Score gap category for analytics: 4 for a win of 20 or more, 3 for a win under 20, 2 for
        // a loss under 20, 1 for a loss of 20 or more.
        int scoreDiffType = 3;
        int diff = playerWin ? valB : -valB;
        if (diff >= 20) {
            scoreDiffType = 4;
        } else if (diff >= 0) {
            scoreDiffType = 3;
        } else if (diff > -20) {
            scoreDiffType = 2;
        } else {
            scoreDiffType = 1;
        }
        int aiLevel = getAiLevel(GameConfig.playerScores[0] - GameConfig.playerScores[1], targetPoints - GameConfig.playerScores[0], targetPoints - GameConfig.playerScores[1]);
        boolean noDomino = false;
        noDomino = players[0].idsInHand.size == 0 ? true : false;
        if (GameConfig.seatCount == 0) {
            FlurryManager.flurryLog_draw_round_finish();
            FlurryManager.flurryLog_draw_round_result(playerWin);
            FlurryManager.flurryLog_draw_round_result(playerWin, aiLevel);
            FlurryManager.flurryLog_draw_game_cleanpips(noDomino);
            FlurryManager.flurryLog_draw_pips_board(boardIds.size);
            // 28 minus the boneyard size is the number of tiles that have left the boneyard.
            FlurryManager.flurryLog_draw_pips_hand(28 - boneyardIds.size);
            FlurryManager.flurryLog_draw_round_score_dif(scoreDiffType);
            FlurryManager.flurryLog_draw_round_score_dif_ai(scoreDiffType, aiLevel);
        } else if (GameConfig.seatCount == 1) {
            FlurryManager.flurryLog_block_round_result(playerWin, aiLevel);
            FlurryManager.flurryLog_block_round_finish();
            FlurryManager.flurryLog_block_round_result(playerWin);
            FlurryManager.flurryLog_block_round_score_dif_ai(scoreDiffType, aiLevel);
            FlurryManager.flurryLog_block_game_cleanpips(noDomino);
            FlurryManager.flurryLog_block_round_score_dif(scoreDiffType);
        } else if (GameConfig.seatCount == 2) {
            FlurryManager.flurryLog_allfive_round_result(playerWin, aiLevel);
            FlurryManager.flurryLog_allfive_round_finish();
            FlurryManager.flurryLog_allfive_round_result(playerWin);
            FlurryManager.flurryLog_allfive_round_score_dif_ai(scoreDiffType, aiLevel);
            FlurryManager.flurryLog_allfive_round_num(GameConfig.lastSide);
            FlurryManager.flurryLog_allfive_game_cleanpips(noDomino);
            FlurryManager.flurryLog_allfive_round_score_dif(scoreDiffType);
        }
        if (GameConfig.debugMode) {
            FlurryManager.flurryLog_league_round_result(playerWin);
        }
        FileUtil.checkFirstGame();
        // The hand winner leads the next hand, because startRound reads firstPlayer when roundNumber
        // is not 1.
        GameConfig.firstPlayer = winnerIndex;
        if (GameConfig.seatCount == 2) {
            GameConfig.firstPlayer = winnerIndex;
        }
        // The dialog opens 0.5 s after this call, so the analytics below are sent first.
        showHandEnd(winnerIndex);

        // Each seat's gain in this hand, all-five points included.
        int score0 = GameConfig.playerScores[0] - startScore0;
        int score1 = GameConfig.playerScores[1] - startScore1;
        float roundTime = (System.currentTimeMillis() - DeltaDNAManager.startRoundTime) / 1000f;
        String playID = FileUtil.getRPlayID();
        DeltaDNAManager.addRoundCompleted(playID,GameConfig.seatCount,playID+"-"+DeltaDNAManager.roundNum,DeltaDNAManager.roundNum,
                winnerIndex+1,score0,score1,
                GameConfig.playerScores[0],GameConfig.playerScores[1],
                roundTime,dnaPlay.getFirstPlayer(),dnaPlay.getTitleDate(),dnaDraw.getDates());
        // Hands won by seat 0 this session, added to the total in the play-completed event.
        if(winnerIndex == 0){
            DeltaDNAManager.winNum++;
        }
    }

    private void endGame() {
        // Winning the game needs strictly more points, so a tie is a loss for seat 0. Outside
        // leagues a win adds one diamond and resets roundNumber.
        saveGameGameEnd();
        // The save is emptied first, so reopening the mode starts a new match.
        boolean playerWin = false;
        if (GameConfig.playerScores[0] > GameConfig.playerScores[1]) {
            playerWin = true;
        }
        if(playerWin){
            DeltaDNAManager.winNum ++;
        }
        float time = (System.currentTimeMillis() -  DeltaDNAManager.startPlayTime)/10000f;
        DeltaDNAManager.addPlayCompleted(FileUtil.getRPlayID(),GameConfig.seatCount,GameConfig.hardLevel,time,playerWin?1:2);
        FileUtil.FinishGame();
        if (playerWin) {
            FileUtil.setWinNum(GameConfig.seatCount);
            FlurryManager.flurryLogs_win_path(FileUtil.getWinNum(GameConfig.seatCount), GameConfig.seatCount);
            FileUtil.setPlayWinNum();

        }
        FlurryManager.flurryLogs_finish_path(FileUtil.getWinNum(GameConfig.seatCount), GameConfig.seatCount);
        FileUtil.saveFirstFinish(GameConfig.seatCount, GameConfig.roundNumber);
        FileUtil.gameEnd();
        int handNum = players[0].idsInHand.size;
        if (GameConfig.seatCount == 0) {
            FlurryManager.flurryLog_draw_game_finish();
            FlurryManager.flurryLog_draw_game_finish(GameConfig.aiLevel);
            FlurryManager.flurryLog_draw_game_result(playerWin, GameConfig.aiLevel);
            FlurryManager.flurryLog_draw_round_per_game(GameConfig.roundNumber);
            FlurryManager.flurryLog_draw_round_per_game(GameConfig.roundNumber, GameConfig.aiLevel);

            FlurryManager.flurryLog_draw_round_per_game_Diamond(GameConfig.roundNumber, DiamondDataUtil.getDiamondTotal());
        } else if (GameConfig.seatCount == 1) {
            FlurryManager.flurryLog_block_game_finish();

            FlurryManager.flurryLog_block_game_result(playerWin);
        } else if (GameConfig.seatCount == 2) {
            FlurryManager.flurryLog_allfive_game_finish();

            FlurryManager.flurryLog_allfive_game_result(playerWin);

        }
        FlurryManager.flurryLog_Step(9);
        if (GameConfig.debugMode) {
            FlurryManager.flurryLog_league_game_result(playerWin);
        }
        AudioManager.play(AudioManager.AudioType.gameEnd);
        // Outside debug mode, the diamond reward, the rate prompt and the end dialog are shown; in
        // debug mode only the analytics and the sound run.
        if (!GameConfig.debugMode) {
            if (GameConfig.playerScores[0] > GameConfig.playerScores[1]) {
                DiamondDataUtil.addDiamondNum(1);
                // Resetting to 0 lets startNextRound's increment start the next match at round 1.
                GameConfig.roundNumber = 0;
            }
            // The rate dialog is offered only after a win, when DominoGame.clicked is set and no
            // rating is stored yet.
            if (DominoGame.clicked && !FileUtil.isRate() && playerWin) {
                showRateDialog();
            }
            GameEndDialogNew endDialog = showDialog(GameEndDialogNew.class, "ui/objects/game_endNew.json");
            endDialog.setListener(new GameEndDialogNew.GameEndListener() {
                @Override
                public void startNew() {
                    FlurryManager.flurryLog_Step(10);
                    // Presses less than 2 apart, as measured by DominoGame.currentTime, are ignored.
                    if (DominoGame.currentTime - DominoGame.lastClickTime < 2) {  //间隔时间
                        return;//重复点击
                    }
                    DominoGame.lastClickTime = DominoGame.currentTime;
                    // Starting again from this dialog also counts from round 1.
                    GameConfig.roundNumber = 0;
                    startNextRound();
                    if (GameConfig.seatCount == 0) {
                        FlurryManager.flurryLog_draw_game_start();
                        FlurryManager.flurryLog_draw_game_start(GameConfig.aiLevel);
                    } else if (GameConfig.seatCount == 1) {
                        FlurryManager.flurryLog_block_game_start();
                    } else if (GameConfig.seatCount == 2) {
                        FlurryManager.flurryLog_allfive_game_start();
                    }
                    FlurryManager.flurryLog_Click(GameConfig.seatCount + 1, 5);
                    DeltaDNAManager.sessionIndex++;
                }

                @Override
                public void home() {
                    game.showHubScreen();
                    FlurryManager.flurryLog_Click(8);
                }

                @Override
                public void scoreView() {
                    showDialog(ScoreViewDialog.class, "ui/objects/score_viewNew.json");
                    FlurryManager.flurryLog_Click(7);
                }
            });
        }
    }

    private void startNextRound() {
        // Increments the round, then shows the main screen behind a transition; the round number
        // carries the progress into the next screen.
        GameConfig.roundNumber++;
        prepareExit();
        // The transition's callback shows the main screen and hides the animation.
        Group group = game.playAnimation(new Runnable() {
            @Override
            public void run() {
                game.showMainScreen();
                game.hideAnimation();
            }
        });
        stage.addActor(group);
        if (GameConfig.seatCount == 0) {
            FlurryManager.flurryLog_draw_round_start();
        } else if (GameConfig.seatCount == 1) {
            FlurryManager.flurryLog_block_round_start();
        } else if (GameConfig.seatCount == 2) {
            FlurryManager.flurryLog_allfive_round_start();
        }
    }

    private void showHandEnd(final int winner) {
        // Blocks the back key, since handleBackPressed returns early while unusedFlag is set.
        DominoGame.unusedFlag = true;
        // roundEnded is already true, so this save holds only the scores and the next hand number.
        saveGame();
        GameConfig.elapsedTime = 0;
        GameConfig.moveCount = 0;
        FlurryManager.flurryLog_Step(7);
        // After 0.5 s the score labels and bars are set to the final values, and the hand-end
        // dialog opens. Its next action plays the next hand, and its ok action ends the match.
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                for (int i = 0; i < pointLabels.length; i++) {
                    pointLabels[i].setText(GameConfig.playerScores[i] + "");
                    updateScoreBars(false, false);
                }
                AudioManager.play(AudioManager.AudioType.handEnd);
                // The rate dialog can appear over the hand-end dialog when DominoGame.clicked is
                // set and no rating is stored.
                if (DominoGame.clicked && !FileUtil.isRate()) {
                    showRateDialog();
                }
                HandEndDialogA hand_end = showDialog(HandEndDialogA.class, "ui/objects/hand_endNewA.json");
                addTutorScore();
                hand_end.setData(players, dominoManagers, winner, gameOver);
                hand_end.setListener(new HandEndListener() {
                    @Override
                    public void next() {
                        // Presses less than 2 apart are ignored here too, so a double tap cannot
                        // start two hands.
                        if (DominoGame.currentTime - DominoGame.lastClickTime < 2) {  //间隔时间
                            return;//重复点击
                        }
                        DominoGame.lastClickTime = DominoGame.currentTime;
                        FlurryManager.flurryLog_Step(8);
                        FlurryManager.flurryLog_Click(GameConfig.seatCount + 1, 4);
                        startNextRound();
                    }

                    @Override
                    public void ok() {
                        endGame();
                    }
                });
            }
        }, 0.5f);
    }

    private void showRateDialog() {
        // Clears these DominoGame fields and the stored rate time, then shows the dialog 0.5 s
        // later. Rating closes it and calls DominoGame.flushData after another 0.5 s.
        DominoGame.clicked = false;
        DominoGame.fullScreenAdDue = false;
        DominoGame.pendingDelay = 0;
        DominoGame.fullScreenAdTimer = 0;
        FileUtil.clearRateTime();
        Timer.instance().scheduleTask(new Timer.Task() {//延迟执行
            @Override
            public void run() {
                final RateDialog rateDialog = showDialog(RateDialog.class, "ui/objects/rateNew.json");
                rateDialog.setListener(new RateDialog.RateListener() {
                    @Override
                    public void rate() {
                        rateDialog.closeRate();
                        Timer.instance().scheduleTask(new Timer.Task() {//延迟执行
                            @Override
                            public void run() {
                                DominoGame.flushData();
                            }
                        }, 0.5f);
                    }

                    @Override
                    public void later() {
                        rateDialog.closeRate();
                    }
                });
            }
        }, 0.5f);
    }

    private boolean exceedsBounds(int a, int b, int newMax) {
        // Span measured from the origin: |a| + |b| equals the distance from a to b when they lie
        // on opposite sides of 0, as the grid bounds do.
        return Math.abs(a) + Math.abs(b) > newMax;
    }

    private Vector2Int nextBoardPos(Vector2Int dir, Vector2Int cur, int steps, boolean isSpinner) {
        // Moves to the next cell in direction dir, or turns 90 degrees when going `steps` steps
        // that way would stretch the grid bounds past gridWidth or gridHeight. A spinner keeps its
        // direction.
        if (isSpinner) {
            return dir;
        }
        Vector2Int newCoord = new Vector2Int(cur.x + dir.x * steps, cur.y + dir.y * steps);
        // Only growth beyond the current bounds can break the limit; moves inside them never turn.
        if ((newCoord.x < minPos.x && exceedsBounds(newCoord.x, maxPos.x, gridWidth))
                || (newCoord.x > maxPos.x && exceedsBounds(minPos.x, newCoord.x, gridWidth))
                || (newCoord.y < minPos.y && exceedsBounds(newCoord.y, maxPos.y, gridHeight))
                || (newCoord.y > maxPos.y && exceedsBounds(minPos.y, newCoord.y, gridHeight))) {
            // A horizontal chain turns back toward y = 0: with cur.y > 0 it heads to negative y,
            // with cur.y < 0 to positive y, and on the axis rightward turns down and leftward
            // turns up. For example, dir (2, 0) at (9, 3), with bounds -10 to 9 and gridWidth 20,
            // projects to 11; 10 + 11 = 21 > 20, so it returns (0, -2).
            if (dir.y == 0) {
                if ((cur.y > 0 && dir.x < 0) || (cur.y < 0 && dir.x > 0)) {
                    return new Vector2Int(0, dir.x);
                } else {
                    return new Vector2Int(0, -dir.x);
                }
            } else {
                // A vertical chain likewise turns back toward x = 0; on the axis, upward turns to
                // positive x and downward to negative x.
                if ((cur.x > 0 && dir.y > 0) || (cur.x < 0 && dir.y < 0)) {
                    return new Vector2Int(-dir.y, 0);
                } else {
                    return new Vector2Int(dir.y, 0);
                }
            }
        }
        return dir;
    }

    /**
     * 获取方向相反的向量
     */
    private Vector2Int negate(Vector2Int vec) {
        return new Vector2Int(-vec.x, -vec.y);
    }

    private void expandBounds(Vector2Int vec) {
        // Grows the bounding box so that it contains vec.
        minPos.x = Math.min(vec.x, minPos.x);
        minPos.y = Math.min(vec.y, minPos.y);
        maxPos.x = Math.max(vec.x, maxPos.x);
        maxPos.y = Math.max(vec.y, maxPos.y);
    }

    private void zoomBoard(boolean animation) {
        // Fits the board to its tiles. The origin moves to the grid midpoint, the board moves so
        // that the midpoint sits at boardCenter, and it scales so that the bounds plus a margin
        // fit the area. The margin is 8 units while dragging and 2 otherwise.
        int size = boardIds.size;
        for (int i = 0; i < size; i++) {
            DominoManager manager = dominoManagers[boardIds.get(i)];
            expandBounds(manager.bottomPos);
            expandBounds(manager.topPos);
        }
        // The bounds are extended by every laid tile first, and they keep whatever
        // layoutBoardTiles and getSpinnerFreeSide added.
        float midX = (minPos.x + maxPos.x) / 2f;
        float midY = (minPos.y + maxPos.y) / 2f;
        // Grid units become pixels at a quarter of the tile length.
        float newOriginX = midX * dominoSize.x / 4f;
        float newOriginY = midY * dominoSize.x / 4f;
        float oldOriginX = board.getOriginX();
        float oldOriginY = board.getOriginY();
        float oldX = board.getX();
        float oldY = board.getY();
        board.setOrigin(newOriginX, newOriginY);
        // keep the board visually in place while its origin moves
        board.setPosition(
                oldX - (newOriginX - oldOriginX) * (1 - board.getScaleX()),
                oldY - (newOriginY - oldOriginY) * (1 - board.getScaleY()));
        // The move target puts the new origin point exactly on boardCenter.
        float targetPosX = boardCenter.x - newOriginX;
        float targetPosY = boardCenter.y - newOriginY;
        // Full duration is animationSpeed × 1.5 + 0.1; a drag uses 60% of it so the board makes
        // room quickly.
        float actionTime = GameConfig.animationSpeed * 1.5f + 0.1f;
        // Area size in grid units, after 100 pixels of padding. When the area is wider than tall,
        // the height figure is used for the width too.
        float scaleWidth = (areaSize.x - 100) / dominoSize.x * 4;
        float scaleHeight = (areaSize.y - 100) / dominoSize.x * 4;
        if (areaSize.x > areaSize.y) {
            scaleWidth = (areaSize.y - 100) / dominoSize.x * 4;
        }
        // Units available divided by the span plus margin. For example, an area of 710 × 900 with
        // 265-pixel tiles gives 610 / 265 × 4 ≈ 9.21 units; over a span of 12 + 2 that is 0.658
        // horizontally. The smaller of the two axes is used.
        scaleWidth = scaleWidth / (maxPos.x - minPos.x + (animation ? 8 : 2));
        scaleHeight = scaleHeight / (maxPos.y - minPos.y + (animation ? 8 : 2));
        float scale = Math.min(scaleWidth, scaleHeight);
        // Settings.gameScale stores the fit before the small-scale boost and the 0.8 cap.
        Settings.gameScale = scale;
        System.out.println("cccccccccc scale  x=" + scaleWidth + " y=" + scaleHeight + " maxX:" + gridWidth + " maxY:" + gridHeight + " maxP:" + maxPos + " minP:" + minPos);
        // Very small scales get a 10% boost, for example 0.4 becomes 0.44, and no scale goes above
        // 0.8.
        if (scale < 0.5) {
            scale *= 1.1;
        }
        if (scale > 0.8f) {
            scale = 0.8f;
        }

        System.out.println("cccccccccc scale2  x=" + scaleWidth + " y=" + scaleHeight + " maxX:" + gridWidth + " maxY:" + gridHeight + " maxP:" + maxPos + " minP:" + minPos);

        board.getActions().clear();
        // Old actions are cleared above so the move and scale restart together, both easing with
        // pow4Out.
        board.addAction(Actions.moveTo(targetPosX, targetPosY, (animation ? actionTime * 0.6f : actionTime), Interpolation.pow4Out));
        board.addAction(Actions.sequence(Actions.scaleTo(scale, scale, (animation ? actionTime * 0.6f : actionTime), Interpolation.pow4Out), Actions.run(new Runnable() {
            @Override
            public void run() {
                System.out.println("cccccccccc scale3  x=" + board.getScaleX() + " y=" + board.getScaleY() + " maxX:" + gridWidth + " maxY:" + gridHeight + " maxP:" + maxPos + " minP:" + minPos);
            }
        })));
    }

    /**
     * Picks and lays seat 1's tile. Every (tile, target) option is scored with estimateFivePoints
     * and sorted ascending, and an entry is picked according to the AI level. The tile is then
     * moved from its hand position onto the board, all-five points are scored, and play passes on.
     */
    private void aiPlay() {
        // each row: hand tile id, score, bonus, target tile id
        int[][] useValue = new int[100][4];
        int selectDominoId;
        int layDominoConnetedId;
        // Each row of useValue holds one option; the 100 rows cover 7 tiles × 4 targets many times
        // over.
        int useCount = 0;
        Iterator<ObjectMap.Entry<Integer, IntArray>> iterator = playableMoves.iterator();
        // The per-target scoring runs only when GameConfig.soundEnabled is set and the board has a
        // tile; an opening move always takes the else branch.
        if (GameConfig.soundEnabled && boardIds.size >= 1) {
            while (iterator.hasNext()) {
                ObjectMap.Entry<Integer, IntArray> entry = iterator.next();
                for (int i = 0; i < playableMoves.get(entry.key).size; i++) {
                    useValue[useCount][0] = entry.key;
                    useValue[useCount][1] = estimateFivePoints(entry.key, playableMoves.get(entry.key).items[i]);
                    useValue[useCount][2] = 0;
                    useValue[useCount][3] = playableMoves.get(entry.key).items[i];
                    useCount++;
                }
            }
            // Bubble sort ascending by score plus bonus (the bonus is always 0).
            // estimateFivePoints goes down for a move that scores and up for each seat 0 tile that
            // could answer, so index 0 is the option it rates best for seat 1.
            for (int i = 1; i < useCount; i++) {
                for (int j = 0; j < useCount - i; j++) {
                    if (useValue[j][1] + useValue[j][2] > useValue[j + 1][1] + useValue[j + 1][2]) {
                        int[] temp = useValue[j];
                        useValue[j] = useValue[j + 1];
                        useValue[j + 1] = temp;
                    }
                }
            }
            Random random = new Random();
            int num = 0;
            for (int i = 1; i <= useCount; i++) {
                num += i;
            }
            // randomNum is drawn from 0 to n(n + 1)/2 - 1 for n options; only the weighted pick
            // below uses it.
            int randomNum = random.nextInt(num);
            selectDominoId = 0;
            layDominoConnetedId = -1;

            // getAiLevel returns 1 for Normal, 2 for levels other than Easy and Normal, and 3 for
            // Easy.
            int degree = getAiLevel(GameConfig.playerScores[0] - GameConfig.playerScores[1], targetPoints - GameConfig.playerScores[0], targetPoints - GameConfig.playerScores[1]);
            if (degree == 1) {
                Gdx.app.log("yxk", "random");
                int selectedNums = random.nextInt(useCount);
                selectDominoId = useValue[selectedNums][0];
                layDominoConnetedId = useValue[selectedNums][3];
            } else if (degree == 2) {
                Gdx.app.log("yxk", "hard");
                // Level 2 takes the lowest-scoring option.
                selectDominoId = useValue[0][0];
                layDominoConnetedId = useValue[0][3];
            } else if (degree == 3) {
                Gdx.app.log("yxk", "veryEasy");
                // Level 3 takes the highest-scoring option.
                selectDominoId = useValue[useCount - 1][0];
                layDominoConnetedId = useValue[useCount - 1][3];
            } else {
                Gdx.app.log("yxk", "easy");
                // Any other level makes a weighted pick: option i is chosen when randomNum is at
                // most the running sum 1 + … + i. For 3 options, randomNum 0–1 picks the first,
                // 2–3 the second and 4–5 the third.
                int sum = 0;
                for (int i = 1; i <= useCount; i++) {
                    sum += i;
                    if (sum >= randomNum) {
                        selectDominoId = useValue[i - 1][0];
                        layDominoConnetedId = useValue[i - 1][3];
                        break;
                    }
                }
            }
            // Falls back to the tile's first target when the pick left none.
            if (layDominoConnetedId == -1) {
                layDominoConnetedId = playableMoves.get(selectDominoId).items[0];
            }
        } else {
            Gdx.app.log("yxk", "firstx");
            // Opening move: one row per tile holding the score and target of its last listed
            // target. After sorting, the highest-scoring tile is played on its first target.
            while (iterator.hasNext()) {
                ObjectMap.Entry<Integer, IntArray> entry = iterator.next();
                useValue[useCount][0] = entry.key;
                for (int i = 0; i < playableMoves.get(entry.key).size; i++) {
                    useValue[useCount][1] = estimateFivePoints(entry.key, playableMoves.get(entry.key).items[i]);
                    useValue[useCount][3] = playableMoves.get(entry.key).items[i];
                    useValue[useCount][2] = 0;
                }
                useCount++;
            }
            for (int i = 1; i < useCount; i++) {
                for (int j = 0; j < useCount - i; j++) {
                    if (useValue[j][1] + useValue[j][2] > useValue[j + 1][1] + useValue[j + 1][2]) {
                        int[] temp = useValue[j];
                        useValue[j] = useValue[j + 1];
                        useValue[j + 1] = temp;
                    }
                }
            }
            selectDominoId = useValue[useCount - 1][0];
            layDominoConnetedId = playableMoves.get(selectDominoId).items[0];
        }
        // Total option count, sent with the move record.
        int useEndNum = 0;
        if (playableMoves != null) {
            for (IntArray playArray : playableMoves.values()) {
                useEndNum += playArray.size;
            }
        }
        Actor handDominoActor = dominoActors.get(selectDominoId);
        // The hand actor's centre is converted to board coordinates so that the board card starts
        // its move from the hand.
        Vector2 v2Temp = handDominoActor.getParent().localToStageCoordinates(new Vector2(handDominoActor.getX(Align.center), handDominoActor.getY(Align.center)));
        board.stageToLocalCoordinates(v2Temp);
        // The face-down hand actor is discarded; the board shows the tile's own DominoCard.
        handDominoActor.remove();
        dominoActors.removeKey(selectDominoId);
        if (dominoNumberPanel != null) {
            dominoNumberPanel.updateDemoNumber(dominoManagers, selectDominoId);
        }
        dominoManagers[selectDominoId].dominoBody.setPosition(v2Temp.x, v2Temp.y, Align.center);
        dominoManagers[selectDominoId].dominoBody.setRotation(90);
        // layDomino must run before the layout, which replays the connections it records.
        layDomino(selectDominoId, layDominoConnetedId);
        players[currentPlayer].idsInHand.removeValue(selectDominoId);
        players[currentPlayer].dominoesInHand--;
        layoutBoardTiles();
        arrangeHands(false);
        // Seat 1's points are scored straight after its move, with currentPlayer still 1. A score
        // goes through checkGameEnd at once, without the delay seat 0 gets.
        if (GameConfig.seatCount == 2 && scoreOpenEnds(false, 0) > 0) {
            checkGameEnd();
        } else {
            nextTurn(true);
        }
        // Move record value built as in touchUp: a preview total kept only when it is a multiple
        // of five, otherwise -1.
        int values = -1;
        if (GameConfig.seatCount == 2) {
            values = scoreOpenEnds(true, layDominoConnetedId);
        }
        if (values % 5 != 0) {
            values = -1;
        }
        DeltaDNAManager.computerdominoNum++;
        dnaPlay.addTitleDate(selectDominoId, layDominoConnetedId, values, useEndNum);
    }

    private void proceedNextTurn(boolean interupt) {
        // After an all-five score: checks for the match end and ungreys each tile keyed in
        // playableMoves, which checkGameEnd's nextTurn has just rebuilt. With true, both steps
        // wait 0.5 s.
        if (interupt) {
            runAfterDelay(new Runnable() {
                @Override
                public void run() {
                    checkGameEnd();
                    for (ObjectMap.Entry<Integer, IntArray> entry : playableMoves) {
                        setPlayerHandGray(entry.key, false);
                    }
                }
            });
        } else {
            checkGameEnd();
            for (ObjectMap.Entry<Integer, IntArray> entry : playableMoves) {
                setPlayerHandGray(entry.key, false);
            }
        }

    }

    private void runAfterDelay(Runnable runnable) {
        // Runs runnable after 0.5 s on a throwaway stage actor that removes itself afterwards.
        Actor actor = new Actor();
        stage.addActor(actor);
        actor.clearActions();
        actor.addAction(Actions.sequence(Actions.delay(0.5f, Actions.run(runnable)), Actions.removeActor()));
    }

    private void checkGameEnd() {
        // Reaching the target ends the match at once, without scoring the rest of the hand;
        // otherwise the turn advances.
        if (GameConfig.playerScores[0] < targetPoints && GameConfig.playerScores[1] < targetPoints) {
            nextTurn(true);
        } else {
            gameOver = true;
            endGame();
        }
    }

    private void drawBoneyardTile() {
        // Seat 1 draws one random tile every 0.7 s while it has no move and tiles remain. Once a
        // move appears or the boneyard is empty, the task cancels itself and plays, or passes. The
        // repeat count of boneyardIds.size + 1 allows more runs than there are tiles to draw, so a
        // run always remains for that final branch.
        Timer.instance().scheduleTask(new Timer.Task() {

            @Override
            public void run() {
                // Each run recomputes the moves after its draw, so this test sees whether the last
                // drawn tile made a move possible.
                if (playableMoves.size == 0 && boneyardIds.size > 0) {
                    int nextIndex = MyRandom.getInstance().nextInt(boneyardIds.size);
                    int randomId = boneyardIds.get(nextIndex);
                    boneyardIds.removeValue(randomId);
                    players[currentPlayer].distributeDomino(randomId);
                    // draw animation
                    Image draw = new Image(Assets.dominoAtlas.findRegion(DominoGame.themeName + "board-dominoes2"));
                    stage.addActor(draw);
                    draw.setPosition(0, Settings.worldHeight / 2f, Align.center);
                    // A generic tile image slides to the top hand in 0.3 s and vanishes; the real
                    // face-down actor fades in after the same 0.3 s.
                    draw.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(Settings.worldWidth / 2f - draw.getWidth() / 2, Settings.heightOffset + 1170 - draw.getHeight(), 0.3f)), Actions.fadeOut(0.01f)));
                    Actor actor = null;
                    switch (currentPlayer) {
                        case 0:
                            actor = new DominoCardPlayer2(randomId, dominoManagers[randomId].values, playerListener);
                            break;
                        case 1:
                            actor = new DominoCardHalf();
                            break;
                    }
                    if (actor != null) {
                        dominoActors.put(randomId, actor);
                        playerHands[currentPlayer].addActor(actor);
                        actor.addAction(Actions.sequence(Actions.fadeOut(0.01f), Actions.delay(0.3f), Actions.fadeIn(0.01f)));
                        playerHands[currentPlayer].findActor("shadow2").setZIndex(playerHands[currentPlayer].getChildren().size);
                    }
                    arrangeHands(false);
                    updatePlayableMoves();
                    int[] values = dominoManagers[randomId].values;
                    boolean isMath = false;
                    for (int i = 0; i < endValues.length; i++) {
                        if (values[0] == endValues[i] || values[1] == endValues[i]) {
                            isMath = true;
                            break;
                        }
                    }
                    DeltaDNAManager.rankDraw++;
                    dnaDraw.addDnaDraw(randomId,"computer",isMath);
                } else {
                    // No more draws are needed: the seat either plays through aiPlay or passes.
                    this.cancel();
                    if (playableMoves.size == 0) {
                        players[currentPlayer].hasPassed = true;
                        nextTurn(true);
                    } else {
                        players[currentPlayer].hasPassed = false;
                        aiPlay();
                    }

                }
                // Refreshes every tile actor and the panel contents after each run.
                onStart();
            }
        }, 0.7f, 0.7f, boneyardIds.size + 1);
    }

    /**
     * 计算开放端点数之和。isPreview 为 true 时只返回总和；
     * 否则总和为5的倍数时给当前玩家加分并播放动画。
     */
    private int scoreOpenEnds(boolean isPreview, int removedId) {
        // Open ends are tiles with at most one connection: a double counts both halves, and a
        // single counts the half not recorded as a connection. The opening tile with nothing
        // attached counts both halves. For example, chain 5-3, 3-4 gives 5 + 4 = 9, no score,
        // while ends 6 and 4 give 10 points to currentPlayer.
        int sum = 0;
        int boardBones = boardIds.size;
        // An empty board scores nothing.
        if (boardBones == 0) {
            return 0;
        }
        ArrayList<DominoCard> savePercent = new ArrayList<DominoCard>();
        for (int i = 0; i < boardBones; i++) {
            DominoManager dominoManager = dominoManagers[boardIds.get(i)];
            // connectedCount 0 can only be the lone opening tile, so its sum replaces rather than
            // adds.
            if (dominoManager.connectedCount == 0) {
                sum = dominoManager.values[0] + dominoManager.values[1];
                savePercent.add(dominoManager.dominoBody);
            } else if (dominoManager.connectedCount <= 1 && (!isPreview || dominoManager.dominoId != removedId)) {
                // In preview mode removedId is skipped, because the hypothetical tile will cover
                // that end; the callers add the new end back themselves.
                savePercent.add(dominoManager.dominoBody);
                if (dominoManager.isDouble()) {
                    sum += dominoManager.values[0] + dominoManager.values[1];
                } else {
                    if (!dominoManager.connectedDominoes.containsValue(dominoManager.values[0], true)) {
                        sum += dominoManager.values[0];
                    } else {
                        sum += dominoManager.values[1];
                    }
                }
            }
        }
        // A preview leaves the scores and the effects untouched.
        if (isPreview) {
            return sum;
        }
        // The score is paid only for a positive total with remainder 0, and the points go to
        // currentPlayer, who must still be the seat that just played.
        int pointNum = sum % 5;
        FlurryManager.flurryLog_allfive_add_score(pointNum == 0 && sum > 0);
        if (pointNum == 0 && sum > 0) {
            for (int i = 0; i < savePercent.size(); i++) {
                savePercent.get(i).addAllfiveAction();
            }
            addTutorAllfive();
            // The sum goes into both the match score and this hand's score, and allFivePending
            // tells touchUp to delay the next turn.
            GameConfig.playerScores[currentPlayer] += sum;
            roundScores[currentPlayer] += sum;
            pointActor.setText("+" + sum);
            allFivePending = true;
            if (currentPlayer == 0) {
                pointActor.setColor(true);
                GameConfig.lastSide++;
                showMessage("It's a multiple of 5. You score!");
            } else {
                pointActor.setColor(false);
                showOpponentMessage("It's a multiple of 5. Your opponent scores!");
            }
            pointActor.setPosition(Settings.worldWidth / 2f - Settings.widthOffset / 2f, Settings.worldHeight / 4f * 3, Align.center);
            // The floating "+sum" flies to the scorer's bar; when it arrives, showPointAction
            // counts the label up.
            float pointX = scoreBars[currentPlayer].getX() + scoreBars[currentPlayer].getParent().getX();
            float pointY = scoreBars[currentPlayer].getY() + scoreBars[currentPlayer].getParent().getY();
            final int finalSum = sum;
            final int player = currentPlayer;
            pointActor.animationStart(pointX, pointY, new Runnable() {
                @Override
                public void run() {
                    showPointAction(finalSum, player);
                }
            });
            return sum;
        }
        return 0;
    }

    @Override
    public void pause() {
        super.pause();
        // Cancels touch focus so a tile held during the pause is let go, and clears the board
        // highlights.
        if(stage != null){
            stage.cancelTouchFocus();
            for (int i = 0; i < boardIds.size; i++) {
                DominoManager dominoManager = dominoManagers[boardIds.get(i)];
                dominoManager.dominoBody.highLight(-1);
            }
        }
        // State and pause time are saved on each pause; resume uses the time to end very long
        // pauses.
        saveGame();
        saveGameTime();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    protected boolean handleBackPressed() {
        // The key is ignored while a banner or hand end is showing (unusedFlag) and during seat 1's
        // turn. Otherwise it opens the settings dialog like the menu button. It always returns
        // false.
        boolean isBack = super.handleBackPressed();
        if(DominoGame.unusedFlag) {
            return false;
        }
        if (currentPlayer == 1) {
            return false;
        }
        if (isBack) {
            if (currentPlayer != 1 && !players[currentPlayer].hasPassed) {
                saveGame();
                SettingDialogNew setting = showDialog(SettingDialogNew.class, "ui/objects/setting_gameNew.json");
                setting.setListener(new SettingDialogNew.SettingListener() {
                    @Override
                    public void startNew() {
                        GameConfig.resetGame();
                        game.showMainScreen();
                    }

                    @Override
                    public void home() {
                        if ((FileUtil.isFirstRound && GameConfig.roundNumber == 1) || (FileUtil.isSecondRound && GameConfig.roundNumber == 2)) {
                            FlurryManager.flurryLog_firstGameDetails_back(GameConfig.seatCount, GameConfig.roundNumber);
                        }
                        saveGame();
                        game.showHubScreen();
                    }

                    @Override
                    public void openDesignDialog() {
                        showInfoDialog();
                    }
                });
            }
        }
        return false;
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Timers for the turn prompt and the automatic boneyard opening; nextTurn resets both.
        turnTimer += delta;
        hintTimer += delta;
        // Retries a boneyard opening that showBoneYard deferred, once no dialog is open and the
        // tutorial lock is off.
        if (dialogStack.empty() && DominoGame.paused && !tutorialLock) {
            showBoneYard();
        }

        // Every 3 s of seat 0's turn the hand is re-laid unless a tile is held, and "It's your
        // turn!" shows once per turn.
        if (turnTimer > 3 && currentPlayer == 0) {
            turnTimer = 0;
            if (touchIdle) {
                arrangeHands(false);
            }
            if (!turnMessageShown) {
                turnMessageShown = true;
                showMessage("It's your turn!");
            }
        }
        // After 10 s with no move, seat 0's boneyard opens on its own, but only once draw tutorial
        // 6 is finished.
        if (hintTimer > 10 && currentPlayer == 0) {
            hintTimer = 0;
            if (playableMoves.size == 0 && drawEnabled && boneyardIds.size > 0 && !tutorialLock && FileUtil.getIsTutorFinished(6)) {
                showBoneYard();
            }
        }
        // Three play-time counters report every 30 s and cap the reported time at 2700 s after 90
        // reports. Only the one based on fadeTarget depends on GameData.firstLogin.
        GameConfig.elapsedTime += delta;
        GameConfig.fadeAlpha += delta;
        GameConfig.fadeTarget += delta;
        if (GameConfig.elapsedTime > 30) {
            GameConfig.elapsedTime = 0;
            GameConfig.moveCount++;
            if (GameConfig.moveCount < 90) {
                FlurryManager.flurryLog_PlayTime_race(GameConfig.seatCount, GameConfig.moveCount * 30);
            } else {
                FlurryManager.flurryLog_PlayTime_race(GameConfig.seatCount, 2700);
            }
        }
        if (GameConfig.fadeAlpha > 30) {
            GameConfig.fadeAlpha = 0;
            GameConfig.passCount++;
            if (GameConfig.passCount < 90) {
                FlurryManager.flurryLog_PlayTime_subrace(GameConfig.seatCount, GameConfig.passCount * 30);
            } else {
                FlurryManager.flurryLog_PlayTime_subrace(GameConfig.seatCount, 2700);
            }
        }
        if (GameData.firstLogin) {
            if (GameConfig.fadeTarget > 30) {
                GameConfig.turnIndex++;
                GameConfig.fadeTarget = 0;
                FlurryManager.flurryLog_PlayTime_first(GameConfig.seatCount, GameConfig.turnIndex * 30);
            }
        }
        GameConfig.playTimer += delta;
        if (GameConfig.playTimer > 30) {
            GameConfig.bestScore++;
            GameConfig.playTimer = 0;
            FlurryManager.flurryLog_PlayTime(GameConfig.seatCount, GameConfig.bestScore * 30);
        }
    }

    public void saveGameTime() {
        FileUtil.savePauseTime();
    }

    public void saveGame() {
        // Writes savegame_<seatCount> as JSON. "laid" holds [id, firstConnectedId] pairs in
        // boardIds order, the order a board can be rebuilt in. Once a hand has ended, board and
        // hands are left out and handcount is advanced, so loading starts the next hand. Any
        // exception clears the saved data; a finished game writes an empty PythonDict.
        if (gameOver) {
            saveGameGameEnd();
            return;
        }
        // The saved "turn" is currentPlayer at save time, and each entry of GameConfig.placedTiles
        // is stored as scores0, scores1 and so on.
        try {
            PythonDict save = new PythonDict();
            save.put("started", System.currentTimeMillis());//start time
            PythonArray laid = new PythonArray();
            save.put("laid", laid);
            if (!roundEnded) {
                for (int i = 0; i < boardIds.size; i++) {
                    final int[] laidEntry = new int[2];
                    laidEntry[0] = boardIds.items[i];
                    laidEntry[1] = dominoManagers[boardIds.items[i]].firstConnectedId;
                    laid.add(laidEntry);
                }
                int[][] playerArray = new int[players.length][];
                for (int i = 0; i < players.length; i++) {
                    playerArray[i] = players[i].idsInHand.toArray();
                }
                save.put("players", playerArray);
                save.put("handcount", GameConfig.roundNumber);
            } else {
                save.put("handcount", GameConfig.roundNumber + 1);
            }
            save.put("you", GameConfig.playerScores[0]);
            save.put("opponent", GameConfig.playerScores[1]);
            save.put("playercount", GameConfig.playerCount);
            save.put("turn", currentPlayer);
            save.put("scoresSize", GameConfig.placedTiles.size());
            for (int i = 0; i < GameConfig.placedTiles.size(); i++) {
                save.put("scores" + i, GameConfig.placedTiles.get(i));
            }

            FileHandle fileHandle = Gdx.files.local("savegame_" + GameConfig.seatCount);
            fileHandle.writeString(DominoGame.getJson().toJson(save), false);
            FileUtil.saveData(GameConfig.seatCount);
        } catch (Exception exception) {
            FileUtil.clearSaveData(GameConfig.seatCount);
        }
    }

    public void saveGameGameEnd() {
        // Clears the saved data and writes an empty PythonDict, so no hand is restored from this
        // slot.
        FileUtil.clearSaveData(GameConfig.seatCount);
        {
            PythonDict save = new PythonDict();
            FileHandle fileHandle = Gdx.files.local("savegame_" + GameConfig.seatCount);
            fileHandle.writeString(DominoGame.getJson().toJson(save), false);
        }
    }

    private void showMessage(String text) {
        // An unlocked message; a lock would protect it from being replaced for 4 s.
        showMessageWithLock(text, false);
    }

    private void showMessageWithLock(String text, boolean lock) {
        // Shown only with no dialog open and no lock. When a dialog blocks it, turnMessageShown is
        // cleared so render can prompt again later. It lasts 2 s (0.5 in, 1 hold, 0.5 out), and
        // unusedFlag stays true, making back() ignore the key, until the fade ends.
        if (!dialogStack.empty()) {
            turnMessageShown = false;
            return;
        }
        if (messageLocked) {
            return;
        }
        DominoGame.unusedFlag = true;
        clearMessages();
        playerWordLabel.setText(text);
        float labelWidth = playerWordLabel.getPrefWidth();
        float labelHeight = playerWordLabel.getPrefHeight();
        playerWordBg.setWidth(labelWidth + 54);
        playerWordBg.setHeight(labelHeight + 20);
        if (text.contains("\n")) {
            playerWordLabel.setFontScale(0.6f);
        } else {
            playerWordLabel.setFontScale(0.6f);
        }
        playerWords.setHeight(playerWordBg.getHeight());
        playerWordLabel.setPosition(playerWords.getWidth() / 2, playerWords.getHeight() / 2 + 1, Align.center);
        playerWordBg.setPosition(playerWords.getWidth() / 2, playerWords.getHeight() / 2, Align.center);
        playerWords.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1f), Actions.fadeOut(0.5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                DominoGame.unusedFlag = false;
            }
        })));
        if (lock) {
            Timer.instance().scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    messageLocked = false;
                }
            }, 4f);
        }
    }

    private void showOpponentMessage(String text) {
        // Like showMessageWithLock for seat 1's messages, but with 0.7 s fades (2.4 s in total)
        // and without touching turnMessageShown.
        if (!dialogStack.empty()) {
            return;
        }
        if (messageLocked) {
            return;
        }
        clearMessages();
        opponentWordLabel.setText(text);
        float labelWidth = opponentWordLabel.getPrefWidth();
        float labelHeight = opponentWordLabel.getPrefHeight();
        opponentWordBg.setWidth(labelWidth + 54);
        opponentWordBg.setHeight(labelHeight + 20);
        playerWords.setHeight(playerWordBg.getHeight());
        opponentWordLabel.setPosition(opponentWords.getWidth() / 2, opponentWords.getHeight() / 2 + 2, Align.center);
        opponentWordBg.setPosition(opponentWords.getWidth() / 2, opponentWords.getHeight() / 2, Align.center);
        DominoGame.unusedFlag = true;
        opponentWords.addAction(Actions.sequence(Actions.fadeIn(0.7f), Actions.delay(1f), Actions.fadeOut(0.7f), Actions.run(new Runnable() {
            @Override
            public void run() {
                DominoGame.unusedFlag = false;
            }
        })));
    }

    private void clearMessages() {
        // A locked message is left on screen; otherwise both message groups hide at once.
        if (messageLocked) {
            return;
        }
        opponentWords.clearActions();//clear last action
        playerWords.clearActions();
        opponentWords.addAction(Actions.fadeOut(0.01f));
        playerWords.addAction(Actions.fadeOut(0.01f));
    }

    @Override
    public void onProgress(int bgId) {
        // Shows only the background set whose design id equals bgId; when none matches, all are
        // hidden. The boneyard panel gets the same id.
        for (int i = 0; i < bgDesignIds.length; i++) {
            if (bgId == bgDesignIds[i]) {
                bgTopImages[i].setVisible(true);
                bgMiddleImages[i].setVisible(true);
                bgBottomImages[i].setVisible(true);
            } else {
                bgTopImages[i].setVisible(false);
                bgMiddleImages[i].setVisible(false);
                bgBottomImages[i].setVisible(false);
            }
        }
        if (boneYard != null) {
            boneYard.showBg(bgId);
        }
    }

    @Override
    public void onStart() {
        // Redraws every board tile and every hand actor, then refreshes the boneyard panel's
        // contents. It runs at the start of each hand, after each automatic draw run, and on
        // resume.
        for (int i = 0; i < dominoManagers.length; i++) {
            dominoManagers[i].dominoBody.refreshShow();
        }
        for (int i = 0; i < players[0].dominoesInHand; i++) {
            ((DominoCardPlayer2) dominoActors.get(players[0].idsInHand.get(i))).refresh();
        }
        for (int i = 0; i < players[1].dominoesInHand; i++) {
            ((DominoCardHalf) dominoActors.get(players[1].idsInHand.get(i))).refresh();
        }
        boneYard.show(boneyardIds);
    }

    @Override
    public void onFinish() {
        // Refreshes the design dialog when one has been opened.
        if (designDialog != null) {
            designDialog.refresh();
        }
    }

    @Override
    public void onDesignSelected(DesignRow design) {
        // Picking a design opens the unlock dialog for it.
        UnlockDialog dialog = showDialog(UnlockDialog.class, "ui/objects/unlockNew.json");
        dialog.setDesign(design);
    }

    public void showInfoDialog() {
        // Opens the rules tip for the current mode, the same dialog startScreen shows on first
        // play.
        if (GameConfig.seatCount == 2) {
            TipThreePageDialog dialog = showDialog(TipThreePageDialog.class, "ui/objects/tip_allfiveN.json");
        } else if (GameConfig.seatCount == 0) {
            TipTwoPageDialog dialog = showDialog(TipTwoPageDialog.class, "ui/objects/tip_drawN.json");
        } else {
            TipTwoPageDialog dialog = showDialog(TipTwoPageDialog.class, "ui/objects/tip_blockN.json");
        }
    }

    private int roundToFive(int value) {
        // Rounds to the nearest five, with remainders 3 and 4 going up: 12 → 10, 13 → 15, 2 → 0.
        int mod = value % 5;
        int baseFive = value / 5;
        if (mod >= 3) {
            baseFive += 1;
        }
        baseFive *= 5;
        return baseFive;
    }

    private int estimateFivePoints(int id, int targetId) {
        // Rates laying tile id on targetId for seat 1; a lower result is a better move. It builds
        // the open ends the move would leave and subtracts total / 5 when their sum is a multiple
        // of five. It then adds 1 for each seat 0 tile matching a new end, more for strong
        // doubles, and a fifth of the best five-multiple total seat 0 could reach with one reply.
        // The opening move (targetId -1) gets the match count and the five-multiple bonus only.
        int allFiveNum = 0;
        int id1 = dominoManagers[id].values[0];
        int id2 = dominoManagers[id].values[1];
        // endNums and connectIds describe the ends after the move: the pip value and the tile
        // holding each end.
        int[] endNums = new int[endDominoIds.length];
        int[] connectIds = new int[endDominoIds.length];
        Gdx.app.log("yxk", "card id" + id);
        Gdx.app.log("yxk", "connect id" + targetId);
        if (targetId != -1) {
            boolean used = false;
            // Only the first slot held by the target whose value matches a half of the tile is
            // replaced by the other half; every other slot is copied. This mirrors the end update
            // in layDomino.
            for (int i = 0; i < endDominoIds.length; i++) {
                if (used) {
                    endNums[i] = endValues[i];
                    connectIds[i] = endDominoIds[i];
                } else {
                    if (endDominoIds[i] == targetId) {
                        if (id1 == endValues[i]) {
                            endNums[i] = id2;
                            connectIds[i] = id;
                        } else if (id2 == endValues[i]) {
                            endNums[i] = id1;
                            connectIds[i] = id;
                        } else {
                            endNums[i] = endValues[i];
                            connectIds[i] = endDominoIds[i];
                            continue;
                        }
                        used = true;
                    } else {
                        endNums[i] = endValues[i];
                        connectIds[i] = endDominoIds[i];
                    }
                }
            }
        } else {
            // An opening move makes the tile's two halves the ends. Under four slots, a double
            // with no spinner yet also fills slots 2 and 3 with its value.
            for (int i = 0; i < 2; i++) {
                endNums[i] = dominoManagers[id].values[i];
                connectIds[i] = id;
            }
            if (endDominoIds.length > 2){
                if(endValues[2] == -1&&dominoManagers[id].isDouble()){
                    endNums[2] = dominoManagers[id].values[0];
                    endNums[3] = dominoManagers[id].values[0];
                }else{
                    endNums[2] = endValues[2];
                    endNums[3] = endValues[3];
                }
            }
        }
        // Marks a double that would become the spinner, which happens when slot 2 is still empty
        // under four-slot rules, so that its extra sides are left out of the total below.
        boolean spinnerPending = false;
        if(endValues.length == 4){
            if(endValues[2] == -1){
                if(dominoManagers[id].isDouble()){
                    endNums[2] = dominoManagers[id].values[0];
                    connectIds[2] = id;
                    endNums[3] = dominoManagers[id].values[0];
                    connectIds[3] = id;
                    spinnerPending = true;
                }
            }
        }
        int allFiveScore = 0;
        // Sums the ends under seatCount 2, skipping empty ends and the spinner's extra slots.
        // After a real target, a double holding an end counts twice; for example, ends 4 and
        // double 3 give 4 + 6 = 10.
        for (int i = 0; i < endValues.length; i++) {
            Gdx.app.log("yxk", "card useNum" + endNums[i]);
            if (GameConfig.seatCount == 2 && connectIds[i] != -1) {
                // the spinner's extra sides and empty ends do not count
                boolean skip = (i > 1 && (dominoManagers[connectIds[i]].isSpinner || spinnerPending)) || endNums[i] == -1;
                if (!skip) {
                    allFiveNum += endNums[i];
                    if (targetId != -1 && dominoManagers[connectIds[i]].isDouble()) {
                        allFiveNum += endNums[i];
                    }
                }
            }
            Gdx.app.log("yxk", "card allfiveNum" + i + allFiveNum);
        }
        // A total that is a multiple of five lowers the result by total / 5; for example, 10 gives
        // -2. A total of 0 changes nothing.
        if (allFiveNum % 5 == 0) {
            allFiveScore -= allFiveNum / 5;
        }
        Gdx.app.log("yxk", "card allfiveNum" + allFiveNum);
        ArrayList<Integer> allfive = new ArrayList<Integer>();
        // This reads seat 0's actual hand. Each of its tiles that matches any new end adds 1, and
        // setting j to the end count makes each tile count once.
        for (int i = 0; i < players[0].idsInHand.size; i++) {
            for (int j = 0; j < endValues.length; j++) {
                int idUse = -1;
                if (dominoManagers[players[0].idsInHand.items[i]].values[0] == endNums[j] || dominoManagers[players[0].idsInHand.items[i]].values[1] == endNums[j]) {
                    idUse = players[0].idsInHand.items[i];
                    allFiveScore++;
                    j = endValues.length;
                    Gdx.app.log("yxk", "card idcanuse" + players[0].idsInHand.items[i]);
                }
                // After a real target, a matching double among ids 18 and up (both halves at least
                // 3) adds 2 when more than 5 board tiles show its pip, or 1 when more than 3. Any
                // other matching double adds 1 when more than 5 board tiles show its pip.
                if (idUse != -1 && dominoManagers[idUse].isDouble()) {
                    int endConnect = 0;
                    for (int k = 0; k < boardIds.size; k++) {
                        if (dominoManagers[boardIds.get(k)].values[0] == dominoManagers[idUse].values[0] || dominoManagers[boardIds.get(k)].values[1] == dominoManagers[idUse].values[0]) {
                            endConnect++;
                        }
                    }
                    if (targetId != -1) {
                        if (endConnect > 5 && idUse >= 18) {
                            allFiveScore += 2;
                        } else if (endConnect > 3 && idUse >= 18) {
                            allFiveScore++;
                        } else if (endConnect > 5) {
                            allFiveScore++;
                        }
                    }
                }
                // Estimates seat 0's end total after replying with this tile. Ends matching one of
                // its halves are replaced by the other half, a double end drops its second count,
                // and the spinner's side slots only gain the new half. Totals that are multiples
                // of five are collected.
                if (idUse != -1 && GameConfig.seatCount == 2) {
                    int cardId1 = dominoManagers[idUse].values[0];
                    int cardId2 = dominoManagers[idUse].values[1];
                    Gdx.app.log("yxk", "allfive" + allFiveNum);

                    int useallFiveNum = allFiveNum;
                    for (int k = 0; k < endNums.length; k++) {
                        if (cardId1 == cardId2 && cardId1 == endNums[k]) {
                            useallFiveNum = useallFiveNum - cardId1 + cardId2 + cardId2;
                        } else if (cardId1 == endNums[k]) {
                            if (!(k > 1 && dominoManagers[connectIds[k]].isSpinner)) {
                                if (dominoManagers[connectIds[k]].isDouble()) {
                                    useallFiveNum = useallFiveNum - cardId1;
                                }
                                useallFiveNum -= cardId1;
                                useallFiveNum += cardId2;
                                if (cardId1 == cardId2) {
                                    useallFiveNum += cardId2;
                                }
                            } else {
                                useallFiveNum += cardId2;
                            }
                        } else if (cardId2 == endNums[k]) {
                            if (!(k > 1 && dominoManagers[connectIds[k]].isSpinner)) {
                                if (dominoManagers[connectIds[k]].isDouble()) {
                                    useallFiveNum = useallFiveNum - cardId2;
                                }

                                useallFiveNum -= cardId2;
                                useallFiveNum += cardId1;
                                if (cardId1 == cardId2) {
                                    useallFiveNum += cardId1;
                                }
                            } else {
                                useallFiveNum += cardId1;
                            }
                        }
                    }
                    Gdx.app.log("yxk", "useallfive" + useallFiveNum);
                    if (useallFiveNum % 5 == 0) {
                        allfive.add(useallFiveNum);
                    }
                }
            }
        }
        // The largest collected total is kept, or 0 outside seatCount 2; after a real target, a
        // fifth of it is added, so a reply worth 10 costs 2.
        int useAllfive = 0;
        if (allfive.size() > 0) {
            for (int i = 0; i < allfive.size(); i++) {
                if (allfive.get(i) > useAllfive) {
                    useAllfive = allfive.get(i);
                }

            }
        }
        if (GameConfig.seatCount != 2) {
            useAllfive = 0;
        }
        Gdx.app.log("yxk", "card allFivescore" + useAllfive);
        if (targetId != -1) {
            allFiveScore += useAllfive / 5;
        }
        Gdx.app.log("yxk", "card score" + allFiveScore);
        return allFiveScore;
    }

    private int getAiLevel(float cur, float succ, float fail) {
        // The arguments do not affect the result: only GameConfig.hardLevel decides it.
        int degreeCount = 0;
        if (GameConfig.hardLevel == GameConfig.HardLevel.Easy) {
            degreeCount = 3;
        } else if (GameConfig.hardLevel == GameConfig.HardLevel.Normal) {
            degreeCount = 1;
        } else {
            degreeCount = 2;
        }
        return degreeCount;//1:random 2:hard 3:very easy
    }

    @Override
    public void resume() {
        // Redraws the tiles, restores each seat 0 card to its stored position, and rebuilds the
        // board after the app returns.
        super.resume();
        onStart();
        for (int i = 0; i < players[0].dominoesInHand; i++) {
            Actor actor = dominoActors.get(players[0].idsInHand.get(i));
            if (actor != null) {
                ((DominoCardPlayer2) actor).resumePosition();
            }
        }
        layoutBoardTiles();
        // A pause that FileUtil judges too long marks the game over and leaves for the main
        // screen.
        if (FileUtil.isLongTimePause()) {
            GameConfig.gameOver = true;
            game.showMainScreen();
        }
        // A pending PauseCount, raised while GameConfig.paused was set, is used up here by
        // clearing paused and restarting the turn.
        if (GameConfig.PauseCount > 0) {
            GameConfig.paused = false;
            GameConfig.PauseCount--;
            nextTurn(true);
        }
    }

    public void showPointAction(final int finalSum, final int currentPlayer) {
        // The label first shows the score before this gain and then counts up one point at a time.
        // Under 20 points the steps are 0.1 s apart, so +10 takes 1 s. Larger gains step at 0.08 s
        // with the last five at 0.15 s: +20 finishes at 0.1 + 15 × 0.08 + 5 × 0.15 = 2.05 s.
        final int score = GameConfig.playerScores[currentPlayer] - finalSum;
        updateScoreBars(true, true);

        if (finalSum < 20) {
            pointLabels[currentPlayer].setText(score + "");
            for (int i = 1; i <= finalSum; i++) {
                final Label label = pointLabels[currentPlayer];
                final int j = i;
                Timer.instance().scheduleTask(new Timer.Task() {//延迟执行
                    @Override
                    public void run() {
                        label.setText(score + j + "");
                    }
                }, 0.1f * i);
            }
        } else {
            float[] value = new float[finalSum + 1];
            value[0] = 0.1f;
            pointLabels[currentPlayer].setText(score + "");
            for (int i = 1; i <= finalSum; i++) {
                final Label label = pointLabels[currentPlayer];
                final int j = i;
                if (i > finalSum - 5) {
                    value[i] = value[i - 1] + 0.15f;
                } else {
                    value[i] = value[i - 1] + 0.08f;
                }
                Timer.instance().scheduleTask(new Timer.Task() {//延迟执行
                    @Override
                    public void run() {
                        label.setText(score + j + "");
                    }
                }, value[i]);
            }
        }
    }

    @Override
    public <T extends BaseDialog> T showDialog(Class<? extends BaseDialog> cls, String uiPath) {
        // Open messages are hidden first so they do not show over the dialog, unless a message is
        // locked.
        clearMessages();
        return super.showDialog(cls, uiPath);
    }

    public void addTutorDrawBone() {
        // 0.7 s after the panel opens, the draw tutorial effect plays on it, unless tutorial 6 is
        // finished.
        if (FileUtil.getIsTutorFinished(6)) {
            return;
        }
        Timer.instance().scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                boneYard.TutorshowAction();
            }
        }, 0.7f);
    }

    public void addTutorHelp() {
        if (FileUtil.getIsTutorFinished(7)) {
            return;
        }
    }

    public void addTutorBlock() {
        // While block tutorial 9 is unfinished, this marks the turn message as shown, so render
        // does not cover the tutorial with "It's your turn!".
        if (FileUtil.getIsTutorFinished(9)) {
            return;
        }
        turnMessageShown = true;
    }

    public void addTutorFirstBone() {
    }

    public void addTutorSpinner() {
        // While spinner tutorial 10 is unfinished, tutorialLock is set, which defers every
        // boneyard opening.
        if (FileUtil.getIsTutorFinished(10)) {
            return;
        }
        tutorialLock = true;
    }

    public void addTutorScore() {
        if (FileUtil.getIsTutorFinished(11)) {
            return;
        }
    }

    public void addTutorAllfive() {
        if (FileUtil.getIsTutorFinished(12)) {
            return;
        }
        // GameConfig.paused is set here; resume() restarts the turn through PauseCount.
        GameConfig.paused = true;
        tutorialLock = true;
    }

    public void setPlayerHandGray(boolean gray) {
        // Greys or ungreys every card in seat 0's hand; the overload below does one card and skips
        // ids without an actor.
        for (int i = 0; i < players[0].dominoesInHand; i++) {
            ((DominoCardBase) dominoActors.get(players[0].idsInHand.get(i))).gray(gray);
        }
    }

    public void setPlayerHandGray(int cardId, boolean gray) {
        Actor actor = dominoActors.get(cardId);
        if (actor != null) {
            ((DominoCardBase) actor).gray(gray);
        }
    }

    private void onLayoutDone(){

    }

    private void onRoundReady(){

    }
}
