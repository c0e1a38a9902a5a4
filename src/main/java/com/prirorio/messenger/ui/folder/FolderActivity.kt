/*
 * Displays the chats inside one roster folder, named by the "JID_key" intent extra and titled by
 * "ROSTER_NAME". onCreate wires a FolderViewModel to a ChatListAdapter: paged members feed the
 * list, roster LiveData fills the header, and row actions are dispatched by ordinal to view-model
 * tasks or mute changes. The scroll position is kept in recyclerState. It is captured on pause and
 * before opening a chat, written to the saved bundle, and restored when the adapter receives its
 * first list. Toolbar clicks go through FolderToolbarClickListener, which either runs
 * clickCallback or navigates back.
 */
package com.prirorio.messenger.ui.folder

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.util.ChatUtilsKt.findAvatarColor
import app.roster.ChatItem
import app.roster.GroupInfo
import app.ui.binding.ActivityFolderListBinding
import app.roster.viewmodel.ChatListAdapter
import app.chat.system.ChatNavigator
import app.chat.system.DimensionUtils
import app.chat.ui2.OffsetItemDecoration
import app.chat.ui2.SpaceItemDecoration
import app.chat.ui2.ViewBindingProperty
import app.list.adapter.ActivityBinder
import app.folder.action.RosterViewModel as FolderViewModel
import app.folder.action.OpenFolderAction as GroupClickAction
import app.folder.action.RefreshFolderAction as MessageActionTask
import app.folder.action.ResetUnreadAction as MessageIdTask
import app.folder.action.RemoveFolderAction as RosterActionTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity

/**
 * [DownloadActivity] Folder Activity
 */
class FolderActivity : DownloadActivity() {

    /**
     * Assigned in onCreate; onStart reads it, which is safe because Android always calls onCreate
     * first.
     */
    lateinit var viewModel: FolderViewModel
    /**
     * Stays null until the roster observer sees a non-null rosterType, so title clicks do nothing
     * before then.
     */
    private var clickCallback: (() -> Unit)? = null
    /**
     * Created once in onCreate; observers reach it through safe calls.
     */
    private var adapter: ChatListAdapter? = null
    // Roster JID
    private var rosterJid: String? = null

    // Recycler view state for the folders.
    private var recyclerState: Parcelable? = null

    /**
     * Wraps this activity and is passed to ChatListAdapter as its first argument.
     */
    private val lifecycleHelper =
        ActivityBinder(
            this
        )

    /**
     * Delegate that provides [binding] for the activity_folder_list layout.
     */
    private val bindingDelegate: ViewBindingProperty<FolderActivity?, ActivityFolderListBinding> =
        ViewBindingProperty(
            R.layout.activity_folder_list
        )

    /**
     * Sets up the toolbar, the folder list and the view model observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Run the super configurations
        super.onCreate(savedInstanceState)

        // Use the layout's toolbar as the action bar.
        setSupportActionBar(binding.folderToolbar)

        // The factory is inherited from DownloadActivity.
        val factory = this.viewModelFactory
        viewModel = ViewModelProvider(this.viewModelStore, factory).get(FolderViewModel::class.java)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        // Kind 0 makes title clicks run clickCallback.
        binding.custom_toolbar_title.apply {
            setOnClickListener(FolderToolbarClickListener(0, this@FolderActivity))
            text = intent.getStringExtra("ROSTER_NAME")
        }

        // Kind 1 makes the navigation icon act as back.
        binding.navigationIcon.setOnClickListener(FolderToolbarClickListener(1, this@FolderActivity))

        this.rosterJid = this.intent.getStringExtra("JID_key")
        // The !! throws a NullPointerException when the launching intent lacks "JID_key".
        viewModel.jid.l(rosterJid!!)

        // Observe the paged chat items of this roster
        viewModel.rosterRepository.getPagedMembers(rosterJid ?: "").observe(this, Observer { messages ->
            adapter?.submitList(messages)
        })

        // The paged-list observer above uses adapter via a safe call; LiveData delivers only once
        // the activity is started, which is after this assignment.
        if (adapter == null) {
            adapter = ChatListAdapter(lifecycleHelper,
                ChatListAdapter.ItemClickListener {
                    if (it.roster != null) {
                        // Captures the scroll position before leaving, so it can be restored when
                        // the list is next delivered.
                        this.recyclerState = binding.foldersRV.layoutManager?.onSaveInstanceState()

                        ChatNavigator.openChat(
                            this@FolderActivity,
                            it.roster
                        )
                    }
                },
                ChatListAdapter.ListChangeListener { oldList, newList ->
                    if (recyclerState != null && oldList == null) {
                        // Restores only on the first list the adapter receives (oldList null),
                        // then clears the state so later updates never jump back.
                        binding.foldersRV.layoutManager?.onRestoreInstanceState(recyclerState)

                        recyclerState = null
                    }
                },
                ChatListAdapter.ContactInfo { t, action ->
                    when (action.ordinal) {
                        // Ordinal 0 runs RosterActionTask on the network executor, 1 unmutes, 2
                        // mutes, and 3 and 4 run only when the item has a last message; other
                        // ordinals do nothing.
                        0 -> viewModel.executors.executeOnNetwork(
                            RosterActionTask(
                                viewModel,
                                t.roster
                            )
                        )
                        1 -> viewModel.setMuted(t, false)
                        2 -> viewModel.setMuted(t, true)
                        3 -> t.lastMessage?.let { viewModel.executors.execute(MessageActionTask(viewModel, t.roster, it.message)) }
                        4 -> t.lastMessage?.let {
                            viewModel.executors.execute(
                                MessageIdTask(
                                    viewModel,
                                    it.message.rosterJid
                                )
                            )
                        }
                    }

                    // Refresh the mute state of the item
                    when (action.ordinal) {
                        // Only the two mute actions need this partial refresh of the row.
                        1,
                        2 -> setItemMuted(t)
                    }
                })
        }

        binding.foldersRV.apply {
            adapter = this@FolderActivity.adapter
            // With no item animator, payload updates redraw rows in place without change
            // animations.
            itemAnimator = null

            addItemDecoration(SpaceItemDecoration(DimensionUtils.dpToPx(2), true, false))
            addItemDecoration(OffsetItemDecoration(DimensionUtils.dpToPx(-6)))
        }

        // Holds the state from a previous instance, or null on a fresh start; onPause overwrites
        // it before it is saved again.
        this.recyclerState = savedInstanceState
                ?.getParcelable("KEY_RECYCLER_STATE")

        // Observe the chat roster changes
        viewModel.roster.observe(this, Observer { groupInfo ->
            // Load the avatar image, or draw a letter avatar when there is none
            if (!groupInfo?.inviteCode.isNullOrEmpty() && groupInfo?.inviteCode!!.isNotEmpty())
                // A non-empty inviteCode is loaded by Glide as the avatar image with 8dp rounded
                // corners; otherwise a letter drawable is built from the name.
                Glide.with(binding.avatarIV.context)
                    .load(groupInfo?.inviteCode)
                    .transform(RoundedCorners(DimensionUtils.dpToPx(8)))
                    .into(binding.avatarIV)
            else
                binding.avatarIV.setImageDrawable(
                    DimensionUtils.createLetterDrawable(
                        groupInfo?.name,
                        groupInfo?.jid?.let {
                            // The color is derived from the jid's hash, so the same jid always
                            // gets the same color.
                            findAvatarColor(GroupInfo(it).jid.hashCode())
                        },
                        true,
                        DimensionUtils.dpToPx(8)
                    )
                )

            binding.custom_toolbar_title.text = groupInfo?.name
            binding.descrTV.text = groupInfo?.group

            // The description is hidden when group is null or empty.
            binding.descrTV.visibility = if(!TextUtils.isEmpty(groupInfo?.group)) View.VISIBLE else View.GONE

            // Toolbar title clicks run this callback.
            groupInfo?.rosterType?.let { this.clickCallback = GroupClickAction(it, this, groupInfo) }
        })

        // Observe the viewModel live data.
        viewModel.updatedItem.observe(this, Observer { item ->
            if (item != null) {
                // Refresh the last message of the updated item.
                adapter?.findPosition(item)?.let {
                    // The LAST_MESSAGE payload lets the adapter rebind only the last-message part
                    // of that row.
                    adapter?.notifyItemChanged(it.toInt(),
                        ChatListAdapter.ChangePayload(item.lastMessage, ChatListAdapter.ChangeType.LAST_MESSAGE)
                    )
                }
            }
        })

        viewModel.filterText.observe(this, Observer {
            // Forwards the current filter text to the adapter on every change.
            adapter?.query = it
        })

        viewModel.count.observe(this, Observer {
            // Passes each count value to the binding's setPosition.
            binding.setPosition(it)
        })
    }

    /**
     * Refresh the mute state shown for the item.
     */
    private fun setItemMuted(item: ChatItem) {
        // findPosition can yield null when the item is not in the current list; in that case no
        // row is notified.
        adapter?.findPosition(item)?.let {
            adapter?.notifyItemChanged(it.toInt(),
                ChatListAdapter.ChatItemUpdate(item.roster?.jid,
                    ChatListAdapter.UpdateType.MUTE
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home item is handled like the back button and consumes the event.
                this.onBackPressed()

                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start with the jid from the intent, which may be null here.
        viewModel.jid.j(rosterJid)
    }

    override fun finish() {
        super.finish()

        // Applied after finish so that the closing transition uses these animations instead of the
        // default.
        this.overridePendingTransition(R.anim.enter_from_left,
            R.anim.exit_to_right
        )
    }

    /**
     * Save the recycler view state
     */
    override fun onPause() {
        // Taken before super.onPause so the layout manager still holds the current position.
        recyclerState = binding.foldersRV.layoutManager?.onSaveInstanceState()

        super.onPause()
    }

    /**
     * Save the recycler view state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (recyclerState != null)
            // Written only when a state exists, under the same key that onCreate reads.
            outState.putParcelable("KEY_RECYCLER_STATE", recyclerState)

        super.onSaveInstanceState(outState)
    }

    /**
     * Reads go through bindingDelegate, which is declared earlier and so initialized before any
     * access.
     */
    val binding: ActivityFolderListBinding by bindingDelegate

    /**
     * owner is cast to FolderActivity on each click; any kind other than 0 or 1 throws a
     * NullPointerException when clicked.
     */
    internal class FolderToolbarClickListener(
        private val kind: Int,
        private val owner: Any
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (kind) {
                0 -> (owner as FolderActivity).clickCallback?.let {
                    it()
                }
                1 -> (owner as FolderActivity).onBackPressed()
                else -> throw NullPointerException()
            }
        }
    }
}
