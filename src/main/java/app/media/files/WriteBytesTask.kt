/*
 * As prepareFile's callback, writes the bytes only when a directory is given, then reports the
 * absolute path to the handler either way.
 */
package app.media.files

import java.io.File

class WriteBytesTask(val bytes: ByteArray, val handler: ChatActionHandler?) : (File, File?) -> Unit {
    override fun invoke(outFile: File, dir: File?) {
        if (dir != null) {
            outFile.writeBytes(bytes)
            handler?.onFileReady(outFile.absolutePath, null)
        } else handler?.onFileReady(outFile.absolutePath, null)
    }
}
