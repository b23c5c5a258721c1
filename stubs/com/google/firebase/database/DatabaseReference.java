/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path in the JSON
 * file, answered on the main thread after the call returns.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object value;
                try {
                    value = new JSONObject(new String(Files.readAllBytes(Paths.get(FirebaseDatabase.file())), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // A missing or unreadable file goes to onCancelled. The Firebase client, when
                    // it can't reach the server, waits instead of cancelling.
                    listener.onCancelled(new DatabaseError(e.toString()));
                    return;
                }
                for (String name : path) {
                    value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
                }
                String key = path.isEmpty() ? null : path.get(path.size() - 1);
                listener.onDataChange(new DataSnapshot(key, value));
            }
        });
    }
}
