/*
 * Declares the graying hook that domino card actors implement.
 */
package com.welnenia.dominoes.objects;

public interface DominoCardBase {
        //设置是否变灰
        public void gray(boolean flag);
}
