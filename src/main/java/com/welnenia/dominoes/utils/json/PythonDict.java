/*
 * An ArrayMap from keys to values that writes itself as JSON members and reads them back by member
 * name. It mirrors PythonArray: objects become PythonDict, arrays become PythonArray, and other
 * values use libGDX's untyped read.
 */
package com.welnenia.dominoes.utils.json;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonDict extends ArrayMap<String, Object> implements Json.Serializable {

    @Override
    public void write(Json json) {
        for (String key : keys()) {
            Object object = get(key);
            // A list value is written as a named array, and each element goes through writeValue,
            // so a nested PythonArray element takes its own "items" object form, which
            // PythonArray.read accepts.
            if (object instanceof PythonArray) {
                PythonArray list = ((PythonArray) object);
                json.writeArrayStart(key);
                for (int i = 0; i < list.size; i++) {
                    json.writeValue(list.get(i));
                }
                json.writeArrayEnd();
            } else {
                json.writeValue(key, object);
            }
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        for (JsonValue val = jsonData.child(); val != null; val = val.next()) {
            if (val.isObject()) {
                put(val.name, json.readValue(PythonDict.class, val));
            } else if (val.isArray()) {
                put(val.name, json.readValue(PythonArray.class, val));
            } else {
                put(val.name, json.readValue(null, val));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        return (T) super.get(key);
    }

}
