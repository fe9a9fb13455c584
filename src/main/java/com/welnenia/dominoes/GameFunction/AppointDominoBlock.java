/*
 * Supplies another scripted deal through AppointDominoSpecify by returning position i of fixed
 * arrays, with both draw lists left empty and getPlayerTurn always reporting 1. The lookups do no
 * bounds check, so an i past an array's length throws.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.utils.Array;

/**
 *
 * 请注意  这个不需要电脑摸牌啦！
 */
public class AppointDominoBlock implements AppointDominoSpecify {

    final int[] compIDs = { 0, 4, 8,9,18,6,23 };
    final int[] playIDs = { 7, 3, 19,17,21,24,14};
    /**
     * cOrders and cConids hold eight entries while the player-side arrays hold seven, so only the
     * computer order and link getters accept i = 7.
     */
    final int[] cOrders = { 23, 6, 9, 8,-2,18,4,0};

    final int[] cConids = { -1, 24, 3,7,-2,21,19,4 };
    final int[] pOrders = { 24, 3, 7, 17,21,19,-2 };
    final int[] pConids = { 23, 6, 9, 8,17,18,-2};

    final Array<int[]> cgCards = new Array<int[]>();
    final Array<int[]> pgCards = new Array<int[]>();

    @Override
    public int getPlayID(int i) {
        return playIDs[i];
    }

    @Override
    public int getCompID(int i) {
        return compIDs[i];
    }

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
        return 1;
    }
}
