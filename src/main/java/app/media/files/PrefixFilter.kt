/*
 * Accepts only file names starting with the given prefix and rejects a null name.
 */
package app.media.files

import java.io.File
import java.io.FilenameFilter

class PrefixFilter(private val prefix: String) : FilenameFilter {
    override fun accept(dir: File?, name: String?): Boolean {
        return name?.startsWith(prefix) ?: false
    }
}
