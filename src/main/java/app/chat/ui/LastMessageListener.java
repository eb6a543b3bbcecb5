package app.chat.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import b.i.d.t.j_2;
import b.i.d.t.p;
import b.i.d.t.v.l;
import b.i.d.t.v.n;
import b.i.d.t.v.r0;
import b.i.d.t.v.y0.o;
import b.i.d.t.v.z0.k;
import b.i.d.t.x.m;

import com.Chats.Chat_Activity_HomeScreen;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

/**
 * Reacts to each change of the chat's count against the screen's chatLimit.
 */
public class LastMessageListener implements ValueEventListener {
    public final Chat_Activity_HomeScreen screen;

    @Override
    public void onDataChange(@NonNull DataSnapshot snapshotFetchCount) {
        // When the chat holds the limit of messages, the oldest one (first by timestamp) is removed
        if ((long) snapshotFetchCount.a_4.q.y() == this.screen.chatLimit) {
            j_2 database = j_2.a();
            p limitToLast = database.b().c("Chats");
            o.a("timestamp");
            // If an ordering is already set on the Chats reference, control falls through to the
            // multiple-orderBy exception.
            if (!limitToLast.d) {
                l user = new l("timestamp");
                if (user.size() == 0) {
                    throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
                } else {
                    b.i.d.t.x.o ordinal0 = new b.i.d.t.x.o(user);
                    n db = limitToLast.a_4;
                    l query = limitToLast.b_4;
                    b.i.d.t.v.z0.j_2 params = limitToLast.c.a();
                    params.h = ordinal0;
                    b.i.d.t.v.y0.n.b(!params.e() || !params.c() || !params.d() || (params.d() && params.c != 0), "Validation of queries failed.");
                    // A limit already present on the parameters leads to the limitToLast exception
                    // instead.
                    if (!params.d()) {
                        b.i.d.t.v.z0.j_2 limitedParams = params.a();
                        limitedParams.b_4 = 1;
                        limitedParams.c = 1;
                        p queryWrapper = new p(db, query, limitedParams, true);
                        // This is a one-shot read. Every child it returns is passed to e(null),
                        // and because onCancelled is empty, a failed read leaves the chat
                        // unchanged.
                        ValueEventListener valueEventListener = new ValueEventListener() {
                            @Override
                            public void onCancelled(@NonNull DatabaseError de) {
                            }

                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                Iterator<m> iterator = snapshot.a_4.iterator();
                                b.i.d.t.c_2 children = new b.i.d.t.c_2(snapshot, iterator);
                                b.i.d.t.c_2.a childIterator = new b.i.d.t.c_2.a(children);
                                while (childIterator.hasNext()) {
                                    DataSnapshot next = (DataSnapshot) childIterator.next();
                                    next.b_4.e(null);
                                }
                            }
                        };
                        b.i.d.t.n valueEventListenerImpl = new b.i.d.t.n(queryWrapper, valueEventListener);
                        k k = queryWrapper.b();
                        r0 filemCount = new r0(db, valueEventListenerImpl, k);
                        queryWrapper.a(filemCount);
                        // Returns right after registering the read; the throws below are reached
                        // only for an invalid query state.
                        return;
                    }
                    throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
                }
            }
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError de) {
        // Errors are only logged under the count101 tag, with no retry.
        Log.e("count101", de + " error");
    }

    public LastMessageListener(Chat_Activity_HomeScreen screen) {
        this.screen = screen;
    }
}
