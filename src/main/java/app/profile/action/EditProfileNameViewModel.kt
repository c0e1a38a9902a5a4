package app.profile.action

import app.profile.action.EditOptionsValue as ProfileSettings
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.roster.dao.CellContactDao
import app.roster.dao.MessageEntitySaver
import app.chat.entity.ContactUpdateEvent
import app.roster.AvatarViewState
import app.roster.GroupType
import user.model.ProfileData
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.MessageSettingsLoader
import app.chat.SettingsManager
import app.xmpp.presence.ConnectionListener
import app.gallery.items.GalleryMediaItem
import app.chat.viewmodel.factory.NullLiveData
import app.prefs.PreferenceHelper
import app.chat.system.AppExecutors
import user.model.UserBrief
import javax.inject.Inject

/**
 * Holds one contact's profile, roster and settings streams for the edit-name screen. The streams
 * are wired by observeUser and observeUserProfile.
 */
class EditProfileNameViewModel @Inject constructor(
        @JvmField val app: Application,
        @JvmField val userExtDao: MessageEntitySaver,
        @JvmField val userDao: CellContactDao,
        @JvmField val subConnection: ConnectionListener,
        @JvmField val preferenceHelper: PreferenceHelper,
        @JvmField val appExecutors: AppExecutors,
        @JvmField val userRepository: ContactManager,
        @JvmField val settingsRepository: SettingsManager,
        @JvmField val messageRepository: MessageRepository,
        @JvmField val rosterRepository: ChatRepository
) : AndroidViewModel(app) {

    @JvmField var userProfile: LiveData<ProfileData>? = null
    @JvmField var userData: LiveData<ProfileSettings>? = null

    @JvmField var jid: String? = null

    @JvmField val jidLive: MediatorLiveData<String> = MediatorLiveData()
    @JvmField var roster: AvatarViewState? = null
    @JvmField val userProfileLive: MediatorLiveData<ProfileData> = MediatorLiveData()
    @JvmField val rosterLive: MediatorLiveData<AvatarViewState> = MediatorLiveData()
    private var rosterSource: LiveData<*>? = null

    @JvmField var settings: GroupType? = null
    @JvmField val noticeLive = MutableLiveData<Boolean>()
    @JvmField val messages = MutableLiveData<List<GalleryMediaItem>>()

    private val noTextInNotifLive = preferenceHelper.getLiveData<Boolean>("no_text_notif", false)
    @JvmField var isMuted = false
    @JvmField var isHidden = false
    @JvmField var name: String? = null
    private var avatar: String? = null
    private var status: String? = null
    @JvmField var notice: String? = null
    @JvmField var username: String? = null
    @JvmField var phone: String? = null
    @JvmField var displayName: String? = null

    /**
     * Setting jidLive first makes settingsLive switch to this contact. Each call replaces the
     * roster source of rosterLive and replaces userProfile and userData.
     */
    fun observeUser(jid: String) {
        this.jidLive.value = jid

        // No roster entry yet: hand the work off to the disk executor
        rosterSource?.let { rosterLive.removeSource(it) }
        val source = rosterRepository.findRosterByJid(jid)
        rosterSource = source
        rosterLive.addSource(source) {
            if (it != null) {
                rosterLive.value = it
            } else {
                // rosterLive keeps its previous value while the roster emits null. A later
                // non-null emission fills it.
                appExecutors.executeOnDisk(AddContactEntry(this))
            }
        }

        // Note: Getting interlocutor data from DB.
        userProfile = userExtDao.observeEntry(jid)

        // Note: Getting Contact current settings
        val liveData = MutableLiveData<ProfileSettings>()
        // Settings are read on the disk executor, not the calling thread. userData is returned at
        // once and stays empty until the loader sets liveData.
        userRepository.appExecutors.executeOnDisk(
                MessageSettingsLoader(userRepository, jid, liveData))
        userData = liveData
    }

    /**
     * This is a one-shot read: only the first value from the database reaches userProfileLive. The
     * same shared instance is returned on every call.
     */
    fun observeUserProfile(jid: String): MediatorLiveData<ProfileData> {

        // Note: Getting interlocutor data from DB.
        val source = userExtDao.observeEntry(jid)
        userProfileLive.addSource(source) {
            userProfileLive.value = it
            // Removing the source inside its own observer stops later database changes from
            // overwriting the first value.
            userProfileLive.removeSource(source)
        }

        return userProfileLive
    }

    /**
     * A null or empty jid maps to an empty stream instead of a repository query. A new jid drops
     * the previous contact's source.
     */
    @JvmField val settingsLive: LiveData<ContactUpdateEvent> = Transformations.switchMap(jidLive) { jid ->
        if (!jid.isNullOrEmpty()) settingsRepository.settingsDao.observeState(jid) else NullLiveData.empty<ContactUpdateEvent>()
    }

    /**
     * This is null until observeUser has set jidLive.
     */
    fun getJid(): String? = jidLive.value

    /**
     * Keeps the roster the screen was opened with, so AddContactEntry republishes it, and follows
     * its contact. An anonymous jid, when given, is the contact followed instead of the roster's
     * own jid; with neither nothing is followed.
     */
    fun setRoster(roster: AvatarViewState?, anonJid: String?) {
        this.roster = roster
        // The anonymous jid is the notice the profile actions use before the roster's own jid.
        notice = anonJid
        isHidden = roster?.anonymous == true
        val jid = anonJid ?: roster?.roster?.jid
        if (!jid.isNullOrEmpty()) observeUser(jid)
    }

    /**
     * Follows the contact of a member opened from a member list (its jid is the label). A null
     * user leaves the state set by setRoster.
     */
    fun setUser(user: UserBrief?) {
        val jid = user?.label
        if (user != null) {
            name = user.subtitle
            displayName = user.subtitle
            avatar = user.url
        }
        if (!jid.isNullOrEmpty()) observeUser(jid)
    }
}
