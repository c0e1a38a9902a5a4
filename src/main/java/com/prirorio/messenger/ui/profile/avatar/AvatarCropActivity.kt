/*
 * Lets the user crop a picked image into a square avatar with uCrop, drawn with a circular dimmed
 * overlay. onCreate reads the source URI from the intent, picks a random .jpg file in the app's
 * files directory as output and records its name in EditViewModel. Pressing done crops and saves
 * the image as JPEG at quality 80, then hands the saved URI to the view model. Once the view
 * model's LiveData emits, both output and origin URIs are returned with RESULT_OK, while the home
 * button cancels.
 */
package com.prirorio.messenger.ui.profile.avatar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.component.AnonymousSheetHost
import app.ui.prefs.edit.EditViewModel
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import java.io.File
import java.util.UUID

class AvatarCropActivity : DownloadActivity(), AnonymousSheetHost {

    /**
     * Fixed in onCreate, and as lateinit it must not be read before onCreate runs.
     */
    private lateinit var resultURI: Uri
    private lateinit var originURI: Uri

    private val viewModel: EditViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_crop)
        val toolbar = findViewById<Toolbar>(R.id.cropToolbar)
        setSupportActionBar(toolbar)
        val uri = intent.getStringExtra("URI_EXTRA")
        // A random UUID name gives each crop session its own output file in filesDir.
        val filename = String.format("%s.jpg", UUID.randomUUID().toString())
        val avatarFile = File(filesDir, filename)

        viewModel.avatarFileName = filename
        resultURI = Uri.fromFile(avatarFile)
        // URI_EXTRA is expected to be set, because a null string would fail inside Uri.parse.
        originURI = Uri.parse(uri)
        val ucrop = findViewById<UCropView>(R.id.ucrop)
        // Passing both input and output here is what makes cropAndSaveImage write to resultURI
        // later.
        ucrop.cropImageView.setImageUri(originURI, resultURI)
        var ucropView = findViewById<UCropView>(R.id.ucrop)

        // Rotation off, a target ratio of 1 and freestyle off keep the crop a fixed square. The
        // circle dimmed layer only shades outside a circle, so the saved image stays square.
        ucropView.cropImageView.isRotateEnabled = false
        ucropView.overlayView.setShowCropFrame(true)
        ucropView.overlayView.setTargetAspectRatio(1f)
        ucropView.overlayView.setShowCropGrid(false)
        ucropView.overlayView.setFreestyleCropEnabled(false)
        ucropView.overlayView.setCircleDimmedLayer(true)
        ucropView.overlayView.setDimmedColor(
                ContextCompat.getColor(applicationContext, R.color.black_overlay))
    }



    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_done, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.done -> {
                val photo = findViewById<UCropView>(R.id.ucrop)
                val file = photo.cropImageView.imageOutputPath
                // 80 is the JPEG quality given to the compressor.
                photo
                        .cropImageView
                        .cropAndSaveImage(compressFormat, 80, object : BitmapCropCallback {
                            override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                                // The result is sent on any value the view model's LiveData emits.
                                // The intent carries resultURI, which is the same file the crop
                                // wrote to.
                                viewModel.sendCropAvatar(resultUri).observe(this@AvatarCropActivity, object : Observer<Boolean> {
                                    override fun onChanged(success: Boolean?) {
                                        val data = Intent()
                                        data.putExtra("URI_EXTRA", resultURI)
                                        data.putExtra("URI_ORIGIN_EXTRA", originURI)
                                        setResult(Activity.RESULT_OK, data)
                                        finish()
                                    }
                                })
                            }

                            // Shows a short error toast and sets RESULT_CANCELED, while the
                            // activity stays open.
                            override fun onCropFailure(t: Throwable) {
                                Toast.makeText(this@AvatarCropActivity, R.string.photo_error_crop_picture, Toast.LENGTH_SHORT).show()
                                setResult(Activity.RESULT_CANCELED);
                            }
                        })
            }

            // The toolbar's up button cancels without cropping and closes the screen.
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED);
                finish()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    companion object {
        /**
         * JPEG matches the .jpg extension given to the output file name.
         */
        val compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    }
}
