/*
 * Declares the data-access layer for stored users, phone-book contacts with their phone rows, and
 * anonymous conversations, mostly as abstract queries with a few concrete methods that combine
 * them. The merge methods look up each incoming user by jid and keep some stored fields. Changed
 * users then go to updateItems, and new ones go to updateMessageLinks, which inserts them and
 * copies their jid onto phone rows with the same phoneHash. saveGroups and saveMessages work the
 * other way round: they store contacts with their phones and fill a phone's missing jid from a
 * stored user found by phoneHash.
 */
package app.roster.dao;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import app.chat.entity.CellContactEntity;
import app.chat.entity.ContactAnonymousEntity;
import app.chat.entity.ContactPhoneEntity;
import app.chat.model.AnonymousUser;
import app.chat.model.CellContactFull;
import app.chat.model.ContactUser;
import user.model.BaseInfo;
import user.model.MemberItem;
import user.model.ProfileData;
import user.model.UserFullList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public abstract class CellContactDao {

    public n1.f.b log = n1.f.c.e(CellContactDao.class.getSimpleName());

    public abstract long insertRecord(CellContactEntity contacts);

    public abstract void clearAll();

    public abstract String resolveName(String c);

    public abstract String resolveAlias(String c);

    public abstract String resolveKey(String c);

    public abstract String resolveTitle(String jid);

    public abstract List<CellContactFull> getAllGroups();

    public abstract List<CellContactFull> findGroups(String like, Integer limit, Integer offset);

    public abstract void insertTags(CellContactEntity... items);


    /**
     * Each non-null group with at least one phone is inserted first, so that the row id returned
     * by insertRecord can be written into contactId of every phone before saveMessages stores
     * them. A group with an empty phone list is not stored at all, not even its contact row.
     */
    public void saveGroups(CellContactFull... items) {
        if (items != null && items.length > 0) for (CellContactFull etag : items) {
            if (etag != null && !etag.phones.isEmpty()) {
                long all = insertRecord(etag.contact);
                List<ContactPhoneEntity> contacts = etag.phones;
                for (ContactPhoneEntity cont : contacts) cont.contactId = all;
                saveMessages(contacts.toArray(new ContactPhoneEntity[0]));
            }
        }
    }

    public abstract void insertConversations(ContactAnonymousEntity... conv);

    public abstract ContactAnonymousEntity findConversation(String jid);

    public abstract ContactAnonymousEntity findConversationByKey(String id);

    public abstract List<AnonymousUser> findFolders(String like);

    public abstract List<AnonymousUser> findFoldersFiltered(String jid, Boolean opn);


    public abstract AnonymousUser findFolder(String id);

    public abstract LiveData<List<AnonymousUser>> observeFolders(String id);

    public abstract void updateConversations(ContactAnonymousEntity... entities);

    /**
     * Updated Messages
     * @param items
     */
    public abstract void updateMessages(ContactPhoneEntity... items);

    /**
     * Insert Message
     * @param items
     */
    public abstract void insertMessages(ContactPhoneEntity... items);

    /**
     * A phone row arriving without a jid gets one from the stored user whose code matches its
     * phoneHash. If no such user exists, the jid stays empty and the row is still inserted, in one
     * insertMessages call after the loop.
     */
    public void saveMessages(ContactPhoneEntity... items) {
        if (items == null) {
            return;
        }
        for (ContactPhoneEntity contactE : items) {
            if (contactE == null) continue;
            if (TextUtils.isEmpty(contactE.jid)) {
                BaseInfo entry = findItemByCode(contactE.phoneHash);
                if (entry != null) contactE.jid = entry.jid;
            }
        }
        insertMessages(items);
    }

    public abstract BaseInfo findItemByCode(String code);

    /**
     * Delete Messages
     * @param items
     */
    public abstract void deleteMessages(ContactPhoneEntity... items);

    public abstract void deleteItemsByGroup(String id);

    public abstract void removeItem(String jid);

    /**
     * Inserts the given users first, then looks up one phone row per user by phoneHash and points
     * it at that user's jid. For example, a user with phoneHash h and jid j makes the phone row
     * stored under h carry j. Users with no matching phone row are inserted but link nothing, and
     * updateMessages receives an empty array when none match.
     */
    public void updateMessageLinks(BaseInfo... member) {
        insertItems(member);
        ArrayList<ContactPhoneEntity> list = new ArrayList<>();
        for (BaseInfo baseInfo : member) {
            ContactPhoneEntity entity = findMessage(baseInfo.phoneHash);
            if (entity != null) {
                entity.jid = baseInfo.jid;
                list.add(entity);
            }
        }
        updateMessages(list.toArray(new ContactPhoneEntity[0]));
    }

    public abstract ContactPhoneEntity findMessage(String phone);

    public abstract void updateItemFields(String uid, String owner, String value);

    public abstract void updateConfig(String owner, String entity);

    public abstract void updateItemState(String lastSeen, String status,String uid);


    public abstract void updateReadState(String status,String uid);

    public abstract void updateSentState(String status,String uid);
    public abstract void updateItemValue(String status,String uid);

    public abstract List<MemberItem> findMembers(String jid, Integer howMuch, Integer atValue);

    public abstract void insertItems(BaseInfo... itm);

    public abstract void deleteMessagesByIds(Set<Long> limit);

    public abstract BaseInfo findItemByName(String code);

    public abstract BaseInfo findItem(String jid);

    public abstract LiveData<BaseInfo> observeItem(String jid);

    public abstract BaseInfo findItemByUid(String id);

    public abstract String findTitle(String id);

    public abstract List<MemberItem> searchSummaries(
            Integer limit, Integer offset, String search, String filter, String group);

    public abstract List<MemberItem> searchSummariesFiltered(
            Integer limit, Integer offset, String search, String filtered,String name, String order);


    public abstract List<MemberItem> searchSummariesByRange(
            String except, String search, String name, Integer limit, Integer offset);


    public abstract List<MemberItem> findSummariesByRange(Integer limit, Integer offset, String name, String filtered,String sort);


    public abstract List<MemberItem> findSummariesPaged(String id, Integer limit, Integer offset);

    public abstract ProfileData findDetail(String s);


    public abstract UserFullList findInfo(String s);


    public abstract LiveData<List<ProfileData>>observeDetails(String s);

    public abstract void updateItem(BaseInfo item);

    public abstract void deleteConversation(String s);

    public abstract void updateItems(BaseInfo ...items);

    public abstract void updateThumbnail(String name, String type);

    public abstract void renameItem(String name,String display);

    public abstract LiveData<List<String>> observeKeys();


    public abstract int countItems(String id);

    public abstract List<String> listKeys();


    public abstract LiveData<Boolean> observeFlag(String jid);

    public abstract Boolean isFlagged(String jid);

    public abstract boolean hasItem(String jid);

    /** The jid of the stored user whose userId (login) is given (findItemByName). */
    public String findOwnerJid(String userId) {
        // Returns null when no stored user matches.
        BaseInfo user = findItemByName(userId);
        return user == null ? null : user.jid;
    }

    /** Stores a user's avatar file and hash (updateItemState). */
    public void updateUserInfo(String jid, String avatarFile, String avatarHash) {
        updateItemState(jid, avatarFile, avatarHash);
    }

    /** How many phone-book entries carry this jid (countItems). */
    public int countByJid(String jid) {
        return countItems(jid);
    }

    public abstract ContactUser findProfile(String string);

    public abstract ContactUser findAccount(String string);

    /**
     * Updates known items and inserts new ones; the result holds TRUE for each
     * updated item and FALSE for each inserted one.
     */
    public List<Boolean> mergeItems(Boolean noRemoteLoad, BaseInfo... items) {
        ArrayList<Boolean> list = new ArrayList<>();
        if (items != null && items.length > 0) {
            ArrayList<BaseInfo> toUpdate = new ArrayList<>();
            ArrayList<BaseInfo> toInsert = new ArrayList<>();
            for (BaseInfo item : items) {
                if (item != null) {
                    // All lookups run before any write, so two items sharing a jid that is not yet
                    // stored both count as new and both go to the insert list.
                    BaseInfo existing = findItem(item.jid);
                    if (existing != null) {
                        Date date = existing.lastSeen;
                        // A stored lastSeen survives when the incoming item has none.
                        if (date != null && item.lastSeen == null) {
                            item.lastSeen = date;
                        }
                        BaseInfo.PresenceStatus status = existing.status;
                        BaseInfo.PresenceStatus notInList = BaseInfo.PresenceStatus.NOT_IN_LIST;
                        // An incoming NOT_IN_LIST status does not override a stored status of
                        // another kind. Such an item is skipped entirely and adds nothing to the
                        // result, so the result can be shorter than the input and its positions
                        // need not match it. Otherwise the stored status replaces the incoming one
                        // before the equality check.
                        if (status == notInList || item.status != notInList) {
                            item.status = status;
                            // An item equal to the stored one after these copies is neither
                            // updated nor reported.
                            if (!existing.equals(item)) {
                                if (item.avatarFile == null && item.avatarHash != null) {
                                    item.avatarFile = existing.avatarFile;
                                }
                                // With remote loads allowed, an item without an avatar takes all
                                // three stored avatar fields, while an item with an avatar keeps
                                // its hash but takes the stored file. With remote loads off, that
                                // file swap happens only when the item has no file and a stored
                                // one exists.
                                if (!noRemoteLoad && !item.hasAvatar()) {
                                    item.avatarFile = existing.avatarFile;
                                    item.avatarHash = existing.avatarHash;
                                    item.ownerHash = existing.ownerHash;
                                } else if (item.hasAvatar() && (!noRemoteLoad || item.avatarFile == null && existing.avatarFile != null)) {
                                    item.avatarFile = existing.avatarFile;
                                }
                                list.add(Boolean.TRUE);
                                toUpdate.add(item);
                            }
                        }
                    } else {
                        list.add(Boolean.FALSE);
                        toInsert.add(item);
                    }
                }
            }
            // Updates are written before inserts, and both calls are made even when their arrays
            // are empty.
            updateItems(toUpdate.toArray(new BaseInfo[0]));
            updateMessageLinks(toInsert.toArray(new BaseInfo[0]));
        }
        return list;
    }

    /**
     * Like {@link #mergeItems}, but always keeps the stored avatar fields of updated items.
     */
    public List<Boolean> mergeItemsFromSource(BaseInfo... items) {
        ArrayList<Boolean> list = new ArrayList<>();
        if (items != null && items.length > 0) {
            ArrayList<BaseInfo> toUpdate = new ArrayList<>();
            ArrayList<BaseInfo> toInsert = new ArrayList<>();
            for (BaseInfo item : items) {
                if (item != null) {
                    BaseInfo existing = findItem(item.jid);
                    if (existing != null) {
                        Date date = existing.lastSeen;
                        if (date != null && item.lastSeen == null) {
                            item.lastSeen = date;
                        }
                        BaseInfo.PresenceStatus status = existing.status;
                        BaseInfo.PresenceStatus notInList = BaseInfo.PresenceStatus.NOT_IN_LIST;
                        if (status == notInList || item.status != notInList) {
                            BaseInfo.PresenceStatus itemStatus = item.status;
                            // Unlike mergeItems, the stored status is kept only when the incoming
                            // one is NON; any other incoming status is written as received,
                            // subject to the NOT_IN_LIST rule above.
                            if (itemStatus != status && itemStatus == BaseInfo.PresenceStatus.NON) {
                                item.status = status;
                            }
                            if (!existing.equals(item)) {
                                list.add(Boolean.TRUE);
                                // The stored avatar file, hash and ownerHash overwrite the
                                // incoming ones only after the equality check. So an item that
                                // differs only in avatar fields still counts as updated, yet is
                                // written with the stored avatar values.
                                item.avatarFile = existing.avatarFile;
                                item.avatarHash = existing.avatarHash;
                                item.ownerHash = existing.ownerHash;
                                toUpdate.add(item);
                            }
                        }
                    } else {
                        list.add(Boolean.FALSE);
                        toInsert.add(item);
                    }
                }
            }
            updateItems(toUpdate.toArray(new BaseInfo[0]));
            updateMessageLinks(toInsert.toArray(new BaseInfo[0]));
        }
        return list;
    }

    /**
     * Matches by jid. A stored conversation takes the incoming isOpen and itemId and is written
     * back, while its active flag can only change from false to true here. With no stored match,
     * the incoming conversation is inserted as given, and a null argument does nothing.
     */
    public void upsertConversation(ContactAnonymousEntity conversation) {
        if (conversation != null) {
            ContactAnonymousEntity value = findConversation(conversation.jid);
            if (value != null) {
                if (value.isOpen != conversation.isOpen) {
                    value.isOpen  = conversation.isOpen;
                }
                if (!value.active) {
                    if (conversation.active) {
                        value.active = conversation.active;
                    }
                }
                value.itemId = conversation.itemId;
                updateConversations(value);
            } else {
                insertConversations(conversation);
            }
        }
    }

    public abstract void clearPending();

    public abstract void vacuum();

    public abstract List<BaseInfo> findItems(String id);

    public abstract void clearCache();

    /** Log out (ClearUserData): the users, the phone book with its numbers and the anonymous contacts. */
    public void clear() {
        // The four calls run in this order, so an exception from one stops the ones after it.
        clearCache();
        clearPending();
        vacuum();
        clearAll();
    }

    public abstract void updateOwner(String name, String owner);

    public abstract void deleteMessagesByGroup(List<String> arr);
}
