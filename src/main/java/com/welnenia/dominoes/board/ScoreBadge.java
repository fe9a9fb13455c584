/*
 * A badge that draws a background from the atlas at the size the caller gives. When withNumber is
 * true, it also shows a centered number label inside its own wrapper group, so the number can
 * rotate about its center separately from the background. The setters recolor, dim, rotate or
 * renumber the badge; those that touch the label do nothing if the badge has no number.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;

public class ScoreBadge extends Group {
    
    Image background;
    Group labelGroup;
    Label numberLabel;

    public ScoreBadge(float width, float height, boolean withNumber) {
        background = new Image(Assets.dominoAtlas.findRegion("connectBg"));
        background.setSize(width, height);
        background.setOrigin(Align.center);
        addActor(background);
        if (withNumber) {
            numberLabel = new Label("5", createLabelStyle());
            numberLabel.setAlignment(Align.center);
            numberLabel.setFontScale(1.5f);
            labelGroup = new Group();
            // The wrapper takes the label's size and is centered on the background with a centered
            // origin, so rotateLabel turns the number in place.
            labelGroup.setSize(numberLabel.getWidth(), numberLabel.getHeight());
            labelGroup.setPosition(background.getX(Align.center), background.getY(Align.center), Align.center);
            labelGroup.setOrigin(Align.center);
            labelGroup.addActor(numberLabel);
            addActor(labelGroup);
        }
        // The badge takes the background's size, so its centered origin is also the background's
        // center.
        setSize(background.getWidth(), background.getHeight());
        setOrigin(Align.center);
    }

    protected Label.LabelStyle createLabelStyle() {
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Assets.instance.fonts[2];
        return style;
    }

    public void rotateBackground(float angle) {
        background.setRotation(angle);
    }

    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            background.setColor(new Color(0x8afd65ff));
            if (numberLabel != null) {
                numberLabel.setColor(0.03529412f, 0.48235294f, 0.19215687f, 1);
            }
        } else {
            background.setColor(new Color(0xfff0a1ff));
            if (numberLabel != null) {
                numberLabel.setColor(0.80784315f, 0.44705883f, 0.23137255f, 1);
            }
        }
    }

    public void setDimmed(boolean dimmed) {
        // getColor returns the image's own Color, so only alpha changes and the tint set by
        // setHighlighted stays; e.g. a highlighted badge that is dimmed keeps its tint at 0.6
        // alpha.
        Color color = background.getColor();
        if (dimmed) {
            color.a = 0.6f;
        } else {
            color.a = 1f;
        }
        background.setColor(color);
    }

    public void rotateLabel(float angle) {
        if (labelGroup != null) {
            labelGroup.setRotation(angle);
        }
    }

    /**
     * Does nothing on a badge built without a number.
     */
    public void setNumber(int value) {
        if (numberLabel != null) {
            numberLabel.setText("" + value);
        }
    }
}
