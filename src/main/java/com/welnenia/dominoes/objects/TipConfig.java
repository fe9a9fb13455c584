/*
 * Builds three static tip panels, each a Group stacking three tip images vertically: info[0] holds
 * game_tips1, boneyard1 and no_spinner1, info[1] holds game_tips1, boneyard2 and no_spinner1, and
 * info[2] holds game_tips2, boneyard1 and spinner1. init must run after Assets.instance.tips is
 * loaded and before any field is read, since every field stays null until then. A second set of
 * images with the main suffix is created from the same regions.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.assets.Assets;

public class TipConfig{
    public static Group[] info = new Group[3];
    public static Image tipnormal, tipnormal2, tipallfive, spinner, nospinner, nospinner2, boneyard, boneyard2, noboneyard;
    public static Image tipnormalmain, tipnormal2main, tipallfivemain, spinnermain, nospinnermain, nospinner2main, boneyardmain, boneyard2main, noboneyardmain;

    public static void init() {
        // Regions shared by two panels get separate Image instances, because a scene2d actor has
        // only one parent and adding it to a second group removes it from the first.
        tipnormal = new Image(Assets.instance.tips.findRegion("game_tips1"));
        tipnormal2 = new Image(Assets.instance.tips.findRegion("game_tips1"));
        tipallfive = new Image(Assets.instance.tips.findRegion("game_tips2"));
        spinner = new Image(Assets.instance.tips.findRegion("spinner1"));
        nospinner2 = new Image(Assets.instance.tips.findRegion("no_spinner1"));
        nospinner = new Image(Assets.instance.tips.findRegion("no_spinner1"));
        boneyard = new Image(Assets.instance.tips.findRegion("boneyard1"));
        boneyard2 = new Image(Assets.instance.tips.findRegion("boneyard1"));
        noboneyard = new Image(Assets.instance.tips.findRegion("boneyard2"));

        tipnormalmain = new Image(Assets.instance.tips.findRegion("game_tips1"));
        tipnormal2main = new Image(Assets.instance.tips.findRegion("game_tips1"));
        tipallfivemain = new Image(Assets.instance.tips.findRegion("game_tips2"));
        spinnermain = new Image(Assets.instance.tips.findRegion("spinner1"));
        nospinner2main = new Image(Assets.instance.tips.findRegion("no_spinner1"));
        nospinnermain = new Image(Assets.instance.tips.findRegion("no_spinner1"));
        boneyardmain = new Image(Assets.instance.tips.findRegion("boneyard1"));
        boneyard2main = new Image(Assets.instance.tips.findRegion("boneyard1"));
        noboneyardmain = new Image(Assets.instance.tips.findRegion("boneyard2"));

        for (int i = 0 ; i < info.length ; i ++) {
            info[i] = new Group();
        }
        // The group's height is the three image heights plus two 20-pixel gaps. The bottom image
        // sits at y 0, the middle one at the bottom height plus 20, and the top one at both lower
        // heights plus 40. For example, top, middle and bottom heights of 100, 60 and 50 give y
        // 150, 70 and 0 in a group 250 high.
        info[0].setSize(tipnormal.getWidth(), tipnormal.getHeight() + boneyard.getHeight()+ nospinner.getHeight() + 40);
        info[0].addActor(tipnormal);
        info[0].addActor(boneyard);
        info[0].addActor(nospinner);
        tipnormal.setY(boneyard.getHeight() + nospinner.getHeight() + 40);
        boneyard.setY(nospinner.getHeight() + 20);
        info[1].setSize(tipnormal2.getWidth(), tipnormal.getHeight() + noboneyard.getHeight()+ nospinner2.getHeight() + 40);
        tipnormal2.setY(noboneyard.getHeight() + nospinner2.getHeight() + 40);
        noboneyard.setY(nospinner2.getHeight() + 20);
        info[1].addActor(tipnormal2);
        info[1].addActor(noboneyard);
        info[1].addActor(nospinner2);
        info[2].setSize(tipallfive.getWidth(), tipallfive.getHeight() + boneyard2.getHeight()+ spinner.getHeight() + 40);
        tipallfive.setY(boneyard2.getHeight() + spinner.getHeight() + 40);
        boneyard2.setY(spinner.getHeight() + 20);
        info[2].addActor(tipallfive);
        info[2].addActor(boneyard2);
        info[2].addActor(spinner);

        // Align.center makes setX place each image's middle, rather than its left edge, at half
        // the chosen group's width.
        tipnormal.setX(info[0].getWidth()/2, Align.center);
        tipnormal2.setX(info[0].getWidth()/2, Align.center);
        tipallfive.setX(info[2].getWidth()/2, Align.center);
        spinner.setX(info[2].getWidth()/2, Align.center);
        nospinner2.setX(info[0].getWidth()/2, Align.center);
        nospinner.setX(info[0].getWidth()/2, Align.center);
        boneyard2.setX(info[2].getWidth()/2, Align.center);
        boneyard.setX(info[0].getWidth()/2, Align.center);
        noboneyard.setX(info[0].getWidth()/2, Align.center);

        // The origin is set to the top centre of each group, so later scaling or rotation pivots
        // there; this must come after setSize because it reads the group's current size.
        for (int i = 0 ; i < info.length ; i ++) {
            info[i].setOrigin(Align.top);
        }
    }
}
