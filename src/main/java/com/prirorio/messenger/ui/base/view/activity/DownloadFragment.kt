/*
 * Holds back a media download until the external storage read and write permissions are settled,
 * then passes it to the host DownloadActivity. Each StoragePermissionRequest wraps one item, and
 * requestMediaPermission either confirms at once, shows the warning snackbar, or asks for both
 * permissions, depending on the a.d and a.i checks. Confirming reports progress 1 through
 * onProgressChanged and then calls startDownload, but the download is queued only when the host is
 * a DownloadActivity.
 */
package com.prirorio.messenger.ui.base.view.activity

import android.Manifest
import com.google.android.material.snackbar.Snackbar
import com.prirorio.messenger.R
import app.chat.entity.MediaItem
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import o1.b.a.a
import o1.b.a.b

open class DownloadFragment : BaseFragment() {

    inner class StoragePermissionRequest(val media: MediaItem) {

        // a(): permissions denied, b(): permissions granted
        private val permissionCallback = object : b {
            override fun a() {
                // The fragment's view must exist here, because the !! throws when there is none.
                val view = this@DownloadFragment.view!!
                val snackbar = Snackbar
                    .make(
                        view,
                        view.resources.getText(R.string.permission_warning),
                        Snackbar.LENGTH_INDEFINITE
                    )
                // With LENGTH_INDEFINITE the warning stays up until the user taps OK, which asks
                // for both permissions again.
                snackbar.setAction(R.string.ok) { askPermissionsForMemory() }
                snackbar.show()
            }

            override fun b() {
                confirmDownload()
            }
        }

        private fun askPermissionsForMemory() {
            a.c(
                this@DownloadFragment,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                permissionCallback
            )
        }

        fun requestMediaPermission() {
            // The download starts at once only when a.d holds for both permissions; if a.i holds
            // for either one, the snackbar is shown instead of asking directly.
            if (a.d(Manifest.permission.WRITE_EXTERNAL_STORAGE) && a.d(
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                confirmDownload()
            } else if (a.i(this@DownloadFragment, Manifest.permission.WRITE_EXTERNAL_STORAGE) || a.i(
                    this@DownloadFragment, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                permissionCallback.a()
            } else {
                askPermissionsForMemory()
            }
        }

        private fun confirmDownload() {
            // Progress is reported before the host check, so the fragment shows 1 even when the
            // host is not a DownloadActivity and nothing is queued.
            onProgressChanged(1, media)
            val downloadMedia = media
            (activity as? DownloadActivity)?.also {
                it.startDownload(downloadMedia)
            }
        }
    }

    open fun onProgressChanged(progress: Int, media: MediaItem?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each result goes straight to a.g, with no handling in this method.
        a.g(requestCode, permissions, grantResults)
    }
}
