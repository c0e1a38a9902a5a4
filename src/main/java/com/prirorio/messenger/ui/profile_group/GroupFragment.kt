/*
 * Shows the profile screen of a group or channel. onCreateView inflates the data-binding layout,
 * onViewCreated fetches the activity-scoped view model, and onActivityCreated wires the toolbar,
 * lists, image pager, app bar and LiveData observers. Listener and observer classes receive the
 * fragment itself and reach its state through the public adapter fields, getBinding, getViewModel
 * and updateToolbarMargin. The embedded MapView gets each fragment lifecycle callback forwarded to
 * it, and onMapReady pins the roster's coordinates on a static map. onActivityCreated relies on
 * binding and viewModel already being set by the two earlier callbacks.
 */
package com.prirorio.messenger.ui.profile_group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.roster.ChannelPrivacy
import app.roster.GroupType
import app.roster.MemberRole
import app.ui.binding.FragmentGroupProfileBinding
import app.chat.system.DimensionUtils as Dimensions
import app.chat.ui2.ItemDividerDecoration
import app.chat.ui2.SpaceItemDecoration
import app.group.profile.SearchTextObserver
import app.group.profile.AddTagClickListener as GroupFragment_addTagClick
import app.group.profile.ToolbarStateFunction as GroupFragment_appBarOffset
import app.group.profile.AvatarClickListener as GroupFragment_imageClick
import app.group.profile.ImagesObserver as GroupFragment_imagesObserver
import app.group.profile.GroupProfileRenderer as GroupFragment_itemObserver
import app.group.profile.MemberListListener as GroupFragment_memberClick
import app.group.profile.GroupRosterObserver as GroupFragment_memberListObserver
import app.group.profile.FragmentChangeObserver as GroupFragment_membersObserver
import app.group.profile.EditProfileClickListener as GroupFragment_notifications
import app.group.profile.ImageCountPageListener as GroupFragment_pageChange
import app.group.profile.MaterialsClickListener as GroupFragment_sharedMedia
import app.group.profile.MembersCountObserver as GroupFragment_statusObserver
import app.group.observers.ProfileStateObserver as GroupFragment_syncObserver
import app.group.profile.TagDeleteListener as GroupFragment_tagClick
import app.group.profile.AvatarUpdateObserver
import app.group.profile.GroupProfileViewModel
import app.group.adapters.ActionAdapter
import app.group.adapters.ImageAdapter
import app.group.adapters.MemberListAdapter
import app.group.adapters.SettingsAdapter
import app.group.adapters.TagsAdapter as TagAdapter
import app.core.client.ui.group.appbar.AppBarStateChangeListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity
import javax.inject.Inject
import unnamed.GroupClickListener

/**
 * onMapReady runs only once some caller passes this fragment to getMapAsync on the binding's map
 * view.
 */
class GroupFragment : BaseFragment(), OnMapReadyCallback {

    companion object {

        const val DEFAULT_STATE: Int = 0

        /**
         * The positive button gets the inflated dialog view, so GroupFragment_addTagClick can read
         * what was typed. The method returns without showing anything when the fragment has no
         * context.
         */
        @JvmStatic
        fun showAddTagDialog(fragment: GroupFragment) {
            // There is no parent here because the dialog supplies the container for the inflated
            // view.
            val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_tag_add, null)
            val context: Context = fragment.context ?: return

            val builder = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog).apply {

                val groupType = fragment.viewModel.rosterItem?.roster?.rosterType
                // Only a channel gets the channel title. A group, or a missing roster, gets the
                // generic title.
                setTitle(if (groupType == GroupType.CHANNEL) R.string.group_profile_tag_add_title_channel else R.string.group_profile_tag_add_title)
                setPositiveButton(R.string.add, GroupFragment_addTagClick(fragment, dialogView))
                setNegativeButton(R.string.cancel_button, null)
                setView(dialogView)
            }

            builder.show()
        }

        /**
         * Gives outside listener classes access to the private view model. Reading it before
         * onViewCreated has assigned it throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getViewModel(fragment: GroupFragment): GroupProfileViewModel {
            return fragment.viewModel
        }
    }

    /**
     * The factory must be injected before onViewCreated, because that is where it builds the view
     * model.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentGroupProfileBinding
    private lateinit var viewModel: GroupProfileViewModel

    @JvmField var memberAdapter: MemberListAdapter? = null
    @JvmField var tagAdapter: TagAdapter? = null
    @JvmField var imagePagerAdapter: ImageAdapter? = null
    @JvmField var actionAdapter: ActionAdapter? = null
    /**
     * This is filled in by onCreateOptionsMenu and stays null until the menu is created.
     */
    @JvmField var editMenuItem: MenuItem? = null

    /**
     * This is assigned only inside onMapReady.
     */
    lateinit var mMap: GoogleMap
    /**
     * Key for the nested Bundle that holds the MapView's own saved state.
     */
    val mapViewBundleKey = "MapViewBundleKey"

    @JvmField var onActionSelected: ((ImageAdapter.ImageItem, Int) -> Unit)? = null
    /**
     * It may never be set. The map click listener checks isInitialized, so until it is assigned,
     * taps on the map do nothing.
     */
    lateinit var onMapClick: () -> Unit

    /**
     * The chosen value decides the toolbar's bottom margin and whether the status text shows in
     * updateToolbarMargin.
     */
    enum class ToolbarState {
        EXPANDED, COLLAPSED, MIDDLE
    }

    @JvmField var shownAvatarUrl = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Asks for window insets to be dispatched again, so the new view hierarchy receives them.
        ViewCompat.requestApplyInsets(view)

        activity?.let {
            // The view model is scoped to the activity, so GroupProfileActivity and its fragments
            // share one instance. With no activity attached, viewModel stays uninitialized.
            viewModel = ViewModelProvider(it, viewModelFactory)[GroupProfileViewModel::class.java]
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as GroupProfileActivity).setSupportActionBar(binding.topToolbar)
        (activity as GroupProfileActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }



        // The settings list always has the same two rows, each with a title, an icon and a click
        // handler built from this fragment.
        val settingsAdapter = SettingsAdapter()
        binding.secondList.run {
            adapter = settingsAdapter

            this@GroupFragment.context?.let {

                addItemDecoration(ItemDividerDecoration(ContextCompat.getDrawable(it, R.drawable.ic_divider_elements), true, Dimensions.dpToPx(64)))
            }
        }

        settingsAdapter.submitList(listOf(SettingsAdapter.GroupSettingsInfo(
            R.string.group_profile_settings_shared,
            R.drawable.ic_group_profile_shared_media, GroupFragment_sharedMedia(this)),

            SettingsAdapter.GroupSettingsInfo(R.string.group_profile_settings_notification, R.drawable.ic_sounds, GroupFragment_notifications(this))))


        // The roster is read once at setup, so later changes to rosterItem do not re-evaluate
        // which sections are shown.
        val groupItem = viewModel.rosterItem
        val groupType = groupItem?.roster?.rosterType
        // Members are listed for groups and for channels the user moderates
        val shouldShowMembers = groupType == GroupType.GROUP || (groupType == GroupType.CHANNEL && groupItem?.roster?.role == MemberRole.MODERATOR)


        // A GROUP of any role shows members, and so does a CHANNEL where the role is MODERATOR. A
        // CHANNEL where the user is an ordinary member, or a missing roster, hides the list.
        if (shouldShowMembers) {


            memberAdapter = MemberListAdapter(GroupFragment_memberClick(this))
            binding.firstList.adapter = memberAdapter
            // Changes to the adapter's data are reported to GroupFragment_memberListObserver.
            memberAdapter?.registerAdapterDataObserver(GroupFragment_memberListObserver(this))


            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // not only when the fragment is.
            viewModel.membersLiveData.observe(viewLifecycleOwner, GroupFragment_membersObserver(this))
            binding.firstList.visibility = View.VISIBLE
        } else {
            binding.firstList.visibility = View.GONE
        }

        // The MapView must receive onCreate before the start, resume, pause and other forwards
        // further down.
        binding.infoInclude.mapView.onCreate(savedInstanceState)

        // Tags can be edited by moderators of public groups and channels
        val tagsEditable = viewModel.rosterItem.let { item ->
            val type = item?.roster?.rosterType
            (type == GroupType.CHANNEL || type == GroupType.GROUP) &&
                    item?.roster?.role == MemberRole.MODERATOR &&
                    item?.roster?.access == ChannelPrivacy.PUBLIC
        }

        // For example, a moderator of a PUBLIC channel gets editable tags. A moderator of a group
        // with any other access, or an ordinary member of a public group, does not.
        tagAdapter = TagAdapter(tagsEditable, GroupFragment_tagClick(this))
        binding.membersList.adapter = tagAdapter
        binding.membersList.addItemDecoration(SpaceItemDecoration(Dimensions.dpToPx(8), false))

        // The chip, the description and the title all share GroupClickListener, with the integers
        // 1, 2 and 0 respectively.
        binding.chip.setOnClickListener(GroupClickListener(1, this))

        actionAdapter = ActionAdapter()
        binding.itemsList.visibility = viewModel.rosterItem.let { item ->
            val type = item?.roster?.rosterType
            if ((type == GroupType.GROUP || type == GroupType.CHANNEL) && item?.roster?.access == ChannelPrivacy.PUBLIC) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.itemsList.adapter = actionAdapter
        binding.itemsList.visibility = View.GONE
        binding.itemsList.addItemDecoration(SpaceItemDecoration(Dimensions.dpToPx(8), true))

        binding.descriptionText.setOnClickListener(GroupClickListener(2, this))
        binding.titleInclude.labelText.setOnClickListener(GroupClickListener(0, this))

        context?.let {
            // Without a context no adapter is created, and the pager receives null below.
            imagePagerAdapter = ImageAdapter(false, it, GroupFragment_imageClick(this))
        }

        binding.viewPager.addOnPageChangeListener(GroupFragment_pageChange(this))
        binding.viewPager.adapter = imagePagerAdapter

        // The value is read once. If contactLive has not emitted yet or has no avatarUrl, the info
        // section starts GONE.
        binding.infoInclude.root.visibility = if (viewModel.contactLive.value?.roster?.avatarUrl != null) View.VISIBLE else View.GONE

        // MIDDLE with init set gives the toolbar a bottom margin of 144dp at startup.
        updateToolbarMargin(ToolbarState.MIDDLE, true)

        binding.appBar.setExpanded(false)
        // After starting collapsed, app bar offset changes are passed on as state callbacks to
        // GroupFragment_appBarOffset.
        binding.appBar.addOnOffsetChangedListener(AppBarStateChangeListener(GroupFragment_appBarOffset(this)))

        viewModel.contactsLive.observe(viewLifecycleOwner, GroupFragment_imagesObserver(this))
        viewModel.avatarLive.observe(viewLifecycleOwner, AvatarUpdateObserver(this))
        viewModel.accountLive.observe(viewLifecycleOwner, SearchTextObserver(this))
        viewModel.rosterLive.observe(viewLifecycleOwner, GroupFragment_statusObserver(this))
        // A single shared observer instance, which holds no reference to this fragment.
        viewModel.syncLive.observe(viewLifecycleOwner, GroupFragment_syncObserver.INSTANCE)
        viewModel.contactLive.observe(viewLifecycleOwner, GroupFragment_itemObserver(this))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent and not attached. The fragment manager adds
        // binding.root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_group_profile, null, false)

        // Without this call, onCreateOptionsMenu is never invoked and editMenuItem stays null.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onDestroy() {
        // The map is torn down before super, the reverse of setup order.
        binding.infoInclude.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.infoInclude.mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            R.id.profile_edit ->  {
                (activity as? GroupProfileActivity)?.let { activ ->
                    viewModel.jidLive.value?.let { grJid ->
                        val item = viewModel.contactLive.value ?: viewModel.rosterItem
                        // The latest contactLive value is preferred, with the initial rosterItem
                        // as fallback. Nothing launches if jidLive is empty or the host is not a
                        // GroupProfileActivity, but true is still returned, so the event counts as
                        // handled.
                        val intent = Intent(activ, EditGroupActivity::class.java)
                        intent.putExtra("JID_key", grJid)
                        intent.putExtra("ROSTER", item)
                        // Because the activity starts the intent, the result with request code 1
                        // goes to the activity's onActivityResult, not this fragment's.
                        activ.startActivityForResult(intent, 1)
                        activ.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                    }

                }
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        // The map pauses before super, while resume below runs after super, so the map is active
        // only while the fragment is.
        binding.infoInclude.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.infoInclude.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()

        binding.infoInclude.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()

        binding.infoInclude.mapView.onStop()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        // All controls and gestures are disabled, which makes the map a fixed preview. Touches
        // reach only the click listeners below.
        mMap.uiSettings.isCompassEnabled = false
        mMap.uiSettings.isZoomControlsEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.uiSettings.isIndoorLevelPickerEnabled = false
        mMap.uiSettings.isScrollGesturesEnabled = false
        mMap.uiSettings.isZoomGesturesEnabled = false
        mMap.uiSettings.isTiltGesturesEnabled = false
        // A RemoteException from the Maps service is rethrown as the library's unchecked
        // RuntimeRemoteException.
        try {
            mMap.uiSettings.isRotateGesturesEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // The setter can throw SecurityException without location permission. The trace is printed
        // and setup continues.
        try {
            mMap.isMyLocationEnabled = false
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // Returning true consumes the click, so the default marker behavior is skipped. Only the
        // zoom-15 camera animation to the marker runs.
        mMap.setOnMarkerClickListener {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))

            true
        }

        mMap.setOnMapClickListener {
            if (this::onMapClick.isInitialized) {
                onMapClick()
            }
        }



        if (this::mMap.isInitialized) {

            // The latest contact's roster is used first, then the initial one. With neither, the
            // map keeps its default camera and has no marker.
            val item = viewModel.contactLive.value?.roster ?: viewModel.rosterItem?.roster

            item?.let {
                val latLng = LatLng(it.latitude, item.longitude)

                // Clearing first means a repeated onMapReady leaves exactly one marker.
                mMap.clear()
                val marker = mMap.addMarker(MarkerOptions().position(latLng).apply {

                    icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
                })
                try {
                    marker.isDraggable = false
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // An existing nested bundle is reused. Otherwise a new one is created and stored under
        // mapViewBundleKey before the MapView writes into it.
        var mapViewBundle = outState.getBundle(mapViewBundleKey)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(mapViewBundleKey, mapViewBundle)
        }

        binding.infoInclude.mapView.onSaveInstanceState(mapViewBundle)
    }

    /**
     * Accessor used by the observer and listener classes, which cannot see the private binding.
     */
    fun getBinding() = binding


    /**
     * For example, EXPANDED gives a margin of 0 and shows the status text. COLLAPSED gives 108dp
     * and hides it. MIDDLE gives 144dp when init is true and 0 otherwise, and shows the text.
     */
    fun updateToolbarMargin(state: ToolbarState, init: Boolean) {
        val params = binding.topToolbar.layoutParams as ViewGroup.MarginLayoutParams
        val margin = when(state) {
            ToolbarState.EXPANDED -> {
                binding.statusText.run {
                    // Visibility is set only when it differs, so repeated offset callbacks avoid
                    // redundant view updates.
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
                Dimensions.dpToPx(0)
            }
            ToolbarState.COLLAPSED -> {
                binding.statusText.run {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }

                Dimensions.dpToPx(108)
            }
            ToolbarState.MIDDLE -> {
                binding.statusText.run {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }

                if (init) {
                    Dimensions.dpToPx(144)
                } else {
                    0
                }
            }
        }

        // layoutParams is reassigned only on a real change, because assigning it requests a new
        // layout pass.
        if (params.bottomMargin != margin) {
            binding.topToolbar.layoutParams = (params.apply {
                bottomMargin = margin
            })
        }
    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {


        inflater.inflate(R.menu.menu_group_profile, menu)

        // The edit item is cached so other code can change it later without searching the menu.
        editMenuItem = menu.findItem(R.id.profile_edit)

    }
}
