/*
 * Shows the newest messages of the "Chats" database node and adds new ones to it. onCreate takes
 * the sender name from the "name" extra, or else from the signed-in user's display name, reads two
 * remote-config numbers and builds the list over the shared messages list. It then attaches two
 * listeners, which onDestroy detaches: a child listener on a timestamp-ordered query and a value
 * listener on the whole node. Send pushes one map per message, and the rename dialog changes the
 * name used for every message sent after it.
 */
package com.Chats;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.billing.RemoteConfig;
import app.chat.ui.ChatMessage;
import app.chat.ui.MessageListener;
import app.chat.ui.MessageLimitListener;
import app.chat.ui.MessageAdapter;
import app.chat.ui.UpdateDialogCancelListener;
import app.chat.ui.UsernameUpdateSuccessListener;
import bravetec.pro.mlskintools.R;

/**
 * The chat room: shows the last Msgdisplaynumber messages under "Chats", sends the typed message
 * with the user's name and a timestamp, and keeps the chat under Msglimitfirebase messages.
 */
public class Chat_Activity_HomeScreen extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    public FirebaseAuth firebaseAuth;
    public DatabaseReference chatReference;
    public MessageListener messageListener;
    public MessageLimitListener limitListener;
    /**
     * chatLimit comes from "Msglimitfirebase". chatDisplay comes from "Msgdisplaynumber", cast
     * from long to int.
     */
    public long chatLimit;
    public int chatDisplay;
    /**
     * Both stay null when no user is signed in; username also stays null when there is no "name"
     * extra and the profile has no display name.
     */
    public String username, userId;
    /**
     * The adapter is built over this same list object, so what the list shows is whatever gets
     * added to this list.
     */
    public List<ChatMessage> messages;
    // the database key of each shown message, at the same index as messages
    public List<String> messageKeys;
    public MessageAdapter adapter;
    public RecyclerView recyclerView;
    public EditText messageInput;
    public Button sendButton, updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_home_screen);

        // for fire base event
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Chat_Activity_IN", "Chat_Activity_IN");
        analytics.logEvent("Chat_Activity_IN", analyticsBundle);

        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();
        // The name comes from the username screen; opened from home it is the profile's name
        username = getIntent().getStringExtra("name");
        if (user != null) {
            userId = user.getUid();
            if (username == null)
                username = user.getDisplayName();
        }

        RemoteConfig.ensureLoaded();
        chatLimit = RemoteConfig.remoteConfig.getLong("Msglimitfirebase");
        // The cast keeps only the low 32 bits of the long, so a value such as 40 arrives
        // unchanged.
        chatDisplay = (int) RemoteConfig.remoteConfig.getLong("Msgdisplaynumber");

        recyclerView = findViewById(R.id.chat_recycler_view);
        messageInput = findViewById(R.id.chat_input_msg);
        sendButton = findViewById(R.id.chat_send_msg);
        updateButton = findViewById(R.id.update_username);

        messages = new ArrayList<>();
        messageKeys = new ArrayList<>();
        adapter = new MessageAdapter(messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        chatReference = FirebaseDatabase.getInstance().getReference().child("Chats");
        messageListener = new MessageListener(this);
        // limitToLast works on the timestamp order, so only the chatDisplay newest messages by
        // timestamp reach messageListener. With a value of 30, a 31st message leaves the oldest
        // one outside the query.
        chatReference.orderByChild("timestamp").limitToLast(chatDisplay).addChildEventListener(messageListener);
        // Every change of the chat is counted against chatLimit
        limitListener = new MessageLimitListener(this);
        // This listener is on the unfiltered node, so it receives the full chat, not just the
        // shown window.
        chatReference.addValueEventListener(limitListener);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of trim, input made only of spaces counts as empty.
                String message = messageInput.getText().toString().trim();
                // An empty message is not sent
                if (message.isEmpty())
                    return;
                analyticsBundle.putString("Chat_send_btn_click", "Chat_send_btn_click");
                analytics.logEvent("Chat_send_btn_click", analyticsBundle);

                HashMap<String, Object> chat = new HashMap<>();
                chat.put("message", message);
                chat.put("username", username);
                chat.put("userid", userId);
                // The sender's device clock sets this value, so the order of messages follows each
                // sender's clock.
                chat.put("timestamp", System.currentTimeMillis());
                // push() makes a new unique child key. The write is not awaited, so the input
                // clears before the server answers.
                chatReference.push().setValue(chat);
                messageInput.setText("");
            }
        });
        updateButton.setOnClickListener(new UpdateClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Both listeners are detached before super.onDestroy, so no database callback reaches the
        // destroyed activity.
        chatReference.removeEventListener(messageListener);
        chatReference.removeEventListener(limitListener);
        super.onDestroy();
    }

    /**
     * Rename button: asks the new username in a dialog.
     */
    public static class UpdateClickListener implements View.OnClickListener {
        /**
         * The dialog listeners reach the activity's fields through this reference.
         */
        public final Chat_Activity_HomeScreen screen;

        public UpdateClickListener(Chat_Activity_HomeScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            screen.analyticsBundle.putString("Update_btn_click", "Update_btn_click");
            screen.analytics.logEvent("Update_btn_click", screen.analyticsBundle);

            EditText nameInput = new EditText(screen);
            nameInput.setHint("Enter Username");
            // The field is prefilled with the current name, or left empty when that name is null.
            nameInput.setText(screen.username);
            AlertDialog.Builder builder = new AlertDialog.Builder(screen);
            builder.setTitle("Update Username");
            builder.setView(nameInput);
            builder.setPositiveButton("Update", new UpdateConfirmListener(this, nameInput));
            builder.setNegativeButton("Cancel", new UpdateDialogCancelListener(this));
            builder.show();
        }

        /**
         * Update button of the dialog: saves the typed name on the user's profile and sends later
         * messages under it. An empty name changes nothing.
         */
        public static final class UpdateConfirmListener implements DialogInterface.OnClickListener {
            public final UpdateClickListener clickListener;
            public final EditText nameInput;

            public UpdateConfirmListener(UpdateClickListener clickListener, EditText nameInput) {
                this.clickListener = clickListener;
                this.nameInput = nameInput;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = nameInput.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(clickListener.screen, "Enter Username", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The name is changed locally before the profile call and whatever its result.
                // Later messages carry it even when no user is signed in.
                clickListener.screen.username = name;
                FirebaseUser user = clickListener.screen.firebaseAuth.getCurrentUser();
                if (user != null) {
                    UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(name).build();
                    // The success listener gets this confirm listener, and through it the screen.
                    user.updateProfile(profileUpdates).addOnSuccessListener(new UsernameUpdateSuccessListener(this));
                }
            }
        }
    }
}
