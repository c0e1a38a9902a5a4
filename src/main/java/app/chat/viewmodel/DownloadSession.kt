/*
 * Holds the repository for the download screen and clears a download's traces by running the work
 * on repository.executor.
 */
package app.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.chat.ChatRepository
import app.chat.entity.MediaItem
import java.io.File

/**
 * The download screen's view model (DownloadActivity): it keeps the stored media in step with the
 * download work that WorkInfoObserver follows.
 */
class DownloadSession(context: Application, @JvmField val repository: ChatRepository) :
    AndroidViewModel(context) {

    /**
     * Drops what a failed or cancelled download left: the partly written file, and the stored
     * status and local uri, so that the media can be downloaded again.
     */
    fun removeMedia(media: MediaItem) {
        repository.executor.execute {
            // The file is deleted only if the stored uri, read as a file path, exists.
            media.uri?.let { File(it).takeIf { file -> file.exists() }?.delete() }
            media.uri = null
            media.status = null
            // The stored rows are found by media.url, which stays set. Only the in-memory uri and
            // status are cleared above.
            repository.mediaDao.updateStatus(media.url, null)
            repository.mediaDao.updateUrl(media.url, null)
        }
    }
}
