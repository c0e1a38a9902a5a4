package app.roster;

/**
 * No equals override, so instances compare by identity.
 */
public class RosterRef {
    public GroupInfo roster;
    public String label;
    /** The stored roster row and its latest messages, as RosterDao.findRef reads them. */
    public GroupInfo entry;
    public java.util.List<ChatMessage> messages;

    public ChatMessage latestMessage() {
        return messages == null || messages.isEmpty() ? null : messages.get(0);
    }
}
