package app.chat.ui;

import android.util.Log;

import androidx.annotation.NonNull;

import com.Chats.Chat_Activity_HomeScreen;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;

/**
 * Reacts to each change of the chat's count against the screen's chatLimit.
 */
public class MessageLimitListener implements ValueEventListener {
    /**
     * Supplies chatLimit, which is read again on each change.
     */
    public final Chat_Activity_HomeScreen screen;

    /**
     * Also fires once with the current data when attached, so a chat already at the limit loses a
     * message straight away.
     */
    @Override
    public void onDataChange(@NonNull DataSnapshot chatSnapshot) {
        // When the chat holds the limit of messages, the oldest one (first by timestamp) is removed
        if (chatSnapshot.getChildrenCount() == this.screen.chatLimit) {
            // Only an exact match gets here. A count above chatLimit, for example 51 against 50,
            // removes nothing.
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            // The first child by timestamp is the oldest message
            Query oldestQuery = database.getReference().child("Chats").orderByChild("timestamp").limitToFirst(1);
                        // This is a one-shot read. Every child it returns is removed,
                        // and because onCancelled is empty, a failed read leaves the chat
                        // unchanged.
                        ValueEventListener valueEventListener = new ValueEventListener() {
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }

                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                Iterator<DataSnapshot> childIterator = snapshot.getChildren().iterator();
                                while (childIterator.hasNext()) {
                                    DataSnapshot next = childIterator.next();
                                    // removeValue's result is not awaited. The deletion changes
                                    // the count and triggers onDataChange again.
                                    next.getRef().removeValue();
                                }
                            }
                        };
                        oldestQuery.addListenerForSingleValueEvent(valueEventListener);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        // Errors are only logged under the count101 tag, with no retry.
        Log.e("count101", error + " error");
    }

    /**
     * screen must not be null, because chatLimit is read on every change.
     */
    public MessageLimitListener(Chat_Activity_HomeScreen screen) {
        this.screen = screen;
    }
}
