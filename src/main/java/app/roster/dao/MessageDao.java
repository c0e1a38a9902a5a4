package app.roster.dao;

import java.util.List;

import app.chat.model.message.ChatMessageItem;
import app.roster.ChatMessage;

/**
 * The messages queries the chat screen's paged source and the chat list use: the page of a
 * conversation (messages, day separators and the unread marker, as RosterDao.getPage builds it),
 * its size, and the newest message of a roster.
 */
public abstract class MessageDao {

    /** Rows of the whole page list of jid: every message, one separator per local day, the unread marker. */
    public abstract int countAll(String jid);

    /**
     * Rows of the page list with the marker message: since is its serverId, or -1 for the earliest
     * unread incoming message (the marker row counts only when that message is there).
     */
    public abstract Integer countSince(String jid, long since);

    /** One page of the list, newest first; since picks the marker message as in countSince. */
    public abstract List<ChatMessageItem> queryMessages(String jid, Integer limit, Integer offset, Long since);

    /** The newest message of the roster by date, removed ones included; null if it has none. */
    public abstract ChatMessage findLastMessage(String rosterJid);

    /** The stored message with this server id (RosterDao.getById). */
    public abstract ChatMessage getById(Long serverId);

    /** Deletes the stored messages of the roster, so that a loaded history replaces them. */
    public abstract void deleteForRoster(String rosterJid);

    /** Deletes the stored messages of the roster whose server ids lie from first to last, so that a loaded page replaces them. */
    public abstract void deleteRange(String rosterJid, long first, long last);

    /** The messages of jid whose text holds the text, in the order of the chat screen's rows (its search). */
    public abstract List<ChatMessage> searchMessages(String jid, String text);

    /** Marks the replies to and mentions of the user in the roster as seen (replyMe, mentionMe). */
    public abstract void clearFlag(String rosterJid);
}
