/*
 * Creates one shared Random on first request and returns it from then on.
 */
package com.welnenia.dominoes.geometry;

import java.util.Random;

public class RandomUtil {
    private static Random random;

    public static Random getRandom() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }

}
