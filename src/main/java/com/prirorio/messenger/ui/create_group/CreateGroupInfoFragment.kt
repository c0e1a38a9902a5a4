/*
 * Gathers the final details of a new group in a fragment hosted by NewChatActivity, and shares one
 * CreateGroupViewModel with that activity. onViewCreated must run before anything else: it sets
 * the binding, view model and picker that the listeners, watchers and companion helpers all reach
 * through the fragment. An avatar goes through a permission listener to the gallery intent or the
 * picker, then through onActivityResult to the crop screen, and the cropped result is handed to
 * viewModel.saveAvatar. canSaveGroup and setSaveEnabled are static so that code outside the class
 * can recompute and apply the save state; canSaveGroup reads only the view model, never the field
 * text.
 */
package com.prirorio.messenger.ui.create_group

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import CreateGroupClickListener
import app.createGroup.listeners.CreateGroupViewModel
import app.createGroup.listeners.DescriptionWatcher
import app.createGroup.listeners.GroupAvatarObserver
import app.createGroup.listeners.GroupNameWatcher
import app.roster.GroupInfo
import app.ui.binding.FragmentCreateGroupInfoBinding
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.new_chat.NewChatActivity
import com.prirorio.messenger.ui.profile.avatar.AvatarCropActivity
import javax.inject.Inject

/**
 * The last step of creating a group or channel: its name, link and avatar. The group being made is
 * the activity-scoped [CreateGroupViewModel.groupInfo] that the select step filled; the text
 * watchers write into it and keep [hasPendingResult] (whether it can be saved) up to date.
 */
class CreateGroupInfoFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated reads it, or the lateinit access throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreateView and onViewCreated. The companion helpers and listeners that read these
     * through the fragment must not run earlier, or the lateinit access throws.
     */
    lateinit var binding: FragmentCreateGroupInfoBinding
    lateinit var viewModel: CreateGroupViewModel

    /** Whether the entered info can be saved; the watchers compare it before and after an edit. */
    @JvmField
    var hasPendingResult = false

    /** The photo picker of the camera choice. */
    @JvmField
    var imagePicker: o1.a.a.c? = null

    /** Camera and storage permission for the camera: granted opens the camera. */
    @JvmField
    val cameraPermissionListener = object : o1.b.a.b {
        override fun b() {
            // imagePicker is null until onViewCreated builds it, so a grant that arrives before
            // then does nothing.
            imagePicker?.j(this@CreateGroupInfoFragment)
        }

        override fun a() {
            Toast.makeText(context, R.string.your_info_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    /** Storage permission for the gallery: granted opens the gallery. */
    @JvmField
    val galleryPermissionListener = object : o1.b.a.b {
        override fun b() {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_GALLERY)
        }

        override fun a() {
            Toast.makeText(context, R.string.your_info_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_group_info, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same activity-scoped model the select and members steps fill.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[CreateGroupViewModel::class.java]
        // Rebuilt on every onViewCreated with the current context; onActivityResult and the camera
        // listener use whichever picker is current.
        imagePicker = o1.a.a.c.b(requireContext()).a()

        (activity as NewChatActivity).apply {
            // The cast above requires the host to be NewChatActivity, otherwise it throws
            // ClassCastException.
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // This runs before the watchers are attached, so setText does not trigger them; a null
        // group or name clears the field.
        binding.nameInput.setText(viewModel.groupInfo.value?.name)
        // No watcher has run yet, so the first state is computed straight from the model. For
        // example, an empty name gives false and the button starts dimmed.
        hasPendingResult = canSaveGroup(this)
        setSaveEnabled(this, hasPendingResult)
        // The link row shows for public groups and channels.
        binding.setViewModel(viewModel.searchType)

        // The name field writes the name, the link field the link; both keep the save button's state.
        binding.nameInput.addTextChangedListener(DescriptionWatcher(this))
        binding.messageInput.addTextChangedListener(GroupNameWatcher(this))
        // Save creates the group (or applies the edits), the avatar opens the photo choices, the
        // map icon and the address field open the location dialog.
        binding.actionButton.setOnClickListener(CreateGroupClickListener(1, this))
        // The number selects the action inside CreateGroupClickListener; searchContainer and
        // clearIcon both pass 2, so the two views run the same action.
        binding.searchContainer.setOnClickListener(CreateGroupClickListener(2, this))
        binding.clearIcon.setOnClickListener(CreateGroupClickListener(2, this))
        binding.avatarIcon.setOnClickListener(CreateGroupClickListener(0, this))
        binding.searchQuery.setOnClickListener(CreateGroupClickListener(3, this))
        // The avatar and the address follow the group being made.
        viewModel.groupInfo.observe(viewLifecycleOwner, GroupAvatarObserver<GroupInfo>(this))
    }

    /** A picked image goes to the crop screen; the cropped square becomes the group's avatar. */
    private fun cropAvatar(uri: Uri) {
        val intent = Intent(requireContext(), AvatarCropActivity::class.java)
        // The Uri is sent as a String, but the result is read back as a Uri parcelable under the
        // same key in onActivityResult.
        intent.putExtra("URI_EXTRA", uri.toString())
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_CROP)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gallery and crop results are matched by their own codes. Every other request code,
        // including ones this fragment never started, goes to imagePicker.c.
        when (requestCode) {
            REQUEST_GALLERY -> {
                val uri: Uri? = data?.data
                // A cancelled pick or one with no data is ignored; a valid image is cropped before
                // it can become the avatar.
                if (resultCode == Activity.RESULT_OK && uri != null) cropAvatar(uri)
            }
            REQUEST_CROP -> {
                val cropped = data?.getParcelableExtra<Uri>("URI_EXTRA")
                val origin = data?.getParcelableExtra<Uri>("URI_ORIGIN_EXTRA")
                // Only the cropped Uri is required; origin may be null and is passed on unchanged,
                // and a cancelled crop leaves the avatar as it was.
                if (resultCode == Activity.RESULT_OK && cropped != null) {
                    viewModel.saveAvatar(cropped, origin)
                }
            }
            else -> activity?.let { host ->
                imagePicker?.c(requestCode, resultCode, data, host, object : o1.a.a.b {
                    override fun b(imageFiles: Array<o1.a.a.f>, source: o1.a.a.g) {
                        // Only the first returned file is used, and an empty array does nothing.
                        imageFiles.firstOrNull()?.let { cropAvatar(it.f) }
                    }
                })
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * The two codes must differ from each other, because onActivityResult checks them before
         * it hands any other code to the picker.
         */
        const val REQUEST_GALLERY = 104
        const val REQUEST_CROP = 105

        /**
         * The group can be saved once it has a name and, where a link is required, a link.
         */
        @JvmStatic
        fun canSaveGroup(fragment: CreateGroupInfoFragment): Boolean {
            val viewModel = fragment.viewModel
            // A null groupInfo, a null name and a name of only spaces all count as blank, so any
            // of them keeps saving off.
            if (viewModel.groupInfo.value?.name.isNullOrBlank()) return false
            // With the name "Team": linkRequired true and linkValue null gives false; with
            // linkValue "team" it gives true; with linkRequired false the link is not checked.
            return !viewModel.linkRequired || !viewModel.changes.linkValue.isNullOrBlank()
        }

        /** The save button of the toolbar is usable only while the info can be saved. */
        @JvmStatic
        fun setSaveEnabled(fragment: CreateGroupInfoFragment, enabled: Boolean) {
            fragment.binding.actionButton.isEnabled = enabled
            fragment.binding.actionButton.alpha = if (enabled) 1f else 0.4f
        }
    }
}
