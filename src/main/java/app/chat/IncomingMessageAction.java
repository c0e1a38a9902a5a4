/*
 * Handles one incoming XMPP message on behalf of a ChatRepository, and does nothing if the message
 * is null. It reads the own JID from preferences and adds it to the anonymous-identity list. It
 * then builds a ChatMessage and fills in system-message details. Next it applies any read-receipt
 * extension to the chat's conversation markers. Finally it passes the message to processMessages
 * if a conversation exists for its rosterJid. Order matters here: the own JID and the identity
 * list are used by the mapper, by the read-time field choice and by the incoming/outgoing marker
 * choice.
 */
package app.chat;

import java.util.Collections;
import java.util.List;

import app.prefs.PreferenceHelper;
import app.chat.util.ChatUtilsKt;
import app.roster.dao.RosterDao;
import app.chat.entity.ContactAnonymousEntity;
import app.roster.Affiliation;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.mapper.MessageMapper;
import app.xmpp.extension.ReadReceiptExtension;
import app.xmpp.extension.SystemMessage;
import xmpp.stanza.parse.IncomingMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class IncomingMessageAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChatRepository owner;
    public final IncomingMessage message;
    public final String chatJid;
    public final boolean groupChat;

    @Override
    public Unit invoke() {
        String phoneHash;

        IncomingMessage message = this.message;
        if (message != null) {
            // Own JID as stored in the preferences
            PreferenceHelper preferenceHelper = this.owner.preferences;
            // t is always the String class, so the first branch is the one taken. phoneHash
            // therefore ends up as the stored string, or null when the "JID_key" entry is absent.
            KClass t = Reflection.getOrCreateKotlinClass(String.class);
            if (Intrinsics.areEqual(t, Reflection.getOrCreateKotlinClass(String.class))) {
                phoneHash = preferenceHelper.store.sharedPreferences.getString("JID_key", (String) null);
            } else {
                Object value;
                if (Intrinsics.areEqual(t, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                    value = preferenceHelper.store.sharedPreferences.getInt("JID_key", -1);
                } else if (Intrinsics.areEqual(t, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                    value = preferenceHelper.store.sharedPreferences.getBoolean("JID_key", false);
                } else if (Intrinsics.areEqual(t, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                    value = preferenceHelper.store.sharedPreferences.getFloat("JID_key", -1.0F);
                } else {
                    if (!Intrinsics.areEqual(t, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                        throw new UnsupportedOperationException("Not yet implemented");
                    }

                    value = preferenceHelper.store.sharedPreferences.getLong("JID_key", -1L);
                }
                phoneHash = (String) value;
            }

            // The own JID is appended to the returned list. From then on, buildMessage and the
            // contains check below treat own and anonymous identities alike.
            List<String> anon = this.owner.userRepository.getAnonymousMyList();
            if (phoneHash != null) {
                anon.add(phoneHash);
            }

            // This is the sender as resolved from the raw stanza. The receipt handling below may
            // replace it with the sender of the stored message that has the same server id.
            String jid = ChatUtilsKt.resolveSenderJid(message);

            ChatMessage chatMessage = MessageMapper.buildMessage(message, false, this.chatJid, anon);

            String from = null;

            // Messages from this fixed sender address are treated as system messages. Their
            // "system" extension is serialized to XML into chatMessage.system, which is set to
            // null when the extension is missing.
            if (Intrinsics.areEqual(chatMessage.senderJid, "0@chat.service.example")) {
                SystemMessage submessage = (SystemMessage) message.getExtension("system", "jabber:client");

                if (submessage != null) {
                    from = submessage.toXML("jabber:client").toString();
                }

                chatMessage.system = from;

                // A system message whose jid is the own JID is stored as already read.
                if (submessage != null && Intrinsics.areEqual(submessage.jid, phoneHash)) {
                    chatMessage.isRead = true;
                }
            }

            // The read id (value) and count must be decimal longs. Any other text makes Long.parseLong throw
            // NumberFormatException, which aborts the whole action. A null id stores null.
            ReadReceiptExtension readExtension = (ReadReceiptExtension) message.getExtension("read", "urn:xmpp:receipts");
            if (readExtension != null) {
                GroupInfo item;
                ChatRepository.log.j(new StringBuilder("Update unread count: ").append(this.chatJid).append(" ").append(readExtension.count).toString());
                GroupInfo conversation = this.owner.rosterDao.findMessage(this.chatJid);
                if (conversation != null) {
                    // The read value goes to updatedAt when the sender is outside the
                    // own/anonymous list, and to createdAt otherwise. For example, value "42" from
                    // a regular peer sets updatedAt to 42.
                    if (!anon.contains(jid)) {
                        String count333 = readExtension.value;
                        conversation.updatedAt = count333 != null ? Long.valueOf(Long.parseLong(count333)) : null;
                    } else {
                        String count333 = readExtension.value;
                        conversation.createdAt = count333 != null ? Long.valueOf(Long.parseLong(count333)) : null;
                    }
                    this.owner.rosterDao.update(conversation);
                    // Looks up a stored message by the incoming message's serverId. If one is
                    // found, its sender (or "" when that is null) becomes jid for the marker
                    // choice below.
                    ChatMessage serverIdMessage = this.owner.messageDao.getById(chatMessage.serverId);
                    if (serverIdMessage != null) {
                        jid = serverIdMessage.senderJid;
                        if (jid == null) {
                            jid = "";
                        }
                    }
                    ContactAnonymousEntity contact = this.owner.userRepository.anonymousDao.findConversation(jid);
                    // If the sender is neither the own JID nor an active anonymous contact, the
                    // read value goes to markReadUpTo. Otherwise it goes to updateOwner. A missing
                    // anonymous record counts as inactive.
                    if (!Intrinsics.areEqual(jid, phoneHash) && (contact == null || !contact.active)) {
                        item = conversation;
                        StringBuilder stringBuilder = new StringBuilder("updateInputUnreads ").append(item.jid).append(" ");
                        String count3 = readExtension.count;
                        // count is parsed only for this log line, yet an unparseable count still
                        // aborts the action here.
                        ChatRepository.log.j(stringBuilder.append(count3 != null ? Long.valueOf(Long.parseLong(count3)) : null).toString());
                        RosterDao conversations3 = this.owner.chatDao;
                        String lastSeen = item.jid;
                        String messageId = readExtension.value;
                        conversations3.markReadUpTo(lastSeen, messageId != null ? Long.valueOf(Long.parseLong(messageId)) : null);
                    } else {
                        item = conversation;
                        StringBuilder stringBuilder = new StringBuilder("updateOutputUnreads ").append(item.jid).append(" ");
                        String count2 = readExtension.count;
                        ChatRepository.log.j(stringBuilder.append(count2 != null ? Long.valueOf(Long.parseLong(count2)) : null).toString());
                        RosterDao panels = this.owner.chatDao;
                        String conversations2 = item.jid;
                        String lastSeen = readExtension.value;
                        panels.updateOwner(conversations2, lastSeen != null ? Long.valueOf(Long.parseLong(lastSeen)) : null);
                    }
                }
            }
            // This looks up the message's own rosterJid, which can differ from the chatJid used
            // for the receipt. When no conversation matches, the message is not processed at all.
            GroupInfo conversation2 = this.owner.rosterDao.findMessage(chatMessage.rosterJid);
            if (conversation2 != null) {
                // In any conversation that is not DIRECT, a member with NONE or VISITOR
                // affiliation has the message stored as read.
                if (conversation2.rosterType != GroupType.DIRECT) {
                    Affiliation affiliation = conversation2.affiliation;
                    if (affiliation == Affiliation.NONE || affiliation == Affiliation.VISITOR) {
                        chatMessage.isRead = true;
                    }
                }
                // singletonList is immutable, so processMessages cannot add to or remove from this
                // one-element list.
                List<ChatMessage> items = Collections.singletonList(chatMessage);

                ChatRepository.processMessages(this.owner, this.chatJid, items, this.groupChat, false, false, 24);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Captures everything invoke() needs, so the action can run later, for example on another
     * thread. The message may be null, in which case invoke() does nothing.
     */
    public IncomingMessageAction(ChatRepository chatRepository, IncomingMessage incomingMessage, String chatJid, boolean groupChat) {
        super(0);
        this.owner = chatRepository;

        this.message = incomingMessage;
        this.chatJid = chatJid;
        this.groupChat = groupChat;
    }
}
