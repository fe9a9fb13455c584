/*
 * Builds a ball-shaped group: a background Image from a ball texture with a centred Label on top
 * showing a point value. Ball textures are loaded once per file path into a static cache that all
 * instances share, so many actors reuse one Texture. The no-argument constructor uses the default
 * ball and sets no label tint. The two-argument constructor picks the texture and label colour
 * from YELLOW or GREEN, and shrinks the ball when isOpponent is false. setPoint and setBgColor
 * change the text and the ball tint afterwards.
 */
package com.welnenia.dominoes.Actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnenia.dominoes.assets.Assets;

public class AddPointActor extends Group {
    public static final int YELLOW = 0;
    public static final int GREEN = 1;

    private Image bgImage;
    private Label pointLabel;
    public final Color yellowColor = new Color(0.7529412f, 0.3764706f, 0.15294118f, 1); //十分暖的颜色
    public final Color greenColor = new Color(0.03529412f, 0.48235294f, 0.19215687f, 1); //嫩绿色  规则+10上的
    public Color labelColor = Color.WHITE;
    /**
     * Filled by loadBallTexture; nothing in this class removes or disposes its entries.
     */
    private static final ObjectMap<String, Texture> ballTextures = new ObjectMap<String, Texture>();

    /**
     * Returns the cached Texture for path and creates and stores it only on the first request, so
     * a second call with the same path returns the same object.
     */
    private static Texture loadBallTexture(String path) {
        Texture texture = ballTextures.get(path);
        if (texture == null) {
            texture = new Texture(path);
            ballTextures.put(path, texture);
        }
        return texture;
    }

    public AddPointActor() {
        bgImage = new Image(new TextureRegion(loadBallTexture("image/qiu2.png")));
        addActor(bgImage);
        setSize(bgImage.getWidth(), bgImage.getHeight());
        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font = Assets.instance.fonts[2];
        pointLabel = new Label("0", lbStyle);
        pointLabel.setAlignment(Align.center);
        pointLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        pointLabel.setFontScale(0.8f);
        addActor(pointLabel);
    }

    /**
     * color must be YELLOW or GREEN, because any other value leaves ballregion null for the
     * texture lookup below. YELLOW uses qiu2 and GREEN uses qiu1. When isOpponent is false the
     * whole group scales to 0.7 and the label to 1.2, so the text shows at about 0.7 * 1.2 = 0.84
     * of the font size.
     */
    public AddPointActor(int color, boolean isOpponent) {
        TextureRegion ballregion = null;
        float labelScale = 1f;
        if (color == YELLOW) {  //黄
            //设置背景图片
            if (isOpponent) {
                ballregion = new TextureRegion(loadBallTexture("image/qiu2.png"));
            } else {
                ballregion = new TextureRegion(loadBallTexture("image/qiu2.png"));
                setScale(0.7f);
                labelScale = 1.2f;
            }
            labelColor = yellowColor;
        } else if (color == GREEN) {  //绿
            //设置背景图片
            if (isOpponent) {
                ballregion = new TextureRegion(loadBallTexture("image/qiu1.png"));
            } else {
                ballregion = new TextureRegion(loadBallTexture("image/qiu1.png"));
                setScale(0.7f);
                labelScale = 1.2f;
            }
            labelColor = greenColor;
        }
        final Texture texture = ballregion.getTexture();
        // Linear filtering smooths the ball when it is scaled, for example to 0.7. It is set on
        // the shared cached Texture, so it applies to every actor that uses that path.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The size comes from the unscaled region, so the label centring below uses the full
        // texture size whatever setScale did.
        setSize(ballregion.getRegionWidth(), ballregion.getRegionHeight());
        bgImage = new Image(ballregion);
        addActor(bgImage);
        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font = Assets.instance.fonts[2];
        pointLabel = new Label("0", lbStyle);
        pointLabel.setColor(labelColor);
        pointLabel.setAlignment(Align.center);
        // Must come after setSize, since the centring reads getWidth and getHeight.
        pointLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        pointLabel.setFontScale(labelScale);
        addActor(pointLabel);
    }

    public void setPoint(String text) {
        pointLabel.setText(text);
    }

    //设置球的背景颜色
    public void setBgColor(Color color) {
        // Only the ball is tinted; the label keeps its own colour.
        bgImage.setColor(color);
    }
}
