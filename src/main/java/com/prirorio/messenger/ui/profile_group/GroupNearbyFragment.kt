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
import com.prirorio.messenger.ui.common.view.ItemDividerDecoration
import app.group.adapters.MemberListAdapter
import app.group.adapters.SettingsAdapter
import javax.inject.Inject

class GroupNearbyFragment : BaseFragment(), OnMapReadyCallback {

    @Inject lateinit var locationHelper: LocationHelper
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: ProfileDetailBinding
    private lateinit var memberAdapter: MemberListAdapter
    private lateinit var mMap: GoogleMap

    private lateinit var viewModel: GroupProfileViewModel
    private val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A null parent with attachToRoot false leaves the root unattached, so the fragment
        // manager adds it to the container.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(l()),
                R.layout.fragment_group_nearby_profile,
                null,
                false
            )

        // Q0(true) is passed before returning the root, so options menu callbacks such as r0 reach
        // this fragment.
        Q0(true)
        return binding.root
    }

    // Forwards this lifecycle event to the map view
    override fun onStart() {
        super.onStart()
        binding.nearbyMap.f.h()
    }

    // Forwards this lifecycle event to the map view
    override fun onStop() {
        super.onStop()
        binding.nearbyMap.f.i()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Make status bar translucent
        l()?.run activity@{
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@activity, R.color.grey_alpha40)
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        // The provider is built on J0() rather than this fragment, so the fragment shares its
        // GroupProfileViewModel with that owner and its state outlives this view.
        viewModel =
            ViewModelProvider(J0(), viewModelFactory).get(
                GroupProfileViewModel::class.java
            )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup toolbar
        (l() as GroupProfileActivity).setSupportActionBar(binding.toolbar)

        (l() as GroupProfileActivity).supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        SettingsAdapter().run {
            binding.settingsList.adapter = this

            ItemDividerDecoration(
                    K0().getDrawable(R.drawable.ic_divider_elements),
                    true,
                    DimensionUtils.dpToPx(64)
            ).run(binding.settingsList::g)

            setItems(
                listOf(
                    SettingsAdapter.Item(
                        R.string.group_profile_settings_shared,
                        R.drawable.ic_group_profile_shared_media,
                        SharedMediaClickListener(this@GroupNearbyFragment)
                    ),
                    SettingsAdapter.Item(
                        R.string.group_profile_settings_notification,
                        R.drawable.ic_sounds,
                        NotificationClickListener(this@GroupNearbyFragment)
                    )
                )
            )
        }

        memberAdapter = MemberListAdapter(MemberClickListener(this))

        binding.memeberList.run {
            adapter = memberAdapter
        }

        // The map view must receive the saved state before the lifecycle calls forwarded through
        // f, or it loses its camera and instance state.
        binding.nearbyMap.b(savedInstanceState)

        binding.mapButton.setOnClickListener(MapButtonClickListener(this))

        // Member events are queued on the view model's task queue, so they run in its order rather
        // than immediately.
        viewModel.taskQueue.enqueue(MembersEventListener(viewModel))
        // Shows the empty member count until the observers below deliver real data.
        binding.countMembers.text = O(R.string.group_profile_members_empty_number)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed even
        // if the fragment instance is kept.
        viewModel.viewState.g(viewLifecycleOwner, ViewStateObserver(this))
        viewModel.error.g(viewLifecycleOwner, ErrorObserver)
        viewModel.loading.g(viewLifecycleOwner, LoadingObserver)

        viewModel.chatInfo.g(viewLifecycleOwner, GroupNearbyObserver(this))
    }

    // Forwards this lifecycle event to the map view
    override fun onDestroy() {
        // The map view is torn down before super runs, while the binding still holds it.
        binding.nearbyMap.f.c()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.nearbyMap.f.d()
    }

    // Forwards this lifecycle event to the map view
    override fun onPause() {
        binding.nearbyMap.f.e()
        super.onPause()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // The map stays hidden until it is ready, so no blank tile area shows while it loads.
        binding.nearbyMap.visibility = View.VISIBLE

        this.mMap = googleMap
        googleMap.apply {
            setPadding(0, 0, 0, DimensionUtils.dpToPx(16))
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.run {
                c(false)
                h(false)
                a(false)
                d(false)
                i(false)
                g(false)
                e(false)
                // A RemoteException from the map service is rethrown unchecked as
                // RuntimeRemoteException, so it is not silently swallowed.
                try {
                    a.b0(false)
                } catch (exception: RemoteException) {
                    throw RuntimeRemoteException(exception)
                }
            }

            val context = this@GroupNearbyFragment.l()
            // Both coarse and fine location must be granted; with either missing, or with no
            // activity attached, i(true) is never called.
            if (context != null && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                i(true)
            }

            // Returning true consumes the click, so the map skips its default marker handling and
            // only the zoom to 15 on the marker runs.
            setOnMarkerClickListener { marker ->
                mMap.b(t.i.a.c.c.a.H(marker.position, 15.0f))
                true
            }
        }

        // Location is requested only after mMap has been assigned above, so the listener can
        // always use the map.
        if (::mMap.isInitialized) {
            locationHelper.requestLocation(LocationUpdateListener(this))
        }
    }

    // Forwards this lifecycle event to the map view
    override fun onResume() {
        super.onResume()
        binding.nearbyMap.f.f()
    }

    // Stores the map view state in its own bundle
    override fun onSaveInstanceState(outState: Bundle) {
        // A nested bundle already stored under the key is reused; otherwise a new one is attached
        // before the map writes into it.
        var mapViewBundle: Bundle? = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }
        binding.nearbyMap.f.g(mapViewBundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                l()?.onBackPressed()
                true
            }
            else -> false
        }
    }
}
