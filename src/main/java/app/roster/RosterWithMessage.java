/*
 * Pairs a roster with its message lists; the first entry of lastMessages is treated as the current
 * last message.
 */
package app.roster;

import java.util.ArrayList;
import java.util.List;

public class RosterWithMessage {
    public GroupInfo item;

    public List<ChatMessage> lastMessages;

    public List<ChatMessage> messageHistory;

    public ChatMessage getFirstMessage() {
        return this.lastMessages == null || this.lastMessages.isEmpty() ? null : this.lastMessages.get(0);
    }

    /**
     * Creates the list if needed, then adds or overwrites index 0, leaving any later entries
     * untouched.
     */
    public void setLastMessage(ChatMessage message) {
        if (this.lastMessages == null) {
            this.lastMessages = new ArrayList<>();
        }
        if (this.lastMessages.isEmpty()) {
            this.lastMessages.add(message);
        } else {
            this.lastMessages.set(0, message);
        }
    }

    public String toString() {
        return "RosterWithMessage{item=" + this.item + ", lastMessages=" + this.lastMessages + '}';
    }
}
