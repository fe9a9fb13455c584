/*
 * Builds three vertical stacks of tip images from Assets.tipsAtlas and exposes them through static
 * fields. buildTips must run after that atlas is loaded. It creates every Image, then the three
 * Groups. Each group is sized to fit its three images plus 40 units of spacing, and the images are
 * stacked bottom to top by y offset and centred on x. Each group's origin is then set to its top
 * edge. Calling buildTips again replaces every field and group with new instances.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;

public class TipLayout {

    /**
     * Images that end up inside a group; the trailing digit in each name is the index in groups of
     * the group that holds it.
     */
    public static Image tip1Group0, tip1Group1, tip2Group2;
    public static Image spinnerGroup2, noSpinnerGroup1, noSpinnerGroup0;
    public static Image boneyardGroup0, boneyardGroup2, boneyardGroup1;

    /**
     * Built from the same atlas regions as the grouped images, but never added to a group or
     * positioned by this class.
     */
    public static Image tipAlt1, tipAlt1B, tipAlt2, spinnerAlt, noSpinnerAlt1, noSpinnerAlt2;
    public static Image boneyardAlt0, boneyardAlt0B, boneyardAlt1;

    /**
     * Entries stay null until buildTips runs; the fixed length of 3 matches both loops in
     * buildTips.
     */
    public static Group[] groups = new Group[3];

    public static void buildTips() {
        // Group 0
        TextureAtlas.AtlasRegion cardRegion1 = Assets.tipsAtlas.findRegion("game_tips1");
        tip1Group0 = new Image(cardRegion1);
        boneyardGroup0 = new Image(Assets.tipsAtlas.findRegion("boneyard1"));
        noSpinnerGroup0 = new Image(Assets.tipsAtlas.findRegion("no_spinner1"));

        // Copies not added to a group
        tipAlt1 = new Image(Assets.tipsAtlas.findRegion("game_tips1"));
        boneyardAlt0 = new Image(Assets.tipsAtlas.findRegion("boneyard1"));
        noSpinnerAlt1 = new Image(Assets.tipsAtlas.findRegion("no_spinner1"));

        // Group 1
        tip1Group1 = new Image(Assets.tipsAtlas.findRegion("game_tips1"));
        boneyardGroup1 = new Image(Assets.tipsAtlas.findRegion("boneyard2"));
        noSpinnerGroup1 = new Image(Assets.tipsAtlas.findRegion("no_spinner1"));

        // Copies not added to a group
        tipAlt1B = new Image(Assets.tipsAtlas.findRegion("game_tips1"));
        boneyardAlt0B = new Image(Assets.tipsAtlas.findRegion("boneyard1"));
        noSpinnerAlt2 = new Image(Assets.tipsAtlas.findRegion("no_spinner1"));

        // Group 2
        tip2Group2 = new Image(Assets.tipsAtlas.findRegion("game_tips2"));
        spinnerGroup2 = new Image(Assets.tipsAtlas.findRegion("spinner1"));
        boneyardGroup2 = new Image(Assets.tipsAtlas.findRegion("boneyard1"));

        // Copies not added to a group
        tipAlt2 = new Image(Assets.tipsAtlas.findRegion("game_tips2"));
        spinnerAlt = new Image(Assets.tipsAtlas.findRegion("spinner1"));
        boneyardAlt1 = new Image(Assets.tipsAtlas.findRegion("boneyard2"));

        // The groups are created here so the sizing, addActor and setOrigin calls below have
        // targets.
        for (int i = 0; i < 3; i++) {
            groups[i] = new Group();
        }

        // Group 0 sizing/position
        groups[0].setSize(tip1Group0.getWidth(), tip1Group0.getHeight() + boneyardGroup0.getHeight() + noSpinnerGroup0.getHeight() + 40);
        groups[0].addActor(tip1Group0);
        groups[0].addActor(boneyardGroup0);
        groups[0].addActor(noSpinnerGroup0);

        // No-spinner sits at y 0, boneyard at its height plus 20, tip at both heights plus 40;
        // with boneyard 80 and no-spinner 60 the boneyard lands at 80 and the tip at 180.
        tip1Group0.setY(boneyardGroup0.getHeight() + noSpinnerGroup0.getHeight() + 40);
        boneyardGroup0.setY(noSpinnerGroup0.getHeight() + 20);

        // Group 1
        groups[1].setSize(tip1Group1.getWidth(), tip1Group0.getHeight() + boneyardGroup1.getHeight() + noSpinnerGroup1.getHeight() + 40);
        tip1Group1.setY(boneyardGroup1.getHeight() + noSpinnerGroup1.getHeight() + 40);
        boneyardGroup1.setY(noSpinnerGroup1.getHeight() + 20);
        groups[1].addActor(tip1Group1);
        groups[1].addActor(boneyardGroup1);
        groups[1].addActor(noSpinnerGroup1);

        // Group 2
        groups[2].setSize(tip2Group2.getWidth(), tip2Group2.getHeight() + boneyardGroup2.getHeight() + spinnerGroup2.getHeight() + 40);
        tip2Group2.setY(boneyardGroup2.getHeight() + spinnerGroup2.getHeight() + 40);
        boneyardGroup2.setY(spinnerGroup2.getHeight() + 20);
        groups[2].addActor(tip2Group2);
        groups[2].addActor(boneyardGroup2);
        groups[2].addActor(spinnerGroup2);

        // Centering on x
        tip1Group0.setX(groups[0].getWidth() / 2, Align.center);
        tip1Group1.setX(groups[0].getWidth() / 2, Align.center);
        tip2Group2.setX(groups[2].getWidth() / 2, Align.center);
        spinnerGroup2.setX(groups[2].getWidth() / 2, Align.center);
        noSpinnerGroup1.setX(groups[0].getWidth() / 2, Align.center);
        noSpinnerGroup0.setX(groups[0].getWidth() / 2, Align.center);
        boneyardGroup2.setX(groups[2].getWidth() / 2, Align.center);
        boneyardGroup0.setX(groups[0].getWidth() / 2, Align.center);
        boneyardGroup1.setX(groups[0].getWidth() / 2, Align.center);

        // Set origins
        for (int i = 0; i < 3; i++) {
            // Align.top puts each group's origin at its top centre, so scaling or rotating a group
            // pivots about that point.
            groups[i].setOrigin(Align.top);
        }
    }
}
