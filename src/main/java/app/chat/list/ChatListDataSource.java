/*
 * Builds each page of the chat list from the local database. Every roster row gets display
 * initials, and a last message with ready-to-show text when one exists and is not removed. Paging
 * calls countItems for the total and loadPage for each slice, and loadInitial first refreshes
 * currentJid from preferences. Service messages have the contacts they mention resolved into
 * contactCache, which persists across all pages of one source, before SystemMessageFormatter turns
 * them into text. Any write to the roster table invalidates the source so the list is rebuilt.
 */
package app.chat.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;

import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;

import com.prirorio.messenger.R;
import com.prirorio.messenger.core.database.AppDatabase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.text.Regex;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import app.chat.util.ChatUtilsKt;
import app.data.observer.DelegatingObserver;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupType;
import app.roster.ServiceMessageType;
import app.data.paging.CountedPageSource;
import app.data.paging.QueryArgs;
import app.chat.model.ContactUser;
import app.chat.model.message.ChatMessageItem;
import app.xmpp.extension.SystemMessage;
import app.prefs.PreferenceHelper;
import app.chat.system.StringUtilsKt;
import app.chat.system.SystemMessageFormatter;
import app.chat.adapter.FetchedContact;

public final class ChatListDataSource extends CountedPageSource<ChatItem> {
    /**
     * Signed-in user's JID, copied from preferences in loadInitial and null until a stored value
     * is found. Participant JIDs are compared with it to choose the chats_you label and the
     * USER_ADDED_SELF_YOU variant.
     */
    public String currentJid;
    public final Context context;
    public final RosterDao rosterDao;
    public final RosterDao messageDao;
    public final CellContactDao userDao;
    public final PreferenceHelper customPreferenceHelper;
    public final AppDatabase db;
    /**
     * Maps a participant JID to its resolved contact and is kept for the life of this source, so a
     * JID resolved on one page is not queried again on later pages.
     */
    public Map<String, FetchedContact> contactCache;
    public final XmlPullParserFactory xmlParserFactory;
    /**
     * Single pull parser handed to parseSystemExtension for every fallback lookup, so all
     * extension parses in this source share it.
     */
    public final XmlPullParser xmlParser;
    /**
     * Matches any character that is neither a word character nor a dot, so splitting on it breaks
     * a name at spaces and symbols but keeps dotted parts such as j.doe together.
     */
    public final Regex nonWordPattern;
    /**
     * One or more punctuation characters, stripped from the finished initials.
     */
    public final Regex punctuationPattern;
    public final InvalidationTracker.Observer tableObserver;

    public ChatListDataSource(Context context, RosterDao rosterDao, RosterDao messageDao, CellContactDao userDao,
            PreferenceHelper customPreferenceHelper, AppDatabase db, QueryArgs args) {
        super(args);
        this.context = context;
        this.rosterDao = rosterDao;
        this.messageDao = messageDao;
        this.userDao = userDao;
        this.customPreferenceHelper = customPreferenceHelper;
        this.db = db;
        contactCache = new LinkedHashMap<>();
        // The checked XmlPullParserException is rethrown unchecked, so a source is never built
        // without a parser.
        try {
            xmlParserFactory = XmlPullParserFactory.newInstance();
            xmlParser = xmlParserFactory.newPullParser();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        nonWordPattern = new Regex("[^\\w.]");
        punctuationPattern = new Regex("\\p{Punct}+");
        // Only writes to the roster table reach onInvalidated, which calls invalidate() so the
        // paging library drops this source; a replacement source starts with an empty
        // contactCache.
        String[] tables = {"roster"};
        tableObserver = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
        };
        // The observer is registered through a DelegatingObserver built from the tracker,
        // tableObserver and the same table list, rather than added to the tracker directly.
        InvalidationTracker tracker = db.getInvalidationTracker();
        tracker.addObserver(new DelegatingObserver(tracker, tableObserver, tables));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean isInvalid() {
        // Room normally checks table versions asynchronously; refreshVersionsSync runs that check
        // now and notifies observers, so a pending roster change has already called invalidate()
        // before super.isInvalid() reads the flag. RestrictedApi is suppressed because this method
        // is library-internal.
        db.getInvalidationTracker().refreshVersionsSync();
        return super.isInvalid();
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params,
            PositionalDataSource.LoadInitialCallback<ChatItem> callback) {
        // A missing JID_key leaves the previous currentJid in place rather than clearing it, and
        // the value is set before delegating to super.loadInitial.
        String jid = customPreferenceHelper.store.defaultPrefs.getString("JID_key", null);
        if (jid != null) {
            currentJid = jid;
        }
        super.loadInitial(params, callback);
    }

    @Override
    public int countItems(QueryArgs args) {
        // The folder filter is the first query argument when it is a String; any other type, or
        // absent args, passes null. loadPage applies the same rule, so count and pages use the
        // same filter.
        Object folder = args != null && args.args != null ? args.args.get(0) : null;
        return rosterDao.countUnread(folder instanceof String ? (String) folder : null);
    }

    @Override
    public List<ChatItem> loadPage(int offset, int limit, QueryArgs args) {
        // The page query and every per-row message and contact lookup run in one transaction, so
        // all of them read one consistent database state.
        return db.runInTransaction(new Callable<List<ChatItem>>() {
            @Override
            public List<ChatItem> call() {
                Object folder = args != null && args.args != null ? args.args.get(0) : null;
                List<ChatItem> rosterOrder = rosterDao.getChatsPage(folder instanceof String ? (String) folder : null,
                        offset, limit);
                for (ChatItem rosterFull : rosterOrder) {
                    String jid = rosterFull.roster.jid;
                    String tmpWord = rosterFull.roster.name;
                    if (tmpWord != null) {
                        // Initials: first letters of up to two words, else the first characters of the name
                        String tmpName = "";
                        // Example: "John Smith" splits into John and Smith, giving JS. Empty
                        // pieces from consecutive separators are skipped, and words after the
                        // second are ignored.
                        for (String word : nonWordPattern.split(tmpWord, 0)) {
                            if (tmpName.length() < 2 && word.length() > 0) {
                                tmpName = new StringBuilder().append(tmpName).append(word.substring(0, 1)).toString();
                            }
                        }
                        // Fallback when the loop found fewer than two initials. "Anna" gives only
                        // A, so the first two characters An are used and become AN. A
                        // one-character name keeps that character, and an empty name leaves
                        // initials empty.
                        if (tmpName.length() < 2) {
                            if (tmpWord.length() >= 2) {
                                tmpName = tmpWord.substring(0, 2);
                            } else if (tmpWord.length() > 0) {
                                tmpName = tmpWord.substring(0, 1);
                            }
                        }
                        // Punctuation is removed after the fallback, so "j.doe" takes j. from its
                        // first two characters, becomes j, then J; initials can therefore be a
                        // single letter.
                        tmpName = punctuationPattern.replace(tmpName, "");
                        rosterFull.initials = tmpName.toUpperCase(Locale.getDefault());
                    }

                    // The last message is looked up by the row's JID. A null or removed message
                    // leaves lastMessage and its text as the row already had them.
                    ChatMessage msg = messageDao.getByStanzaId(jid);
                    if (msg != null && !msg.isRemoved) {
                        ChatMessageItem messageItem = new ChatMessageItem();
                        messageItem.message = msg;
                        rosterFull.lastMessage = messageItem;
                        GroupType type = rosterFull.roster.rosterType;
                        SpannableString text;

                        // Messages from this fixed sender JID are service events whose text is
                        // built from their participants; all other messages show their body as-is.
                        if (Objects.equals(msg.senderJid, "0@chat.service.example")) {
                            // Service message: resolve the contacts it mentions before formatting it
                            Pair<ServiceMessageType, Pair<String, String>> serviceMessage =
                                    messageItem.message != null ? ChatUtilsKt.parseServiceMessage(messageItem.message) : null;
                            // The parsed pair carries two participant JIDs: the first is resolved
                            // here, the second further down as userJid.
                            Pair<String, String> participants = serviceMessage != null ? serviceMessage.getSecond() : null;
                            String otherJid = participants != null ? participants.getFirst() : null;
                            // A cache hit skips every lookup, including the chats_you relabel, so
                            // the first resolution of a JID decides its label for the rest of this
                            // source.
                            if (otherJid != null && !contactCache.containsKey(otherJid)) {
                                // The profile lookup is tried before the account lookup. Only when
                                // both return null does the code fall back to the message's own
                                // system extension.
                                ContactUser localConversation = userDao.findProfile(otherJid);
                                if (localConversation == null) {
                                    localConversation = userDao.findAccount(otherJid);
                                }
                                if (localConversation != null) {
                                    // The signed-in user is shown with the chats_you string in
                                    // place of their label, except in ANONYMOUS_REVEAL events,
                                    // where the stored label is kept.
                                    if (Objects.equals(localConversation.contact != null ? localConversation.contact.jid : null,
                                            currentJid)
                                            && (serviceMessage != null ? serviceMessage.getFirst() : null)
                                                    != ServiceMessageType.ANONYMOUS_REVEAL) {
                                        localConversation.label = context.getString(R.string.chats_you);
                                    }
                                    contactCache.put(otherJid,
                                            new FetchedContact(localConversation, ChatUtilsKt.resolveNickName(rosterFull)));
                                } else {
                                    ChatMessage message = messageItem.message;
                                    if (message != null) {
                                        String system = message.system;
                                        if (system != null) {
                                            // The fallback caches under the extension's firstJid,
                                            // with its firstLabel and no ContactUser; that key can
                                            // differ from otherJid when the two disagree.
                                            SystemMessage systemMessage = StringUtilsKt.parseSystemExtension(system, xmlParser);
                                            if (systemMessage != null) {
                                                String firstJid = systemMessage.firstJid;
                                                if (firstJid != null) {
                                                    contactCache.put(firstJid, new FetchedContact(null, systemMessage.firstLabel));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // This runs whether or not the contact came from the cache. When the
                            // first participant is the signed-in user, USER_ADDED_SELF becomes
                            // USER_ADDED_SELF_YOU with the same participant pair.
                            if (Objects.equals(otherJid, currentJid)
                                    && (serviceMessage != null ? serviceMessage.getFirst() : null)
                                            == ServiceMessageType.USER_ADDED_SELF) {
                                serviceMessage = new Pair<>(ServiceMessageType.USER_ADDED_SELF_YOU, serviceMessage.getSecond());
                            }

                            Pair<String, String> users = serviceMessage != null ? serviceMessage.getSecond() : null;
                            String userJid = users != null ? users.getSecond() : null;
                            // The second participant follows the same profile, account and
                            // extension order, but its label is never replaced with chats_you.
                            if (userJid != null && !contactCache.containsKey(userJid)) {
                                ContactUser localUserConversation = userDao.findProfile(userJid);
                                if (localUserConversation == null) {
                                    localUserConversation = userDao.findAccount(userJid);
                                }
                                if (localUserConversation != null) {
                                    FetchedContact viewState =
                                            new FetchedContact(localUserConversation, ChatUtilsKt.resolveNickName(rosterFull));
                                    if ((serviceMessage != null ? serviceMessage.getFirst() : null)
                                            == ServiceMessageType.ANONYMOUS_REVEAL) {
                                        userDao.findConversationByKey(userJid);
                                    }
                                    contactCache.put(userJid, viewState);
                                } else {
                                    ChatMessage message = messageItem.message;
                                    if (message != null) {
                                        String system = message.system;
                                        if (system != null) {
                                            // The fallback uses secondJid and secondLabel from the
                                            // extension, mirroring the first participant.
                                            SystemMessage systemMessage = StringUtilsKt.parseSystemExtension(system, xmlParser);
                                            if (systemMessage != null) {
                                                String secondJid = systemMessage.secondJid;
                                                if (secondJid != null) {
                                                    contactCache.put(secondJid, new FetchedContact(null, systemMessage.secondLabel));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The formatter reads participant names from contactCache, and a row
                            // with no rosterType is formatted as DIRECT.
                            text = new SpannableString(SystemMessageFormatter.formatSystemEvent(context, messageItem,
                                    serviceMessage, contactCache, type == null ? GroupType.DIRECT : type));
                        } else {
                            text = new SpannableString(messageItem.message.body);
                        }
                        messageItem.spannedText = text;
                    }
                }
                // Rows come back in the order the DAO gave them, with initials and last messages
                // filled in place.
                return rosterOrder;
            }
        });
    }
}
