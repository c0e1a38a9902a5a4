/*
 * Runs a chat and contact search screen: each text change in the toolbar search view goes to the
 * roster view model, and its results and avatar updates reach the list through observer objects
 * that hold this activity. onCreate reads the discover extras, builds the list, and wires the view
 * model observers. The search view exists only after onCreateOptionsMenu runs. A query can come
 * from the launching intent or from a result with request code 100, and it is pushed into the
 * search view whenever that view is present.
 */
package com.prirorio.messenger.ui.chats.search

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.prirorio.messenger.R
import app.chat.ui2.ViewBindingProperty
import app.list.adapter.ActivityBinder
import app.chat.system.DimensionUtils
import app.roster.viewmodel.RosterViewModel
import app.roster.viewmodel.SearchQuery
import app.chats.search.ui.SearchThumbnailObserver as AvatarResultObserver
import app.chats.search.ui.SearchItemSelectListener as ChatItemClickListener
import app.chats.search.ui.SearchDataObserver as ChatsAdapterObserver
import app.chats.search.ui.SearchScrollListener as ChatsScrollListener
import app.chats.search.ui.ChatsSearchAdapter
import app.chats.search.ui.SearchResultsObserver as ContactPagesObserver
import app.chats.search.ui.DividerDecoration
import app.chat.view.keyboard.SearchQueryListener
import app.search.roster.SearchType
import app.ui.binding.ActivityChatsSearchBinding
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.chat.util.DelaySearchView
import unnamed.ActionClickListener

class ChatsSearchableActivity : DownloadActivity() {

    /**
     * Built at most once per instance, because onCreate keeps an existing adapter and does not
     * replace it.
     */
    @JvmField var adapter: ChatsSearchAdapter? = null
    /**
     * Read from the DISCOVER_DATA extra with false as the default, so it is non-null after
     * onCreate; it sets the binding's selected state and the view model's notificationsEnabled.
     */
    var discoverFlag: Boolean? = null
    /**
     * Pending query text from the DISCOVER_SEARCH extra or a MAP_FILTER result; while it is null,
     * no query is set.
     */
    var discoverSearch: String? = null

    /**
     * Null until onCreateOptionsMenu finds the view in the menu, so safe calls made before then do
     * nothing.
     */
    @JvmField var searchView: DelaySearchView? = null

    val activityHelper = ActivityBinder(this)

    val binding: ActivityChatsSearchBinding by ViewBindingProperty<ChatsSearchableActivity, ActivityChatsSearchBinding>(R.layout.activity_chats_search)

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with any other request code, or a cancelled result, leaves the current query
        // untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // This reads the result data passed in, so MAP_FILTER comes from the extras
            // returned by the started activity.
            val bundle = data
            discoverSearch = bundle?.getStringExtra("MAP_FILTER")
            // The false argument fills in the text without submitting it.
            searchView?.setQuery(discoverSearch, false)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        discoverFlag = intent.getBooleanExtra("DISCOVER_DATA", false)
        discoverSearch = intent.getStringExtra("DISCOVER_SEARCH")
        binding.setSelected(discoverFlag)
        discoverSearch?.let {
            searchView?.setQuery(it, false)
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { bar ->
            bar.setDisplayHomeAsUpEnabled(true)
            bar.setDisplayShowHomeEnabled(true)
            bar.setDisplayShowTitleEnabled(false)
            bar.elevation = 0f
        }

        if (adapter == null) {
            val clickListener = ChatItemClickListener(this)
            adapter = ChatsSearchAdapter(activityHelper, clickListener)
        }

        binding.recyclerList.adapter = adapter
        // Draws a divider between rows, with an inset of 72 dp converted to pixels for the current
        // density.
        binding.recyclerList.addItemDecoration(DividerDecoration(
                getDrawable(R.drawable.ic_divider_elements),
                DimensionUtils.dpToPx(72)))
        // The cast needs the layout to give the list a LinearLayoutManager; any other manager
        // makes it throw a ClassCastException.
        binding.recyclerList.addOnScrollListener(ChatsScrollListener(this,
                binding.recyclerList.layoutManager as LinearLayoutManager))


        rosterViewModel.apply {
            val request = rosterRequest.value

            // The elvis binds before the comparison, so a missing request or query counts as
            // length 0; for example, "ab" (2) is replaced by an empty SearchQuery, while "abc" (3)
            // is kept.
            if (request?.query?.length ?: 0 < 3) {
                rosterRequest.value = SearchQuery()
            }

            notificationsEnabled = discoverFlag

            // These observers are tied to this activity's lifecycle, so they stop delivering once
            // it is destroyed.
            searchResults.observe(
                    this@ChatsSearchableActivity,
                    ContactPagesObserver<Any>(this@ChatsSearchableActivity)
            )
        }

        adapter?.registerAdapterDataObserver(ChatsAdapterObserver(this@ChatsSearchableActivity))

        rosterViewModel.avatarResult.observe(this@ChatsSearchableActivity, AvatarResultObserver<Any>(this@ChatsSearchableActivity))

        // Both buttons share one listener class, told apart by the index 0 or 1.
        binding.fabAction.setOnClickListener(ActionClickListener(0, this))

        binding.fabSecondary.setOnClickListener(ActionClickListener(1, this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.chats_search_menu, menu)

        val searchItem = menu?.findItem(R.id.chats_search)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        if (searchItem != null) {
            // The safe cast gives null if the view under that id is not a DelaySearchView, and
            // then the whole apply block below is skipped.
            searchView = searchItem.actionView?.findViewById<DelaySearchView>(R.id.searchV) as? DelaySearchView
        }

        searchView?.apply {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            setActivity(this@ChatsSearchableActivity)
            // Lifts the default width cap so the field can span the toolbar.
            maxWidth = Integer.MAX_VALUE
            setOnCloseListener(CloseListener)
            // Keeps the field expanded instead of collapsing it into an icon.
            setIconifiedByDefault(false)
            clearFocus()

            val callback = object : DelaySearchView.QueryCallback {
                // Submitting adds nothing, so searches run only from text changes.
                override fun onQuerySubmitted(query: CharSequence?) {

                }

                override fun onQueryChanged(query: CharSequence?) {
                    // A '#' query without whitespace asks for tag suggestions
                    val type = if (query != null && query.startsWith('#')) {
                        // For example, "#music" gives TAG_SUGGESTION, "#live music" gives SEARCH
                        // because of the space, and "music" gives SEARCH from the outer branch.
                        if (!Regex("\\s+", RegexOption.IGNORE_CASE).containsMatchIn(query)) {
                            SearchType.TAG_SUGGESTION
                        } else {
                            SearchType.SEARCH
                        }
                    } else {
                        SearchType.SEARCH
                    }
                    // A null query is passed on as null, not as an empty string.
                    rosterViewModel.search(
                            query = query?.toString(),
                            type = type
                    )
                }
            }
            queryCallback = callback

            // The same callback is stored on the view and also wrapped by the text listener.
            setOnQueryTextListener(SearchQueryListener(this, callback))

            // Focus is cleared before setup and taken again only after the listeners are attached.
            requestFocus()

            // Applies any pending query here, because searchView is only assigned in this method.
            discoverSearch?.let {
                searchView?.setQuery(it, false)
            }
        }

        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Hides the soft keyboard for the focused view before going back, so it does not
                // stay open over the previous screen.
                currentFocus?.let { v ->
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(v.windowToken, 0)
                }

                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so that the stay and slide_in_down animations replace the
        // default exit transition.
        overridePendingTransition(R.anim.stay, R.anim.slide_in_down)
    }

    object CloseListener : SearchView.OnCloseListener {
        /**
         * Returning false lets SearchView run its default close handling.
         */
        override fun onClose(): Boolean {
            return false
        }
    }
}
