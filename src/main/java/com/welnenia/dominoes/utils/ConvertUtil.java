/*
 * Turns any object into a primitive by parsing its toString text. Null, blank or unparseable input
 * returns the caller's default instead of throwing.
 */
package com.welnenia.dominoes.utils;

public class ConvertUtil {


    public final static int convertToInt(Object o, int by) {
        if (o == null || "".equals(o.toString().trim())) {
            return by;
        } else {
            int i = by;
            try {
                // Integer.valueOf rejects decimals and surrounding spaces, which the fallback
                // covers: "3.7" gives 3 by truncation, and " 5" gives 5 because Double.valueOf
                // trims spaces.
                i = Integer.valueOf(o.toString());
            } catch (Exception e) {
                try {
                    // A double outside int range clamps to the int limits when cast, and "NaN"
                    // gives 0.
                    i = (int) Double.valueOf(o.toString()).doubleValue();
                } catch (Exception e1) {
                    // not a number: keep the default
                }
            }
            return i;
        }
    }
    public final static int convertToInt(Object o) {
        return convertToInt(o, 0);
    }

    public final static byte convertToByte(Object o, byte by) {
        if (o == null || "".equals(o.toString().trim())) {
            return by;
        } else {
            byte b = by;
            try {
                // byteValue keeps only the low 8 bits, so "200" yields -56. The double path casts
                // through int, so it wraps the same way.
                b = Integer.valueOf(o.toString()).byteValue();
            } catch (Exception e) {
                try {
                    b = (byte) Double.valueOf(o.toString()).doubleValue();
                } catch (Exception e1) {
                    // not a number: keep the default
                }
            }
            return b;
        }
    }

    public final static long convertToLong(Object o, long lo) {
        if (o == null || "".equals(o.toString().trim())) {
            return lo;
        } else {
            long i = lo;
            try {
                i = Long.valueOf(o.toString());
            } catch (Exception e) {
                try {
                    i = (long) Double.valueOf(o.toString()).doubleValue();
                } catch (Exception e1) {
                    // not a number: keep the default
                }
            }
            return i;
        }
    }

    public static final boolean convertToBoolean(Object value, boolean def) {
        if (value == null) {
            return def;
        }
        try {
            // Boolean.valueOf never throws. It is true only for "true" in any case, so "yes" or
            // "1" give false, not def.
            return Boolean.valueOf(value.toString());
        } catch (Exception e) {
        }
        return def;
    }
}
