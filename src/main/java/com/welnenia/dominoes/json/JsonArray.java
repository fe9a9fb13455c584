package com.welnenia.dominoes.json;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class JsonArray  extends Array<Object> implements Json.Serializable {

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Nested objects and arrays are read back as JsonMap and JsonArray, so the whole tree
        // keeps these types; other values get no target type.
        for (JsonValue val = jsonData.child(); val!=null; val = val.next()) {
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
        // Elements are written as a field named items, not as the value itself.
        json.writeArrayStart("items");
        for (int i = 0; i < this.size; i++)
            json.writeValue(this.get(i));
        json.writeArrayEnd();
    }
}
