/*
 * An ordered map from string keys to untyped values that reads from and writes to a JSON object.
 * Nested objects and arrays become PythonDict and PythonArray, and reading recurses through them.
 * write emits PythonArray values as plain arrays under their key rather than through
 * PythonArray.write, so the output holds no "items" wrapper.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonDict extends ArrayMap<String,Object> implements Json.Serializable {

    @Override
    public void write(Json json) {

        // ArrayMap keeps insertion order, so keys are written in the order they were put.
        for(String key:keys()){
            Object value = get(key);
            if(value instanceof PythonArray){
                PythonArray pythonArray = (PythonArray) value;
                json.writeArrayStart(key);
                for (int i=0;i<pythonArray.size;i++){
                    Object tmp = pythonArray.get(i);
                    json.writeValue(tmp);
                }
                json.writeArrayEnd();
            }else {
                json.writeValue(key,value);
            }
        }
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        for (JsonValue child = jsonData.child(); child != null; child = child.next()) {
            if(child.isObject()){
                // A duplicate key replaces the earlier value, so the last one read wins.
                put(child.name, json.readValue(PythonDict.class, child));
            } else if (child.isArray()) {
                put(child.name, json.readValue(PythonArray.class, child));
            }else {
                put(child.name, json.readValue(null, child));
            }

        }

    }

    /**
     * The cast is unchecked. A value of the wrong type fails with ClassCastException where the
     * result is used, not here.
     */
    public <T> T get(String key, Class<T> returnType) {
        return (T)get(key);
    }
}
