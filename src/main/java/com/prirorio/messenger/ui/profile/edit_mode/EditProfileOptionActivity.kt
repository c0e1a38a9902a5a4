/*
 * Shows one page of profile settings as a list of switches, picked by the OptionsType in the
 * PROFILE_EDIT_TYPE extra. onCreate wires the toolbar, the view model and an OptionsAdapter,
 * subscribes to the user and settings streams when a JID is given, reads MY_PROFILE, and then
 * attaches an OptionListObserver to the view model's userData. Each value that reaches that
 * observer rebuilds the page's whole item list, sets the title and submits the list to the
 * adapter. The switch listeners are built with the observer, which holds the activity, and
 * viewModelOf exposes the private view model to code outside the activity.
 */
package com.prirorio.messenger.ui.profile.edit_mode

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.chat.entity.ContactUpdateEvent
import user.model.ProfileData
import app.chat.ui2.ViewBindingProperty
import app.profile.action.EditProfileNameViewModel
import app.profile.action.EditOptionsValue as ProfileSettings
import app.profile.editmode.listeners.AutoDownloadImagesListener
import app.profile.editmode.listeners.AutoDownloadVideoListener
import app.profile.editmode.listeners.AnonymousChatsListener
import app.profile.editmode.listeners.GroupHidePhoneListener
import app.profile.editmode.listeners.GroupPersonalListener
import app.profile.editmode.listeners.GroupTextListener
import app.profile.editmode.listeners.NearbyListener
import app.profile.editmode.listeners.NotifHidePhoneListener
import app.profile.editmode.listeners.NotifTextListener
import app.profile.editmode.listeners.OptionsAdapter
import app.profile.editmode.listeners.PrivacyLogsListener
import app.profile.editmode.listeners.PrivacyPhoneListener
import app.profile.editmode.listeners.SoundsHidePhoneListener
import app.profile.editmode.listeners.SoundsPersonalListener
import app.profile.editmode.listeners.SoundsTextListener
import com.prirorio.messenger.R
import app.ui.binding.ActivityEditOptionsBinding
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity

class EditProfileOptionActivity : DownloadActivity() {

    /**
     * Read from the intent on every list rebuild; a missing or unknown value leaves the adapter
     * with a null list.
     */
    enum class OptionsType {
        SOUNDS,
        PRIVACY,
        DATA_AND_STORAGE,
        PUBLIC_NOTIFICATIONS,
        NEARBY
    }

    private val bindingDelegate: ViewBindingProperty<EditProfileOptionActivity, ActivityEditOptionsBinding> =
        ViewBindingProperty(R.layout.activity_edit_options)
    private val binding: ActivityEditOptionsBinding by bindingDelegate

    private lateinit var viewModel: EditProfileNameViewModel
    /**
     * Starts as true, but onCreate overwrites it from the MY_PROFILE extra, which defaults to
     * false; it is public so code holding the activity can read it.
     */
    @JvmField var isMyProfile = true

    /** Set once onCreate has wired the list, the view model and its streams. */
    private var isConfigured = false

    /**
     * Calling this before onCreate assigns viewModel throws, because that property is lateinit.
     */
    companion object {
        /** The settings view model of the screen, for the switch listeners. */
        @JvmStatic
        fun viewModelOf(activity: EditProfileOptionActivity): EditProfileNameViewModel = activity.viewModel
    }

    /**
     * One shared instance whose onChanged is empty, so subscribing it in onCreate registers an
     * observer, but no profile value changes the screen.
     */
    class ConfigObserver : Observer<ProfileData> {
        companion object {
            val instance = ConfigObserver()
        }

        override fun onChanged(config: ProfileData?) {

        }
    }

    /**
     * Like ConfigObserver, it is shared and ignores every settings event it receives.
     */
    class StateObserver : Observer<ContactUpdateEvent> {
        companion object {
            val instance = StateObserver()
        }

        override fun onChanged(state: ContactUpdateEvent?) {
        }
    }

    /**
     * Holds the activity and the adapter; every switch listener built in onChanged receives this
     * observer.
     */
    class OptionListObserver(
        @JvmField val activity: EditProfileOptionActivity,
        @JvmField val optionsAdapter: OptionsAdapter,
    ) : Observer<ProfileSettings> {

        /**
         * Builds a new list on each call, taking every switch state from the ProfileSettings value
         * rather than from the adapter's current items.
         */
        override fun onChanged(state: ProfileSettings) {
            // The type is read again each time rather than cached, so the title is also set again
            // on every emission.
            val extra = activity.intent.getSerializableExtra("PROFILE_EDIT_TYPE")
            val options: List<OptionsAdapter.OptionItem>? = when (extra as? OptionsType) {
                OptionsType.SOUNDS -> {
                    activity.setTitle(R.string.profile_sounds_and_notif)
                    listOf(
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_text,
                            isChecked = state.noTextInNotif,
                            listener = SoundsTextListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_personal,
                            summary = R.string.profile_notification_personal_hint,
                            isChecked = state.personalNotif,
                            listener = SoundsPersonalListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_hide_phone,
                            summary = R.string.profile_notification_hide_phone_hint,
                            isChecked = state.notifications,
                            listener = SoundsHidePhoneListener(this)
                        )
                    ).also {
                        if (!activity.isMyProfile) {
                        }
                    }
                }
                // The privacy page adds a fourth, text-style item that carries a click listener
                // instead of a checked state.
                OptionsType.PRIVACY -> {
                    activity.setTitle(R.string.profile_privacy)
                    listOf(
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_privacy_phone,
                            summary = R.string.profile_privacy_phone_hint,
                            isChecked = state.showPhone,
                            listener = PrivacyPhoneListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_privacy_anonymous_chats,
                            summary = R.string.profile_privacy_anonymous_hint,
                            isChecked = state.anonymousChat,
                            listener = AnonymousChatsListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_privacy_nearby,
                            summary = R.string.profile_privacy_nearby_hint,
                            isChecked = state.myVisibility,
                            listener = NearbyListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_privacy_logs,
                            itemType = OptionsAdapter.OptionItemType.TEXT,
                            clickListener = PrivacyLogsListener(this)
                        )
                    )
                }
                // Two switches bound to autoDownloadImage and autoDownloadVideo.
                OptionsType.DATA_AND_STORAGE -> {
                    activity.setTitle(R.string.profile_data_and_storage)
                    listOf(
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_auto_download_images,
                            summary = R.string.profile_auto_download_images_hint,
                            isChecked = state.autoDownloadImage,
                            listener = AutoDownloadImagesListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_auto_download_video,
                            summary = R.string.profile_auto_download_video_hint,
                            isChecked = state.autoDownloadVideo,
                            listener = AutoDownloadVideoListener(this)
                        )
                    )
                }
                // Same three settings fields as SOUNDS, but wired to the group listeners.
                OptionsType.PUBLIC_NOTIFICATIONS -> {
                    activity.setTitle(R.string.group_profile_notif)
                    listOf(
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_text,
                            isChecked = state.noTextInNotif,
                            listener = GroupTextListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_personal,
                            summary = R.string.profile_notification_personal_hint,
                            isChecked = state.personalNotif,
                            listener = GroupPersonalListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_hide_phone,
                            summary = R.string.profile_notification_hide_phone_hint,
                            isChecked = state.notifications,
                            listener = GroupHidePhoneListener(this)
                        )
                    )
                }
                // Uses the same title as PUBLIC_NOTIFICATIONS and shows only the text and
                // hide-phone switches.
                OptionsType.NEARBY -> {
                    activity.setTitle(R.string.group_profile_notif)
                    listOf(
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_text,
                            isChecked = state.noTextInNotif,
                            listener = NotifTextListener(this)
                        ),
                        OptionsAdapter.OptionItem(
                            title = R.string.profile_notification_hide_phone,
                            summary = R.string.profile_notification_hide_phone_hint,
                            isChecked = state.notifications,
                            listener = NotifHidePhoneListener(this)
                        )
                    )
                }
                else -> null
            }
            // When no type matched, null is passed to submitList as it is.
            optionsAdapter.submitList(options)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[EditProfileNameViewModel::class.java]
        // The adapter is local, and only OptionListObserver keeps a reference to it for later
        // submits.
        val optionsAdapter = OptionsAdapter()
        binding.optionsList.adapter = optionsAdapter

        // Without a JID extra, neither the user stream nor the settings stream is observed.
        intent.getStringExtra("JID_key")?.also {
            viewModel.observeUser(it)
            viewModel.observeUserProfile(it)
                .observe(this, ConfigObserver.instance)

            viewModel.settingsLive.observe(this, StateObserver.instance)
        }

        // Set before the list observer is attached, so any list built afterwards reads the extra's
        // value rather than the default true.
        isMyProfile = intent.getBooleanExtra("MY_PROFILE", false)

        isConfigured = true

        // If userData is null, no list observer is attached and the list stays empty; otherwise
        // each new value calls OptionListObserver.onChanged.
        viewModel.userData?.observe(this, OptionListObserver(this, optionsAdapter))
    }

    /**
     * Only the up arrow is handled here, as a back press; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (val itemId = item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Every finish, including the one triggered by back, plays the slide-out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }


}
