/*
 * Shows the chat list in a RecyclerView and moves the header views listBack and mapNearby, plus
 * the create-chat button, as the list scrolls. It also shows connection status in place of the
 * toolbar title and turns the nearby-map button on when GPS and location permission are both
 * available. onViewCreated builds the adapter and scroll listener, then onActivityCreated calls
 * initViewModel before it subscribes to the view model's LiveData through viewLifecycleOwner.
 * onHiddenChanged repeats the toolbar setup whenever the fragment is shown again. Row 0 of the
 * adapter depends on locationEnabled, so every location change ends by rebinding position 0.
 */
package com.prirorio.messenger.ui.chats

import unnamed.ChatListUpdateObserver
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.util.ChatUtilsKt.isNetworkConnected
import app.insub.service.tasks.LocationHelper
import app.chat.core.data.location.event.ChatUpdateEvent
import app.roster.ChatItem
import app.chat.ui2.OffsetItemDecoration
import app.chat.ui2.SpacingItemDecoration
import app.list.adapter.AttachmentHost
import app.chat.system.AppExecutors
import app.chat.system.CreateChatButtonScroller
import app.chat.system.DimensionUtils
import app.roster.viewmodel.ChatItemClickListener
import app.roster.viewmodel.ChatItemLongClickListener
import app.roster.viewmodel.ChatItemMuteListener
import app.roster.viewmodel.ChatListAdapter
import app.roster.viewmodel.RosterViewModel as ChatListViewModel
import app.roster.viewmodel.ChatsLiveDataObserver
import app.roster.viewmodel.CreateChatClickListener
import app.roster.viewmodel.ChatListLocationListener as LocationChangeListener
import app.roster.viewmodel.ChatsDataObserver as RosterPagesObserver
import app.roster.viewmodel.ChatListSearchObserver as SelectedJidObserver
import app.widget.progress.spinner.sprite.style.SpinnerDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment.ConnectionStatus
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_roster.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.slf4j.LoggerFactory
import org.slf4j.MarkerFactory

/**
 * The fragment is its own coroutine scope on the IO dispatcher; onDestroy cancels it, so the scope
 * lives across view recreation but ends with the fragment instance.
 */
class ChatListFragment : BaseFragment(), CoroutineScope by CoroutineScope(Dispatchers.IO) {

    companion object {
        private const val KEY_RECYCLER_STATE = "KEY_RECYCLER_STATE"
        private val marker = MarkerFactory.getMarker(ChatListFragment::class.simpleName)
        private val logger = LoggerFactory.getLogger(ChatListFragment::class.java)

        // Refreshes the mute state of the row that shows the given chat
        @JvmStatic
        fun notifyMuteChanged(fragment: ChatListFragment, item: ChatItem) {
            // If there is no adapter or positionOf returns null, the call does nothing.
            val adapterView = fragment.chatsAdapter
            if (adapterView != null) {
                val number = adapterView.positionOf(item)
                if (number != null) {
                    // Passing a ChatItemUpdate payload with UpdateType.MUTE lets the adapter
                    // rebind just the mute part of the row instead of the whole row.
                    fragment.chatsAdapter?.notifyItemChanged(
                        number,
                        ChatListAdapter.ChatItemUpdate(
                            jid = item.roster?.jid,
                            updateType = ChatListAdapter.UpdateType.MUTE
                        )
                    )
                }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Nullable and exposed as a plain field so the companion helper and the listener classes can
     * reach it; it is built once and kept when the view is recreated.
     */
    @JvmField var chatsAdapter: ChatListAdapter? = null
    val attachmentHost = AttachmentHost(this)

    /**
     * Holds the layout manager state captured in onPause or restored from the saved bundle;
     * onSaveInstanceState writes it back out.
     */
    var recyclerState: Parcelable? = null

    /**
     * Assigned only by initViewModel, and only while an activity is attached; reading it earlier
     * throws.
     */
    lateinit var viewModel: ChatListViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_roster, container, false)
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        this.recyclerState = savedInstanceState?.getParcelable(KEY_RECYCLER_STATE)

        val drawable = SpinnerDrawable()
        progress.indeterminateDrawable = drawable

        // The null check keeps the same adapter and its data when the fragment's view is destroyed
        // and built again.
        if (chatsAdapter == null) {
            chatsAdapter = ChatListAdapter(
                attachmentHost = attachmentHost,
                clickListener = ChatItemClickListener(this),
                longClickListener = ChatItemLongClickListener(this),
                muteListener = ChatItemMuteListener(this)
            )
        }
        val chatRV = chatsRV
        chatRV.layoutManager = LinearLayoutManager(context)
        chatRV.isNestedScrollingEnabled = false
        val spacingPx = DimensionUtils.dpToPx(14)
        val innerSpacingPx = DimensionUtils.dpToPx(2)
        chatRV.addItemDecoration(SpacingItemDecoration(spacingPx, innerSpacingPx, true, false))
        val chatsOffsetPx = DimensionUtils.dpToPx(-6)
        chatRV.addItemDecoration(OffsetItemDecoration(chatsOffsetPx))
        // A zero change duration removes the cross-fade on notifyItemChanged, so payload updates
        // such as mute or row 0 refreshes don't flicker.
        chatRV.itemAnimator?.changeDuration = 0L
        chatRV.adapter = chatsAdapter
        chatRV.setHasFixedSize(true)
        chatRV.setItemViewCacheSize(20)

        val createChatButtonScroller = CreateChatButtonScroller(createChatFB)
        chatRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // thresholdPx is the largest distance the header views move up; past it they stay
            // pinned.
            val thresholdPx = DimensionUtils.dpToPx(112)
            var previousOffset = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                var offset = recyclerView.computeVerticalScrollOffset()
                // When scrolling down, the computed offset can drop below the last value; in that
                // case the offset keeps growing from the previous one instead. With previousOffset
                // 300, dy 10 and a computed 250, it becomes 310.
                if (dy > 0 && offset < previousOffset)
                    offset = previousOffset + dy
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                // When scrolling up while position 1 is the first visible item, the offset gets
                // extra dpToPx(24), which pulls the header back down sooner.
                if (firstVisibleItem == 1 && dy < 0)
                    offset += DimensionUtils.dpToPx(24)
                // Below the threshold both views follow the list exactly, so an offset of 50 px
                // sets translationY to -50.
                if (offset <= thresholdPx) {
                    val newTranslation = -offset.toFloat()
                    listBack.translationY = newTranslation
                    mapNearby.translationY = newTranslation
                } else if (listBack.translationY <= thresholdPx &&
                    listBack.translationY != -thresholdPx.toFloat()) {
                    val newTranslation = -thresholdPx.toFloat()
                    listBack.translationY = newTranslation
                    mapNearby.translationY = newTranslation
                }
                previousOffset = offset

                // ChatButton animation
                createChatButtonScroller.onScrolled(dy)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes only a non-null state, so a fragment that was never paused saves nothing under
        // KEY_RECYCLER_STATE.
        recyclerState?.let { outState.putParcelable(KEY_RECYCLER_STATE, it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must run before the observers below, because it is what assigns viewModel.
        initViewModel()

        updateNearbyButton(hasLocationAccess())

        val contactsVM = viewModel

        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and added fresh the next time this runs.
        contactsVM.selectedJidLive.observe(viewLifecycleOwner, SelectedJidObserver<String>(this))

        locationHelper.getLastLocation(LocationChangeListener(this))

        // rosterPages is nullable; if it is null, nothing is subscribed for it.
        contactsVM.rosterPages?.observe(viewLifecycleOwner, RosterPagesObserver<Any>(this))
        contactsVM.userExt.observe(viewLifecycleOwner, ChatsLiveDataObserver<Any>(this))
        contactsVM.distanceValue.observe(viewLifecycleOwner, ChatListUpdateObserver<Any>(0, this))
        contactsVM.roster.observe(viewLifecycleOwner, ChatListUpdateObserver<Any>(1, this))
        contactsVM.messageValue.observe(viewLifecycleOwner, ChatListUpdateObserver<Any>(2, this))

        createChatFB.setOnClickListener(CreateChatClickListener(this))


        // A hidden fragment leaves the shared toolbar and bottom navigation alone; onHiddenChanged
        // claims them once it is shown.
        if (!isHidden) {
            val activity = activity as? MainScreenActivity
            activity?.setSupportActionBar(toolbarRoster)
            val actionBar = activity?.supportActionBar

            actionBar?.configureActionBar()

            val bottomNav = (this.activity as MainScreenActivity).findViewById<BottomNavigationView>(R.id.bottomNV)
            bottomNav.visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chats_action_bar_menu, menu)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Runs again on each show because the status bar styling and the toolbar are
            // window-wide and another fragment may have changed them.
            initViewModel()
            val activity = activity as? MainScreenActivity
            activity?.setSupportActionBar(toolbarRoster)
            val actionBar = activity?.supportActionBar
            actionBar?.configureActionBar()
            val bottomNav = (this.activity as MainScreenActivity).findViewById<BottomNavigationView>(R.id.bottomNV)
            bottomNav.visibility = View.VISIBLE
        }
    }

    private fun ActionBar.configureActionBar() {
        setDisplayHomeAsUpEnabled(false)
        setDisplayShowHomeEnabled(false)
        setDisplayShowTitleEnabled(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every coroutine started in this scope; the scope can't launch new work
        // afterwards.
        this.cancel()
    }

    fun initViewModel() {

        val mainActivity = activity
        mainActivity?.let {
            clearLightStatusBar(it)

            val window = it.window
            val decorView: View = window.decorView
            // With the layout flags, the translucent-status flag cleared and system bar
            // backgrounds drawn, content sits under a fully transparent status bar.
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            // The view model is scoped to the activity, so this fragment and others in the same
            // activity share one instance, and repeat calls return it.
            viewModel = ViewModelProvider(it, viewModelFactory)[ChatListViewModel::class.java]
        }
    }

    // Keeps the list position so it can be restored later
    override fun onPause() {
        super.onPause()
        // If the view is gone, chatsRV is null and recyclerState becomes null, replacing any
        // earlier state.
        this.recyclerState = chatsRV?.layoutManager?.onSaveInstanceState()
        (chatsAdapter?.currentList?.lastKey as? Int)?.let { }
    }

    override fun onResume() {
        super.onResume()
        // Checked again on each resume because GPS or permission may have changed while the user
        // was in another screen.
        updateNearbyButton(hasLocationAccess())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * EventBus calls this on the main thread. It marks location as enabled and rebinds row 0 with
     * the event payload as a partial update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChatUpdateEvent) {
        val adapter = chatsAdapter
        adapter?.locationEnabled = true
        adapter?.notifyItemChanged(0, event.payload)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and only a grant turns the button on; a denial
        // leaves it as it was.
        if (requestCode == 34 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            updateNearbyButton(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 is the code openLocationAllowScreen uses. If access is still missing after an OK
        // result, the allow screen opens again, and this repeats until access is given or the
        // screen returns a result other than RESULT_OK.
        if ((requestCode == 1000 || requestCode == 1001) && resultCode == Activity.RESULT_OK) {
            val hasLocation = hasLocationAccess()
            if (hasLocation) {
                updateNearbyButton(hasLocation)
            } else {
                openLocationAllowScreen()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.chats_search -> {
                val activity = this.activity
                val intent = Intent(activity, ChatsSearchableActivity::class.java)
                // The double-bang operator throws if the fragment is detached when the menu item
                // is tapped.
                activity!!.startActivity(intent)
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
                true
            }

            else -> {
                // Returning false leaves other menu items to the activity or other handlers.
                false
            }
        }
    }

    /**
     * Checks in this order: no network shows the waiting text; a network but no connection shows
     * connecting; connected and not syncing hides the block; otherwise it shows updating. If no
     * activity is attached, the network check is skipped.
     */
    fun refreshConnectionStatus() {
        val activity = activity
        var show = true
        if (activity != null && !isNetworkConnected(activity)) {
            connectStatus?.text = getString(R.string.wainting_for_network)
        } else if (!viewModel.isConnected()) {
            connectStatus?.text = getString(R.string.connecting)
        } else if (!viewModel.inSubConnection.syncing.get()) {
            show = false
        } else {
            connectStatus?.text = getString(R.string.updating)
        }
        // The status block and the toolbar title are always set to opposite visibilities here.
        connectStatusBlock?.visibility = if (show) View.VISIBLE else View.GONE
        toolbarTitle?.visibility = if (show) View.GONE else View.VISIBLE
    }

    /**
     * When show is true, the title is hidden whatever the status, and statuses outside the listed
     * ones leave the block's visibility unchanged. When show is false, the block is hidden and the
     * title shown.
     */
    override fun showConnectionStatus(show: Boolean, status: ConnectionStatus?) {
        if (show) {
            if (status == null) {
                logger.warn(marker, "CONNECT>>>>>>>>>>>>>>>>>>>NULL_")
                connectStatusBlock.visibility = View.GONE
            } else {
                when (status) {
                    ConnectionStatus.CONNECTING, ConnectionStatus.RECONNECTED -> {
                        val statusMsg = if (status == ConnectionStatus.RECONNECTED)
                            "CONNECT>>>>>>>>>>>>>>>>>>>RECONNECT_"
                        else
                            "CONNECT>>>>>>>>>>>>>>>>>>>CONNECTING_"
                        logger.warn(marker, statusMsg)
                        connectStatusBlock.visibility = View.VISIBLE
                        connectStatus.text = getString(R.string.connecting)
                    }

                    ConnectionStatus.UPDATING -> {
                        logger.warn(marker, "CONNECT>>>>>>>>>>>>>>>>>>>UPDATING_")
                        connectStatusBlock.visibility = View.VISIBLE
                        connectStatus.text = getString(R.string.updating)
                    }

                    ConnectionStatus.NO_INTERNET -> {
                        logger.warn(marker, "CONNECT>>>>>>>>>>>>>>>>>>>WAIT_")
                        connectStatusBlock.visibility = View.VISIBLE
                        connectStatus.text = getString(R.string.wainting_for_network)
                    }

                    else -> {}
                }
            }
            toolbarTitle.visibility = View.GONE
        } else {
            logger.warn(marker, "CONNECT>>>>>>>>>>>>>>>>>>>UPDATed")

            connectStatusBlock.visibility = View.GONE
            toolbarTitle.visibility = View.VISIBLE
        }
    }

    fun updateNearbyButton(hasLocation: Boolean) {
        // The adapter is updated only when the flag actually changes, which avoids rebinding row 0
        // on every resume. For example, with locationEnabled false and hasLocation true, it
        // fetches the last location, sets the flag and rebinds row 0.
        if (chatsAdapter == null || hasLocation != chatsAdapter?.locationEnabled) {
            if (hasLocation) {
                val activity = activity as? BaseActivity
                activity?.locationService?.fetchLastLocation()
            }
            chatsAdapter?.locationEnabled = hasLocation
            chatsAdapter?.notifyItemChanged(0)
        }
        // The map button is updated on every call, even when the adapter step was skipped; without
        // access its icon is cleared and taps are disabled.
        mapNearby.isEnabled = hasLocation
        if (hasLocation)
            mapNearby.setImageResource(R.drawable.ic_map_nearby)
        else mapNearby.setImageDrawable(null)
    }

    fun openLocationAllowScreen() {
        // Its result comes back to onActivityResult under 1001.
        startActivityForResult(Intent(context, LocationAllowActivity::class.java), 1001)
        activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

    }

    fun hasLocationAccess(): Boolean {
        val activity = activity
        // Returns false when no activity is attached; the and operator short-circuits, so
        // requireActivity is reached only when an activity exists and GPS is on.
        val checked = activity != null && locationHelper.isGpsEnabled(activity)
        return checked && locationHelper.checkLocationPermission(requireActivity())
    }
}
