package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.utils.Array;

/**
 * 表示：依给定的牌来发牌并且限定某一回合玩家游戏回合
 *
 */

public interface AppointDominoSpecify {
    /**
     *
     * @param i 玩家手里第i个Domino值
     * @return 依次获得 用户所拾取的 所有domino token
     */
    public int getPlayID(int i);
    /**
     *
     * @param i 电脑手里第i个Domino值
     * @return 依次获得 电脑所拾取的 所有domino token
     */
    public int getCompID(int i);
    /**
     * 按玩家类型获得手里第i个Domino值
     *
     * @param playerType 0-玩家 其他-电脑
     * @return 对应玩家手里第i个Domino值
     */
    public int getPCID(int playerType, int i);
    /**
     *  获得电脑拿牌顺序
     *
     * @param i 电脑第i个拿牌
     * @return 电脑channel(第i个)拿牌对应的index
     */
    public int getCOrder(int i);
    /**
     *  获得用户拿牌顺序
     *
     * @param i 用户第i个拿牌
     * @return 用户(第i个)拿牌对应的index
     */
    public int getPOrder(int i);
    /**
     *
     * @param i 电脑第i个回合链接值
     * @return 电脑第i回合所链接table的index
     */
    public int getCConid(int i);
    /**
     *
     * @param i 用户第i个回合链接值
     * @return 用户第i回合所链接table的index
     */
    public int getPConid(int i);
    /**
     * 电脑需要摸牌的顺序
     */
    public Array<int[]> getCGCards();
    /**
     * 用户需要摸牌的顺序
     */
    public Array<int[]> getPGCards();
    /**
     * Implementations return a fixed value, either 0 or 1. Getters index fixed arrays, so an index
     * past an array's length throws ArrayIndexOutOfBoundsException.
     */
    public int getPlayerTurn();
}
