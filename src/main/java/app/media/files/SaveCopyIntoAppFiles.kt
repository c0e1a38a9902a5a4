/*
 * SaveCallback is passed on as a (File, File) function. When it is called with the destination
 * file and its directory, it streams the content URI into the destination and then reports the
 * copy to the handler.
 */
package app.media.files

import android.content.Context
import android.net.Uri
import app.chat.model.attachment.MediaType
import java.io.File

/**
 * Keeps a copy of a file the user sends in the app's media directory (FileUtils.saveMediaFile),
 * so the message can show it from local storage.
 */
object SaveCopyIntoAppFiles {

    /**
     * Copies the content behind file into the free name FileUtils.prepareMediaFile chose, then
     * reports the copy's path and name to handler. Nothing is reported when the content can't be
     * opened.
     */
    class SaveCallback(
        val type: MediaType,
        val id: String?,
        val file: Uri?,
        val context: Context,
        val handler: ChatActionHandler?
    ) : (File, File) -> Unit {
        override fun invoke(outFile: File, dir: File) {
            // A null URI or a null stream returns before the destination is written, and the
            // handler is not called.
            val source = file ?: return
            val input = context.contentResolver.openInputStream(source) ?: return
            input.use { stream ->
                outFile.outputStream().use { out -> stream.copyTo(out) }
            }
            handler?.onFileReady(outFile.absolutePath, outFile.name)
        }
    }
}
