// Stand-in for Firebase Realtime Database's DataSnapshot in this project: one node of the JSON tree.
// Children come in Firebase's key order (integer keys first, numerically, then the others as strings);
// getValue maps the node onto a class with Gson (null for a missing node).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Only getKey, getChildren and getValue(Class) are public here, unlike the Firebase class, which
 * also offers child, exists, getChildrenCount and more.
 */
public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
                }
            }
        } else if (value != null && value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                if (!array.get(i).isJsonNull()) {
                    children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
                }
            }
        }
        Collections.sort(children, new Comparator<DataSnapshot>() {
            @Override
            public int compare(DataSnapshot a, DataSnapshot b) {
                Integer ia = asInt(a.key);
                Integer ib = asInt(b.key);
                if (ia != null && ib != null) {
                    return ia.compareTo(ib);
                }
                if (ia != null || ib != null) {
                    return ia != null ? -1 : 1;
                }
                return a.key.compareTo(b.key);
            }
        });
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson fills fields directly and throws its own JsonSyntaxException on a type mismatch,
        // unlike Firebase, which maps through public fields and getters and throws
        // DatabaseException.
        return value == null || value.isJsonNull() ? null : new Gson().fromJson(value, valueType);
    }

    static JsonElement child(JsonElement node, String key) {
        if (node != null && node.isJsonObject()) {
            return node.getAsJsonObject().get(key);
        }
        Integer index = asInt(key);
        if (node != null && node.isJsonArray() && index != null && index >= 0 && index < node.getAsJsonArray().size()) {
            return node.getAsJsonArray().get(index);
        }
        return null;
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
