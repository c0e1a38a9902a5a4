/*
 * Downloads one media attachment, chosen by the MEDIA_ID input, into an Insub folder on external
 * storage as a WorkManager coroutine job. If a partial file is recorded, it resumes that file.
 * doWork takes one of three paths: a known uri resumes or finishes that file with an HTTP Range
 * request; a missing uri reuses an existing file from a row with the same url; otherwise
 * startLoadNewFile picks a free name, records it and streams the whole body. Both transfers go
 * through copy, which reports percent progress through onCopy. The final path is saved through the
 * repository and returned as PATH output, and exceptions become failure results.
 */
package com.prirorio.messenger.ui.chat.download

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.media.files.FileUtils
import app.roster.dao.LocationDao
import app.chat.entity.MediaItem
import app.chat.entity.MediaItem.DownloadState
import app.chat.ChatRepository
import app.di.provider.ChildWorkerFactory
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity.Companion.tagLogger as logTag
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity.Companion.logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Provider

class DownloadWorker(
    appContext: Context,
    private val multimediaDao: LocationDao,
    private val rosterRepository: ChatRepository,
    private val parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    override suspend fun doWork(): Result {
        // A missing MEDIA_ID reads as 0. If no row is found, the let block is skipped and the job
        // succeeds with a null PATH.
        val mediaId = parameters.inputData.getInt("MEDIA_ID", 0)
        var mediaItem = multimediaDao.getAttachmentById(mediaId)


        var path: String? = null

        mediaItem?.let {
            val multimediaDir =
                File(Environment.getExternalStorageDirectory().path, "Insub")
            // If the folder can be neither found nor created, path stays null and the worker still
            // returns success with a null PATH.
            if ((multimediaDir.exists() && multimediaDir.isDirectory) || multimediaDir.mkdirs()
            ) {
                path = try {
                    logger.w(logTag, "status : ${it.uri}")
                    if (it.uri != null) {
                        val file = File(it.uri)
                        val fileExists = file.length()
                        val total = it.size.toLong()
                        logger.w(logTag, "exists : $fileExists $total")
                        // A file at least as long as the recorded size counts as complete, so the
                        // else branch saves its path and returns without any network call.
                        if (fileExists < total) {
                            val progress = if (total != 0L) {
                                ((fileExists * 100).toDouble() / total).toInt()
                            } else 0
                            setProgress(workDataOf("Progress" to progress))

                            //скачиваем с метода продолжить с того же места на котором остановились
                            val connection = URL(it.url).openConnection()
                            // With 300 of 1200 bytes present this asks for "bytes=300-1200", so
                            // a server that honours ranges sends only the remaining part.
                            val range = "bytes=${fileExists}-$total"
                            connection.setRequestProperty("Range", range)
                            connection.setRequestProperty("Connection", "close")
                            // The append mode depends on this. A 206 reply means the body is only
                            // the missing tail, so it is appended and counting starts at the
                            // existing length. Any other reply is treated as the full body, which
                            // overwrites the file from offset 0.
                            val partial = (connection as? HttpURLConnection)?.responseCode ==
                                HttpURLConnection.HTTP_PARTIAL
                            connection.getInputStream().use { inputStream ->

                                FileOutputStream(file, partial).use { outputStream ->
                                    if (!isStopped) {
                                        copy(inputStream, outputStream, it, if (partial) fileExists else 0L)
                                    }
                                }
                            }
                            // The stop check runs after both streams are closed. Throwing here
                            // sends control to the catch, so a stopped job is never reported as a
                            // saved path.
                            if (isStopped) throw IOException("Download stopped")
                            file.absolutePath
                        } else {
                            path = file.absolutePath
                            path?.let { resultPath ->
                                updateMediaPath(it, resultPath)
                            }
                            // This early return skips the shared updateMediaPath call at the end,
                            // which is why the path is saved just above.
                            return Result.success(workDataOf("PATH" to path))
                        }
                    } else {
                        val downloadedMedia =
                            multimediaDao.getAttachmentByUrl(it.url)
                        logger.w(logTag, "downloadedMedia : $downloadedMedia")

                        downloadedMedia?.let { savedMedia ->
                            val fileExists =
                                FileUtils.getAbsolutePathIfExists(savedMedia.uri)
                            // Another row with the same url whose file still exists supplies its
                            // path, and nothing is downloaded.
                            if (!TextUtils.isEmpty(fileExists)) {
                                fileExists
                            } else {
                                startLoadNewFile(it, multimediaDir)
                            }
                        } ?: startLoadNewFile(it, multimediaDir)
                    }
                } catch (e: Exception) {
                    // Any exception from the branches above, including the invalid-name check in
                    // fileInDir, ends the job as a failure instead of propagating.
                    return failure(e)
                }
            }
        }
        path?.let {
            updateMediaPath(mediaItem, it)
        }


        return Result.success(workDataOf("PATH" to path))
    }

    fun updateMediaPath(media: MediaItem?, path: String) {
        rosterRepository.updateMediaPath(media, path)
    }

    suspend fun startLoadNewFile(
        it: MediaItem,
        multimediaDir: File
    ): String {
        // fileInDir throws for a name that escapes the folder, for example "../x".
        var destinationFile = fileInDir(multimediaDir, it.name)
        logger.w(logTag, "file exists : ${destinationFile.absolutePath} ${destinationFile.exists()}")
        if (destinationFile.exists()) {
            logger.w(logTag, "2 exists : ${destinationFile.length()}")
            val filename = it.name
            var id = 1
            // A taken name is retried with suffix ids 1, 2, 3 and so on until the candidate does
            // not exist as a file. it.name is updated each time, so the stored row carries the
            // final name.
            while (destinationFile.exists() && destinationFile.isFile) {
                val makeUniqueName = FileUtils.addFileNameSuffix(filename, id++)
                destinationFile = fileInDir(multimediaDir, makeUniqueName)
                it.name = makeUniqueName
            }
            destinationFile.createNewFile()
        }
        if (it.status != DownloadState.DOWNLOADING) it.status = DownloadState.DOWNLOADING
        if (it.uri == null) it.uri = destinationFile.absolutePath
        logger.w(logTag, "name exists : ${it.id} ${it.name} ${it.uri}")
        // The uri, name and DOWNLOADING status are stored before the transfer begins. A later run
        // that reads a row with this uri then takes the resume branch in doWork.
        multimediaDao.updateStatusByUrl(it.url, it.uri, it.name, it.status)
        val connection = URL(it.url).openConnection()
        connection.addRequestProperty("Connection", "close")
        connection.getInputStream().use { inputStream ->
            FileOutputStream(destinationFile).use { outputStream ->
                if (!isStopped) {
                    copy(inputStream, outputStream, it, 0L)
                }
            }
        }
        if (isStopped) throw IOException("Download stopped")
        return destinationFile.absolutePath
    }

    private fun fileInDir(dir: File, name: String): File {
        val file = File(dir, name)
        // Canonical paths resolve "..", so comparing them catches names that point at the folder
        // itself or outside it.
        val base = dir.canonicalFile.toPath()
        val target = file.canonicalFile.toPath()
        if (target == base || !target.startsWith(base)) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

    private fun failure(e: Exception): Result {
        logger.i(DownloadActivity::class.simpleName.toString(), e)
        e.printStackTrace()

        // A FileNotFoundException, which HttpURLConnection throws for replies such as 404, is
        // reported with a NOT_FOUND status in the output data. Other errors give a bare failure.
        return if (e is FileNotFoundException) Result.failure(
            workDataOf("status" to DownloadState.NOT_FOUND.name)
        ) else Result.failure()
    }

    suspend fun copy(
        input: InputStream,
        output: OutputStream,
        multimediaFile: MediaItem,
        fileExists: Long
    ) {
        val deflater = ByteArray(8192)
        var readLenth: Int
        // The count starts at the resume offset, so progress reflects the whole file and not just
        // the bytes received in this run.
        var total = fileExists
        // read returns -1 at end of stream, and the break below ends the loop on that value.
        while (-1 <= input.read(deflater).also { readLenth = it }) {
            if (readLenth < 0) {
                break
            }
            output.write(deflater, 0, readLenth)
            total += readLenth.toLong()
            onCopy(total, multimediaFile)
        }

    }

    suspend fun onCopy(
        total: Long,
        multimediaFile: MediaItem
    ) {
        val totalLength = multimediaFile.size.toLong()
        val fraction = if (totalLength != 0L) {
            ((total * 100).toDouble() / totalLength).toInt()
        } else 0
        // For a 1000-byte item, 250 bytes gives 25 and is published. 0 and 100 are skipped, as is
        // any item with size 0.
        if (fraction == 0 || fraction == 100) return
        setProgress(workDataOf("Progress" to fraction))
    }

    class WorkerFactory @Inject constructor(
        private val multimediaDao: Provider<LocationDao>,
        private val rosterRepository: Provider<ChatRepository>
    ) : ChildWorkerFactory {

        /**
         * Each call asks both Providers for instances when the worker is built, rather than when
         * the factory is built.
         */
        override fun create(
            appContext: Context,
            params: WorkerParameters
        ): ListenableWorker {
            return DownloadWorker(
                appContext, multimediaDao.get(),
                rosterRepository.get(), params
            )
        }
    }
}
