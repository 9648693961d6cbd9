/*
 * A libGDX Array of untyped values. It writes itself as an "items" array, and it reads either that
 * wrapped form or a bare JSON array. Nested objects become PythonDict and nested arrays become
 * PythonArray, so any JSON tree reads into these two types.
 */
package com.zenrotor.word.utils;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonArray extends Array<Object> implements Json.Serializable {

    @Override
    public void write(Json json) {
        json.writeArrayStart("items");
        for (int i=0;i<size;i++){
            json.writeValue(get(i));
        }
        json.writeArrayEnd();
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // Unwraps the form written by write. A bare array is walked directly.
        if (jsonData.isObject() && jsonData.has("items") && jsonData.get("items").isArray()) jsonData = jsonData.get("items");
        for (JsonValue child = jsonData.child(); child != null; child = child.next()) {
            if(child.isObject()){
                add(json.readValue(PythonDict.class, child));
            } else if (child.isArray()) {
                add(json.readValue(PythonArray.class, child));
            }else {
                // Passing a null type leaves it to Json to choose the Java type for strings,
                // numbers, booleans and null.
                add(json.readValue(null, child));
            }
        }
    }
}
