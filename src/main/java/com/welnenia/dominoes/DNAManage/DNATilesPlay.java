package com.welnenia.dominoes.DNAManage;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * DNA record of the dominoes played during a game
 *
 */

public class DNATilesPlay {
    /**DNA: who played first ("user" or "computer")*/
    private String firstPlayer;
    /**DNA: the tiles played during the game, in order */
    public Array<TitlesDate> titlesDates;

    /**
     * Records are kept in play order and never removed.
     */
    public DNATilesPlay(){
        titlesDates = new Array<TitlesDate>();
    }

    /**
     * Set the first player of the game
     *
     * @param player 0 - user, otherwise computer
     */
    public void setFirstPlayer(int player){
        // Any non-zero value, negative included, is recorded as "computer".
        if(player == 0){
            firstPlayer = "user";
        }else{
            firstPlayer = "computer";
        }
    }
    /**
     * This is null until setFirstPlayer is called, and toString then writes "null,".
     */
    public String getFirstPlayer() {
        return firstPlayer;
    }
    /**
     * Add current round tile information to DNA
     * @param dominoid Index of the played domino
     * @param linkDominoID The table index of the node being connected this time
     * @param addScore User Number of points obtained during this use
     * @param canLinkNum Link count recorded with this tile
     */
    public void addTitleDate(int dominoid, int linkDominoID, int addScore, int canLinkNum){
        // Each call appends one record, so duplicates are kept.
        TitlesDate tilesDate = new TitlesDate(dominoid,linkDominoID,addScore, canLinkNum);
        addTitleDate(tilesDate);
    }
    /**
     * Add Domino information to DNA
     *
     * @param tilesDate domino information to be added
     */
    public  void addTitleDate(TitlesDate tilesDate){
        // A null record is ignored without error.
        if(tilesDate == null){
            return;
        }
        titlesDates.add(tilesDate);
    }

    /**
     * Each record is "dominoID,linkDominoID,addScore,canLinkNum//", with "//" after the last one
     * as well. For example, "3,-1,0,2//5,3,10,1//". No records gives an empty string.
     */
    public String getTitleDate(){
        StringBuffer dataBuffer = new StringBuffer();
        Iterator iterator = this.titlesDates.iterator();
        while(iterator.hasNext()){
            TitlesDate tiles = (TitlesDate) iterator.next();
            dataBuffer.append(tiles.toString() + "//");
        }
        return dataBuffer.toString();
    }

    /**
     * This is the same record list, prefixed by firstPlayer and a comma, e.g. "user,3,-1,0,2//".
     */
    public String toString(){
        StringBuffer dataBuffer = new StringBuffer();
        // Write the identity of the first player to dna
        dataBuffer.append(firstPlayer+",");
        Iterator iterator = this.titlesDates.iterator();
        while(iterator.hasNext()){
            TitlesDate tiles = (TitlesDate) iterator.next();
            dataBuffer.append(tiles.toString() + "//");
        }
        return dataBuffer.toString();
    }

    /**
     * An inner, non-static class: each record needs an enclosing DNATilesPlay instance.
     */
    public class TitlesDate {
        /**打出的Domino的索引值*/
        public int dominoID;
        /**此次要链接的节点所在的table表的索引值*/
        public int linkDominoID;
        /**用户此次使用中获得的分数*/
        public int addScore;
        /**此次记录的可链接数*/
        public int canLinkNum;
        public TitlesDate(int dominoID, int linkDominoID, int addScore, int canLinkNum) {
            this.dominoID = dominoID;
            this.linkDominoID = linkDominoID;
            this.addScore = addScore;
            this.canLinkNum = canLinkNum;
        }
        /**
         * Convert tiles data into strings
         *
         * @return Domino Data String
         */
        public String toString() {
            // Four values joined by commas. The caller adds the "//" separator.
            return dominoID + "," + linkDominoID + "," + addScore + "," + canLinkNum;
        }
    }
}
