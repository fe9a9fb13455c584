/*
 * Declares four callbacks; back is the only one with a parameter, a boolean flag.
 */
package com.welnenia.dominoes.dialogs;

public interface EndListener {
    void replay();

    void nextLevel();

    void back(boolean isclose);

    void menu();
}
