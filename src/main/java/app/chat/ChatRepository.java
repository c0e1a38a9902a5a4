/*
 * Stores and reads the chats: roster rows, their messages and media, and the paged lists the chat
 * screens observe, all through the DAOs the constructor receives, some of them kept under two or
 * three field names. Paged lists come from createPagedList and its variants, which fetch pages on
 * the disk executor. The chat list also starts a preview task and, where needed, a distance lookup
 * for each row as a page is mapped; resolved distances stay in streamCache until prepareRosterSync
 * clears it. Incoming messages and service notices end in processMessages, which drops state-only
 * messages, merges the rest and moves the roster row's last message and unread count forward.
 * Avatar writes run on the disk executor and report through an optional callback.
 */
package app.chat;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.prirorio.messenger.core.database.AppDatabase;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.chat.entity.MediaItem;
import app.chat.system.AppExecutors;
import app.disco.PhotoExtension;
import app.prefs.PreferenceHelper;
import app.insub.service.tasks.LocationHelper;
import app.roster.AvatarViewState;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.DistanceInfo;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterWithMessage;
import app.roster.ShareMode;
import app.roster.dao.CellContactDao;
import app.roster.dao.LocationDao;
import app.roster.dao.MessageDao;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;
import app.roster.dao.SettingsRosterDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import user.model.BaseInfo;
import app.xmpp.extension.MessageReceipt;
import xmpp.stanza.parse.IncomingMessage;

/**
 * The chats' repository: roster rows (through RosterDao's roster-table queries), their messages
 * and media, paged lists for the screens, and the sync bookkeeping the XMPP layer asks for. Reads
 * that callers make from the main thread go through LiveData; the other calls run on the caller's
 * thread, which the XMPP layer and the disk tasks already keep off the main thread.
 */
public final class ChatRepository {
    public static final n1.f.b log = n1.f.c.d(ChatRepository.class);

    /** Page size of the paged lists built here. */
    public static final int PAGE_SIZE = 20;

    public final Application context;
    public final AppExecutors appExecutors;
    /** Runs Runnable tasks off the main thread (the disk pool). */
    public final Executor executor;
    /** Runs the list-building tasks (ChatListMapper, ContactItemLoader). */
    public final AppExecutors backgroundExecutor;
    public final RosterDao rosterDao;
    public final SettingsRosterDao settingsRosterDao;
    /** The messages-table queries of RosterDao (the same DAO object as rosterDao). */
    public final RosterDao chatDao;
    public final CellContactDao userDao;
    /** The multimedia table (LocationDao holds its queries). */
    public final LocationDao multimediaDao;
    public final LocationDao mediaDao;
    /** The settings_roster sync state. */
    public final MultimediaDao settingsDao;
    public final MessageDao messageDao;
    public final ContactManager userRepository;
    public final SettingsManager settingsManager;
    public final PreferenceHelper preferences;
    public final PreferenceHelper prefs;
    public final PreferenceHelper preferenceHelper;
    public final AppDatabase database;
    /** The message store and the location lookups that the app's wiring hands to this repository. */
    public final MessageRepository messageRepository;
    public final LocationHelper locationHelper;
    public final XmlPullParserFactory xmlParserFactory;
    /** The last DistanceInfo resolved per roster jid, shown by the chat list until a new one arrives. */
    public final Map<String, DistanceInfo> streamCache = new ConcurrentHashMap<>();

    /**
     * Several arguments are stored under more than one field name: multimediaDao becomes both
     * multimediaDao and mediaDao, preferences becomes preferences, prefs and preferenceHelper, and
     * appExecutors is also backgroundExecutor. A write through one name is therefore seen through
     * the others. The message DAO is taken from the database rather than passed in.
     */
    public ChatRepository(Application context, AppExecutors appExecutors, RosterDao rosterDao,
                          SettingsRosterDao settingsRosterDao, RosterDao chatDao, CellContactDao userDao,
                          LocationDao multimediaDao, MultimediaDao settingsDao, PreferenceHelper preferences,
                          MessageRepository messageRepository, SettingsManager settingsManager,
                          ContactManager userRepository, LocationHelper locationHelper, AppDatabase database) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.executor = appExecutors.diskIO;
        this.backgroundExecutor = appExecutors;
        this.rosterDao = rosterDao;
        this.settingsRosterDao = settingsRosterDao;
        this.chatDao = chatDao;
        this.userDao = userDao;
        this.multimediaDao = multimediaDao;
        this.mediaDao = multimediaDao;
        this.settingsDao = settingsDao;
        this.userRepository = userRepository;
        this.settingsManager = settingsManager;
        this.preferences = preferences;
        this.prefs = preferences;
        this.preferenceHelper = preferences;
        this.database = database;
        this.messageRepository = messageRepository;
        this.locationHelper = locationHelper;
        this.messageDao = database.getMessageDao();
        // One namespace-aware factory is built here and kept; each chat-list row later gets its
        // own parser from it. A platform without a pull-parser implementation makes construction
        // fail with IllegalStateException, so the field is never left null.
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        this.xmlParserFactory = factory;
    }

    /** What a roster change calls for, as RosterDao's merge code reports it. */
    public enum SyncTarget {
        AVATAR,
        OFFLINE_MESSAGES,
        MESSAGE_UNREAD,
        LOCATION
    }

    /** One chat-list row being built: RosterEntryBuilder fills its last-message preview. */
    public static final class Source {
        public final ChatRepository repository;
        public final String ownerJid;
        /**
         * Each row's task gets a parser of its own, so no two preview tasks share parser state.
         */
        public final XmlPullParser parser;
        public final d1.r.v<ChatItem> listener;

        public Source(ChatRepository repository, String ownerJid, XmlPullParser parser, d1.r.v<ChatItem> listener) {
            this.repository = repository;
            this.ownerJid = ownerJid;
            this.parser = parser;
            this.listener = listener;
        }
    }

    /** A roster header being built from its stored user (PresenceMessageBuilder). */
    public static final class RosterSource {
        public final ChatRepository chatRepository;
        public final String jid;
        public final GroupType groupType;
        public final String name;
        public final d1.r.v<AvatarViewState> liveData;

        public RosterSource(ChatRepository chatRepository, String jid, GroupType groupType, String name, d1.r.v<AvatarViewState> liveData) {
            this.chatRepository = chatRepository;
            this.jid = jid;
            this.groupType = groupType;
            this.name = name;
            this.liveData = liveData;
        }
    }

    /** A roster header update whose result goes to callback (ContactStatusUpdater). */
    public static final class RosterCallback {
        public final ChatRepository repository;
        public final String jid;
        public final GroupType type;
        public final d1.r.v<AvatarViewState> callback;

        public RosterCallback(ChatRepository repository, String jid, GroupType type, d1.r.v<AvatarViewState> callback) {
            this.repository = repository;
            this.jid = jid;
            this.type = type;
            this.callback = callback;
        }
    }

    // ---- paged lists ----

    public <K, V> LiveData<PagedList<V>> createPagedList(DataSource.Factory<K, V> factory, Integer pageSize) {
        // A null pageSize falls back to PAGE_SIZE, so createPagedList(f, null) pages by 20.
        // Placeholders follow the builder's default config, unlike createMessagePagedList.
        return new LivePagedListBuilder<>(factory, pageSize == null ? PAGE_SIZE : pageSize)
                .setFetchExecutor(appExecutors.diskIO)
                .build();
    }

    /**
     * The first load starts at initialKey instead of the source's default start; later pages are
     * still fetched on the disk executor.
     */
    public <K, V> LiveData<PagedList<V>> createPagedListAt(DataSource.Factory<K, V> factory, K initialKey) {
        return new LivePagedListBuilder<>(factory, PAGE_SIZE)
                .setInitialLoadKey(initialKey)
                .setFetchExecutor(appExecutors.diskIO)
                .build();
    }

    /** Offset-paged sources (OffsetPageSource) don't know their size: no placeholders, the list grows page by page. */
    public <K, V> LiveData<PagedList<V>> createMessagePagedList(DataSource.Factory<K, V> factory) {
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build();
        return new LivePagedListBuilder<>(factory, config)
                .setFetchExecutor(appExecutors.diskIO)
                .build();
    }

    /**
     * The parameters of the chat list's RosterListDataSourceFactory, once a chat list is paged
     * through one; ChatsDataObserver reloads that factory's source while nothing is shown yet.
     */
    public app.data.roster.list.RosterListDataSourceFactory.Parameters loader;

    public <K, V> LiveData<PagedList<V>> createRosterPagedList(DataSource.Factory<K, V> factory) {
        // Only a RosterListDataSourceFactory updates loader; any other factory leaves it pointing
        // at the last roster factory recorded.
        if (factory instanceof app.data.roster.list.RosterListDataSourceFactory) {
            loader = ((app.data.roster.list.RosterListDataSourceFactory) factory).parameters;
        }
        return createPagedList(factory, PAGE_SIZE);
    }

    /**
     * The chat list of the signed-in user jid: RosterListDataSourceFactory's rows, in the list's
     * order. Each row of a page gets its last-message preview built on the background executor
     * (RosterEntryBuilder, which calls jid's own messages "you") and is then posted to
     * messageValue; a row with a place (GroupInfo.admin, the geo column) that has no distance in
     * streamCache yet gets one from the last location, posted to distanceValue (ChatUpdateHandler).
     */
    public LiveData<PagedList<ChatItem>> createRosterPagedListAt(final String jid, final d1.r.v<ChatItem> messageValue, final d1.r.v<ChatItem> distanceValue) {
        // A new factory for the chat list, with null, false and 0 as its last three parameters;
        // its parameters are stored in loader so ChatsDataObserver can reload the same source.
        app.data.roster.list.RosterListDataSourceFactory factory = app.data.roster.list.RosterListDataSourceFactory.companion.get(
                new app.data.roster.list.RosterListDataSourceFactory.Parameters(context, rosterDao, chatDao, userDao, database, locationHelper, null, false, 0));
        loader = factory.parameters;
        // mapByPage applies this function to each page as it is loaded, before the PagedList holds
        // it, so the work below repeats whenever a page is loaded or the source is invalidated and
        // reloaded.
        return createPagedList(factory.mapByPage(new androidx.arch.core.util.Function<List<ChatItem>, List<ChatItem>>() {
            @Override
            public List<ChatItem> apply(List<ChatItem> page) {
                for (ChatItem item : page) {
                    try {
                        // Each row gets its own Source with a fresh parser. The preview task runs
                        // later on the background executor and posts to messageValue, so the
                        // returned page shows its rows before their previews are filled.
                        backgroundExecutor.execute(new RosterEntryBuilder(new Source(ChatRepository.this, jid, xmlParserFactory.newPullParser(), messageValue), item));
                    } catch (XmlPullParserException e) {
                        // apply cannot throw a checked exception, so a parser that cannot be
                        // created aborts the page load with an unchecked one.
                        throw new IllegalStateException(e);
                    }
                    GroupInfo roster = item.roster;
                    // Boolean.TRUE.equals treats a null admin as false, so only rows flagged true
                    // get a distance.
                    if (roster != null && Boolean.TRUE.equals(roster.admin)) {
                        // A cached distance is shown at once. Only a miss starts a lookup from the
                        // roster's stored latitude and longitude, and ChatUpdateHandler takes that
                        // result for this row and distanceValue.
                        item.cachedStream = streamCache.get(roster.jid);
                        if (item.cachedStream == null) {
                            locationHelper.getDistanceFromLastLocation(new com.google.android.gms.maps.model.LatLng(roster.latitude, roster.longitude),
                                    new ChatUpdateHandler(ChatRepository.this, item, distanceValue));
                        }
                    }
                }
                // The same list comes back with its items changed in place; the mapping never adds
                // or drops rows.
                return page;
            }
        }), PAGE_SIZE);
    }

    /** The chats of one folder (the folder's jid), paged in the chat list's order. */
    public LiveData<PagedList<ChatItem>> getPagedMembers(String folderJid) {
        // The folder's jid is the only query argument, and rosterDao is passed for both DAO
        // parameters.
        return createRosterPagedList(new app.chat.list.ChatListFactory(context, rosterDao, rosterDao, userDao,
                preferenceHelper, database, new app.data.paging.QueryArgs(java.util.Collections.<Object>singletonList(folderJid))));
    }

    public <K, V> LiveData<PagedList<V>> createMediaPagedList(DataSource.Factory<K, V> factory) {
        return createPagedList(factory, PAGE_SIZE);
    }

    /**
     * The chats a share can go to, paged; a non-empty query keeps only those whose name matches
     * it (ShareChatDataSource reads the query as its first argument).
     */
    public LiveData<PagedList<app.roster.RosterWithContacts>> search(String query) {
        // Goes through createMediaPagedList, so it pages by 20 with the builder's default
        // placeholders.
        return createMediaPagedList(new app.data.share.ShareChatDataSourceFactory(context, rosterDao, chatDao, userDao,
                database, preferenceHelper, new app.data.paging.QueryArgs(java.util.Collections.singletonList(query))));
    }

    // ---- roster rows ----

    public GroupInfo getRoster(String jid) {
        // A null jid returns null without a query.
        return jid == null ? null : rosterDao.findMessage(jid);
    }

    public GroupInfo findRoster(String jid) {
        return getRoster(jid);
    }

    public boolean hasRoster(String jid) {
        // A null jid counts as absent, and any count above zero counts as present.
        return jid != null && rosterDao.countRoster(jid) > 0;
    }

    /** Inserts the row, or replaces the stored one (no merge). */
    public void saveRosterDefault(GroupInfo roster) {
        rosterDao.saveGroup(roster);
    }

    public void updateRoster(GroupInfo roster) {
        rosterDao.update(roster);
    }

    /** Saves server-sent info while the stored message ids, unread count, mute and avatar path stay. */
    public void updateRosterInfo(GroupInfo roster) {
        rosterDao.saveRosterStatus(roster);
    }

    /** Writes the row back unchanged, so that observers of it read it again. */
    public void refreshRoster(String jid) {
        // A missing row writes nothing. The update stores the same values but marks the roster
        // table changed, which reruns the queries observing it, such as findRosterByJid.
        GroupInfo roster = getRoster(jid);
        if (roster != null) {
            rosterDao.update(roster);
        }
    }

    public void deleteRoster(String jid) {
        rosterDao.deleteRoster(jid);
    }

    public void updateRosterType(String jid, ShareMode shareMode) {
        // The same call that ContactManager.unsubscribe makes with ShareMode.NONE.
        rosterDao.updateLocation(jid, shareMode);
    }

    /**
     * Names a direct chat after its user. Without force, a name the row already has is kept.
     */
    public void renameDirectRoster(String jid, String name, boolean force) {
        GroupInfo roster = getRoster(jid);
        // Example: a row with a null name and name "Ann" is renamed without force; a row named
        // "Bob" keeps its name unless force is true; a null name, or one equal to the stored name,
        // never writes.
        if (roster != null && (force || roster.name == null) && name != null && !name.equals(roster.name)) {
            rosterDao.updateSubtitle(jid, name);
        }
    }

    /** Stores a new avatar hash; a changed hash drops the stored avatar file so it is fetched again. */
    public void updateAvatarHash(String jid, String avatarHash) {
        GroupInfo roster = getRoster(jid);
        // The null-aware comparison writes only on a real change. Stored "h1" with new "h1" skips
        // the write, stored "h1" with new null clears it, and stored null with new null skips it.
        // Clearing inviteCode is what drops the stored file reference.
        if (roster != null && (avatarHash == null ? roster.statusText != null : !avatarHash.equals(roster.statusText))) {
            roster.statusText = avatarHash;
            roster.inviteCode = null;
            rosterDao.update(roster);
        }
    }

    /**
     * Takes a new avatar hash for the roster (null removes the avatar) and drops the stored avatar
     * file, on the disk executor; onDone runs after the write.
     */
    public void refreshRosterMedia(final GroupInfo roster, final String avatarHash, final Runnable onDone) {
        // Unlike updateAvatarHash, this always writes, even for an unchanged hash. It changes the
        // caller's GroupInfo object on the disk thread.
        appExecutors.executeOnDisk(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                roster.statusText = avatarHash;
                roster.inviteCode = null;
                rosterDao.update(roster);
                // onDone runs on the disk thread after the update, not on the caller's thread.
                if (onDone != null) {
                    onDone.run();
                }
                return Unit.INSTANCE;
            }
        });
    }

    /** Kotlin's default-argument form: bit 1 of mask leaves avatarHash null, bit 2 onDone. */
    public static void refreshRosterMedia(ChatRepository repository, GroupInfo roster, String avatarHash, Runnable onDone, int mask) {
        // Example: mask 6 passes both avatarHash and onDone as null, which removes the avatar and
        // runs nothing afterwards; mask 0 passes both through.
        repository.refreshRosterMedia(roster, (mask & 2) != 0 ? null : avatarHash, (mask & 4) != 0 ? null : onDone);
    }

    /**
     * Forwards with the same mask, so both names behave alike.
     */
    public static void refreshRosterMedia$default(ChatRepository repository, GroupInfo roster, String avatarHash, Runnable onDone, int mask) {
        refreshRosterMedia(repository, roster, avatarHash, onDone, mask);
    }

    /** Stores the avatar hash the roster now carries (GroupInfo.statusText), on the disk executor. */
    public void updateStatusText(final GroupInfo roster, final String statusText, final Runnable onDone) {
        appExecutors.executeOnDisk(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Unlike refreshRosterMedia, inviteCode is left as it is, so the stored avatar
                // file reference stays.
                roster.statusText = statusText;
                rosterDao.update(roster);
                if (onDone != null) {
                    onDone.run();
                }
                return Unit.INSTANCE;
            }
        });
    }

    public static void updateStatusText(ChatRepository repository, GroupInfo roster, String statusText, Runnable onDone, int mask) {
        // Uses the same mask bits as refreshRosterMedia. For example, mask 4 stores statusText and
        // runs nothing afterwards.
        repository.updateStatusText(roster, (mask & 2) != 0 ? null : statusText, (mask & 4) != 0 ? null : onDone);
    }

    public boolean isCachedContact(String jid) {
        // A null jid is not queried and counts as not cached.
        return jid != null && userDao.hasItem(jid);
    }

    // ---- observed rows ----

    public LiveData<ChatItem> observeRosterByJid(String jid) {
        return rosterDao.observeChat(jid);
    }

    /**
     * Runs the same query as observeRosterByJid under another name.
     */
    public LiveData<ChatItem> observeChat(String jid) {
        return rosterDao.observeChat(jid);
    }

    public LiveData<GroupInfo> observeShortRosterByJid(String jid) {
        return rosterDao.observeItem(jid);
    }

    public LiveData<ChatItem> observeRosterByUserId(String userId, GroupType type) {
        return rosterDao.observeChatByUid(userId);
    }

    public LiveData<BaseInfo> observeUser(String jid) {
        return userDao.observeItem(jid);
    }

    public LiveData<BaseInfo> observeSender(String jid) {
        return userDao.observeItem(jid);
    }

    public LiveData<Integer> countUnreadRosters() {
        return rosterDao.observeUnreadCount();
    }

    // ---- messages and media ----

    public long insertMessage(ChatMessage message) {
        // A null id from the DAO becomes 0, so callers always get a long and can read 0 as no row
        // id returned.
        Long id = chatDao.insert(message);
        return id == null ? 0L : id;
    }

    /**
     * Stores a batch of messages of one chat and moves the roster row's last message id and time
     * forward; with updateUnread, incoming unread messages are added to its unread count.
     */
    public void processMessages(String jid, List<ChatMessage> messages, boolean groupChat, boolean updateUnread, boolean fromHistory) {
        // An empty batch, or one made only of read or chat states, stops before any write, so the
        // roster row is left alone.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        messages = withoutStates(messages);
        if (messages.isEmpty()) {
            return;
        }
        // The messages are stored even when the roster row is missing; only the bookkeeping below
        // needs the row.
        chatDao.mergeMessages(messages);
        GroupInfo roster = getRoster(jid);
        if (roster == null) {
            return;
        }
        // The newest message is the one with the highest serverId, not the last one in the list.
        // Only incoming messages not yet read count as unread.
        ChatMessage newest = null;
        int unread = 0;
        for (ChatMessage message : messages) {
            if (message == null) {
                continue;
            }
            if (newest == null || message.serverId > newest.serverId) {
                newest = message;
            }
            if (!message.isRead && !message.isOutputMessage) {
                unread++;
            }
        }
        boolean changed = false;
        // Example: lastSeen 100 with a batch of serverIds 98, 105 and 103 gives lastSeen 105 and
        // the date of message 105. A batch holding only 98 leaves both as they were, so older
        // pages never move the chat's last message backward. A null lastSeen always takes the
        // newest.
        if (newest != null && (roster.lastSeen == null || newest.serverId > roster.lastSeen)) {
            roster.lastSeen = newest.serverId;
            roster.createdDate = newest.date;
            changed = true;
        }
        if (updateUnread && unread > 0) {
            // Math.max treats a negative stored count as zero: sortOrder -1 with 2 unread gives 2,
            // and sortOrder 3 with 2 unread gives 5.
            roster.sortOrder = Math.max(roster.sortOrder, 0) + unread;
            changed = true;
        }
        // Both changes go out in one update, and nothing is written when neither applies.
        if (changed) {
            rosterDao.update(roster);
        }
    }

    /**
     * A read state (the other side's read marker, IncomingMessageAction has applied it) or a chat state alone carries
     * no message of its own: no body, content or system line, and no removal, change or report.
     */
    static List<ChatMessage> withoutStates(List<ChatMessage> messages) {
        // Null entries are kept here and skipped later by processMessages. Example: a message with
        // only isRead set and no body, system line or subject is dropped; the same message with
        // isRemoved true is kept, so the removal is stored.
        List<ChatMessage> kept = new java.util.ArrayList<>(messages.size());
        for (ChatMessage message : messages) {
            if (message == null || message.body != null || message.system != null
                    || !android.text.TextUtils.isEmpty(message.subject) || message.isRemoved || message.isModified || message.isAbused) {
                kept.add(message);
            }
        }
        return kept;
    }

    /** Kotlin's default-argument form: bit 3 of mask gives updateUnread true, bit 4 fromHistory false. */
    public static void processMessages(ChatRepository repository, String jid, List<ChatMessage> messages, boolean groupChat, boolean updateUnread, boolean fromHistory, int mask) {
        // Example: mask 8 forces updateUnread to true whatever was passed, and mask 20 clears both
        // groupChat and fromHistory.
        repository.processMessages(jid, messages, (mask & 4) != 0 ? false : groupChat,
                (mask & 8) != 0 ? true : updateUnread, (mask & 16) != 0 ? false : fromHistory);
    }

    public MediaItem getMultimedia(Long id) {
        return multimediaDao.getAttachment(id);
    }

    /** Stores an upload's progress, and its state when one is given. */
    public void updateUploadProgress(Integer id, int progress, MediaItem.DownloadState state) {
        // A null state writes only the progress. With a state, progress and state are written
        // together in one call.
        if (state == null) {
            multimediaDao.updateUploadProgress(id, progress);
        } else {
            multimediaDao.updateStatusById(id, progress, state);
        }
    }
    /** Stores a media item of a message, replacing the stored one of the same id. */
    public void importMedia(MediaItem item) {
        multimediaDao.upsertAttachments(java.util.Collections.singletonList(item));
    }
    /** The roster header state (roster row, contacts, settings) of one chat, read again on roster changes. */
    public LiveData<AvatarViewState> findRosterByJid(final String jid) {
        // The query reruns off the main thread whenever any of the five tables changes, so a new
        // contact name or setting also refreshes the header. The false argument means the query
        // does not run inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"roster", "roster_contacts", "user_entity", "user_extended", "settings_roster"}, false, new java.util.concurrent.Callable<AvatarViewState>() {
            @Override
            public AvatarViewState call() {
                return rosterDao.getGroup(jid);
            }
        });
    }

    /** Stores where a downloaded media file now lies; the item is marked downloaded. */
    public void updateMediaPath(MediaItem media, String path) {
        // A null media is ignored. The object passed in is changed in place before it is stored,
        // so the caller's copy shows the new path and state.
        if (media == null) {
            return;
        }
        media.uri = path;
        media.status = MediaItem.DownloadState.DOWNLOADED;
        multimediaDao.upsertAttachments(java.util.Collections.singletonList(media));
    }
    // ---- the XMPP layer's stores ----

    /** The nearby chat's jid: one shared chat of the users around. */
    public static final String NEARBY_JID = "near.chat.messenger.example";
    /** The sender of the server's notices that the chat screens format (ChatUtilsKt.parseServiceMessage). */
    public static final String SERVICE_JID = "0@chat.service.example";

    /** The nearby chat's member count, as the nearby IQ reports it. */
    public final NearbyStore nearbyStore = new NearbyStore();

    /** Keeps the nearby chat's member count on its roster row. */
    public final class NearbyStore {
        public void setMembersCount(int count) {
            // checkNearbyRoster creates the row first when it is missing, so the count is always
            // written. The member count is kept in the row's priority field.
            GroupInfo nearby = checkNearbyRoster().item;
            nearby.priority = count;
            rosterDao.update(nearby);
        }
    }

    /** The nearby chat's row with its newest message; the row is created when it is missing. */
    public RosterWithMessage checkNearbyRoster() {
        RosterWithMessage nearby = rosterDao.findWithMessages(NEARBY_JID);
        if (nearby == null) {
            GroupInfo roster = new GroupInfo();
            roster.jid = NEARBY_JID;
            roster.rosterType = GroupType.NEARBY;
            rosterDao.saveGroup(roster);
            // The new row is read back through findWithMessages, so the result has the same shape
            // as a found row; a fresh nearby row has no message yet.
            nearby = rosterDao.findWithMessages(NEARBY_JID);
        }
        return nearby;
    }

    /** Before the roster is loaded again, the distances kept for the chat list are dropped. */
    public void prepareRosterSync() {
        // With the cache empty, the next page load of the chat list starts a new distance lookup
        // for every place row.
        streamCache.clear();
    }

    /**
     * The server's receipt for a sent message: the stored message whose local id the receipt
     * names becomes sent, under the id the server gave it (the receipt's stanza id, when numeric); its media,
     * stored under the local id, moves with it (a message's media is found under its serverId).
     */
    public void processReceipt(IncomingMessage message) {
        MessageReceipt receipt = (MessageReceipt) message.getExtension(MessageReceipt.ELEMENT, MessageReceipt.NAMESPACE);
        // A message without the receipt extension, or with no value, or whose value G turns into
        // null, is ignored.
        Long localId = receipt == null || receipt.value == null ? null : t0.c0.o.G(receipt.value, 10);
        if (localId == null) {
            return;
        }
        String stanzaId = message.getStanzaId();
        Long serverId = stanzaId == null ? null : t0.c0.o.G(stanzaId, 10);
        // Without a usable stanza id the local id is passed on both sides, so the message and its
        // media keep their id.
        chatDao.updateReplyId(localId, serverId != null ? serverId : localId);
        multimediaDao.updateMessageId(localId, serverId != null ? serverId : localId);
    }

    /**
     * Stores an incoming message of the chat chatJid (IncomingMessageAction), on the caller's
     * thread, so that receipts and messages of one connection are stored in the order they came.
     */
    public void insertMessage(IncomingMessage message, String chatJid, boolean groupChat) {
        // invoke runs at once on this thread, with no executor; that is what keeps the order
        // described above.
        new IncomingMessageAction(this, message, chatJid, groupChat).invoke();
    }

    /** The notice "User {jid} deleted profile" in the chat of an anonymous user that is gone. */
    public void addDeletedProfileMessage(String jid) {
        // Stored unread, so addServiceMessage adds it to the chat's unread count.
        addServiceMessage(jid, "User {" + jid + "} deleted profile", false);
    }

    /** The notice that the anonymous user jid is owner's identity, in jid's chat. */
    public void addRevealedSystemMessage(String jid, String owner, boolean isRead) {
        addServiceMessage(jid, "User {" + owner + "} is owner of {" + jid + "}", isRead);
    }

    /**
     * A revealed anonymous chat (its row already revealed and given its owner): the chat gets the
     * notice of who owns it, already read when the owner is this account (mine).
     */
    public void revealChat(String jid, String owner, boolean mine) {
        addRevealedSystemMessage(jid, owner, mine);
    }

    /**
     * The current time in milliseconds is both the local and the server id, so the notice becomes
     * the newest message and moves lastSeen forward when the clock is past the stored value.
     * updateUnread is !isRead: an unread notice adds 1 to the unread count, and a read one adds
     * nothing.
     */
    private void addServiceMessage(String rosterJid, String body, boolean isRead) {
        ChatMessage message = new ChatMessage();
        message.date = new java.util.Date();
        message.id = message.date.getTime();
        message.serverId = message.id;
        message.rosterJid = rosterJid;
        message.senderJid = SERVICE_JID;
        message.body = body;
        message.isSend = true;
        message.isRead = isRead;
        processMessages(rosterJid, java.util.Collections.singletonList(message), false, !isRead, false);
    }

    /** A group's new picture (a null photo removes it): its hash is stored and the old file dropped. */
    public void updatePhoto(String jid, PhotoExtension photo) {
        GroupInfo roster = getRoster(jid);
        if (roster != null) {
            // Goes through refreshRosterMedia, so the write runs on the disk executor and always
            // replaces the hash, even an unchanged one. A missing row writes nothing.
            refreshRosterMedia(roster, photo != null ? photo.photoHash : null, null);
        }
    }

    /**
     * An uploaded file's details on the media item of message messageId: its url, name and size,
     * its thumbnail (null keeps the stored one) and the key of the local file it was sent from.
     */
    public void updateMessageDetails(Long messageId, String url, String name, String size, String thumbnail, String uniqueHash) {
        MediaItem item = multimediaDao.getAttachment(messageId);
        // A message without a stored media item is skipped. url, name, size and uniqueHash are
        // overwritten even with null; only a null thumbnail keeps the stored value.
        if (item == null) {
            return;
        }
        item.url = url;
        item.name = name;
        item.size = size;
        if (thumbnail != null) {
            item.thumbnail = thumbnail;
        }
        item.uniqueHash = uniqueHash;
        multimediaDao.upsertAttachments(java.util.Collections.singletonList(item));
    }

    /** The jids of the direct chats that still have a subscription. */
    public List<String> getAllSubs() {
        List<String> jids = new java.util.ArrayList<>();
        for (GroupInfo roster : rosterDao.getAllFavorite(GroupType.DIRECT)) {
            // Only direct rows come from the query, and any subscription other than NONE counts.
            if (roster.subscription != ShareMode.NONE) {
                jids.add(roster.jid);
            }
        }
        return jids;
    }
}
