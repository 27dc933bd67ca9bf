package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Realtime Database query: the data at a path, optionally cut to its last
 * children. Children are always kept in key order, so ordering by key changes nothing.
 */
public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    /** How many of the last children the query sees; 0 means all. */
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, int limit) {
        this.database = database;
        this.path = path;
        this.limit = limit;
    }

    public Query orderByKey() {
        return new Query(database, path, limit);
    }

    public Query limitToLast(int limit) {
        // Any limit is taken here, and 0 or below means all; the real client refuses a limit below
        // 1 or a second limit.
        return new Query(database, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /** Removes the listener from every query it was added to. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    /** What this query sees in the tree under root. */
    @SuppressWarnings("unchecked")
    Object select(Object root) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        if (limit > 0 && node instanceof Map && ((Map<String, Object>) node).size() > limit) {
            TreeMap<String, Object> last = new TreeMap<>((Map<String, Object>) node);
            while (last.size() > limit) {
                last.pollFirstEntry();
            }
            node = last;
        }
        return node;
    }
}
