/*
 * Each source registers a roster-table observer when it is built and counts the folder's rows. It
 * then loads each page inside a transaction and attaches each row's latest message, either from
 * the shared cache or read fresh. The observer reaches the tracker only through a
 * DelegatingObserver, so the tracker never keeps a dropped source alive. isInvalid first makes the
 * tracker look for pending changes, so a stale source is noticed before paging uses it.
 */
package app.data.roster.list;

import android.annotation.SuppressLint;

import androidx.room.InvalidationTracker;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;

import app.chat.model.message.ChatMessageItem;
import app.data.observer.DelegatingObserver;
import app.data.paging.CountedPageSource;
import app.data.paging.QueryArgs;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;

/**
 * Paging source of the chat list that RosterListDataSourceFactory builds: the roster rows of one
 * folder (the first query argument; none for the main list) in the list's order, each with the
 * latest visible message of its conversation. The messages read are kept in cachedMessages, the
 * factory's map shared by all its sources, keyed by roster jid; a cached message is used again
 * only while the roster row still names it as its last message. Any change to the roster table
 * invalidates the source.
 */
public final class RosterListDataSource extends CountedPageSource<ChatItem> {
    public static final Companion Companion = new Companion();
    /** The log of the chat-list previews (RosterEntryBuilder logs a message without a body here). */
    public static final n1.f.b logger = n1.f.c.d(RosterListDataSource.class);
    public static final n1.f.e tag = n1.f.f.a("RosterListDataSource");

    public final XmlPullParser parser;
    public final RosterListDataSourceFactory.Parameters parameters;
    /**
     * The map outlives the source, so the source built after an invalidation starts with the
     * messages already read. It is a concurrent map, so loads on different threads can read and
     * write it at the same time.
     */
    public final ConcurrentHashMap<String, ChatMessageItem> cachedMessages;
    /** The factory's map again: log out (ClearUserData) empties it under this name. */
    public final ConcurrentHashMap<String, ChatMessageItem> avatarsByName;
    /**
     * Kept in a field because the tracker's wrapper holds it only weakly. Without this strong
     * reference it could be collected, and the source would stop hearing about roster changes.
     */
    public final InvalidationTracker.Observer tableObserver;

    public static final class Companion {
        private Companion() {
        }
    }

    public RosterListDataSource(XmlPullParser parser, RosterListDataSourceFactory.Parameters parameters,
            ConcurrentHashMap<String, ChatMessageItem> sessions) {
        super(parameters.arg);
        this.parser = parser;
        this.parameters = parameters;
        this.cachedMessages = sessions;
        this.avatarsByName = sessions;
        // Only the roster table is watched; changes to other tables do not invalidate the source.
        String[] tables = {"roster"};
        tableObserver = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> tables) {
                invalidate();
            }
        };
        InvalidationTracker tracker = parameters.db.getInvalidationTracker();
        tracker.addObserver(new DelegatingObserver(tracker, tableObserver, tables));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean isInvalid() {
        // Room's refreshVersionsSync checks for table changes now and runs the observers. Any
        // invalidate() they call is then seen by super.isInvalid().
        parameters.db.getInvalidationTracker().refreshVersionsSync();
        return super.isInvalid();
    }

    private static String folderOf(QueryArgs args) {
        // Null args, a null or empty list, or a first argument that is not a String all mean the
        // main list. For example, ["work"] gives "work" and [42] gives null.
        Object folder = args != null && args.args != null && !args.args.isEmpty() ? args.args.get(0) : null;
        return folder instanceof String ? (String) folder : null;
    }

    @Override
    public int countItems(QueryArgs args) {
        // loadInitial checks the first page against this number. It must agree with the number of
        // rows getChatsPage gives for the same folder, or the source invalidates itself.
        return parameters.rosterDao.countUnread(folderOf(args));
    }

    @Override
    public List<ChatItem> loadPage(int offset, int limit, QueryArgs args) {
        // One transaction, so the page and the messages read for it come from the same state of
        // the database.
        return parameters.db.runInTransaction(new Callable<List<ChatItem>>() {
            @Override
            public List<ChatItem> call() {
                List<ChatItem> page = parameters.rosterDao.getChatsPage(folderOf(args), offset, limit);
                for (ChatItem item : page) {
                    GroupInfo roster = item.roster;
                    if (roster == null) {
                        continue;
                    }
                    ChatMessageItem last = cachedMessages.get(roster.jid);
                    // The cached entry is used only when it holds a message whose id equals the
                    // roster's lastMessageId. A cached m1 against a roster naming m2, or a null
                    // lastMessageId, forces a fresh read.
                    if (last == null || last.message == null || roster.getLastMessageId() == null
                            || !roster.getLastMessageId().equals(last.message.id)) {
                        ChatMessage message = parameters.messageDao.getByStanzaId(roster.jid);
                        if (message != null) {
                            last = new ChatMessageItem();
                            last.message = message;
                            cachedMessages.put(roster.jid, last);
                        } else {
                            last = null;
                            // Dropping the entry keeps a preview that no longer exists from being
                            // reused by later pages or sources.
                            cachedMessages.remove(roster.jid);
                        }
                    }
                    item.lastMessage = last;
                }
                return page;
            }
        });
    }
}
