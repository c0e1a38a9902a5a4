/*
 * Handles MessageStatisticsQuery stanzas by syncing the nearby roster with the server's statistics
 * for the nearby chat jid. It finds that jid's item and works out a read-up-to id from the first
 * unread id or the last id. When the unread count or that id changed, it writes both into the
 * nearby roster's GroupInfo through rosterDao. It then calls ConnectionListener.updateRosterChat
 * when the local first message id disagrees with the server's ids.
 */
package app.xmpp.presence;

import java.util.Iterator;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.RosterWithMessage;
import app.chat.ChatRepository;
import app.statistics.MessageStatisticsItem;
import app.statistics.MessageStatisticsQuery;
import kotlin.jvm.internal.Intrinsics;

public final class NearbyPacketListener implements StanzaListener {
    public final ConnectionListener activity;

    public NearbyPacketListener(ConnectionListener connectionListener) {
        this.activity = connectionListener;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        if (stanza instanceof MessageStatisticsQuery) {
            ChatRepository chatRepository = this.activity.rosterRepository;
            MessageStatisticsQuery messageStatisticsQuery = (MessageStatisticsQuery) stanza;
            Iterator<MessageStatisticsItem> iterator = messageStatisticsQuery.statistics.iterator();
            Number number;
            MessageStatisticsItem found;
            Integer num;
            // Linear search for the nearby jid's statistics item. found ends as null when no item
            // matches, and num and number are null whenever the loop exits.
            do {
                boolean hasNext = iterator.hasNext();
                num = null;
                number = null;
                if (!hasNext) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(found.jid, "near.chat.messenger.example"));
            MessageStatisticsItem messageStatisticsItem = found;
            boolean unseenUpdated = false;
            if (messageStatisticsItem != null) {
                num = messageStatisticsItem.unreadCount;
                RosterWithMessage nearbyRoster = chatRepository.checkNearbyRoster();
                Long maxId = messageStatisticsItem.firstUnreadId;
                long defaultId = 0L;
                Long readId;
                // The read-up-to id is one below a positive first unread id, otherwise the
                // server's last id. For example, firstUnreadId 50 gives 49, and firstUnreadId null
                // with lastId 30 gives 30.
                if (maxId != null && maxId > 0L) {
                    readId = maxId - 1L;
                } else {
                    readId = messageStatisticsItem.lastId;
                }
                if (readId != null && readId > 0L) {
                    ChatMessage firstMessage = nearbyRoster.getFirstMessage();
                    if (firstMessage != null) {
                        number = firstMessage.id;
                    }
                    // A refresh is wanted when the local first message id differs from a positive
                    // firstUnreadId, or else from readId, with 0 used when there is no local
                    // message. For example, local first id 30, firstUnreadId null and lastId 30
                    // give no refresh.
                    if (!Intrinsics.areEqual(number, maxId) && maxId != null && maxId > 0L) {
                        unseenUpdated = true;
                    } else {
                        unseenUpdated = false;
                    }
                    if (!unseenUpdated) {
                        ChatMessage firstMessage2 = nearbyRoster.getFirstMessage();
                        long firstId = firstMessage2 != null ? firstMessage2.id : defaultId;
                        if (readId.longValue() != firstId) {
                            unseenUpdated = true;
                        } else {
                            unseenUpdated = false;
                        }
                    }
                } else {
                    unseenUpdated = false;
                }
                int sortOrder = nearbyRoster.item.sortOrder;
                // The database is written only when the count or the read-up-to id changed. A null
                // count leaves sortOrder as it is but still stores readId as createdAt.
                if (num == null || sortOrder != num.intValue() || !Intrinsics.areEqual(nearbyRoster.item.createdAt, readId)) {
                    if (num != null) {
                        GroupInfo groupInfo = nearbyRoster.item;
                        groupInfo.sortOrder = num;
                    }
                    GroupInfo groupInfo2 = nearbyRoster.item;
                    groupInfo2.createdAt = readId;
                    chatRepository.rosterDao.update(groupInfo2);
                }
                // number now mirrors num, so the non-null check below also ensures num is non-null
                // before it is unboxed.
                number = num;
            }
            if (Boolean.valueOf(unseenUpdated) && number != null) {
                ConnectionListener connectionListener = this.activity;
                GroupInfo groupInfo3 = connectionListener.rosterRepository.checkNearbyRoster().item;
                // A count of 0 or 1 is passed on as 1, and larger counts pass through unchanged.
                ConnectionListener.updateRosterChat(connectionListener, groupInfo3, num.intValue() > 1 ? num.intValue() : 1, null, null, false, 28);
            }
        }
    }
}
