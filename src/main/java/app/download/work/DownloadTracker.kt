/*
 * Tracks media downloads run through WorkManager. Each progress request is mapped to its work
 * UUID, while the media items sit in a plain list.
 */
package app.download.work

import android.content.Context
import androidx.work.WorkManager
import app.chat.entity.MediaItem
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class DownloadTracker internal constructor(context: Context) {

    var workManager: WorkManager = WorkManager.getInstance(context)

    val downloads: ArrayList<MediaItem> = ArrayList()

    val uuidsByRequest: ConcurrentHashMap<DownloadActivity.MediaProgressInfo, UUID> = ConcurrentHashMap()

    /**
     * Cancels every job in this WorkManager but leaves both collections untouched.
     */
    fun cancelAll() {
        workManager.cancelAllWork()
    }

    fun removeDownload(request: DownloadActivity.MediaProgressInfo) {
        uuidsByRequest.remove(request)
        downloads.remove(request.data)
    }

    /**
     * Scans all entries linearly and returns null when none matches. When several requests share
     * the UUID, which one comes first depends on the concurrent map's iteration order.
     */
    fun findKeyByUuid(value: UUID): DownloadActivity.MediaProgressInfo? {
        val result = LinkedHashMap<DownloadActivity.MediaProgressInfo, UUID>()
        for (entry in uuidsByRequest.entries) {
            if (entry.value == value) {
                result[entry.key] = entry.value
            }
        }
        return result.keys.firstOrNull()
    }

    companion object : app.cache.volley.SingletonHolder<DownloadTracker, Context>(::DownloadTracker)
}
