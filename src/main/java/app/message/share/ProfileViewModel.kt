/*
 * Holds state for a profile screen. The current values of the id fields decide which attachment
 * findMedia observes. observeRosterMedia waits for a contact's roster record, then sends a media
 * attachment on the network executor. It attaches a one-shot source to mediator, so each call
 * sends at most once. Construction also reads the stored JID from shared preferences on a
 * background coroutine.
 */
package app.message.share

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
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
import app.prefs.PreferenceHelper as CustomPreferenceHelper
import app.roster.AvatarViewState
import app.roster.GroupType
import app.roster.dao.SettingsRosterDao as RosterContactsDao
import app.xmpp.presence.ConnectionListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProfileViewModel(
    context: Application,
    @JvmField val appExecutors: AppExecutors,
    val customPreferenceHelper: CustomPreferenceHelper,
    @JvmField val rosterRepository: ChatRepository,
    @JvmField val userRepository: ContactManager,
    @JvmField val messageRepository: MessageRepository,
    @JvmField val connection: ConnectionListener,
    settingsRepository: SettingsManager,
    rosterDao: app.roster.dao.RosterDao,
    rosterContactsDao: RosterContactsDao
) : AndroidViewModel(context) {

    @JvmField val application: Application

    @JvmField var draft: MessageDraft? = null

    @JvmField var mediator = d1.r.t_2<Boolean>()

    /**
     * search(null) runs once, when the view model is constructed.
     */
    val rosterList = rosterRepository.search(null)

    @JvmField val jidLive = d1.r.v<String>()

    @JvmField var rosterJid: String? = null
    var jid: String? = null

    @JvmField val rosterMediaId = d1.r.v<Long>()
    @JvmField val messageId = d1.r.v<Long>()
    @JvmField var roster: GroupType? = null
    /** The name of the chat shared as a contact card. */
    @JvmField var name: String? = null

    init {
        val log = ChatRepository.log
        application = context
        val dJid = MutableLiveData<String>()
        // loads the stored JID off the main thread
        GlobalScope.launch {
            // postValue is used because the coroutine runs off the main thread. getString gives
            // null when the key is absent.
            dJid.postValue(customPreferenceHelper.store.sharedPreferences.getString("JID_key", null))
        }
    }

    /**
     * Reads the ids' values at call time, so later changes to them are not followed. A non-zero
     * messageId wins over rosterMediaId, and zero counts as unset. For example, messageId 0 with
     * rosterMediaId 5 observes attachment 5, and with both unset the result is an empty LiveData.
     */
    fun findMedia(): LiveData<MediaItem> {
        if (messageId.value != null && messageId.value != 0L) {
            return rosterRepository.multimediaDao.observeAttachment(messageId.value!!)
        }

        if (rosterMediaId.value != null && rosterMediaId.value != 0L) {
            return rosterRepository.multimediaDao.getAttachmentLive(rosterMediaId.value!!)
        }

        return NullLiveData.empty()
    }

    /**
     * Synchronized on this view model, so concurrent callers register their sources one at a time.
     * The rosterJid parameter shadows the field of the same name.
     */
    @Synchronized
    fun observeRosterMedia(
        rosterJid: String,
        media: Uri?,
        caption: String,
        mediaType: MediaType
    ) {

        if (media == null) {
            return
        }
        val rosterLiveData = rosterRepository.findRosterByJid(rosterJid)
        mediator.addSource(rosterLiveData, object : MediaSendTask(this, media, caption, mediaType) {
            override fun onChanged(t: AvatarViewState?) {
                // Removing the source on its first emission makes this handler run only once. If
                // the state or its roster is null, nothing is sent.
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

    /**
     * A new draft has no caption, an empty uris list and type TEXT.
     */
    class MessageDraft {
        @JvmField var caption: String? = null
        @JvmField var uris: MutableList<Uri> = mutableListOf()
        @JvmField var type: MediaType = MediaType.TEXT
    }
}
