/*
 * Holds one mutable static int, version, set to 2.
 */
package com.welnenia.dominoes.analytics;

public class TrackingVersion {
    public static int version = 2;
}
