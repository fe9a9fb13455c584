/*
 * Builds and animates an end-of-hand result panel for two seats on top of layout actors found by
 * name in the base dialog's group. The constructor loads the backdrop, regroups named actors and
 * queues staggered entry animations, then calls resize so positions match the current world size.
 * setData picks the ok or next actor and the winner banner, then initData lays out each seat's
 * remaining tiles in a horizontal scroll strip and counts the winner's total up with timer tasks.
 * close only proceeds after the next button was clicked, then removes the dialog and tells the
 * listener whether to continue or end.
 */
package com.welnenia.dominoes.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.analytics.GameLogger;
import com.welnenia.dominoes.board.DominoTile2;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Settings;
import com.welnenia.dominoes.effects.ScaleTouchListener;
import com.welnenia.dominoes.geometry.ActorHalo;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.PlayerManager;
import com.welnenia.dominoes.preferences.GameData;

public class HandEndDialogA extends BaseDialog {
    /**
     * Receives ok or next from close; clicking the next button does not close the dialog while
     * this is null.
     */
    private HandEndListener listener;
    private Image bgImage;
    private Actor middleBg;
    private Group topG;
    private Actor nextButton;
    private Label title;
    /**
     * One scroll pane and one tile group per seat, index 0 and 1; a seat's pane is rebuilt on each
     * initData call while that seat holds tiles.
     */
    private ScrollPane[] ss;
    private Group[] tables;
    /**
     * Set by setData; true makes close call listener.ok instead of listener.next.
     */
    private boolean gameEnd;
    /**
     * Set only by the next button's click handler, so close ignores calls from any other path.
     */
    private boolean isButtonClose=false;


    public HandEndDialogA(String name) {
        super(name);
        // finishLoading blocks until the texture is loaded, so the get on the next line finds it
        // ready.
        Assets.instance.mainManager.load("image/endBG.png", Texture.class);
        Assets.instance.mainManager.finishLoading();
        Texture t=  Assets.instance.mainManager.get("image/endBG.png", Texture.class);;
         bgImage = new Image(t);
        bgImage.setPosition(0,0);
        // Index 0 puts the backdrop behind every actor already in the group.
        group.addActorAt(0,bgImage);
        middleBg = group.findActor("tuceng_1");

        Actor pL1 = group.findActor("pL1");
        pL1.setPosition(78-1,200-30);
        Actor pL2 = group.findActor("pL2");
        pL2.setPosition(60,88-30);

        Actor null0 = group.findActor("null0");
        null0.setPosition(200,200-30);
        Actor null1 = group.findActor("null1");
        null1.setPosition(200,88-30);

        // Adding the found actors to topG takes them out of group, so from then on they follow
        // topG's position and fade.
        topG = new Group();
         topG.setSize(720,294);
         // Align 1 is center; the resize call at the end of the constructor replaces this
         // position.
         topG.setPosition(360,420+560+153,1);
         topG.addActor(pL1);
         topG.addActor(pL2);
         topG.addActor(null0);
         topG.addActor(null1);

         group.addActor(topG);

         topG.clearActions();
        Color color2 = topG.getColor();
        topG.setColor(color2.r,color2.g,color2.b,0);
        // topG starts fully transparent and fades in over a third of a second after a short delay.
        topG.addAction( Actions.sequence(Actions.delay(0.0333f),Actions.alpha(1,0.3333f)));

        nextButton = ActorHalo.findActor(group, "btn_next",Touchable.enabled);
        if(nextButton!=null){
            nextButton.addListener(new ScaleTouchListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if(listener!=null){
                        isButtonClose=true;
                        close();
                    }
                }
            });
        }
        nextButton.clearActions();
        // The button starts at 13.7% scale and hidden; after 0.9333 s it appears, overshoots to
        // 1.2 and settles at 1, making it the last element to arrive.
        nextButton.setOriginY(1);
        nextButton.setScale(0.137f);
        nextButton.setVisible(false);
        nextButton.addAction(Actions.sequence(Actions.delay(0.9333f, Actions.show()), Actions.scaleTo(1.2f,1.2f,0.28f, Interpolation.sineOut), Actions.scaleTo(1f,1f,0.3333f, Interpolation.sineIn)));

        title = (Label)group.findActor("title");
        Color color = title.getColor();
        title.setColor(color.r,color.g,color.b,0);
        title.clearActions();
        // The title appears at 0.667 s, after the score rows.
        title.addAction( Actions.sequence(Actions.delay(0.667f),Actions.alpha(1,0.3333f)));

        Group winTotal = new Group();
        Color color1 = title.getColor();
        winTotal.setColor(color1.r,color1.g,color1.b,0);
        winTotal.addActor(group.findActor("points_0"));
        winTotal.addActor(group.findActor("points"));

        group.addActor(winTotal);
        winTotal.clearActions();
        winTotal.addAction( Actions.sequence(Actions.delay(0.2333f),Actions.alpha(1,0.3333f)));

        Label label = (Label)group.findActor("BitmapFontLabel_1_1");
        // Each left-side row is shifted 82.36 left and slides back, while each right-side row
        // starts 82.36 right and slides left, so both reach their layout positions; rows start at
        // 0.1333, 0.1667 and 0.2 s.
        label.moveBy(-82.36f,0);
        label.setVisible(false);
        label.clearActions();
        label.addAction(Actions.sequence(Actions.delay(0.1333f, Actions.show()), Actions.moveBy(82.36f,0,0.3333f)));

        Label label1 = (Label)group.findActor("BitmapFontLabel_1_0_0");
        label1.moveBy(82.36f,0);
        label1.setVisible(false);
        label1.clearActions();
        label1.addAction(Actions.sequence(Actions.delay(0.1333f, Actions.show()), Actions.moveBy(-82.36f,0,0.3333f)));

        Group roundG = new Group();
        roundG.addActor(group.findActor("BitmapFontLabel_1_2"));
        roundG.addActor(group.findActor("round0"));
        roundG.moveBy(-82.36f,0);
        roundG.setVisible(false);
        roundG.clearActions();
        roundG.addAction(Actions.sequence(Actions.delay(0.1667f, Actions.show()), Actions.moveBy(82.36f,0,0.3333f)));
        group.addActor(roundG);

        Group roundG1 = new Group();
        roundG1.addActor(group.findActor("BitmapFontLabel_1_2_0"));
        roundG1.addActor(group.findActor("round1"));
        roundG1.moveBy(82.36f,0);
        roundG1.setVisible(false);
        roundG1.clearActions();
        roundG1.addAction(Actions.sequence(Actions.delay(0.1667f, Actions.show()), Actions.moveBy(-82.36f,0,0.3333f)));
        group.addActor(roundG1);


        Group totalG = new Group();
        totalG.addActor(group.findActor("BitmapFontLabel_1_2_1"));
        totalG.addActor(group.findActor("total0"));
        totalG.moveBy(-82.36f,0);
        totalG.setVisible(false);
        totalG.clearActions();
        totalG.addAction(Actions.sequence(Actions.delay(0.2f*1f, Actions.show()), Actions.moveBy(82.36f,0,0.3333f)));
        group.addActor(totalG);

        Group totalG1 = new Group();
        totalG1.addActor(group.findActor("BitmapFontLabel_1_2_1_0"));
        totalG1.addActor(group.findActor("total1"));
        totalG1.moveBy(82.36f,0);
        totalG1.setVisible(false);
        totalG1.clearActions();
        totalG1.addAction(Actions.sequence(Actions.delay(0.2f*1f, Actions.show()), Actions.moveBy(-82.36f,0,0.3333f)));
        group.addActor(totalG1);

        ss = new ScrollPane[2];
        tables = new Group[2];
        tables[0] = new Group();
        tables[1] = new Group();

        // Runs last because resize reads middleBg, title, nextButton, topG and bgImage, all
        // assigned above.
        resize((int)Settings.worldWidth,(int)Settings.worldHeight);
    }

    /**
     * winer is used as a seat index; only that seat gets its round points and an animated total.
     * Each seat's remaining tile pips are credited to the other seat.
     */
    private void initData(PlayerManager[] history, DominoManager[] allTiles, final int winer) {
        int winScore[] =new int[2];
        for (int i = 0; i < 2 ; i++) {
            final Label round = (Label)group.findActor("round"+i);
            // When tiles were placed, a non-winning seat's round label keeps this "0"; the
            // winner's label is overwritten below.
            if(GameConfig.placedTiles.size()>0){
                round.setText("0");
            }

            final Label total = (Label)group.findActor("total"+i);
            // Shows the stored total first; for the winner it is replaced by a count-up below.
            total.setText(""+GameConfig.playerScores[i]);

            Actor null0 = group.findActor("null"+i);
            // A seat with no tiles left shows its null placeholder instead of a scroll strip.
            if(history[i].dominoesInHand>0){
                null0.setVisible(false);
                tables[i].clear();
                ss[i] = new ScrollPane(tables[i]);
                ss[i].setSize(250,100);
                // Seat 0's strip sits at y 160 and seat 1's at y 48, 112 lower.
                ss[i].setPosition(321,60+100-i*112);
                // Disables vertical scrolling only, so a long row of tiles scrolls sideways.
                ss[i].setScrollingDisabled(false,true);
                ss[i].setCancelTouchFocus(false);
                ss[i].setSmoothScrolling(true);
                ss[i].toFront();

                topG.addActor(ss[i]);
                float x=0;
                for (int j = 0; j < history[i].dominoesInHand ; j++) {
                    int id = history[i].idsInHand.get(j);
                    // Tiles are drawn at half scale and their size is halved so the layout math
                    // uses the shrunken width.
                    Actor tile = new DominoTile2(id,allTiles[id].values,null);
                    tile.setScale(0.5f);
                    tile.setSize(tile.getWidth()*0.5f,tile.getHeight()*0.5f);
                    int score = allTiles[id].values[0]+allTiles[id].values[1];
                    // The pip sum of a tile left in seat i's hand counts for the opponent, seat 1
                    // - i.
                    winScore[1-i]+= score;
                    tables[i].addActor(tile);

                    // More than five tiles are packed from x 0 with 8 px gaps and the pane
                    // scrolls; otherwise they are centered on x 125 of the 250 wide pane. Example:
                    // three tiles of width 40 get centers 125 - 2*24 = 77, then 125 and 173.
                    if(history[i].dominoesInHand>5){
                        // 等分
                        tile.setX(tile.getWidth()*j + j*8);
                    }else {
                        // 居中
                        tile.setX((ss[i].getWidth()/2) - (history[i].dominoesInHand-1)*(tile.getWidth()/2+4) + tile.getWidth()*j + j*8, Align.center);
                    }
                    tile.setY(2);
                    x=tile.getWidth();
                }
                // x holds the last tile's width, so the row width is count times (width + 8), the
                // extent the pane scrolls over.
                tables[i].setWidth(history[i].dominoesInHand*(x+8));
                if(tables[i].getWidth()<250){
                    tables[i].setX(321,Align.left);
                }
            }else {
                null0.setVisible(true);
            }
        }

        for (int i = 0; i < 2 ; i++) {
            if(GameConfig.seatCount==2){
                // With two seats the credited points are rounded to a multiple of five before
                // display.
                winScore[i] = allfiveScore(winScore[i]);
            }
            final Label round = (Label)group.findActor("round"+i);
            final Label total = (Label)group.findActor("total"+i);

            // The count-up assumes playerScores[i] already includes winScore[i], so it starts from
            // the difference and ends on the stored total.
            final int startValue = GameConfig.playerScores[i] - winScore[i];

            if(i==winer){
                round.setText(""+winScore[i]);

                // Below 20 points the total rises by one every 0.1 s; 15 points finishes at 1.5 s.
                if(winScore[i]<20){
                    total.setText(""+(startValue));

                    for (int j = 1; j <= winScore[i] ; j++) {
                        final int finalJ = j;
                        Timer.instance().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                int b=startValue+finalJ;
                                total.setText(""+b);
                            }
                        },0.1f*j);
                    }

                }else {
                    // f[j] is the cumulative delay of step j: 0.08 s apart until the last five
                    // steps, which are 0.15 s apart to slow the finish. Example: 20 points reaches
                    // step 15 at 0.1 + 15*0.08 = 1.3 s and step 20 at 1.3 + 5*0.15 = 2.05 s.
                    float[] f = new float[winScore[i]+1];
                    f[0] = 0.1f;
                    total.setText(""+(startValue));
                    for (int j = 1; j <= winScore[i] ; j++) {
                        if(j>winScore[i]-5){
                            // 5以内时间差
                            f[j] = f[j-1]+ 0.15f;
                        }else {
                            f[j] = f[j-1]+ 0.08f;
                        }
                        final int finalJ = j;
                        Timer.instance().scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                int b=startValue+finalJ;
                                total.setText(""+b);
                            }
                        },f[j]);
                    }
                    final float finalF = f[winScore[i]];
                }
            }
        }


    }

    /**
     * Rounds to a multiple of five, with remainders 3 and 4 going up: 12 gives 10, 13 gives 15, 0
     * stays 0.
     */
    private int allfiveScore(int score){
        int yushu = score%5;
        int base = score / 5;
        if(yushu>=3){
            base++;
        }
        return base * 5;
    }



    @Override
    protected void show() {

    }

    @Override
    public void close() {
        // Ignores any close not started by the next button, so the dialog stays until it is
        // clicked.
        if(!isButtonClose){
            return;
        }
        isButtonClose=false;
        // Both the dialog group and its layer leave the stage before the listener runs.
        group.remove();
        layer.remove();
        if (listener != null) {
            if (gameEnd) {
                listener.ok();
            } else {
                listener.next();
                // Only the continue path is logged.
                GameLogger.logUiShown("roundEnd","button","next",GameData.dnaKey19);
            }
        }
        DominoGame.unusedFlag = false;
    }

    @Override
    public void resize(int width, int heigth) {
        // Half of each offset is the margin on one side, used to push full-screen elements past
        // the world origin.
        float offsetX  = Settings.widthOffset/2;
        float offsetY  = Settings.heightOffset/2;
        // Scales with the screen height; for heights under 1280 the 695 floor below applies.
        float bgH = heigth/1280f * 695;
        if(bgH <695){
            bgH =695;
        }
        middleBg.setSize(width,bgH);
        // Align 1 centers middleBg on (360, 638.5); getY(2) below reads its top edge.
        middleBg.setPosition(360,638.5f,1);
        title.setY(middleBg.getY(2)-75);

        // Align 4 pins the button's bottom at 158 per 1280 of height, less the bottom margin; at
        // height 1280 with no offset it sits at y 158.
        nextButton.setPosition(360,heigth/1280f*158-offsetY,4);
        // topG is centered in the gap between middleBg's top and the visible top edge, height
        // minus offsetY.
        float topH = (heigth -offsetY-middleBg.getY(2))/2;
        topG.setPosition(360, topH +middleBg.getY(2),1);

        bgImage.setSize(width,heigth);
        // Shifting by the negative margins lets the backdrop cover the whole screen, including the
        // area outside the world bounds.
        bgImage.setPosition(-offsetX,-offsetY);

    }

    /**
     * winScore is 0 when the player won and is passed to initData as the winning seat index; b
     * marks the end of the whole game.
     */
    public void setData(PlayerManager[] history, DominoManager[] allTiles,final int winScore, boolean b){
        gameEnd = b;
        if(b){
            // Only one of the next and ok actors stays visible, matching the listener call close
            // will make.
            group.findActor("next").setVisible(false);
        }else{
            group.findActor("ok").setVisible(false);
        }

        Label points = (Label) group.findActor("points");
        points.setText(GameConfig.targetScore+"");
        if(winScore == 0) {
            group.findActor("botWin").setVisible(false);
            Actor win = group.findActor("youWin");
            win.clearActions();
            // The banner is hidden right after the action is queued; Actions.show in the sequence
            // reveals it after 0.2 s, then it pops to 1.5 scale and back over 0.4 s.
            win.addAction(Actions.sequence(Actions.delay(0.2f, Actions.show()), Actions.scaleTo(1.5f,1.5f, 0.2f), Actions.scaleTo(1,1, 0.2f)));

            win.setVisible(false);
        } else {
            group.findActor("youWin").setVisible(false);
            Actor win = group.findActor("botWin");
            win.clearActions();
            win.addAction(Actions.sequence(Actions.delay(0.2f, Actions.show()), Actions.scaleTo(1.5f,1.5f, 0.2f), Actions.scaleTo(1,1, 0.2f)));
            win.setVisible(false);
        }
        initData(history,allTiles,winScore);
    }

    public void setListener(HandEndListener listener) {
        // Must be set before the next button can close the dialog.
        this.listener = listener;
    }
}
