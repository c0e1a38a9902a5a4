/*
 * Shows a profile screen, either for the signed-in user or for a roster contact, choosing the mode
 * in onCreate from the "MY_PROFILE" argument. onCreateView inflates the binding. onViewCreated
 * then picks the ViewModel scope, builds a list of ProfileElement rows for ProfileAdapter,
 * attaches LiveData observers and adds a divider decoration. The lifecycle and hidden-state
 * callbacks set up the toolbar, status bar and edit menu item. Two EventBus handlers react to
 * anonymous-chat events that match the contact on screen. The order matters: onCreate must set
 * isMyProfile, and onCreateView must inflate the binding, before onViewCreated reads either.
 */
package com.prirorio.messenger.ui.profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.chat.ChatViewActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import com.prirorio.messenger.ui.profile.edit_mode.EditInfoActivity
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity
import app.chat.system.ChatNavigator
import app.chat.system.DimensionUtils
import app.chat.util.ChatUtilsKt.isAnonymousSelf
import app.chat.util.ChatUtilsKt.resolveParticipantName
import app.event.AnonymousCreateEvent
import app.event.AnonymousP2PReceiveEvent
import app.profile.action.EditProfileNameViewModel as ProfileViewModel
import app.profile.action.ProfileAdapter
import app.profile.action.ProfileAdapter.BannerInfo
import app.profile.action.ProfileAdapter.BannerType
import app.profile.action.ProfileAdapter.ProfileElement
import app.profile.action.ProfileAdapter.ProfileElementType
import app.profile.action.RosterProfileAction
import app.profile.action.SectionDividerDecoration
import app.profile.action.ShareAction
import app.profile.action.OpenPrivacyAction
import app.profile.action.OpenSoundsAction
import app.profile.action.OpenDataStorageSettings
import app.profile.action.LogoutAction
import app.profile.action.ShareAndFinishAction
import app.profile.action.OpenMaterialsAction
import app.profile.action.SoundsOptionAction
import app.profile.action.JidDispatchAction
import app.profile.action.JidDispatchAltAction
import app.profile.action.SubscribeAction
import app.profile.action.JidObserver
import app.profile.action.NoOpStringObserver
import app.profile.action.EmptyStringObserver
import app.profile.action.NoOpObserver
import app.profile.action.ProfileObserver
import app.profile.action.ProfileUpdateObserver
import app.profile.action.AnonymousErrorObserver
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.viewmodel.RosterViewModel
import app.ui.binding.ProfileBindingBase
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : BaseFragment() {

    /**
     * Injected before use; onViewCreated passes it to every ViewModelProvider it builds.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in onViewCreated. The menu handler and both event handlers read it, so calling
     * them before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ProfileViewModel
    /**
     * Set only in the own-profile branch and stays null for contacts, so the safe call on userExt
     * skips that observer there.
     */
    private var settingsViewModel: RosterViewModel? = null
    lateinit var binding: ProfileBindingBase
    /**
     * In the code here it is only written: onStop clears it.
     */
    @JvmField var pendingJid: String? = null
    @JvmField var isLoaded = false
    /**
     * Cached in onCreateOptionsMenu so that onPrepareOptionsMenu can toggle visibility without
     * inflating the menu again.
     */
    private var profileEditMenuItem: MenuItem? = null
    /**
     * Copied from isMyProfile in onCreate, so the edit item starts visible only on the user's own
     * profile.
     */
    @JvmField var isEditMenuVisible = false
    /**
     * Defaults to true until onCreate reads the fragment arguments.
     */
    @JvmField var isMyProfile: Boolean = true
    /**
     * Reset to true on every onStop.
     */
    @JvmField var shouldRefresh = true


    companion object {
        @JvmStatic
        fun returnToCaller(profileFragment: ProfileFragment, groupInfo: GroupInfo) {
            val callingActivity = profileFragment.activity?.callingActivity
            val callingActivityName = callingActivity?.className

            if (callingActivityName == ChatViewActivity::class.java.name) {
                val chatViewActivityIntent = Intent(profileFragment.context, ChatViewActivity::class.java).apply {
                    // CLEAR_TOP brings an existing ChatViewActivity forward and finishes the
                    // activities above it, instead of stacking a second chat screen.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                ChatNavigator.startRosterChatIntent(profileFragment.activity, chatViewActivityIntent, groupInfo)
                // The left-to-right slide matches the reverse of the transition used when opening
                // edit screens.
                profileFragment.activity?.overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
            } else {
                ChatNavigator.openChatView(profileFragment.activity, groupInfo)
            }
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The own profile gets a fragment-scoped instance, which is discarded with the fragment.
        viewModel = if (isMyProfile) {
            ViewModelProvider(this, viewModelFactory)
                .get(ProfileViewModel::class.java)
        } else {
            // shared with the host activity
            ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ProfileViewModel::class.java)
        }

        // Bound before the lists are built, so layout expressions that read the user already have
        // the ViewModel.
        binding.setUser(viewModel)

        if (isMyProfile) {
            // Activity-scoped, so any other fragment of the same activity that asks for
            // RosterViewModel gets this same instance.
            settingsViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory).get(RosterViewModel::class.java)

            val profileDataAdapter = ProfileAdapter()
            binding.versionText.visibility = View.VISIBLE
            binding.versionText.text = "1.17"
            binding.location = ""

            // The stored jid is fed into jidLive through JidObserver. A MediatorLiveData forwards
            // its sources only while it has an active observer, which is why the no-op observer is
            // attached below.
            viewModel.preferenceHelper.getJidLiveData().let { jid ->
                viewModel.jidLive.addSource(jid, JidObserver<Any>(viewModel))
            }
            viewModel.jidLive.observe(
                viewLifecycleOwner,
                NoOpStringObserver.INSTANCE
            )

            // groupPosition sorts rows into sections: the share banner in 0, settings in 3 and
            // sign-out in 4.
            val users = mutableListOf<ProfileElement>()

            users.add(
                ProfileElement(
                    title = getString(R.string.profile_share),
                    type = ProfileElementType.BANNER,
                    groupPosition = 0,
                    bannerType = BannerType.SHARE,
                    action = ShareAction(this)
                )
            )
            users.add(
                ProfileElement(
                    title = getString(R.string.profile_privacy),
                    drawable = R.drawable.ic_privacy_profile,
                    isEnabled = true,
                    type = ProfileElementType.TEXT,
                    groupPosition = 3,
                    action = OpenPrivacyAction(this)
                )
            )
            users.add(
                ProfileElement(
                    title = getString(R.string.profile_sounds_and_notif),
                    drawable = R.drawable.ic_sounds,
                    isEnabled = true,
                    type = ProfileElementType.TEXT,
                    groupPosition = 3,
                    action = OpenSoundsAction(this)
                )
            )
            users.add(
                ProfileElement(
                    title = getString(R.string.profile_data_and_storage),
                    drawable = R.drawable.ic_sharemedia,
                    isEnabled = true,
                    type = ProfileElementType.TEXT,
                    groupPosition = 3,
                    action = OpenDataStorageSettings(this)
                )
            )
            // Sign-out sits alone in its own group and uses the negative color; it has no icon.
            users.add(
                ProfileElement(
                    title = getString(R.string.profile_sign_out),
                    titleColor = R.color.negative,
                    drawable = null,
                    type = ProfileElementType.TEXT,
                    groupPosition = 4,
                    dividerPosition = 17,
                    action = LogoutAction(this)
                )
            )

            // The list is submitted before the adapter is attached. Later changes arrive through
            // ProfileUpdateObserver, which receives this fragment and the adapter.
            profileDataAdapter.submitList(users)
            settingsViewModel?.userExt?.observe(
                viewLifecycleOwner,
                ProfileUpdateObserver<Any>(this, profileDataAdapter)
            )

            val profileList = binding.profileList
            profileList.adapter = profileDataAdapter
            // Each size is given in dp and passed through DimensionUtils.dpToPx before it reaches
            // the decoration.
            profileList.addItemDecoration(
                SectionDividerDecoration(
                    DimensionUtils.dpToPx(64),
                    DimensionUtils.dpToPx(0),
                    DimensionUtils.dpToPx(16),
                    DimensionUtils.dpToPx(16),
                    DimensionUtils.dpToPx(8),
                    DimensionUtils.dpToPx(24),
                    true,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_divider_elements)
                )
            )
        } else { // data from Roster
            // The contact view starts its own adapter and observers. It also hides the version
            // label that the own-profile branch shows.
            binding.versionText.visibility = View.GONE

            val profileDataAdapter = ProfileAdapter()
            // isMyProfile is false inside this branch, so readOnly is set to false.
            profileDataAdapter.readOnly = isMyProfile

            // This keeps jidLive active for a contact, in the same way as the no-op observer in
            // the own-profile branch.
            viewModel.jidLive.observe(
                viewLifecycleOwner,
                EmptyStringObserver.INSTANCE
            )
            // Roster data for the contact reaches the adapter through ProfileObserver, which is
            // given this fragment and the adapter.
            viewModel.rosterLive.observe(
                viewLifecycleOwner,
                ProfileObserver<Any>(this, profileDataAdapter)
            )
            // userProfile may be null, in which case no observer is attached.
            viewModel.userProfile?.observe(
                viewLifecycleOwner,
                NoOpObserver.INSTANCE
            )
            // Notices from the ViewModel are handled by AnonymousErrorObserver, scoped to the view
            // lifecycle.
            viewModel.noticeLive.observe(viewLifecycleOwner, AnonymousErrorObserver<Any>(this))

            val users = mutableListOf<ProfileElement>()
            // The send-message banner is always the first row, in group 0.
            users.add(
                ProfileElement(
                    bannerType = BannerType.SEND_MESSAGE,
                    type = ProfileElementType.BANNER,
                    groupPosition = 0,
                    bannerInfo = BannerInfo(
                        R.string.info_profile_boring,
                        R.string.info_profile_send_message,
                        R.drawable.ic_profile_send_message,
                        R.color.dark_blue
                    ),
                    action = RosterProfileAction(this)
                )
            )
            // The rule as a truth table: not hidden gives the banner; hidden and muted gives the
            // banner; hidden and not muted leaves it out.
            if (!viewModel.isHidden || viewModel.isMuted) {
                // Show "Send Anonymously" if contact is not hidden or is muted
                users.add(
                    ProfileElement(
                        bannerType = BannerType.ANONYMOUS,
                        type = ProfileElementType.BANNER,
                        groupPosition = 1,
                        bannerInfo = BannerInfo(
                            R.string.info_profile_send_hide,
                            R.string.info_profile_send_anonymously,
                            R.drawable.ic_profile_anonymous,
                            R.color.steel
                        ),
                        action = ShareAndFinishAction(this)
                    )
                )
            }

            // Shared media and notification settings go in group 4; the clear row starts group 5.
            users.addAll(
                mutableListOf(
                    ProfileElement(
                        title = getString(R.string.info_profile_shared),
                        drawable = R.drawable.ic_group_profile_shared_media,
                        isEnabled = true,
                        type = ProfileElementType.TEXT,
                        groupPosition = 4,
                        action = OpenMaterialsAction(this)
                    ),
                    ProfileElement(
                        title = getString(R.string.profile_notification_text),
                        drawable = R.drawable.ic_sounds,
                        isEnabled = true,
                        type = ProfileElementType.TEXT,
                        groupPosition = 4,
                        action = SoundsOptionAction(this)
                    ),
                    ProfileElement(
                        title = getString(R.string.info_profile_clear),
                        titleColor = R.color.colorPrimary,
                        type = ProfileElementType.TEXT,
                        groupPosition = 5,
                        action = JidDispatchAction(this)
                    )
                )
            )
            // The block row appears only for contacts that are not hidden, and it shares group 5
            // with the clear row.
            if (!viewModel.isHidden) {
                users.add(
                    ProfileElement(
                        title = getString(R.string.info_profile_block),
                        titleColor = R.color.negative,
                        type = ProfileElementType.TEXT,
                        groupPosition = 5,
                        action = JidDispatchAltAction(this)
                    )
                )
            }


            profileDataAdapter.submitList(users)
            val profileList = binding.profileList
            profileList.adapter = profileDataAdapter
            // The same decoration as the own-profile list, but with 16 dp for the first two sizes
            // instead of 64 and 0.
            profileList.addItemDecoration(
                SectionDividerDecoration(
                    DimensionUtils.dpToPx(16),
                    DimensionUtils.dpToPx(16),
                    DimensionUtils.dpToPx(8),
                    DimensionUtils.dpToPx(24),
                    DimensionUtils.dpToPx(8),
                    DimensionUtils.dpToPx(24),
                    true,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_divider_elements)
                )
            )
        }

    }

    /**
     * Runs setup only when the fragment is visible. A fragment added hidden gets this setup from
     * onHiddenChanged once it is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isHidden) {
            // The host must be a BaseActivity; the casts below throw ClassCastException otherwise.
            setupStatusBar()
            (activity as BaseActivity).setSupportActionBar(binding.toolbar)
            (activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
            val activity = activity
            activity?.run {
                // when takes the first matching branch, so the main screen is handled before the
                // general BaseActivity case.
                when (this) {
                    is MainScreenActivity -> {
                        this.supportActionBar?.setDisplayShowTitleEnabled(false)
                        // On the main screen the bottom navigation is shown and the layout's title
                        // text replaces the action bar title.
                        findViewById<BottomNavigationView>(R.id.bottomNV).visibility = View.VISIBLE
                        binding.titleText.setText(R.string.profile_my_title)
                    }
                    is BaseActivity -> {
                        // Other hosts keep the action bar title visible and use the contact-info
                        // title text.
                        this.supportActionBar?.setDisplayShowTitleEnabled(true)
                        binding.titleText.setText(R.string.info_profile_title)
                    }
                    else -> return
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The default of true applies both when the key is missing and when there are no arguments
        // at all.
        isMyProfile = arguments?.getBoolean("MY_PROFILE", true) ?: true
        isEditMenuVisible = isMyProfile
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_profile, container, false
        )
        return binding.root
    }

    /**
     * Called on show and hide transactions. Hiding undoes the light status bar. Showing repeats
     * setup, but only for the MainScreenActivity host.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            activity?.run { clearLightStatusBar(this) }
        } else {
            if (activity != null) {
                setupStatusBar()
                (activity as? MainScreenActivity)?.setSupportActionBar(binding.toolbar)
                (activity as? MainScreenActivity)?.supportActionBar?.run {
                    setDisplayHomeAsUpEnabled(false)
                    setDisplayShowTitleEnabled(false)
                    setDisplayShowHomeEnabled(false)
                }
                // Re-enables the options menu if it was turned off, so the edit item appears
                // again.
                if (!hasOptionsMenu()) {
                    setHasOptionsMenu(true)
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. The roster's alias is the key when
     * isAnonymousSelf holds, and its jid otherwise; the event applies only if its rosterJid equals
     * that key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AnonymousCreateEvent) {
        // Nothing happens until the roster LiveData holds a value.
        val rosterValue = viewModel.rosterLive.value ?: return
        var rosterJid = if (rosterValue.roster != null && isAnonymousSelf(rosterValue.roster)) {
            rosterValue.roster?.alias
        } else {
            rosterValue.roster?.jid
        }

        if (event.rosterJid == rosterJid) {
            // The item's name is replaced with the resolved participant name before it is handed
            // to SubscribeAction.
            event.item?.name = rosterValue.run { resolveParticipantName(this) }
            // SubscribeAction runs on appExecutors and is given the ViewModel, the event's jid and
            // item, and GroupType.DIRECT.
            viewModel.appExecutors.execute(
                SubscribeAction(
                    viewModel,
                    event.rosterJid,
                    event.item,
                    GroupType.DIRECT
                )
            )
        }

    }

    /**
     * Home triggers back navigation. The edit item opens an edit screen for the shown jid. Any
     * other item returns false, so it is passed on for further handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                return true
            }
            R.id.profile_edit -> {
                if (isMyProfile) {
                    val activity = activity
                    // The own profile takes its jid from the ViewModel getter.
                    val jid = viewModel.getJid()
                    val intent = Intent(activity, EditInfoActivity::class.java).apply {
                        putExtra("JID_key", jid)
                    }
                    // The !! throws if the fragment is detached when the item is tapped.
                    activity!!.startActivity(intent)
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                } else {
                    val activity = activity
                    // This is the last value delivered to jidLive. It is null if none has arrived
                    // yet, and is then put in the extra as null.
                    val jid = viewModel.jidLive.value
                    val intent = Intent(activity, EditOtherProfileNameActivity::class.java).apply {
                        putExtra("JID_key", jid)
                    }
                    activity!!.startActivity(intent)
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                }
                return true
            }
            else -> return false
        }
    }

    /**
     * Opens the chat for the event's roster when its alias equals the current contact's key. The
     * key is chosen alias-or-jid, as in the create-event handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AnonymousP2PReceiveEvent) {
        val rosterValue = viewModel.rosterLive.value ?: return
        var rosterJid = rosterValue.roster?.run {
            if (isAnonymousSelf(this)) rosterValue.roster?.alias else rosterValue.roster?.jid
        }

        if (event.roster.alias == rosterJid) {
            ChatNavigator.openChatView(activity, event.roster)
        }
    }

    override fun onStop() {
        super.onStop()
        // pendingJid is dropped and shouldRefresh raised on every stop, so both start over when
        // the fragment comes back.
        pendingJid = null
        shouldRefresh = true
        // The status bar styling is reverted while the fragment is stopped.
        activity?.run { clearLightStatusBar(this) }
    }

    override fun onDestroyHook() {}

    /**
     * On API 23 and above, the status bar is made opaque white with dark icons. Below that the
     * light flag does not exist, so the bar is made translucent and the layout extends under it.
     */
    private fun setupStatusBar() {
        activity?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                it.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                it.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // OR keeps whatever system UI flags were already set and only adds the
                // light-status-bar bit.
                val flags = it.window.decorView.systemUiVisibility
                it.window.decorView.systemUiVisibility =
                    (flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                it.window.statusBarColor =
                    ContextCompat.getColor(it, R.color.white)
            } else {
                it.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                it.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    /**
     * Create the options menu
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the profile menu once and stores the edit item so later visibility changes can
        // reach it.
        inflater.inflate(R.menu.menu_profile, menu)
        profileEditMenuItem = menu.findItem(R.id.profile_edit)
        profileEditMenuItem?.isVisible = isEditMenuVisible
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs before each menu display and reapplies isEditMenuVisible to the cached item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Just show/hide, do not re-create/inflate the menu
        profileEditMenuItem?.isVisible = isEditMenuVisible
    }

}
