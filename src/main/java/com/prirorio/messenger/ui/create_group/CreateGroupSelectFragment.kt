/*
 * Shows the first group-creation screen: a list of results from the shared CreateGroupViewModel,
 * filtered by a toolbar search box. onViewCreated fetches the activity-scoped view model, and
 * onActivityCreated wires the list and observer and starts from a null query. The options menu is
 * created later and builds the SearchView, whose text changes are passed to setSearchQuery. The
 * adapter is kept in a field and reused when the view is rebuilt for the same fragment instance.
 */
package com.prirorio.messenger.ui.create_group

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentNewChatBinding
import app.chat.system.DimensionUtils
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.binding.LinearLayoutManagerWrapper
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.new_chat.NewChatActivity
import app.createGroup.listeners.CreateGroupSelectListener as ChatsAdapterCallbacks
import app.createGroup.listeners.SelectListObserver as ChatsObserver
import app.createGroup.listeners.CreateGroupViewModel
import app.chat.ui2.ItemDividerDecoration as ElementDividerDecoration
import app.list.adapter.AttachmentHost
import app.newchat.NewChatAdapter as ChatsAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_new_chat.*
import lib.support.context.ContextHolder

class CreateGroupSelectFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var searchView: SearchView? = null
    @JvmField var adapter: ChatsAdapter? = null
    private val chatsPresenter = AttachmentHost(this)

    private lateinit var binding: FragmentNewChatBinding
    lateinit var viewModel : CreateGroupViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_new_chat, null, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // Using the activity as owner shares this view model with the members screen.
            viewModel =  ViewModelProvider(it, viewModelFactory)[CreateGroupViewModel::class.java]
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? NewChatActivity)?.let {
            it.setSupportActionBar(binding.toolbar)
            ContextHolder.init(it.applicationContext)
        }

        (activity as NewChatActivity).supportActionBar?.apply L@ {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
        }

        // If the fragment instance outlives its view, such as on the back stack, the existing
        // adapter and its items are reused instead of rebuilt.
        if (adapter == null) {
            adapter = ChatsAdapter(chatsPresenter, ChatsAdapterCallbacks(this))
        }

        // Load chats
        chatsList.adapter = adapter
        // activity!! throws if the fragment is detached at this point.
        chatsList.layoutManager = LinearLayoutManagerWrapper(activity!!)
        chatsList.addItemDecoration(ElementDividerDecoration(
            chatsList.context.getDrawable(R.drawable.ic_divider_elements), true, DimensionUtils.dpToPx(72)))
        // Bound to viewLifecycleOwner, so a rebuilt view registers a fresh observer and the old
        // one is dropped.
        viewModel.contactResults.observe(viewLifecycleOwner, ChatsObserver<Any>(this))
        // The list starts from an empty search (the kinds to make, then the contacts), as the
        // add-members screen starts its own.
        viewModel.setSearchQuery(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing focus when paused keeps the search box from holding focus and the keyboard
        // while the screen is not in front.
        searchView?.clearFocus()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.new_chat_search, menu)
        val searchItem = menu.findItem(R.id.new_chat_menu_search)

        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // Reset first so a SearchView from an earlier menu is not kept if this menu has no search
        // item.
        searchView = null
        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView
        }
        searchView?.let {
            // Without this cap removed, the expanded search box would not span the toolbar.
            it.maxWidth = Int.MAX_VALUE
            // Assumes current activity is the searchable activity
            it.setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
            // Returning false leaves the SearchView's default close handling in place.
            it.setOnCloseListener { false }

            // listening to search query text change
            it.isIconified = true

            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting only hides the keyboard, because onQueryTextChange has already
                // applied the text; returning true marks the submit as handled by this listener.
                override fun onQueryTextSubmit(query: String): Boolean {

                    val imm = activity?.currentFocus?.let { view ->
                        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    }
                    imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

                    return true
                }

                override fun onQueryTextChange(query: String): Boolean {
                    // Every edit is passed on unchanged, including clearing the box to an empty
                    // string.
                    viewModel.setSearchQuery(query)
                    return true
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Home finishes the whole activity here, while the members screen only goes back a
                // step.
                activity?.finish()
                true
            }
            else -> false
        }
    }



}
