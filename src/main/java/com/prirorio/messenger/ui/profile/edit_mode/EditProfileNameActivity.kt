/*
 * Lets the user edit one profile field, chosen by an EditType extra: name, username or bio.
 * onCreate binds the layout, picks the title from the type, pushes the JID extra into the view
 * model and attaches the profile observer and a text watcher. A save press reads the matching
 * inputs, runs a save action on the network executor with a fresh response holder, and observes
 * that holder with a ResultObserver. A true response returns to the main screen's settings tab,
 * and false shows an error dialog.
 */
package com.prirorio.messenger.ui.profile.edit_mode

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.StringRes
import d1.r.v as MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.chat.ui2.ViewBindingProperty
import app.profile.action.EditProfileNameViewModel
import app.profile.action.SaveBioAction
import app.profile.action.SaveNameAction
import app.profile.action.SaveUsernameAction
import app.profile.editmode.listeners.NameTextWatcher
import app.profile.editmode.listeners.ProfileObserver
import app.mainscreen.listeners.MainTab
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import app.ui.binding.ActivityProfileEditNameBinding
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity

class EditProfileNameActivity : DownloadActivity() {

    companion object {
        /**
         * Shows a dialog with a fixed title, the given message and an OK button that only
         * dismisses it; ResultObserver calls it on a false response.
         */
        fun showErrorDialog(activity: EditProfileNameActivity, @StringRes messageId: Int) {
            MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle(R.string.profile_edit_error_title)
                .setMessage(messageId)
                .setPositiveButton(R.string.button_ok, null)
                .show()
        }
    }

    /**
     * Comes from the EDIT_TYPE_EXTRA serializable extra and selects the title, the editor bound to
     * the layout and the save action that runs.
     */
    enum class EditType {
        NAME,
        USERNAME,
        BIO
    }

    private lateinit var viewModel: EditProfileNameViewModel
    private val bindingDelegate: ViewBindingProperty<EditProfileNameActivity, ActivityProfileEditNameBinding> =
        ViewBindingProperty(R.layout.activity_profile_edit_name)

    val binding: ActivityProfileEditNameBinding by bindingDelegate

    /**
     * Null when the extra is absent or not an EditType; then the name title is shown and a save
     * press does nothing.
     */
    private var editType: EditType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // The second call wins, so the up arrow is shown; onOptionsItemSelected handles it as a
        // back press.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel =
            ViewModelProviders.of(this, viewModelFactory)[EditProfileNameViewModel::class.java]
        editType = getEditTypeIntentDataOrNull()
        binding.setNameEditor(editType)
        setTitle(
            when (editType) {
                EditType.USERNAME -> R.string.profile_edit_username_title
                EditType.BIO -> R.string.profile_edit_bio_title
                else -> R.string.profile_edit_name_title
            }
        )
        // A missing JID becomes the empty string, which is still pushed to jidLive and used to
        // observe the profile.
        val jid = intent.getStringExtra("JID_key") ?: ""
        viewModel.jidLive.value = jid
        viewModel.observeUserProfile(jid).observe(this, ProfileObserver<Any>(this))
        binding.nameInput.addTextChangedListener(
            NameTextWatcher(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (val itemId = item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.save_profile -> {
                when(editType) {
                    EditType.NAME -> {
                        // The name argument is read from lastNameInput and the surname from
                        // displayNameInput, in that order for the SaveNameAction constructor.
                        val name = binding.lastNameInput.text.toString()
                        val surname = binding.displayNameInput.text.toString()
                        // Each save press makes a new holder and a new observer, so pressing twice
                        // runs two actions and can show two results.
                        val response = MutableLiveData<Boolean>()
                        viewModel.appExecutors.executeOnNetwork(SaveNameAction(viewModel, name, surname, response))
                        response.observe(this, ResultObserver(0, this))
                    }
                    EditType.USERNAME -> {
                        val username = binding.nameInput.text.toString()
                        val response = MutableLiveData<Boolean>()
                        viewModel.appExecutors.executeOnNetwork(SaveUsernameAction(viewModel, username, response))
                        response.observe(this, ResultObserver(1, this))
                    }
                    EditType.BIO -> {
                        val bio = binding.firstNameInput.text.toString()
                        val response = MutableLiveData<Boolean>()
                        viewModel.appExecutors.executeOnNetwork(SaveBioAction(viewModel, bio, response))
                        response.observe(this, ResultObserver(2, this))
                    }
                    // With no edit type nothing is saved, yet the item still counts as handled.
                    null -> {}
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every finish plays the slide-out transition, including back presses and openMainScreen.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit, menu)
        return true
    }

    /**
     * as? yields null for a missing extra or a value of another type instead of throwing.
     */
    private fun getEditTypeIntentDataOrNull(): EditType? = intent.getSerializableExtra("EDIT_TYPE_EXTRA") as? EditType

    fun openMainScreen() {
        val intent = Intent(this, MainScreenActivity::class.java)
        // CLEAR_TOP reuses an existing main screen and drops the activities above it; TAB_INITIAL
        // asks it to open on the settings tab.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("TAB_INITIAL", MainTab.SETTING)
        startActivity(intent)
        finish()
        // finish() has already set this same transition, so this call repeats it.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /**
     * Type 0, 1 and 2 match the NAME, USERNAME and BIO saves; any other value makes onChanged do
     * nothing.
     */
    private class ResultObserver(
        private val type: Int,
        private val activity: EditProfileNameActivity
    ) : Observer<Boolean> {

        override fun onChanged(response: Boolean) {
            when (type) {
                0 -> {
                    if (response) {
                        activity.openMainScreen()
                    } else {
                        showErrorDialog(activity, R.string.profile_edit_error)
                    }
                }
                1 -> {
                    if (response) {
                        activity.openMainScreen()
                    } else {
                        // For usernames a false result shows the duplicate-name warning rather
                        // than the generic error.
                        showErrorDialog(activity, R.string.change_username_duplicate_warning)
                    }
                }
                2 -> {
                    if (response) {
                        activity.openMainScreen()
                    } else {
                        showErrorDialog(activity, R.string.profile_edit_error)
                    }
                }
            }
        }
    }
}
