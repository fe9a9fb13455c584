/*
 * Shows one of three title images, chosen by a type code and tinted pale yellow.
 */
package com.welnenia.dominoes.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnenia.dominoes.core.Assets;

public class TitleBanner extends Group{
    public static int finishType = 0;
    public static int dominoType = 1;
    public static int blockType = 2;

    public Image image;

    public TitleBanner(int type){
        setType(type);
    }

    /**
     * Each call adds a new image without removing an earlier one, and an unknown type adds
     * nothing. With no size set the group is 0 by 0, so a 200 by 60 region lands at (-100, -30),
     * centred on the group's origin.
     */
    public void setType(int type){
        TextureRegion region = null;
        if(type == finishType)region = Assets.newUiAtlas.findRegion("finishFont");
        else if(type == dominoType)region = Assets.newUiAtlas.findRegion("dominoFont");
        else if(type == blockType)region = Assets.newUiAtlas.findRegion("blockFont");

        if(region == null)return;

        image = new Image(region);
        image.setColor(1f,0.94117647f,0.63137255f,1);
        addActor(image);
        image.setPosition((getWidth() - region.getRegionWidth()) / 2,(getHeight() - region.getRegionHeight()) / 2);
    }

}
