/*
 * Function0 task that turns a cached batch of IncomingMessage stanzas for one roster jid into
 * ChatMessage rows and stores them. Each message is built with MessageMapper, then its package and
 * read state are set against the roster's stored marks. The batch then replaces the stored rows in
 * its server-id range through ChatRepository, and the roster chat may be refreshed. Afterwards the
 * task clears the chat's flag when action is 1. When both the connected and closed flags are set,
 * it posts a ConnectionStateEvent and resets the connection flags.
 */
package app.xmpp.presence;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.roster.Affiliation;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterWithMessage;
import app.roster.mapper.MessageMapper;
import app.event.ConnectionStateEvent;
import app.chat.ChatRepository;
import app.chat.JidComparator;
import t.a.a.b.b.m1.RosterEntryCache;
import app.xmpp.extension.SystemMessage;
import xmpp.stanza.parse.IncomingMessage;
import app.prefs.PreferenceHelper;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class RosterLoadTask extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Request code. A null value is read as 1 when arg is derived, and only the value 1 triggers
     * the flag clearing near the end.
     */
    public final Integer action;
    public final ConnectionListener activity;
    public final String key;
    public final RosterEntryCache messages;
    public final String rosterJid;
    public final String subject;

    public RosterLoadTask(RosterEntryCache rosterEntryCache, ConnectionListener connectionListener, String str, String str2, String str3, Integer num) {
        super(0);
        this.messages = rosterEntryCache;
        this.activity = connectionListener;
        this.rosterJid = str;
        this.subject = str2;
        this.key = str3;
        this.action = num;
    }

    @Override
    public Unit invoke() {
        // The cache's items are copied into a new list, so the work below iterates a snapshot
        // rather than the cache's own list.
        List<IncomingMessage> arrayList = new ArrayList<>();
        List<IncomingMessage> list = this.messages.items;
        arrayList.addAll(list);
        ConnectionListener ownerListener = this.activity;
        PreferenceHelper preferenceHelper = ownerListener.preferences;
        String ownJid = ownerListener.getOwnJid();
        // typed preference read; only the String branch applies to this key
        KClass kClass = Reflection.getOrCreateKotlinClass(String.class);
        String string;
        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
            // JID_key is read with the user's own jid as the default. A non-null result is
            // appended to the anonymous jid list handed to MessageMapper.buildMessage.
            string = preferenceHelper.store.preferences.getString("JID_key", !(ownJid instanceof String) ? null : ownJid);
        } else {
            Object value;
            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(int.class))) {
                SharedPreferences sharedPreferences = preferenceHelper.store.preferences;
                Integer integer = (Integer) (Object) (!((Object) ownJid instanceof Integer) ? null : ownJid);
                value = sharedPreferences.getInt("JID_key", integer != null ? integer.intValue() : -1);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(boolean.class))) {
                SharedPreferences sharedPreferences = preferenceHelper.store.preferences;
                Boolean bool = (Boolean) (Object) (!((Object) ownJid instanceof Boolean) ? null : ownJid);
                value = sharedPreferences.getBoolean("JID_key", bool != null ? bool.booleanValue() : false);
            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(float.class))) {
                SharedPreferences sharedPreferences = preferenceHelper.store.preferences;
                Float floatValue = (Float) (Object) (!((Object) ownJid instanceof Float) ? null : ownJid);
                value = sharedPreferences.getFloat("JID_key", floatValue != null ? floatValue.floatValue() : -1.0F);
            } else {
                if (!Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(long.class))) {
                    throw new UnsupportedOperationException("Not yet implemented");
                }
                SharedPreferences sharedPreferences = preferenceHelper.store.preferences;
                Long longValue = (Long) (Object) (!((Object) ownJid instanceof Long) ? null : ownJid);
                value = sharedPreferences.getLong("JID_key", longValue != null ? longValue.longValue() : -1L);
            }
            string = (String) value;
        }
        // The list from getAnonymousMyList is appended to directly, so it must be mutable; adding
        // to an immutable list throws UnsupportedOperationException.
        List<String> arrayList2 = this.activity.contactStore.getAnonymousMyList();
        if (string != null) {
            arrayList2.add(string);
        }
        List<ChatMessage> arrayList3 = new ArrayList<>(arrayList.size());
        for (IncomingMessage message : arrayList) {
            ChatMessage buildMessage = MessageMapper.buildMessage(message, true, this.rosterJid, arrayList2);
            // Messages from this service sender jid get their system extension, when present,
            // serialized as XML into the system field.
            if (Intrinsics.areEqual(buildMessage.senderJid, "0@chat.service.example")) {
                SystemMessage systemMessage = (SystemMessage) message.getExtension("system", "jabber:client");
                if (systemMessage != null) {
                    buildMessage.system = systemMessage.toXML("jabber:client").toString();
                }
            }
            arrayList3.add(buildMessage);
        }
        // The jid's entries are dropped from these three per-roster maps before storing, whether
        // or not a roster exists.
        this.activity.chatCache2.remove(this.rosterJid);
        this.activity.unreadCounts.remove(this.rosterJid);
        this.activity.pendingRequests.remove(this.rosterJid);
        ConnectionListener connectionListener = this.activity;
        String str2 = this.rosterJid;
        String str3 = this.subject;
        String str4 = this.key;
        Integer num = this.action;
        ChatRepository chatRepository = connectionListener.rosterRepository;
        // arg defaults to 1 when action is null.
        int arg = num != null ? num.intValue() : 1;
        // The stored roster's item supplies the read marks, updatedAt for outgoing and createdAt
        // for incoming messages, used below.
        RosterWithMessage roster = chatRepository.rosterDao.findWithMessages(str2);
        ChatMessage firstActive;
        // Without a stored roster, or with an empty batch, nothing is written here and firstActive
        // stays null.
        if (roster != null && !arrayList3.isEmpty()) {
            // sortedWith returns a new list holding the same message objects, so flags set in this
            // loop also show on arrayList3, which keeps its original order.
            List<ChatMessage> sorted = CollectionsKt.sortedWith(arrayList3, new JidComparator<>());
            ChatMessage chatMessage = CollectionsKt.firstOrNull(sorted);
            Iterator<ChatMessage> iterator = sorted.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                ChatMessage chatMessage2 = iterator.next();
                int next = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                boolean z;
                // When subject equals key, every message is a package exactly when arg > 1.
                // Otherwise the first message in sorted order compares equal to itself and is not
                // a package, and the others are compared against its id.
                if (Intrinsics.areEqual(str3, str4)) {
                    if (arg > 1) {
                        z = true;
                    } else {
                        z = false;
                    }
                } else {
                    boolean z2;
                    long j = chatMessage2.id;
                    if (chatMessage == null || j != chatMessage.id) {
                        z2 = true;
                    } else {
                        z2 = false;
                    }
                    z = z2;
                }
                chatMessage2.isPackage = z;
                chatMessage2.rosterJid = str2;
                // From here on the message's id is its server id.
                chatMessage2.id = chatMessage2.serverId;
                if (chatMessage2.senderJid != null) {
                    boolean z3;
                    Number number;
                    // A message counts as read when its server id is at or below the roster's
                    // mark. For example, createdAt 100 makes an incoming message with serverId 100
                    // read and one with 101 unread. A null mark leaves isRead as the mapper set
                    // it.
                    if (chatMessage2.isOutputMessage) {
                        number = roster.item.updatedAt;
                        if (number != null) {
                            if (chatMessage2.serverId > number.longValue()) {
                                z3 = false;
                            } else {
                                z3 = true;
                            }
                            chatMessage2.isRead = z3;
                        }
                    } else {
                        number = roster.item.createdAt;
                        if (number != null) {
                            if (chatMessage2.serverId > number.longValue()) {
                                z3 = false;
                            } else {
                                z3 = true;
                            }
                            chatMessage2.isRead = z3;
                        }
                    }
                }
                GroupInfo item = roster.item;
                // In rosters that are not DIRECT, NONE and VISITOR affiliations mark every message
                // read.
                if ((item != null ? item.rosterType : null) != GroupType.DIRECT) {
                    Affiliation affiliation = item.affiliation;
                    if (affiliation == Affiliation.NONE || affiliation == Affiliation.VISITOR) {
                        chatMessage2.isRead = true;
                    }
                }
                i = next;
            }
            firstActive = null;
            // The stored rows within this batch's server-id range are deleted first, so the batch replaces
            // the rows it covers (an own message stored under its local id among them) and leaves the other pages.
            long first = Long.MAX_VALUE, last = 0;
            // Only messages with a body widen the range. If none has a body, first stays
            // Long.MAX_VALUE and last stays 0.
            for (ChatMessage message : arrayList3) {
                if (message.body != null) {
                    first = Math.min(first, message.serverId);
                    last = Math.max(last, message.serverId);
                }
            }
            chatRepository.messageDao.deleteRange(str2, first, last);
            ChatRepository.processMessages(chatRepository, str2, arrayList3, false, true, false, 20);
        } else {
            firstActive = null;
        }
        // firstActive is the first non-removed message in the batch's original, unsorted order.
        if (!arrayList3.isEmpty()) {
            for (ChatMessage next : arrayList3) {
                if (!next.isRemoved) {
                    firstActive = next;
                    break;
                }
            }
            refresh: {
                if (firstActive != null) {
                    int i2;
                    if (arrayList3.isEmpty()) {
                        i2 = 0;
                    } else {
                        i2 = 0;
                        for (ChatMessage chatMessage3 : arrayList3) {
                            // The count throws instead of silently wrapping past
                            // Integer.MAX_VALUE.
                            if (!chatMessage3.isRemoved && ++i2 < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    // The roster chat is refreshed with 15 and the subject only when no message,
                    // or exactly one message, is non-removed. With two or more, the labelled block
                    // is left early.
                    if (i2 != 1) {
                        break refresh;
                    }
                }
                GroupInfo groupInfo = connectionListener.rosterRepository.getRoster(str2);
                if (groupInfo != null) {
                    ConnectionListener.updateRosterChat(connectionListener, groupInfo, 15, str3, null, false, 24);
                }
            }
        }
        Integer currentAction = this.action;
        // Only action 1 clears the flag, and only when chatDao reports it set. A null answer
        // counts as not flagged.
        if (currentAction != null && currentAction.intValue() == 1) {
            ChatRepository chatRepository2 = this.activity.rosterRepository;
            String jid = this.rosterJid;
            Boolean flagged = chatRepository2.chatDao.isFlagged(jid);
            if (flagged != null ? flagged.booleanValue() : false) {
                ChatRepository chatRepository3 = this.activity.rosterRepository;
                String jid2 = this.rosterJid;
                chatRepository3.messageDao.clearFlag(jid2);
            }
        }
        ConnectionListener.LOGGER.w(ConnectionListener.TAG,
                new StringBuilder("CONNECT>>>>>>>>>>>>>>>>>>>").append(this.rosterJid).append(" ").append(this.activity.connected.get())
                .append(" ").append(this.activity.closed.get()).toString());
        // The event is posted only when both connected and closed are set. Clearing connected,
        // closed and closed2 afterwards means it is not posted again until the flags are set once
        // more.
        if (this.activity.connected.get() && this.activity.closed.get()) {
            n1.c.a.c.b().f(new ConnectionStateEvent(false, 1));
            this.activity.closed.set(false);
            this.activity.connected.set(false);
            this.activity.closed2.set(false);
        }
        return Unit.INSTANCE;
    }
}
