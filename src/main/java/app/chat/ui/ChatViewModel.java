/*
 * Drives one chat screen through a single openChat call, which sets jid, builds the paged message
 * source and registers a stanza listener for chat states; onCleared removes that listener. Storage
 * and server work is queued on the executor as lambdas returning Unit. roster() is the shared
 * lookup: Room's latest row if there is one, else the opened state. sendText and sendSticker do
 * nothing when it returns null. Several fields are one object under two names: connection and
 * connectionListener, repository and messageRepository.
 */
package app.chat.ui;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.entity.MediaItem;
import app.chat.model.attachment.Attachment;
import app.chat.model.attachment.TextAttachment;
import app.chat.model.message.ChatMessageItem;
import app.chat.model.message.TypedInfo;
import app.chat.system.AppExecutors;
import app.data.paging.QueryArgs;
import app.messages.paging.XmlMessageDataSourceFactory;
import app.roster.AvatarViewState;
import app.roster.DraftEntity;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;

/**
 * The chat screen's view model (ChatViewActivity): the open chat's roster state, its paged messages
 * (Room, with the server's history asked for), the draft, and the sends and message actions, each run
 * on the executor as the tasks of app.chat.ui (SendMessageTask, MarkAsReadAction, DeleteMessageAction,
 * ...). Made by ChatViewModelFactory.
 */
public final class ChatViewModel extends ViewModel {

    /** Messages a page (Room and the server's history). */
    public static final int PAGE_SIZE = 30;

    public final Application context;
    public final ConnectionListener connection;
    /** The same connection, under the name SendMessageTask and ReplyRequestTask read. */
    public final ConnectionListener connectionListener;
    public final ContactManager contactManager;
    public final ChatRepository chatRepository;
    public final MessageRepository repository;
    /** The same repository, under the name MessagesObserver reads. */
    public final MessageRepository messageRepository;
    /** Runs the screen's tasks (Function0) off the main thread. */
    public final AppExecutors executor;
    /** Tasks that the chat's sheets hand in (the contact sheet's card); each runs on the network executor as it is added. */
    public final PendingRequests pendingRequests = new PendingRequests();

    /** The open chat's jid, set by {@link #openChat}. */
    public String jid;
    /** The roster state of the open chat as Room holds it; stateMediator hands it to the screen. */
    public LiveData<AvatarViewState> state = new MutableLiveData<>();
    /**
     * Replays Room's row, or avatarState when Room gives null, so the screen has a state even for
     * a chat that is not stored yet.
     */
    public final MediatorLiveData<AvatarViewState> stateMediator = new MediatorLiveData<>();
    /**
     * Receives Room's value unchanged, null included, while stateMediator puts avatarState in
     * place of null.
     */
    public final MutableLiveData<AvatarViewState> avatarStateLive = new MutableLiveData<>();
    /** The state the screen was opened with (ChatNavigator's ROSTER extra). */
    public AvatarViewState avatarState;
    /** The open chat's messages, newest first. */
    public LiveData<PagedList<ChatMessageItem>> messageList;
    /** What the list shows now (MessagesObserver keeps it). */
    public final List<ChatMessageItem> messages = new ArrayList<>();
    /**
     * A placeholder with no value. openChat replaces this reference, as it does state and
     * messageList, so an observer attached before openChat watches an object that never changes;
     * observe these only after openChat.
     */
    public LiveData<DraftEntity> draft = new MutableLiveData<>();
    public final d1.r.v<String> currentUserJid = new d1.r.v<>();
    /** The message being replied to (the cite bar), null when none. */
    public final MutableLiveData<ChatMessageItem> citedMessage = new MutableLiveData<>();
    /** The other side's typing state (chat states). */
    public final MutableLiveData<Boolean> typing = new MutableLiveData<>(false);

    /** The mention list's query and page (ChatInputListener, setSearchQuery); the members' paged list loads its later pages itself. */
    public final MutableLiveData<Page> pageState = new MutableLiveData<>();
    public final MutableLiveData<List<String>> mentions = new MutableLiveData<>();
    /** A list position to show once the first list is laid out (ChatListListener), null for the newest. */
    public final MutableLiveData<Integer> currentPosition = new MutableLiveData<>();
    public boolean isLoadingMore;
    /** Set when the list was empty and its source was invalidated to load again. */
    public boolean reloadRequested;

    public final class PendingRequests {
        /**
         * Nothing is held back: the task is handed to the network executor at once, and true is
         * returned whatever happens to it.
         */
        public boolean add(kotlin.jvm.functions.Function0<kotlin.Unit> task) {
            executor.executeOnNetwork(task);
            return true;
        }
    }

    public ChatViewModel(Application context, ConnectionListener connection, ContactManager contactManager,
                         ChatRepository chatRepository, MessageRepository repository, AppExecutors executor) {
        this.context = context;
        this.connection = connection;
        this.connectionListener = connection;
        this.contactManager = contactManager;
        this.chatRepository = chatRepository;
        this.repository = repository;
        this.messageRepository = repository;
        this.executor = executor;
    }

    /**
     * Opens the chat of the state's roster: its roster row and draft from Room, its messages paged from
     * the factory (which asks the server for older pages), and the server's history of the newest page.
     */
    public void openChat(AvatarViewState opened) {
        avatarState = opened;
        // opened.roster must be non-null. jid is fixed here, and the stanza filter and every later
        // request read it.
        jid = opened.roster.jid;
        currentUserJid.setValue(contactManager.getCurrentJid());
        // The factory's query holds two jids in this order: the chat's, then the user's own.
        XmlMessageDataSourceFactory messages = new XmlMessageDataSourceFactory(new XmlMessageDataSourceFactory.Parameters(
                repository.application, repository.messageDao, repository.rosterContactsDao, repository.database,
                repository.userDao, repository.rosterDao, repository.preferences,
                new QueryArgs(Arrays.asList(jid, contactManager.getCurrentJid())), true));
        state = chatRepository.findRosterByJid(jid);
        // Every Room emission goes to avatarStateLive as it is, and to stateMediator with the
        // opened state standing in for null. Example: a room found by search and not yet stored
        // emits null, so the screen keeps the state it was opened with.
        stateMediator.addSource(state, value -> {
            avatarStateLive.setValue(value);
            stateMediator.setValue(value != null ? value : avatarState);
        });
        repository.session = messages;
        // With placeholders off the list holds only loaded rows, so its last item is the oldest
        // message loaded.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build();
        // Room pages are read on diskIO. HistoryPages is called when they run out, which turns the
        // list's boundaries into server requests.
        messageList = new LivePagedListBuilder<>(messages, config).setFetchExecutor(executor.diskIO)
                .setBoundaryCallback(new HistoryPages()).build();
        draft = repository.draftDao.observe(jid);
        // the list opens at the newest message; ChatListListener then reports the messages in sight as read
        currentPosition.setValue(0);
        // The filter reads jid for each stanza, so it accepts only the open chat's sender, and it
        // rejects everything while jid is null.
        connection.connection.addAsyncStanzaListener(chatStates, chatStateFilter);
    }

    /**
     * Asks the server for the chat's history (RSM): the newest page, or the page before the oldest
     * message shown; what comes is stored in Room, which the list reads.
     */
    public void requestHistory(Long beforeId) {
        // The jid is captured now, so a request queued before the chat changes still asks for the
        // chat it was made for.
        final String chat = jid;
        executor.executeOnNetwork(() -> {
            // Without an authenticated connection the request is dropped, and nothing here retries
            // it.
            if (connection.isAuthenticated()) {
                // A null beforeId asks for the newest page. A serverId of 1234 becomes the text
                // "1234", the anchor for the page before it.
                connection.updateChat(chat, null, PAGE_SIZE, beforeId != null ? beforeId.toString() : null, null, false);
            }
            return Unit.INSTANCE;
        });
    }

    /** Asks again for the page before the oldest message the list holds (its oldest end is in sight). */
    public void requestOlderPage() {
        PagedList<ChatMessageItem> shown = messageList != null ? messageList.getValue() : null;
        // Messages come newest first, so the last loaded item is the oldest. A fresh HistoryPages
        // works because it keeps no state. Before openChat, or while the list is empty, nothing is
        // asked for.
        if (shown != null && !shown.isEmpty()) {
            new HistoryPages().onItemAtEndLoaded(shown.get(shown.size() - 1));
        }
    }

    /** Older pages from the server when the list has shown all that Room holds. */
    final class HistoryPages extends PagedList.BoundaryCallback<ChatMessageItem> {
        @Override
        public void onZeroItemsLoaded() {
            requestHistory(null);
        }

        @Override
        public void onItemAtEndLoaded(ChatMessageItem oldest) {
            // Only a message with a positive serverId gives an anchor. When the oldest row has
            // none, no older page is requested.
            if (oldest.message != null && oldest.message.serverId > 0) {
                requestHistory(oldest.message.serverId);
            }
        }
    }

    /**
     * The other side's chat states (XEP-0085) in this chat: typing while it composes. The connection reads messages
     * as the app's IncomingMessage, so the state is told by its element's name.
     */
    private final StanzaFilter chatStateFilter = stanza -> jid != null
            && stanza.getFrom() != null && jid.equals(stanza.getFrom().asBareJid().toString())
            && stanza.hasExtension(ChatStateExtension.NAMESPACE);
    private final StanzaListener chatStates = stanza -> {
        // Called on Smack's async listener thread, hence postValue. The filter already required
        // the chat-state extension, so getExtension is non-null here. Any element other than
        // composing, such as paused or active, sets typing to false.
        typing.postValue(ChatState.composing.name().equals(stanza.getExtension(ChatStateExtension.NAMESPACE).getElementName()));
    };

    @Override
    protected void onCleared() {
        // Pairs with the addAsyncStanzaListener call in openChat, so the connection stops holding
        // this view model's listener.
        connection.connection.removeAsyncStanzaListener(chatStates);
    }

    /** The roster the screen shows now: Room's row once read, else the one it was opened with. */
    public GroupInfo roster() {
        AvatarViewState current = stateMediator.getValue();
        // Room's row wins once it has a roster. Before openChat both sources are null and this
        // returns null.
        if (current != null && current.roster != null) {
            return current.roster;
        }
        return avatarState != null ? avatarState.roster : null;
    }

    /** Sends a text; with a cited message the text goes as its reply (the cite bar is cleared). */
    public void sendText(String text, ChatMessageItem cited) {
        GroupInfo roster = roster();
        // With no roster nothing is sent, and the cite bar stays as it was.
        if (roster == null) {
            return;
        }
        TypedInfo quote = cited != null ? new TypedInfo(cited, ConnectionListener.MessageAction.CITE) : null;
        send(new TextAttachment(text, quote, null), roster);
        // Cleared as soon as the send is queued, not when it is delivered. setValue needs the main
        // thread, so sendText must be called there.
        citedMessage.setValue(null);
    }

    /** Sends an attachment to the roster through SendMessageTask. */
    public void send(Attachment attachment, GroupInfo roster) {
        executor.executeOnNetwork(new SendMessageTask(attachment, roster, new SendCallback()));
    }

    /** Sends a sticker tapped in the sticker panel to the open chat (SendTargetAction). */
    public void sendSticker(sticker.model.StickerItem sticker) {
        GroupInfo roster = roster();
        if (roster != null) {
            executor.executeOnNetwork(new SendTargetAction(roster, new ChatStateObserver(this, sticker)));
        }
    }

    /** Enters the public room (join, or subscribe for a channel): the user's presence to the room makes a member. */
    public void joinRoster(String roomJid) {
        // roster() is read on the caller's thread when joinRoster is called, so the queued work
        // uses that roster even if Room's row changes in the meantime.
        GroupInfo room = roster();
        // beside the history requests of the network executor, which wait for the server's answers
        executor.execute(() -> {
            String own = contactManager.getCurrentJid();
            // If the user is not logged in or has no own jid, neither the join nor the sync is
            // sent.
            if (own != null && connection.isAuthenticated()) {
                // a room that a search found is not stored yet: the room's presences are read against the stored
                // room (as a first message to a roster stores it, populateMessage)
                if (room != null && !chatRepository.hasRoster(roomJid)) {
                    chatRepository.saveRosterDefault(room);
                }
                connection.joinGroup(roomJid, own);
                connection.syncGroup(roomJid, false);
            }
            return Unit.INSTANCE;
        });
    }

    /** Keeps the input's text as the chat's draft (an empty text drops it). */
    public void saveDraft(String text) {
        // Before openChat jid is null, and the text is not saved.
        if (jid != null) {
            executor.execute(new SaveDraftTask(jid, this, text));
        }
    }

    /** A message's media as Room holds it now (MessageObserver opens it). */
    public LiveData<MediaItem> getMedia(MediaItem shown) {
        MutableLiveData<MediaItem> media = new MutableLiveData<>();
        executor.execute(() -> {
            // Falls back to the item as shown when it has no id or Room has no row for it.
            // Example: a shown item whose id is null comes back unchanged.
            MediaItem stored = shown != null && shown.id != null ? chatRepository.getMultimedia(shown.id.longValue()) : null;
            media.postValue(stored != null ? stored : shown);
            return Unit.INSTANCE;
        });
        return media;
    }

    /** The own message that Edit in its menu put into the input (ChatViewActivity.onMessageAction, REPLACE); null when none. */
    public ChatMessageItem editedMessage;

    /** Sends the text as the correction of the edited message (ConnectionListener.sendManipulation, REPLACE). */
    public void sendCorrection(String text) {
        // editedMessage must be set when this is called. It is cleared before the send is queued,
        // so a second call needs a new Edit first.
        final app.roster.ChatMessage message = editedMessage.message;
        editedMessage = null;
        executor.execute(() -> {
            ConnectionListener.sendMessageAction(connection, message.serverId, ConnectionListener.MessageAction.REPLACE, text, null, 12);
            return Unit.INSTANCE;
        });
    }

    /** The chat's messages whose text holds the searched text, in the order of the chat's rows (ChatViewActivity.searchMessages). */
    public final MutableLiveData<List<ChatMessageItem>> searchHits = new MutableLiveData<>();

    public void searchMessages(String text) {
        // The jid is captured here. Each hit wraps one stored message in a new ChatMessageItem
        // with only message set.
        final String chat = jid;
        executor.execute(() -> {
            List<ChatMessageItem> hits = new ArrayList<>();
            for (app.roster.ChatMessage message : repository.database.getMessageDao().searchMessages(chat, text)) {
                ChatMessageItem hit = new ChatMessageItem();
                hit.message = message;
                hits.add(hit);
            }
            searchHits.postValue(hits);
            return Unit.INSTANCE;
        });
    }

    /** Asks the mention list for the members whose name starts with the query. */
    public void setSearchQuery(String query) {
        // Mask 4 sets the page size to 20 and keeps the passed position 0. Example: "ab" becomes
        // Page("ab", 0, 20), and null becomes the empty query. Every call makes a new Page, so the
        // member list is built again even when the query is unchanged.
        pageState.setValue(new Page(query != null ? query : "", 0, 0, 4));
    }

    /** The mention list's query; a pick (MentionSelectionListener) clears it, which hides the list. */
    public final d1.r.v<String> mentionQuery = new d1.r.v<>();
    /**
     * The mention list of a group: its members whose name or login holds the query of pageState (all for an empty
     * query), the user left out, paged from the server (MemberDataSource); none in a direct chat.
     */
    public final LiveData<PagedList<app.chat.model.TypedItem>> mentionMembers =
            androidx.lifecycle.Transformations.switchMap(pageState, page -> mentionMembers(page));

    /**
     * switchMap calls this on the main thread for each Page. A null page, no roster yet or a
     * direct chat gives a LiveData holding null. The query holds, in order: the roster's jid,
     * whether it is a nearby chat, the page's jid and the own jid.
     */
    private LiveData<PagedList<app.chat.model.TypedItem>> mentionMembers(Page page) {
        GroupInfo roster = roster();
        if (page == null || roster == null || roster.rosterType == app.roster.GroupType.DIRECT) {
            return new MutableLiveData<>(null);
        }
        return chatRepository.createMessagePagedList(new app.roster.members.MemberDataSourceFactory(context,
                repository.userDao, repository.rosterDao, connection, repository.preferences, repository.database,
                new QueryArgs(Arrays.asList(roster.jid, roster.rosterType == app.roster.GroupType.NEARBY, page.jid,
                        contactManager.getCurrentJid()))));
    }

    /** The share-contact sheet's search (null: all); chats pages the contacts that match it. */
    public final MutableLiveData<String> contactQuery = new MutableLiveData<>();
    /**
     * Field initializers run in textual order, so contactQuery must stay declared above this line.
     * No contact list is built until setQuery first gives contactQuery a value.
     */
    public final LiveData<PagedList<app.newchat.ChatListItem>> chats =
            androidx.lifecycle.Transformations.switchMap(contactQuery, query -> searchContacts(query));

    private LiveData<PagedList<app.newchat.ChatListItem>> searchContacts(String query) {
        return chatRepository.createMessagePagedList(new app.contacts.paging.ContactSearchFactory(context,
                connection.accountStore.database.getCellContactDao(), connection, connection.preferences,
                connection.accountStore.database, new QueryArgs(java.util.Collections.singletonList(query != null ? query : ""))));
    }

    public void setQuery(String query) {
        contactQuery.setValue(query);
    }

    /** What a send needs of the view model (SendMessageTask). */
    public final class SendCallback {
        public final ChatViewModel viewModel = ChatViewModel.this;
    }

    /** The mention list's query and its position. */
    public static final class Page {
        public final String jid;
        public final int position;
        public final int size;

        public Page(String jid, int position, int size) {
            this.jid = jid;
            this.position = position;
            this.size = size;
        }

        /** Kotlin's defaults form: bit 2 (position) and bit 4 (size) take their defaults (0 and a page of 20). */
        public Page(String jid, int position, int size, int mask) {
            // Example: mask 6 turns any position and size into 0 and 20. Mask 4, as setSearchQuery
            // passes it, keeps the given position and replaces only the size.
            this(jid, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? 20 : size);
        }
    }
}
