package app.roster.dao;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.chat.model.message.ChatMessageItem;
import app.roster.ChatMessage;

import java.util.List;

public abstract class RosterDao {

    public abstract Long insert(ChatMessage message);

    public abstract void save(ChatMessage message);

    /**
     * Folds an incoming copy into the stored message with the same serverId. Flags only move from
     * false to true, while isPackage follows the incoming value either way.
     */
    public void mergeMessage(ChatMessage chatMessage, Boolean createNew) {
        if (chatMessage == null) {
            return;
        }
        try {
            ChatMessage mana = getById(chatMessage.serverId);
            if (mana != null) {
                ChatMessage newMana = new ChatMessage(mana);
                // Body and subject are replaced only by a modified message that has a body; a
                // modified message with a null body leaves both as stored.
                if (chatMessage.isModified && chatMessage.body != null) {
                    newMana.body = chatMessage.body;
                    newMana.subject = chatMessage.subject;
                }
                if (!mana.isRead && chatMessage.isRead) {
                    newMana.isRead = chatMessage.isRead;
                }
                if (!mana.isModified && chatMessage.isModified) {
                    newMana.isModified = chatMessage.isModified;
                }
                if (!mana.isAbused && chatMessage.isAbused) {
                    newMana.isAbused = chatMessage.isAbused;
                }
                if (!mana.isRemoved && chatMessage.isRemoved) {
                    newMana.isRemoved = chatMessage.isRemoved;
                }
                if (!mana.isSend && chatMessage.isSend) {
                    newMana.isSend = chatMessage.isSend;
                }
                if (mana.isPackage != chatMessage.isPackage) {
                    newMana.isPackage = chatMessage.isPackage;
                }
                // save runs only when the merge changed something, as judged by
                // ChatMessage.equals.
                if (!newMana.equals(mana)) {
                    save(newMana);
                }
            } else {
                // With no stored row, a message is inserted only when createNew is true and
                // rosterJid is set.
                if (createNew && chatMessage.rosterJid != null) {
                    insert(chatMessage);
                }
            }
        } catch (Exception e) {
            Log.e("MessageDao", chatMessage.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unlike mergeMessage, this mutates the passed messages, saves every one even without a stored
     * row, has no rosterJid check and lets exceptions propagate.
     */
    public void mergeMessages(List<ChatMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            for (ChatMessage message : messages) {
                if (message == null) {
                    continue;
                }
                ChatMessage mana = getById(message.serverId);
                if (mana != null) {
                    // A flag that is true on either side stays true: stored isRead true with
                    // incoming false is saved as true. Body and isPackage always come from the
                    // incoming message.
                    if (!message.isRead) {
                        message.isRead = mana.isRead;
                    }
                    if (!message.isRemoved) {
                        message.isRemoved = mana.isRemoved;
                    }
                    if (!message.isModified) {
                        message.isModified = mana.isModified;
                    }
                    if (!message.isAbused) {
                        message.isAbused = mana.isAbused;
                    }
                    if (!message.isSend) {
                        message.isSend = mana.isSend;
                    }
                }
                save(message);
            }
        }
    }

    public abstract List<ChatMessage> getAll();

    public abstract int countByJid(String rosterJid);

    public abstract ChatMessage getById(Long mid);

    public abstract ChatMessage getByStanzaId(String mid);

    public abstract List<ChatMessage> getByJid(String jid);

    public abstract Integer getStatus(String serverId, Long th);

    public abstract ChatMessageItem getChatByJid(String jid);

    public abstract Long getLastId();

    public abstract long insertMessage(String rosterJid, String iid, String body);

    public abstract List<ChatMessageItem> getPage(String aff, Integer limit, Integer offset, Long lfq);

    public abstract LiveData<Integer> observeCount(String jid, String mime);

    public abstract Boolean hasUnread(String rosterJid);

    public abstract void deleteByJid(String rosterJid);

    public abstract void deleteByStanzaId(String serverId);

    public abstract void deleteHistory(String rosterJid);

    public abstract void markRead(Long messageId, Boolean isRead);

    public abstract void markReadUpTo(String jid, Long lastMessageId);

    public abstract void updateStanzaId(Long messageId, String serverId);

    public abstract void updateOwner(String jid, Long owner);

    public abstract void updateStatus(Long messageId, Boolean isSend, String serverId);

    public abstract void updateReplyId(Long threadId, Long stanzaId);

    public abstract void markDeleted(Long messageId, Boolean isRemoved);

    public abstract Boolean isFlagged(String id);

    public abstract Boolean checkById(Long messageId);

    public abstract int countUnreadSince(Long lastId);

    public abstract int countExcluding(String jid, Long lastId, List<String> ignoreOwners);
}
