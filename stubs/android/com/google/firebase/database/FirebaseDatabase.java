package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database client (its server cannot be had here): one
 * in-memory tree shared by the whole process. A node is either a map of children in key order or
 * a leaf value; stored maps are never changed in place, a write copies the maps along its path, so
 * snapshots handed out stay as they were. Value listeners get the data when they are added and
 * again whenever a write changes what their query sees, on the main looper.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;
    private int pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    /**
     * A new child key that sorts after every key handed out before: the time in millis, then a
     * running count for keys made in the same millisecond.
     */
    synchronized String nextPushKey() {
        return String.format("-%013d%06d", System.currentTimeMillis(), pushCount++);
    }

    /**
     * Any object is stored as one leaf, whereas the real client turns a plain Java object into a
     * map of its properties or throws.
     */
    synchronized void write(List<String> path, Object value) {
        Object newRoot = put(root, path, 0, copyOf(value));
        for (Registration registration : registrations) {
            Object before = registration.query.select(root);
            Object after = registration.query.select(newRoot);
            if (!Objects.equals(before, after)) {
                deliver(registration, after);
            }
        }
        root = newRoot;
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        Registration registration = new Registration(query, listener);
        registrations.add(registration);
        deliver(registration, query.select(root));
    }

    synchronized void removeListener(ValueEventListener listener) {
        // This drops the listener from every query, whereas the real client removes it only from
        // the query it is called on.
        registrations.removeIf(registration -> registration.listener == listener);
    }

    private void deliver(Registration registration, Object data) {
        mainHandler.post(() -> {
            boolean registered;
            synchronized (this) {
                registered = registrations.contains(registration);
            }
            if (registered) {
                registration.listener.onDataChange(new DataSnapshot(data));
            }
        });
    }

    /** The node with value set at path below it; a node left without children is removed. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> children = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        String key = path.get(depth);
        Object child = put(children.get(key), path, depth + 1, value);
        if (child == null) {
            children.remove(key);
        } else {
            children.put(key, child);
        }
        return children.isEmpty() ? null : children;
    }

    /** Maps become key-ordered maps of their own (empty ones and null values drop out). */
    private static Object copyOf(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copyOf(entry.getValue());
            if (child != null) {
                children.put(String.valueOf(entry.getKey()), child);
            }
        }
        return children.isEmpty() ? null : children;
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
