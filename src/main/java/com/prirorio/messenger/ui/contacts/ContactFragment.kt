/*
 * Shows the contacts screen: a tabbed pager of contact lists with a toolbar, a search field and a
 * connection status line. On view creation it gets a ContactViewModel from the injected factory,
 * wires the pager to its tabs and resets the search filter. Once the activity exists it asks for
 * contacts permission and sets up the host toolbar and bottom navigation, again whenever the
 * fragment is shown. Typing in the search view writes a new ContactSearchState into
 * viewModel.filterQuery. The status block and the toolbar title take turns being visible, and both
 * stay hidden while the search field is expanded.
 */
package com.prirorio.messenger.ui.contacts

import android.Manifest
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.chat.util.DelaySearchView
import app.chat.view.keyboard.SearchQueryListener
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import app.chat.util.ChatUtilsKt.isNetworkConnected
import app.chat.contacts.listeners.ContactPagerAdapter
import app.chat.contacts.listeners.ContactSearchState
import app.chat.contacts.listeners.ContactViewModel
import javax.inject.Inject

class ContactFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated, because the view model is built from it there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: ContactViewModel
    lateinit var pagerAdapter: ContactPagerAdapter
    /**
     * Read back from the saved state bundle under KEY_RECYCLER_STATE and null on a fresh start.
     */
    var recyclerState: Parcelable? = null
    /**
     * Stays null until onCreateOptionsMenu runs, so the status methods treat a null search view as
     * collapsed.
     */
    var searchView: DelaySearchView? = null // custom widget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_contact, container, false)
        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(ContactViewModel::class.java)

        // savedInstanceState is null on first creation, which leaves recyclerState null.
        recyclerState = savedInstanceState?.getParcelable(KEY_RECYCLER_STATE)

        applyTransparentStatusBar()

        //Pager
        context?.let {
            // The adapter is only attached when a context is available, but the current item is
            // set to the first page either way.
            pagerAdapter = ContactPagerAdapter(childFragmentManager, it)
            view.findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        }
        view.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        val progBar = view.findViewById<ProgressBar>(R.id.progress)
        progBar.indeterminateDrawable = t.h.c.a.a.c.a()
        // Resets the filter to a default ContactSearchState each time the view is built, so a new
        // view starts with no query.
        viewModel.filterQuery.value = ContactSearchState()
        // Links the tabs to the same ViewPager, so selecting a tab and swiping pages stay in step.
        view.findViewById<TabLayout>(R.id.sliding_tabs)
            .setupWithViewPager(view.findViewById(R.id.viewPager))

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        o1.b.a.a.g(requestCode, permissions, grantResults)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // context!! assumes the fragment is attached, which holds once onActivityCreated runs.
        val isGranted = ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
        if (!isGranted) {
            // The anonymous object's b() starts syncCellContacts on the view model's connection,
            // and a() does nothing.
            o1.b.a.a.c(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                object : o1.b.a.b {
                    override fun b() {
                        viewModel.inSubConnection.syncCellContacts()
                    }

                    override fun a() {
                    }
                })
        }

        // Toolbar setup is skipped while hidden, and onHiddenChanged repeats it when the fragment
        // becomes visible.
        if (!isHidden) {

            // The first cast is a plain cast, so this path needs the host to be a
            // MainScreenActivity. The later safe casts just skip their step otherwise.
            val toolbar =
                view?.findViewById<Toolbar>(R.id.toolbarContacts)
            (activity as MainScreenActivity).setSupportActionBar(toolbar)

            (activity as? MainScreenActivity)?.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
            }
            (activity as? MainScreenActivity)?.apply {
                findViewById<BottomNavigationView>(R.id.bottomNV)?.visibility = View.VISIBLE
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contacts_action_bar_menu, menu)
        val searchItem = menu.findItem(R.id.contacts_menu_search)
        val addItem = menu.findItem(R.id.contacts_menu_add)

        if (context != null) {

            val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE)
                    as SearchManager

            // The menu's action view must be a DelaySearchView, or this cast throws.
            searchView = searchItem?.let { it.actionView as DelaySearchView }
            searchView?.let {
                // Int.MAX_VALUE lets the expanded field take the full toolbar width instead of the
                // default maximum.
                it.maxWidth = Int.MAX_VALUE

                it.setSearchableInfo(searchManager.getSearchableInfo(activity?.componentName))
                it.setIconified(true)
                it.setIconifiedByDefault(true)
                // Sets the status line once the search view exists, so its iconified state counts
                // in the visibility choice.
                updateConnectionStatus()

                val queryListener = object : DelaySearchView.QueryCallback {
                    override fun onQueryChanged(newText: CharSequence?) {
                        val newQ = newText?.toString()
                        val q = viewModel.filterQuery.value?.query
                        // Only a changed query makes a new state, so repeating the same text does
                        // not refire the filter. If either side is null, for example on the first
                        // change after the reset, a state is always written.
                        if (q == null || newQ == null || q != newQ) {
                            viewModel.filterQuery.value = ContactSearchState(null, 0, newQ, null, 11)
                        }

                    }

                    override fun onQuerySubmitted(query: CharSequence?) {
                    }

                }
                it.callback = queryListener
                it.setOnQueryTextListener(SearchQueryListener(it, queryListener))
                // Opening search hides the add action, the status block and the title.
                // SearchExpandListener restores them on collapse.
                it.setOnSearchClickListener {
                    addItem.isVisible = false
                    view?.findViewById<RelativeLayout>(R.id.connectStatusBlock)?.visibility =
                        View.GONE
                    view?.findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.GONE
                }
                val expandListener = SearchExpandListener(
                    it,
                    this,
                    searchManager,
                    addItem,
                    searchItem
                )
                searchItem?.setOnActionExpandListener(expandListener)
            }
        }

        // The add item is taken as present in contacts_action_bar_menu. Tapping it opens
        // AddContactActivity and returns true to mark the click as handled.
        addItem.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {

            override fun onMenuItemClick(item: MenuItem?): Boolean {
                val intent = Intent(activity, AddContactActivity::class.java)
                activity!!.startActivity(intent)

                return true
            }

        })


    }

    /**
     * Chooses the status text from status.ordinal. 2 shows updating, 3 shows wainting_for_network,
     * and 0 or 1 show connecting. Any other ordinal leaves the block and its text as they were.
     * For a non-null status, the title is hidden whenever show is true.
     */
    override fun showConnectionStatus(
        show: Boolean,
        status: BaseFragment.ConnectionStatus?
    ) {


        if (show) {


            if (status == null) {
                view!!.findViewById<RelativeLayout>(R.id.connectStatusBlock).apply {
                    visibility = View.GONE
                }
            } else when (status.ordinal) {
                0, 1, 2, 3 -> {
                    view!!.findViewById<RelativeLayout>(R.id.connectStatusBlock).apply {
                        // While the search field is expanded (not iconified), the block stays
                        // hidden so it does not overlap the search field.
                        visibility = if (searchView?.isIconified == false) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }

                    }
                    view!!.findViewById<TextView>(R.id.connectStatus).text = getString(
                        if (status.ordinal == 2) {
                            R.string.updating
                        } else if (status.ordinal == 3) {
                            R.string.wainting_for_network
                        } else {
                            R.string.connecting
                        }
                    )


                }

            }
            view!!.findViewById<TextView>(R.id.toolbarTitle).visibility = View.GONE
        } else {
            view!!.findViewById<RelativeLayout>(R.id.connectStatusBlock).apply {
                visibility = View.GONE
            }
            // With no status shown, the title comes back unless the search field is expanded.
            view!!.findViewById<TextView>(R.id.toolbarTitle).visibility = if (searchView?.isIconified == false) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Computes the status straight from the network state and the connection, not from a passed
     * status. option stays 1 for every state that needs a message. It becomes 0 only when the
     * network is not reported down, the connection is up and no sync is running.
     */
    fun updateConnectionStatus() {
        // net is null when there is no activity. Only false counts as offline, so null goes on to
        // the connection checks.
        val net = activity?.let {
            isNetworkConnected(it)
        }

        var option = 1
        if (net == false) {
            view?.findViewById<TextView>(R.id.connectStatus)?.text =
                getString(R.string.wainting_for_network)
        } else {
            // Example: network up, connected and syncing false gives option 0. The block is hidden
            // and the title shown, unless search is expanded.
            if (!viewModel.inSubConnection.isConnected()) {
                view?.findViewById<TextView>(R.id.connectStatus)?.text =
                    getString(R.string.connecting)
            } else if (!viewModel.inSubConnection.syncing.get()) {
                option = 0

            } else {
                view?.findViewById<TextView>(R.id.connectStatus)?.text =
                    getString(R.string.updating)
            }
        }
        view?.findViewById<RelativeLayout>(R.id.connectStatusBlock)?.apply {
            visibility = when (option) {
                0 -> {
                    View.GONE
                }
                else -> {
                    if (searchView?.isIconified == false) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
            }


        }
        // The title takes the opposite visibility to the block. With option 1 it is always hidden
        // and the status text takes its place.
        view?.findViewById<TextView>(R.id.toolbarTitle)?.visibility = when (option) {
            0 -> {
                if (searchView?.isIconified == false) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            else -> {
                View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Redoes the toolbar, status bar and bottom navigation setup each time the fragment is shown
     * again, because another fragment may have taken over the shared action bar. The options menu
     * is switched back on if it was turned off.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            applyTransparentStatusBar()
            val toolbar =
                view?.findViewById<Toolbar>(R.id.toolbarContacts)
            (activity as? MainScreenActivity)?.setSupportActionBar(toolbar)

            (activity as? MainScreenActivity)?.apply {
                findViewById<BottomNavigationView>(R.id.bottomNV)?.visibility = View.VISIBLE
            }

            (activity as? MainScreenActivity)?.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowHomeEnabled(false)
                setDisplayShowTitleEnabled(false)
            }
            if (!hasOptionsMenu()) {
                setHasOptionsMenu(true)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops input focus from the search field so it does not stay focused while the fragment
        // is paused.
        searchView?.clearFocus()


    }


    /**
     * Put back what the search click listener hid when the search action view collapses.
     */
    class SearchExpandListener(
        private val searchView: DelaySearchView,
        private val fragment: ContactFragment,
        searchManager: SearchManager,
        private val addItem: MenuItem?,
        private val searchItem: MenuItem?

    ) : MenuItem.OnActionExpandListener {

        override fun onMenuItemActionExpand(item: MenuItem?): Boolean {

            // Returning true lets the action view expand.
            return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
            // addItem!! assumes the add item was found in the menu. Iconifying the field before
            // updateConnectionStatus makes the status checks see a collapsed search, so the block
            // or title can reappear.
            addItem!!.isVisible = true
            searchView.setIconified(true)
            fragment.updateConnectionStatus()
            return true
        }

    }


    /**
     * Needs an attached activity and does nothing without one.
     */
    fun applyTransparentStatusBar() {
        activity?.apply {
            clearLightStatusBar(this)
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS
                // cleared, or the window ignores statusBarColor. Setting the color to transparent
                // lets the content show under the status bar.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = android.graphics.Color.TRANSPARENT
            }
        }

    }

    companion object {
        const val KEY_RECYCLER_STATE = "KEY_RECYCLER_STATE"
    }
}
