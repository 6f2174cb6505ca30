// Stand-in for Firebase Realtime Database's DatabaseReference in this project: the node at a
// "/"-separated path of the JSON tree in the file named by firebase.database.file. A listener gets the
// node once, posted to the main looper, unless it is removed first; a missing or unreadable file or bad
// JSON goes to onCancelled.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    /** Listeners whose node is not delivered yet, on any reference. */
    private static final Set<ValueEventListener> WAITING = new HashSet<>();
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        WAITING.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!WAITING.remove(listener)) {
                    return;
                }
                File file = new File(System.getProperty("firebase.database.file", "stubs/firebase-database.json"));
                JsonElement node;
                try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                    node = new Gson().fromJson(reader, JsonElement.class);
                } catch (IOException | JsonParseException e) {
                    listener.onCancelled(new DatabaseError("Cannot read the database file " + file.getAbsolutePath() + ": " + e, e));
                    return;
                }
                String key = null;
                for (String segment : path.split("/")) {
                    if (!segment.isEmpty()) {
                        key = segment;
                        node = DataSnapshot.child(node, segment);
                    }
                }
                listener.onDataChange(new DataSnapshot(key, node));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        WAITING.remove(listener);
    }
}
