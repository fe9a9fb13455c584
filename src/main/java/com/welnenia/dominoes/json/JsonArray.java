/*
 * A libGDX Array of untyped values that reads and writes itself through libGDX Json. Nested
 * objects become JsonMap and nested arrays become JsonArray. read accepts a bare JSON array or an
 * object holding one under "items". write always emits the "items" key, with nested arrays written
 * bare inside it.
 */
package com.welnenia.dominoes.json;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class JsonArray  extends Array<Object> implements Json.Serializable {

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Taking both shapes lets read load this class's own output, which is wrapped, as well as
        // plain arrays nested in other data.
        JsonValue items = jsonData.isObject() && jsonData.has("items") ? jsonData.get("items") : jsonData;
        for (JsonValue val = items.child(); val!=null; val = val.next()) {
            if (val.isObject())
                this.add(json.readValue(JsonMap.class, val));
            else if (val.isArray())
                this.add(json.readValue(JsonArray.class, val));
            else
                this.add(json.readValue(null, val));
        }
    }

    @Override
    public void write(Json json) {
        json.writeArrayStart("items");
        writeItems(json, this);
        json.writeArrayEnd();
    }

    private static void writeItems(Json json, JsonArray array) {
        for (int i = 0; i < array.size; i++) {
            Object item = array.get(i);
            // A nested list is written as a bare bracketed array with no "items" key, which read
            // accepts.
            if (item instanceof JsonArray) {
                json.writeArrayStart();
                writeItems(json, (JsonArray) item);
                json.writeArrayEnd();
            } else
                json.writeValue(item);
        }
    }
}
