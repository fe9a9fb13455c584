/*
 * Holds one static callback slot, and setCallback replaces whatever was stored.
 */
package com.welnenia.dominoes.geometry;

public class AbTestRegistry {

    public interface AbTestCallback {

    }

    private static AbTestCallback callback;

    public static void setCallback(AbTestCallback newCallback) {
        callback = newCallback;
    }
}
