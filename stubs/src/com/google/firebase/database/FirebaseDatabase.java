// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase (not served): a small working
// in-memory tree (set, push, remove, orderByChild, limits) whose listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    /**
     * The whole database lives in this map for the life of the process; unlike Firebase, nothing
     * is stored on or synced with a server.
     */
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandomChars = new int[12];
    private long lastPushTime;

    private FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        return new DatabaseReference(this, splitPath(path));
    }

    /** One listener on one query; the last state it was told about is kept to tell what changed. */
    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        Object lastValue;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    static List<String> splitPath(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder id = new StringBuilder(new String(timeChars));
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = random.nextInt(64);
            }
        } else {
            // same millisecond: increment the random part so the keys stay in push order
            int i = 11;
            for (; i >= 0 && lastRandomChars[i] == 63; i--) {
                lastRandomChars[i] = 0;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id.append(PUSH_CHARS.charAt(lastRandomChars[i]));
        }
        return id.toString();
    }

    // ---- the tree ----

    @SuppressWarnings("unchecked")
    private Object read(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object node = toNode(value);
            if (path.isEmpty()) {
                root.clear();
                // A plain value written at the root is dropped and leaves the tree empty, whereas
                // Firebase keeps it as the root's value.
                if (node instanceof Map) {
                    root.putAll((Map<String, Object>) node);
                }
            } else {
                List<Map<String, Object>> parents = new ArrayList<>();
                Map<String, Object> parent = root;
                for (int i = 0; i < path.size() - 1; i++) {
                    parents.add(parent);
                    Object next = parent.get(path.get(i));
                    if (!(next instanceof Map)) {
                        if (node == null) {
                            parent = null;
                            break;
                        }
                        next = new LinkedHashMap<String, Object>();
                        parent.put(path.get(i), next);
                    }
                    parent = (Map<String, Object>) next;
                }
                if (parent != null) {
                    if (node == null) {
                        parent.remove(path.get(path.size() - 1));
                        // no empty nodes: drop the parents the removal left empty
                        for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
                            parents.get(i).remove(path.get(i));
                            parent = parents.get(i);
                        }
                    } else {
                        parent.put(path.get(path.size() - 1), node);
                    }
                }
            }
            for (Registration registration : registrations) {
                collectEvents(registration, events);
            }
        }
        for (Runnable event : events) {
            post(event);
        }
    }

    /** Plain values as the database stores them: maps of children, strings, longs, doubles, booleans. */
    private static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type are turned into strings here, while Firebase's mapper rejects
                // maps whose keys are not strings.
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), item);
            }
        } else {
            // a plain object: its public fields
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    try {
                        putChild(node, field.getName(), field.get(value));
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException("Failed to read field " + field.getName());
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = toNode(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /** The query's view of its location: children ordered (by key or by the given child) and limited. */
    @SuppressWarnings("unchecked")
    private Object evaluate(Query query) {
        Object node = copy(read(query.path));
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Collections.sort(children, (a, b) -> {
            if (query.orderByChild != null) {
                int byChild = compareValues(childValue(a.getValue(), query.orderByChild), childValue(b.getValue(), query.orderByChild));
                if (byChild != 0) {
                    return byChild;
                }
            }
            return compareKeys(a.getKey(), b.getKey());
        });
        if (query.limit != null && children.size() > query.limit) {
            children = query.limitFromLast
                    ? children.subList(children.size() - query.limit, children.size())
                    : children.subList(0, query.limit);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return result.isEmpty() ? null : result;
    }

    @SuppressWarnings("unchecked")
    private static Object childValue(Object node, String path) {
        for (String part : splitPath(path)) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(part) : null;
        }
        return node;
    }

    /** Firebase's order: missing, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        } else if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof String) {
            return 3;
        }
        return 4;
    }

    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    private static int compareKeys(String a, String b) {
        Integer intA = asInt(a), intB = asInt(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        } else if (intA != null) {
            return -1;
        } else if (intB != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- listeners ----

    void register(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean once) {
        // No security rules are checked, so onCancelled is never called here, unlike Firebase,
        // which calls it when a read is denied.
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Registration registration = new Registration(query, valueListener, childListener);
            if (once) {
                DataSnapshot snapshot = new DataSnapshot(query.getRef(), evaluate(query));
                events.add(() -> valueListener.onDataChange(snapshot));
            } else {
                registrations.add(registration);
                if (valueListener != null) {
                    // a value listener is always told the current state first, even when empty
                    Object value = evaluate(query);
                    registration.lastValue = value;
                    DataSnapshot snapshot = new DataSnapshot(query.getRef(), value);
                    events.add(() -> {
                        if (isRegistered(registration)) {
                            valueListener.onDataChange(snapshot);
                        }
                    });
                } else {
                    collectEvents(registration, events);
                }
            }
        }
        for (Runnable event : events) {
            post(event);
        }
    }

    synchronized void unregister(Object listener) {
        // A listener is removed from every query it was added to, while Firebase removes it only
        // from the query the call is made on.
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.valueListener == listener || registration.childListener == listener) {
                registrations.remove(i);
            }
        }
    }

    private synchronized boolean isRegistered(Registration registration) {
        return registrations.contains(registration);
    }

    @SuppressWarnings("unchecked")
    private void collectEvents(Registration registration, List<Runnable> events) {
        Object value = evaluate(registration.query);
        Object last = registration.lastValue;
        registration.lastValue = value;
        DatabaseReference ref = registration.query.getRef();
        if (registration.valueListener != null) {
            if (!Objects.equals(last, value)) {
                DataSnapshot snapshot = new DataSnapshot(ref, value);
                events.add(() -> {
                    if (isRegistered(registration)) {
                        registration.valueListener.onDataChange(snapshot);
                    }
                });
            }
            return;
        }
        // onChildMoved is never called here; Firebase calls it when a change shifts a child's
        // place in an ordered query.
        ChildEventListener listener = registration.childListener;
        Map<String, Object> before = last instanceof Map ? (Map<String, Object>) last : Collections.emptyMap();
        Map<String, Object> after = value instanceof Map ? (Map<String, Object>) value : Collections.emptyMap();
        for (Map.Entry<String, Object> child : before.entrySet()) {
            if (!after.containsKey(child.getKey())) {
                DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
                events.add(() -> {
                    if (isRegistered(registration)) {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        String previousKey = null;
        for (Map.Entry<String, Object> child : after.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(ref.child(child.getKey()), child.getValue());
            String previous = previousKey;
            if (!before.containsKey(child.getKey())) {
                events.add(() -> {
                    if (isRegistered(registration)) {
                        listener.onChildAdded(snapshot, previous);
                    }
                });
            } else if (!Objects.equals(before.get(child.getKey()), child.getValue())) {
                events.add(() -> {
                    if (isRegistered(registration)) {
                        listener.onChildChanged(snapshot, previous);
                    }
                });
            }
            previousKey = child.getKey();
        }
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
