/*
 * Shows a captured still picture handed over through the companion's sPendingPicture and lets the
 * user type a caption. On confirm it saves the picture in the background and returns the saved
 * file as the activity result. onCreate closes at once when nothing is pending. Otherwise it
 * decodes a preview bitmap and wires the buttons. The backButton click runs PhotoSaveTask on the
 * network executor with a v holder, observes that holder through g, and then finishes with
 * RESULT_OK. onDestroy clears the pending picture only when the activity is really going away, not
 * when it is recreated.
 */
package com.prirorio.messenger.ui.chat.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import com.prirorio.messenger.R
import app.chat.system.AppExecutors
import app.media.files.MediaFileResult
import app.chat.ui2.ViewBindingProperty
import app.ui.chat.camera.capture.PhotoSaveTask
import app.ui.binding.ActivityPicturePreviewBinding
import app.di.component.AnonymousSheetHost
import androidx.appcompat.app.AppCompatActivity as j
import androidx.core.content.ContextCompat
import d1.r.v
import d1.r.w
import javax.inject.Inject
import com.otaliastudios.cameraview.PictureResult as p

class PicturePreviewActivity : j(), AnonymousSheetHost {

    /**
     * lateinit, so it must be assigned before backButton is clicked; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    private val bindingDelegate = ViewBindingProperty<PicturePreviewActivity, ActivityPicturePreviewBinding>(R.layout.activity_picture_preview)

    val binding: ActivityPicturePreviewBinding
            by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied to a local once, so the click and bitmap callbacks keep this picture even after
        // the static field is cleared.
        val picture = sPendingPicture

        // With nothing pending there is nothing to preview, so the screen finishes before touching
        // the toolbar or binding.
        if (picture == null) {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            t.c.a.a.a.Q(actionBar, false, false, false)
        }
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        // This button only dispatches a back press, so leaving through it sets no RESULT_OK data.
        binding.sendButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        try {
            // The bitmap is requested within 1000 by 1000 pixels and arrives later through the
            // callback; formats that cannot be decoded throw UnsupportedOperationException, which
            // the catch turns into a green placeholder and a toast naming the format.
            picture.toBitmap(1000, 1000, object : com.otaliastudios.cameraview.BitmapCallback {

                override fun onBitmapReady(bitmap: Bitmap?) {
                    binding.avatarView.setImageBitmap(bitmap)
                }

            })
        } catch (ignored:UnsupportedOperationException) {
            binding.avatarView.setImageDrawable(ColorDrawable(Color.GREEN))
            Toast.makeText(this, "Can't preview this format: " + sPendingPicture!!.format, Toast.LENGTH_LONG).show()
        }
        binding.backButton.setOnClickListener {
            val liveData = v<MediaFileResult>()
            // The save runs off the main thread; the result reaches this screen only through the
            // observer registered below.
            appExecutors.executeOnNetwork(PhotoSaveTask(this, picture, liveData))
            liveData.g(this, object : w<Any?> {
                override fun a(t:Any?) {
                    val photoResult = t as MediaFileResult
                    val data = Intent()
                    // The caption is read when the saved result arrives, not at click time, so
                    // text typed while the save runs is included.
                    photoResult.legend = binding.messageInput.text?.toString()
                    data.putExtra("TEMP_FILE_EXTRA", photoResult)
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            })
        }
        binding.text = intent.getStringExtra("ROSTER_NAME")
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a rotation or other configuration change the new instance still needs the picture, so
        // it is kept.
        if (!isChangingConfigurations) {
            sPendingPicture = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object Companion {
        // Set before this screen is opened; cleared when the activity is finally destroyed.
        var sPendingPicture:p? = null
    }
}
