/*
 * Supplies a scripted deal through AppointDominoSpecify in which getPlayerTurn reports 0 and the
 * draw queue is filled on the player side. Each int getter returns position i of a seven-entry
 * array with no bounds check, so i outside 0-6 throws.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.utils.Array;

/**
 *
 * 请注意  这个不需要电脑摸牌啦！
 */
public class AppointDominoDraw implements AppointDominoSpecify {

    final int[] playIDs = { 9, 27, 10,7,23,13,14};
    final int[] compIDs = { 21, 24, 1,5,15,2,18};
    final int[] cOrders = { 1, 24, 5,21,15,2,18};
    final int[] cConids = { 7, 10, 1,27,23,13,3};
    final int[] pOrders = { 7, 10, 27, 23,9,13,103};
    final int[] pConids = { -1, 7, 24,5,21,15,2};

    final Array<int[]> cgCards = new Array<int[]>();
    final Array<int[]> pgCards = new Array<int[]>();
    public AppointDominoDraw() {
        // Queues the pair 17,3 in pgCards; cgCards stays empty, and both getters return these list
        // objects themselves.
        pgCards.add(new int[]{
                17,3
        });
    }

    @Override
    public int getPlayID(int i) {
        return playIDs[i];
    }

    @Override
    public int getCompID(int i) {
        return compIDs[i];
    }

    /**
     * Player 0 reads playIDs and any other value reads compIDs, e.g. getPCID(0, 1) returns 27.
     */
    @Override
    public int getPCID(int player, int i) {
        return player == 0 ? getPlayID(i) : getCompID(i);
    }

    @Override
    public int getCOrder(int i) {
        return cOrders[i];
    }

    @Override
    public int getPOrder(int i) {
        return pOrders[i];
    }

    @Override
    public int getCConid(int i) {
        return cConids[i];
    }

    @Override
    public int getPConid(int i) {
        return pConids[i];
    }

    @Override
    public Array<int[]> getCGCards() {
        return cgCards;
    }

    @Override
    public Array<int[]> getPGCards() {
        return pgCards;
    }

    @Override
    public int getPlayerTurn() {
        return 0;
    }
}
