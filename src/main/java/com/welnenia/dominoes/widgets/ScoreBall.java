/*
 * Shows a number centred on an orange or green ball image. Ball textures come from a static cache
 * keyed by file path, so every ball of one colour shares a single Texture. The label is tinted to
 * match the ball and changed through setText.
 */
package com.welnenia.dominoes.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.welnenia.dominoes.core.Assets;

public class ScoreBall extends Group{
    private Image icon;

    private Label valueLabel;

    /**
     * Label tints for colorType 0 and 1 respectively.
     */
    public final Color orangeColor = new Color(0.75294118f, 0.37647059f, 0.15294118f, 1f);
    public final Color greenColor = new Color(0.03529412f, 0.48235294f, 0.19215687f, 1f);

    public Color tint = Color.WHITE;

    /**
     * Ball textures shared by every instance, loaded once per path.
     */
    private static final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();

    /**
     * The first request for a path loads the file and stores it. Later requests return that same
     * Texture.
     */
    private static Texture texture(String path){
        Texture t = textures.get(path);
        if (t == null) {
            t = new Texture(Gdx.files.internal(path));
            textures.put(path, t);
        }
        return t;
    }


    /**
     * colorType must be 0 (orange) or 1 (green). Any other value leaves thumb null, and the filter
     * call below throws NullPointerException.
     */
    public ScoreBall(int colorType, boolean isMirror){
        float labelScale = 1;
        TextureRegion thumb = null;
        if (colorType == 0) {
            if(isMirror) {
                thumb = new TextureRegion(texture("image/qiu2.png"));
            }else {
                thumb = new TextureRegion(texture("image/qiu2.png"));
                // The non-mirror ball is scaled 0.7 and its label 1.2, so the text ends up 0.84 of
                // its mirrored size.
                setScale(0.7f);
                labelScale = 1.2f;
            }

            tint = orangeColor;
        } else if(colorType == 1){
            if(isMirror) {
                thumb = new TextureRegion(texture("image/qiu1.png"));
            }else {
                thumb = new TextureRegion(texture("image/qiu1.png"));
                setScale(0.7f);
                labelScale = 1.2f;
            }
            tint = greenColor;
        }

        // The filter is set on the shared Texture, so it applies to every ball using that file.
        thumb.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        this.setSize(thumb.getRegionWidth(), thumb.getRegionHeight());

        icon = new Image(thumb);
        addActor(icon);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.instance.fonts[2];
        valueLabel = new Label("0", labelStyle);
        valueLabel.setColor(tint);
        valueLabel.setAlignment(Align.center);
        // Centred after the group takes the region size, so the label sits at the ball's middle.
        valueLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        valueLabel.setFontScale(labelScale);
        addActor(valueLabel);
    }

    public void setText(String text){
        valueLabel.setText(text);
    }
}
