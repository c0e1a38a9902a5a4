/*
 * Shows the discover screen: a grid of chats with tag filters, a nearby card with a fixed map
 * preview when location is on or a prompt card when it is off, and a toolbar that reflects the
 * search and connection state. The view model comes from the host activity's provider in
 * onCreateView. The lists reach the screen through LiveData observers registered in
 * onActivityCreated, which rely on onCreateView having set the view model first. Location state
 * comes from isLocationEnabled, permission results, activity results and location events, and all
 * of them go through updateLocationState. That method builds the map view, and once the map is
 * ready, onMapReady and updateMapCamera frame it. The fragment's lifecycle callbacks are passed on
 * to the map view by hand, and the coroutine scope is cancelled on destroy.
 */
package com.prirorio.messenger.ui.discover

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.chats.LocationAllowActivity
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity
import com.prirorio.messenger.ui.discover.map.DiscoverMapActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import app.chat.util.ChatUtilsKt
import app.chat.system.AppExecutors
import app.chat.system.ChatNavigator
import app.roster.ChatItem
import app.insub.service.tasks.LocationHelper
import app.messenger.client.core.location.event.LocationEnabledEvent
import app.ui.binding.FragmentDiscoverListBinding
import app.roster.viewmodel.ChatListAdapter.LocationTag
import app.chat.system.CreateChatButtonScroller
import app.chat.system.DimensionUtils
import app.chat.ui2.EvenGridSpacingDecoration
import app.messenger.client.ui.common.view.TagItemDecoration
import app.list.adapter.AttachmentHost
import app.discover.AvatarListObserver
import app.discover.ChatListObserver
import app.discover.DiscoverFilter
import app.discover.DiscoverRosterAdapter
import app.discover.DiscoverViewModel
import app.discover.DiscoverItem
import app.discover.LocationUpdateListener
import app.discover.HashtagView
import app.discover.ItemSelectListener
import app.discover.NewChatClickListener
import app.discover.SearchClickListener
import app.discover.SearchTextObserver
import app.discover.SelectedItemObserver
import app.discover.TagListObserver
import app.discover.TagSelectListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_discover_list.*
import unnamed.DiscoverListObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Acts as a CoroutineScope by handing off to a Main-dispatcher scope, and as the
 * OnMapReadyCallback that receives the nearby card's map.
 */
class DiscoverListFragment : BaseFragment(), CoroutineScope, OnMapReadyCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Main-thread scope behind coroutineContext; cancel() in onDestroy cancels it, so coroutines
     * started from this fragment end with it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    lateinit var binding: FragmentDiscoverListBinding

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Assigned in onCreateView and again by initViewModel. Both read the same activity-scoped
     * DiscoverViewModel, and onViewCreated and onActivityCreated expect it to be set already.
     */
    lateinit var viewModel: DiscoverViewModel
    /**
     * Created once per fragment instance and passed to the DiscoverRosterAdapter built in
     * onViewCreated.
     */
    private val mapMarkerHolder: AttachmentHost = AttachmentHost(this)

    /**
     * Created only when null, so a recreated view reuses the same adapter.
     */
    @JvmField var chatsAdapter: DiscoverRosterAdapter? = null

    @JvmField var tagsAdapter: HashtagView? = null

    /**
     * Null means the location state is not known yet. onCreateView resets it, so the next
     * updateLocationState call always rebuilds the card: for example, false compared with null is
     * unequal and passes the unchanged check.
     */
    @JvmField var hasLocation: Boolean? = null

    /**
     * Stays null until onMapReady stores the map; updateMapCamera does nothing before then.
     */
    private var googleMap: GoogleMap? = null

    @JvmField var searchMenuItem: MenuItem? = null

    /**
     * Looked up from the nearby item on every access, so it is null whenever that layout has no
     * view with this id; each lifecycle call on it uses a safe call.
     */
    private val mapView: MapView?
        get() = binding.nearbyItem.root.findViewById(R.id.locationMap)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Setup of the view model, toolbar and bottom navigation is skipped when the fragment
        // starts hidden; onHiddenChanged repeats most of it when the fragment is shown.
        if (!isHidden) {
            initViewModel()
            (activity as? MainScreenActivity)?.setSupportActionBar(toolbarRoster)
            (activity as? MainScreenActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
            (activity as? MainScreenActivity)?.let {
                val bottomNV = it.findViewById<BottomNavigationView>(R.id.bottomNV)
                bottomNV?.visibility = View.VISIBLE
            }
        }

        // Asks the helper for the last known location; the listener wraps this fragment to receive
        // the answer.
        locationHelper.getLastLocation(LocationUpdateListener(this))

        // Each call replaces the filter with a fresh DiscoverFilter, dropping any earlier query.
        // SearchTextObserver, registered below, receives this value once the view lifecycle is
        // active.
        viewModel.searchParams.value = DiscoverFilter()

        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again for the next view.
        viewModel.pendingAction.observe(viewLifecycleOwner, AvatarListObserver(this))
        // The first argument picks the list this observer handles: 0 for nearbyList, 1 for otherList.
        viewModel.nearbyList.observe(viewLifecycleOwner, DiscoverListObserver(0, this))
        viewModel.otherList.observe(viewLifecycleOwner, DiscoverListObserver(1, this))

        viewModel.pagedResults.observe(viewLifecycleOwner, ChatListObserver(this))
        viewModel.countryRequests.observe(viewLifecycleOwner, TagListObserver(this))
        binding.searchField.setOnClickListener(SearchClickListener(this))
        viewModel.searchParams.observe(viewLifecycleOwner, SearchTextObserver(this))
        viewModel.rosterLive.observe(viewLifecycleOwner, SelectedItemObserver(this))
    }

    /**
     * Passes only the vertical scroll delta to the scroller tied to the create-chat button;
     * onViewCreated attaches it to the chats list.
     */
    private class TagsScrollListener(private val scroller: CreateChatButtonScroller) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scroller.onScrolled(dy)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        progress.indeterminateDrawable = t.h.c.a.a.c.a()

        // Built only once per fragment instance, so tag state is kept across view recreation.
        if (tagsAdapter == null) {
            tagsAdapter = HashtagView(false, TagSelectListener(this))
        }
        tagsRV.adapter = tagsAdapter

        if (chatsAdapter == null) chatsAdapter =
            DiscoverRosterAdapter(mapMarkerHolder, requireContext(), ItemSelectListener(this))

        val displayMetrics = resources.displayMetrics
        var tileSizePx = 0
        val itemContext = context
        // The tile width comes from the discover_item_size dimension; without a context it falls
        // back to 8dp converted to pixels.
        if (itemContext != null && itemContext.resources != null) {
            tileSizePx = itemContext.resources.getDimension(R.dimen.discover_item_size).toInt()
        } else {
            tileSizePx += DimensionUtils.dpToPx(8)
        }
        // The integer division runs before 0.5 is added, so the result is truncated. For example,
        // a 1080 px wide screen with 300 px tiles gives 1080 / 300 = 3, then 3.5, then 3 columns.
        val spanCount = (displayMetrics.widthPixels / tileSizePx + 0.5).toInt()

        binding.chatsList.layoutManager = GridLayoutManager(context, spanCount)
        binding.chatsList.addItemDecoration(
            EvenGridSpacingDecoration(
                DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(24), tileSizePx
            )
        )
        binding.chatsList.adapter = chatsAdapter

        binding.createChatButton.setOnClickListener(NewChatClickListener(this))

        binding.tagsList.addItemDecoration(TagItemDecoration(DimensionUtils.dpToPx(8), false))

        // Fills the nearby item from the current rosterLive value at once; later changes arrive
        // through SelectedItemObserver.
        if (activity != null) {
            bindChatItem(viewModel.rosterLive.value)
        }

        // A new scroller is made for each view, because it holds the create-chat button of this
        // binding.
        val scroller = CreateChatButtonScroller(binding.createChatButton)
        binding.chatsList.addOnScrollListener(TagsScrollListener(scroller))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chats_action_bar_menu, menu)

        searchMenuItem = menu.findItem(R.id.chats_search)

        // An empty or missing query shows the idle search icon, and any query text shows the close
        // icon. This matches onOptionsItemSelected, where the same item clears an active query.
        context?.let {
            searchMenuItem?.icon = it.getDrawable(
                if (TextUtils.isEmpty(viewModel.searchParams.value?.query)) {
                    R.drawable.ic_roster_search_idle
                } else {
                    R.drawable.ic_discovery_search_close
                }
            )
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Without this, the options menu callbacks would not run for this fragment.
        setHasOptionsMenu(true)

        hasLocation = null

        // Inflated without attaching to the container; the fragment returns its root for the
        // framework to attach.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_discover_list, container, false
        )
        // Taken from the activity's provider, so the same instance outlives this view and is
        // shared through that activity's provider. Setting fetchTrigger to true asks it to load.
        activity?.let {
            viewModel = ViewModelProvider(
                it, viewModelFactory
            ).get(DiscoverViewModel::class.java)

            viewModel.fetchTrigger.value = true
        }
        return binding.root
    }

    /**
     * Does nothing when the fragment has no context or the item is null; otherwise it fills the
     * nearby item's read mark, member count, time, subtitle and click target from the item.
     */
    fun bindChatItem(item: ChatItem?) {
        val context = this.context
        if (context != null && item != null) {
            binding.nearbyItem.run {

                var showMsgIndicator = false
                // The read mark appears only for an outgoing message that has been sent. A read
                // message shows the blue mark, an unread one the done icon, and every other case
                // hides it.
                if (item.lastMessage?.message?.isOutputMessage == true && item.lastMessage?.message != null) {
                    if (item.lastMessage?.message?.isSend == true) {
                        if (item.lastMessage.message.isRead) {
                            readIV.setImageResource(R.drawable.ic_mes_read_blue)
                        } else {
                            readIV.setImageResource(R.drawable.ic_done_24px)
                        }
                        showMsgIndicator = true
                    }
                }

                readIV.visibility = if (showMsgIndicator) View.VISIBLE else View.GONE

                // Falls back to the roster's priority when membersCount is null, and with both
                // null the text becomes null. A count of 3 picks the plural form for 3 and formats
                // 3 into it.
                membersCount.text = (item.membersCount ?: item.roster?.priority)?.let {
                    resources.getQuantityString(
                        R.plurals.members, it.toInt(), it.toInt()
                    )
                }

                // The time is shown only when the last message has a date; otherwise the view is
                // hidden.
                if (item.lastMessage?.message?.date != null) {
                    messageTime.text = DimensionUtils.INSTANCE.formatContactDate(item.lastMessage.message.date!!, context)
                    messageTime.visibility = View.VISIBLE
                } else {
                    messageTime.visibility = View.GONE
                }

                // The last message shown as its display text; a chat without a message clears the subtitle.
                val subtitle = item.lastMessage?.message?.let { ChatUtilsKt.toDisplayBody(it, chatItemRL.context) }
                chatListItemSubmesTV.text = subtitle

                // A new listener is set on every bind, so a click always opens the most recently
                // bound item.
                chatItemRL.setOnClickListener(ChatItemClickListener(context, this@DiscoverListFragment, item))
            }
        }
    }

    /**
     * Opens the item's chat through ChatNavigator with the roster, photo, info, first contact and
     * position taken from the item, using the fragment's activity as it is at click time.
     */
    private class ChatItemClickListener(
        context: Context?, private val fragment: DiscoverListFragment, private val item: ChatItem
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            val activity = fragment.activity // Get the source activity first.
            val chat = item.roster

            ChatNavigator.openChatView(ChatNavigator.INSTANCE, activity, chat, item.photo, item.info, null, item.getFirstContact(), item.position, false, 144)
        }
    }

    /**
     * Returns early until onMapReady has stored the map. Both updateLocationState and onMapReady
     * call this method, so whichever of them runs last frames the map.
     */
    fun updateMapCamera() {
        if (googleMap == null) return
        val mapView = this.mapView
        // The camera target comes from a LocationTag kept in the map view's tag; without one
        // the camera is left as it is.
        val tuple = mapView?.tag as? LocationTag
        if (tuple != null) {
            // Centers on the stored position at zoom level 15.
            tuple.latLng.let { googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15.0f)) }

            // Either coarse or fine permission is enough to show the my-location layer.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                googleMap?.isMyLocationEnabled = true
            }

            // Turns off every gesture, the compass, the toolbar and the buttons, and an empty
            // click listener absorbs taps, so the map acts as a fixed preview inside the card.
            googleMap?.uiSettings?.isCompassEnabled = false
            googleMap?.uiSettings?.isIndoorLevelPickerEnabled = false
            googleMap?.uiSettings?.isMapToolbarEnabled = false
            googleMap?.uiSettings?.isMyLocationButtonEnabled = false
            googleMap?.uiSettings?.isRotateGesturesEnabled = false
            googleMap?.uiSettings?.isScrollGesturesEnabled = false
            googleMap?.uiSettings?.isTiltGesturesEnabled = false
            googleMap?.uiSettings?.isZoomGesturesEnabled = false
            googleMap?.setOnMapClickListener { }
            // 1 is the Maps library's normal map type.
            googleMap?.mapType = 1
        }
    }

    @SuppressLint("NewApi")
    fun updateLocationState(hasLocation: Boolean) {

        // A repeat call with the same value ends here; for example, onResume calling with true
        // after a location event already set true does no work.
        if (hasLocation == this.hasLocation) {
            return // State not changed
        }

        this.hasLocation = hasLocation
        // Location updates are requested only when the host activity is a BaseActivity.
        if (hasLocation) {
            (activity as? BaseActivity)?.locationService?.requestLocationUpdates()
        }
        this.binding.nearbyItem.run {
            // Inside run, this is the nearbyItem binding, so this sets the binding's variable, not
            // the fragment's field.
            setMuted(true)
        }

        // Without a context the card is left as it is, but the camera update and the map button
        // below still run.
        context?.let { context ->
            if (this.hasLocation == true) {
                this.binding.setNearbyEnabled(true)
                this.binding.nearbyItem.run {
                    // The map view is created and resumed by hand and asked for its map
                    // asynchronously; onMapReady then stores the map and calls updateMapCamera.
                    mapView?.run {
                        onCreate(null)
                        onResume()
                        getMapAsync(this@DiscoverListFragment)
                    }
                    chatListItemSubmesTV.maxLines = 2
                    chatListItemNameTV.text = context.getString(R.string.chat_list_nearby)

                    setMuted(false)
                }
            } else {
                // With location off, the nearby card gives way to a notification card whose button
                // is handled by DiscoverItem.
                this.binding.setNearbyEnabled(false)
                this.binding.notifItem.run {
                    titleTV.text = context.getString(R.string.roster_notification_title_nearby)
                    notificationTV.text = context.getString(R.string.roster_notification_text_nearby)
                    actionBtn.text = context.getString(R.string.roster_notification_action_nearby)
                    actionBtn.setOnClickListener(DiscoverItem(this@DiscoverListFragment))
                }
            }
        }
        // Also runs before the map is ready, in which case it returns at once.
        updateMapCamera()
        // The map button works only with location on, and without location its icon is removed.
        binding.mapNearby.isEnabled = hasLocation
        if (hasLocation) {
            binding.mapNearby.setImageResource(R.drawable.ic_radar)
        } else {
            binding.mapNearby.setImageDrawable(null)
        }
    }

    /**
     * Makes the status bar transparent and lets the window draw behind it, then reads the same
     * activity-scoped view model instance that onCreateView obtained.
     */
    fun initViewModel() {
        activity?.let { activity ->
            clearLightStatusBar(activity)
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            viewModel = ViewModelProvider(
                activity, viewModelFactory
            ).get(DiscoverViewModel::class.java)
        }
    }

    /**
     * Showing the fragment again repeats the activity-level setup and asks the view model to fetch
     * again, since onActivityCreated skips that setup when the fragment starts hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            initViewModel()
            (activity as? MainScreenActivity)?.setSupportActionBar(toolbarRoster)
            (activity as? MainScreenActivity)?.supportActionBar?.setDisplayShowTitleEnabled(false)
            setHasOptionsMenu(true)

            viewModel.fetchTrigger.value = true
        }
    }

    /**
     * Results are matched by request code. 100 comes from the map screen and 101 from the search
     * screen, and each passes its returned string to updateQuery; 1001 comes from
     * openLocationAllow. For 1000 and 1001, an OK result rechecks permission and GPS, then either
     * turns location on or opens the location screen again; other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            100 -> { if (resultCode == Activity.RESULT_OK) { viewModel.updateQuery(data?.getStringExtra("MAP_FILTER")) }}
            101 -> { if (resultCode == Activity.RESULT_OK) { viewModel.updateQuery(data?.getStringExtra("SEARCH_RESULT")) }}
            1000 -> { if (resultCode == Activity.RESULT_OK) { val enabled = isLocationEnabled(); if (enabled) updateLocationState(enabled) else openLocationAllow() }}
            1001 -> {if (resultCode == Activity.RESULT_OK) { val enabled = isLocationEnabled(); if (enabled) updateLocationState(enabled) else openLocationAllow() }}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.chats_search -> {
                // With an active query, the search item acts as a clear button; otherwise it opens
                // the search screen, whose result arrives under code 101.
                if (viewModel.hasQuery()) {
                    viewModel.updateQuery(null)
                } else {
                    val intent = Intent(context, ChatsSearchableActivity::class.java)
                    intent.putExtra("DISCOVER_DATA", true)
                    intent.putExtra("DISCOVER_SEARCH", null as String?)
                    startActivityForResult(intent, 101)
                    activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                }
                return true
            }
            android.R.id.home -> {
                // The map screen gets the current query, and its result comes back under code 100.
                val query = viewModel.searchParams.value?.query
                val mapIntent = Intent(context, DiscoverMapActivity::class.java)
                mapIntent.putExtra("QUERY_SEARCH", query)
                startActivityForResult(mapIntent, 100)
                requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.stay)
                return true
            }
            else -> return false
        }
    }

    fun updateConnectionStatus() {
        // Returns before onCreateView has assigned the binding, because the views below would not
        // exist yet.
        if (!this::binding.isInitialized) return

        var showNetworkActivityProgress = true

        // The checks run in order: the network first, then the connection, then the connecting
        // flag. The first failing check picks the status text, and only when all pass is the
        // status block hidden.
        if (activity != null && !ChatUtilsKt.isNetworkConnected(activity)) {
            binding.connectStatus?.text = getString(R.string.wainting_for_network)
        } else if (!viewModel.inSubConnection.isConnected()) {
            binding.connectStatus?.text = getString(R.string.connecting)
        } else if (viewModel.inSubConnection.connecting.get()) {
            binding.connectStatus?.text = getString(R.string.updating)
        } else {
            showNetworkActivityProgress = false
        }

        binding.connectStatusBlock?.visibility = if (showNetworkActivityProgress) View.VISIBLE else View.GONE
        // The title shows only when there is no status and no query, and the search field only
        // when there is no status but a query is set.
        binding.toolbarTitle?.visibility = if (showNetworkActivityProgress || viewModel.hasQuery()) View.GONE else View.VISIBLE
        binding.searchField?.visibility = if (showNetworkActivityProgress || !viewModel.hasQuery()) View.GONE else View.VISIBLE
    }

    /**
     * Initializes the Maps library with the root view's context before keeping the map. The camera
     * is set up only when location is known to be on, because otherwise the prompt card is shown
     * instead.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        MapsInitializer.initialize(binding.root.context)
        this.googleMap = googleMap
        googleMap?.mapType = -1
        if (hasLocation == true) updateMapCamera()
    }

    /**
     * Ordinals 0 and 1 both show the connecting text, 2 shows updating and 3 waiting for network,
     * and any other ordinal leaves the block as it was. A shown status always hides the title and
     * the search field; with no status, the query decides between them, as in
     * updateConnectionStatus.
     */
    override fun showConnectionStatus(
        show: Boolean,
        status: BaseFragment.ConnectionStatus?
    ) {
        if (show) {
            if (status == null) {
                binding.connectStatusBlock.visibility = View.GONE
            } else {
                when (status.ordinal) {
                    0 -> {
                        binding.connectStatusBlock.visibility = View.VISIBLE
                        binding.connectStatus.text = getString(R.string.connecting)
                    }
                    1 -> {
                        binding.connectStatusBlock.visibility = View.VISIBLE
                        binding.connectStatus.text = getString(R.string.connecting)
                    }
                    2 -> {
                        binding.connectStatusBlock.visibility = View.VISIBLE
                        binding.connectStatus.text = getString(R.string.updating)
                    }
                    3 -> {
                        binding.connectStatusBlock.visibility = View.VISIBLE
                        binding.connectStatus.text = getString(R.string.wainting_for_network)
                    }
                }
            }
            binding.toolbarTitle.visibility = View.GONE
            binding.searchField.visibility = View.GONE
        } else {
            binding.connectStatusBlock.visibility = View.GONE
            if (viewModel.hasQuery()) {
                binding.searchField.visibility = View.VISIBLE
                binding.toolbarTitle.visibility = View.GONE
            } else {
                binding.toolbarTitle.visibility = View.VISIBLE
                binding.searchField.visibility = View.GONE
            }
        }
    }

    /**
     * True only when there is an activity, the helper reports the location permission, and GPS is
     * on; GPS is not checked without the permission.
     */
    fun isLocationEnabled(): Boolean {
        var isEnabled = false
        activity?.let {
            isEnabled = locationHelper.checkLocationPermission(it)
        }
        if (isEnabled) {
            isEnabled = locationHelper.isGpsEnabled(requireContext())
        }
        return isEnabled
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Only this request code is handled, and only when the first result is a grant; a denial
        // or an empty result leaves the state unchanged.
        if (requestCode == 34) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                updateLocationState(true)
            }
        }
    }

    fun openLocationAllow() {
        startActivityForResult(Intent(context, LocationAllowActivity::class.java), 1001)
        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    /**
     * EventBus delivers this event on the main thread, and it turns the card to the location state
     * without checking permission or GPS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LocationEnabledEvent) {
        updateLocationState(true)
    }

    /**
     * Every resume rechecks permission and GPS, so switching either off while away shows the
     * prompt card on return.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        updateLocationState(isLocationEnabled())
    }

    /**
     * Each lifecycle callback from here to onLowMemory is passed on to the map view, which has no
     * lifecycle of its own.
     */
    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Destroys the map view and then cancels this fragment's coroutine scope.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        cancel()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    companion object {
        val LOG: Logger = LoggerFactory.getLogger(DiscoverListFragment::class.java)
    }
}
