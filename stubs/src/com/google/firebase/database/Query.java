// Stand-in for Firebase Realtime Database's com.google.firebase.database.Query (not served): orderByChild, limits and listeners on the in-memory tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Only orderByChild and the two limits exist here; Firebase's Query also offers orderByKey,
 * orderByValue, startAt, endAt and equalTo.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;
    final Integer limit;
    final boolean limitFromLast;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, Integer limit, boolean limitFromLast) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.limit = limit;
        this.limitFromLast = limitFromLast;
    }

    @NonNull
    public Query orderByChild(@NonNull String path) {
        if (orderByChild != null) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        return new Query(database, this.path, path, limit, limitFromLast);
    }

    @NonNull
    public Query limitToFirst(int limit) {
        return limited(limit, false);
    }

    @NonNull
    public Query limitToLast(int limit) {
        return limited(limit, true);
    }

    private Query limited(int limit, boolean fromLast) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (this.limit != null) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        return new Query(database, path, orderByChild, limit, fromLast);
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.register(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.register(this, listener, null, true);
    }

    @NonNull
    public ChildEventListener addChildEventListener(@NonNull ChildEventListener listener) {
        database.register(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        database.unregister(listener);
    }

    public void removeEventListener(@NonNull ChildEventListener listener) {
        database.unregister(listener);
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
