/*
 * Shows a full-screen profile picture and offers a toolbar menu to share it or go back. onCreate
 * reads the launching intent's extras, queues a profile request on the network executor, and
 * observes two LiveData sources: the profile result and the view model's messages. An image from
 * messages replaces the profile image, and the profile observer draws only while messages has no
 * value. The share action follows the same order: first the message text, otherwise the path kept
 * in viewModel.jid. If no picture source exists, the screen returns RESULT_OK and closes.
 */
package com.prirorio.messenger.ui.profile.preview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.chat.ui2.ViewBindingProperty
import app.media.files.FileUtils
import app.profile.action.EditProfileNameViewModel
import app.profile.action.UserProfileRequest
import com.bumptech.glide.Glide
import com.prirorio.messenger.R
import app.ui.binding.ActivityAvatarPreviewBinding
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity

import java.io.File

class ProfilePreviewActivity : DownloadActivity() {

    val binding by ViewBindingProperty<ProfilePreviewActivity, ActivityAvatarPreviewBinding>(R.layout.activity_avatar_preview)
    /**
     * Created on first access through viewModelFactory and scoped to this activity, so it is kept
     * across configuration changes.
     */
    val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EditProfileNameViewModel::class.java)
    }
    /**
     * Assigned in onCreate before any observer reads it; becomes an empty string when the extra is
     * absent.
     */
    lateinit var name: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        binding.setLifecycleOwner(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        val jid = intent.getStringExtra("JID_key")
        val avatar = intent.getStringExtra("AVATAR_EXTRA")
        name = intent.getStringExtra("NAME_EXTRA") ?: ""
        // The avatar path is stored and the profile observed only when a JID was passed; the
        // request below is queued either way.
        if (jid != null) {
            viewModel.jid = avatar
            viewModel.observeUserProfile(jid)
        }
        viewModel.appExecutors.executeOnNetwork(UserProfileRequest(viewModel, jid))
        viewModel.userProfileLive.observe(this, Observer {
            binding.titleText.text = name
            // The message image has priority: once messages holds any value, even an empty list,
            // profile updates no longer load an image here.
            if (viewModel.messages.value == null) {
                // The avatar extra wins over rawData. For example, if both are null, nothing can
                // be shown, so the screen closes with RESULT_OK.
                if (it?.rawData != null || avatar != null) {
                    Glide.with(binding.photoView.context)
                        .load(avatar ?: it?.rawData)
                        .into(binding.photoView)
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        })
        viewModel.messages.observe(this, Observer {
            // Only the first entry's text is loaded, and only when the list is non-empty.
            if (!it.isNullOrEmpty()) {
                Glide.with(binding.photoView.context)
                    .load(it[0].text)
                    .into(binding.photoView)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.profile_preview, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.share -> {
                // Mirrors the display priority: share the first message's image if one exists,
                // else the stored file path.
                val files = viewModel.messages.value
                if (!files.isNullOrEmpty()) {
                    files[0].text?.let {
                        FileUtils.loadImage(this, it)
                    }
                } else {
                    val file: String? = viewModel.jid
                    if (file != null) {
                        val newFile = File(file)
                        val photoURI: Uri =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                FileProvider.getUriForFile(this, "$packageName.provider", newFile)
                            } else {
                                Uri.fromFile(newFile)
                            }

                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
                        // Lets the receiving app read the content URI without holding storage
                        // permission itself.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(shareIntent)
                    }
                }
                true
            }
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
