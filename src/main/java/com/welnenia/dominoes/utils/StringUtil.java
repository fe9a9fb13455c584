/*
 * Text helpers for ASCII letter filtering and case changes, an alphabetical sort, date and
 * duration parsing, and filling of {0} to {3} placeholders. The filtering and case methods share
 * one static buffer, clearing it at the start of each call.
 */
package com.welnenia.dominoes.utils;

public class StringUtil {
    static private StringBuffer buffer = new StringBuffer();

    /**
     * Keeps ASCII uppercase letters and spaces: "Hello World" becomes "H W"; StringEdit2NoSpace
     * also drops spaces, giving "HW".
     */
    public static String StringEdit(String srcString) {
        buffer.setLength(0);
        for (int i = 0; i < srcString.length(); i++) {
            if (srcString.charAt(i) >= 'A' && srcString.charAt(i) <= 'Z')
                buffer.append(srcString.charAt(i));
            if (srcString.charAt(i) == ' ')
                buffer.append(srcString.charAt(i));
        }
        return buffer.toString();
    }

    public static String StringEdit2NoSpace(String srcString) {
        buffer.setLength(0);
        for (int i = 0; i < srcString.length(); i++) {
            if (srcString.charAt(i) >= 'A' && srcString.charAt(i) <= 'Z')
                buffer.append(srcString.charAt(i));
        }
        return buffer.toString();
    }

    /**
     * Subtracts 32 from a to z and copies other chars, so "abc1" becomes "ABC1".
     */
    public static String StringUp(String srcString) {
        buffer.setLength(0);
        for (int i = 0; i < srcString.length(); i++) {
            if (srcString.charAt(i) >= 'a' && srcString.charAt(i) <= 'z') {
                buffer.append((char) (srcString.charAt(i) - 32));
            } else buffer.append(srcString.charAt(i));
        }
        return buffer.toString();
    }

    /**
     * Adds 32 to the first char, so it expects a non-empty string starting with an uppercase
     * letter; the rest keeps letters in lower case and drops all else: "GREAT JOB!" becomes
     * "greatjob".
     */
    public static String StringEditForEncourageWords(String srcString) {
        buffer.setLength(0);
        buffer.append((char) (srcString.charAt(0) + 32));
        for (int i = 1; i < srcString.length(); i++) {
            if (srcString.charAt(i) >= 'a' && srcString.charAt(i) <= 'z')
                buffer.append(srcString.charAt(i));
            else if (srcString.charAt(i) >= 'A' && srcString.charAt(i) <= 'Z')
                buffer.append((char) (srcString.charAt(i) + 32));
        }
        return buffer.toString();
    }

    /**
     * In-place bubble sort: each pass walks from the end to i, swapping neighbours isRight finds
     * out of order, so the smallest remaining string settles at i. The overload swaps sources rows
     * in step.
     */
    public static void StringSortingByAlphabet(String[] stringList) {
        for (int i = 0; i < stringList.length; i++) {
            for (int j = stringList.length - 1; j > i; j--) {
                if (!isRight(stringList[j - 1], stringList[j])) {
                    String t = stringList[j - 1];
                    stringList[j - 1] = stringList[j];
                    stringList[j] = t;
                }
            }
        }
    }

    public static void StringSortingByAlphabet(String[] stringList, int[][] sources) {
        for (int i = 0; i < stringList.length; i++) {
            for (int j = stringList.length - 1; j > i; j--) {
                if (!isRight(stringList[j - 1], stringList[j])) {
                    String t = stringList[j - 1];
                    stringList[j - 1] = stringList[j];
                    stringList[j] = t;

                    int a[] = sources[j - 1];
                    sources[j - 1] = sources[j];
                    sources[j] = a;
                }
            }
        }
    }

    /**
     * True when string1 sorts strictly first by raw char values, a shorter prefix first; "Zoo"
     * precedes "apple", and equal strings give false.
     */
    public static boolean isRight(String string1, String string2) {
        int length = Math.min(string1.length(), string2.length());
        for (int i = 0; i < length; i++) {
            if (string1.charAt(i) < string2.charAt(i)) return true;
            if (string1.charAt(i) > string2.charAt(i)) return false;
        }
        if (string1.length() < string2.length()) return true;
        else return false;
    }

    /**
     * Expects "a/b/c d:e:f": "1/2/3 4:5:6" gives {1, 2, 3, 4, 5, 6}.
     */
    public static int[] getDateNum(String date) {
        int[] value = new int[6];
        String[] dataTime = date.split(" ");
        String[] yearMon = dataTime[0].split("/");
        String[] times = dataTime[1].split(":");
        for (int i = 0; i < 6; i++) {
            if (i < 3) value[i] = Integer.parseInt(yearMon[i]);
            else value[i] = Integer.parseInt(times[i - 3]);
        }
        return value;
    }

    /**
     * 3725 seconds gives "1h 2m 5s".
     */
    public static String getTimeLable(int time) {
        int h = time / 3600;
        time = time % 3600;
        int m = time / 60;
        time = time % 60;
        int s = time;
        return h + "h " + m + "m " + s + "s";
    }

    public static int[] getDuration(String time) {
        int[] value = new int[3];
        String[] times = time.split(":");
        for (int i = 0; i < 3; i++) {
            value[i] = Integer.parseInt(times[i]);
        }
        return value;
    }

    /**
     * value must contain '$'. For {3}, text before '$' fills {0} and the three chars after the one
     * following '$' fill {1} to {3}, so "2$x123" gives 2, 1, 2, 3. For {1}, "4$1" gives 4 and,
     * with isGameMode, CHALLENGE. Otherwise value fills {0}.
     */
    public static String Descripition(String src, String value, boolean isGameMode) {
        String string;
        if (src.contains("{3}")) {
            StringBuffer stringBuffer = new StringBuffer(value);
            String bots = stringBuffer.substring(0, value.indexOf('$'));
            String myPlayer = stringBuffer.substring(value.indexOf('$') + 2, value.indexOf('$') + 3);
            String rPlayer = stringBuffer.substring(value.indexOf('$') + 3, value.indexOf('$') + 4);
            String lPlayer = stringBuffer.substring(value.indexOf('$') + 4, value.indexOf('$') + 5);
            string = src.replace("{0}", bots).replace("{1}", myPlayer).replace("{2}", rPlayer).replace("{3}", lPlayer);
        } else if (src.contains("{1}")) {
            StringBuffer stringBuffer = new StringBuffer(value);
            String gameMode = stringBuffer.substring(value.indexOf('$') + 1);
            String playerNum = stringBuffer.substring(0, value.indexOf('$'));
            String[] gameModes = new String[]{"LEVEL", "CHALLENGE", "DAILY"};
            if (isGameMode) gameMode = gameModes[Integer.valueOf(gameMode)];
            string = src.replace("{0}", playerNum).replace("{1}", gameMode);
        } else string = src.replace("{0}", value);
        return string;
    }

}
