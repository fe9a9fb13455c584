/*
 * A string-keyed ArrayMap of untyped values that reads and writes itself as a JSON object through
 * libGDX Json. Reading walks each member, turning nested objects into JsonMap and nested arrays
 * into JsonArray. Writing emits JsonArray values as plain arrays under their key.
 */
package com.welnenia.dominoes.json;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class JsonMap extends ArrayMap<String, Object> implements Json.Serializable {

    @Override
    public void read(Json json, JsonValue jsonData) {
        for (JsonValue val = jsonData.child(); val!=null; val = val.next()) {
            if (val.isObject())
                this.put(val.name, json.readValue(JsonMap.class, val));
            else if (val.isArray())
                this.put(val.name, json.readValue(JsonArray.class, val));
            else
                this.put(val.name, json.readValue(null, val));
        }
    }

    @Override
    public void write(Json json) {
        for (String key : this.keys()) {
            Object o = this.get(key);
            if (o instanceof JsonArray) {
                JsonArray array = (JsonArray) o;
                // Written as a bare array under the key, not with the "items" wrapper
                // JsonArray.write uses.
                json.writeArrayStart(key);
                for (int j = 0; j < array.size; j++)
                    json.writeValue(array.get(j));
                json.writeArrayEnd();
            } else
                json.writeValue(key, o);
        }
    }
}
