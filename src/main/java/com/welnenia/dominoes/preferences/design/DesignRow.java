/*
 * Holds one parsed row of the design CSV, keyed by rowId in DesignTable.
 */
package com.welnenia.dominoes.preferences.design;

public class DesignRow {
    public int    rowId;
    public String name;
    public String text;
    public int firstValue;
    public int secondValue;
}
