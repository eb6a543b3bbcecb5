/*
 * Holds one chat entry as public mutable fields: the text, a type string that picks the side it is
 * drawn on, the sender name and a millisecond timestamp.
 */
package app.chat.ui;

public class ChatMessage {
    public String message;
    public String type;
    public String username;
    public long timestamp;

    public ChatMessage(String message, String type, String username, long timestamp) {
        this.message = message;
        this.type = type;
        this.username = username;
        this.timestamp = timestamp;
    }
}
