/*
 * Builds a 700 by 124 bar with a title on the left and three option buttons, each a Group stacking
 * a background, a highlight image and a centered label. Clicking button i first calls choose(i) to
 * update the visuals, then reports i to the ChooseListener. texts needs at least three entries and
 * listener must be non-null, or construction or a click fails. Until choose is first called, all
 * three highlights show, since the constructor never hides them.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;

public class ChooseGroup extends Group {

    private Image           background;
    private Label           titleLabel;
    private Image[]         selectedImages = new Image[3];
    private Group[]         buttons        = new Group[3];
    private Image[]         optionImages   = new Image[3];
    private Label[]         labels   = new Label[3];
    private float[]         labelNormalY   = new float[3];
    private float[]         labelSelectedY   = new float[3];

    public ChooseGroup(String title, String[] texts, final ChooseListener listener) {
        setSize(700, 124);

        background = new Image(new NinePatch(Assets.dominoAtlas.findRegion("button_Options"), 20, 20, 20, 20));
        background.setSize(getWidth(), getHeight());

        Label.LabelStyle normalFontStyle = new Label.LabelStyle();
        normalFontStyle.font = Assets.instance.fonts[2];
        normalFontStyle.fontColor = Color.WHITE;

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle();
        titleLabelStyle.font = Assets.instance.fonts[0];
        titleLabelStyle.fontColor = Color.WHITE;
        titleLabel = new Label(title, titleLabelStyle);

        addActor(background);
        addActor(titleLabel);

        titleLabel.setPosition(80, 65, Align.center);
        titleLabel.setFontScale(0.8f);

        for (int i = 0; i < 3; i++) {
            buttons[i] = new Group();
            selectedImages[i] = new Image(new NinePatch(Assets.dominoAtlas.findRegion("button_Selected"), 20, 20, 20, 20));
            optionImages[i] = new Image(new NinePatch(Assets.dominoAtlas.findRegion("button_Options"), 20, 20, 20, 20));
            optionImages[i].setSize(164, 78);
            selectedImages[i].setSize(156, 74);
            buttons[i].setSize(164, 78);
            // Buttons sit at x 150, 328 and 506; at width 164, the last one ends at 670, inside
            // the 700 width.
            buttons[i].setPosition(150+178*i, 22);
            // The 156-wide highlight is inset 4 units on each side of the 164-wide button.
            selectedImages[i].setPosition(4, 5);

            labels[i] = new Label(texts[i], normalFontStyle);
            labels[i].setOrigin(Align.center);
            labels[i].setFontScale(0.8F);
            float offsetX = labels[i].getPrefWidth()/2;
            // Centers the label on the button's middle (82, 39) using its preferred size, which is
            // measured after the 0.8 font scale is applied.
            labels[i].setPosition(82-offsetX, 39-labels[i].getPrefHeight()/2);
            labelNormalY[i] = labels[i].getY();
            // The selected label is lifted 3 units, since scene2d y grows upward.
            labelSelectedY[i] = labelNormalY[i] +3;

            buttons[i].addActor(optionImages[i]);
            buttons[i].addActor(selectedImages[i]);
            buttons[i].addActor(labels[i]);
            addActor(buttons[i]);

            final int index = i;
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    choose(index);
                    listener.click(index);
                }
            });
        }
    }

    /**
     * Shows only the highlight for index and resets every label before raising the chosen one. An
     * index outside 0 to 2 throws at the last line, after all highlights are already hidden.
     */
    public void choose(int index){
        for(int i=0;i<3;i++){
            if(i == index){
                selectedImages[i].setVisible(true);
            }else{
                selectedImages[i].setVisible(false);
            }
            labels[i].setY(labelNormalY[i]);
        }
        labels[index].setY(labelSelectedY[index]);
    }

    public interface ChooseListener{
        void click(int index);
    }
}
