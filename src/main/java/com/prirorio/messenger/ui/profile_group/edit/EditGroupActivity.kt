/*
 * Edits a group through one GroupProfileViewModel; the row adapter, the name watcher, the click
 * listeners and the map callbacks are all built with this activity, and each edit changes the
 * shown item and sets a flag in changes. onCreate must run first: it puts the launch item into
 * rosterItem, starts loadRoster and registers the observers that keep rosterLive current. The
 * description editor's text reaches the item only through applyDescription, on back and on save.
 * Saving closes the screen with RESULT_OK once the LiveData returned by saveChanges emits.
 */
package com.prirorio.messenger.ui.profile_group.edit

import EditGroupClickListener
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ui2.ViewBindingProperty
import app.group.observers.ContactPresenter
import app.group.observers.EditGroupItemListener
import app.group.observers.EditGroupNameWatcher
import app.group.observers.ProfileRenderObserver
import app.group.profile.GroupProfileViewModel
import app.group.profile.NoOpObserver
import app.roster.ChatItem
import app.ui.binding.FragmentEditGroupBinding
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.chat.location.LocationMapFragment
import com.prirorio.messenger.ui.profile.avatar.AvatarPickFlow
import kotlin.reflect.KProperty

/**
 * Edits a group or channel. GroupFragment opens it with the group's jid ("JID_key") and its current
 * item ("ROSTER"). The screen shows the avatar (take a photo or choose one from the gallery, then
 * crop), the name, and the rows of ContactPresenter: link, description (EditGroupDescriptionFragment
 * in R.id.container), address (the location map in edit mode), phone, and the anonymous and history
 * switches; the leave row removes the group and returns to the main screen. Every edit is marked in
 * GroupProfileViewModel.changes, and saving sends the marked changes through
 * GroupProfileViewModel.saveChanges, then returns RESULT_OK to the group profile.
 */
class EditGroupActivity : DownloadActivity(), LocationMapFragment.Callbacks {

    /**
     * Lazy, so ViewModelProvider runs on first use after the activity is attached, not at
     * construction when it has no ViewModelStore yet; later reads return the same instance.
     */
    val viewModel: GroupProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GroupProfileViewModel::class.java)
    }

    val binding: FragmentEditGroupBinding by ViewBindingProperty(R.layout.fragment_edit_group)

    /** The rows under the name; EditGroupItemListener hands their edits to the view model. */
    lateinit var adapter: ContactPresenter

    /** The photo's steps: saveAvatar writes the cropped square, marks the avatar changed and republishes rosterLive. */
    private val avatarPick = AvatarPickFlow(this, REQUEST_GALLERY, REQUEST_CROP) { cropped, origin ->
        viewModel.saveAvatar(cropped, origin)
    }

    /** The photo picker of the camera choice. */
    @JvmField
    var imagePicker: o1.a.a.c? = null

    /**
     * Relies on avatarPick being declared above: property initialisers run in declaration order,
     * so moving these fields above it would read it before it exists.
     */
    @JvmField
    val photoPermissionCallback = avatarPick.cameraPermissionCallback

    @JvmField
    val galleryPermissionCallback = avatarPick.galleryPermissionCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // imagePicker stays null until this point, so anything reading it before onCreate sees
        // null.
        imagePicker = avatarPick.imagePicker

        // The list gets its adapter and layout manager before the observers are registered, so the
        // first rosterLive emission finds the list ready.
        adapter = ContactPresenter(EditGroupItemListener(this))
        binding.optionsList.layoutManager = LinearLayoutManager(this)
        binding.optionsList.adapter = adapter

        // rosterItem is set before loadRoster and the observers, so the fallback below and
        // getChatInfo have the launch item from the start; a missing extra leaves it null and both
        // fall back to nothing.
        viewModel.rosterItem = intent?.getParcelableExtra<ChatItem>("ROSTER")
        viewModel.loadRoster(intent?.getStringExtra("JID_key"))
        // contactLive carries the stored group into rosterLive while it has an observer.
        viewModel.contactLive.observe(this, NoOpObserver.instance)
        // Bound to this activity's lifecycle, so it receives values only while the screen is at
        // least started and is removed when it is destroyed.
        viewModel.rosterLive.observe(this, ProfileRenderObserver<ChatItem>(this))
        // Until the stored group arrives, the launch item is shown and edited.
        viewModel.rosterItem?.let { if (viewModel.rosterLive.value == null) viewModel.rosterLive.value = it }

        binding.nameET.addTextChangedListener(EditGroupNameWatcher(this))
        // rootBlock and cameraView get the same listener built with 1, deleteTV one built with 0;
        // that first argument is the only difference between them.
        binding.rootBlock.setOnClickListener(EditGroupClickListener(1, this))
        binding.cameraView.setOnClickListener(EditGroupClickListener(1, this))
        binding.deleteTV.setOnClickListener(EditGroupClickListener(0, this))

        // The description editor sets its own toolbar; when it is closed, this screen's comes back.
        supportFragmentManager.addOnBackStackChangedListener {
            // A count of zero means every pushed fragment, including the description editor, has
            // been popped.
            if (supportFragmentManager.backStackEntryCount == 0) {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Called for every fragment attached here, including a map fragment restored after recreation,
     * which then gets this activity as its callbacks again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is LocationMapFragment) {
            fragment.callbacks = this@EditGroupActivity
        }
    }

    /**
     * The text of an open description editor goes to the group's description (roster.group) and is
     * marked for saving when it differs from the stored one.
     */
    private fun applyDescription() {
        // With no description editor open, or no group item yet, there is nothing to copy and the
        // method returns.
        val fragment = supportFragmentManager.findFragmentByTag("description") as? EditGroupDescriptionFragment ?: return
        val roster = (viewModel.rosterLive.value ?: viewModel.rosterItem)?.roster ?: return
        // A null text is compared and stored as null; text equal to the stored description sets no
        // flag, so opening and closing the editor unchanged marks nothing.
        val text = fragment.binding.input.text?.toString()
        if (roster.group != text) {
            roster.group = text
            viewModel.changes.description = true
            viewModel.refreshRoster()
        }
    }

    override fun onBackPressed() {
        // Runs before super.onBackPressed pops the editor, while the fragment and its text can
        // still be found by tag.
        applyDescription()
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up discards pending edits: unlike back and save it skips applyDescription and sets
            // no result.
            android.R.id.home -> {
                finish()
                true
            }
            R.id.save_profile -> {
                // Copied first, so the text of an open editor is part of what is saved.
                applyDescription()
                // saveChanges works on rosterLive; before the stored group arrives the launch item
                // stands in.
                if (viewModel.rosterLive.value == null) {
                    viewModel.rosterItem?.let { viewModel.rosterLive.value = it }
                }
                // The observer finishes on the first value saveChanges emits and ignores what that
                // value is; until a value arrives the screen stays open.
                viewModel.saveChanges().observe(this, androidx.lifecycle.Observer {
                    setResult(Activity.RESULT_OK)
                    finish()
                })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Before the stored group arrives, the item the screen was opened with is returned. */
    override fun getChatInfo(): ChatItem? = viewModel.rosterLive.value ?: viewModel.rosterItem

    /** The map has already written the address and point to the group; the change is marked and shown. */
    override fun onLocationPicked(location: LatLng?, address: String?) {
        // Both parameters are ignored here, so even a null location or address marks the address
        // as changed.
        viewModel.changes.address = true
        viewModel.refreshRoster()
    }

    /**
     * Unlike onLocationPicked, this sets no change flag and only refreshes the shown item.
     */
    override fun onDismissed() {
        viewModel.refreshRoster()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // avatarPick was built with REQUEST_GALLERY and REQUEST_CROP and receives every result
        // unfiltered, after the superclass has seen it.
        avatarPick.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Request codes given to avatarPick; they must differ from each other and from any other
         * request code this activity uses, or a result would reach the wrong step.
         */
        const val REQUEST_GALLERY = 102
        const val REQUEST_CROP = 103

        /** The delegated properties of this screen (view model, binding). */
        @JvmField
        val bindingProperties: Array<KProperty<*>> = arrayOf(EditGroupActivity::viewModel, EditGroupActivity::binding)
    }
}
