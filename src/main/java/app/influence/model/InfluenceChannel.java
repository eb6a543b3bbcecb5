/*
 * Pairs an influence id with the channel it belongs to; both fields are final and marked non-null.
 */
package app.influence.model;

import androidx.annotation.NonNull;

import app.sdk.channel.model.Channel;

public class InfluenceChannel {
    public final String influenceId;
    public final Channel channel;

    public InfluenceChannel(@NonNull String influenceId, @NonNull Channel channel) {
        this.influenceId = influenceId;
        this.channel = channel;
    }
}
