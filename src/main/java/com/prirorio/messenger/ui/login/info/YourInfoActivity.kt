/*
 * Gathers the user's name, username and avatar once sign-in is done. Photo work is handed to an
 * AvatarPickFlow built without a crop code, so a picked image goes straight to
 * viewModel4.updateAvatar. This activity only forwards activity and permission results to the flow
 * and exposes its picker and callbacks as fields. The fields are filled from viewModel4.statuses.
 * Done checks the input, saves the name, waits for saveUsername's answer when a username was
 * typed, and then calls finishSetup.
 */
package com.prirorio.messenger.ui.login.info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.login.notification_allow.NotificationAllowActivity
import com.prirorio.messenger.ui.profile.avatar.AvatarPickFlow

import app.notification.NotificationViewModel
import app.notification.YourInfoDialogListener
import kotlin.jvm.internal.Ref

import user.model.ProfileData

/**
 * The profile set-up after sign-in (opened by the code screen, and again by the main screen with
 * NO_DATA_INFO when the user has no name yet): given and family name, @username and avatar. Done
 * saves them through [NotificationViewModel] and goes on to NotificationAllowActivity, which opens
 * the main screen; opened with NO_DATA_INFO it returns RESULT_OK to the main screen instead. The
 * user id or invite code of the link the app was opened with ("user_id", "code") is passed on.
 */
class YourInfoActivity : BaseActivity() {

    /**
     * Lazy, so the avatarPick lambda can refer to it at construction and only creates it when an
     * image arrives.
     */
    val viewModel4 by lazy {
        ViewModelProvider(this, viewModelFactory)[NotificationViewModel::class.java]
    }

    /** The photo's steps: the picked image becomes the avatar. */
    private val avatarPick = AvatarPickFlow(this, REQUEST_GALLERY, null) { uri, _ -> viewModel4.updateAvatar(uri) }

    /** The photo picker of the camera choice. */
    var imagePicker: o1.a.a.c? = null

    @JvmField
    val galleryPermissionCallback = avatarPick.galleryPermissionCallback

    @JvmField
    val cameraPermissionCallback = avatarPick.cameraPermissionCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_your_info)
        // Reading the flow's lazy picker here builds it now that the activity has been created.
        imagePicker = avatarPick.imagePicker

        val firstName = findViewById<EditText>(R.id.chatEdit)
        val lastName = findViewById<EditText>(R.id.nameEdit)
        val username = findViewById<EditText>(R.id.usernameET)

        // The stored profile fills the fields once, while they are still empty.
        viewModel4.statuses.observe(this, Observer<ProfileData> { profile ->
            val user = profile?.user ?: return@Observer
            if (firstName.text.isEmpty()) firstName.setText(user.givenName)
            if (lastName.text.isEmpty()) lastName.setText(user.familyName)
            // Without a LOGIN the user id is the jid's local part (the phone): no username yet.
            val handle = profile.getFirstBaseInfo()?.userId?.takeIf { user.jid?.startsWith("$it@") != true }
            // For example, userId "alice" with jid "alice@host" gives no prefill, while userId
            // "bob" with jid "123@host" prefills "bob". A field the user has already typed in is
            // never overwritten.
            if (username.text.isEmpty() && handle != null) username.setText(handle)
        })

        // Close also goes through finishSetup, so skipping still moves on, without saving
        // anything.
        findViewById<View>(R.id.closeEdit).setOnClickListener { finishSetup() }
        findViewById<View>(R.id.avatarInfo).setOnClickListener { showPhotoDialog() }
        findViewById<View>(R.id.doneBtn).setOnClickListener {
            val first = firstName.text.toString().trim()
            val last = lastName.text.toString().trim()
            // Only the given name is required; the family name may be empty.
            if (first.isEmpty()) {
                Toast.makeText(this, R.string.your_info_name_empty, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The name is saved before the username is checked, so a taken username still leaves
            // the new name stored.
            viewModel4.updateName(first, last)
            // One leading @ is removed after trimming, so " @bob " becomes "bob". A lone "@"
            // becomes empty, and the username save is skipped.
            val handle = username.text.toString().trim().removePrefix("@")
            if (handle.isEmpty()) {
                finishSetup()
            } else {
                // finishSetup runs only on an exact true; false or null shows the toast and keeps
                // the screen open.
                viewModel4.saveUsername(handle).observe(this, Observer<Boolean> { saved ->
                    if (saved == true) {
                        finishSetup()
                    } else {
                        Toast.makeText(this, R.string.your_info_username_taken, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    private fun showPhotoDialog() {
        // The array is wrapped in a Ref.ObjectRef, so YourInfoDialogListener gets the holder of
        // the same array the dialog shows.
        val items = Ref.ObjectRef<Array<String>>()
        items.element = arrayOf(
            getString(R.string.your_info_dialog_text_make),
            getString(R.string.your_info_dialog_text_upload),
            getString(R.string.your_info_dialog_text_delete)
        )
        AlertDialog.Builder(this)
            .setItems(items.element, YourInfoDialogListener(this, items))
            .show()
    }

    /** Back to the main screen that asked for the data, or on to the notification step. */
    private fun finishSetup() {
        // The extra defaults to false, so a launch without NO_DATA_INFO takes the forward path.
        if (intent.getBooleanExtra("NO_DATA_INFO", false)) {
            setResult(Activity.RESULT_OK)
        } else {
            val next = Intent(this, NotificationAllowActivity::class.java)
            // Only the two link extras are carried on, and each one is skipped when absent.
            intent.getStringExtra("user_id")?.let { next.putExtra("user_id", it) }
            intent.getStringExtra("code")?.let { next.putExtra("code", it) }
            startActivity(next)
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        // finish runs on both paths, so this screen never stays beneath the next one.
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the flow, which ignores a cancelled gallery pick and sends any code
        // other than REQUEST_GALLERY to the picker.
        avatarPick.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Passed to AvatarPickFlow as its gallery code; any other result code goes to the picker
         * there.
         */
        const val REQUEST_GALLERY = 101

        /** The camera choice of the photo dialog: asks for the camera, then takes the photo. */
        @JvmStatic
        fun askPermissions(activity: YourInfoActivity) {
            // The direct path needs both permissions already granted. If either is missing, the
            // whole array is passed to the request call together with the same callback.
            val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissions.all { o1.b.a.a.d(it) }) {
                activity.cameraPermissionCallback.b()
            } else {
                o1.b.a.a.b(activity, permissions, activity.cameraPermissionCallback)
            }
        }
    }
}
