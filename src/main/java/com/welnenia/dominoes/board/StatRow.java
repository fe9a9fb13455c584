/*
 * A table row, 474 by 80, with three labels whose style depends on the highlighted flag. A
 * highlighted row uses fonts[2] for the last two cells and colors them Colors.coolColor and
 * Colors.warmColor; any other row uses fonts[0] for all three cells, with the last two in white.
 * The first cell always uses fonts[0] at a smaller scale than the other two.
 */
package com.welnenia.dominoes.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.welnenia.dominoes.core.Assets;
import com.welnenia.dominoes.core.Colors;

public class StatRow extends Table {
    
    Label[] cells = new Label[3];

    public StatRow(int row, String left, String center, String right, boolean highlighted) {
        setSize(474, 80);
        Label.LabelStyle plainStyle = new Label.LabelStyle();
        plainStyle.font = Assets.instance.fonts[0];
        Label.LabelStyle styledStyle = new Label.LabelStyle();
        styledStyle.font = Assets.instance.fonts[2];
        if (highlighted) {
            // The labels are created with a placeholder text, which is replaced once they are
            // added to the table.
            cells[0] = new Label("test", plainStyle);
            cells[1] = new Label("test", styledStyle);
            cells[2] = new Label("test", styledStyle);
            cells[1].setColor(Colors.coolColor);
            cells[2].setColor(Colors.warmColor);
        } else {
            cells[0] = new Label("test", plainStyle);
            cells[1] = new Label("test", plainStyle);
            cells[2] = new Label("test", plainStyle);
            cells[1].setColor(Color.WHITE);
            cells[2].setColor(Color.WHITE);
        }
        cells[0].setFontScale(0.6f);
        cells[1].setFontScale(0.8f);
        cells[2].setFontScale(0.8f);
        // Each cell is 148 by 40. The first cell is padded 20 from the left, and gaps of 14 and 40
        // come before the second and third cells; only those two are centered.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                add(cells[i]).width(148).height(40).padLeft(20);
            } else if (i == 1) {
                cells[i].setAlignment(Align.center);
                add(cells[i]).width(148).height(40).spaceLeft(14);
            } else {
                cells[i].setAlignment(Align.center);
                add(cells[i]).width(148).height(40).spaceLeft(40);
            }
        }
        // Set after the cells are added, so this text replaces the placeholder.
        cells[0].setText(left);
        cells[1].setText(center);
        cells[2].setText(right);
    }
}
