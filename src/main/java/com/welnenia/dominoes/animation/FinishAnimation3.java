/*
 * Plays the end-of-round scoring animation. The pips of the other player's hand are summed into
 * pointTotal: players[1] when playerIndex is 0, otherwise players[0]. When players[1] still holds
 * cards, its dominoes are lifted, swapped for copies and laid out in a centred row. For
 * playerIndex 0, each copy then launches a small number label that flies into a central total
 * label. Otherwise the copies stay gray, and after the last one players[0]'s hand is scored the
 * same way from its own card positions. The last label starts flyPointToCorner, which shrinks the
 * total onto the score image and runs finishRunnable; animationMidStart rebuilds the row directly
 * in its final layout.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.Actor.AddPointActor;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.PlayerManager;
import com.welnenia.dominoes.objects.DominoCardBase;
import com.welnenia.dominoes.objects.DominoCardPlayer2;

public class FinishAnimation3  extends AnimationBase{
    /**
     * Static, so shared by every instance: set true when point scoring begins and set back to
     * false only in animationFinish.
     */
    public static boolean isComputerHandFinishAddAnimations = false;
    private PlayerManager players[];
    private Stage stage;
    private ArrayMap <Integer,Actor> dominoActors;
    private DominoManager dominoes[];
    /**
     * Gap between cards in the result row, filled in by computePosition as a quarter of the card
     * width.
     */
    private float cardSpacing = 0f;
    private Image pointImages[];
    private int playerIndex;
    /**
     * Row layout cached on the first computePosition call and reused for every later card.
     */
    private DominoPosition dominoPosition;
    /**
     * Running left edge for the next card in the row: animateHandCard adds one spacing before each
     * card and the card width after it. It is not reset here, and offsetY stays 0.
     */
    private float offsetX = 0;
    private float offsetY = 0;
    private int pointTotal = 0;
    private final float baseSpacing = 4f;
    /**
     * Stagger between successive cards in seconds, cut to 0.14 when players[1] holds more than 7
     * cards.
     */
    private float delayStep = 0.28f;
    /**
     * Base time unit for the label hop and the final flight to the score image.
     */
    float duration = 0.45f;
    private final int handLimit = 4;
    private AddPointActor firstPointActor,secondPointActor;
    /**
     * Row copies made by animateHandCard, removed again by clearAddedCards when animationMidStart
     * rebuilds the row.
     */
    private Array<Actor> addedCards;
    /**
     * Only one of firstPointActor and secondPointActor is created, chosen by playerIndex, and
     * flyPointToCorner picks whichever is non-null.
     */
    public FinishAnimation3(AnimationManager animationManager,
                            PlayerManager players[],
                            ArrayMap <Integer,Actor> dominoActors,
                            DominoManager dominoes[],
                            Stage stage,
                            Image pointImages[], int playerIndex) {
        super(animationManager);
        this.players = players;
        this.dominoActors = dominoActors;
        this.dominoes = dominoes;
        this.pointImages = pointImages;
        this.playerIndex = playerIndex;
        this.stage = stage;
        if(playerIndex ==0){
            firstPointActor = new AddPointActor(1, true);
            firstPointActor.setOrigin(1);
            firstPointActor.setPosition(360, 660, 1);
            firstPointActor.setScale(0);
            firstPointActor.clearActions();
            // The grow-in from scale 0 only plays once showAddPoint puts this label on the stage.
            firstPointActor.addAction(Actions.scaleTo(1,1, 0.2f));
            // Each domino adds both of its halves, so a 3|5 and a 6|6 give 8 + 12 = 20.
            for (int i = 0, n = players[1].idsInHand.size; i < n; i++) {
                DominoManager dominoManager = dominoes[players[1].idsInHand.get(i)];
                int temp = dominoManager.values[0] + dominoManager.values[1];
                pointTotal+=temp;
            }
        }else{
            secondPointActor = new AddPointActor(0, true);
            secondPointActor.setOrigin(1);
            secondPointActor.setPosition(360, 660, 1);
            secondPointActor.setScale(0);
            secondPointActor.clearActions();
            secondPointActor.addAction(Actions.scaleTo(1,1, 0.2f));

            for (int i = 0, n = players[0].idsInHand.size; i < n; i++) {
                DominoManager dominoManager = dominoes[players[0].idsInHand.get(i)];
                int temp = dominoManager.values[0] + dominoManager.values[1];
                pointTotal+=temp;
            }
        }
        addedCards = new Array<>();
    }
    /**
     * With cards left in players[1]'s hand, they are grayed and lifted one by one; with none,
     * scoring goes straight to players[0]'s hand through finishComputerHand.
     */
    @Override
    public void animationStart() {

        int computerHandCardLength = players[1].idsInHand.size;
        if(computerHandCardLength >0){
            grayHandCards(dominoActors, players , 1);
            if (computerHandCardLength > 7) {
                delayStep = 0.14f;
            }
            animatePlayerHand();
        }else{
            finishComputerHand();
        }
    }
    /**
     * Grays the table actors of one player's hand, counting up to dominoesInHand rather than
     * idsInHand.size.
     */
    private void grayHandCards(ArrayMap<Integer,Actor> dominoActors , PlayerManager players [], int playerIndex){
        for (int i = 0; i < players[playerIndex].dominoesInHand; i++) {
            ((DominoCardBase)dominoActors.get(players[playerIndex].idsInHand.get(i))).gray(true);
        }
    }
    /**
     * Launches one point label per card in players[0]'s hand, starting at that card's current
     * centre; the label at the last index triggers the corner flight.
     */
    private void finishComputerHand(){
        isComputerHandFinishAddAnimations = true;
        int computerHandCardLength = players[0].idsInHand.size;
        for (int index = 0; index < computerHandCardLength; index++) {

            Actor actor = dominoActors.get(players[0].idsInHand.get(index));
            Group parent = actor.getParent();
            DominoManager dominoManager = dominoes[players[0].idsInHand.get(index)];
            int temp = dominoManager.values[0] + dominoManager.values[1];
            // The card centre is in parent coordinates, so the parent's position is added to get
            // the point the label starts from.
            showAddPoint(index, actor.getX(1) + parent.getX(),
                    actor.getY(1) + parent.getY(),
                    temp,
                    computerHandCardLength);
        }
    }
    /**
     * The card index also sets the lift delay, so cards rise in hand order and their completions,
     * which place them in the row, run in that order too.
     */
    private void animatePlayerHand() {
        for (int index = 0, n = players[1].idsInHand.size; index < n; index++) {
            Actor actor = dominoActors.get(players[1].idsInHand.get(index));
            int finalIndex = index;
            moveActorWithDelay(actor, index, new Runnable() {
                @Override
                public void run() {
                    animateHandCard(actor, finalIndex);
                }
            });
        }
    }

    /**
     * Waits delayStep * delayIndex, lifts the actor 50 units in a third of a second, runs
     * completion and then hides it, so the copy made in completion takes its place. Example: index
     * 2 at 0.28 starts rising after 0.56 s.
     */
    private void moveActorWithDelay(Actor actor, int delayIndex, Runnable completion) {
        actor.clearActions();
        actor.addAction(Actions.sequence(
                Actions.delay(delayStep * delayIndex),
                Actions.moveBy(0, 50f, 0.3333f, Interpolation.sineIn),
                Actions.run(completion),
                Actions.visible(false)
        ));
    }
    /**
     * Flies one point label from (startX, startY) into the central total label. Only index 0
     * writes the total text, so the total is set once however many labels arrive. Only the label
     * whose index equals computerHandCardLength - 1 starts flyPointToCorner.
     */
    private void showAddPoint(final int index,
                              float startX,
                              float startY,
                              final int finalValue,
                              final int computerHandCardLength){
        AddPointActor sourceActor;
        float targetX, targetY;
        final AddPointActor destActor;
        if(playerIndex ==0) {
            sourceActor = new AddPointActor(1, false);
            // moveTo sets the bottom-left corner, so subtracting half the label size lands its
            // centre on the total label's centre.
            targetX = this.firstPointActor.getX(1) - sourceActor.getWidth() / 2f;
            targetY = this.firstPointActor.getY(1) - sourceActor.getHeight() / 2f;
            stage.addActor(sourceActor);
            // Adding the total label after the source puts it last on the stage, so it draws above
            // the flying label.
            stage.addActor(firstPointActor);
            destActor = this.firstPointActor;
        }else{
            sourceActor = new AddPointActor(0, false);
            targetX = secondPointActor.getX(1) - sourceActor.getWidth() / 2f;
            targetY = secondPointActor.getY(1) - sourceActor.getHeight() / 2f;
            stage.addActor(sourceActor);
            stage.addActor(secondPointActor);
            destActor = this.secondPointActor;
        }
        // Starts hidden at scale 0, centred on the card; Actions.show makes it visible when the
        // sequence begins.
        sourceActor.setOrigin(1);
        sourceActor.setScale(0);
        sourceActor.setVisible(false);
        sourceActor.setPosition(startX , startY, 1);
        sourceActor.setPoint(""+finalValue);

        sourceActor.clearActions();
        SequenceAction sequenceAction = Actions.sequence();
        sequenceAction.addAction(Actions.show());
        sequenceAction.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));
        sequenceAction.addAction(Actions.scaleTo(0.6f, 0.6f, 0.2f));
        sequenceAction.addAction(Actions.delay(0.5f));
        // Hops up and right while shrinking; at duration 0.45 the move takes 0.1125 s and the
        // scale takes 0.09 s.
        sequenceAction.addAction(Actions.parallel(
                Actions.moveBy(20f, 50f, duration * 0.25f, Interpolation.sineOut),
                Actions.scaleTo(0.5f, 0.5f, duration * 0.2f)));
        sequenceAction.addAction(Actions.moveTo(targetX, targetY, 0.4f, Interpolation.sineOut));

        // Pulses the total label to 1.3 as the label arrives, and back to 1 after its text is set.
        sequenceAction.addAction(Actions.addAction(Actions.scaleTo(1.3f, 1.3f, 0.17f), destActor));
        sequenceAction.addAction(Actions.delay(0.1f));
        final AddPointActor pointHolder = destActor;

        sequenceAction.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Shows the raw sum first; any rounded value replaces it 0.3 s later.
                if(index ==0) {
                    pointHolder.setPoint(""+FinishAnimation3.this.pointTotal);
                }
            }
        }));

        sequenceAction.addAction(Actions.addAction(Actions.scaleTo(1f, 1f, 0.17f), destActor));
        // In gameType 2 the total is rounded to a multiple of five before display, and the rounded
        // value stays in pointTotal.
        sequenceAction.addAction(Actions.delay(0.3f,Actions.run(new Runnable() {
            @Override
            public void run() {
                if(index ==0) {
                    if(GameConfig.gameType ==2){
                        pointTotal = roundToFive(pointTotal);
                    }
                    pointHolder.setPoint(""+FinishAnimation3.this.pointTotal);
                }
            }
        })));



        // The last label runs this after arriving; flyPointToCorner clears the total label's
        // actions and replaces them with its own sequence.
        if(index == computerHandCardLength -1) {//last card
            sequenceAction.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                     flyPointToCorner();
                }
            }));
        }
        // Takes the small label off the stage once its sequence ends.
        sequenceAction.addAction(Actions.removeActor());
        sourceActor.addAction(sequenceAction);
    }
    /**
     * Computes the row once and caches it, so later calls ignore their arguments. Width is 2880 /
     * (5n + 1), which with spacing width / 4 makes the row exactly 720 wide: for n = 3, width is
     * 180, spacing 45 and the row 3*180 + 4*45 = 720. When the card width is smaller the cap
     * applies and the row is narrower.
     */
    private DominoPosition computePosition(Actor source,float cardWidth, int handCount){
        if(dominoPosition == null) {
            dominoPosition = new DominoPosition();
            dominoPosition.width = 2880f / (handCount * 5f + 1f);

            if( dominoPosition.width > cardWidth ){
                dominoPosition.width = cardWidth;
            }
            cardSpacing = dominoPosition.width / 4f;
            dominoPosition.height = source.getHeight()/source.getWidth() * dominoPosition.width;

            float topPartWidth = dominoPosition.width * handCount + (handCount+1) * cardSpacing;
            float topPartHeight = dominoPosition.height;
            // Centres the row on Configuration.width, shifted left by half of widthOffset.
            dominoPosition.x = (Configuration.width/2f - topPartWidth /2f) - Configuration.widthOffset/ 2f;  //ensure it's in center
            // Places the row's top edge a quarter of a card height below the parent group's y.
            dominoPosition.y = (source.getParent().getY() - (dominoPosition.height *5/4f));
        }
        return dominoPosition;
    }
    /**
     * Replaces one lifted table actor with a DominoCardPlayer2 copy and moves it into its slot in
     * the row, using the actor's width as the cap on card width.
     */
    private void animateHandCard(Actor actor, final int index) {

        Group parent = actor.getParent();
        DominoManager dominoManager = dominoes[players[1].idsInHand.get(index)];
        final int temp = dominoManager.values[0] + dominoManager.values[1];
        final DominoCardPlayer2 card = new DominoCardPlayer2(players[1].idsInHand.get(index), dominoManager.values, null);
        addedCards.add(card);
        // The copy starts over the original, scaled to match its size.
        card.setPosition(actor.getX(), actor.getY());
        card.setScale(actor.getWidth() / card.getWidth(), actor.getHeight() / card.getHeight());
        parent.addActor(card);

        DominoPosition position = computePosition(card,actor.getWidth(), players[1].idsInHand.size);


        // The k-th card placed gets left edge position.x + spacing*(k+1) + width*k, which relies
        // on completions running in index order.
        offsetX+=cardSpacing;
        final float scaleW = position.width / card.getWidth();
        final float scaleH = position.height / card.getHeight();
        final float targetX = position.x + offsetX;
        final float targetY = position.y  + offsetY;
        card.clearActions();
        // Targets are converted to parent coordinates. Each copy waits delayStep * (n - index)
        // after its 0.2333 s move, and its lift began delayStep * index after start, so every card
        // reaches the run step at delayStep * n + 0.5666 s. Example with n = 3 at 0.28: card 0
        // waits 0.84 s, while card 2 starts at 0.56 s and waits 0.28 s.
        card.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(targetX - parent.getX(), targetY - parent.getY(), 0.2333f),
                Actions.scaleTo(scaleW, scaleH, 0.2333f)),
                Actions.delay(delayStep * (players[1].idsInHand.size -  index)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        isComputerHandFinishAddAnimations = true;
                        // For player 0 each copy is un-grayed and scored. Otherwise copies stay
                        // gray, and the one at the last index of players[playerIndex]'s hand moves
                        // scoring on to players[0]'s hand.
                        if (playerIndex == 0) {
                            card.gray(false);
                            showAddPoint(index, targetX + card.getWidth() * scaleW / 2f, targetY + card.getHeight() * scaleH / 2f, temp, players[1].idsInHand.size);
                        }else{
                            card.gray(true);
                            if(index == players[playerIndex].idsInHand.size -1){
                                finishComputerHand();
                            }
                        }
                    }
                })
        ));
        // Moves the edge past this card, so the next card starts after another spacing.
        offsetX+=position.width;
    }
    /**
     * Moves whichever total label exists onto its score image, pointImages[0] for firstPointActor
     * and pointImages[1] otherwise, shrinking it to 0.2. It then hides the label and runs
     * addPointFunc and finishRunnable, in that order.
     */
    private void flyPointToCorner(){
        if(firstPointActor!=null) {//my player
            Group parent = pointImages[0].getParent();
            // Image position plus its parent's gives the stage position; the half-size terms
            // centre the label there before the fixed 20 and 25 shifts are added.
            float x = pointImages[0].getX() + parent.getX() - firstPointActor.getWidth()/2f  + 20;
            float y = pointImages[0].getY() + parent.getY()- firstPointActor.getHeight()/2f  + 25;
            firstPointActor.clearActions();
            // Waits duration, moves and shrinks over 0.8 * duration (0.36 s at 0.45), then hides
            // after 0.1 s.
            firstPointActor.addAction(Actions.sequence(
                    Actions.delay(duration * 1),
                    Actions.parallel(
                            Actions.moveTo(x,y, duration * 0.8f),
                            Actions.scaleTo(0.2f,0.2f,duration * 0.8f)),
                            Actions.delay(0.1f, Actions.hide()),
                            Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    addPointFunc();
                                }
                            }),
                    Actions.run(finishRunnable)
            ));
        }else if(secondPointActor!=null) {
            Group parent = pointImages[1].getParent();
            float x = pointImages[1].getX() + parent.getX() - secondPointActor.getWidth()/2f ;
            float y = pointImages[1].getY() + parent.getY()- secondPointActor.getHeight()/2f  + 20;
            secondPointActor.clearActions();
            secondPointActor.addAction(Actions.sequence(
                    Actions.delay(duration * 1),
                    Actions.parallel(Actions.moveTo(x, y, duration * 0.8f),
                            Actions.scaleTo(0.2f, 0.2f, duration * 0.8f)),
                    Actions.delay(0.1f, Actions.hide()),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            addPointFunc();
                        }
                    }),
                    Actions.run(finishRunnable)
            ));
        }
    }
    /**
     * Rounds to the nearest multiple of five, with remainders 3 and 4 going up: 23 becomes 25, 22
     * becomes 20, and 0 stays 0.
     */
    private int roundToFive(int pointTotal) {
        int remainder = pointTotal % 5;
        int baseValue = pointTotal / 5;
        if(remainder>=3){
            baseValue++;
        }
        return baseValue * 5;
    }
    /**
     * Called from flyPointToCorner after the total label is hidden and before finishRunnable; its
     * body is empty here.
     */
    public void addPointFunc (){

    }
    /**
     * Clears the static flag that was set when scoring began.
     */
    @Override
    public void animationFinish() {
        isComputerHandFinishAddAnimations = false;
    }
    /**
     * Detaches each copy from its parent and empties the list.
     */
    private void clearAddedCards(){
        for (Actor card : addedCards) {
            card.remove();
        }
        addedCards.clear();
    }

    /**
     * Jumps to the end layout. It clears copies from an earlier run, hides the originals and
     * places fresh copies directly in their row slots. After one delayStep, each copy runs the
     * same scoring step as animateHandCard.
     */
    @Override
    public void animationMidStart() {
        clearAddedCards();
        int computerHandCardLength = players[1].idsInHand.size;
        if(computerHandCardLength >0){
            if (computerHandCardLength > 7) {
                delayStep = 0.14f;
            }
            // Local running edge, so the row is laid out from its start here instead of continuing
            // offsetX; the cached layout from computePosition is still reused.
            float preWidth = 0;
            for (int index = 0; index < computerHandCardLength; index++) {

                int id = players[1].idsInHand.get(index);
                Actor actor = dominoActors.get(id);
                actor.clearActions();
                actor.setVisible(false);
                Group parent = actor.getParent();
                DominoManager dominoManager = dominoes[id];
                int temp = dominoManager.values[0] + dominoManager.values[1];
                final DominoCardPlayer2 card = new DominoCardPlayer2(id, dominoManager.values, null);
                parent.addActor(card);

                DominoPosition position = computePosition(card,actor.getWidth(), players[1].idsInHand.size);


                preWidth+=cardSpacing;
                final float scaleW = position.width / card.getWidth();
                final float scaleH = position.height / card.getHeight();
                final float targetX = position.x + preWidth;
                final float targetY = position.y  + 0;
                card.clearActions();
                // Position and scale are set at once instead of animated, with the target
                // converted to parent coordinates.
                card.setPosition(targetX - parent.getX(), targetY - parent.getY());
                card.setScale(scaleW, scaleH);

                final int finalIndex =   index;
                // Every copy waits the same single delayStep, so all scoring steps fire together.
                card.addAction(Actions.sequence(
                        Actions.delay(delayStep),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        isComputerHandFinishAddAnimations = true;
                                        if(playerIndex ==0) {
                                            card.gray(false);
                                            showAddPoint(finalIndex, targetX + card.getWidth() * scaleW / 2f, targetY + card.getHeight() * scaleH / 2f, temp, players[1].idsInHand.size);
                                        }else{
                                            card.gray(true);
                                            if(finalIndex == players[playerIndex].idsInHand.size -1){
                                                finishComputerHand();
                                            }
                                        }
                                    }
                                })
                        ));


                preWidth+=position.width;
            }
        }else{
            finishComputerHand();
        }
    }

    /**
     * Row layout: x and y are the row's left and bottom in stage coordinates; width and height are
     * one card's size.
     */
    public class DominoPosition {
        public float x, y, width, height;
    }
}
