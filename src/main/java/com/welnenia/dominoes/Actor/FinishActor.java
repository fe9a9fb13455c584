/*
 * Shows one end-of-round caption image chosen by a hint code, taken from the newUI atlas and
 * tinted pale gold.
 */
package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnenia.dominoes.assets.Assets;

//显示游戏结束
public class FinishActor extends Group {
    /**
     * setCurrentHint compares against these codes. They are not final, so reassigning one changes
     * which code matches.
     */
    public static int FINISH_HINT = 0;
    public static int DOMINO_HINT=1;
    public static int BLOCK_HINT=2;

    public Image fontImage;

    public FinishActor(int currentType) {
        setCurrentHint(currentType);
    }

    /**
     * An unknown code adds nothing. Each known code adds a new Image without removing earlier
     * ones, and fontImage then refers only to the newest.
     */
    public void setCurrentHint(int currentType) {
        final TextureRegion textureRegion;
        if (currentType == FINISH_HINT) {
            textureRegion = Assets.newUI.findRegion("finishFont");
        } else if (currentType == DOMINO_HINT) {
            textureRegion = Assets.newUI.findRegion("dominoFont");
        } else if (currentType == BLOCK_HINT) {
            textureRegion = Assets.newUI.findRegion("blockFont");

        } else {
            textureRegion = null;
        }
        if(textureRegion==null){
            return;
        }
        fontImage = new Image(textureRegion);
        fontImage.setColor(1f, 0.9411765f, 0.6313726f, 1);
        addActor(fontImage);
        // Centres using the group's current size. From the constructor that size is still zero, so
        // a 200 by 80 region lands at (-100, -40), centred on the group's origin.
        fontImage.setPosition((getWidth() - textureRegion.getRegionWidth()) / 2, (getHeight() - textureRegion.getRegionHeight()) / 2);
    }

    public void setGuangColor(Color color) {
    }

}
