/*
 * Holds one row of Design.csv, with fields in its column order.
 */
package com.welnenia.dominoes.data.Classes;

public class Design {
    public int ID;
    public String Topic_name;
    public String type;  // 种类：主题、背景、骨牌
    public int Unlocking_condition;
    public int Uid;
}
