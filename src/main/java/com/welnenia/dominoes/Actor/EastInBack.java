/*
 * Ease-in-back curve for scene2d tweens: it maps 0 to 0 and 1 to 1, but dips below zero on the
 * way, and c1 sets how deep the dip goes.
 */
package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.math.Interpolation;

public class EastInBack extends Interpolation {

    private float c1 = 1.70158f;

    public EastInBack (float c1) {
        setC1(c1);
    }

    @Override
    public float apply(float a) {
        return (c1 + 1) * a * a * a - c1 * a * a;
    }

    public void setC1(float c1) {
        this.c1 = c1;
    }

}
