/*
 * Mutable int pair; add and sub return new vectors. halfVec ignores this and rounds half its
 * argument, so (3, -3) gives (2, -1).
 */
package com.welnenia.dominoes.utils;

public class Vector2Int {
    public int x;
    public int y;
    public Vector2Int(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Vector2Int(Vector2Int tep){
        this.x=tep.x;
        this.y=tep.y;
    }
    public Vector2Int() {

    }
    public Vector2Int add(Vector2Int vec2INT) {
        return new Vector2Int(this.x + vec2INT.x, this.y + vec2INT.y);
    }

    public Vector2Int sub(Vector2Int vec2INT) {
        return new Vector2Int(this.x - vec2INT.x, this.y - vec2INT.y);
    }

    public Vector2Int halfVec(Vector2Int vec2INT){
        return new Vector2Int(Math.round(vec2INT.x / 2f),Math.round(vec2INT.y / 2f));
    }


    @Override
    public String toString() {
        return x + "  " + y;
    }



}
