/*
 * Reads the internal data file Design.csv once, when constructed, and keys each parsed row's
 * Design by its ID in _Design.
 */
package com.welnenia.dominoes.data.Classes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public class Csv {
    public HashMap<Integer, Design> _Design = new HashMap<>();

    public Csv() {
        _readDesign();
    }

    private void _readDesign() {
        FileHandle fileHandle = Gdx.files.internal("data\\Design.csv");

        String file = fileHandle.readString();

        // Trimming and stripping carriage returns lets CRLF files split cleanly and drops a
        // trailing blank row.
        file = file.trim();
        file = file.replaceAll("\r", "");
        String[] lineTexts = file.split("\n");

        // Rows before index 3 are skipped as header lines, so data starts on the fourth line.
        for (int i = 3; i < lineTexts.length; i++) {
            Design design = new Design();
            String str = lineTexts[i];
            String[] attrs = str.split(",");

            design.ID = Integer.parseInt(attrs[0]);
            design.Topic_name = attrs[1];
            design.type = attrs[2];
            design.Unlocking_condition = Integer.parseInt(attrs[3]);
            design.Uid = Integer.parseInt(attrs[4]);

            // A repeated ID overwrites the earlier row.
            _Design.put(design.ID, design);
        }
    }
}
