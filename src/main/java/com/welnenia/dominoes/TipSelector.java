/*
 * Turns an engagement config string into a test index for GameData.setCurrentTest. After the first
 * and last characters are dropped, ifDelhandtip gives 2, otherwise ifDelendtip gives 3, otherwise
 * ifDelanimation gives 4, and null or no match gives 1.
 */
package com.welnenia.dominoes;

import com.welnenia.dominoes.preferences.GameData;

public class TipSelector {
    public void select(String data) {
        int index = 1;
        if (data != null) {
            String title = data.substring(1, data.length() - 1);

            if (title.contains("ifDelhandtip")) {
                index = 2;
            } else {
                if (title.contains("ifDelendtip")) {
                    index = 3;
                } else {
                    if (title.contains("ifDelanimation")) {
                        index = 4;
                    }
                }
            }
        }
        GameData.setCurrentTest(index);
    }
}
