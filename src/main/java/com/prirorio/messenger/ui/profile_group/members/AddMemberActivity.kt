/*
 * Lets the user pick contacts to add to a group, keeping a row of chips and a searchable contact
 * list in step with each other. Tapping a contact who is not yet a member adds or removes that
 * contact's chip. Chip changes then mark the matching list item selected or not, and typed text
 * becomes the view model's search query. Each new result list has its selected flags rebuilt from
 * the current chips before it is shown, and done passes all chip JIDs to addMembers.
 */
package com.prirorio.messenger.ui.profile_group.members

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.chat.system.DimensionUtils
import app.chat.ui2.ItemDividerDecoration
import app.chat.ui2.ViewBindingProperty
import app.list.adapter.ActivityBinder
import app.group.profile.GroupProfileViewModel
import app.messenger.client.ui.profile.members.ChipsAdapter
import app.group.profile.chips.item.ChipItem
import app.newchat.ContactListMode
import app.newchat.ChatListItem
import app.newchat.ItemSelectionListener
import com.prirorio.messenger.R
import app.ui.binding.ActivityAddMemberBinding
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput

class AddMemberActivity : DownloadActivity() {
    private val binding: ActivityAddMemberBinding by ViewBindingProperty(R.layout.activity_add_member)
    /**
     * Created lazily on first access, which here happens inside onCreate after super.onCreate.
     */
    private val viewModel: GroupProfileViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(GroupProfileViewModel::class.java)
    }
    val lifecycleBinder: ActivityBinder = ActivityBinder(this)
    private lateinit var adapter: ChipsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        // The listener sees the item's selected flag as it was before the toggle, so a selected
        // contact loses its chip and an unselected one gains one. Contacts whose isMember is true
        // are ignored, and an item with no chatInfo counts as a non-member.
        adapter = ChipsAdapter(this.lifecycleBinder, object : ItemSelectionListener {
            override fun onContactToggled(item: ChatListItem, position: Int) {
                if (item.type == ContactListMode.CONTACT) {
                    val member = item.chatInfo
                    if (member?.isMember != true) {
                        if (item.selected) {
                            val peerJid: String? = member?.jid
                            if (peerJid != null) {
                                binding.chipsInput.removeChipsByJid(peerJid)
                            }
                        } else {
                            val chipItem = ChipItem(jid = member?.jid, info = member, name = member?.nickName)
                            binding.chipsInput.addChip(chipItem)
                        }
                    }
                }
            }
        })
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setItemAnimator(NoChangeItemAnimator())
        binding.recyclerView.addItemDecoration(ItemDividerDecoration(getDrawable(R.drawable.ic_divider_elements), true, DimensionUtils.dpToPx(72)))
        // Chip edits flow back into the list: removing or adding a chip sets the adapter item with
        // that JID to unselected or selected. Typed text becomes the search query, with null
        // mapped to an empty string.
        binding.chipsInput.addChipsListener(object : ChipsInput.ChipsListener {
            override fun onTextChanged(text: CharSequence?) {
                viewModel.setSearchQuery(text?.toString() ?: "")
            }

            override fun onChipRemoved(chip: ChipItem?, position: Int) {
                adapter.setItemSelected(chip?.jid, false)
            }

            override fun onChipAdded(chip: ChipItem?, position: Int) {
                adapter.setItemSelected(chip?.jid, true)
            }
        })
        // The group JID comes from the "JID_key" extra and is null if that extra is missing.
        viewModel.loadRoster(intent.getStringExtra("JID_key"))
        viewModel.setSearchQuery(null)
        viewModel.searchResults.observe(this, Observer { list ->
            val selectedChipList = binding.chipsInput.selectedChipList
            // Contacts that already have a chip are shown as selected.
            list?.filter { it?.type == ContactListMode.CONTACT }?.forEach { contact ->
                if (contact != null) {
                    // Example: with chips for JIDs a and b, a result contact with JID b is marked
                    // selected and one with JID c is cleared, whatever its earlier flag was.
                    contact.selected = selectedChipList.firstOrNull { it.jid == contact.chatInfo?.jid } != null
                }
            }
            adapter.submitList(list)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.add_member_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home just closes the screen. Done first passes every chip's JID to addMembers and then
        // closes. Any other item goes to the default handling.
        if (item.itemId != android.R.id.home) {
            if (item.itemId != R.id.done) {
                return super.onOptionsItemSelected(item)
            }
            val jidList = binding.chipsInput.selectedChipList.map { it.jid }
            viewModel.addMembers(jidList)
        }
        onBackPressed()
        return true
    }

    /**
     * Returning true lets change animations reuse the existing view holder, so a selection change
     * redraws in place instead of cross-fading between two holders.
     */
    class NoChangeItemAnimator : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
            return true
        }
    }
}
