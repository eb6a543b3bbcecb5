package app.chat.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import b.i.b.d.d.m.j.h_2;
import b.i.b.d.g.f.bl;
import b.i.b.d.g.f.wk;
import b.i.b.d.g.f.zj;
import b.i.b.d.g.f.zk;
import b.i.b.d.j.h0;
import b.i.b.d.j.i0;
import b.i.b.d.j.k;
import b.i.b.d.j.w;
import b.i.d.q.b0.e0;
import b.i.d.q.b0.j0;
import b.i.d.q.o;
import b.i.d.q.p0;

import com.Chats.Chat_Activity_HomeScreen;
import com.Chats.UsernameActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

import bravetec.pro.mlskintools.Activity.SubSkinHorizontalActivity;

/**
 * Handles the result of saving the username. On success it opens the chat home with the name; on
 * failure it may first sign in before doing so.
 */
public class UsernameSaveListener implements OnCompleteListener<Void> {
    public final UsernameActivity activity;
    public final String name;

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        if (task.q()) {
            activity.analyticsBundle.putString("Profile_completed", "Profile_completed");
            activity.analytics.logEvent("Profile_completed", activity.analyticsBundle);
            activity.progressView.setVisibility(View.GONE);
            Intent intent = new Intent(activity, Chat_Activity_HomeScreen.class);
            intent.putExtra("name", this.name);
            activity.startActivity(intent);
            // Finishing keeps the username screen off the back stack, so Back does not return to
            // it.
            activity.finish();
            Toast.makeText(activity, "Welcome!!", Toast.LENGTH_SHORT).show();
        } else {
            // If the save fails while a user is already signed in, nothing further happens: no
            // navigation, no message, and the progress view stays visible.
            FirebaseAuth firebase = activity.firebaseAuth;
            o anonuser = firebase.f;
            // Signs in anonymously only when no user is signed in
            if (anonuser == null) {
                Task completionTask;
                if (anonuser == null || !anonuser.d0()) {
                    bl mSecureTokenClient = firebase.e;
                    b.i.d.i_2 mAuthProvider = firebase.a_4;
                    p0 authCallback = new p0(firebase);
                    String mApiKey = firebase.i;
                    zk gClass = new zj(mApiKey);
                    gClass.f(mAuthProvider);
                    gClass.d(authCallback);
                    completionTask = mSecureTokenClient.a(gClass);
                } else {
                    anonuser = firebase.f;
                    ((j0) anonuser).y = false;
                    completionTask = wk.e(new e0((j0) anonuser));
                }
                OnCompleteListener signInListener = new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        Log.d("TAG", "Auth : " + task.q());
                        // A failed sign-in sends the user to SubSkinHorizontalActivity. Success
                        // passes the same "name" extra as the direct path.
                        if (!task.q()) {
                            Toast.makeText(activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, SubSkinHorizontalActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                            // finish() only schedules teardown, so the activity's analytics fields
                            // are still usable after it.
                            activity.analyticsBundle.putString("Authentication_Failed", "Authentication_Failed");
                            activity.analytics.logEvent("Authentication_Failed", activity.analyticsBundle);
                        } else {
                            Intent intent = new Intent(activity, Chat_Activity_HomeScreen.class);
                            intent.putExtra("name", name);
                            activity.startActivity(intent);
                            activity.finish();
                            activity.analyticsBundle.putString("Authentication_success", "Authentication_success");
                            activity.analytics.logEvent("Authentication_success", activity.analyticsBundle);
                            Toast.makeText(activity, "Welcome!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                i0 signInTask = (i0) completionTask;
                w completionListener = new w<>(k.a, signInListener);
                signInTask.b_4.a(completionListener);
                // Ties the listener to the activity's stop callback
                h_2 lifecycleFragment = LifecycleCallback.b(new b.i.b.d.d.m.j.g_2(activity));
                h0 stopCallback = lifecycleFragment.c("TaskOnStopCallback", h0.class);
                // Reuses the callback already registered under "TaskOnStopCallback" for this
                // activity and creates one only when none exists.
                if (stopCallback == null) {
                    stopCallback = new h0(lifecycleFragment);
                }
                // The listener is held weakly so the callback does not keep it alive, and the
                // list's lock serialises concurrent adds.
                synchronized (stopCallback.q) {
                    stopCallback.q.add(new WeakReference(completionListener));
                }
                signInTask.x();
            }
        }
    }

    public UsernameSaveListener(UsernameActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }
}
