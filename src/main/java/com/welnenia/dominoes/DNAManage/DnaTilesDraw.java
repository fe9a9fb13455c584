package com.welnenia.dominoes.DNAManage;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

/**
 * DNA record of the dominoes drawn during a game
 *
 */

public class DnaTilesDraw {
    /** The recorded draws, in order */
    public Array<DnaTilesDrawDate> dnaTilesDrawDates;

    public DnaTilesDraw(){
        dnaTilesDrawDates = new Array<DnaTilesDrawDate>();
    }
    /**
     * @param dominoid Index of the drawn domino
     * @param dominoPlayer The identity of the token fetcher
     * @param isLink Whether or not the domino was linked
     */
    public void addDnaDraw(int dominoid, String dominoPlayer, boolean isLink){
        // Each call appends one record, so duplicates are kept.
        DnaTilesDrawDate dnaTilesDrawDate = new DnaTilesDrawDate(dominoid, dominoPlayer, isLink);
        addDnaDraw(dnaTilesDrawDate);
    }
    /**
     * Inserting an acquired domino record
     *
     * @param dnaTilesDrawDate Acquired Domino Record
     */
    public void addDnaDraw(DnaTilesDrawDate dnaTilesDrawDate){
        // A null record is ignored without error.
        if(dnaTilesDrawDate == null){
            return;
        }
        dnaTilesDrawDates.add(dnaTilesDrawDate);
    }
    /**
     * Returns a record of the acquired domino
     *
     * @return Token record
     */
    public String getDates(){
        // Each record is "dominoid,dominoPlayer,isLink//", e.g. "12,user,true//". No records gives
        // an empty string.
        StringBuffer dataBuffer = new StringBuffer();
        Iterator iterator = this.dnaTilesDrawDates.iterator();
        while(iterator.hasNext()) {
            DnaTilesDrawDate date = (DnaTilesDrawDate)iterator.next();
            dataBuffer.append(date.getDate() + "//");
        }
        return dataBuffer.toString();
    }
    /**
     * An inner, non-static class: each record needs an enclosing DnaTilesDraw instance.
     */
    public class DnaTilesDrawDate {
        //当前发到的牌的index索引
        public int dominoid;
        /**当前拿牌者*/
        public String dominoPlayer;
        //是否引发了链接
        public boolean isLink;
        public DnaTilesDrawDate(int dominoid, String dominoPlayer, boolean isLink) {
            this.dominoid = dominoid;
            this.dominoPlayer = dominoPlayer;
            this.isLink = isLink;
        }
        /**
         * This overwrites in place. A record already added changes in later getDates output.
         */
        public void setDate(int dominoid, String dominoPlayer, boolean isLink) {
            this.dominoid = dominoid;
            this.dominoPlayer = dominoPlayer;
            this.isLink = isLink;
        }
        /**
         * Converted to a string, one record
         *
         * @return The string of the record
         */
        public String getDate() {
            // A null dominoPlayer is written as "null".
            return dominoid + "," + dominoPlayer + "," + isLink;
        }
    }
}
