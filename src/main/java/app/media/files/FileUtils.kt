/*
 * Resolves Android uris to file paths, names, sizes and MIME types, scales and orients bitmaps for
 * display, and prepares files under the app's private "avatar" and "media" directories. Uri
 * lookups ask the content resolver first and fall back to the uri's own path, and several of them
 * catch exceptions and return null or zero instead of throwing. File creation goes through
 * prepareFile and prepareMediaFile, which make the target directory, reject names that resolve
 * outside it and hand the target file to a callback. saveImageBytes and saveMediaFile supply
 * WriteBytesTask and SaveCallback as those callbacks. Image layout runs calculateDimensions, which
 * converts dp to pixels and narrows the limits, into fitInside, which scales down until both sides
 * fit.
 */
package app.media.files

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.chat.model.attachment.MediaType
import app.chat.system.DimensionUtils
import app.chat.system.StringUtilsKt.md5
import com.bumptech.glide.Glide
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID
import kotlin.math.log10
import kotlin.math.pow

object FileUtils {

    private val logger: n1.f.b = n1.f.c.d(FileUtils::class.java)

    /**
     * Indexed by formatFileSize's power of 1024, so each unit's position is its exponent: 0 for B
     * up to 4 for TB.
     */
    private val sizeUnits = arrayOf("B", "KB", "MB", "GB", "TB")

    /**
     * Maps a uri to a filesystem path by its kind: document uris by provider authority, other
     * content uris through the _data column, and file uris by their path. Any exception, such as a
     * null scheme or a malformed document id, is caught and gives null, as does a document uri
     * from any other authority.
     */
    fun getPathFromUri(applicationContext: Context, uri: Uri): String? {
        try {
            if (DocumentsContract.isDocumentUri(applicationContext, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // For example "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg"; an
                    // id without a colon makes split[1] throw, which the catch below turns into
                    // null.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]

                    // Only the primary volume is resolved; any other volume gives null.
                    return if ("primary".equals(type, ignoreCase = true)) {
                        "${Environment.getExternalStorageDirectory()}/${split[1]}"
                    } else null
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // A non-numeric document id makes Long.valueOf throw NumberFormatException, so
                    // the method returns null.
                    val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)!!)
                    return getDataColumn(applicationContext, contentUri, null, null)
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    // Any type other than image, video or audio leaves this null, and
                    // getDataColumn then returns null.
                    var contentUri: Uri? = null
                    if ("image" == type) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }

                    // The part after the colon is the row id within the chosen media table,
                    // matched against _id.
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])

                    return getDataColumn(applicationContext, contentUri, selection, selectionArgs)
                }
            } else if ("content".equals(uri.scheme!!, ignoreCase = true)) {
                // For this authority the last path segment is returned directly, without a query.
                return if ("com.google.android.apps.photos.content" == uri.authority) uri.lastPathSegment else getDataColumn(applicationContext, uri, null, null)
            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                return uri.path
            }
        } catch (e: Exception) {
            logger.i(FileUtils::class.java.simpleName, e)
        }

        return null
    }

    fun getMediaDirectory(context: Context): File {
        return File(context.filesDir, "media")
    }

    /**
     * Content uris ask the content resolver; any other uri is judged by the extension of its path,
     * so "/x/photo.png" gives "image/png". The result is null when the path is null or the
     * extension is unknown.
     */
    fun getMimeType(context: Context, uri: Uri): String? {
        var mimeType: String? = null
        val uriScheme = uri.scheme
        if (uriScheme == ContentResolver.SCHEME_CONTENT) {
            val cr = context.contentResolver
            mimeType = cr.getType(uri)
        } else {
            val path = uri.path
            if (path != null) {
                // The path is rebuilt as a file uri string so getFileExtensionFromUrl can parse it
                // as a URL.
                val fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
                if (fileExtension != null) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                }
            }
        }
        return mimeType
    }

    // Identifier built from the path and the current size of the file.
    fun getFileHash(path: String?): String? {
        if (path == null) {
            return null
        }
        val file = File(path)
        // File.length() is 0 for a missing file, so such a path still hashes; "/a/b.jpg" of 2048
        // bytes hashes "/a/b.jpg2048".
        return md5(path + file.length())
    }

    /** The key a picked file's media item is kept under (MediaItem.uniqueHash): the MD5 of its uri. */
    fun buildCacheKey(uri: Uri?): String? = uri?.let { md5(it.toString()) }

    /**
     * Shrinks to fit maxWidth x maxHeight while keeping the aspect ratio and never enlarges, then
     * applies the orientation. For 4000 x 3000 into 1000 x 1000 the ratios are 0.25 and 0.333; the
     * smaller wins, giving 1000 x 750. A null result only comes from rotation running out of
     * memory.
     */
    fun scaleAndRotateBitmap(bitmap: Bitmap, orientation: Int?, maxWidth: Int, maxHeight: Int): Bitmap? {
        var bitmap = bitmap
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        val widthRatio = maxWidth.toDouble() / originalWidth
        val heightRatio = maxHeight.toDouble() / originalHeight
        val ratio = if (originalHeight > maxHeight || originalWidth > maxWidth) minOf(heightRatio, widthRatio) else 1.0

        // Truncation to Int can drop a pixel, and filter false means no bilinear smoothing.
        bitmap = Bitmap.createScaledBitmap(bitmap, (originalWidth * ratio).toInt(),
                (originalHeight * ratio).toInt(), false)

        return if (orientation != null) {
            rotateBitmap(bitmap, orientation)
        } else bitmap
    }

    /**
     * Builds a matrix for codes 2 to 8: 2 mirrors horizontally, 3 turns 180°, 6 turns 90° and 8
     * turns -90°, while 4, 5 and 7 turn by 180°, 90° and -90° and then mirror. Any other code
     * returns the input untouched.
     */
    private fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap? {
        val matrix = Matrix()
        when (orientation) {
            2 -> matrix.setScale(-1f, 1f)
            3 -> matrix.setRotate(180f)
            4 -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }
            5 -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }
            6 -> matrix.setRotate(90f)
            7 -> {
                matrix.setRotate(-90f)
                matrix.postScale(-1f, 1f)
            }
            8 -> matrix.setRotate(-90f)
            else -> return bitmap
        }

        // On success the input bitmap is recycled, so callers must use only the returned one; on
        // OutOfMemoryError the input is kept and null is returned.
        return try {
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            rotatedBitmap
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            null
        }

    }

    /**
     * Converts the stored width and height from dp to pixels and fits them into a box of maxWidth
     * minus a fixed margin (wider when showDetails is set) by half of maxHeight, both in pixels. A
     * missing width or height gives (null, null).
     */
    fun calculateDimensions(isOwnMessage: Boolean, width: Int?, height: Int?, maxWidth: Int, maxHeight: Int, showDetails: Boolean): Pair<Int?, Int?> {
        if (width == null || height == null) {
            return Pair(null, null)
        }

        var widthPx = DimensionUtils.dpToPx(width)
        var heightPx = DimensionUtils.dpToPx(height)
        var maxWidthInternal = maxWidth
        // The height limit is half of maxHeight, so 1600 px allows 800 px.
        var maxHeightInternal = maxHeight / 2
        maxWidthInternal = maxWidthInternal - (if (showDetails) DimensionUtils.dpToPx(179) else DimensionUtils.dpToPx(143))
        return fitInside(maxWidthInternal, maxHeightInternal, widthPx, heightPx)
    }

    /**
     * Scales down with the aspect ratio kept until both sides fit; sizes already inside come back
     * as they are, so it never enlarges. For a 500 x 400 box, 1000 x 1000 first scales by width to
     * 500 x 500, then by height to 400 x 400.
     */
    fun fitInside(maxWidth: Int, maxHeight: Int, width: Int, height: Int): Pair<Int, Int> {
        if (height <= maxHeight && width <= maxWidth) {
            return Pair(width, height)
        }

        // Width is corrected first; height is handled on the next call once width fits.
        val ratio = when {
            width > maxWidth -> maxWidth.toDouble() / width
            height <= maxHeight -> 1.0
            else -> maxHeight.toDouble() / height
        }

        // Int truncation keeps the scaled side at or below its limit, which lets the recursion
        // end.
        return fitInside(maxWidth, maxHeight, (width * ratio).toInt(), (height * ratio).toInt())
    }

    // Raises both dimensions to at least 150 x 104 dp.
    fun ensureMinimumSize(width: Int, height: Int): Pair<Int, Int> {
        val minWidth = DimensionUtils.dpToPx(150)
        val minHeight = DimensionUtils.dpToPx(104)
        // Each axis is raised on its own, so the aspect ratio can change; the values are in
        // pixels.
        val finalWidth = if (width <= minWidth) minWidth else width
        val finalHeight = if (height <= minHeight) minHeight else height
        return Pair(finalWidth, finalHeight)
    }

    /**
     * Content uris use the provider's display name. If that query returns no cursor, no row, a
     * null name or fails, the text after the last '/' of the uri path is used, so
     * "/docs/report.pdf" gives "report.pdf".
     */
    fun getFileName(context: Context, uri: Uri): String? {
        var fileName: String? = null

        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        fileName = cursor.getString(columnIndex)
                    }
                }
            } catch (e: Exception) {
                logger.i(FileUtils::class.java.simpleName, e)
            }
        }


        if (fileName == null) {

            // A uri without a path throws here, since only the query above is inside the try.
            val fileNameSrc = uri.path!!

            val cut = fileNameSrc.lastIndexOf('/')
            if (cut != -1) {
                fileName = fileNameSrc.substring(cut + 1)
            } else {
                fileName = fileNameSrc
            }
        }

        return fileName
    }

    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var path: String? = null
        val projection = arrayOf("_data")
        try {
            context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(projection[0])
                    path = cursor.getString(columnIndex)

                    if (path != null && path!!.startsWith("content://")) {
                        path = null
                    } else if (path != null && !path!!.startsWith("/") && !path!!.startsWith("file://")) {
                        path = null
                    }
                }
            }
        } catch (e: Exception) {
            logger.i(FileUtils::class.java.simpleName, e)
            return null
        }
        return path
    }

    /**
     * Glide loads the url asynchronously as a bitmap and delivers it to a new BitmapTarget;
     * nothing is returned to the caller.
     */
    fun loadImage(context: Context, url: String) {
        Glide.with(context).asBitmap().load(url).into(BitmapTarget(context))
    }

    /**
     * Creates the Insub folder in the cache directory on demand; the File is returned even if
     * mkdirs fails.
     */
    fun getCacheDirectory(context: Context): File {
        val directory = File(context.cacheDir, "Insub")
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory
    }

    /**
     * Puts " (n)" before the last extension: "photo.jpg" with 2 gives "photo (2).jpg",
     * "archive.tar.gz" with 1 gives "archive.tar (1).gz", and "notes" gives "notes (1)". An empty
     * name comes back unchanged.
     */
    fun addFileNameSuffix(fileName: String, suffix: Int): String {
        if (fileName.isEmpty()) {
            return fileName
        }

        // Trailing empty parts are dropped, so "name." has one part and takes the no-extension
        // branch.
        val exploded = fileName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toList().toMutableList()
        val newName: String
        if (exploded.size > 1) {
            exploded[exploded.size - 2] = String.format(Locale.getDefault(), "%1\$s (%2\$d)",
                    exploded[exploded.size - 2], suffix)
            var result = ""
            // Parts are joined back with dots, restoring the separators the split removed.
            for (value in exploded) {
                result += if (result.isEmpty()) value else ".$value"
            }
            newName = result
        } else {
            newName = String.format(Locale.getDefault(), "%1\$s (%2\$d)", fileName, suffix)
        }


        return newName
    }

    /** The size in bytes of the file or content behind the uri (AttachmentFragment's limit check). */
    fun getFileSize(context: Context, uri: Uri): Long = getFileSizeFromUri(context, uri)

    /** The file path behind the uri, null when it has none (AttachmentFragment names what it sends). */
    fun getPath(context: Context, uri: Uri): String? = getPathFromUri(context, uri)

    /**
     * Content uris take the provider's SIZE column. When there is no row or the query fails, the
     * uri path is measured on disk instead, and a missing file or null path ends as 0.
     */
    fun getFileSizeFromUri(context: Context, uri: Uri): Long {
        var fileSize: Long? = null

        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        fileSize = cursor.getLong(columnIndex)
                    }
                }
            } catch (e: Exception) {
                logger.i(FileUtils::class.java.simpleName, e)
            }

        }


        if (fileSize == null) {
            val fileNameSrc = uri.path
            fileSize = fileNameSrc?.let { File(it).length() }
        }

        return fileSize ?: 0
    }

    /**
     * Uri.parse of a plain path such as "/data/x.jpg" has no scheme, so the size comes straight
     * from File.length().
     */
    fun getFileSizeFromPath(context: Context, path: String): Long {
        return getFileSizeFromUri(context, Uri.parse(path))
    }

    /**
     * Opens an HTTP connection just to read the Content-Length header, giving -1 when the length
     * is not known. This is network I/O, so it cannot run on Android's main thread, and the
     * finally block always releases the connection.
     */
    @Throws(MalformedURLException::class)
    fun getContentLength(url: String): Int? {
        val imageUrl = URL(url)
        val conection = imageUrl.openConnection() as HttpURLConnection
        try {
            return conection.contentLength
        } finally {
            conection.disconnect()
        }
    }

    /**
     * Reads the whole file into memory through its FileProvider uri rather than through File
     * directly. The file must lie under a path the provider shares, or getUriForFile throws. The
     * result is null only when the resolver gives no stream, and use closes the stream.
     */
    fun readFileBytes(context: Context, path: String): ByteArray? {
        val file = File(path)
        val uri = getUriForFile(context, file)
        val inputStream = context.contentResolver.openInputStream(uri) ?: return null
        // Wraps the stream in a buffer unless it already is one.
        val bufferedInputStream = if (inputStream is BufferedInputStream) inputStream else BufferedInputStream(inputStream, DEFAULT_BUFFER_SIZE)
        return bufferedInputStream.use(BufferedInputStream::readBytes)
    }

    fun formatFileSize(byteValue: Long): String {
        // DecimalFormat groups thousands and keeps one decimal, so 1048576 gives "1.0 MB".
        val df = DecimalFormat("#,##0.0")
        // Zero and negative sizes give "0.0" with no unit.
        if (byteValue <= 0) {
            return "0.0"
        }
        val base = byteValue.toDouble()
        // The unit index is floor(log base 1024 of the value). For example, 1536 gives index 1 and
        // "1.5 KB". Sizes below 1024 TB stay within index 4, which "TB" covers.
        val computedIndex = (log10(base) / log10(1024.0)).toInt()
        return df.format(base / 1024.0.pow(computedIndex.toDouble())) + " " + sizeUnits[computedIndex]
    }

    /**
     * Nothing is created here; prepareFile makes this directory, and deleteFilesWithPrefix and
     * renameFile work inside it.
     */
    fun getAvatarFile(context: Context): File {
        return File(context.filesDir, "avatar")
    }

    /**
     * Creates the avatar directory if needed and calls back with the target file inside it plus
     * that directory. The callback is skipped when fileName is null, the directory cannot be made,
     * the name resolves outside it (such as "../x"), or a SecurityException or IOException occurs.
     */
    fun prepareFile(context: Context, fileName: String?, callback: (File, File?) -> Unit) {
        if (fileName == null) {
            return
        }

        try {
            val file = getAvatarFile(context)

            // A regular file named avatar also makes mkdirs fail, so nothing is called back.
            if (!file.exists() || !file.isDirectory) {
                if (!file.mkdirs()) {
                    return
                }
            }

            val to = File(file, fileName)
            if (!isInsideDirectory(file, to)) {
                return
            }
            var directory: File? = file

            // An existing file is handed over without a directory, so it is not written again.
            if (to.exists() && to.isFile) {
                logger.j("File exists: $fileName")
                directory = null
            }

            callback.invoke(to, directory)
        } catch (e: SecurityException) {

        } catch (e: IOException) {

        }

    }

    /**
     * Picks a free name in the media directory and calls back with it and the directory. A null
     * name becomes "file_" plus a random UUID, and a taken name gets " (1)", " (2)" and so on
     * before its extension. Failure to make the directory, an escaping name or an exception skips
     * the callback.
     */
    fun prepareMediaFile(context: Context, fileName: String?, callback: (File, File) -> Unit) {
        try {
            val fileNameResolved = fileName ?: "file_" + UUID.randomUUID()

            var file = getMediaDirectory(context)

            if (!(file.exists() && file.isDirectory)) {
                if (!file.mkdirs()) {
                    return
                }
            }

            var to = File(file, fileNameResolved)
            // Only the given name is checked; suffixed names built from it stay in the same
            // directory.
            if (!isInsideDirectory(file, to)) {
                return
            }

            if (to.exists() && to.isFile) {
                var index = 1
                // The index is always added to the original name, so tries run "a (1).jpg", "a
                // (2).jpg", never "a (1) (2).jpg".
                val nameNoExt = to.name!!

                while (to.exists() && to.isFile) {
                    val partialNameWithIndex = addFileNameSuffix(nameNoExt, index)
                    file = getMediaDirectory(context)
                    to = File(file, partialNameWithIndex)
                    index++
                }
            }

            callback.invoke(to, file)
        } catch (e: SecurityException) {

        } catch (e: IOException) {

        }

    }

    /**
     * Stores the image under the avatar directory with chatID as the file name; an existing file
     * is kept and only reported to the handler. A null chatID does nothing, and the handler is not
     * called.
     */
    fun saveImageBytes(context: Context, image: ByteArray, chatID: String?, jid: String, handler: ChatActionHandler?) {
        try {
            prepareFile(context, chatID, WriteBytesTask(image, handler))
        } catch (ignored: MalformedURLException) {

        }

    }

    /**
     * The lock is the FileUtils object. The callback runs inside prepareMediaFile, so choosing a
     * free name and the callback's synchronous work are serialized across threads.
     */
    @Synchronized
    fun saveMediaFile(context: Context, file: Uri?, id: String?, fileName: String?, type: MediaType, handler: ChatActionHandler?) {
        prepareMediaFile(context, fileName, SaveCopyIntoAppFiles.SaveCallback(type, id, file, context, handler))
    }

    /**
     * The argument is taken as a filesystem path; a missing file is ignored and any exception is
     * swallowed.
     */
    fun deleteFile(uri: String) {
        try {
            val file = File(uri)
            if (file.exists()) {
                file.delete()
            }
        } catch (ignored: Exception) {

        }

    }

    /**
     * PNG is lossless, so the quality value 50 has no effect. A null bitmap writes nothing and
     * yields an empty string, and NO_WRAP keeps the result on one line.
     */
    fun encodeBitmapToBase64(bitmap: Bitmap?): String {
        val baos = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 50, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }

    /**
     * If the avatar directory is absent, listFiles gives null and nothing is deleted.
     */
    fun deleteFilesWithPrefix(context: Context, fileName: String) {
        getAvatarFile(context).listFiles(PrefixFilter(fileName))?.forEach { it.delete() }
    }

    /**
     * oldName is a full path, while newName is only a name inside the avatar directory.
     */
    fun renameFile(context: Context, oldName: String, newName: String): String {
        val destinationDir = getAvatarFile(context)

        val sourceFile = File(oldName)
        val destinationFile = File(destinationDir, newName)

        sourceFile.renameTo(destinationFile)

        return destinationFile.absolutePath
    }

    /**
     * The argument is a filesystem path; null means no file exists there.
     */
    fun getAbsolutePathIfExists(uri: String): String? {
        val file = File(uri)
        return if (file.exists()) file.absolutePath else null
    }

    /**
     * The authority is the package name plus ".provider", which must match a FileProvider declared
     * for the app; files outside its configured paths make getUriForFile throw
     * IllegalArgumentException.
     */
    fun getUriForFile(context: Context, file: File): Uri {
        val authority = context.packageName + ".provider"
        return FileProvider.getUriForFile(context, authority, file)
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The added separator
     * keeps a sibling such as "avatar2/x" from matching "avatar" and makes the directory itself
     * not count as inside. An IOException from canonicalPath reaches the callers, which catch it.
     */
    @Throws(IOException::class)
    private fun isInsideDirectory(directory: File, target: File): Boolean {
        val basePath = directory.canonicalPath + File.separator
        return target.canonicalPath.startsWith(basePath)
    }
}
