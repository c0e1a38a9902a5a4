/*
 * Shows a full-screen contact picker dialog with a toolbar search field that filters the list
 * through the activity's shared ChatViewModel. onCreateView inflates the layout through data
 * binding and makes its toolbar the host's action bar, so the host must be a ChatViewActivity.
 * onViewCreated then gets the view model, resets its query, attaches the adapter and starts
 * observing chats. Text typed into the search goes straight to viewModel.setQuery. Calling
 * setSearchVisible(false) closes the dialog.
 */
package com.prirorio.messenger.ui.chat.shareContact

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
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import t.c.a.a.a.Q as setupActionBar
import app.ui.binding.FragmentNewChatBinding
import com.prirorio.messenger.ui.base.extensions.dpToPx
import app.chat.ui2.ItemDividerDecoration as DividerDecoration
import app.list.adapter.AttachmentHost
import app.chat.ui.ChatViewModel
import app.chat.view.sharecontact.ShareContactObserver as ChatsObserver
import app.chat.view.sharecontact.ContactSelectListener
import app.newchat.NewChatAdapter as ChatsAdapter
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.binding.LinearLayoutManagerWrapper
import com.prirorio.messenger.ui.chat.ChatViewActivity

class ShareContactFragment : DialogFragment() {

    val helper: AttachmentHost = AttachmentHost(this)
    internal lateinit var binding: FragmentNewChatBinding
    internal lateinit var viewModel: ChatViewModel
    private var searchView: SearchView? = null

    /**
     * Created only when null, so a rebuilt view gets the same adapter instance reattached.
     */
    @JvmField var adapter: ChatsAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // All list setup is skipped when no activity is attached. viewModel, which the search
        // listener reads, is only assigned inside this block.
        activity?.let {
            // The view model is scoped to the activity, so this dialog shares its instance and
            // query with the host.
            viewModel = ViewModelProvider(it)[ChatViewModel::class.java]
            // Clears any query left from earlier use, so the list starts unfiltered.
            viewModel.setQuery(null)
            if (adapter == null) {
                adapter = ChatsAdapter(helper, ContactSelectListener(this))
            }
            requireView().findViewById<RecyclerView>(R.id.chatsList).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.chatsList).layoutManager =
                    LinearLayoutManagerWrapper(it)
            requireView().findViewById<RecyclerView>(R.id.chatsList)
                .addItemDecoration(
                    DividerDecoration(
                        ContextCompat.getDrawable(
                            requireView().findViewById<RecyclerView>(R.id.chatsList).context,
                            R.drawable.ic_divider_elements
                        ), true, 72.dpToPx()
                    )
                )

            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            // A recreated view therefore does not stack a second live observer.
            viewModel.chats.observe(viewLifecycleOwner, ChatsObserver<Any>(this))
        }
    }

    override fun getTheme(): Int = R.style.DialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutInflater = LayoutInflater.from(activity)
        // The layout is inflated with no parent and returned as the dialog content. The
        // ChatViewActivity casts below throw ClassCastException under any other host.
        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_new_chat,
            null, false
        )
        (activity as ChatViewActivity).setSupportActionBar(binding.toolbar)
        // Setup the actionbar look and feel
        (activity as ChatViewActivity).supportActionBar?.let {
            setupActionBar(it, true, true, true)
        }
        binding.toolbar.setTitle(R.string.contacts)
        // The navigation icon closes the dialog, as the home item does in onOptionsItemSelected.
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        // Without this call, onCreateOptionsMenu is not invoked and no search item appears.
        setHasOptionsMenu(true)


        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only home is handled here. Any other item returns false so it can be handled elsewhere.
        when (item.itemId) {
            android.R.id.home -> {
                dismiss()
                return true
            }
        }
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so items already in the host's menu do not sit beside the
        // search item.
        menu.clear()

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.new_chat_search, menu)

        // Setup search
        val searchItem = menu.findItem(R.id.new_chat_menu_search)
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // searchView is reset on every menu build. If the item is missing, searchView stays null
        // and the setup below is skipped.
        searchView = null
        if (searchItem != null) {
            searchView = searchItem.actionView as SearchView
        }

        searchView?.run {
            // Lets the expanded search field take the full toolbar width.
            maxWidth = Integer.MAX_VALUE
            setSearchableInfo(searchManager.getSearchableInfo(activity!!.componentName))
            // Returning false lets the default close behaviour run.
            setOnCloseListener { false }
            // Setting this to iconified false will persist the search view in the bar
            isIconified = true
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Every text change, including an empty string, updates the query at once, so
                    // filtering happens as the user types.
                    viewModel.setQuery(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Hide the keyboard
                    activity?.let {
                        it.currentFocus?.let { v ->
                            val imm = v.context
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.hideSoftInputFromWindow(v.windowToken, 0)
                        }
                    }
                    // Returning true marks the submit as handled, so the search view does not run
                    // its default submit action.
                    return true
                }
            })
        }
    }

    /** Hides the sheet's search; hidden once a contact is picked, the sheet closes with it. */
    fun setSearchVisible(visible: Boolean, animate: Boolean) {
        // Focus is cleared for either value. Only false closes the dialog, and allowing state loss
        // lets that happen even after state has been saved.
        searchView?.clearFocus()
        if (!visible) dismissAllowingStateLoss()
    }

    /**
     * Drops search focus whenever the dialog is paused.
     */
    override fun onPause() {
        super.onPause()

        // clear search focus
        searchView?.clearFocus()
    }
}
