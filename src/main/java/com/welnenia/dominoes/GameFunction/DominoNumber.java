/*
 * Keeps a count for each number 0-6, starting at 7, and draws it as a row of number images with
 * count labels on a backdrop Group that a caller adds to a stage. updateDemoNumber takes one tile
 * from the DominoManager array, lowers the count of each distinct number on it and flashes those
 * still above zero, then updateShow rewrites every label and dims any number at zero. Colors are
 * reset to white at the start of each update, so dimming is the only tint that lasts between
 * updates.
 */
package com.welnenia.dominoes.GameFunction;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.handles.DominoManager;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 *
 * Panel showing, for each number 0-6, how many tiles carrying it are left (starting at 7)
 *
 */

public class DominoNumber {
    /**
     * 用于已用完数字的暗色
     * */
    private final Color dimColor = new Color(1, 1, 1 , 0.3f);
    /**
     *
     * 用于高亮变化的数字
     * */
    private final Color highlightColor =  new Color(0, 0.9098039f, 0.89411765f, 1);

    private int[] counts;
    private Label[] numberLabels;
    private Image[] numberImages;
    private Group showGroup;

    /**
     *
     * Builds the panel: a background and, for each number 0-6,
     * an image with a count label above it
     *
     */
    public DominoNumber(){
        counts = new int[7];
        numberLabels = new Label[7];
        numberImages = new Image[7];
        showGroup = new Group();

        // Nine-patch borders are 1 left, 12 right, 12 top and 12 bottom, so the region stretches
        // to 290 by 68 without distorting its edges.
        Image bgImage = new Image(new NinePatch(Assets.designAtlas.findRegion("bg"),1,12,12,12));
        bgImage.setSize(290, 68);
        showGroup.addActor(bgImage);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.instance.fonts[0];
        labelStyle.fontColor = Color.WHITE;

        float currentX = 10;
        for(int index=0; index<counts.length; index++){
            counts[index] = 7;
            numberImages[index] = new Image(Assets.designAtlas.findRegion(""+index));
            numberImages[index].setPosition(currentX,8);
            showGroup.addActor(numberImages[index]);

            numberLabels[index] = new Label("7",labelStyle);
            numberLabels[index].setAlignment(Align.center);
            numberLabels[index].setPosition(numberImages[index].getX(Align.center), numberImages[index].getY(Align.top) + 15, Align.center);
            numberLabels[index].setFontScale(0.5f);
            showGroup.addActor(numberLabels[index]);

            // Every slot advances by the width of image 0 plus 10, so slots stay evenly spaced by
            // that width even if other number images differ in size.
            currentX += numberImages[0].getWidth() + 10;
        }
    }
    /**
     * Update card count information
     *
     * @param dominoManagers all Tokens
     * @param tileIndex        Index of the domino to count
     */
    public void updateDemoNumber(DominoManager[] dominoManagers, int tileIndex){
        clearColor();
        // A double has one distinct number, so only one count drops; otherwise both ends drop,
        // e.g. a 3-5 tile lowers counts[3] and counts[5]. The values are used directly as array
        // indexes, so they must lie in 0-6.
        if(dominoManagers[tileIndex].isDouble()){
            int crountIndex = dominoManagers[tileIndex].values[0];
            counts[crountIndex]--;
            highlightNumber(crountIndex);
        }else{
            int crountIndex = dominoManagers[tileIndex].values[0];
            counts[crountIndex]--;
            highlightNumber(crountIndex);

            crountIndex = dominoManagers[tileIndex].values[1];
            counts[crountIndex]--;
            highlightNumber(crountIndex);
        }
        updateShow();
    }

    public Group getShowGroup(){
        return showGroup;
    }
    /**
     * Updates the number of cards displayed
     */
    public void updateShow(){
        for(int index=0; index<7; index++){
            // Negative counts are clamped to 0 and dimmed here, after clearColor has reset every
            // tint, so a spent number is dimmed again on each update.
            if(counts[index] <= 0){
                dimNumber(index);
                counts[index] = 0;
            }
            numberLabels[index].setText(""+counts[index]);
        }
    }
    /**
     * Dims a number that has no tiles left
     *
     * @param index the number to dim
     */
    private void dimNumber(int index){
        setColor(dimColor, index);
    }

    private void highlightNumber(int numberIndex){
        // Skips numbers whose count just reached 0, so the last tile of a number gets no flash and
        // updateShow dims it instead; e.g. with counts[3] at 1 and counts[5] at 4, playing 3-5
        // flashes only 5.
        if(numberIndex >=0 && numberIndex <=6 && counts[numberIndex]>0){
            // Clearing first restarts the tint (0.2 s in, 1 s hold, 0.2 s back to white) instead
            // of stacking sequences.
            numberImages[numberIndex].clearActions();
            numberImages[numberIndex].addAction(sequence(color(highlightColor, 0.2f), delay(1f), color(Color.WHITE, 0.2f)));
            numberLabels[numberIndex].clearActions();
            numberLabels[numberIndex].addAction(sequence(color(highlightColor, 0.2f), delay(1f), color(Color.WHITE, 0.2f)));
        }
    }

    public void clearColor(){
        for(int index=0; index<7; index++){
            setColor(Color.WHITE, index);
        }
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        for(int index = 0; index < counts.length; index++){
            stringBuffer.append(" index: " + index + " value: " + counts[index]);
        }

        return stringBuffer.toString();
    }

    public void setColor(final Color color, int position){
        if(position < 0 || position > 6){
            return;
        }
        // Clears pending actions so a running highlight cannot repaint the actor after this color
        // is set.
        numberLabels[position].clearActions();
        numberLabels[position].setColor(color);
        numberImages[position].clearActions();
        numberImages[position].setColor(color);
    }
}
