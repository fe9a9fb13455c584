/*
 * Splits a "year/month/day hour:min:sec" string into six ints, in that order.
 */
package com.welnenia.dominoes.geometry;

public class DateParser {
    private static StringBuffer mBuffer = new StringBuffer();

    public static int[] parseDateTime(String dateTime) {
        int[] time = new int[6];
        // The input needs a date part and a time part separated by a space. A missing field or a
        // non-numeric part throws at the array index or at parseInt.
        String[] strings = dateTime.split(" ");
        String[] ymd = strings[0].split("/");
        String[] hms = strings[1].split(":");
        for (int i = 0; i < 6; i++) {
            if (i < 3) {
                time[i] = Integer.parseInt(ymd[i]);
            } else {
                time[i] = Integer.parseInt(hms[i - 3]);
            }
        }
        return time;
    }
}
