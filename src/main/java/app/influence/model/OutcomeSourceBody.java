package app.influence.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

/**
 * The notification ids and in-app message ids of one outcome source; either may be null.
 */
public final class OutcomeSourceBody {
    /**
     * The arrays are stored as given, so later changes to them show through this object.
     */
    @Nullable
    public JSONArray notificationIds;
    @Nullable
    public JSONArray inAppMessagesIds;

    public OutcomeSourceBody(@Nullable JSONArray notificationIds, @Nullable JSONArray inAppMessagesIds) {
        this.notificationIds = notificationIds;
        this.inAppMessagesIds = inAppMessagesIds;
    }

    @NonNull
    @Override
    public String toString() {
        // A missing array prints as "null".
        return "OutcomeSourceBody{" +
                "notificationIds=" + notificationIds +
                ", inAppMessagesIds=" + inAppMessagesIds +
                '}';
    }
}
