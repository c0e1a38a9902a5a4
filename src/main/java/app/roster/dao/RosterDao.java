/*
 * Merges incoming messages and roster entries with the stored rows before writing, on top of
 * abstract queries. Messages are matched by serverId, and the read, removed, modified, abused and
 * sent flags never go from true back to false. Group entries pass through save, saveCollection,
 * updateIfNewer or saveRosterStatus, which look up the stored row by jid, fill gaps with
 * mergeMissing and then call update. New entries go to markOffline instead, which inserts them and
 * records a ContactUpdateEvent through the MultimediaDao taken from the AppDatabase in the
 * constructor. save and saveCollection also report which ChatRepository.SyncTarget follow-ups each
 * change needs.
 */
package app.roster.dao;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.ChatRepository;
import app.chat.entity.ContactUpdateEvent;
import app.chat.model.message.ChatMessageItem;
import app.roster.AvatarViewState;
import app.roster.ChannelPrivacy;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterRef;
import app.roster.RosterWithContacts;
import app.roster.RosterWithMessage;
import app.roster.ShareMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class RosterDao {

    public abstract Long insert(ChatMessage message);

    public abstract void save(ChatMessage message);

    public void mergeMessage(ChatMessage chatMessage, Boolean createNew) {
        if (chatMessage == null) {
            return;
        }
        try {
            // The stored row is found by chatMessage.serverId. newMana is built from it, so fields
            // not named below keep their stored values.
            ChatMessage mana = getById(chatMessage.serverId);
            if (mana != null) {
                ChatMessage newMana = new ChatMessage(mana);
                // Body and subject come from the incoming message only when it is marked modified
                // and has a body. subject is copied together with body even when the incoming
                // subject is null.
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
                // isPackage is the only flag copied in either direction, so the incoming value
                // wins whenever the two differ.
                if (mana.isPackage != chatMessage.isPackage) {
                    newMana.isPackage = chatMessage.isPackage;
                }
                // save is skipped when the merged copy equals the stored row, for example on a
                // repeat of a message whose flags were all already set.
                if (!newMana.equals(mana)) {
                    save(newMana);
                }
            } else {
                // An unknown message is inserted only when createNew is true and the message has a
                // rosterJid. Otherwise it is dropped without notice.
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
     * Unlike mergeMessage, this changes the incoming objects themselves and writes every non-null
     * message with insert. A stored true flag overrides an incoming false: stored isRead true with
     * incoming isRead false gives true before the insert. Nothing here catches exceptions, so a
     * failed write stops the rest of the list.
     */
    public void mergeMessages(List<ChatMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            for (ChatMessage message : messages) {
                if (message == null) {
                    continue;
                }
                ChatMessage mana = getById(message.serverId);
                if (mana != null) {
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
                // Inserted or replaced by id, so a message with no stored row is stored too.
                insert(message);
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

    public abstract LiveData<Integer> countSearchMatches(String jid, String text);

    public abstract Boolean hasUnread(String rosterJid);

    public abstract void deleteByJid(String rosterJid);

    public abstract void deleteByStanzaId(String serverId);

    public abstract void deleteHistory(String rosterJid);

    public abstract void markRead(Long messageId, Boolean isRead);

    /** Sets hasSentError on the messages with this serverId (the statement markRead runs). */
    public void updateSentError(Long serverId, Boolean hasSentError) {
        markRead(serverId, hasSentError);
    }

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


    /**
     * Taken from the database in the constructor. Within this class only markOffline uses it, to
     * record sync state for new entries.
     */
    public final MultimediaDao updateDao;

    public RosterDao(AppDatabase db) {
        this.updateDao = db.getMultimediaDao();
    }

    public abstract void updateOwner(String uid, String ownerUid);

    public abstract void updateLabel(String uid, String id);

    public abstract String findNameById(String uid);

    public abstract RosterWithMessage findWithMessages(String uid);

    public abstract LiveData<RosterWithMessage> observeMessage(String uid);

    public abstract GroupType findChat(String uid);

    public abstract int countRoster(String jid);

    public abstract boolean hasBookmarks();

    public abstract LiveData<Integer> observeUnreadCount();

    public abstract GroupInfo findMessage(String uid);

    public abstract LiveData<GroupInfo> observeItem(String uid);

    public abstract RosterRef findRef(String uid);

    public abstract int findCountShareChats(String type);

    public abstract List<RosterWithContacts> queryLinks(String threadId, Integer limit, Integer offset);

    public abstract void insertAll(GroupInfo... items);

    /**
     * An existing jid is overwritten with the item as given, with no mergeMissing step, so nothing
     * is filled in from the stored row. A new jid goes through markOffline.
     */
    public void saveGroup(GroupInfo item) {
        if (item == null) return;

        GroupInfo existing = findMessage(item.jid);
        if (existing != null) {

            update(item);


        } else {

            markOffline(item);

        }
    }

    /**
     * Returns the SyncTarget values that the processed items need, in item order and possibly with
     * repeats. Null items and an empty array add nothing. Unlike saveCollection, each update runs
     * inside the loop, and OFFLINE_MESSAGES is also raised when checkMessages finds a roster
     * without messages.
     */
    public List<ChatRepository.SyncTarget> save(Boolean compareAll, Boolean keepOwn, Boolean checkMessages, GroupInfo... items) {
        ArrayList<ChatRepository.SyncTarget> list = new ArrayList<>();
        if (items.length > 0) {
            for (GroupInfo item : items) {
                if (item != null) {
                    // findRef returns the stored entry together with its messages. A null result
                    // means the jid is new.
                    RosterRef ref = findRef(item.jid);
                    if (ref != null) {
                        GroupInfo stored = ref.entry;
                        // An item is handled when it differs (full equals under compareAll,
                        // otherwise sameContent), or when checkMessages is set and the stored
                        // roster has no latest message. Even then it is handled only if it has no
                        // name, the stored row is unconfirmed, or the item itself is confirmed. So
                        // a named but unconfirmed item never overwrites a confirmed row.
                        if ((compareAll && !item.equals(stored) || !item.sameContent(stored) || checkMessages && ref.latestMessage() == null)
                                && (item.name == null || !stored.confirmed || item.confirmed)) {
                            // A missing incoming lastSeen takes the stored one, so the comparison
                            // below then finds the two equal.
                            Long storedId = stored.lastSeen;
                            if (storedId != null && item.lastSeen == null) {
                                item.lastSeen = storedId;
                            }
                            Long itemId = item.lastSeen;
                            if (itemId != null && stored.lastSeen != null) {
                                try {
                                    Long mine = itemId;
                                    Long theirs = stored.lastSeen != null ? stored.lastSeen : 0L;
                                    // Equal nonzero lastSeen with sortOrder <= 0 means no new
                                    // offline messages. Under checkMessages, a roster whose
                                    // message list is null or empty is still queued. Example:
                                    // stored 500, item 500, sortOrder 0, checkMessages false adds
                                    // nothing here, while item 600 adds OFFLINE_MESSAGES.
                                    if (theirs.equals(mine) && theirs.longValue() != 0L && item.sortOrder <= 0) {
                                        if (checkMessages && ref.latestMessage() == null) {
                                            List<ChatMessage> messages = ref.messages;
                                            if ((messages != null && !messages.isEmpty() ? ref.messages.get(0) : null) == null) {
                                                list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                                            }
                                        }
                                    } else {
                                        list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                                    }
                                    Long incoming = item.createdAt;
                                    // MESSAGE_UNREAD is added when createdAt rose or was set for
                                    // the first time. For example, stored 10 and item 12 adds it.
                                    // The updatedAt test below can add it a second time, so the
                                    // list may hold the same target twice.
                                    if (incoming != null && stored.createdAt != null && incoming > stored.createdAt
                                            || stored.createdAt == null && item.createdAt != null) {
                                        list.add(ChatRepository.SyncTarget.MESSAGE_UNREAD);
                                    }
                                    Long mention = item.updatedAt;
                                    if (mention != null && stored.updatedAt != null && mention > stored.updatedAt
                                            || stored.updatedAt == null && item.updatedAt != null) {
                                        list.add(ChatRepository.SyncTarget.MESSAGE_UNREAD);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else if (itemId != null && stored.lastSeen == null) {
                                list.add(ChatRepository.SyncTarget.OFFLINE_MESSAGES);
                            }
                            // Under compareAll, a changed statusText asks for an AVATAR sync.
                            // Otherwise the stored statusText is put back, so this path does not
                            // change it.
                            if (compareAll) {
                                String hash = item.statusText;
                                if (hash != null && !hash.equals(stored.statusText)) {
                                    list.add(ChatRepository.SyncTarget.AVATAR);
                                }
                            } else {
                                item.statusText = stored.statusText;
                            }
                            // With keepOwn false, mergeMissing copies the stored lastSeen,
                            // createdDate and createdAt into the item first, so its age check
                            // passes and any item that differs is written.
                            if (mergeMissing(item, keepOwn, stored)) {
                                update(item);
                            }
                        }
                    } else {
                        // An unknown jid is inserted via markOffline and queued for offline
                        // messages, plus AVATAR under compareAll.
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
     * This batch form of save sorts items into per-SyncTarget lists and always returns all four
     * keys, each with a list that may be empty. Updates and inserts are written in two calls after
     * the loop. It has no checkMessages test, and it always calls mergeMissing with keepOwn true.
     */
    public Map<ChatRepository.SyncTarget, List<GroupInfo>> saveCollection(Boolean compareAll, String ownerUid, GroupInfo... items) {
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
                            Long storedId = stored.lastSeen;
                            // Here a missing lastSeen also brings the stored createdDate,
                            // replacing any createdDate the item carried.
                            if (storedId != null && item.lastSeen == null) {
                                item.lastSeen = storedId;
                                item.createdDate = stored.createdDate;
                            }
                            if (item.name == null || !stored.confirmed || item.confirmed) {
                                Long itemId = item.lastSeen;
                                if (itemId != null && stored.lastSeen != null) {
                                    try {
                                        Long mine = itemId;
                                        Long theirs = stored.lastSeen != null ? stored.lastSeen : 0L;
                                        // The offline rule matches save: only equal nonzero
                                        // lastSeen with sortOrder <= 0 skips it. Unlike save,
                                        // there is no branch for an item lastSeen against a null
                                        // stored one, so such an item is not added to offline
                                        // here.
                                        if (!theirs.equals(mine) || theirs.longValue() == 0L || item.sortOrder > 0) {
                                            offline.add(item);
                                        }
                                        Long incoming = item.createdAt;
                                        if (incoming != null && stored.createdAt != null && incoming > stored.createdAt
                                                || stored.createdAt == null && item.createdAt != null) {
                                            unread.add(item);
                                        }
                                        Long mention = item.updatedAt;
                                        if (mention != null && stored.updatedAt != null && mention > stored.updatedAt
                                                || stored.updatedAt == null && item.updatedAt != null) {
                                            unread.add(item);
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String hash;
                                if (compareAll && (hash = item.statusText) != null && !hash.equals(stored.statusText)) {
                                    avatars.add(item);
                                } else {
                                    item.statusText = stored.statusText;
                                }
                                // When a statusText is set, a missing inviteCode is taken from the
                                // stored row before mergeMissing runs.
                                if (item.inviteCode == null && !TextUtils.isEmpty(item.statusText)) {
                                    item.inviteCode = stored.inviteCode;
                                }
                                // The item joins toUpdate only when mergeMissing accepted and
                                // filled it. The write itself waits for the single update call
                                // after the loop.
                                if (mergeMissing(item, Boolean.TRUE, stored)) {
                                    toUpdate.add(item);
                                }
                                Boolean sharing = item.admin;
                                // Items with admin true go to the location list unless a stored
                                // location exists and both coordinates match exactly. This test
                                // runs after mergeMissing, so a null admin may already hold the
                                // stored value.
                                if (sharing != null && sharing) {
                                    // Location unchanged: nothing to sync
                                    if (stored.location != null && (stored.latitude == item.latitude && stored.longitude == item.longitude)) {
                                        continue;
                                    }
                                    locations.add(item);
                                }
                            }
                        }
                    } else {
                        // A new jid is queued for insert and offline sync, for AVATAR under
                        // compareAll, and for LOCATION when admin is true.
                        if (compareAll) {
                            avatars.add(item);
                        }
                        Boolean sharing = item.admin;
                        if (sharing != null && sharing) {
                            locations.add(item);
                        }
                        toInsert.add(item);
                        offline.add(item);
                    }
                }
            }
            // Both writes run even when their arrays are empty; markOffline then records no
            // states.
            update(toUpdate.toArray(new GroupInfo[0]));
            markOffline(toInsert.toArray(new GroupInfo[0]));
        }
        return map;
    }

    /**
     * The stored-filled item is written only when mergeMissing accepted it and sameContent still
     * reports a change from the stored row. An unknown jid is inserted through markOffline.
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
        // Every item gets the same fixed set of five flags in its ContactUpdateEvent, all TRUE
        // except the fourth.
        insertAll(items);
        for (GroupInfo item : items) {
            updateDao.insertState(new ContactUpdateEvent(item.jid, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.FALSE, Boolean.TRUE));
        }
    }

    // True when the value equals the other, is greater, or is set where the other is not.
    private static <T extends Comparable<T>> boolean isNotOlder(T value, T other) {
        // Worked cases: null and null gives true through Objects.equals, 7 against 5 gives true, 5
        // against 7 gives false, and null against 7 gives false.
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
        // Equal items return false at once, so callers that gate update on this result skip a
        // write that would change nothing.
        if (!item.equals(stored)) {
            // With keepOwn true, an item with lastSeen 90 against a stored 100 fails the check
            // below and is left untouched. With keepOwn false, the times are replaced first, so
            // the check always passes.
            if (!keepOwn) {
                item.createdDate = stored.createdDate;
                item.lastSeen = stored.lastSeen;
                item.createdAt = stored.createdAt;
            }
            if (isNotOlder(item.lastSeen, stored.lastSeen)
                    && isNotOlder(item.createdDate, stored.createdDate)
                    && isNotOlder(item.createdAt, stored.createdAt)) {
                if (item.name == null) {
                    item.name = stored.name;
                }
                if (item.alias == null) {
                    item.alias = stored.alias;
                }
                if (item.photoHash == null) {
                    item.photoHash = stored.photoHash;
                }
                if (item.access == null) {
                    item.access = stored.access;
                }
                if (item.subscription == null) {
                    item.subscription = stored.subscription;
                }
                if (item.statusText == null) {
                    item.statusText = stored.statusText;
                }
                if (item.createdAt == null) {
                    item.createdAt = stored.createdAt;
                }
                if (item.updatedAt == null) {
                    item.updatedAt = stored.updatedAt;
                }
                // muted, pinned and confirmed merge toward true: a false value takes the stored
                // one, so this merge can raise these flags but never clear them.
                if (!item.muted) {
                    item.muted = stored.muted;
                }
                if (item.note == null) {
                    item.note = stored.note;
                }
                // An item that doesn't say whether the room has a place (one built from a presence)
                // keeps the stored one's, and with it the stored place below.
                if (item.admin == null) {
                    item.admin = stored.admin;
                }
                // location, latitude and longitude come from the stored row only when admin is
                // true, possibly just copied above. A coordinate of exactly 0.0 counts as unset.
                if (item.location == null) {
                    Boolean sharing = item.admin;
                    if (sharing != null && sharing) {
                        item.location = stored.location;
                    }
                }
                if (item.lastSeen == null) {
                    item.lastSeen = stored.lastSeen;
                }
                if (item.createdDate == null) {
                    item.createdDate = stored.createdDate;
                }
                if (item.latitude == 0.0) {
                    Boolean sharing = item.admin;
                    if (sharing != null && sharing) {
                        item.latitude = stored.latitude;
                    }
                }
                if (item.longitude == 0.0) {
                    Boolean sharing = item.admin;
                    if (sharing != null && sharing) {
                        item.longitude = stored.longitude;
                    }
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
                if (item.inviteCode == null) {
                    item.inviteCode = stored.inviteCode;
                }
                if (item.jid.contains("anonymous") && item.statusText == null) {
                    String hash = stored.statusText;
                    if (hash != null) {
                        item.statusText = hash;
                    }
                }
                if (item.category == null) {
                    item.category = stored.category;
                }
                // sortOrder uses Integer.MIN_VALUE as its unset marker. A 0 becomes -1 only when
                // the stored order is -1: item 0 with stored -1 gives -1, and item 0 with stored 3
                // stays 0.
                if (item.sortOrder == Integer.MIN_VALUE) {
                    item.sortOrder = stored.sortOrder;
                }
                if (item.sortOrder == 0) {
                    int count = stored.sortOrder;
                    if (count == -1) {
                        item.sortOrder = count;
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
     * The item must not be null, since item.jid is read first. inviteCode, lastSeen, createdDate,
     * createdAt, updatedAt, sortOrder and muted are always overwritten from the stored row, so a
     * status update through here cannot change them. The remaining listed fields are filled only
     * where the item has none.
     */
    public void saveRosterStatus(GroupInfo item) {
        GroupInfo stored = findMessage(item.jid);
        if (stored != null) {
            item.inviteCode = stored.inviteCode;
            item.lastSeen = stored.lastSeen;
            item.createdDate = stored.createdDate;
            item.createdAt = stored.createdAt;
            item.updatedAt = stored.updatedAt;
            item.sortOrder = stored.sortOrder;
            item.muted = stored.muted;
            if (item.access == null) {
                ChannelPrivacy privacy = stored.access;
                if (privacy != null) {
                    item.access = privacy;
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
            if (item.subscription == null) {
                ShareMode shareMode = stored.subscription;
                if (shareMode != null) {
                    item.subscription = shareMode;
                }
            }
            if (item.statusText == null) {
                String statusText = stored.statusText;
                if (statusText != null) {
                    item.statusText = statusText;
                }
            }
            // As in mergeMissing, sharingLocation is carried over here.
            if (item.admin == null) {
                Boolean sharing = stored.admin;
                if (sharing != null) {
                    item.admin = sharing;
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

    public abstract void updateRosterDescription(String uid, String topic);

    public abstract void updateTag(String uid, String rule);

    public abstract void setFields(String uid, String rule, String topic);



    public abstract void clearAll();

    // What log out (ClearUserData) empties: the roster (clearAll), the chats' settings, the
    // messages, the profiles, the group members, and the messages' media.
    public void clearRosters() {
        clearAll();
    }

    public abstract void clearChats();

    public abstract void clearMessages();

    public abstract void clearProfiles();

    public abstract void clear();

    public abstract void clearCache();

    public abstract void clearFiles();

    public abstract int deleteItem(GroupType item);


    public abstract Integer countMessages(String uid);

    public abstract Integer countMentions(String uid);


    public abstract void updateUnreadCount(String uid, Integer i );

    public abstract List<ChatItem> getRecentChats(Integer limit, Integer offset);

    public abstract List<ChatItem> getChatsPage(String threadId, Integer limit, Integer offset);

    public abstract void deleteOlderThan(Integer range);

    public abstract void deleteById(String range);

    public abstract void deleteRoster(String uid);

    public abstract void markRemoved(String uid);

    public abstract List<ChatItem> findFilteredChats(String range, String owner_uid, String mls_group_id, Integer limit, Integer offset);

    public abstract List<GroupInfo> getAllFavorite(GroupType threadId);

    public abstract GroupInfo findLatestMessage(String uid);

    public abstract List<GroupInfo> loadSubChannels(String threadId);

    public abstract Integer getVersion();


    public abstract int countUnread(String ownerUid);


    public abstract List<ChatItem> findChats(
            Integer limit,
            Integer offset,
            List<GroupType> privacies
    );



    public abstract List<ChatItem> findChatsByPrivacy(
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


    public abstract List<String> findOtherVisitorChat(String id);

    public abstract AvatarViewState getGroup(String uid);

    public abstract List<String> getAllKeys();


    public abstract void removeByKey(String m);


    /**
     * Builds the pending-sync map from three stored-state queries. Unlike saveCollection it has no
     * MESSAGE_UNREAD key, so a lookup of that key returns null.
     */
    public Map<ChatRepository.SyncTarget, List<GroupInfo>> loadDataToSync() {
        Map<ChatRepository.SyncTarget, List<GroupInfo>> map = new HashMap<>();
        map.put(ChatRepository.SyncTarget.AVATAR, getAvatarChanges());
        map.put(ChatRepository.SyncTarget.OFFLINE_MESSAGES, loadRosterToSyncMessages());
        map.put(ChatRepository.SyncTarget.LOCATION, getLocationChanges());
        return map;
    }


    public abstract List<GroupInfo> getAvatarChanges();


    public abstract List<GroupInfo> loadRosterToSyncInfo();

    public abstract List<GroupInfo> getLocationChanges();

    public abstract List<GroupInfo> loadRosterToSyncMessages();



    public abstract Integer countMessages(GroupType type);

    public abstract void markNotSpam(String jid);

    /** Marks every message sent under jid (one of the account's anonymous identities) as outgoing. */
    public abstract void syncContact(String jid);

    public abstract void reveal(String jid);

    public abstract void updateAvatar(String jid, String avatar);

    /**
     * Goes through updateAvatar with the value unchanged.
     */
    public void updateInviteCode(String jid, String avatar) {
        updateAvatar(jid, avatar);
    }

    public void setUnreadCount(String jid, Integer count) {
        updateUnreadCount(jid, count);
    }

    /**
     * Same arguments and result as save.
     */
    public List<ChatRepository.SyncTarget> saveRoster(Boolean compareAll, Boolean keepOwn, Boolean checkMessages, GroupInfo... items) {
        return save(compareAll, keepOwn, checkMessages, items);
    }
}
