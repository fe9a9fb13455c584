package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/** Moves an actor's x toward the target x, easing y toward the target y along the ease-in-back curve of the progress. */
public class MoveToEastInBackAction extends TemporalAction {
    private float startX, startY;
    private float targetX, targetY;
    private int alignment = Align.bottomLeft;
    private float c1 = 1.70158f;

    @Override
    protected void begin() {
        // The start is read with the current alignment, so the alignment must be set before the
        // action begins.
        startX = target.getX(alignment);
        startY = target.getY(alignment);
    }

    @Override
    protected void update (float percent) {
        float x = startX + ( targetX- startX) * percent;
        // y comes from the curve applied to percent, so it tweens from startY to targetY.
        float y = startY + (targetY - startY) * easeInBack(percent);
        target.setPosition(x, y, alignment);
    }

    private float easeInBack (float a) {
        return (c1 + 1) * a * a * a - c1 * a * a;
    }

    @Override
    public void reset() {
        // Resetting restores bottomLeft alignment; the target values and c1 are left as they were.
        super.reset();
        alignment = Align.bottomLeft;
    }

    /** Sets the position to move to. */
    public void setPosition(float x, float y) {
        this.targetX = x;
        this.targetY = y;
    }

    /** Sets the position to move to.
     * @param alignment @see {@link Align} */
    public void setPosition(float x, float y, int alignment) {
        this.targetX = x;
        this.targetY = y;
        this.alignment = alignment;
    }

    public float getX() {
        return targetX;
    }

    public void setX(float x) {
        this.targetX = x;
    }

    public float getY() {
        return targetY;
    }

    public void setY(float y) {
        this.targetY = y;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }
}
