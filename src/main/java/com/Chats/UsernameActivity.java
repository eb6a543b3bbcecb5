/*
 * Asks for the chat username and saves it as the display name on the Firebase user's profile. On
 * opening, the screen starts an anonymous sign-in if nobody is signed in, but it does not wait for
 * the result. On save, a non-empty trimmed name shows the progress bar and becomes a profile
 * update task. Without a user it becomes an already-failed task instead, and UsernameSaveListener,
 * which gets the name, handles both outcomes.
 */
package com.Chats;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

import app.chat.ui.UsernameSaveListener;
import bravetec.pro.mlskintools.R;

/**
 * Asks the chat username before the first visit to the chat. The user is signed in anonymously
 * when the screen opens, and the typed name is saved on that user's profile.
 */
public class UsernameActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public Bundle analyticsBundle;
    public FirebaseAuth firebaseAuth;
    public ProgressBar progressView;
    public EditText usernameInput;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_username);

        // for fire base event
        analytics = FirebaseAnalytics.getInstance(this);
        analyticsBundle = new Bundle();
        analyticsBundle.putString("Username_Activity_IN", "Username_Activity_IN");
        analytics.logEvent("Username_Activity_IN", analyticsBundle);

        firebaseAuth = FirebaseAuth.getInstance();
        // The sign-in task is not awaited, so getCurrentUser can still return null if Save is
        // tapped before it finishes.
        if (firebaseAuth.getCurrentUser() == null)
            firebaseAuth.signInAnonymously();

        usernameInput = findViewById(R.id.username_input);
        saveButton = findViewById(R.id.username_save);
        progressView = findViewById(R.id.username_progress);
        // The progress bar stays hidden until a save starts.
        progressView.setVisibility(View.GONE);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = usernameInput.getText().toString().trim();
                // An empty name shows an error on the field and starts no task.
                if (name.isEmpty()) {
                    usernameInput.setError("Enter Username");
                    return;
                }
                analyticsBundle.putString("Username_save_btn_click", "Username_save_btn_click");
                analytics.logEvent("Username_save_btn_click", analyticsBundle);
                progressView.setVisibility(View.VISIBLE);

                FirebaseUser user = firebaseAuth.getCurrentUser();
                Task<Void> saveTask;
                // With nobody signed in the save fails, and UsernameSaveListener signs in first
                if (user != null) {
                    UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder().setDisplayName(name).build();
                    saveTask = user.updateProfile(profileUpdates);
                } else {
                    // Tasks.forException gives an already-failed task, so both branches reach the
                    // same completion listener.
                    saveTask = Tasks.forException(new FirebaseException("No user is signed in"));
                }
                // Passing the activity ties the listener to its lifecycle: Play services removes
                // it when the activity stops.
                saveTask.addOnCompleteListener(UsernameActivity.this, new UsernameSaveListener(UsernameActivity.this, name));
            }
        });
    }
}
