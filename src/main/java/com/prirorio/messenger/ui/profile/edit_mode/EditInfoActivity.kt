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
import com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity
import user.model.BaseInfo

/**
 * The hub for editing one's own profile (opened from the profile tab with "JID_key"): the avatar
 * (take a photo, choose one from the gallery, or delete it), and the name, @username and bio rows,
 * each opening EditProfileNameActivity with its edit type.
 */
class EditInfoActivity : DownloadActivity() {

    lateinit var viewModel: EditProfileNameViewModel

    private val bindingDelegate: ViewBindingProperty<EditInfoActivity, ActivityEditInfoBinding> =
        ViewBindingProperty(R.layout.activity_edit_info)

    val binding: ActivityEditInfoBinding by bindingDelegate

    /** The profile being edited; its jid is handed to the edit screens. */
    lateinit var profile: BaseInfo

    /** The photo picker of the camera choice. */
    @JvmField
    var imagePicker: o1.a.a.c? = null

    /** Storage permission for the gallery: granted opens the gallery. */
    @JvmField
    val galleryPermissionCallback = object : o1.b.a.b {
        override fun b() {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_GALLERY)
        }

        override fun a() {
            Toast.makeText(this@EditInfoActivity, R.string.your_info_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    /** Camera and storage permission for the camera: granted opens the camera. */
    @JvmField
    val cameraPermissionCallback = object : o1.b.a.b {
        override fun b() {
            imagePicker?.g(this@EditInfoActivity)
        }

        override fun a() {
            Toast.makeText(this@EditInfoActivity, R.string.your_info_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.profile_edit_info_title)
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditProfileNameViewModel::class.java)
        imagePicker = o1.a.a.c.b(this).a()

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
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /** A picked image goes to the crop screen; the cropped square is uploaded as the avatar. */
    private fun cropAvatar(uri: Uri) {
        val intent = Intent(this, AvatarCropActivity::class.java)
        intent.putExtra("URI_EXTRA", uri.toString())
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CROP)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_GALLERY -> {
                val uri: Uri? = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) cropAvatar(uri)
            }
            REQUEST_CROP -> {
                val cropped = data?.getParcelableExtra<Uri>("URI_EXTRA")
                val origin = data?.getParcelableExtra<Uri>("URI_ORIGIN_EXTRA")
                if (resultCode == Activity.RESULT_OK && cropped != null) {
                    viewModel.appExecutors.executeOnNetwork(SaveAvatarTask(viewModel, cropped, origin))
                }
            }
            else -> imagePicker?.c(requestCode, resultCode, data, this, object : o1.a.a.b {
                override fun b(imageFiles: Array<o1.a.a.f>, source: o1.a.a.g) {
                    imageFiles.firstOrNull()?.let { cropAvatar(it.f) }
                }
            })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    companion object {
        const val REQUEST_GALLERY = 102
        const val REQUEST_CROP = 103

        @JvmStatic
        fun getViewModel(activity: EditInfoActivity): EditProfileNameViewModel = activity.viewModel
    }
}
