/*
 * Shows the activity's anonymous identities in a list and reports the chosen one through the
 * shared AnonymousViewModel. onCreateView fetches the activity-scoped view model, so
 * viewModelFactory must be injected before it runs. onViewCreated builds the adapter with a click
 * listener, clears any earlier selection, then fills the adapter from the view model's
 * anonymousList. Clicks post an AvatarSelection, or null, to the view model's selected value.
 */
package com.prirorio.messenger.ui.chat.anonymous

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.prirorio.messenger.common.observeOnce
import app.chat.model.AnonymousUser
import app.di.component.AnonymousSheetHost
import app.chat.ui.AnonymousViewModel
import app.chat.anonymous.bottom.AnonymousAdapter as AnonymousListAdapter
import app.chat.anonymous.bottom.ItemDividerDecoration as ListDividerDecoration
import app.chat.anonymous.avatar.AvatarSelection
import app.list.adapter.AttachmentHost
import app.chat.system.DimensionUtils
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import javax.inject.Inject

class AnonymousBottomListFragment : BaseFragment(), AnonymousSheetHost {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Stays null when there is no activity, so every use below silently does nothing in that case.
     */
    private var anonymousViewModel: AnonymousViewModel? = null
    private var adapter: AnonymousListAdapter? = null
    private val presenter = AttachmentHost(this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.layout_anonymous_bottom_list, container, false)
        if (activity != null) {
            // Scoped to the activity, so other screens of the same activity see the same selection
            // and lists.
            anonymousViewModel =
                ViewModelProvider(activity!!, viewModelFactory).get(AnonymousViewModel::class.java)
        }
        return root
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        adapter = AnonymousListAdapter(presenter,
            object : AnonymousListAdapter.ItemClickListener {
                override fun onItemClick(
                    item: AnonymousUser,
                    selected: Boolean
                ) {
                    if (selected) {
                        // Without a view model or selected value, the tap is ignored.
                        val live = anonymousViewModel?.selected ?: return
                        live.postValue(AvatarSelection(item, false, false, null, null, item.firstContact()?.avatarFile, 0))
                    } else { // is deselection
                        // Read from the view model's anonymousList, not from the adapter rows that
                        // the loop below changes.
                        val selectedItem = anonymousViewModel?.anonymousList?.value?.firstOrNull { it.selected }
                        // While the own row is selected (the chat is written under the own
                        // identity), tapping it changes nothing.
                        if (selectedItem?.user != null) { // the own row is selected
                            return
                        }
                        // True when the tapped row was not marked selected. Then the own row
                        // (non-null user) becomes selected; otherwise the anonymous row whose jid
                        // matches selectedItem's jid is selected and all own rows are cleared.
                        val isDeselection = !item.selected
                        adapter?.apply {
                            items?.forEachIndexed { index, row ->
                                val anonymousUser = row as AnonymousUser
                                anonymousUser.selected = if (isDeselection) {
                                        anonymousUser.user != null
                                    } else {
                                        if (anonymousUser.user == null) {
                                            anonymousUser.anonymous?.jid == selectedItem?.anonymous?.jid
                                        } else false
                                    }
                                // The payload asks the adapter for a partial rebind of that row.
                                notifyItemChanged(index, 0)
                            }
                        }
                        // Selecting an anonymous row posts null; returning to the own row posts an
                        // AvatarSelection built from the tapped item.
                        if (!isDeselection) {
                            anonymousViewModel?.selected?.postValue(null)
                        } else {
                            val live = anonymousViewModel?.selected ?: return
                            live.postValue(AvatarSelection(item, false, false, null, null, item.firstContact()?.avatarFile, 0))
                        }
                    }

                }

            })
        root.findViewById<RecyclerView>(R.id.anonymousList).adapter = adapter
        root.findViewById<RecyclerView>(R.id.anonymousList).addItemDecoration(
            ListDividerDecoration(
                context!!.getDrawable(R.drawable.ic_divider_elements)!!,
                DimensionUtils.dpToPx(64))
        )
        // Resets the selection each time the view is created, before the list is loaded.
        anonymousViewModel?.selected?.value = null
        anonymousViewModel?.anonymousList?.observeOnce(viewLifecycleOwner,
            {
                // Clearing first keeps a recreated view from adding the same users twice.
                anonymousViewModel?.users?.clear()

                // hidden users are left out of the list
                val temp = arrayListOf<AnonymousUser>()
                for (anon in it) {
                    // Blocked anonymous entries never reach the adapter.
                    if (anon.anonymous?.blocked == true) continue
                    temp.add(anon)
                }

                for (user in temp) {
                    // The adapter receives new AnonymousUser objects built from the filtered
                    // entries, not the anonymousList entries themselves.
                    anonymousViewModel?.users?.add(AnonymousUser(user))
                }
                adapter?.setItems(anonymousViewModel?.users)
            })

    }

    /**
     * Only calls the base implementation.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
