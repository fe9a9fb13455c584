/*
 * Supplies a fixed, scripted deal through AppointDominoSpecify: each int getter returns the entry
 * at position i of one of six parallel seven-entry arrays, with no bounds check, so i must stay
 * within 0-6 or the lookup throws. The constructor queues one draw pair on the computer side, the
 * player queue stays empty, and getPlayerTurn always reports 1.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.utils.Array;

/**
 * 指定发牌：需要电脑摸牌
 *
 */

public class AppointDominoAllFive implements AppointDominoSpecify {

    final int[] compIDs = { 27, 24,14,19,8,12,4 };
    final int[] playIDs = { 21, 18, 22,26,7,11,25 };
    final int[] cOrders = { 27, 24, 14,19, 8,12,105 };
    final int[] cConids = { -1, 27, 18, 22,14,27,26};
    final int[] pOrders = { 21, 18, 22, 26,7,11,25 };
    final int[] pConids = { 27, 21, 24, 27,8,12,11};

    final Array<int[]> cgCards = new Array<int[]>();
    final Array<int[]> pgCards = new Array<int[]>();

    public AppointDominoAllFive() {

        /**这个时候电脑摸牌队列*/
        cgCards.add(new int[]{
                6,5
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
     * Any player value other than 0 selects compIDs, e.g. getPCID(1, 2) returns 14.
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

    /**
     * Hands out the list field itself, so pairs a caller removes are gone for later calls.
     */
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
        return 1;
    }
}
