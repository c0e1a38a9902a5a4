/*
 * Hosts the group profile screen. onCreate reads the group jid and a ChatItem from the intent,
 * starts loading the roster, group data and messages into the activity-scoped
 * GroupProfileViewModel, and then shows either GroupNearbyFragment or GroupFragment, depending on
 * the IS_NEARBY extra. The activity is also the callback for LocationMapFragment, refreshing the
 * roster when a location is picked or the dialog is dismissed. Results for request codes 1 and 2
 * update the gallery list or reload messages.
 */
package com.prirorio.messenger.ui.profile_group

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.R
import app.gallery.items.GalleryMediaItem
import app.roster.ChatItem
import app.group.profile.GroupLoadCallback
import app.group.profile.GroupLocationCallback
import app.group.profile.GroupProfileViewModel
import app.roster.MemberRole
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.chat.location.LocationMapFragment

class GroupProfileActivity : DownloadActivity(), LocationMapFragment.Callbacks {

    /**
     * Lazy, so viewModelFactory is first read when onCreate touches it after super.onCreate.
     */
    private val groupViewModel: GroupProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GroupProfileViewModel::class.java)
    }

    /**
     * Attaches itself to each LocationMapFragment, so picks and dismissals come back here.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is LocationMapFragment) {
            fragment.callbacks = this@GroupProfileActivity
        }
    }

    /**
     * Prefers the live roster value and falls back to the item taken from the intent.
     */
    override fun getChatInfo(): ChatItem? =
            groupViewModel.rosterLive.value ?: groupViewModel.rosterItem

    /**
     * The picked location and address are not read; only the address-changed flag is set before
     * the refresh.
     */
    override fun onLocationPicked(location: LatLng?, address: String?) {
        groupViewModel.run {
            changes.address = true
            refreshRoster()
            reloadEditState(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 1 puts the returned gallery string at the front of a copy of contactsLive, e.g. [a,
        // b] becomes [new, a, b]; the edit state reloads even without that extra.
        if (requestCode == 1) {

            data?.getStringExtra("GALLERY")?.run {

                val tempUrls =
                        groupViewModel
                                .contactsLive
                                .value?.toMutableList()
                                ?: mutableListOf()

                tempUrls.add(0, GalleryMediaItem().apply { text = this@run })

                groupViewModel.contactsLive.value = tempUrls
            }

            groupViewModel.reloadEditState(false)
        } else if (requestCode == 2) {
            // Code 2 reloads messages for the jid currently held by the view model.
            groupViewModel.loadMessages(groupViewModel
                    .jidLive.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // May be null when the extra is absent; it is passed on as is.
        val jid = intent?.getStringExtra(GroupProfileActivity.GROUP_JID_KEY)
        groupViewModel.loadRoster(jid)

        groupViewModel
                .run {
                    executors
                            .executeOnDisk(GroupLoadCallback(this, jid))
                }

        groupViewModel.loadMessages(jid)

        val role = intent?.getParcelableExtra<ChatItem>(GroupProfileActivity.STATUS_IN_GROUP_KEY)
        groupViewModel.rosterItem = role

        // The STATUS_IN_GROUP_KEY extra is required, since this line throws without it; a null
        // admin flag counts as false.
        val isEnabled = role!!.roster?.admin ?: false

        // Only for admins whose item has no info: the distance from the last location to the
        // roster's coordinates is handed to GroupLocationCallback.
        if (isEnabled && role.info == null) {
            groupViewModel.run {
                rosterItem?.let { item ->
                    item.roster!!.apply {
                        locationHelper.getDistanceFromLastLocation(LatLng(latitude, longitude), GroupLocationCallback(this@run, item))
                    }
                }
            }
        }

        // Setup view
        setContentView(R.layout.activity_group_profile)

        // A missing IS_NEARBY extra defaults to false, giving GroupFragment.
        val fragment: BaseFragment =
                if (intent.getBooleanExtra(IS_NEARBY, false)) GroupNearbyFragment()
                else GroupFragment()

        supportFragmentManager
                .beginTransaction()
                .run {
                    replace(R.id.container, fragment, null)
                    commit()
                }

        // Set last, after the fragment transaction is committed.
        isCreated = true
    }

    fun showLocationDialog(location: LocationMapFragment.LocationInfo) {
        // Opens the dialog in view mode; the last argument is true only when the live roster's
        // role is MODERATOR, and a null roster gives false.
        LocationMapFragment
                .FACTORY
                .newInstance(
                        LocationMapFragment.OwnerType.GROUP,
                        LocationMapFragment.Mode.VIEW,
                        location,
                        groupViewModel.rosterLive.value
                                ?.roster
                                ?.role == MemberRole.MODERATOR
                )
                .show(supportFragmentManager, "location_dialog")
    }

    /**
     * Reloads the roster and edit state once the location dialog closes.
     */
    override fun onDismissed() {
        groupViewModel.refreshRoster()
        groupViewModel.reloadEditState(false)
    }

    /** Set once onCreate has loaded the group and shown its screen. */
    var isCreated = false

    /**
     * Intent extra keys read in onCreate.
     */
    companion object {
        const val STATUS_IN_GROUP_KEY = "ROSTER"
        const val GROUP_JID_KEY = "JID_key"
        const val IS_NEARBY = "IS_NEARBY"
    }
}
