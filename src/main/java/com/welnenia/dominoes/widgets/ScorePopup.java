/*
 * Pops up a score badge, a tinted icon with a label that defaults to +10, and flies it to a target
 * while shrinking. Positive and negative scores use different icon and label colours. animate
 * resets scale and visibility each time, so one popup can be replayed. It plays the score sound
 * after the pop and hides itself at the end.
 */
package com.welnenia.dominoes.widgets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.audio.AudioManager;
import com.welnenia.dominoes.core.Assets;

public class ScorePopup extends Group {
    final TextureRegionDrawable drawable;
    Image icon;
    Label label;

    public ScorePopup(boolean isPositive) {
        TextureAtlas.AtlasRegion r = Assets.dominoAtlas.findRegion("7");
        drawable = new TextureRegionDrawable(new TextureRegion(r));
        icon = new Image(drawable);
        // The label does not exist yet, so only the icon colour is set here. applyLabelColor
        // follows once the label is added.
        applyIconColor(isPositive);
        icon.setSize(icon.getWidth(), icon.getHeight());
        addActor(icon);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.instance.fonts[2];
        setSize(icon.getWidth(), icon.getHeight());
        label = new Label("+10", labelStyle);
        label.setAlignment(Align.center);
        // Centred on the icon, 2 px below the middle.
        label.setPosition(getWidth() / 2, getHeight() / 2 - 2, Align.center);
        label.setFontScale(0.7f);
        applyLabelColor(isPositive);
        addActor(label);

        // Set after setSize so the pop scales about the icon's centre.
        setOrigin(Align.center);
    }

    /**
     * Starts from the popup's current position. It grows to 1.1 in 0.2 s, settles for 0.2 s, plays
     * the sound, waits 0.2 s, then flies for 0.5 s with its bottom-left corner heading to (toX -
     * 20, toY - 40). The callback therefore runs after about 1.1 s, before the hide.
     */
    public void animate(float toX, float toY, Runnable callback) {
        setScale(0);
        setVisible(true);
        // Actions.sequence returns a SequenceAction, which extends ParallelAction. addAction on it
        // appends steps that run after the flight, in order.
        ParallelAction parallelAction = Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.2f),
                Actions.scaleTo(1f, 1f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.play(AudioManager.AudioType.score);
                    }
                }),
                Actions.delay(0.2f),
                Actions.parallel(
                        Actions.moveTo(toX - 20, toY - 40, 0.5f),
                        Actions.scaleTo(0.2f, 0.2f, 0.5f)
                )
        );

        if (callback != null) {
            parallelAction.addAction(
                    Actions.run(callback)
            );
        }

        parallelAction.addAction(
                Actions.hide()
        );

        clearActions();
        addAction(parallelAction);
    }

    /**
     * Positive gives a green icon and a green label; negative gives a pale yellow icon with an
     * orange label. The label values match ScoreBall's green and orange.
     */
    public void applyIconColor(boolean isPositive) {
        if (isPositive) {
            icon.setColor(0.54117647f, 0.99215686f, 0.39607844f, 1);
        } else {
            icon.setColor(1f, 0.94117647f, 0.63137255f, 1);
        }
    }

    public void applyColors(boolean isPositive) {
        applyIconColor(isPositive);
        applyLabelColor(isPositive);
    }

    public void applyLabelColor(boolean isPositive) {
        if (isPositive) {
            label.setColor(0.03529412f, 0.48235294f, 0.19215687f, 1f);
        } else {
            label.setColor(0.75294118f, 0.37647059f, 0.15294118f, 1f);
        }
    }

    public void setText(String text) {
        label.setText(text);
    }
}
