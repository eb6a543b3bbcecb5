/*
 * Updates the home screen's messages and messageKeys lists as children of the chat node are added
 * or removed, then tells the adapter to redraw. Both lists are kept in the same order, so one
 * index points at the same message in each. The lists and the adapter belong to the screen, and
 * this listener only changes them.
 */
package app.chat.ui;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Chats.Chat_Activity_HomeScreen;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Keeps the home screen's message list in step with the last Msgdisplaynumber messages under
 * "Chats": a message of the signed-in user is shown as sent, any other as received.
 */
public class MessageListener implements ChildEventListener {
    public final Chat_Activity_HomeScreen screen;

    public MessageListener(Chat_Activity_HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
        String userId = snapshot.child("userid").getValue(String.class);
        // A missing userid counts as received, so only a match with the screen's own user id is
        // shown as sent.
        String type = userId != null && userId.equals(screen.userId) ? "MSG_TYPE_SENT" : "MSG_TYPE_RECEIVED";
        Long timestamp = snapshot.child("timestamp").getValue(Long.class);
        ChatMessage message = new ChatMessage(snapshot.child("message").getValue(String.class), type,
                snapshot.child("username").getValue(String.class), timestamp == null ? 0 : timestamp);
        // The key is added next to its message so that a later removal can find the same index in
        // both lists.
        screen.messageKeys.add(snapshot.getKey());
        screen.messages.add(message);
        screen.adapter.notifyDataSetChanged();
        // Scrolls to the newest row, which is the last index after the add.
        screen.recyclerView.scrollToPosition(screen.messages.size() - 1);
    }

    /**
     * Edited or moved messages are ignored, so the list keeps their earlier content and order.
     */
    @Override
    public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot snapshot) {
        // A key that is not held, for example one that was never added here, gives -1, and the
        // lists are left as they are.
        int index = screen.messageKeys.indexOf(snapshot.getKey());
        if (index >= 0) {
            screen.messageKeys.remove(index);
            screen.messages.remove(index);
            screen.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
    }

    @Override
    public void onCancelled(@NonNull DatabaseError error) {
        Log.e("chat101", error + " error");
    }
}
