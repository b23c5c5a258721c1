/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the
 * JSON tree, its children in key order.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys);
            for (String name : keys) {
                children.add(new DataSnapshot(name, object.opt(name)));
            }
        }
        return children;
    }

    /**
     * Fills a new instance of the class, field by field, from this node's children.
     */
    public <T> T getValue(Class<T> type) {
        // A leaf is cast as it is, so asking for a number as another number class throws
        // ClassCastException, where the Firebase client converts it.
        if (!(value instanceof JSONObject)) {
            return type.cast(value);
        }
        JSONObject object = (JSONObject) value;
        try {
            T instance = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (object.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(instance, object.isNull(field.getName()) ? null : object.get(field.getName()));
                }
            }
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException("Can't convert " + key + " to " + type.getName(), e);
        }
    }
}
