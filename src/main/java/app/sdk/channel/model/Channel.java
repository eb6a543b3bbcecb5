package app.sdk.channel.model;

/**
 * The channel an influence came through: an in-app message or a notification.
 */
public enum Channel {
    /**
     * Declaration order fixes ordinal() and the order of values(): IAM is 0, NOTIFICATION is 1.
     */
    IAM,
    NOTIFICATION
}
