/*
 * Exercises the chat flow on Firebase Auth and the Realtime Database. The home screen's chat
 * button leads to UsernameActivity, which signs in and sets a display name, and then to
 * Chat_Activity_HomeScreen, which sends, lists and trims messages under "Chats". setUp signs out
 * and clears the whole database so each test starts with no user and no messages. Messages are
 * seeded directly with push(). The list is read back through the RecyclerView by measuring and
 * laying it out at a fixed size, then sorting each row into sent or received.
 */
package com.Chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;
import bravetec.pro.mlskintools.R;
import testing.StandIn;

/** Job 12: the chat room (console: Msgdisplaynumber 10, Msglimitfirebase 20, chatlayout_bottom "0"). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Application app;
    private DatabaseReference chats;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIn.fetch();
        FirebaseAuth.getInstance().signOut();
        // Removing the root clears Chats and anything else earlier tests wrote.
        FirebaseDatabase.getInstance().getReference().removeValue();
        chats = FirebaseDatabase.getInstance().getReference().child("Chats");
        StandIn.idleUntil(() -> false, 0);
    }

    private Intent nextStarted(Class<?> expected) {
        // Takes and removes the next started activity, failing unless there is one and it is of
        // the expected class.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** What the list shows, row by row: "sent|name|text" or "received|name|text". */
    private static List<String> rows(Chat_Activity_HomeScreen screen) {
        StandIn.idleUntil(() -> false, 0);
        RecyclerView list = screen.recyclerView;
        // A RecyclerView only creates the rows that fit. A 1080 by 20000 area is tall enough for
        // the at most ten rows shown, so getChildCount covers the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row holds both layouts, and exactly one must be visible: the right one means
            // sent, the left one means received.
            boolean sent = row.findViewById(R.id.chat_right_msg_layout).getVisibility() == View.VISIBLE;
            assertTrue(sent != (row.findViewById(R.id.chat_left_msg_layout).getVisibility() == View.VISIBLE));
            rows.add(sent ? "sent|" + text(row, R.id.username_sender) + "|" + text(row, R.id.chat_right_msg_text_view)
                    : "received|" + text(row, R.id.username_receiver) + "|" + text(row, R.id.chat_left_msg_text_view));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void send(Chat_Activity_HomeScreen screen, String message) {
        screen.messageInput.setText(message);
        screen.sendButton.performClick();
        StandIn.idleUntil(() -> false, 0);
    }

    /**
     * Writes one message with the fields the chat reads. The small explicit timestamps place
     * seeded messages before anything sent during the test.
     */
    private void seed(String userId, String name, String message, long timestamp) {
        Map<String, Object> chat = new HashMap<>();
        chat.put("message", message);
        chat.put("username", name);
        chat.put("userid", userId);
        chat.put("timestamp", timestamp);
        chats.push().setValue(chat);
    }

    @Test
    public void homeChatButtonLeadsToAUsernameThenTheChatShowsTwoSentMessages() {
        SubSkinHorizontalActivity home = Robolectric.buildActivity(SubSkinHorizontalActivity.class).setup().get();
        // Clears activities started during setup, so nextStarted sees only the one the chat button
        // starts.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.linear_chat).performClick();
        Intent usernameIntent = nextStarted(UsernameActivity.class);

        UsernameActivity username = Robolectric.buildActivity(UsernameActivity.class, usernameIntent).setup().get();
        username.usernameInput.setText("Layla");
        username.saveButton.performClick();
        // Waits, with a limit of 5_000, until UsernameActivity finishes, which the test expects
        // once sign-in and saving are done.
        StandIn.idleUntil(() -> username.isFinishing(), 5_000);
        Intent chatIntent = nextStarted(Chat_Activity_HomeScreen.class);
        assertEquals("Layla", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());

        Chat_Activity_HomeScreen chat = Robolectric.buildActivity(Chat_Activity_HomeScreen.class, chatIntent).setup().get();
        send(chat, "hello");
        // The stored text is expected without its leading and trailing spaces, and the input is
        // expected to be cleared after each send.
        send(chat, "  who plays tonight?  ");
        assertEquals(List.of("sent|Layla|hello", "sent|Layla|who plays tonight?"), rows(chat));
        assertEquals("", chat.messageInput.getText().toString());
    }

    @Test
    public void saveWithNobodySignedInSignsInAnonymouslyAndOpensTheChat() {
        UsernameActivity username = Robolectric.buildActivity(UsernameActivity.class).setup().get();
        username.usernameInput.setText("");
        username.saveButton.performClick();
        // An empty name sets an error on the field and starts nothing.
        assertEquals("Enter Username", username.usernameInput.getError().toString());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);

        // the anonymous sign-in started on opening has not finished yet
        FirebaseAuth.getInstance().signOut();
        username.usernameInput.setText("Gusion");
        username.saveButton.performClick();
        StandIn.idleUntil(() -> username.isFinishing(), 5_000);
        assertEquals("Gusion", nextStarted(Chat_Activity_HomeScreen.class).getStringExtra("name"));
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Welcome!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingAtTheLimitRemovesTheOldestAndTheListKeepsTheLastTen() {
        // Nineteen messages, one fewer than Msglimitfirebase. The list shows the last ten, old 10
        // to old 19.
        for (int i = 1; i <= 19; i++) {
            seed("other", "Nana", "old " + i, i);
        }
        FirebaseAuth.getInstance().signInAnonymously();
        Chat_Activity_HomeScreen chat = Robolectric.buildActivity(Chat_Activity_HomeScreen.class,
                new Intent().putExtra("name", "Miya")).setup().get();
        assertEquals(10, rows(chat).size());
        assertEquals("received|Nana|old 10", rows(chat).get(0));

        // This send brings the count to 20, the limit, so the oldest message is removed. The list
        // then shows old 11 to old 19 plus the new message, which is ten rows.
        send(chat, "twentieth");
        List<String> rows = rows(chat);
        assertEquals(10, rows.size());
        assertEquals("received|Nana|old 11", rows.get(0));
        assertEquals("sent|Miya|twentieth", rows.get(9));
        // the count reached Msglimitfirebase: the oldest message (timestamp 1) is gone
        List<String> left = new ArrayList<>();
        // A single read ordered by timestamp collects the remaining messages in order.
        chats.orderByChild("timestamp").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    left.add(child.child("message").getValue(String.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        StandIn.idleUntil(() -> !left.isEmpty(), 2_000);
        // Twenty messages minus the removed one leaves 19, with old 2 now first.
        assertEquals(19, left.size());
        assertEquals("old 2", left.get(0));
    }

    @Test
    public void othersMessagesShowOnTheLeftAndOwnOnTheRight() {
        FirebaseAuth.getInstance().signInAnonymously();
        // The seeded message that carries this uid must appear as sent, and the other one as
        // received.
        String me = FirebaseAuth.getInstance().getCurrentUser().getUid();
        seed("someone-else", "Zilong", "gg", 1);
        seed(me, "Miya", "wp", 2);
        // No "name" extra is passed, and rows show the username stored with each message.
        Chat_Activity_HomeScreen chat = Robolectric.buildActivity(Chat_Activity_HomeScreen.class).setup().get();
        assertEquals(List.of("received|Zilong|gg", "sent|Miya|wp"), rows(chat));
    }

    @Test
    public void renameUpdatesTheProfileAndLaterMessagesAndCancelKeepsTheName() {
        FirebaseAuth.getInstance().signInAnonymously();
        Chat_Activity_HomeScreen chat = Robolectric.buildActivity(Chat_Activity_HomeScreen.class,
                new Intent().putExtra("name", "Miya")).setup().get();

        chat.updateButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom panel holds the EditText as its first child, filled in with the
        // current name.
        EditText input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("Miya", input.getText().toString());
        input.setText("Lancelot");
        // Cancel closes the dialog and keeps chat.username unchanged even though the field was
        // edited.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.idleUntil(() -> false, 0);
        assertFalse(dialog.isShowing());
        assertEquals("Miya", chat.username);

        chat.updateButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        input.setText("Lancelot");
        // Confirming updates the profile's display name and the screen's username, so the next
        // message sent carries the new name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> false, 0);
        assertEquals("Username Update successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Lancelot", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        send(chat, "renamed");
        assertEquals(List.of("sent|Lancelot|renamed"), rows(chat));
    }
}
