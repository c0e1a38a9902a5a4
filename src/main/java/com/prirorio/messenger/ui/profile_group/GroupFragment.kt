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
import app.core.client.ui.base.ext.Dimensions
import app.core.client.ui.base.list.ItemDividerDecoration
import app.chat.ui2.SpaceItemDecoration
import app.core.client.ui.group.GroupFragment_actionsObserver
import app.core.client.ui.group.GroupFragment_addTagClick
import app.core.client.ui.group.GroupFragment_appBarOffset
import app.core.client.ui.group.GroupFragment_imageClick
import app.core.client.ui.group.GroupFragment_imagesObserver
import app.core.client.ui.group.GroupFragment_itemObserver
import app.core.client.ui.group.GroupFragment_memberClick
import app.core.client.ui.group.GroupFragment_memberListObserver
import app.core.client.ui.group.GroupFragment_membersObserver
import app.core.client.ui.group.GroupFragment_notifications
import app.core.client.ui.group.GroupFragment_pageChange
import app.core.client.ui.group.GroupFragment_sharedMedia
import app.core.client.ui.group.GroupFragment_statusObserver
import app.core.client.ui.group.GroupFragment_syncObserver
import app.core.client.ui.group.GroupFragment_tagClick
import app.core.client.ui.group.GroupFragment_tagsObserver
import app.group.profile.GroupProfileViewModel
import app.group.adapters.ActionAdapter
import app.group.adapters.ImageAdapter
import app.group.adapters.MemberListAdapter
import app.group.adapters.SettingsAdapter
import app.core.client.ui.group.adapter.TagAdapter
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
import unnamed.GroupClickListener

class GroupFragment : BaseFragment(), OnMapReadyCallback {

    companion object {

        const val DEFAULT_STATE: Int = 0

        @JvmStatic
        fun showAddTagDialog(fragment: GroupFragment) {
            val dialogView = fragment.layoutInflater.inflate(R.layout.dialog_tag_add, null)
            val context: Context = fragment.context ?: return

            val builder = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog).apply {

                val groupType = fragment.viewModel.groupItem?.groupInfo?.groupType
                // Channels get their own title; every other group type, including an unknown one,
                // uses the group title.
                setTitle(if (groupType == GroupType.CHANNEL) R.string.group_profile_tag_add_title_channel else R.string.group_profile_tag_add_title)
                setPositiveButton(R.string.add, GroupFragment_addTagClick(fragment, dialogView))
                setNegativeButton(R.string.cancel_button, null)
                setView(dialogView)
            }

            builder.show()
        }

        @JvmStatic
        fun getViewModel(fragment: GroupFragment): GroupProfileViewModel {
            return fragment.viewModel
        }
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var binding: FragmentGroupProfileBinding
    private lateinit var viewModel: GroupProfileViewModel

    var memberAdapter: MemberListAdapter? = null
    var tagAdapter: TagAdapter? = null
    var imagePagerAdapter: ImageAdapter? = null
    var actionAdapter: ActionAdapter? = null
    var editMenuItem: MenuItem? = null

    lateinit var mMap: GoogleMap
    val mapViewBundleKey = "MapViewBundleKey"

    var onActionSelected: ((ImageAdapter.ImageItem, Int) -> Unit)? = null
    lateinit var onMapClick: () -> Unit

    enum class ToolbarState {
        EXPANDED, COLLAPSED, MIDDLE
    }

    var jid = ""

    /**
     * The view model is scoped to the activity, so this fragment shares one GroupProfileViewModel
     * instance with GroupProfileActivity. If activity is null the lateinit stays unset, and
     * reading viewModel later throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requestApplyInsets(view)

        activity?.let {
            viewModel = ViewModelProvider(it, viewModelFactory)[GroupProfileViewModel::class.java]
        }
    }

    /**
     * This runs after onViewCreated, so viewModel and binding are both set by the time they are
     * read here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as GroupProfileActivity).setSupportActionBar(binding.toolbar)
        (activity as GroupProfileActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }



        val settingsAdapter = SettingsAdapter()
        binding.settingsList.run {
            adapter = settingsAdapter

            this@GroupFragment.context?.let {

                addItemDecoration(ItemDividerDecoration(ContextCompat.getDrawable(it, R.drawable.ic_divider_elements), true, Dimensions.dpToPx(64)))
            }
        }

        settingsAdapter.submitList(listOf(SettingsAdapter.Item(
            R.string.group_profile_settings_shared,
            R.drawable.ic_group_profile_shared_media, GroupFragment_sharedMedia(this)),

            SettingsAdapter.Item(R.string.group_profile_settings_notification, R.drawable.ic_sounds, GroupFragment_notifications(this))))


        val groupItem = viewModel.groupItem
        val groupType = groupItem?.groupInfo?.groupType
        // Members are listed for groups and for channels the user moderates
        val shouldShowMembers = groupType == GroupType.GROUP || (groupType == GroupType.CHANNEL && groupItem?.groupInfo?.memberRole == MemberRole.MODERATOR)


        if (shouldShowMembers) {


            memberAdapter = MemberListAdapter(GroupFragment_memberClick(this))
            binding.memeberList.adapter = memberAdapter
            memberAdapter?.registerAdapterDataObserver(GroupFragment_memberListObserver(this))


            viewModel.membersLiveData.observe(viewLifecycleOwner, GroupFragment_membersObserver(this))
            binding.memeberList.visibility = View.VISIBLE
        } else {
            binding.memeberList.visibility = View.GONE
        }

        // MapView must get onCreate with the saved state before any of its other lifecycle calls.
        binding.mapLayout.mapView.onCreate(savedInstanceState)

        // Tags can be edited by moderators of public groups and channels
        val tagsEditable = viewModel.groupItem.let { item ->
            val type = item?.groupInfo?.groupType
            (type == GroupType.CHANNEL || type == GroupType.GROUP) &&
                    item?.groupInfo?.memberRole == MemberRole.MODERATOR &&
                    item?.groupInfo?.channelPrivacy == ChannelPrivacy.PUBLIC
        }

        tagAdapter = TagAdapter(tagsEditable, GroupFragment_tagClick(this))
        binding.tagsList.adapter = tagAdapter
        binding.tagsList.addItemDecoration(SpaceItemDecoration(Dimensions.dpToPx(8), false))

        binding.tagsButton.setOnClickListener(GroupClickListener(1, this))

        actionAdapter = ActionAdapter()
        binding.actionList.visibility = viewModel.groupItem.let { item ->
            val type = item?.groupInfo?.groupType
            if ((type == GroupType.GROUP || type == GroupType.CHANNEL) && item?.groupInfo?.channelPrivacy == ChannelPrivacy.PUBLIC) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.actionList.adapter = actionAdapter
        binding.actionList.visibility = View.GONE
        binding.actionList.addItemDecoration(SpaceItemDecoration(Dimensions.dpToPx(8), true))

        binding.actionsView.setCallback(GroupClickListener(2, this))
        binding.infoLayout.infoButton.setOnClickListener(GroupClickListener(0, this))

        // Without a context imagePagerAdapter stays null and the pager gets no adapter.
        context?.let {
            imagePagerAdapter = ImageAdapter(false, it, GroupFragment_imageClick(this))
        }

        binding.imagePager.addOnPageChangeListener(GroupFragment_pageChange(this))
        binding.imagePager.adapter = imagePagerAdapter

        // This is read once from the current LiveData value, so an address that arrives later does
        // not change hasAddress here.
        binding.hasAddress = viewModel.itemLiveData.value?.groupInfo?.address != null

        // The first layout uses the MIDDLE state with init set, so the toolbar starts with the
        // 144dp bottom margin before any offset callback arrives.
        updateToolbarMargin(ToolbarState.MIDDLE, true)

        // The app bar starts collapsed. The listener added next adjusts the toolbar margin as the
        // bar moves.
        binding.appBarLayout.setExpanded(false)
        binding.appBarLayout.addOnOffsetChangedListener(AppBarStateChangeListener(GroupFragment_appBarOffset(this)))

        viewModel.imagesLiveData.observe(viewLifecycleOwner, GroupFragment_imagesObserver(this))
        viewModel.tagsLiveData.observe(viewLifecycleOwner, GroupFragment_tagsObserver(this))
        viewModel.actionsLiveData.observe(viewLifecycleOwner, GroupFragment_actionsObserver(this))
        viewModel.statusLiveData.observe(viewLifecycleOwner, GroupFragment_statusObserver(this))
        viewModel.syncLiveData.observe(viewLifecycleOwner, GroupFragment_syncObserver.INSTANCE)
        viewModel.itemLiveData.observe(viewLifecycleOwner, GroupFragment_itemObserver(this))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with a null parent and not attached; the fragment attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_group_profile, null, false)

        // Without this call onCreateOptionsMenu is never invoked, and editMenuItem stays null.
        setHasOptionsMenu(true)

        return binding.root
    }

    /**
     * The map view is destroyed here, in onDestroy, not in onDestroyView.
     */
    override fun onDestroy() {
        binding.mapLayout.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapLayout.mapView.onLowMemory()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            // Nothing is opened when the host is not a GroupProfileActivity or the jid has no
            // value yet. The item is still reported as handled.
            R.id.profile_edit ->  {
                (activity as? GroupProfileActivity)?.let { activ ->
                    activ.getGroupViewModel().jidLiveData.value?.let { grJid ->
                        val item = activ.getGroupViewModel().itemLiveData.value ?: activ.getGroupViewModel().groupItem
                        val intent = Intent(activ, EditGroupActivity::class.java)
                        intent.putExtra("JID_key", grJid)
                        intent.putExtra("ROSTER", item)
                        // Request code 1 identifies the edit screen's result in the activity.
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
        binding.mapLayout.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.mapLayout.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()

        binding.mapLayout.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()

        binding.mapLayout.mapView.onStop()
    }

    /**
     * The map is configured once it is ready. Its gestures and buttons are turned off through
     * uiSettings.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL

        mMap.uiSettings.c(false)
        mMap.uiSettings.h(false)
        mMap.uiSettings.a(false)
        mMap.uiSettings.d(false)
        mMap.uiSettings.i(false)
        mMap.uiSettings.g(false)
        mMap.uiSettings.e(false)
        try {
            mMap.uiSettings.a.b0(false)
        } catch (e: RemoteException) {
            // The checked RemoteException is rethrown as the unchecked RuntimeRemoteException, so
            // a failure here ends the callback.
            throw RuntimeRemoteException(e)
        }

        // Turning off my-location can throw SecurityException when location permission is missing.
        // It is logged and the map setup continues.
        try {
            mMap.isMyLocationEnabled = false
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

        // Returning true consumes the marker click, so the default info window and camera move are
        // replaced by the zoom animation.
        mMap.setOnMarkerClickListener {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))

            true
        }

        mMap.setOnMapClickListener {
            // onMapClick is lateinit and may be unset when the map reports a click. The check
            // avoids an UninitializedPropertyAccessException.
            if (this::onMapClick.isInitialized) {
                onMapClick()
            }
        }



        if (this::mMap.isInitialized) {

            // The latest LiveData item is preferred over the initial groupItem. If both are null,
            // no marker is placed.
            val item = viewModel.itemLiveData.value?.groupInfo ?: viewModel.groupItem?.groupInfo

            item?.let {
                val latLng = LatLng(it.latitude, item.longitude)

                // Old markers are cleared first so that a repeat onMapReady leaves exactly one
                // marker.
                mMap.clear()
                val marker = mMap.addMarker(MarkerOptions().position(latLng).apply {

                    icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_marker))
                })
                try {
                    marker.a.M(false)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                // The first camera move is instant, at zoom 15, the same zoom a marker tap
                // animates to.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
            }

        }
    }


    /**
     * The map view's state is kept in its own nested bundle under mapViewBundleKey, reusing one
     * already present in outState so a second save does not replace it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        var mapViewBundle = outState.getBundle(mapViewBundleKey)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(mapViewBundleKey, mapViewBundle)
        }

        // MapView needs its saved state forwarded by hand; its other lifecycle calls are forwarded
        // in the overrides of the same names.
        binding.mapLayout.mapView.onSaveInstanceState(mapViewBundle)
    }

    fun getBinding() = binding


    /**
     * The toolbar's bottom margin follows the app bar state. EXPANDED uses 0dp, COLLAPSED 108dp,
     * and MIDDLE 144dp only on the first layout (init true), otherwise 0. The image counter is
     * hidden only when COLLAPSED.
     */
    fun updateToolbarMargin(state: ToolbarState, init: Boolean) {
        val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        val margin = when(state) {
            ToolbarState.EXPANDED -> {
                binding.imageCount.run {
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                    }
                }
                Dimensions.dpToPx(0)
            }
            ToolbarState.COLLAPSED -> {
                binding.imageCount.run {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                }

                Dimensions.dpToPx(108)
            }
            ToolbarState.MIDDLE -> {
                binding.imageCount.run {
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

        // Layout params are reassigned only when the margin actually changes, so repeated offset
        // callbacks with the same state do not request a new layout.
        if (params.bottomMargin != margin) {
            binding.toolbar.layoutParams = (params.apply {
                bottomMargin = margin
            })
        }
    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {


        inflater.inflate(R.menu.menu_group_profile, menu)

        editMenuItem = menu.findItem(R.id.profile_edit)

    }
}
