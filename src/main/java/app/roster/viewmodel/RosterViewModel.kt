package app.roster.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.SettingsManager as SettingsRepository
import app.roster.dao.CellContactDao
import app.roster.dao.RosterDao
import app.roster.dao.SettingsRosterDao
import app.chat.entity.ContactUpdateEvent as RosterSettings
import app.roster.Affiliation
import app.roster.ChatItem
import app.roster.GroupType
import app.roster.ShareMode
import app.roster.GroupInfo as Roster
import app.roster.AvatarViewState as SenderRoster
import user.model.BaseInfo
import user.model.ProfileData
import app.insub.service.tasks.LocationHelper
import app.chat.system.AppExecutors
import app.chat.viewmodel.factory.NullLiveData as AbsentLiveData
import app.prefs.PreferenceHelper
import app.chats.search.ui.SearchItem
import app.search.roster.SearchRosterDataSourceFactory as RosterFactory
import app.search.roster.SearchType
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.core.database.AppDatabase
import java.util.concurrent.ConcurrentHashMap

class RosterViewModel(
    val context: Application,
    @JvmField val appExecutors: AppExecutors,
    val customPreferenceHelper: PreferenceHelper,
    @JvmField val rosterRepository: ChatRepository,
    val messageRepository: MessageRepository,
    @JvmField val userRepository: ContactManager,
    @JvmField val inSubConnection: ConnectionListener,
    val settingsRepository: SettingsRepository,
    val rosterDao: RosterDao,
    val userDao: CellContactDao,
    rosterContactsDao: SettingsRosterDao,
    locationHelper: LocationHelper,
    db: AppDatabase
) : AndroidViewModel(context) {
    var notificationsEnabled: Boolean? = null
    @JvmField var loaded = false
    var lastJid: String? = null
    var pendingJid: String? = null

    var rosterRequest: MutableLiveData<SearchQuery> = MutableLiveData()

    var unreadCount: LiveData<Int> = rosterRepository.countUnreadRosters()

    @JvmField val avatarResult: MutableLiveData<Pair<String, ByteArray>> = MutableLiveData()

    @JvmField val avatarCache = ConcurrentHashMap<String, ByteArray>()

    /**
     * Each new query builds a new factory and paged list; query.query must be non-null, or the !!
     * throws.
     */
    var searchResults: LiveData<PagedList<SearchItem>> =
        Transformations.switchMap(rosterRequest) { query ->
            loaded = true
            val factory = RosterFactory(
                context,
                rosterDao,
                userDao,
                customPreferenceHelper,
                inSubConnection,
                appExecutors,
                query.query!!,
                query.type,
                notificationsEnabled ?: false
            )
            rosterRepository.createRosterPagedList(factory)
        }

    /** Starts a new search of the chat search screen: the typed text (none counts as empty) and its kind. */
    fun search(query: String?, type: SearchType) {
        rosterRequest.value = SearchQuery(query ?: "", type)
    }

    var distanceValue: d1.r.v<ChatItem> = d1.r.v()

    var roster: MediatorLiveData<ChatItem> = MediatorLiveData()

    var messageValue: d1.r.v<ChatItem> = d1.r.v()

    val selectedJidLive: LiveData<String> = customPreferenceHelper.getJidLiveData()

    var userExt: LiveData<ProfileData> = Transformations.switchMap(selectedJidLive) { jid ->
        if (jid != null && !TextUtils.isEmpty(jid)) {
            userRepository.getByJIdAsync(jid)
        } else {
            AbsentLiveData.create()
        }
    }

    val rosterPages: LiveData<PagedList<ChatItem>> =
        Transformations.switchMap(selectedJidLive) { jid ->
            if (jid != null && !TextUtils.isEmpty(jid)) {
                rosterRepository.createRosterPagedListAt(jid, messageValue, distanceValue)
            } else {
                AbsentLiveData.create()
            }
        }

    // Kept active by the screens' empty observers.
    val stateLiveData: LiveData<BaseInfo> =
        Transformations.switchMap<String, BaseInfo>(selectedJidLive) { jid ->
            if (jid != null && !TextUtils.isEmpty(jid)) {
                rosterRepository.observeUser(jid)
            } else {
                AbsentLiveData.create()
            }
        }

    val rosterResult: MediatorLiveData<ChatItem> = MediatorLiveData()

    val userRosterResult: MediatorLiveData<ChatItem> = MediatorLiveData()

    fun updateUserInfo(nickname: String? = null, status: String? = null, photo: String? = null) {
        inSubConnection.updateUserInfo(nickname, status, photo)
    }

    fun isConnected(): Boolean = inSubConnection.isConnected()

    fun checkCode(code: String): LiveData<String> = inSubConnection.checkCode(code)

    /**
     * Runs the action; the stored flag tells the connection whether it was already done once.
     */
    fun performAction(action: ConnectionListener.ShowScreen, code: String?) {
        // A missing flag counts as not done, so the connection receives true only until the
        // callback below has stored the flag once.
        val done = customPreferenceHelper.get<Boolean>(action.value, false)
        inSubConnection.sendAnalytics(action, code, !(done ?: false)) {
            // The flag is written only when the connection invokes this callback, so a run that
            // never calls back stays "not done".
            customPreferenceHelper.put(action.value, true)
        }
    }

    /**
     * Persist the notify toggle for a roster entry.
     */
    fun setShowNotifications(rosterFull: ChatItem, showNotifications: Boolean) {
        // The in-memory item is updated at once so observers see the toggle before the background
        // save finishes.
        rosterFull.firstPendingItem?.notifications = showNotifications
        // a chat without stored settings shows the first toggle through the settings it creates below
        if (rosterFull.firstPendingItem == null && rosterFull.roster != null) {
            rosterFull.pendingItems = mutableListOf(RosterSettings(rosterFull.roster.jid, showNotifications, null, null, null, null))
        }
        val entry = rosterFull.roster
        if (entry != null) {
            // Nothing is saved or sent when the item has no roster; only the in-memory settings
            // change.
            appExecutors.execute {
                // An entry with no stored settings gets fresh RosterSettings for its JID, so the
                // first toggle creates the row.
                val settings = settingsRepository.getSettings(entry.jid) ?: RosterSettings(entry.jid, null, null, null, null, null)
                settings.notifications = showNotifications
                settingsRepository.saveSettings(settings)
                inSubConnection.setChatNotifications(entry.jid, showNotifications)
            }
        }
    }

    fun joinGroup(jid: String?) {
        if (jid != null) {
            // Joining requires the user's own JID in preferences; without it nothing is sent.
            val ownJid = customPreferenceHelper.get<String>("JID_key")
            if (ownJid != null) {
                inSubConnection.joinGroup(jid, ownJid)
                // The sync is only requested after the join call has been issued.
                inSubConnection.syncGroup(jid, false)
            }
        }
    }

    /**
     * Listen to the roster info for the conversation.
     */
    fun observeRoster(jid: String): LiveData<ChatItem> {
        val source = rosterRepository.observeRosterByJid(jid)
        // The source is removed on its first emission, so each call delivers one value, to this
        // call's own result only.
        val rosterResult = MediatorLiveData<ChatItem>()
        rosterResult.addSource(source) { item ->
            rosterResult.removeSource(source)
            rosterResult.value = item
        }
        return rosterResult
    }

    fun observeRosterByUserId(
        userId: String,
        type: GroupType?,
        refresh: Boolean,
        join: Boolean
    ): LiveData<ChatItem> {
        // The link names the user by login or address: the server's login lookup gives the address;
        // a user with no chat stored yet gets a new direct chat.
        val resolved = MutableLiveData<String>()
        appExecutors.executeOnNetwork { resolved.postValue(inSubConnection.fetchLogin(userId) ?: if (userId.contains("@")) userId else "$userId@chat.messenger.example") }
        val source = Transformations.switchMap(resolved) { jid ->
            Transformations.map(rosterRepository.observeRosterByUserId(jid, type)) { it ?: ChatItem().apply { roster = Roster(jid = jid, rosterType = GroupType.DIRECT, subscription = ShareMode.NONE) } }
        }
        // One-shot like observeRoster: the source is dropped after its first emission, and each
        // call has its own result.
        val userRosterResult = MediatorLiveData<ChatItem>()
        userRosterResult.addSource(source) { item ->
            userRosterResult.removeSource(source)
            // The join check only runs when the item has a non-empty JID, so a missing roster
            // never triggers a join.
            if (!TextUtils.isEmpty(item?.roster?.jid)) {
                // Groups the user is neither member nor owner of are joined on request.
                if (join &&
                    item?.roster?.rosterType != GroupType.DIRECT &&
                    item?.roster?.affiliation != Affiliation.MEMBER &&
                    item?.roster?.affiliation != Affiliation.OWNER
                ) {
                    joinGroup(item?.roster?.jid)
                }
                userRosterResult.value = item
            } else {
                // With no JID the item, possibly null, is posted from the executor, so it arrives
                // asynchronously, unlike the direct assignment above.
                appExecutors.execute { userRosterResult.postValue(item) }
            }
        }
        return userRosterResult
    }

    /**
     * Fetch the sender's roster; an unknown sender other than the given JID gets
     * a placeholder built from its JID.
     */
    fun observeSender(senderJid: String, currentJid: String?): LiveData<SenderRoster> {
        val result = MediatorLiveData<SenderRoster>()
        result.addSource(rosterRepository.findRosterByJid(senderJid)) { sender ->
            if (sender == null && senderJid != currentJid) {
                val placeholder = SenderRoster()
                placeholder.roster = Roster(senderJid)
                // The placeholder is posted from the executor, so it lands after this callback
                // returns.
                appExecutors.execute { result.postValue(placeholder) }
            } else {
                result.value = sender
            }
        }
        return result
    }

    // The names the screens call these by.
    fun applyAction(action: ConnectionListener.ShowScreen, code: String?) = performAction(action, code)

    fun getSender(senderJid: String, currentJid: String?): LiveData<SenderRoster> = observeSender(senderJid, currentJid)

    fun getSenderProfile(senderJid: String, currentJid: String?): LiveData<SenderRoster> = observeSender(senderJid, currentJid)

    fun getContact(jid: String): LiveData<ChatItem> = observeRoster(jid)

    fun getChatItem(jid: String): LiveData<ChatItem> = observeRoster(jid)

    fun findChat(userId: String, type: GroupType?, refresh: Boolean, join: Boolean): LiveData<ChatItem> =
        observeRosterByUserId(userId, type, refresh, join)

    /**
     * Joins the group an invite code names; the joined group's chat follows once the server
     * answers with its name, nothing when it does not.
     */
    fun joinByInviteCode(code: String): LiveData<ChatItem> =
        Transformations.switchMap<String, ChatItem>(inSubConnection.checkCode(code)) { group ->
            if (group != null) observeRoster("$group@muc.chat.messenger.example") else AbsentLiveData.create()
        }
}
