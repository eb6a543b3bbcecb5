// Stand-in for Firebase Auth's com.google.firebase.auth.UserProfileChangeRequest (not served).
package com.google.firebase.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserProfileChangeRequest {
    private final String displayName;
    final boolean displayNameSet;

    UserProfileChangeRequest(String displayName, boolean displayNameSet) {
        this.displayName = displayName;
        this.displayNameSet = displayNameSet;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Only a display name can be set here; Firebase's builder also sets a photo URI.
     */
    public static class Builder {
        private String displayName;
        private boolean displayNameSet;

        @NonNull
        public Builder setDisplayName(@Nullable String displayName) {
            this.displayName = displayName;
            this.displayNameSet = true;
            return this;
        }

        @NonNull
        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName, displayNameSet);
        }
    }
}
