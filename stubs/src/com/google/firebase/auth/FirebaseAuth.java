// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth (not served): anonymous sign-in only, kept in memory.
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseAuth {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static FirebaseAuth instance;
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in as a new anonymous user with a generated id, or keeps the anonymous user already signed in. */
    @NonNull
    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 28; i++) {
                uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
            }
            currentUser = new FirebaseUser(uid.toString());
        }
        final FirebaseUser user = currentUser;
        // The returned task is already complete, unlike Firebase Auth, whose sign-in task finishes
        // only after a round trip to the server.
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
