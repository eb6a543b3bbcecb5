// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseError (not served).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    /**
     * Only three error codes are defined here; Firebase's DatabaseError has more, such as
     * NETWORK_ERROR and OPERATION_FAILED.
     */
    public static final int DISCONNECTED = -4;
    public static final int PERMISSION_DENIED = -3;
    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @NonNull
    public static DatabaseError fromCode(int code) {
        String message;
        switch (code) {
            case DISCONNECTED:
                message = "The operation had to be aborted due to a network disconnect";
                break;
            case PERMISSION_DENIED:
                message = "Permission denied";
                break;
            case UNAVAILABLE:
                message = "The service is unavailable";
                break;
            default:
                message = "Unknown error code: " + code;
        }
        return new DatabaseError(code, message);
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
