/*
 * Manages user records: the signed-in account's jid from the default preferences, stored users and
 * their vCard profiles and avatars, anonymous identities and phone-book contacts. Reads and small
 * writes go straight to the DAOs on the caller's thread. Avatar writes run on the disk executor
 * and report through a callback. Several DAO fields hold the same object under other names, so a
 * write through any of them reaches the same store. vCard changes pass through VCardMapper into a
 * ProfileData, which save stores and saveAvatar completes with the picture file.
 */
package app.chat;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat.anonymous.avatar.AvatarSelection;
import app.chat.entity.ContactAnonymousEntity;
import app.chat.model.CellContactFull;
import app.chat.model.AnonymousUser;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.ShareMode;
import app.roster.dao.CellContactDao;
import app.roster.dao.DraftDao;
import app.roster.dao.MessageEntitySaver;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;
import app.roster.dao.RosterMediaDao;
import app.roster.dao.SettingsRosterDao;
import app.roster.dao.StickerDao;
import app.roster.mapper.VCardMapper;
import chat.message.ext.MediaMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import user.model.BaseInfo;
import user.model.ProfileData;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import androidx.lifecycle.LiveData;

/**
 * The users' side of the data layer: the signed-in account (its jid is kept in the preferences
 * under "JID_key"), stored users and their anonymous contacts, through the user DAOs.
 */
public final class ContactManager {
    /** The preferences key of the signed-in account's jid. */
    public static final String JID_KEY = "JID_key";

    public final Application context;
    public final AppExecutors appExecutors;
    /** VCard details and extended profiles (user_extended). */
    public final MessageEntitySaver userExtDao;
    /** Users, phone-book contacts and anonymous contacts. */
    public final CellContactDao userDao;
    /** The contact_anonymous queries (held by the user DAO). */
    public final CellContactDao anonymousDao;
    /** The roster table. */
    public final RosterDao rosterDao;
    public final DraftDao draftDao;
    public final RosterMediaDao stickerMediaDao;
    /** The messages table (RosterDao's message queries). */
    public final RosterDao messageDao;
    public final SettingsRosterDao chatDao;
    /** The settings_roster sync state. */
    public final MultimediaDao settingsDao;
    public final StickerDao stickerDao;
    public final PreferenceHelper customPreferenceHelper;
    // The stores that log out (ClearUserData) empties, under the names it calls them by: the
    // drafts, the chat tables, the users and contacts, the group members, the messages' media.
    public final DraftDao sessionCache;
    public final RosterDao database;
    public final CellContactDao contactStore;
    public final RosterDao groupStore;
    public final RosterDao mediaStore;
    /** Runs account tasks one after another, in the order they are enqueued. */
    public final TaskQueue taskQueue = new TaskQueue();

    /**
     * The alias fields come from the same arguments: anonymousDao and contactStore are userDao,
     * database and mediaStore are messageDao, groupStore is rosterDao, and sessionCache is
     * draftDao.
     */
    public ContactManager(Application context, AppExecutors appExecutors, MessageEntitySaver userExtDao,
                          CellContactDao userDao, RosterDao rosterDao, DraftDao draftDao,
                          RosterMediaDao stickerMediaDao, RosterDao messageDao, SettingsRosterDao chatDao,
                          MultimediaDao settingsDao, StickerDao stickerDao, PreferenceHelper customPreferenceHelper) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.userExtDao = userExtDao;
        this.userDao = userDao;
        this.anonymousDao = userDao;
        this.rosterDao = rosterDao;
        this.draftDao = draftDao;
        this.stickerMediaDao = stickerMediaDao;
        this.messageDao = messageDao;
        this.chatDao = chatDao;
        this.settingsDao = settingsDao;
        this.stickerDao = stickerDao;
        this.customPreferenceHelper = customPreferenceHelper;
        this.sessionCache = draftDao;
        this.database = messageDao;
        this.contactStore = userDao;
        this.groupStore = rosterDao;
        this.mediaStore = messageDao;
    }

    /** A single-thread queue: each enqueued task runs after the ones before it. */
    public static final class TaskQueue {
        /**
         * One thread serves the queue for its whole life, so tasks never overlap, and a slow task
         * delays every later one.
         */
        public final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void enqueue(final Function0<Unit> task) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // An exception thrown by a task ends only that task; the single-thread
                    // executor replaces its thread for the next one.
                    task.invoke();
                }
            });
        }
    }

    /** The signed-in account's jid, or null before sign-in. */
    public String getCurrentJid() {
        // Reads the default preferences directly, so a jid written there at sign-in is seen at
        // once; a missing key gives null.
        return customPreferenceHelper.store.defaultPrefs.getString(JID_KEY, null);
    }

    public BaseInfo getUser(String jid) {
        // A null jid returns null without a query.
        return jid == null ? null : userDao.findItem(jid);
    }

    public BaseInfo findUser(String jid) {
        return getUser(jid);
    }

    /** The stored profile of jid, followed as it changes. */
    public LiveData<ProfileData> getByJIdAsync(String jid) {
        return userExtDao.observeEntry(jid);
    }

    public BaseInfo getCurrentUser() {
        // Null before sign-in, since getUser returns null for a null jid.
        return getUser(getCurrentJid());
    }

    /** Updates a stored user, or stores a new one. */
    public void updateUser(BaseInfo user) {
        // TRUE is the same flag that createAnonymous passes as created.
        userDao.mergeItems(Boolean.TRUE, user);
    }

    /** The jids of the signed-in account's own anonymous identities (a mutable list). */
    public List<String> getAnonymousMyList() {
        // Returns a copy, so callers can add or remove entries without touching the DAO's result.
        return new java.util.ArrayList<>(userDao.listKeys());
    }

    public String resolveName(String jid) {
        return userDao.resolveName(jid);
    }

    /** The jid of the user that owns an anonymous user, if stored. */
    public String getOwnerJid(String jid) {
        BaseInfo user = getUser(jid);
        // Null both when the user is unknown and when it has no owner.
        return user == null ? null : user.ownerJid;
    }

    /** The roster an anonymous contact belongs to, if stored. */
    public String getAnonymousRosterJid(String jid) {
        ContactAnonymousEntity anonymous = userDao.findConversation(jid);
        return anonymous == null ? null : anonymous.rosterJID;
    }

    public String getRosterName(String rosterJid) {
        return rosterDao.findNameById(rosterJid);
    }

    /** The full name of a user's stored vCard, or null when none is stored. */
    public String getVCardName(String jid) {
        // A null jid returns null without a query.
        user.model.VCardDetails details = jid == null ? null : userExtDao.findDetail(jid);
        return details == null ? null : details.fullName;
    }

    public void removeContact(String jid) {
        userDao.removeItem(jid);
    }

    public void deleteAnonymous(String jid) {
        userDao.deleteConversation(jid);
    }
    public BaseInfo getContact(String jid) {
        return getUser(jid);
    }

    /** Stores an anonymous contact, replacing the stored row of the same jid. */
    public void saveAnonymous(ContactAnonymousEntity anonymous) {
        userDao.upsertConversation(anonymous);
    }

    /** Drops the anonymous contact userJid from the roster rosterJid. */
    public void unlinkAnonymous(String rosterJid, String userJid) {
        ContactAnonymousEntity anonymous = userDao.findConversation(userJid);
        // A null rosterJid deletes the contact whatever roster it belongs to, while a different
        // roster leaves it in place. Example: unlinkAnonymous("r1", "u") deletes only when u's row
        // names r1.
        if (anonymous != null && (rosterJid == null || rosterJid.equals(anonymous.rosterJID))) {
            userDao.deleteConversation(userJid);
        }
    }

    /** The anonymous contacts of a roster; open selects open (true) or closed (false) ones, null all. */
    public List<AnonymousUser> findAnonymous(String rosterJid, Boolean open) {
        return open == null ? userDao.findFolders(rosterJid) : userDao.findFoldersFiltered(rosterJid, open);
    }

    /** Kotlin's default-argument form: bit 1 of mask leaves open null. */
    public static List<AnonymousUser> findAnonymous$default(ContactManager manager, String rosterJid, Boolean open, int mask) {
        // Example: mask 2 lists all of the roster's anonymous contacts, and mask 0 keeps the given
        // filter.
        return manager.findAnonymous(rosterJid, (mask & 2) != 0 ? null : open);
    }

    /** A direct contact that ended the subscription: its chat stays, without a subscription. */
    public void unsubscribe(String jid) {
        // Only the roster row's share mode changes; the messages and the user row stay.
        rosterDao.updateLocation(jid, ShareMode.NONE);
    }

    /** Stores a user's profile: the user row and its vCard details. */
    public void save(ProfileData profile, boolean noRemoteLoad) {
        // The first argument is always true, and noRemoteLoad is passed on as given.
        userExtDao.syncDetails(true, noRemoteLoad, profile);
    }

    public static void save(ContactManager manager, ProfileData profile, boolean noRemoteLoad) {
        manager.save(profile, noRemoteLoad);
    }

    /**
     * Stores the same way as save, under another name.
     */
    public static void applyUserFull(ContactManager manager, ProfileData profile, boolean noRemoteLoad) {
        manager.save(profile, noRemoteLoad);
    }

    /**
     * Writes a user's avatar picture to the app's files (avatars/), then stores its path and
     * hash on the user row (a null hash is taken from the picture's SHA-1), on the disk executor.
     * callback gets true once stored, false when there is no user or picture or the write fails.
     */
    public void saveAvatar(final BaseInfo user, final byte[] avatar, final String avatarHash, final Function1<Boolean, Unit> callback) {
        // The whole write runs on the disk executor, so the callback also runs there.
        appExecutors.executeOnDisk(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                boolean saved = false;
                // A null user or jid, or a null or empty picture, skips the write and reports
                // false.
                if (user != null && user.jid != null && avatar != null && avatar.length > 0) {
                    try {
                        File dir = new File(context.getFilesDir(), "avatars");
                        // An existing directory is reused. If mkdirs fails, the IOException turns
                        // the result into false.
                        if (!dir.isDirectory() && !dir.mkdirs()) {
                            throw new IOException("no directory " + dir);
                        }
                        File file = new File(dir, user.jid.replace('/', '_') + ".jpg");
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write(avatar);
                        } finally {
                            out.close();
                        }
                        // A given hash is used as is; only a null one is computed from the bytes.
                        String hash = avatarHash != null ? avatarHash : sha1(avatar);
                        // The caller's user object gets the path and hash before the row is
                        // updated, so the caller's copy matches the stored row.
                        user.avatarFile = file.getAbsolutePath();
                        user.avatarHash = hash;
                        userDao.updateItemState(user.jid, user.avatarFile, hash);
                        saved = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.invoke(saved);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /** Kotlin's default-argument form: bit 2 of mask leaves avatarHash null, bit 3 callback. */
    public static void saveAvatarFor(ContactManager manager, BaseInfo user, byte[] avatar, String avatarHash, Function1<Boolean, Unit> callback, int mask) {
        // Example: mask 12 drops both avatarHash and callback, so the hash comes from SHA-1 and
        // nobody is told the result.
        manager.saveAvatar(user, avatar, (mask & 4) != 0 ? null : avatarHash, (mask & 8) != 0 ? null : callback);
    }

    public static void saveAvatarFor$default(ContactManager manager, BaseInfo user, byte[] avatar, String avatarHash, Function1<Boolean, Unit> callback, int mask) {
        saveAvatarFor(manager, user, avatar, avatarHash, callback, mask);
    }

    /**
     * Stores the signed-in account from its own vCard, with the avatar and owner hashes the
     * server announced; the vCard's picture, if any, is written as the account's avatar.
     */
    public void saveCurrentUser(VCard vCard, String avatarHash, String ownerHash) {
        saveVCardUser(vCard, avatarHash, ownerHash, true);
    }

    /** Stores another user's changed vCard under the owner hash the server announced (ChatStatusUpdater). */
    public void updateNewUserStatus(VCard vCard, String ownerHash) {
        new ChatStatusUpdater(this, vCard, ownerHash).invoke();
    }

    /**
     * Stores another user's vCard and avatar under new hashes (AvatarUpdateTask); isRevealed tells
     * whether an anonymous user's given name may be shown.
     */
    public void updateNewUserAvatarHash(VCard vCard, String avatarHash, boolean isRevealed, String ownerHash) {
        new AvatarUpdateTask(this, vCard, avatarHash, isRevealed, ownerHash).invoke();
    }

    private void saveVCardUser(VCard vCard, String avatarHash, String ownerHash, boolean withAvatar) {
        // A vCard that gives no profile, or a profile without base info, stores nothing.
        ProfileData profile = VCardMapper.vCardToProfile(vCard);
        BaseInfo user = profile != null ? profile.getFirstBaseInfo() : null;
        if (user == null) {
            return;
        }
        user.avatarHash = avatarHash;
        user.ownerHash = ownerHash;
        // withAvatar is passed as noRemoteLoad, so saveCurrentUser's call passes true.
        save(profile, withAvatar);
        // The picture is saved only when the vCard carries raw bytes. The given hash goes with it,
        // so SHA-1 is computed only when avatarHash is null.
        if (withAvatar && profile.rawData != null) {
            saveAvatar(user, profile.rawData, avatarHash, null);
        }
    }

    /**
     * Stores one of the account's anonymous identities as the server described it: its user row
     * (named after the selection's label when one was chosen) and its anonymous record, which
     * also goes into the session's cache. A newly created one (created) was just described by
     * the app itself, so its row is stored as given.
     */
    public ContactAnonymousEntity createAnonymous(MediaMessage item, Map<String, ContactAnonymousEntity> cache,
                                                  boolean created, AvatarSelection selection) {
        if (item == null || item.jid == null) {
            return null;
        }
        BaseInfo user = new BaseInfo(item.jid);
        // Only the exact string "1" marks the identity open; null or any other value gives
        // ANONYMOUS.
        user.status = "1".equals(item.anonymousOpen) ? BaseInfo.PresenceStatus.ANONYMOUS_OPEN : BaseInfo.PresenceStatus.ANONYMOUS;
        user.nickName = selection != null && selection.label != null ? selection.label : item.name;
        // An item without an owner is taken as the signed-in account's own.
        user.ownerJid = item.owner != null ? item.owner : getCurrentJid();
        user.userId = item.userId;
        userDao.mergeItems(created, user);
        ContactAnonymousEntity anonymous = new ContactAnonymousEntity(user, item);
        saveAnonymous(anonymous);
        // A null cache is allowed. With a cache, a later item of the same jid replaces the earlier
        // entry.
        if (cache != null) {
            cache.put(item.jid, anonymous);
        }
        return anonymous;
    }

    /** Stores the account's anonymous identities the server listed. */
    public void updateAnonymousItems(List<MediaMessage> items) {
        new SyncAnonymousTask(this, items).invoke();
    }

    /**
     * Adds to users the stored user whose login is mention (as written after "@"), unless it is
     * skipJid or already listed.
     */
    public void searchPartialWithList(String mention, String skipJid, List<BaseInfo> users) {
        // A null or empty mention is not looked up.
        BaseInfo user = mention == null || mention.isEmpty() ? null : userDao.findItemByName(mention);
        // A null skipJid never matches, so the found user is added unless a user with the same jid
        // is already listed.
        if (user != null && !user.jid.equals(skipJid)) {
            for (BaseInfo listed : users) {
                if (user.jid.equals(listed.jid)) {
                    return;
                }
            }
            users.add(user);
        }
    }

    /** Stores the phone book's contacts and their numbers; replace drops the stored ones first. */
    public void syncContacts(List<CellContactFull> contacts, boolean replace) {
        // With replace, the stored contacts are cleared and the database compacted before the new
        // ones are written; without it, nothing is cleared first.
        if (replace) {
            userDao.clearPending();
            userDao.vacuum();
        }
        userDao.saveGroups(contacts.toArray(new CellContactFull[0]));
    }

    private static String sha1(byte[] data) {
        try {
            // Each digest byte becomes two lowercase hex digits, negative bytes included (byte -1
            // gives "ff", byte 10 gives "0a"), so the result is always 40 characters.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch turns a broken platform into
            // an unchecked failure.
            throw new IllegalStateException(e);
        }
    }
}
