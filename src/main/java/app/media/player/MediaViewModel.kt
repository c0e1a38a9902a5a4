/*
 * Holds the state for browsing one chat's images and videos. Setting rosterJidLive drives a live
 * count of the chat's video and image attachments. Each value of selectedType rebuilds a paged
 * list from the repository's filtered attachment source via createPagedListAt. Both yield empty
 * data while the JID is null or empty.
 */
package app.media.player

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.chat.entity.MediaItem
import app.chat.model.message.ChatMessageModel
import app.chat.ChatRepository
import app.chat.system.AppExecutors
import app.chat.viewmodel.factory.NullLiveData
import app.xmpp.presence.ConnectionListener

class MediaViewModel(
    val rosterRepository: ChatRepository,
    val appExecutors: AppExecutors,
    @JvmField val connectionListener: ConnectionListener
) : ViewModel() {
    val rosterJidLive = MutableLiveData<String>()
    @JvmField val selectedType = MediatorLiveData<Int>()
    var lastRosterId: Long? = null
    var lastMediaId: Long? = null
    var mediaLive = MutableLiveData<ChatMessageModel>()
    /**
     * Only changes to selectedType rerun this, and rosterJidLive is read at that moment. The JID
     * must be set before the type is chosen, or the list stays empty until the type is set again.
     */
    val mediaPages = Transformations.switchMap(selectedType) {
        val rosterJid = rosterJidLive.value
        if (TextUtils.isEmpty(rosterJid) || it == null)
            NullLiveData.empty()
        else {
            // The user's own JID from prefs is passed to the filtered query along with the chat's
            // JID.
            val myJid = rosterRepository.prefs.get<String>("JID_key")
            val mediaTypes = listOf(MediaItem.MediaType.VIDEO, MediaItem.MediaType.IMAGE)
            val ds = rosterRepository.multimediaDao.getAttachmentsFactoryFiltered(
                rosterJid!!,
                mediaTypes,
                myJid
            )
            rosterRepository.createPagedListAt(ds, it)
        }
    }

    @JvmField val mediaCount = Transformations.switchMap(rosterJidLive) {
        if (TextUtils.isEmpty(it)) {
            NullLiveData.empty()
        } else {
            val mediaTypes = listOf(MediaItem.MediaType.VIDEO, MediaItem.MediaType.IMAGE)
            rosterRepository.multimediaDao.countAttachments(it, mediaTypes)
        }
    }
}
