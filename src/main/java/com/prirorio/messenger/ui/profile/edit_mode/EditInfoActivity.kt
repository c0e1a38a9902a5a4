/*
 * Shows the profile for the jid in the intent and connects each row to EditInfoClickListener by
 * index. The avatar goes through an AvatarPickFlow with both a gallery and a crop code, so every
 * picked image is cropped. SaveAvatarTask then uploads the cropped and original Uris on the
 * network executor. Profile data comes from viewModel.observeUserProfile and is shown by
 * EditInfoObserver. Other classes reach the same view model through getViewModel in the companion.
 */
package com.prirorio.messenger.ui.profile.edit_mode

import EditInfoClickListener
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.chat.ui2.ViewBindingProperty
import app.profile.action.EditProfileNameViewModel
import app.profile.action.SaveAvatarTask
import app.profile.editmode.listeners.EditInfoObserver
import app.ui.binding.ActivityEditInfoBinding
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.profile.avatar.AvatarPickFlow
import user.model.BaseInfo

/**
 * The hub for editing one's own profile (opened from the profile tab with "JID_key"): the avatar
 * (take a photo, choose one from the gallery, or delete it), and the name, @username and bio rows,
 * each opening EditProfileNameActivity with its edit type.
 */
class EditInfoActivity : DownloadActivity() {

    /**
     * Set in onCreate; the avatarPick lambda and getViewModel read it later and would throw before
     * then.
     */
    lateinit var viewModel: EditProfileNameViewModel

    private val bindingDelegate: ViewBindingProperty<EditInfoActivity, ActivityEditInfoBinding> =
        ViewBindingProperty(R.layout.activity_edit_info)

    val binding: ActivityEditInfoBinding by bindingDelegate

    /** The profile being edited; its jid is handed to the edit screens. */
    lateinit var profile: BaseInfo

    /** The avatar's photo steps: the cropped square is uploaded as the avatar. */
    private val avatarPick = AvatarPickFlow(this, REQUEST_GALLERY, REQUEST_CROP) { cropped, origin ->
        viewModel.appExecutors.executeOnNetwork(SaveAvatarTask(viewModel, cropped, origin))
    }

    /** The photo picker of the camera choice. */
    @JvmField
    var imagePicker: o1.a.a.c? = null

    @JvmField
    val galleryPermissionCallback = avatarPick.galleryPermissionCallback

    @JvmField
    val cameraPermissionCallback = avatarPick.cameraPermissionCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.profile_edit_info_title)
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditProfileNameViewModel::class.java)
        // Reading the flow's lazy picker here builds it now that the activity exists.
        imagePicker = avatarPick.imagePicker

        // A missing JID_key falls back to an empty jid, which still reaches the profile and the
        // view model.
        val jid = intent.getStringExtra("JID_key") ?: ""
        profile = BaseInfo(jid)
        viewModel.jidLive.value = jid
        viewModel.observeUserProfile(jid).observe(this, EditInfoObserver<Any>(this))

        // avatar, name, @username and bio, in the order EditInfoClickListener numbers them
        binding.appBarContent.setOnClickListener(EditInfoClickListener(0, this))
        binding.footerLayoutBlock.setOnClickListener(EditInfoClickListener(1, this))
        binding.toolbarBlock.setOnClickListener(EditInfoClickListener(2, this))
        binding.articleLayout.setOnClickListener(EditInfoClickListener(3, this))
    }

    /** Back from a name screen: the stored profile may have changed, so it is read again. */
    override fun onRestart() {
        super.onRestart()
        viewModel.observeUserProfile(profile.jid)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up goes through the back dispatcher, so it acts like the back key.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        // Setting the transition inside finish covers every way out: back, up, or a direct finish
        // call.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flow ignores cancelled gallery and crop results and sends every other code to the
        // picker.
        avatarPick.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * The two codes must differ, since AvatarPickFlow checks the gallery code before the crop
         * code.
         */
        const val REQUEST_GALLERY = 102
        const val REQUEST_CROP = 103

        @JvmStatic
        fun getViewModel(activity: EditInfoActivity): EditProfileNameViewModel = activity.viewModel
    }
}
