/*
 * Runs avatar selection for an owning Activity, which must forward its onActivityResult here for
 * any result to arrive. Gallery and picker results both go through picked. picked either hands the
 * Uri straight to onPicked with a null origin or opens AvatarCropActivity, and a crop result then
 * supplies both the cropped and the original Uri.
 */
package com.prirorio.messenger.ui.profile.avatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.prirorio.messenger.R

/**
 * The photo steps that the profile and group screens share: the camera and gallery permission
 * callbacks, the photo picker, and (with a crop request code) the crop screen. The picked image,
 * or the cropped square with its original, goes to onPicked.
 */
class AvatarPickFlow(
    private val activity: Activity,
    private val requestGallery: Int,
    private val requestCrop: Int?,
    private val onPicked: (Uri, Uri?) -> Unit
) {

    /** The photo picker of the camera choice, made once the screen has its context. */
    val imagePicker: o1.a.a.c by lazy { o1.a.a.c.b(activity).a() }

    /** Camera and storage permission for the camera: granted opens the camera. */
    val cameraPermissionCallback: o1.b.a.b = permissionCallback { imagePicker.g(activity) }

    /** Storage permission for the gallery: granted opens the gallery. */
    val galleryPermissionCallback: o1.b.a.b = permissionCallback {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestGallery)
    }

    /**
     * Both permission callbacks show the same denial toast; only the granted action differs.
     */
    private fun permissionCallback(granted: () -> Unit) = object : o1.b.a.b {
        override fun b() = granted()

        override fun a() {
            Toast.makeText(activity, R.string.your_info_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    /** A picked image goes to the crop screen when there is one, else straight to onPicked. */
    private fun picked(uri: Uri) {
        // With no crop code the origin is always null. YourInfoActivity, for example, passes null
        // and receives the picked Uri directly.
        if (requestCrop == null) return onPicked(uri, null)
        val intent = Intent(activity, AvatarCropActivity::class.java)
        intent.putExtra("URI_EXTRA", uri.toString())
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCrop)
    }

    /** The screen's onActivityResult hands the gallery, crop and camera results here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // requestGallery must differ from requestCrop, because when takes the first branch
            // that matches.
            requestGallery -> {
                val uri: Uri? = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) picked(uri)
            }
            // The when compares by equality, so a null requestCrop matches no code, and every code
            // other than the gallery one reaches the picker.
            requestCrop -> {
                val cropped = data?.getParcelableExtra<Uri>("URI_EXTRA")
                val origin = data?.getParcelableExtra<Uri>("URI_ORIGIN_EXTRA")
                // origin may be null, and a cancelled crop calls nothing.
                if (resultCode == Activity.RESULT_OK && cropped != null) onPicked(cropped, origin)
            }
            else -> imagePicker.c(requestCode, resultCode, data, activity, object : o1.a.a.b {
                override fun b(imageFiles: Array<o1.a.a.f>, source: o1.a.a.g) {
                    // Only the first file is used, and an empty array is ignored.
                    imageFiles.firstOrNull()?.let { picked(it.f) }
                }
            })
        }
    }
}
