/*
 * Runs a stepped chat-creation flow by swapping fragments in one container while a view model
 * holds the selected members and the group info being built. Members survive recreation in two
 * ways: onStop copies them into a tagged DataFragment, and navigateToStep writes them as JSON to
 * preferences, which onCreate reads back in the background when the list comes back empty. Other
 * steps clear both copies through restoreMembers. Either EventBus event ends the flow by filling
 * the group info, opening the chat and finishing. This activity also serves as the
 * LocationMapFragment callbacks, and each callback re-emits the group info so observers refresh.
 */
package com.prirorio.messenger.ui.new_chat

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.chat.location.LocationMapFragment
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment
import com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment
import com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment
import com.prirorio.messenger.ui.create_group.DataFragment
import app.chat.system.ChatNavigator
import app.roster.ChatItem
import app.roster.GroupInfo as CreateGroupInfo
import app.roster.ShareMode
import user.model.MemberItem as UserShort
import app.event.MemberSelectedEvent
import app.event.RosterGroupEvent
import app.createGroup.listeners.CreateGroupViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewChatActivity : DownloadActivity(), LocationMapFragment.Callbacks {
    /**
     * Each step names the step being left: SELECT shows the members fragment, MEMBER shows the
     * info fragment, and INFO only clears state without changing fragments.
     */
    enum class Step {SELECT, MEMBER, INFO}
    /**
     * Built lazily from the activity's factory, so the first access in onCreate creates it or
     * reuses the instance kept across recreation.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[CreateGroupViewModel::class.java] }
    private var dataFragment: DataFragment? = null
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)
        val color = ContextCompat.getColor(this, R.color.blue_alpha40)
        window.statusBarColor = color
        val toolbar = findViewById<Toolbar>(R.id.newChatToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }

        viewModel.error = null

        // On recreation the members and visible step are rebuilt from saved state. On first launch
        // the select fragment becomes the first step.
        currentFragment = if(savedInstanceState != null) {
            val fm = supportFragmentManager
            dataFragment = fm.findFragmentByTag(DATA_FRAGMENT_TAG) as? DataFragment

            // create the fragment and data the first time
            if (dataFragment == null) {
                // add the fragment
                dataFragment = DataFragment()
                // commit is asynchronous, but the held reference is filled right away, so the copy
                // below does not wait for the transaction.
                fm.beginTransaction()
                    .add(dataFragment!!, DATA_FRAGMENT_TAG)
                    .commit()
                // copy the selected members into it
                val selectedMembers = viewModel.selectedMembers
                dataFragment?.let {
                    it.selectedMembers.clear()
                    it.selectedMembers.addAll(selectedMembers)
                }
            }
            dataFragment?.selectedMembers?.let {
                viewModel.selectedMembers.clear()
                viewModel.selectedMembers.addAll(it)
            }
            // The preference fallback runs on the executor, so the list may be filled after
            // onCreate has returned.
            if (viewModel.selectedMembers.isEmpty()) {
                appExecutor.execute {
                    // load selected members
                    val json = customPreferenceHelper.get<String>(GROUP_MEMBERS)
                    val members = json?.let {
                        val type = object : TypeToken<List<UserShort?>?>() {}.type
                        Gson().fromJson<List<UserShort>>(it, type)
                    }
                    if(members != null) {
                        viewModel.selectedMembers.clear()
                        viewModel.selectedMembers.addAll(members)
                    }
                }
            }
            // Reads the fragment stored under the same key in onSaveInstanceState. It is not
            // re-added, because the transaction below runs only when there is no saved state.
            supportFragmentManager.getFragment(savedInstanceState, 
                CREATE_FRAGMENT_TAG)
        } else {
            CreateGroupSelectFragment()
        }
        
        // The first step is pushed with a back stack entry, so the count is 1 while it shows,
        // which onBackPressed relies on.
        if (savedInstanceState == null) currentFragment?.let {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, it)
                .addToBackStack("member")
                .commit()
        }

    }
    /**
     * Copies members into the data fragment before the activity may be destroyed, so the restore
     * path in onCreate can read them back.
     */
    override fun onStop() {
        dataFragment?.let {
            val selectedMembers = viewModel.selectedMembers
            it.selectedMembers.clear()
            it.selectedMembers.addAll(selectedMembers)
        }
        super.onStop()
    }

    /**
     * Priority is the selected count plus one, e.g. 3 members give 4. If groupInfo holds null,
     * openChat receives null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MemberSelectedEvent) {
        viewModel.groupInfo.value?.subscription = ShareMode.BOTH
        viewModel.groupInfo.value?.jid = event.rosterJid
        viewModel.groupInfo.value?.apply {
            name = event.rosterName
        }

        ChatNavigator.openChat(this,
            viewModel.groupInfo.value?.apply {
                priority = viewModel.selectedMembers.size + 1 })
        finish()
    }

    /**
     * Same as the member event, except priority is the selected count itself, e.g. 3 members give
     * 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RosterGroupEvent) {
        viewModel.groupInfo.value?.subscription = ShareMode.BOTH
        viewModel.groupInfo.value?.jid = event.rosterJid
        viewModel.groupInfo.value?.apply {
            name = event.rosterName
        }

        ChatNavigator.openChat(this,
            viewModel.groupInfo.value?.apply {
                priority = viewModel.selectedMembers.size })
        finish()
    }

    fun navigateToStep(currentStep: Step) {
        when (currentStep) {
            Step.SELECT -> {
                viewModel.error = null
                // Clears the selected list and the saved JSON, so the members screen starts with
                // no selection.
                restoreMembers()
                supportFragmentManager.beginTransaction().run {
                    setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,  /* exit */
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )   /* pop exit */
                    replace(R.id.container, CreateGroupMembersFragment())
                    addToBackStack("member")
                    commitAllowingStateLoss()
                }
            }
            Step.MEMBER -> {
                viewModel.error = null
                // Saves the members as JSON in the background while the info fragment is shown.
                // onCreate reads this key when the list is empty after recreation.
                appExecutor.execute {
                    val members = viewModel.selectedMembers
                    // save selected members
                    val gson = Gson()
                    val json = gson.toJson(members)
                    val state = customPreferenceHelper
                    state.put(GROUP_MEMBERS,json)
                }
                supportFragmentManager.beginTransaction().run {
                    setCustomAnimations(
                        R.anim.enter_from_right,
                        R.anim.exit_to_left,  /* exit */
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )   /* pop exit */
                    replace(R.id.container, CreateGroupInfoFragment())
                    addToBackStack("info")
                    // Allows the commit even after state was saved, at the cost of losing this
                    // transaction if the activity is then recreated.
                    commitAllowingStateLoss()
                }

            }
            Step.INFO -> {
                viewModel.error = null
                // Leaves the current fragment in place and only drops the selected and saved
                // members.
                restoreMembers()
            }
        }
    }


    fun showLocationDialog() {

        // Returns null when there is no group info, so the dialog opens without a starting point.
        // Longitude falls back to 0.0 when the value reads null.
        fun getLocationInfo(): LocationMapFragment.LocationInfo? {
            val chat: CreateGroupInfo? = viewModel.groupInfo.value
            return if (chat != null) {
                LocationMapFragment.LocationInfo(
                    latLng = LatLng(chat.latitude, viewModel.groupInfo.value?.longitude ?: 0.0)
                )
            } else null
        }

            //  Create new group
            LocationMapFragment.newInstance(
                LocationMapFragment.OwnerType.GROUP,
                LocationMapFragment.Mode.CREATE,
                getLocationInfo(),
                true
            ).show(supportFragmentManager, "location_dialog")
        }

    override fun onDismissed() {
        // Setting the value to itself makes LiveData notify observers, so views redraw the group
        // info after the dialog closes.
        viewModel.groupInfo.run { value = value }
    }

    override fun getChatInfo(): ChatItem? {
        // Wraps the current group info in a fresh ChatItem on each call.
        return ChatItem().apply { roster = viewModel.groupInfo.value }
    }

    override fun onLocationPicked(location: LatLng?,address: String?){
            with(viewModel) {
                // Flags the address as changed, then re-emits the group info so observers pick up
                // the new location.
                changes.address = true
                groupInfo.run { value = value }
            }
    }
    /**
     * Reattaches this activity as callbacks whenever a location fragment attaches, including a
     * dialog restored after recreation.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is LocationMapFragment)
            fragment.callbacks = this
    }
    
    /**
     * Copies the members kept in the data fragment back, then drops the saved and selected members.
     */
    fun restoreMembers() {
        dataFragment?.selectedMembers?.let {
            viewModel.selectedMembers.clear()
            viewModel.selectedMembers.addAll(it)
        }
        // Removing the key stops onCreate from reloading these members if the activity is
        // recreated.
        customPreferenceHelper.remove(GROUP_MEMBERS)
        viewModel.selectedMembers.clear()
    }

    override fun onBackPressed() {
        currentFocus?.let {
            val imm =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }

        viewModel.error = null

        // A count of 1 means only the first step remains. Popping it would leave the container
        // empty, so the activity finishes instead.
        if (supportFragmentManager.backStackEntryCount == 1) {
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is set after super.finish so it applies to this closing transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_in_down)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the fragment in the container, the visible step, is saved.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        fragment?.let {
            // Uses the same key that onCreate reads back with getFragment.
            supportFragmentManager.putFragment(outState, CREATE_FRAGMENT_TAG, fragment)
        }
    }

    companion object {
        /**
         * Preference key for the members' JSON, written in navigateToStep and removed in
         * restoreMembers.
         */
        private const val GROUP_MEMBERS = "group_members"
        private const val DATA_FRAGMENT_TAG = "data"
        private const val CREATE_FRAGMENT_TAG = "createFragment"
    }
}
