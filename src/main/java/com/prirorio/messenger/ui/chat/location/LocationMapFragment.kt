/*
 * Hosts a MapView in a dialog and marks the location kept in LocationMapViewModel. In EDIT or
 * CREATE mode, a map tap replaces that location. The arguments from newInstance are copied into
 * the view model only on first creation, and from then on mapState and viewMode are the only
 * state. The viewMode LiveData drives the controls: showMode runs for every value, and
 * pickLocation re-posts the current mode to make it run again after the point or address changes.
 * The address lookup runs on the disk executor and its result is applied on the main executor,
 * while every fragment lifecycle callback is forwarded to the MapView.
 */
package com.prirorio.messenger.ui.chat.location

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.insub.service.tasks.LocationHelper
import app.roster.ChatItem
import app.ui.binding.FragmentCreateGroupMapBinding
import app.ui.chat.location.tasks.LocationMapViewModel
import app.ui.chat.location.tasks.LocationSendClickListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.prirorio.messenger.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import unnamed.LocationClickListener

/**
 * The location dialog: shows a location on a map (Mode.VIEW) or lets the user choose one
 * (Mode.EDIT, Mode.CREATE). The owner type tells whether the location belongs to a user's message
 * (USER) or to a group (GROUP); the host hears about the outcome through [Callbacks].
 */
class LocationMapFragment : DialogFragment(), OnMapReadyCallback {

    /**
     * Implemented by the hosting activity, which sets itself as [callbacks] when the fragment is
     * attached.
     */
    interface Callbacks {
        /** The chat (group) whose location is shown or edited; null when there is none. */
        fun getChatInfo(): ChatItem?

        /** A location was chosen; null for both when the choice was cleared. */
        fun onLocationPicked(location: LatLng?, address: String?)

        /** The dialog closed after the chat's location may have changed. */
        fun onDismissed()
    }

    enum class OwnerType { USER, GROUP }

    enum class Mode { VIEW, EDIT, CREATE }

    /**
     * The shown or chosen location: its address text, its point, and the jid and name of its
     * owner.
     */
    class LocationInfo(
        @JvmField var address: String? = null,
        @JvmField var latLng: LatLng? = null,
        @JvmField var jid: String? = null,
        @JvmField var name: String? = null
    )

    @JvmField var callbacks: Callbacks? = null

    /** The nearby item a discover sheet over this map reports selected; null when none is. */
    @JvmField var selectedItem: app.discover.map.RosterItem? = null

    @Inject lateinit var locationHelper: LocationHelper
    @Inject lateinit var addressResolver: AddressResolver
    @Inject lateinit var appExecutors: AppExecutors
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: LocationMapViewModel
    /**
     * Assigned only in onMapReady. showMarker is reached only from onMapReady and the map's click
     * listener, so the field is set by then.
     */
    lateinit var mMap: GoogleMap
    private lateinit var binding: FragmentCreateGroupMapBinding

    override fun onAttach(context: Context) {
        // Injection runs first, so viewModelFactory and the other @Inject fields are set before
        // onCreate reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the state survives a configuration change but not removal of
        // the dialog.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LocationMapViewModel::class.java)
        // The arguments are read once; a recreated dialog keeps the state its view model holds.
        if (savedInstanceState == null) {
            arguments?.let { args ->
                viewModel.mapCallback = args.getString(ARG_OWNER)?.let { OwnerType.valueOf(it) }
                // Mode falls back to VIEW when the argument is absent.
                viewModel.viewMode.value = args.getString(ARG_MODE)?.let { Mode.valueOf(it) } ?: Mode.VIEW
                viewModel.mapState = LocationInfo(
                    args.getString(ARG_ADDRESS),
                    args.getParcelable(ARG_LAT_LNG),
                    args.getString(ARG_JID),
                    args.getString(ARG_NAME)
                )
                // The editable flag is stored as locating, which showMode uses to offer the edit
                // button while viewing.
                viewModel.locating = args.getBoolean(ARG_EDITABLE)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_create_group_map, container, false)
        // The MapView's own state sits in a nested bundle under MAP_VIEW_BUNDLE_KEY, written by
        // onSaveInstanceState.
        binding.mMapView.onCreate(savedInstanceState?.getBundle(MAP_VIEW_BUNDLE_KEY))
        // onMapReady arrives later and asynchronously, and mMap is unset until then.
        binding.mMapView.getMapAsync(this)

        // All four controls share LocationClickListener, told apart by the index passed along with
        // this fragment.
        binding.mFourthButton.setOnClickListener(LocationClickListener(0, this))
        binding.mFirstButton.setOnClickListener(LocationClickListener(1, this))
        binding.mThirdButton.setOnClickListener(LocationClickListener(2, this))
        binding.mChip.setOnClickListener(LocationClickListener(3, this))

        // LiveData delivers the current mode once the view lifecycle becomes active, so the
        // controls are also set on first show.
        viewModel.viewMode.observe(viewLifecycleOwner, { mode -> showMode(mode) })
        return binding.root
    }

    /**
     * Edit controls show only where they apply: the edit icon while viewing an editable location,
     * the chip (with the address) once a location is chosen in EDIT or CREATE mode.
     */
    private fun showMode(mode: Mode?) {
        // For example, VIEW with locating true shows mFirstButton, while CREATE with no point yet
        // hides the chip and mFourthButton until a tap.
        val choosing = mode == Mode.EDIT || mode == Mode.CREATE
        binding.mFirstButton.visibility = if (!choosing && viewModel.locating) View.VISIBLE else View.GONE
        binding.mChip.visibility = if (choosing && viewModel.mapState.latLng != null) View.VISIBLE else View.GONE
        binding.mChip.text = viewModel.mapState.address
        // mFourthButton shows in every mode once a point exists.
        binding.mFourthButton.visibility = if (viewModel.mapState.latLng != null) View.VISIBLE else View.GONE
        // The send button takes the chosen point while choosing; otherwise it acts on the shown one.
        binding.mMaterialButton.setOnClickListener(LocationSendClickListener(this, choosing))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // Restores the marker for a location that came from the arguments or from before a
        // recreation.
        viewModel.mapState.latLng?.let { showMarker(it) }
        // Only a choosing dialog takes a tapped point as the new location.
        googleMap.setOnMapClickListener { point ->
            val mode = viewModel.viewMode.value
            // The mode is read at tap time, so a switch made after the map is ready takes effect.
            if (mode == Mode.EDIT || mode == Mode.CREATE) {
                pickLocation(point)
            }
        }
    }

    private fun showMarker(latLng: LatLng) {
        // clear removes every marker, so at most one is shown. The camera jumps without animation
        // to zoom 15.
        mMap.clear()
        mMap.addMarker(MarkerOptions().position(latLng))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
    }

    /**
     * Stores the tapped point and looks its address up off the main thread; the chip shows the
     * address once it is known.
     */
    private fun pickLocation(point: LatLng) {
        val state = viewModel.mapState
        state.latLng = point
        // The old address is cleared at once, so the chip doesn't show the previous point's
        // address while the lookup runs.
        state.address = null
        showMarker(point)
        // Setting the LiveData to its own value still notifies observers, so showMode runs again
        // for the new point.
        viewModel.viewMode.value = viewModel.viewMode.value
        appExecutors.executeOnDisk {
            // The lookup runs on the disk executor, off the main thread.
            val address = addressResolver.formatAddress(point, addressResolver.fullPattern)
            appExecutors.executeOnMain {
                // A later tap replaces the point; an address for an older point is dropped.
                if (state.latLng == point) {
                    state.address = address
                    // Re-posting again lets the chip show the address that just arrived.
                    viewModel.viewMode.value = viewModel.viewMode.value
                }
            }
        }
    }

    /** A discover sheet shown over this map reports its item (de)selected; this map draws no roster markers of its own. */
    fun setItemSelected(item: app.discover.map.RosterItem, isSelected: Boolean) {
        // The flag is written on the item itself. selectedItem tracks only the most recently
        // selected item.
        item.isSelected = isSelected
        // For example, selecting A and then B leaves B. Deselecting A keeps B, and deselecting B
        // sets null.
        if (isSelected) selectedItem = item else if (selectedItem === item) selectedItem = null
    }

    /**
     * Called by the send button of a USER-owned map that is not choosing, with the selected item's
     * avatar. Sending a location into a chat is the chat screen's job (ChatViewActivity, missing),
     * so for now it only closes the picker.
     */
    fun shareLocation(avatar: ByteArray?) {
        dismissPicker(false, false)
    }

    /** Closes the picker; allowStateLoss closes it even after the host saved its state. */
    fun dismissPicker(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // Plain dismiss throws an IllegalStateException once the host has saved its state.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun onStart() {
        super.onStart()
        // The MapView needs each lifecycle call. Start and resume are forwarded after super, and
        // pause and stop before super, so the map pauses first and resumes last.
        binding.mMapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mMapView.onResume()
    }

    override fun onPause() {
        binding.mMapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mMapView.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The MapView is destroyed with the view it belongs to, not with the fragment.
        binding.mMapView.onDestroy()
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mMapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already under the key or adds a new one, then lets the MapView write
        // into it for onCreateView to read back.
        val mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY) ?: Bundle().also {
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, it)
        }
        binding.mMapView.onSaveInstanceState(mapViewBundle)
    }

    companion object FACTORY {
        private const val ARG_OWNER = "OWNER_TYPE"
        private const val ARG_MODE = "MODE"
        private const val ARG_ADDRESS = "ADDRESS"
        private const val ARG_LAT_LNG = "LAT_LNG"
        private const val ARG_JID = "JID"
        private const val ARG_NAME = "NAME"
        private const val ARG_EDITABLE = "EDITABLE"
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"

        /**
         * editable: whether the viewer may switch a shown location to EDIT mode.
         */
        @JvmStatic
        fun newInstance(ownerType: OwnerType, mode: Mode, location: LocationInfo?, editable: Boolean): LocationMapFragment =
            LocationMapFragment().apply {
                // Enums are stored by name for valueOf in onCreate. A null location leaves all
                // four location fields null.
                arguments = Bundle().apply {
                    putString(ARG_OWNER, ownerType.name)
                    putString(ARG_MODE, mode.name)
                    putString(ARG_ADDRESS, location?.address)
                    putParcelable(ARG_LAT_LNG, location?.latLng)
                    putString(ARG_JID, location?.jid)
                    putString(ARG_NAME, location?.name)
                    putBoolean(ARG_EDITABLE, editable)
                }
            }

        @JvmStatic
        fun getViewModel(fragment: LocationMapFragment): LocationMapViewModel = fragment.viewModel

        @JvmStatic
        fun getBinding(fragment: LocationMapFragment): FragmentCreateGroupMapBinding = fragment.binding
    }
}
