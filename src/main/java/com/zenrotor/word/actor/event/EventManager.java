/*
 * Keeps a static registry of labels for each preference key. Whenever register or update is called
 * for a key, it rewrites the text of every label under that key from the stored preference value.
 */
package com.zenrotor.word.actor.event;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.zenrotor.word.utils.PreferenceUtils;

import java.util.HashMap;

public class EventManager {

    private static HashMap<String, Array<Label>> hashMap = new HashMap<String, Array<Label>>();

    public static void register(String key, Label label) {
        Array<Label> array;
        if (!hashMap.containsKey(key)) {
            array = new Array<>();
        } else {
            array = hashMap.get(key);
        }
        // A second registration of the same label object is ignored, since comparison is by
        // identity.
        if (array.contains(label, true)) {
            return;
        }
        array.add(label);
        hashMap.put(key, array);
        // The new label is filled at once, and so is every other label under the key.
        update(key);
    }

    public static void update(String key) {
        Array<Label> array = hashMap.get(key);
        if (array == null) {
            return;
        }
        Object value = PreferenceUtils.instance().getVlaue(key);
        String s;
        // Float, Integer and Boolean values are turned into text, and any other value is cast to
        // String; for example, an Integer 25 shows as "25".
        if (value instanceof Float) {
            s = String.valueOf((float) value);
        } else if (value instanceof Integer) {
            s = String.valueOf((int) value);
        } else if (value instanceof Boolean) {
            s = String.valueOf((boolean) value);
        } else {
            s = (String) value;
        }
        for (Label label : array) {
            label.setText(s);
        }
    }

    public static void unRegist(String key, Label label) {
        Array<Label> array = hashMap.get(key);
        array.removeValue(label, true);
    }
}
