/*
 * Lets the user pick group members in NewChatActivity, with the selection held as chips and
 * mirrored into the activity-scoped CreateGroupViewModel. onViewCreated gets the view model and
 * rebuilds chips from selectedMembers, and onActivityCreated then sets up the toolbar, search
 * results, list and chip listener; that later step reads viewModel without a check, so it relies
 * on the earlier one having run. Done replaces selectedMembers with the chips' members and moves
 * the activity to the MEMBER step. The toolbar subtitle always shows the current chip count.
 */
package com.prirorio.messenger.ui.create_group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FragmentCreateGroupMembersBinding
import app.chat.system.DimensionUtils
import app.messenger.client.ui.profile.members.ChipsAdapter
import app.group.profile.chips.item.ChipItem as SelectedChip
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.fragments.BaseFragment
import com.prirorio.messenger.ui.new_chat.NewChatActivity
import app.createGroup.listeners.MembersChipsListener as ChipsListener
import app.messenger.client.ui.group.ChipsItemAnimator
import app.createGroup.listeners.CreateGroupViewModel
import app.createGroup.listeners.ContactSelectionListener as MembersAdapterCallbacks
import app.createGroup.listeners.MembersListObserver as MembersObserver
import app.chat.ui2.ItemDividerDecoration as ElementDividerDecoration
import app.list.adapter.AttachmentHost
import javax.inject.Inject

class CreateGroupMembersFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: FragmentCreateGroupMembersBinding
    private lateinit var adapter: ChipsAdapter
    private val chipsPresenter = AttachmentHost(this)
    lateinit var viewModel: CreateGroupViewModel
    private lateinit var doneMenuItem: MenuItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent and not attached; the returned root is attached
        // by the fragment machinery.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_create_group_members, null, false)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // The activity is the owner, so every fragment of NewChatActivity gets the same view
            // model and its selectedMembers outlives this view.
            viewModel = ViewModelProvider(it, viewModelFactory)[CreateGroupViewModel::class.java]

            if(viewModel.selectedMembers.isNotEmpty()) {
                // Each stored member becomes one chip built from its jid, the member itself and
                // its nickName, so going back to this screen shows the earlier choice.
                viewModel.selectedMembers.map { member -> SelectedChip(member.jid, member, null, member.nickName) }.forEach { binding.chipsInput.addChip(it) }
                // The subtitle is set only if chips were actually added; for 3 members it is
                // formatted with 3 and 100000.
                if (binding.chipsInput.selectedChipList.isNotEmpty()) {
                    (activity as NewChatActivity).supportActionBar?.apply L@ {
                        subtitle = getString(R.string.create_group_member_count, binding.chipsInput.selectedChipList.size, 100000)
                    }
                }
            }
        }
    }

    /**
     * This runs after onViewCreated, so viewModel and the restored chips are already in place
     * here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as NewChatActivity).setSupportActionBar(binding.toolbar)
        (activity as NewChatActivity).supportActionBar?.apply L@ {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            // The title is null when searchType is null; otherwise it comes from that type's title
            // resource.
            title = viewModel.searchType?.let { getString(it.title) }
            subtitle = getString(R.string.create_group_member_count, binding.chipsInput.selectedChipList.size, 100000)
        }

        // Tied to viewLifecycleOwner, so the observer stops with the view and is not added twice
        // when the view is rebuilt.
        viewModel.searchResults.observe(viewLifecycleOwner, MembersObserver<Any>(this))

        // getAdapter returns this field; read before this line, the lateinit field throws.
        adapter = ChipsAdapter(chipsPresenter, MembersAdapterCallbacks(this))
        binding.recyclerView.adapter = adapter

        binding.recyclerView.itemAnimator = ChipsItemAnimator()

        context?.let {
            // Dividers are inset by 72 dp, converted to pixels for the current screen.
            binding.recyclerView.addItemDecoration(ElementDividerDecoration(it.getDrawable(R.drawable.ic_divider_elements), true, DimensionUtils.dpToPx(72)))
        }

        binding.chipsInput.addChipsListener(ChipsListener(this))

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_member_menu, menu)
        doneMenuItem = menu.findItem(R.id.done)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
                true
            }
            // Replaces rather than appends, so chips removed by the user drop out; chips whose
            // info is null are skipped, so 3 chips with one null info store 2 members.
            R.id.done -> {
                viewModel.selectedMembers.clear()
                viewModel.selectedMembers.addAll(binding.chipsInput.selectedChipList.mapNotNull { chip -> chip.info }.toList())
                (activity as NewChatActivity).navigateToStep(NewChatActivity.Step.MEMBER)
                true
            }
            else -> false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // viewModel may not be set yet if state is saved before onViewCreated ran or while
        // activity was null.
        if(this::viewModel.isInitialized) {
            // An empty selection writes nothing under the key; the list is copied into an
            // ArrayList because putParcelableArrayList takes one.
            if(viewModel.selectedMembers.isNotEmpty()) outState.putParcelableArrayList(
                "MEMBERS_BUNDLE",
                ArrayList(viewModel.selectedMembers)
            )
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun CreateGroupMembersFragment.getAdapter(): ChipsAdapter {
            return adapter
        }

        @JvmStatic
        fun CreateGroupMembersFragment.updateMemberCount(count: Int) {
            (activity as NewChatActivity).supportActionBar?.apply L@ {
                // The count is recomputed from the chip list, so the subtitle matches the chips
                // shown.
                subtitle = getString(R.string.create_group_member_count,
                    binding.chipsInput.selectedChipList.size, 100000)
            }
        }
    }
}
