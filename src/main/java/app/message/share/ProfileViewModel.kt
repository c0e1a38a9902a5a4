package app.message.share

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.chat.ContactManager
import app.chat.ChatRepository
import app.chat.MessageRepository
import app.chat.SettingsManager
import app.chat.entity.MediaItem
import app.chat.model.attachment.MediaType
import app.chat.viewmodel.factory.NullLiveData
import app.chat.system.AppExecutors
import app.prefs.CustomPreferenceHelper
import app.roster.AvatarViewState
import app.roster.GroupType
import app.roster.RosterContactsDao
import app.xmpp.presence.ConnectionListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileViewModel(
    context: Application,
    val appExecutors: AppExecutors,
    val customPreferenceHelper: CustomPreferenceHelper,
    val rosterRepository: ChatRepository,
    val userRepository: ContactManager,
    val messageRepository: MessageRepository,
    val inSubConnection: ConnectionListener,
    settingsRepository: SettingsManager,
    rosterDao: app.roster.RosterDao,
    rosterContactsDao: RosterContactsDao
) : AndroidViewModel(context) {

    private val application: Application

    var draft: MessageDraft? = null

    var mediator = MediatorLiveData<Boolean>()

    val rosterList = rosterRepository.createMediaPagedList(null)

    val jidLive = MutableLiveData<String>()

    private var _rosterJid: String? = null
    var jid: String? = null

    private val rosterMediaId = MutableLiveData<Long>()
    private val messageId = MutableLiveData<Long>()
    private var roster: GroupType? = null

    init {
        val log = ChatRepository.log
        application = context
        val dJid = MutableLiveData<String>()
        // loads the stored JID off the main thread
        GlobalScope.launch {
            dJid.postValue(customPreferenceHelper.store.sharedPreferences.getString("JID_key", null))
        }
    }

    fun findMedia(): LiveData<MediaItem> {
        // A message id takes priority over a roster media id. Null and 0 both count as unset, and
        // with neither set the result is an empty LiveData.
        if (messageId.value != null && messageId.value != 0L) {
            return rosterRepository.multimediaDao.findByMessageIdAsync(messageId.value!!)
        }

        if (rosterMediaId.value != null && rosterMediaId.value != 0L) {
            return rosterRepository.multimediaDao.findByIdAsync(rosterMediaId.value!!)
        }

        return NullLiveData.empty()
    }

    /**
     * Synchronized per instance, so concurrent calls add their mediator sources one at a time.
     */
    @Synchronized
    fun observeRosterMedia(
        rosterJid: String,
        media: Uri?,
        caption: String,
        mediaType: MediaType
    ) {

        // Without a media URI, nothing is observed or sent.
        if (media == null) {
            return
        }
        val rosterLiveData = rosterRepository.observeShortRosterByJid(rosterJid)
        // The mediator forwards only while it has an active observer, so no send happens until
        // something observes it.
        mediator.addSource(rosterLiveData, object : Observer<AvatarViewState> {
            override fun onChanged(t: AvatarViewState?) {
                // Removed on the first emission, so each call queues at most one task. If that
                // emission carries no roster, nothing is sent and nothing retries.
                mediator.removeSource(rosterLiveData)
                t?.let { r ->
                    r.roster?.let { roster ->
                        val sendAttachmentTask =
                            SendAttachmentTask(roster, this)
                        appExecutors.executeOnNetwork(sendAttachmentTask)
                    }
                }
            }
        })
    }

    class MessageDraft {
        var caption: String? = null
        var uris: MutableList<Uri> = mutableListOf()
        var type: MediaType = MediaType.TEXT
    }
}
