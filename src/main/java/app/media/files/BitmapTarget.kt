/*
 * Glide hands the loaded bitmap to onResourceReady, which writes it as a quality-100 JPEG to a new
 * cache file named by the current time. It then turns that file into a content URI through
 * FileProvider, grants the receiver read access and starts a chooser. No reference to the bitmap
 * is kept afterwards, so onLoadCleared has nothing to release.
 */
package app.media.files

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.FileProvider
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * Shares a picture once Glide has loaded it (FileUtils.loadImage, the profile preview's share
 * action): the bitmap is written to the app's cache directory and offered to other apps.
 */
class BitmapTarget(private val context: Context) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The same cache directory and FileProvider authority as FileUtils.getCacheDirectory/getUriForFile.
        val directory = File(context.cacheDir, "Insub").apply { mkdirs() }
        val file = File(directory, "share_" + System.currentTimeMillis() + ".jpg")
        file.outputStream().use { out -> resource.compress(Bitmap.CompressFormat.JPEG, 100, out) }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".provider", file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when the context is not an activity.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
