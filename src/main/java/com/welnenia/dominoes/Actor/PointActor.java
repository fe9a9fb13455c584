/*
 * Shows a small tinted badge with a label, "+10" by default. The badge pops in, plays a score
 * sound, then shrinks while flying to a target point, and hides. A boolean picks a colour pair for
 * badge and text: green tones when true, warm yellow-orange when false. animationStart resets
 * scale and visibility before queuing its sequence, so one instance can be reused.
 */
package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.audio.AudioManager;

public class PointActor extends Group {
    Image bgImage;
    Label label;
    final TextureRegionDrawable drawable;
    public PointActor(boolean disPlay) {

        // Region "7" is looked up without the skin prefix, so it does not change with
        // DominoGame.themeName.
        AtlasRegion region = Assets.dominoAtlas.findRegion("7");
        drawable = new TextureRegionDrawable(new TextureRegion(region));
        bgImage = new Image(drawable);

        setBGRegion(disPlay);
        bgImage.setSize(bgImage.getWidth(), bgImage.getHeight());
        addActor(bgImage);
        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font =Assets.instance.fonts[2];
        // The group takes the image's size, so the label centring and the centre origin below use
        // it.
        setSize(bgImage.getWidth(), bgImage.getHeight());
        label = new Label("+10", lbStyle);
        label.setAlignment(Align.center);
        // Centred, but 2 pixels below the middle.
        label.setPosition(getWidth() / 2, getHeight() / 2 - 2, Align.center);
        label.setFontScale(0.7f);
        setLabelColor(disPlay);
        addActor(label);
        setOrigin(Align.center);
    }

    public void setBGRegion (boolean disPlay) {
        if (disPlay) {
            bgImage.setColor(0.5411765f, 0.99215686f, 0.39607844f, 1f);
        } else {
            bgImage.setColor(1f, 0.9411765f, 0.6313726f, 1f);
        }
    }

    /**
     * These are the same values as AddPointActor's greenColor and yellowColor, written here as
     * literals.
     */
    public void setLabelColor(boolean disPlay) {
        if (disPlay) {
            label.setColor(0.03529412f, 0.48235294f, 0.19215687f, 1f);
        } else {
            label.setColor(0.7529412f, 0.3764706f, 0.15294118f, 1f);
        }
    }

    public void setText (String text) {
        label.setText(text);
    }

    public void setColor(boolean disPlay) {
        setBGRegion(disPlay);
        setLabelColor(disPlay);
    }

    /**
     * x and y are where the badge flies to, offset by (-20, -40): x = 300, y = 500 ends at (280,
     * 460) at scale 0.2. From scale 0 it pops to 1.1 and back to 1 over 0.4 s, then plays the
     * sound, waits 0.2 s, and flies for 0.5 s.
     */
    public void animationStart(float x, float y, Runnable runnable) {
        setScale(0.0f);
        setVisible(true);

        final SequenceAction sequence = Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.2f),
                Actions.scaleTo(1.0f, 1.0f, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.play(AudioManager.AudioType.score);
                    }
                }),//音效
                Actions.delay(0.2f),
                Actions.parallel(Actions.moveTo(x-20, y -40, 0.5f),
                Actions.scaleTo(0.2F, 0.2F, 0.5F))
                );
        // When given, the callback runs after the flight and before the badge is hidden.
        if (runnable != null) {
            sequence.addAction(Actions.run(runnable));
        }
        sequence.addAction(Actions.hide());
        // Drops any earlier animation still running, so two sequences never compete for scale and
        // position.
        clearActions();
        addAction(sequence
        );
    }
}
