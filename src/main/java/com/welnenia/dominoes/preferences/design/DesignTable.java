/*
 * Reads Design.csv from the internal data assets once, in the constructor, and parses each data
 * line into a DesignRow stored in rows under its id.
 */
package com.welnenia.dominoes.preferences.design;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public class DesignTable {
    public HashMap<Integer, DesignRow> rows;

    public DesignTable() {
        rows = new HashMap<Integer, DesignRow>();
        FileHandle fileHandle = Gdx.files.internal("data\\Design.csv");
        String data = fileHandle.readString();
        parseRows(data);
    }

    // the first three lines of the table are headers
    private void parseRows(String data) {
        data = data.trim();
        // Trimming removes trailing blank lines, and stripping carriage returns lets CRLF files
        // split cleanly on "\n".
        data = data.replaceAll("\r", "");
        String[] split = data.split("\n");
        for (int i = 3; i < split.length; i++) {
            String line = split[i];
            DesignRow row = new DesignRow();
            // Needs at least five fields, with integers in the first, fourth and fifth, or parsing
            // throws. For example, "7,a,b,1,2" gives rowId 7. A repeated rowId replaces the
            // earlier row.
            String[] tmpData = line.split(",");
            row.rowId = Integer.parseInt(tmpData[0]);
            row.name = tmpData[1];
            row.text = tmpData[2];
            row.firstValue = Integer.parseInt(tmpData[3]);
            row.secondValue = Integer.parseInt(tmpData[4]);
            rows.put(row.rowId, row);
        }
    }
}
