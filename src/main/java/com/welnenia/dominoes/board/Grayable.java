/*
 * Lets board actors switch into or out of a grayed-out look.
 */
package com.welnenia.dominoes.board;

public interface Grayable {
    void setGrayed(boolean grayed);
}
