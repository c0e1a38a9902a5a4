/*
 * Renames a contact through its roster entry, found by the JID_key extra. NameObserver reacts to
 * rosterLive, and ApplyMenuTextWatcher updates currentName, which decides whether Done is enabled.
 * Restore and delete are handled by EditOtherProfileNameClickListener, chosen by index. Done trims
 * the name, calls saveName and closes the screen at once, without waiting for the disk work.
 */
package com.prirorio.messenger.ui.profile.edit_mode

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.chat.ui2.ViewBindingProperty
import app.profile.action.EditProfileNameViewModel
import app.profile.editmode.listeners.ApplyMenuTextWatcher
import app.profile.editmode.listeners.NameObserver
import app.ui.binding.ActivityOtherProfileEditNameBinding
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import unnamed.EditOtherProfileNameClickListener

/**
 * Renames another contact (opened from its profile with "JID_key"): the field shows the contact's
 * current name, Done saves the typed name as the contact's roster name, restore goes back to the
 * contact's own nickname, and delete removes the contact.
 */
class EditOtherProfileNameActivity : DownloadActivity() {

    lateinit var viewModel: EditProfileNameViewModel

    private val bindingDelegate: ViewBindingProperty<EditOtherProfileNameActivity, ActivityOtherProfileEditNameBinding> =
        ViewBindingProperty(R.layout.activity_other_profile_edit_name)

    val binding: ActivityOtherProfileEditNameBinding by bindingDelegate

    /** The name typed so far; ApplyMenuTextWatcher keeps it in step with the field. */
    @JvmField
    var currentName: String = ""

    /** Done is enabled only while the typed name is not empty. */
    @JvmField
    var doneMenuItem: MenuItem? = null

    /** Leaves the screen once the name was restored. */
    @JvmField
    val navigationHelper = NavigationHelper()

    /**
     * Inner, so start can call finish on this activity; navigationHelper is the reference passed
     * around for that.
     */
    inner class NavigationHelper {
        fun start() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.info_profile_title)
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditProfileNameViewModel::class.java)

        val jid = intent.getStringExtra("JID_key")
        // An empty or missing jid skips loading, and saveName then finds no roster and saves
        // nothing.
        if (!jid.isNullOrEmpty()) {
            viewModel.observeUser(jid)
        }
        viewModel.rosterLive.observe(this, NameObserver<Any>(this))
        binding.titleInput.addTextChangedListener(ApplyMenuTextWatcher(this))
        binding.restoreButton.setOnClickListener(EditOtherProfileNameClickListener(0, this))
        binding.deleteButton.setOnClickListener(EditOtherProfileNameClickListener(1, this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done, menu)
        doneMenuItem = menu.findItem(R.id.done)
        // The menu may be created after text has been typed, so Done's state is worked out from
        // currentName here.
        doneMenuItem?.isEnabled = currentName.isNotEmpty()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.done -> {
                saveName(currentName.trim())
                // finish follows straight away; the save carries on in the disk executor after the
                // screen has closed.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the name as the contact's roster name and sends the rename to the server, on the
     * disk executor. Without a loaded roster nothing is saved.
     */
    private fun saveName(name: String) {
        val viewModel = viewModel
        // The roster is read on the calling thread before the hand-off, so the background task
        // works on that same object.
        val roster = viewModel.rosterLive.value?.roster ?: return
        // With the current name "Ann", typing "Ann" or "" saves nothing, while "Anna" is saved.
        if (name.isEmpty() || name == roster.name) return
        viewModel.appExecutors.executeOnDisk {
            // The name is set on the roster object before it is stored, so saveRosterDefault
            // writes the new name. changeContactName then gets the roster's jid and its unchanged
            // subscription.
            roster.name = name
            viewModel.rosterRepository.saveRosterDefault(roster)
            viewModel.subConnection.changeContactName(roster.jid, name, roster.subscription)
        }
    }

    override fun finish() {
        super.finish()
        // Every exit gets the same animation, including Done, which calls finish directly.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }
}
