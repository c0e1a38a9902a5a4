package app.roster.dao;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.ChatRepository;
import app.chat.entity.ContactUpdateEvent;
import app.roster.AvatarViewState;
import app.roster.ChannelPrivacy;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterProfile;
import app.roster.RosterRef;
import app.roster.RosterSettings;
import app.roster.RosterWithContacts;
import app.roster.RosterWithMessage;
import app.roster.ShareMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Merges incoming GroupInfo rows with stored ones and reports which sync work they call for. Items
 * passed in are changed in place before being written.
 */
public abstract class RosterDao2 {
    public final MultimediaDao updateDao;

    /**
     * Only the getDaoO result is kept; markOffline writes its sync-state rows through it.
     */
    public RosterDao2(AppDatabase db) {
        this.updateDao = db.getDaoO();
        db.getDaoE();
        db.getDaoK();
    }

    public abstract void updateOwner(String uid, String ownerUid);

    public abstract void updateLabel(String uid, String id);

    public abstract String findNameById(String uid);

    public abstract RosterWithMessage findRecordById(String uid);

    public abstract LiveData<RosterWithMessage> observeMessage(String uid);

    public abstract GroupType findChat(String uid);

    public abstract boolean exists(String ownerUid);

    public abstract boolean hasRecords();

    public abstract LiveData<Integer> observeUnreadCount();

    public abstract GroupInfo findMessage(String uid);

    public abstract LiveData<GroupInfo> observeItem(String uid);

    public abstract RosterRef findRef(String uid);

    public abstract int countFor(String type);

    public abstract List<RosterWithContacts> queryLinks(String threadId, Integer limit, Integer offset);

    public abstract void insertAll(GroupInfo... items);

    /**
     * A null item is ignored. An existing row is passed to update without mergeMissing, so nothing
     * is filled from the stored row; a new jid goes through markOffline.
     */
    public void upsert(GroupInfo item) {
        if (item == null) return;

        GroupInfo existing = findMessage(item.jid);
        if (existing != null) {

            update(item);


        } else {

            markOffline(item);

        }
    }

    /**
     * Returns one entry per trigger, not per item, so a target can repeat, even MESSAGE_UNREAD
     * twice for one item. The Boolean flags are unboxed and must not be null; null elements are
     * skipped.
     */
    public List<ChatRepository.SyncTarget> checkChanges(Boolean compareAll, Boolean keepOwn, Boolean checkMessages, GroupInfo... items) {
        ArrayList<ChatRepository.SyncTarget> list = new ArrayList<>();
        if (items.length > 0) {
            for (GroupInfo item : items) {
                if (item != null) {
                    RosterRef ref = findRef(item.jid);
                    if (ref != null) {
                        GroupInfo stored = ref.entry;
                        // Reads as (compareAll and not equal) or content differs or (checkMessages
                        // and no cached latest message). The second clause stops an unconfirmed
                        // item that carries a displayName from replacing a confirmed stored row.
                        if ((compareAll && !item.equals(stored) || !item.sameContent(stored) || checkMessages && ref.latestMessage() == null)
                                && (item.displayName == null || !stored.confirmed || item.confirmed)) {
                            Long storedId = stored.lastMessageId;
                            // A missing id is taken from the stored row so the checks below and
                            // the later write keep it.
                            if (storedId != null && item.lastMessageId == null) {
                                item.lastMessageId = storedId;
                            }
                            Long itemId = item.lastMessageId;
                            if (itemId != null && stored.lastMessageId != null) {
                                try {
                                    Long mine = itemId;
                                    Long theirs = stored.lastMessageId != null ? stored.lastMessageId : 0L;
                                    // Same non-zero id and no unread means nothing new: stored 42,
                                    // item 42, unreadCount 0 skips, while item 43 or unreadCount 2
                                    // queues OFFLINE_MESSAGES. With checkMessages it is still
                                    // queued when the row has no cached message.
                                    if (theirs.equals(mine) && theirs.longValue() != 0L && item.unreadCount <= 0) {
                                        if (checkMessages && ref.latestMessage() == null) {
                                            List<ChatMessage> messages = ref.messages;
                                            if ((messages != null && !messages.isEmpty() ? ref.messages.get(0) : null) == null) {
                                                list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                                            }
                                        }
                                    } else {
                                        list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                                    }
                                    Long incoming = item.lastIncomingTime;
                                    // A newer time, or one set for the first time, queues unread
                                    // sync: stored 1000 with item 1500 queues, item 900 does not.
                                    if (incoming != null && stored.lastIncomingTime != null && incoming > stored.lastIncomingTime
                                            || stored.lastIncomingTime == null && item.lastIncomingTime != null) {
                                        list.add(ChatRepository.SyncTarget.MESSAGE_UNREAD);
                                    }
                                    Long mention = item.lastMentionTime;
                                    if (mention != null && stored.lastMentionTime != null && mention > stored.lastMentionTime
                                            || stored.lastMentionTime == null && item.lastMentionTime != null) {
                                        list.add(ChatRepository.SyncTarget.MESSAGE_UNREAD);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (itemId != null && stored.lastMessageId == null) {
                                list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                            }
                            // Without compareAll the item takes the stored hash so a partial item
                            // does not clear it.
                            if (compareAll) {
                                String hash = item.avatarHash;
                                if (hash != null && !hash.equals(stored.avatarHash)) {
                                    list.add(ChatRepository.SyncTarget.AVATAR);
                                }
                            } else {
                                item.avatarHash = stored.avatarHash;
                            }
                            // Written only if mergeMissing accepts the item, that is, none of its
                            // three message timestamps is older than the stored ones.
                            if (mergeMissing(item, keepOwn, stored)) {
                                update(item);
                            }
                        }
                    } else {
                        // An unknown jid is inserted and always needs an offline-message fetch;
                        // AVATAR only with compareAll.
                        if (compareAll) {
                            list.add(ChatRepository.SyncTarget.AVATAR);
                        }
                        markOffline(item);
                        list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                    }
                }
            }
        }
        return list;
    }

    /**
     * The map always holds all four targets, with empty lists where nothing applies; one item can
     * sit in several lists and twice in unread. A null or empty array gives that map with all
     * lists empty. Rows are written in two batches after the loop.
     */
    public Map<ChatRepository.SyncTarget, List<GroupInfo>> collectChanges(Boolean compareAll, String ownerUid, GroupInfo... items) {
        HashMap<ChatRepository.SyncTarget, List<GroupInfo>> map = new HashMap<>();
        ArrayList<GroupInfo> offline = new ArrayList<>();
        ArrayList<GroupInfo> avatars = new ArrayList<>();
        ArrayList<GroupInfo> unread = new ArrayList<>();
        ArrayList<GroupInfo> locations = new ArrayList<>();
        map.put(ChatRepository.SyncTarget.AVATAR, avatars);
        map.put(ChatRepository.SyncTarget.OFFLINE_MESSAGES, offline);
        map.put(ChatRepository.SyncTarget.MESSAGE_UNREAD, unread);
        map.put(ChatRepository.SyncTarget.LOCATION, locations);
        if (items != null && items.length > 0) {
            ArrayList<GroupInfo> toUpdate = new ArrayList<>();
            ArrayList<GroupInfo> toInsert = new ArrayList<>();
            for (GroupInfo item : items) {
                if (item != null) {
                    GroupInfo stored = findMessage(item.jid);
                    if (stored != null) {
                        if (compareAll && !item.equals(stored) || !item.sameContent(stored)) {
                            Long storedId = stored.lastMessageId;
                            // Unlike checkChanges, the message date travels with the id.
                            if (storedId != null && item.lastMessageId == null) {
                                item.lastMessageId = storedId;
                                item.lastMessageDate = stored.lastMessageDate;
                            }
                            if (item.displayName == null || !stored.confirmed || item.confirmed) {
                                Long itemId = item.lastMessageId;
                                if (itemId != null && stored.lastMessageId != null) {
                                    try {
                                        Long mine = itemId;
                                        Long theirs = stored.lastMessageId != null ? stored.lastMessageId : 0L;
                                        // Same rule as checkChanges: stored 42, item 42, unread 0
                                        // skips; anything else queues the item for offline
                                        // messages.
                                        if (!theirs.equals(mine) || theirs.longValue() == 0L || item.unreadCount > 0) {
                                            offline.add(item);
                                        }
                                        Long incoming = item.lastIncomingTime;
                                        if (incoming != null && stored.lastIncomingTime != null && incoming > stored.lastIncomingTime
                                                || stored.lastIncomingTime == null && item.lastIncomingTime != null) {
                                            unread.add(item);
                                        }
                                        Long mention = item.lastMentionTime;
                                        if (mention != null && stored.lastMentionTime != null && mention > stored.lastMentionTime
                                                || stored.lastMentionTime == null && item.lastMentionTime != null) {
                                            unread.add(item);
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String hash;
                                if (compareAll && (hash = item.avatarHash) != null && !hash.equals(stored.avatarHash)) {
                                    avatars.add(item);
                                } else {
                                    item.avatarHash = stored.avatarHash;
                                }
                                // An item with a non-empty hash but no path keeps the stored path.
                                if (item.avatarPath == null && !TextUtils.isEmpty(item.avatarHash)) {
                                    item.avatarPath = stored.avatarPath;
                                }
                                // keepOwn is TRUE, so the item's own timestamps are kept and
                                // decide whether the merge happens.
                                if (mergeMissing(item, Boolean.TRUE, stored)) {
                                    toUpdate.add(item);
                                }
                                // Runs after mergeMissing, which may have filled a 0.0 coordinate
                                // from the stored row: item latitude 0.0 with stored 51.5 becomes
                                // 51.5 and then counts as unchanged.
                                Boolean sharing = item.sharingLocation;
                                if (sharing != null && sharing) {
                                    // Location unchanged: nothing to sync
                                    if (stored.location != null && (stored.latitude == item.latitude && stored.longitude == item.longitude)) {
                                        // Only the location entry is skipped; the item may already
                                        // be in toUpdate and the other lists.
                                        continue;
                                    }
                                    locations.add(item);
                                }
                            }
                        }
                    } else {
                        if (compareAll) {
                            avatars.add(item);
                        }
                        Boolean sharing = item.sharingLocation;
                        if (sharing != null && sharing) {
                            locations.add(item);
                        }
                        toInsert.add(item);
                        offline.add(item);
                    }
                }
            }
            // Either array may be empty; all items are classified before anything is written.
            update(toUpdate.toArray(new GroupInfo[0]));
            markOffline(toInsert.toArray(new GroupInfo[0]));
        }
        return map;
    }

    /**
     * Writes only when the item passes mergeMissing and still differs from the stored row after
     * filling; an unknown jid is inserted.
     */
    public void updateIfNewer(GroupInfo item) {
        if (item != null) {
            GroupInfo stored = findMessage(item.jid);
            if (stored != null) {
                if (mergeMissing(item, Boolean.TRUE, stored) && !item.sameContent(stored)) {
                    update(item);
                }
            } else {
                markOffline(item);
            }
        }
    }

    // Inserts the items and records a sync state for each of them.
    public void markOffline(GroupInfo... items) {
        // Elements must be non-null since each jid is read; insertAll runs before any state row is
        // recorded.
        insertAll(items);
        for (GroupInfo item : items) {
            updateDao.insertState(new ContactUpdateEvent(item.jid, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, Boolean.TRUE));
        }
    }

    // True when the value equals the other, is greater, or is set where the other is not.
    private static <T extends Comparable<T>> boolean isNotOlder(T value, T other) {
        // For example (5, 3) and (null, null) give true, (3, 5) and (null, 3) give false.
        if (Objects.equals(value, other)) {
            return true;
        }
        if (value != null && other != null && value.compareTo(other) > 0) {
            return true;
        }
        return value != null && other == null;
    }

    // Fills the item's missing fields from the stored one when the item is not older; returns whether it did.
    public final boolean mergeMissing(GroupInfo item, Boolean keepOwn, GroupInfo stored) {
        // An item equal to the stored row returns false, so callers skip the write. keepOwn is
        // unboxed and must not be null.
        if (!item.equals(stored)) {
            // Without keepOwn the stored timestamps replace the item's, so the not-older check
            // below passes on them.
            if (!keepOwn) {
                item.lastMessageDate = stored.lastMessageDate;
                item.lastMessageId = stored.lastMessageId;
                item.lastIncomingTime = stored.lastIncomingTime;
            }
            // One older timestamp rejects the whole item with nothing copied, e.g. lastMessageId
            // 41 against stored 42.
            if (isNotOlder(item.lastMessageId, stored.lastMessageId)
                    && isNotOlder(item.lastMessageDate, stored.lastMessageDate)
                    && isNotOlder(item.lastIncomingTime, stored.lastIncomingTime)) {
                if (item.displayName == null) {
                    item.displayName = stored.displayName;
                }
                if (item.alias == null) {
                    item.alias = stored.alias;
                }
                if (item.status == null) {
                    item.status = stored.status;
                }
                if (item.privacy == null) {
                    item.privacy = stored.privacy;
                }
                if (item.shareMode == null) {
                    item.shareMode = stored.shareMode;
                }
                if (item.statusText == null) {
                    item.statusText = stored.statusText;
                }
                if (item.lastIncomingTime == null) {
                    item.lastIncomingTime = stored.lastIncomingTime;
                }
                if (item.lastMentionTime == null) {
                    item.lastMentionTime = stored.lastMentionTime;
                }
                // A false muted never clears a stored true; pinned and confirmed below follow the
                // same rule.
                if (!item.muted) {
                    item.muted = stored.muted;
                }
                if (item.note == null) {
                    item.note = stored.note;
                }
                // Location and coordinates are filled only while the item is sharing; a 0.0
                // coordinate counts as unset.
                if (item.location == null) {
                    Boolean sharing = item.sharingLocation;
                    if (sharing != null && sharing) {
                        item.location = stored.location;
                    }
                }
                if (item.lastMessageId == null) {
                    item.lastMessageId = stored.lastMessageId;
                }
                if (item.lastMessageDate == null) {
                    item.lastMessageDate = stored.lastMessageDate;
                }
                if (item.latitude == 0.0) {
                    Boolean sharing = item.sharingLocation;
                    if (sharing != null && sharing) {
                        item.latitude = stored.latitude;
                    }
                }
                if (item.longitude == 0.0) {
                    Boolean sharing = item.sharingLocation;
                    if (sharing != null && sharing) {
                        item.longitude = stored.longitude;
                    }
                }
                if (item.profile == null) {
                    item.profile = stored.profile;
                }
                if (item.settings == null) {
                    item.settings = stored.settings;
                }
                boolean pinned = item.pinned;
                boolean storedPinned = stored.pinned;
                if (pinned != storedPinned && storedPinned) {
                    item.pinned = storedPinned;
                }
                if (!item.confirmed) {
                    boolean storedConfirmed = stored.confirmed;
                    if (storedConfirmed) {
                        item.confirmed = storedConfirmed;
                    }
                }
                if (item.avatarPath == null) {
                    item.avatarPath = stored.avatarPath;
                }
                // Only jids containing "anonymous" inherit the stored avatar hash; jid must be
                // non-null.
                if (item.jid.contains("anonymous") && item.avatarHash == null) {
                    String hash = stored.avatarHash;
                    if (hash != null) {
                        item.avatarHash = hash;
                    }
                }
                if (item.category == null) {
                    item.category = stored.category;
                }
                // Integer.MIN_VALUE marks an unset count and takes the stored one.
                if (item.unreadCount == Integer.MIN_VALUE) {
                    item.unreadCount = stored.unreadCount;
                }
                // A zero count does not replace a stored -1.
                if (item.unreadCount == 0) {
                    int count = stored.unreadCount;
                    if (count == -1) {
                        item.unreadCount = count;
                    }
                }
                if (item.archived == null) {
                    item.archived = stored.archived;
                }
                if (item.label == null) {
                    item.label = stored.label;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Stored message ids and dates, incoming and mention times, unread count, mute and avatar path
     * always win over the item's values; other null fields are filled from the stored row. There
     * is no timestamp check, so the write always happens. item must be non-null.
     */
    public void saveKeepingState(GroupInfo item) {
        GroupInfo stored = findMessage(item.jid);
        if (stored != null) {
            item.avatarPath = stored.avatarPath;
            item.lastMessageId = stored.lastMessageId;
            item.lastMessageDate = stored.lastMessageDate;
            item.lastIncomingTime = stored.lastIncomingTime;
            item.lastMentionTime = stored.lastMentionTime;
            item.unreadCount = stored.unreadCount;
            item.muted = stored.muted;
            if (item.privacy == null) {
                ChannelPrivacy privacy = stored.privacy;
                if (privacy != null) {
                    item.privacy = privacy;
                }
            }
            if (item.settings == null) {
                RosterSettings settings = stored.settings;
                if (settings != null) {
                    item.settings = settings;
                }
            }
            if (item.profile == null) {
                RosterProfile profile = stored.profile;
                if (profile != null) {
                    item.profile = profile;
                }
            }
            if (item.archived == null) {
                Boolean archived = stored.archived;
                if (archived != null) {
                    item.archived = archived;
                }
            }
            if (item.label == null) {
                String label = stored.label;
                if (label != null) {
                    item.label = label;
                }
            }
            if (item.shareMode == null) {
                ShareMode shareMode = stored.shareMode;
                if (shareMode != null) {
                    item.shareMode = shareMode;
                }
            }
            if (item.statusText == null) {
                String statusText = stored.statusText;
                if (statusText != null) {
                    item.statusText = statusText;
                }
            }
            // Unlike mergeMissing, sharingLocation is carried over here.
            if (item.sharingLocation == null) {
                Boolean sharing = stored.sharingLocation;
                if (sharing != null) {
                    item.sharingLocation = sharing;
                }
            }
            update(item);
        } else {
            markOffline(item);
        }
    }


    public abstract void update(GroupInfo... items);

    public abstract void updateField(String messageId, String mimeType);


    public abstract void insert(GroupInfo item);

    public abstract void updateLocation(String uid, ShareMode where);

    public abstract void setTimestamp(String uid, Long ts);


    public abstract void updateCover(String uid, String av, String title);


    public abstract void updateStatus(String uid, String display);

    public abstract void updateSubtitle(String uid, String display);

    public abstract void updateText(String uid, String topic);

    public abstract void updateValue(String uid, String rule);

    public abstract void setFields(String uid, String rule, String topic);



    public abstract void clearAll();

    public abstract int deleteItem(GroupType item);


    public abstract Integer countMessagesFor(String uid);

    public abstract Integer countMentions(String uid);


    public abstract void updateCount(String uid, Integer i );

    public abstract List<ChatItem> getRecentChats(Integer limit, Integer offset);

    public abstract List<ChatItem> getChatsPage(String threadId, Integer limit, Integer offset);

    public abstract void deleteOlderThan(Integer range);

    public abstract void deleteById(String range);

    public abstract void deleteChat(String uid);

    public abstract void removeItem(String uid);

    public abstract List<ChatItem> searchChats(String range, String owner_uid, String mls_group_id, Integer limit, Integer offset);

    public abstract List<GroupInfo> getMessagesForChat(GroupType threadId);

    public abstract GroupInfo findLatestMessage(String uid);

    public abstract List<GroupInfo> getItemsFor(String threadId);

    public abstract Integer getVersion();


    public abstract int countUnread(String ownerUid);


    public abstract List<ChatItem> getChatsFiltered(
            Integer limit,
            Integer offset,
            List<GroupType> privacies
    );



    public abstract List<ChatItem> getChatsFilteredBy(
            Integer limit,
            Integer offset,
            List<GroupType> privacies,
            ChannelPrivacy privacyType
    );



    public abstract ChatItem getChat(String uid);

    public abstract LiveData<ChatItem> observeChat(String uid);

    public abstract LiveData<ChatItem> observeChatByUid(String ownerUid);

    public abstract LiveData<ChatItem> observeLatestChat();


    public abstract ChatMessage findMember(String userId, String contentType);


    public abstract List<String> getIdsFor(String id);

    public abstract AvatarViewState getGroup(String uid);

    public abstract List<String> getAllKeys();


    public abstract void removeByKey(String m);


    /**
     * Holds only three targets; MESSAGE_UNREAD is absent, so a lookup for it returns null.
     */
    public Map<ChatRepository.SyncTarget, List<GroupInfo>> getChangesByType() {
        Map<ChatRepository.SyncTarget, List<GroupInfo>> map = new HashMap<>();
        map.put(ChatRepository.SyncTarget.AVATAR, getAvatarChanges());
        map.put(ChatRepository.SyncTarget.OFFLINE_MESSAGES, getOfflineMessages());
        map.put(ChatRepository.SyncTarget.LOCATION, getLocationChanges());
        return map;
    }


    public abstract List<GroupInfo> getAvatarChanges();


    public abstract List<GroupInfo> getUnreadMessages();

    public abstract List<GroupInfo> getLocationChanges();

    public abstract List<GroupInfo> getOfflineMessages();


}
