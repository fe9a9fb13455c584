/*
 * Plays the end-of-hand scoring animation. The constructor chooses which totals actor to create
 * from playerId and sums the pips of the opposing hand into handPoints. animationStart grays or
 * ungrays player 0's cards. It then lifts each of player 1's dominoes and replaces it with a
 * face-up DominoCardPlayer2 placed in a centered row. For playerIndex 0, every revealed card sends
 * a point badge into the totals actor. Otherwise the last revealed card starts addPlayAnimation
 * over player 0's hand. When the last badge lands, animatePointsToLabel flies the total to its
 * score image, adds it to GameConfig.points and then fires completeRunnable.
 */
package com.welnenia.dominoes.Animation;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ArrayMap;
import com.welnenia.dominoes.Actor.AddPointActor;
import com.welnenia.dominoes.assets.Configuration;
import com.welnenia.dominoes.handles.DominoManager;
import com.welnenia.dominoes.handles.GameConfig;
import com.welnenia.dominoes.handles.PlayerManager;
import com.welnenia.dominoes.objects.DominoCardBase;
import com.welnenia.dominoes.objects.DominoCardPlayer2;

public class ComputerHandFinishAddAnimations extends AnimationBase {

    /**
     * Holds the slot size and the left edge of the reveal row. getDominoPosition computes it once
     * and reuses it for every card.
     */
    public class DominoPosition {
        public float width;
        public float height;
        public float x;
        public float y;
    }

    private PlayerManager[] players;
    private ArrayMap<Integer, Actor> actorsById;
    private DominoManager[] dominoManagers;
    private Image[] pointImages;
    private int playerIndex;
    /**
     * Seconds between successive card lift-outs. It drops to 0.14 when player 1 holds more than
     * seven cards.
     */
    private float interval = 0.28f;

    /**
     * offsetX grows across placeDominoFromHand calls, so cards are laid left to right in the order
     * their slide-outs finish. offsetY is never changed, so all cards share one row.
     */
    private float offsetX;
    private float offsetY;

    private final float rowLimitF = 4f;
    private final int rowLimit = 4;

    private Stage stage;
    /**
     * Set by getDominoPosition to a quarter of the slot width.
     */
    private float cardSpacing = 0.0f;
    float pointDelay = 0.45f;
    private AddPointActor firstPointActor;
    private AddPointActor secondPointActor;
    /**
     * Pip total of the counted hand. In game type 2 it is rounded before it is added to
     * GameConfig.points.
     */
    private int handPoints = 0;

    private DominoPosition position;

    public ComputerHandFinishAddAnimations(AnimationManager manager, PlayerManager[] players, ArrayMap<Integer, Actor> actorsById, DominoManager[] dominoManagers, Stage stage, Image[] pointImages, int playerId) {
        super(manager);
        this.offsetX = 0;
        this.offsetY = 0;

        this.players = players;
        this.actorsById = actorsById;
        this.dominoManagers = dominoManagers;
        this.pointImages = pointImages;
        this.playerIndex = playerId;

        this.stage = stage;

        // Only one totals actor is created. animatePointsToLabel uses whichever one is non-null.
        // It grows from scale 0 to 1 over 0.2 s but is not put on the stage until showPointActor
        // runs.
        if (playerId == 0) {
            firstPointActor = new AddPointActor(1, true);
            firstPointActor.setOrigin(Align.center);
            firstPointActor.setPosition(360f, 660, Align.center);
            firstPointActor.setScale(0);
            firstPointActor.clearActions();
            firstPointActor.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));

            // For example, a hand of [3|4] and [6|6] gives handPoints = 7 + 12 = 19.
            for (int idx = 0; idx < players[1].idsInHand.size; idx++) {
                DominoManager dominoManager = dominoManagers[players[1].idsInHand.get(idx)];
                int v1 = dominoManager.values[0];
                int v2 = dominoManager.values[1];
                int sum = v1 + v2;
                handPoints += sum;
            }
        } else {
            secondPointActor = new AddPointActor(0, true);
            secondPointActor.setOrigin(Align.center);
            secondPointActor.setPosition(360f, 660, Align.center);
            secondPointActor.setScale(0);
            secondPointActor.clearActions();
            secondPointActor.addAction(Actions.scaleTo(1.0f, 1.0f, 0.2f));

            for (int idx = 0; idx < players[0].idsInHand.size; idx++) {
                DominoManager dominoManager = dominoManagers[players[0].idsInHand.get(idx)];
                int v1 = dominoManager.values[0];
                int v2 = dominoManager.values[1];
                int sum = v1 + v2;
                handPoints += sum;
            }
        }
    }

    /**
     * Waits idx * interval, lifts the actor 50 units, runs then, and only afterwards removes the
     * actor. The callback can therefore still read the actor's parent and position.
     */
    private void slideOutThen(Actor actor, int idx, Runnable then) {
        actor.clearActions();
        actor.addAction(Actions.sequence(
                Actions.delay(idx * interval),
                Actions.moveBy(0, 50, 0.3333f, Interpolation.sineIn),
                Actions.run(then),
                Actions.removeActor()
        ));
    }

    /**
     * Makes one small badge that shows a card's pip value at (endX, endY). The badge pops in and
     * flies to the totals actor, which then pulses. Only the idx 0 badge writes the total, and the
     * idx cardCount - 1 badge starts animatePointsToLabel.
     */
    private void showPointActor(int idx, float endX, float endY, int points, int cardCount) {
        AddPointActor pointActor;
        AddPointActor finalPointActor;
        float finalX;
        float finalY;

        if (playerIndex == 0) {
            pointActor = new AddPointActor(1, false);
            finalPointActor = firstPointActor;
            // Subtracts half the badge's size from the totals actor's center, so the badge's
            // center lands on that center.
            finalX = finalPointActor.getX(Align.center) - pointActor.getWidth() / 2f;
            finalY = finalPointActor.getY(Align.center) - pointActor.getHeight() / 2f;
            // Adding the totals actor after the badge puts it last in the stage's draw order.
            // Because libGDX's addActor first detaches an actor from its old parent, repeated
            // calls do not duplicate it.
            stage.addActor(pointActor);
            stage.addActor(firstPointActor);
        } else {
            pointActor = new AddPointActor(0, false);
            finalPointActor = secondPointActor;
            finalX = secondPointActor.getX(Align.center) - pointActor.getWidth() / 2f;
            finalY = secondPointActor.getY(Align.center) - pointActor.getHeight() / 2f;
            stage.addActor(pointActor);
            stage.addActor(secondPointActor);
        }

        pointActor.setOrigin(Align.center);
        pointActor.setScale(0);
        pointActor.setVisible(false);
        pointActor.setPosition(endX, endY, Align.center);
        pointActor.setPoint("" + points);
        pointActor.clearActions();

        SequenceAction seq = Actions.sequence();
        seq.addAction(Actions.show());
        seq.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));
        seq.addAction(Actions.scaleTo(0.6f, 0.6f, 0.2f));
        // The badge takes 0.4 s to pop in, pauses 0.5 s, then drifts for 0.1125 s (pointDelay *
        // 0.25). It shrinks to 0.5 over 0.09 s before the 0.4 s flight.
        seq.addAction(Actions.delay(0.5f));
        seq.addAction(Actions.parallel(
                Actions.moveBy(20f, 50f, pointDelay * 0.25f, Interpolation.sineOut),
                Actions.scaleTo(0.5f, 0.5f, pointDelay * 0.2f)
        ));
        seq.addAction(Actions.moveTo(finalX, finalY, 0.4f, Interpolation.sineOut));
        seq.addAction(Actions.addAction(Actions.scaleTo(1.3f, 1.3f, 0.17f), finalPointActor));
        seq.addAction(Actions.delay(0.1f));
        seq.addAction(Actions.run(new Runnable() {
            @Override
            public void run() {
                if (idx == 0)
                    finalPointActor.setPoint("" + handPoints);
            }
        }));
        seq.addAction(Actions.addAction(Actions.scaleTo(1f, 1f, 0.17f), finalPointActor));
        // Rounding happens once, in the idx 0 badge, 0.3 s after the unrounded total is shown. For
        // example, 19 shows first and then becomes 20 in game type 2.
        seq.addAction(
                Actions.delay(0.3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (idx == 0) {
                            if (GameConfig.gameType == 2)
                                handPoints = roundToRow(handPoints);
                            finalPointActor.setPoint("" + handPoints);
                        }
                    }
                }))
        );

        if (idx == cardCount - 1) {
            seq.addAction(Actions.run(new Runnable() {
                @Override
                public void run() {
                    animatePointsToLabel();
                }
            }));
        }

        seq.addAction(Actions.removeActor());
        pointActor.addAction(seq);
    }

    /**
     * The first call fixes the layout and later calls ignore their arguments. Width is 2880 / (5n
     * + 1), capped at dealerWidth, with spacing width / 4. The row therefore spans width * (5n +
     * 1) / 4, which is 720 when uncapped. For n = 3: width = 180, spacing = 45, and 3*180 + 4*45 =
     * 720. Height keeps the passed actor's aspect ratio. x centers the row, and y sits 1.25 card
     * heights below the parent group.
     */
    private DominoPosition getDominoPosition(Actor domino, float dealerWidth, int dominoCount) {
        if(position == null)
        {
            position = new DominoPosition();
            position.width = 2880f/(dominoCount * 5f + 1f);
            if(position.width > dealerWidth)
            {
                position.width = dealerWidth;
            }
            cardSpacing = position.width / 4.0f;
            position.height = domino.getHeight()/domino.getWidth() * position.width;
            float totalCardWidth = (position.width * dominoCount) + (dominoCount + 1) * cardSpacing;
            float totalCardHeight = position.height;
            position.x = (Configuration.width / 2f) - (totalCardWidth / 2f) - Configuration.widthOffset / 2.0f;
            position.y = domino.getParent().getY() - position.height * 5.0f / 4.0f;
        }
        return position;
    }

    @Override
    public void animationStart() {

        int id;

        // When player 0 is counted, their hand is dimmed. Otherwise it is shown at full color.
        if(playerIndex == 0)
        {
            for (int i = 0; i < players[0].dominoesInHand; i++) {
                DominoCardBase player = (DominoCardBase) actorsById.get(players[0].idsInHand.get(i));
                player.gray(true);
            }
        }
        else
        {
            for (int i = 0; i < players[0].dominoesInHand; i++) {
                DominoCardBase player = (DominoCardBase) actorsById.get(players[0].idsInHand.get(i));
                player.gray(false);
            }
        }

        int count = players[1].idsInHand.size;
        // With no cards in player 1's hand, nothing is revealed and the badges over player 0's
        // hand start at once.
        if (count > 0) {
            if(count > 7) interval = 0.14f;
            for (int i = 0; i < count; i++) {
                id = players[1].idsInHand.get(i);
                final Actor domino = actorsById.get(id);
                final int idx = i;
                slideOutThen(domino, i, new Runnable() {
                    @Override
                    public void run() {
                        placeDominoFromHand(domino, idx);
                    }
                });
            }
        } else {
            addPlayAnimation();
        }
    }

    /**
     * Swaps the lifted hand actor for a face-up card of the same on-screen size in the same group.
     * It then moves that card into its row slot.
     */
    private void placeDominoFromHand(final Actor domino, final int i) {
        final Group parentGroup = domino.getParent();

        final DominoManager manager = dominoManagers[players[1].idsInHand.get(i)];
        final int dv1 = manager.values[0];
        final int dv2 = manager.values[1];
        final int value = dv1 + dv2;

        final DominoCardPlayer2 dominoCard = new DominoCardPlayer2(players[1].idsInHand.get(i), manager.values, null);
        dominoCard.setPosition(domino.getX(), domino.getY());
        dominoCard.setScale(domino.getWidth() / dominoCard.getWidth(), domino.getHeight() / dominoCard.getHeight());
        parentGroup.addActor(dominoCard);

        // The slot targets are in stage coordinates and are made group-local by subtracting the
        // parent group's position. scaleTo has no duration, so the resize is immediate.
        DominoPosition position = getDominoPosition(dominoCard, domino.getWidth(), players[1].idsInHand.size);
        // Card k ends at x + (k + 1) * spacing + k * width. With width 180, card 0 is at x + 45
        // and card 1 is at x + 270.
        offsetX += cardSpacing;
        final float scaleX = position.width / dominoCard.getWidth();
        final float scaleY = position.height / dominoCard.getHeight();
        final float targetX = position.x + offsetX;
        final float targetY = position.y + offsetY;
        dominoCard.clearActions();

        // The delay interval * (size - i) makes every card reach its callback at the same moment,
        // size * interval + 0.5666 s. For three cards at 0.28: card 0 gets 0 + 0.3333 + 0.2333 +
        // 0.84 = 1.4066, and card 2 gets 0.56 + 0.3333 + 0.2333 + 0.28 = 1.4066. As a result, all
        // badges fly in together.
        dominoCard.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(targetX - parentGroup.getX(), targetY - parentGroup.getY(), 0.2333f),
                        Actions.scaleTo(scaleX, scaleY)
                ),
                Actions.delay(interval * (players[1].idsInHand.size - i)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // For playerIndex 0, each revealed card lights up and sends its value as a
                        // badge. Otherwise the cards stay dimmed and the last one starts the
                        // badges over player 0's hand.
                        if (playerIndex == 0) {
                            dominoCard.gray(false);
                            showPointActor(i, targetX + dominoCard.getWidth() * scaleX / 2f, targetY + dominoCard.getHeight() * scaleY / 2f, value, players[1].idsInHand.size);
                        }
                        else
                        {
                            dominoCard.gray(true);
                            if (i == players[playerIndex].idsInHand.size - 1) {
                                addPlayAnimation();
                            }
                        }
                    }
                }
                )
        ));

        offsetX += position.width;
    }

    /**
     * Starts one badge per card in player 0's hand, all in the same frame, so the badges move in
     * lockstep. Each starts at the card's center, converted to stage coordinates by adding the
     * parent group's offset. With an empty hand no badge is made, so animatePointsToLabel is not
     * reached.
     */
    public void addPlayAnimation() {
        int cardCount = players[0].idsInHand.size;
        for (int i = 0; i < cardCount; i++) {
            int id = players[0].idsInHand.get(i);
            final Actor domino = actorsById.get(id);
            final Group parentGroup = domino.getParent();

            DominoManager manager = dominoManagers[players[0].idsInHand.get(i)];
            int dv1 = manager.values[0];
            int dv2 = manager.values[1];
            int value = dv1 + dv2;
            float pointEndX = domino.getX(Align.center) + parentGroup.getX();
            float pointEndY = domino.getY(Align.center) + parentGroup.getY();

            showPointActor(i, pointEndX, pointEndY, value, cardCount);
        }
    }

    /**
     * Waits 0.45 s, which falls after the idx 0 badge's rounding step. It then moves the totals
     * actor over 0.36 s to its score image with small fixed offsets, shrinking it to 0.2. After
     * hiding it, the method adds handPoints to this player's score, calls addPointFunc and fires
     * completeRunnable.
     */
    private void animatePointsToLabel() {
        if (firstPointActor != null) {
            Group parent = pointImages[0].getParent();
            float targetX = pointImages[0].getX() + parent.getX() - firstPointActor.getWidth() / 2f + 20;
            float targetY = pointImages[0].getY() + parent.getY() - firstPointActor.getHeight() / 2f + 25;

            firstPointActor.clearActions();
            firstPointActor.addAction(Actions.sequence(
                    Actions.delay(pointDelay),
                    Actions.parallel(
                            Actions.moveTo(targetX, targetY, pointDelay * 0.8f),
                            Actions.scaleTo(0.2f, 0.2f, pointDelay * 0.8f)
                    ),
                    Actions.delay(0.1f, Actions.hide()),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            GameConfig.points[playerIndex] += handPoints;
                            addPointFunc();
                        }
                    }),
                    Actions.run(completeRunnable)
            ));
        } else if (secondPointActor != null) {
            Group parent = pointImages[1].getParent();
            float targetX = pointImages[1].getX() + parent.getX() - secondPointActor.getWidth() / 2f;
            float targetY = pointImages[1].getY() + parent.getY() - secondPointActor.getHeight() / 2f + 20;

            secondPointActor.clearActions();
            secondPointActor.addAction(Actions.sequence(
                    Actions.delay(pointDelay),
                    Actions.parallel(
                            Actions.moveTo(targetX, targetY, pointDelay * 0.8f),
                            Actions.scaleTo(0.2f, 0.2f, pointDelay * 0.8f)
                    ),
                    Actions.delay(0.1f, Actions.hide()),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            GameConfig.points[playerIndex] += handPoints;
                            addPointFunc();
                        }
                    }),
                    Actions.run(completeRunnable)
            ));
        }
    }

    // Rounds to the nearest multiple of 5 (remainders of 3 or more round up)
    private int roundToRow(int number)
    {
        int numberToRound = number;
        // For example, 17 gives remainder 2 and quotient 3, so the result is 15. 18 gives
        // remainder 3, so the result is 20.
        int remainder = numberToRound % 5;
        int quotient = numberToRound / 5;

        int finalRow = quotient;

        if(remainder >= 3)
            finalRow = quotient + 1;

        return finalRow * 5;
    }

    @Override
    public void animationFinish() {

    }

    /**
     * Empty public hook. It runs right after GameConfig.points is updated and before
     * completeRunnable, so an override can refresh the score display.
     */
    public void addPointFunc(){};
}
