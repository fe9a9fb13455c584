/*
 * Scores the hands left at the end of a round. On start, each domino of players[1] rises and is
 * replaced by a face-up DominoCardPlayer2 that flies into a row. Its pip sum, rounded down to a
 * multiple of five when gameType is 2, is added to GameConfig.points[playerIndex]. When
 * playerIndex is 0, each tile sends a point badge to the centre of that player's label; otherwise
 * the last tile starts addPlayAnimation, which scores players[0]'s hand in place. An empty
 * players[1] hand goes straight to addPlayAnimation, and the badge with the last index runs
 * finishRunnable.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.Actor.AddPointActor;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.PlayerManager;
import com.welnenia.dominoes.objects.DominoCardPlayer2;

public class ComputerHandFinishAnimations extends AnimationBase {
    private final int slotCount = 4;
    private final Color bgColor;
    private final float spacing = 30.0f;
    private DominoPosition pos;
    private Stage stage;
    private int playerIndex;
    private Label[] labels;
    private PlayerManager[] players;
    private ArrayMap<Integer, Actor> actors;
    private float centerX, centerY;
    private DominoManager[] dominoManager;
    private float addX = 0, addY = 0;

    public ComputerHandFinishAnimations(AnimationManager animationManager, PlayerManager[] playerManagers, ArrayMap<Integer, Actor> dominoActor, DominoManager[] dominoArray,
                                        Stage stage, Label[] lab, int playerIndex) {
        super(animationManager);
        bgColor =new Color(0.98431372549f,0.77254901960f,0.00392156862f,1);
        this.players = playerManagers;
        this.actors = dominoActor;
        this.dominoManager = dominoArray;
        this.labels = lab;
        this.playerIndex = playerIndex;
        this.stage = stage;

        // Stage-space centre of the player's label, adding only its parent's offset. For example,
        // label x 100, width 40 and parent x 20 give centerX 140. Badges fly here.
        Group f2 = labels[playerIndex].getParent();
        centerX = (labels[playerIndex].getX() + (f2.getX())) + (labels[playerIndex].getWidth() / 2);
        centerY = (labels[playerIndex].getY() + (f2.getY())) + (labels[playerIndex].getHeight() / 2);
    }

    @Override
    public void animationStart() {

        int size = players[1].idsInHand.size;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int dominoId = players[1].idsInHand.get(i);
                final Actor da = actors.get(dominoId);
                final Group f1 = da.getParent();
                // The runnable reads idsInHand again by finalI when it fires, so the hand must not
                // change while the tiles are rising.
                final int finalI = i;
                moveOutAndRun(da, i, new Runnable() { // this runnable is to get the dominovalues of current pos

                    @Override
                    public void run() {
                        DominoManager w = dominoManager[players[1].idsInHand.get(finalI)];

                        int point = w.values[0] + w.values[1];
                        if((GameConfig.gameType==2))
                            point=roundToFive(point);
                        GameConfig.points[playerIndex] += point;
                        DominoCardPlayer2 dc = new DominoCardPlayer2(players[1].idsInHand.get(finalI), w.values, null);

                        // computePosition caches its first result, so every card shares one base
                        // position and is spread along the row only by addX.
                        DominoPosition domPos = computePosition(dc, players[1].idsInHand.size);
                        dc.setPosition(da.getX(), da.getY());
                        // Scaled so the new card starts at the drawn size of the actor it
                        // replaces.
                        dc.setScale(da.getWidth() / dc.getWidth(), da.getHeight() / dc.getHeight());
                        f1.addActor(dc);

                        // The runnables fire in index order because the rise delays grow with i.
                        // With a 30 gap and a width of 100, the first card sits at pos.x + 30 and
                        // the second at pos.x + 160.
                        addX += 30;
                        float scalex = domPos.width / dc.getWidth();
                        float scaley = domPos.height / dc.getHeight();
                        // The target is made local to f1 by subtracting its position; currentX and
                        // currentY add it back so the badge starts at the card's stage position.
                        animateDominoToPosition(dc, finalI, domPos.x + addX - f1.getX(), domPos.y + addY -f1.getY() , f1.getX(), f1.getY(), scalex, scaley, point);
                        addX += domPos.width;

                    }

                });
            }
        }
        else {
            addPlayAnimation();
        }

    }
    /**
     * Points still go to playerIndex; the tiles stay where they are, and their badges are
     * staggered 0.2 s apart, the last one ending the animation.
     */
    public void addPlayAnimation(){
        int size = players[0].idsInHand.size;

        for (int i = 0; i < size; i++) {
            int dominoId = players[0].idsInHand.get(i);
            Actor da = actors.get(dominoId);
            final Group f1 = da.getParent();
            DominoManager w = dominoManager[players[0].idsInHand.get(i)];

            int point = w.values[0] + w.values[1];
            if((GameConfig.gameType==2))
                point=roundToFive(point);
            GameConfig.points[playerIndex] += point;

            showAddPoint(i, da.getX() + (f1.getX() ), da.getY() +( f1.getY()), 1f, 1f, point, size , 0.2f*i);



        }



    }

    /**
     * After a 0.28 s stagger per index, the tile rises 50 units in a third of a second, runs the
     * runnable, then removes the original actor from its parent.
     */
    private void moveOutAndRun(Actor domino, int delay, Runnable runnable) {
        domino.clearActions();
        SequenceAction seq = Actions.sequence(
                Actions.delay(delay * 0.28f),
                Actions.moveBy(0, 50, 0.3333f, Interpolation.sineIn),
                Actions.run(runnable)
                , Actions.removeActor()
        );
        domino.addAction(seq);
    }


    private void animateDominoToPosition(final Actor dominoActor, final int index, float x, float y, final float currentX, final float currentY, final float finalW, final float finalH, final int point) {
        final float finalD1x = (x + currentX) ;
        final float finalD1y = (y + currentY) ;
        dominoActor.clearActions();
        // The run action sits inside the parallel with the move and an instant scaleTo, so the
        // badge or the next stage starts as the card begins moving, not when it lands.
        SequenceAction seq = Actions.sequence(
                Actions.parallel(Actions.moveTo(x, y, 0.2333f)
                , Actions.scaleTo(finalW, finalH )
                , Actions.run(new Runnable() {
                    @Override
                    public void run() {


                        if(  playerIndex == 0)
                        showAddPoint(index,finalD1x, finalD1y, finalW, finalH, point, players[1].idsInHand.size , 0);
                        else {
                            // Only the last card triggers addPlayAnimation, so player 0's hand is
                            // scored once.
                            if((index== players[1].idsInHand.size-1))
                                addPlayAnimation();

                        }

                    }
                })));

        dominoActor.addAction(seq);
    }

    private void showAddPoint(int index, float currentX, float currentY, float finalW, float finalH, int point, int size, float delay) {
        AddPointActor addPoint = new AddPointActor();
        addPoint.setOrigin(Align.center);
        addPoint.setScale(0);
        addPoint.setPosition(currentX ,
                currentY , Align.center);
        addPoint.setPoint(point+"");
        addPoint.setBgColor(bgColor);
        addPoint.clearActions();
        // moveTo places the bottom-left corner, so subtracting half the badge size centres the
        // badge on the label.
        final float DEST_X = centerX - (addPoint.getWidth() / 2f);
        final float DEST_Y = centerY - (addPoint.getHeight() / 2f);
        // The badge starts at scale 0 centred on the tile. It waits delay plus 0.5 s, grows to
        // finalW by finalH, flies 0.8 s to the label, shrinks back and calls addPointFunc.
        SequenceAction seq = Actions.sequence(
                Actions.delay(delay),
                Actions.delay(0.5f, Actions.scaleTo(finalW, finalH, 0.2f)),
                Actions.moveTo(DEST_X, DEST_Y, 0.8f, Interpolation.sineOut),
                Actions.scaleTo(0, 0, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addPointFunc();
                    }
                })

        );
        // Only the last index ends the animation; its badge is the last one to start.
        if((index== size-1))
            seq.addAction(Actions.run(finishRunnable));
        seq.addAction(Actions.removeActor());
        addPoint.addAction(seq);
        stage.addActor(addPoint);
    }

    public void addPointFunc() {

    }

    /**
     * Integer division rounds down: 13 gives 10 and 4 gives 0.
     */
    private int roundToFive(int i) {
        return ((i/5)*5);
    }

    @Override
    public void animationFinish() {

    }

    @Override
    public void animationMidStart() {

    }

    /**
     * Fits size cards and size + 1 gaps of spacing into 720 units, capped at the card's own width
     * and keeping its aspect ratio. For example, size 4 gives (720 - 150) / 4 = 142.5, capped to
     * 100 for a 100-wide card. The row is then 550 wide, x = width / 2 - 275, and y works out to
     * 1000 - height / 2.
     */
    private DominoPosition computePosition(Actor dc, int size) {
        if (pos == null) {
            pos = new DominoPosition();
            pos.width = dc.getWidth();

            pos.width = (720f - (spacing * (size + 1))) / size;
            if (pos.width > dc.getWidth())
                pos.width = dc.getWidth();
            pos.height = ((dc.getHeight() / dc.getWidth()) * pos.width);
            float finalW = size * pos.width;
            float finalH = pos.height;

            float totalW = finalW + (spacing * (size + 1));
            float totalH = finalH;

            finalW = (Configuration.width / 2f) - (totalW / 2f);
            finalH = ((totalH / 2f) + 1000f) - pos.height;

            pos.x = finalW;
            pos.y = finalH;
        }
        return pos;
    }

    public class DominoPosition {
        public float x, y, height, width;
    }
}
