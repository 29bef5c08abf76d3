/*
 * Data holder for one issue's conversation: a list of messages, each with an id, type, content,
 * rating and time.
 */
package app.feedback.sdk.service.model;

import java.util.List;

/** The conversation of one issue. */
public class ChatHistory {
    public List<ChatMessage> messages;

    public static class ChatMessage {
        public int id;
        public String type;
        public String content;
        public int rating;
        public String time;
    }
}
