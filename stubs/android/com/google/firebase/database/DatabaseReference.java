package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realtime Database reference: a path in the in-memory tree of
 * {@link FirebaseDatabase}.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, 0);
    }

    /** A key must be a non-empty name, as on the real database. */
    public DatabaseReference child(String key) {
        // The real client also refuses . # $ [ ] and splits on /.
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Invalid child key: " + key);
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new key that sorts after all keys pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** Stores a map (as children, nested maps too), a string or a primitive; null removes. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
