/*
 * A libGDX Array of arbitrary values that writes itself as a named "items" JSON array and reads
 * its contents back recursively. Nested PythonArray items are written as bare inner arrays. On
 * reading, JSON objects become PythonDict, arrays become PythonArray, and other values are left to
 * libGDX's untyped read.
 */
package com.welnenia.dominoes.utils.json;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonArray extends Array<Object> implements Json.Serializable {

    @Override
    public void write(Json json) {
        json.writeArrayStart("items");
        writeItems(json, this);
        json.writeArrayEnd();
    }

    private static void writeItems(Json json, PythonArray list) {
        for (int i = 0; i < list.size; i++) {
            Object item = list.get(i);
            if (item instanceof PythonArray) {
                json.writeArrayStart();
                writeItems(json, (PythonArray) item);
                json.writeArrayEnd();
            } else {
                json.writeValue(item);
            }
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Accepts both an object holding "items", as write produces, and a bare array, as nested
        // lists are written by writeItems.
        JsonValue items = jsonData.isObject() && jsonData.has("items") ? jsonData.get("items") : jsonData;
        for (JsonValue val = items.child(); val != null; val = val.next()) {
            if (val.isObject()) {
                add(json.readValue(PythonDict.class, val));
            } else if (val.isArray()) {
                add(json.readValue(PythonArray.class, val));
            } else {
                add(json.readValue(null, val));
            }
        }
    }
}
