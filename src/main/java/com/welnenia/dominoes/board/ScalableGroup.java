/*
 * A scene2d Group whose overrides of positionChanged, scaleBy and both setScale forms only call
 * the Group versions, so it behaves exactly like Group.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ScalableGroup extends Group {



    @Override
    protected void positionChanged() {
        super.positionChanged();
    }

    @Override
    public void scaleBy(float scale) {
        super.scaleBy(scale);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
    }

}
