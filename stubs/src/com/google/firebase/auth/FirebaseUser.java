// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseUser (not served): an anonymous user whose profile updates are kept.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid;
    private String displayName;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    @Nullable
    public synchronized String getDisplayName() {
        return displayName;
    }

    public boolean isAnonymous() {
        return true;
    }

    @NonNull
    public synchronized Task<Void> updateProfile(@NonNull UserProfileChangeRequest request) {
        if (request.displayNameSet) {
            displayName = request.getDisplayName();
        }
        // Completes at once and changes only this object, whereas Firebase Auth's task finishes
        // after the server takes the change.
        return Tasks.forResult(null);
    }
}
