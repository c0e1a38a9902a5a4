/*
 * Supplies the paged attachment lists of one chat for the materials pages, all keyed by the jid
 * posted to rosterJid. The link and file lists follow every jid change through switchMap. The
 * video and image list is wired up only once, in init, from the first jid received.
 */
package app.materials

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.chat.ChatRepository
import app.chat.entity.MediaItem.MediaType
import app.chat.model.message.ChatMessageModel as MultimediaModel
import app.chat.viewmodel.factory.NullLiveData

class MaterialsViewModel(
    val rosterRepository: ChatRepository
) : ViewModel() {

    /**
     * Posting a jid here drives all three lists.
     */
    val rosterJid = MutableLiveData<String>()
    @JvmField val rosterJidSwitch = d1.r.t_2<PagedList<MultimediaModel>>()

    init {
        rosterJidSwitch.addSource(rosterJid, object : SourceSwitcher(this) {
            override fun onChanged(jid: String?) {
                // Removing the source first means only the first jid is used for images and
                // videos, and an empty first jid leaves that list with no source.
                rosterJidSwitch.removeSource(rosterJid)
                if (!TextUtils.isEmpty(jid)) {
                    jid?.let {
                        // Videos and images are queried together into a single paged list.
                        val factory = rosterRepository.multimediaDao.getAttachmentsFactory(
                            it,
                            listOf(MediaType.VIDEO, MediaType.IMAGE)
                        )
                        val multimediaData = rosterRepository.createPagedList(factory, null)
                        rosterJidSwitch.addSource(multimediaData, LiveDataObserver<Any>(this, multimediaData))
                    }
                }
            }
        })
    }

    val linkItems: LiveData<PagedList<MultimediaModel>> =
        Transformations.switchMap<String, PagedList<MultimediaModel>>(rosterJid) {
            // An empty or null jid gives NullLiveData.empty() instead of a database query;
            // fileItems handles it the same way.
            if (!TextUtils.isEmpty(it)) {
                val factory = rosterRepository.multimediaDao.getAttachmentsFactory(
                    it,
                    listOf(MediaType.LINK)
                )
                rosterRepository.createPagedList(factory, null)
            } else {
                NullLiveData.empty()
            }
        }

    // Files
    val fileItems: LiveData<PagedList<MultimediaModel>> =
        Transformations.switchMap<String, PagedList<MultimediaModel>>(rosterJid) {
            if (!TextUtils.isEmpty(it)) {
                val factory = rosterRepository.multimediaDao.getAttachmentsFactory(
                    it,
                    listOf(MediaType.FILE)
                )
                rosterRepository.createPagedList(factory, null)
            } else {
                NullLiveData.empty()
            }
        }

    /**
     * The first-jid observer of rosterJidSwitch; LiveDataObserver reaches the view model through
     * it to swap the media list in.
     */
    abstract class SourceSwitcher(@JvmField val viewModel: MaterialsViewModel) : Observer<String>
}
