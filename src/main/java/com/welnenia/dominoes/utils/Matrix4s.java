/*
 * Two shared mutable matrices, one for the UI, one for the game.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.math.Matrix4;

/**
 * 所有世界坐标的矩阵
 */
public class Matrix4s {
    public static Matrix4 ui = new Matrix4();
    public static Matrix4 game = new Matrix4();
}
