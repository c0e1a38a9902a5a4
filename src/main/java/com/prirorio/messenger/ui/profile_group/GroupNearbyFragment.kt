/*
 * Shows a group's profile screen with an embedded map, a settings list and a member list.
 * onCreateView inflates the data-bound layout, onViewCreated tints the status bar and fetches the
 * view model scoped to the host activity, and onActivityCreated wires the toolbar, both adapters
 * and the LiveData observers, and creates the MapView. Every lifecycle callback that follows is
 * forwarded to the MapView, which needs onCreate first. When a GoogleMap arrives in onMapReady, it
 * is set up as a fixed preview, and the last known location is requested.
 */
package com.prirorio.messenger.ui.profile_group

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.prirorio.messenger.R
import app.insub.service.tasks.LocationHelper
import app.ui.binding.ProfileDetailBinding
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import app.chat.system.DimensionUtils
import app.chat.ui2.ItemDividerDecoration
import app.group.profile.ErrorObserver
import app.group.profile.GroupNearbyObserver
import app.group.profile.GroupProfileViewModel
import app.group.profile.LoadingObserver
import app.group.profile.LocationUpdateListener
import app.group.profile.MapButtonClickListener
import app.group.profile.MemberClickListener
import app.group.profile.MembersEventListener
import app.group.profile.NotificationClickListener
import app.group.profile.SharedMediaClickListener
import app.group.profile.ViewStateObserver
import com.google.android.gms.maps.CameraUpdateFactory
import app.group.adapters.MemberListAdapter
import app.group.adapters.SettingsAdapter
import javax.inject.Inject

class GroupNearbyFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Must be injected before onViewCreated, which builds the view model with the factory.
     */
    @Inject lateinit var locationHelper: LocationHelper
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onCreateView; every later callback reads it, so none of them may run before
     * that.
     */
    lateinit var binding: ProfileDetailBinding
    lateinit var memberAdapter: MemberListAdapter
    /**
     * Set only in onMapReady; the marker click listener reads it.
     */
    lateinit var mMap: GoogleMap

    /**
     * Scoped to the host activity, so it is the same instance GroupProfileActivity gets for the
     * same class.
     */
    private lateinit var viewModel: GroupProfileViewModel
    /**
     * Key under which the MapView's own state is nested inside the fragment's saved state.
     */
    private val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root itself.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                R.layout.fragment_group_nearby_profile,
                null,
                false
            )

        // Needed so onOptionsItemSelected receives the toolbar's home item.
        setHasOptionsMenu(true)
        return binding.root
    }

    // Forwards this lifecycle event to the map view
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    // Forwards this lifecycle event to the map view
    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Make status bar translucent
        activity?.run activity@{
            window.run {
                // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                // required for statusBarColor to take effect; the layout flags let content draw
                // under the status bar.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@activity, R.color.grey_alpha40)
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        // requireActivity() as owner shares this instance with the activity and any other fragment
        // it hosts.
        viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(
                GroupProfileViewModel::class.java
            )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup toolbar
        (activity as GroupProfileActivity).setSupportActionBar(binding.toolbar)

        (activity as GroupProfileActivity).supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // Settings rows go into photoList, with a divider decoration given a 64 dp value.
        SettingsAdapter().run {
            binding.photoList.adapter = this

            ItemDividerDecoration(
                    requireContext().getDrawable(R.drawable.ic_divider_elements),
                    true,
                    DimensionUtils.dpToPx(64)
            ).run(binding.photoList::addItemDecoration)

            // Two fixed rows, shared media then notifications, each with a listener holding this
            // fragment.
            setItems(
                listOf(
                    SettingsAdapter.GroupSettingsInfo(
                        R.string.group_profile_settings_shared,
                        R.drawable.ic_group_profile_shared_media,
                        SharedMediaClickListener(this@GroupNearbyFragment)
                    ),
                    SettingsAdapter.GroupSettingsInfo(
                        R.string.group_profile_settings_notification,
                        R.drawable.ic_sounds,
                        NotificationClickListener(this@GroupNearbyFragment)
                    )
                )
            )
        }

        memberAdapter = MemberListAdapter(MemberClickListener(this))

        binding.postList.run {
            adapter = memberAdapter
        }

        // First MapView lifecycle call; it runs before onStart, which forwards the next one.
        binding.mapView.onCreate(savedInstanceState)

        binding.coverImage.setOnClickListener(MapButtonClickListener(this))

        // Member loading runs on the disk executor, while the name text starts with the
        // empty-members string.
        viewModel.executors.executeOnDisk(MembersEventListener(viewModel))
        binding.nameText.text = getString(R.string.group_profile_members_empty_number)

        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed;
        // the error and loading observers are shared single instances.
        viewModel.messagesPage.observe(viewLifecycleOwner, ViewStateObserver(this))
        viewModel.jidLive.observe(viewLifecycleOwner, ErrorObserver.INSTANCE)
        viewModel.syncLive.observe(viewLifecycleOwner, LoadingObserver.INSTANCE)

        viewModel.contactLive.observe(viewLifecycleOwner, GroupNearbyObserver(this))
    }

    // Forwards this lifecycle event to the map view
    override fun onDestroy() {
        // The map view is torn down before the fragment's own onDestroy runs.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Lets the map view release memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    // Forwards this lifecycle event to the map view
    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    /**
     * Makes the map visible and turns it into a fixed preview: all controls and gestures off, 16
     * dp bottom padding, normal map type.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        binding.mapView.visibility = View.VISIBLE

        this.mMap = googleMap
        googleMap.apply {
            setPadding(0, 0, 0, DimensionUtils.dpToPx(16))
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.run {
                isCompassEnabled = false
                isZoomControlsEnabled = false
                isMyLocationButtonEnabled = false
                isIndoorLevelPickerEnabled = false
                isScrollGesturesEnabled = false
                isZoomGesturesEnabled = false
                isTiltGesturesEnabled = false
                // The Maps API surfaces a RemoteException here; it is rethrown as the unchecked
                // RuntimeRemoteException.
                try {
                    isRotateGesturesEnabled = false
                } catch (exception: RemoteException) {
                    throw RuntimeRemoteException(exception)
                }
            }

            val context = this@GroupNearbyFragment.activity
            // Both location permissions must be granted, since enabling the my-location layer
            // without them throws SecurityException; a detached fragment skips it.
            if (context != null && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                isMyLocationEnabled = true
            }

            // Tapping a marker zooms to it at level 15; returning true consumes the tap, so the
            // default marker handling does not run.
            setOnMarkerClickListener { marker ->
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.position, 15.0f))
                true
            }
        }

        if (::mMap.isInitialized) {
            // The last location goes to a LocationUpdateListener holding this fragment.
            locationHelper.getLastLocation(LocationUpdateListener(this))
        }
    }

    // Forwards this lifecycle event to the map view
    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    // Stores the map view state in its own bundle
    override fun onSaveInstanceState(outState: Bundle) {
        // Reuses a nested bundle if one is already present, else creates and stores one; the
        // MapView writes into it.
        var mapViewBundle: Bundle? = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }
        binding.mapView.onSaveInstanceState(mapViewBundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item acts as Back; any other item returns false so other handlers may take it.
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            else -> false
        }
    }

    companion object {
        /**
         * Exposes the private view model as a static method for Java callers; called before
         * onViewCreated it throws, because the lateinit is unset.
         */
        @JvmStatic
        fun getViewModel(fragment: GroupNearbyFragment): GroupProfileViewModel = fragment.viewModel
    }
}
