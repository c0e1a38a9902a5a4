/*
 * Queues media downloads as WorkManager one-time requests tagged DOWNLOAD_TASK and carries their
 * progress back to the screen. startDownload adds the item to the shared FileDownloadManager list
 * and maps its MediaProgressInfo to the request id, and cancelDownload finds that mapping by media
 * id to cancel the work and reset progress to 0. onCreate must run before either call, because it
 * sets fileDownloadManager and starts watching the tagged work, handing each batch to
 * WorkInfoObserver on a background thread. postMediaProgress loads the attachments for the media
 * url while holding a lock on the activity, then applies them on the main thread.
 */
package com.prirorio.messenger.ui.base.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.chat.entity.MediaItem
import app.chat.ChatRepository as RosterRepository
import app.chat.viewmodel.DownloadSession as DownloadViewModel
import app.chat.viewmodel.MediaStatusUpdater
import app.chat.viewmodel.WorkInfoObserver
import javax.inject.Inject
import com.prirorio.messenger.ui.chat.download.DownloadWorker
import app.download.work.DownloadTracker as FileDownloadManager
import n1.f.c
import n1.f.f
import o1.b.a.a

abstract class DownloadActivity : BaseActivity() {
    companion object {
        @JvmField val tagLogger = f.a(DownloadActivity::class.simpleName)
        @JvmField val logger = c.d(DownloadActivity::class.java)

        @JvmStatic
        fun DownloadActivity.postMediaProgress(
            progress: Int,
            info: MediaProgressInfo?
        ) = synchronized(this@postMediaProgress) {
            val idMedias = rosterRepository.multimediaDao.getAttachmentsByRosterJid(info?.data?.url)
            appExecutor.runOnMainThread(MediaStatusUpdater(this, idMedias, info, progress))
        }
    }

    data class MediaProgressInfo(
        @JvmField val data: MediaItem,
        @JvmField var progress: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality checks only the media id and ignores progress, while hashCode uses the hash
            // of the whole MediaItem.
            if (other?.javaClass != MediaProgressInfo::class.java) return false
            other as MediaProgressInfo
            return data.id == other.data.id
        }

        override fun hashCode(): Int {
            return data.hashCode()
        }
    }

    @Inject lateinit var rosterRepository: RosterRepository
    lateinit var downloadViewModel: DownloadViewModel
    lateinit var fileDownloadManager: FileDownloadManager

    /** Follows the download work of [activity]; each batch of work infos goes to [WorkInfoObserver]. */
    abstract class WorkObserver(@JvmField val activity: DownloadActivity) : Observer<List<WorkInfo?>>

    open fun onProgressChanged(progress: Int, media: MediaItem?) {
    }

    fun updateProgress(progress: Int, info: MediaProgressInfo?) {
        // The info is changed in place, so a caller holding the same instance, such as a key in
        // uuidsByRequest, sees the new value.
        info?.progress = progress
        appExecutor.runInBackground { postMediaProgress(progress, info) }
    }

    fun startDownload(media: MediaItem?) {
        if (media == null) return
        val item = fileDownloadManager
        val info = MediaProgressInfo(media, 0)
        // Only queue media that is not already being downloaded (same name or same url)
        if (item.downloads.filter { it.name == info.data.name || it.url == info.data.url }.isEmpty()) {
            item.downloads += info.data
            val downloadWork = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
            downloadWork.setInputData(Data.Builder().putInt("MEDIA_ID", info.data.id).build())
            downloadWork.addTag("DOWNLOAD_TASK")
            val downloadWorkRequest = downloadWork.build()
            // Keyed by the info so that cancelDownload can get from a media id to the work request
            // id.
            item.uuidsByRequest[info] = downloadWorkRequest.id
            // Set to 1 before enqueueing, so a queued item already shows nonzero progress; the
            // fragment also reports 1 when it confirms a download.
            info.progress = 1
            item.workManager.enqueue(downloadWorkRequest)
        }
    }

    fun cancelDownload(media: MediaItem?) {
        val item = fileDownloadManager
        val info = media?.let {
            // Only the first match is used; if no request has this media id, nothing is cancelled,
            // info stays null and progress is not touched.
            item.uuidsByRequest.filter { it.key.data.id == media.id }.let {
                it.values.firstOrNull()?.let { item.workManager.cancelWorkById(it) }
                it.keys.firstOrNull()
            }
        }
        info?.let { updateProgress(0, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = applicationContext
        a.f(ctx)

        downloadViewModel = ViewModelProvider(this, viewModelFactory).get(DownloadViewModel::class.java)

        fileDownloadManager = FileDownloadManager.get(ctx)

        // The activity is the lifecycle owner here, so LiveData stops sending batches once the
        // activity is destroyed.
        fileDownloadManager.workManager.getWorkInfosByTagLiveData("DOWNLOAD_TASK").observe(
            this,
            object : WorkObserver(this@DownloadActivity) {
                override fun onChanged(workInfos: List<WorkInfo?>) {
                    // Here this is the WorkObserver, not the activity; WorkInfoObserver reaches
                    // the activity through the observer's activity field.
                    appExecutor.runInBackground(WorkInfoObserver(this, workInfos))
                }
            })
    }
}
