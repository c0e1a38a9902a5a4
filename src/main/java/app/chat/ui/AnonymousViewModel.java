/*
 * Holds the sheet's state so that it outlives the fragments. openChat fills viewState and
 * currentJid and swaps the single source of anonymousList. The selection is one object under four
 * field names, and showAvatarEvent is anonymousList itself, so every reader sees the same data.
 * loadUserInfo and loadAvatar each return a new v on which TRUE is posted, after the disk lookup
 * where there is one, for the caller to observe.
 */
package app.chat.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import app.chat.ContactManager;
import app.chat.anonymous.avatar.AvatarSelection;
import app.chat.model.AnonymousUser;
import app.chat.system.AppExecutors;
import app.chat.util.ChatUtilsKt;
import app.prefs.PreferenceHelper;
import app.roster.dao.MessageEntitySaver;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;
import d1.r.v;
import user.model.ProfileData;

/**
 * The anonymous sheet's view model (missing in the first commit), shared through the activity by
 * the sheet (AnonymousBottomFragment), its list and settings pages and the avatar tabs. The chat
 * screen hands it the chat it shows (viewState, currentJid) when it opens the sheet. Only the
 * members its callers use stand here.
 */
public class AnonymousViewModel extends ViewModel {

    public final ConnectionListener connection;
    public final ContactManager contactManager;
    public final AppExecutors executors;
    /** The executors, as the switch button names them. */
    public final AppExecutors actions;

    /**
     * The anonymous identity being set up: its name (label) and the chosen avatar id (value, as
     * text). The avatar pages post it again each time the settled avatar changes; the sheet's
     * buttons read it under the name anonymousAvatar.
     */
    public final v<AvatarSelection> avatarSelection = new v<>();
    /**
     * Not a separate v: this field and the two below hold the very instance in avatarSelection, so
     * all four names reach one object.
     */
    public final v<AvatarSelection> anonymousAvatar = avatarSelection;
    /** The same selection, as the list posts the row picked in it (null: none). */
    public final v<AvatarSelection> selected = avatarSelection;
    /** The same selection, as the switch button reads it. */
    public final v<AvatarSelection> selectedAvatar = avatarSelection;

    /** The chat the sheet was opened on, and the address it is written from. */
    public final v<AvatarViewState> viewState = new v<>();
    public final v<String> currentJid = new v<>();
    /** The user's own profile (the own row of the list and the own avatar). */
    public final v<ProfileData> profile = new v<>();

    /**
     * The list's rows (RosterLiveData, once the chat is opened): the own identity, then the user's
     * anonymous identities toward the chat's user; the floating avatar is drawn from its first value.
     */
    public final MediatorLiveData<List<AnonymousUser>> anonymousList = new MediatorLiveData<>();
    /**
     * The raw cast changes only the static type. showAvatarEvent is anonymousList itself, so its
     * observers receive the List<AnonymousUser> values typed as Object.
     */
    @SuppressWarnings("unchecked")
    public final LiveData<Object> showAvatarEvent = (LiveData<Object>) (LiveData) anonymousList;
    /** The list's rows, copies of anonymousList's entries that keep their own selection flags. */
    public final List<AnonymousUser> users = new ArrayList<>();
    public final v<Object> dismissEvent = new v<>();
    /** The error shown under the name of a new identity. */
    public final v<String> nameError = new v<>();
    /** A refused creation (false): AnonymousErrorObserver's dialog. */
    public final v<Boolean> createResult = new v<>();
    /** The chat of an identity made by AnonymousSubmitTask, which the chat screen opens. */
    public final v<GroupInfo> createdChat = new v<>();

    public final MessageEntitySaver entries;
    public final PreferenceHelper preferences;

    public AnonymousViewModel(ConnectionListener connection, ContactManager contactManager, AppExecutors executors,
                              MessageEntitySaver entries, PreferenceHelper preferences) {
        this.connection = connection;
        this.contactManager = contactManager;
        this.executors = executors;
        // actions and executors are one instance, so work queued through either name goes to the
        // same executors.
        this.actions = executors;
        this.entries = entries;
        this.preferences = preferences;
    }

    /**
     * The chat the sheet opens on (the chat screen's): its state, its address, and the list of the
     * user's identities toward its user (the chat's alias when it is written under an identity).
     */
    public void openChat(AvatarViewState state) {
        // state and state.roster must be non-null. A null fails here, before viewState, currentJid
        // or the list change.
        GroupInfo chat = state.roster;
        viewState.setValue(state);
        currentJid.setValue(chat.jid);
        // Dropping the previous source leaves only one RosterLiveData feeding anonymousList, so
        // reopening on another chat stops the old chat's rows from arriving. On the first call
        // currentList is null and nothing is removed.
        if (currentList != null) {
            anonymousList.removeSource(currentList);
        }
        boolean anonymous = ChatUtilsKt.isAnonymousSelf(chat);
        // When the user writes to the chat under an identity, the list is keyed by the chat's
        // alias; otherwise it is keyed by the chat's jid. chat.jid is passed as well in either
        // case.
        String user = anonymous ? chat.alias : chat.jid;
        currentList = new RosterLiveData(executors, entries, contactManager.rosterDao, preferences, user, chat.jid,
                anonymous, contactManager.userDao.observeFolders(user));
        anonymousList.addSource(currentList, anonymousList::setValue);
    }

    /**
     * Assigned only by openChat, so it stays null until the first call.
     */
    private LiveData<List<AnonymousUser>> currentList;

    /**
     * Switching to a row in a direct chat: the identity's stored chat is looked up (an own row has
     * none: AvatarSelectObserver then makes the chat with the real user), then true is posted.
     */
    public LiveData<Boolean> loadUserInfo(AnonymousUser user) {
        v<Boolean> done = new v<>();
        executors.diskIO.execute(() -> {
            // Runs on the disk executor. The lookup happens only when the row has an identity and
            // no stored chat yet, so a second call for the same row skips it. A null user, or a
            // lookup that finds nothing, still ends in TRUE.
            if (user != null && user.roster == null && user.anonymous != null) {
                user.roster = contactManager.rosterDao.findMessage(user.anonymous.jid);
            }
            done.postValue(Boolean.TRUE);
        });
        return done;
    }

    /** Switching to a row in a group: nothing to load; true is posted. */
    public LiveData<Boolean> loadAvatar(AnonymousUser user) {
        v<Boolean> done = new v<>();
        // TRUE is posted on the caller's thread before the v is returned; nothing is looked up or
        // queued.
        done.postValue(Boolean.TRUE);
        return done;
    }
}
