/*
 * Handles the result of saving a username. On success it hides the progress view and opens the
 * chat home screen with the name. On failure it tries an anonymous sign-in, but only when no user
 * is signed in. That sign-in either opens the chat home screen or, if it fails, a fallback screen.
 * Both outcomes log an analytics event, and both finish the current activity.
 */
package app.chat.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.Chats.Chat_Activity_HomeScreen;
import com.Chats.UsernameActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

public class UsernameSaveListener implements OnCompleteListener<Void> {
    public final UsernameActivity activity;
    public final String name;

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.isSuccessful()) {
            activity.analyticsBundle.putString("Profile_completed", "Profile_completed");
            activity.analytics.logEvent("Profile_completed", activity.analyticsBundle);
            activity.progressView.setVisibility(View.GONE);
            Intent intent = new Intent(activity, Chat_Activity_HomeScreen.class);
            // The name is passed on as the "name" extra so that the home screen gets it without
            // reading it back from the store.
            intent.putExtra("name", this.name);
            activity.startActivity(intent);
            // Finishing removes the username screen from the back stack, so pressing back does not
            // return to it.
            activity.finish();
            Toast.makeText(activity, "Welcome!!", Toast.LENGTH_SHORT).show();
        } else {
            FirebaseAuth auth = activity.firebaseAuth;
            FirebaseUser currentUser = auth.getCurrentUser();
            // Signs in anonymously only when no user is signed in
            if (currentUser == null) {
                Task signInTask;
                signInTask = auth.signInAnonymously();
                OnCompleteListener signInListener = new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        Log.d("TAG", "Auth : " + task.isSuccessful());
                        // Failure sends the user to SubSkinHorizontalActivity and closes this
                        // screen; the event is logged after finish, and that works because finish
                        // does not stop the method.
                        if (!task.isSuccessful()) {
                            Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, SubSkinHorizontalActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                            activity.analyticsBundle.putString("Authentication_Failed", "Authentication_Failed");
                            activity.analytics.logEvent("Authentication_Failed", activity.analyticsBundle);
                        } else {
                            Intent intent = new Intent(activity, Chat_Activity_HomeScreen.class);
                            // The anonymous path hands over the same name as the success path, so
                            // the home screen is started the same way in both cases.
                            intent.putExtra("name", name);
                            activity.startActivity(intent);
                            activity.finish();
                            activity.analyticsBundle.putString("Authentication_success", "Authentication_success");
                            activity.analytics.logEvent("Authentication_success", activity.analyticsBundle);
                            Toast.makeText(activity, "Welcome!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // Ties the listener to the activity, so it is dropped when the activity stops
                signInTask.addOnCompleteListener(activity, signInListener);
            }
        }
    }

    public UsernameSaveListener(UsernameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
