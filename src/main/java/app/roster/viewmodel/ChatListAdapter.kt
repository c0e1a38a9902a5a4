package app.roster.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.AttachmentHost
import app.chat.model.message.ChatMessageItem
import app.chat.system.DimensionUtils
import app.chat.util.ChatUtilsKt
import app.roster.ChatItem
import app.roster.DistanceInfo
import app.roster.GroupType
import app.ui.binding.ConversationItemBinding
import app.ui.binding.MessageItemBinding
import app.ui.binding.SwipeMessageBinding
import com.bumptech.glide.Glide
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView
import unnamed.ChatListClickListener
import com.daimajia.swipe.SwipeLayout
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.R
import java.text.DateFormat

/**
 * The chat list of the chats tab: one row per chat (name, last message, its time and the unread
 * count). A tap opens the chat through [ItemClickListener]; the row actions (delete, mute, read,
 * nearby) go to [actionListener]; every new page list is reported to [ListChangeListener].
 * Updates of a single row come as a payload ([ChatItemUpdate], [ChangePayload], [Payload]).
 */
class ChatListAdapter(
    val attachmentHost: DataBindingComponent,
    clickListener: ItemClickListener,
    longClickListener: ListChangeListener,
    muteListener: ContactInfo
) : PagedListAdapter<ChatItem, ChatListAdapter.ChatViewHolder>(DIFF) {

    @JvmField
    val itemClickListener: ItemClickListener = clickListener

    @JvmField
    val listChangeListener: ListChangeListener = longClickListener

    @JvmField
    var actionListener: ContactInfo? = muteListener

    /** Whether the device location may be used; the nearby row shows the map only then. */
    var locationEnabled: Boolean = false

    @JvmField
    var query: String? = null

    fun interface ItemClickListener {
        fun onItemClick(item: ChatItem)
    }

    fun interface ListChangeListener {
        fun onListChanged(previousList: PagedList<ChatItem>?, currentList: PagedList<ChatItem>?)
    }

    /** Receives the action picked on a row. */
    fun interface ContactInfo {
        fun onAction(item: ChatItem, type: RosterAction)
    }

    /** A row's own listener, which hands the action on to the adapter's [actionListener]. */
    interface ActionListener : ContactInfo

    /** The row actions; ChatItemMuteListener dispatches on their order. */
    enum class RosterAction { DELETE, MUTE, UNMUTE, READ, UNREAD, NEARBY }

    enum class UpdateType { MUTE, LAST_MESSAGE, DISTANCE }

    enum class ChangeType { LAST_MESSAGE, DISTANCE }

    enum class InfoType { LOCATION }

    /** A change of one chat's row, found by the chat's jid. */
    data class ChatItemUpdate(val jid: String?, val updateType: UpdateType)

    data class ChangePayload(val value: Any?, val type: ChangeType)

    data class Payload(val value: Any?, val type: InfoType)

    /** The position a map view of the nearby row is centred on. */
    data class LocationTag(val latLng: LatLng)

    /**
     * The row whose swipe actions are open; reset closes it before an action runs. As the rows' swipe listener it
     * closes the row that was open when another one starts to open.
     */
    class SwipeTracker : SwipeLayout.SwipeListener {
        var openLayout: SwipeLayout? = null

        fun reset() {
            openLayout?.close()
            openLayout = null
        }

        override fun onStartOpen(layout: SwipeLayout) {
            if (openLayout !== layout) {
                reset()
            }
            openLayout = layout
        }

        override fun onOpen(layout: SwipeLayout) {}

        override fun onStartClose(layout: SwipeLayout) {}

        override fun onClose(layout: SwipeLayout) {
            if (openLayout === layout) {
                openLayout = null
            }
        }

        override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}

        override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}
    }

    /** A row: the binding of its layout (one of three, by the chat's kind; see [getItemViewType]). */
    class ChatViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item?.anonymous == true -> TYPE_ANONYMOUS
            item?.roster?.rosterType == GroupType.DIRECT -> TYPE_DIRECT
            else -> TYPE_GROUP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val layout = when (viewType) {
            TYPE_DIRECT -> R.layout.layout_item_roster_direct
            TYPE_ANONYMOUS -> R.layout.layout_item_roster_anon
            else -> R.layout.layout_item_roster
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layout, parent, false, attachmentHost)
        // each row's actions go through its own listener, which closes the open row first
        val swipeLayout: SwipeLayout
        when (binding) {
            is MessageItemBinding -> {
                binding.setVariable(VAR_LISTENER, MediaItemListener(this, binding))
                swipeLayout = binding.swipe
                swipeLayout.addSwipeListener(ShadowSwipeListenerTwo())
            }
            is SwipeMessageBinding -> {
                binding.setVariable(VAR_LISTENER, ContactItemListener(this, binding))
                swipeLayout = binding.swipeLayout
                swipeLayout.addSwipeListener(ShadowSwipeListenerThree())
            }
            else -> {
                binding as ConversationItemBinding
                binding.setVariable(VAR_LISTENER, LocationItemListener(this, binding))
                swipeLayout = binding.swipeLayout
                swipeLayout.addSwipeListener(ShadowSwipeListenerOne())
            }
        }
        swipeLayout.addSwipeListener(itemTracker)
        return ChatViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding
        val roster = item.roster
        binding.setVariable(VAR_ITEM, item)
        binding.setVariable(VAR_UNREAD, roster != null && roster.unreadCount != 0)
        binding.setVariable(VAR_READ_ACTION_VISIBLE, item.lastMessage != null)
        binding.setVariable(VAR_MUTED, item.firstPendingItem?.notifications == false)
        binding.setVariable(VAR_BADGE_VISIBLE, !item.getFirstDraft()?.text.isNullOrEmpty())
        val root = binding.root
        root.findViewById<TextView>(R.id.chatListItemNameTV)?.text = ChatUtilsKt.resolveNickName(item) ?: roster?.name ?: roster?.jid
        root.findViewById<ImageView>(R.id.image_status)?.visibility =
            if (item.firstPendingItem?.notifications == false) View.VISIBLE else View.GONE
        bindAvatar(root.findViewById(R.id.chatListItemAvatarIV), item)
        bindLastMessage(root, item.lastMessage)
        val unread = roster?.unreadCount ?: 0
        root.findViewById<TextView>(R.id.chatListItemCount)?.text = if (unread > 0) unread.toString() else null
        root.setOnClickListener(ChatListClickListener(kindOf(binding), this, binding, item, null))
        binding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        val item = getItem(position) ?: return
        for (payload in payloads) {
            if (payload is ChangePayload && payload.type == ChangeType.LAST_MESSAGE) {
                item.lastMessage = payload.value as ChatMessageItem?
            } else if (payload is ChangePayload && payload.type == ChangeType.DISTANCE) {
                item.info = payload.value as DistanceInfo?
            }
        }
        onBindViewHolder(holder, position)
    }

    private fun kindOf(binding: ViewDataBinding): Int = when (binding) {
        is ConversationItemBinding -> 0
        is MessageItemBinding -> 1
        else -> 2
    }

    /** The chat's photo (a contact's for a direct chat, the group's own otherwise), else a letter avatar. */
    private fun bindAvatar(avatar: PorterShapeImageView?, item: ChatItem) {
        avatar ?: return
        val roster = item.roster ?: return
        val size = DimensionUtils.dpToPx(56)
        avatar.setShape(if (roster.rosterType == GroupType.DIRECT) R.drawable.ic_direct_shape_56 else R.drawable.ic_group_shape_56, size, size)
        val photo = if (roster.rosterType == GroupType.DIRECT) item.getFirstContact()?.avatarFile else roster.inviteCode
        if (!photo.isNullOrEmpty()) {
            Glide.with(avatar).load(photo).dontAnimate().into(avatar)
        } else {
            Glide.with(avatar).clear(avatar)
            val name = ChatUtilsKt.resolveNickName(item) ?: roster.name ?: roster.jid
            avatar.setImageDrawable(DimensionUtils.createLetterAvatar(name, ChatUtilsKt.getAvatarColor(roster, avatar.context),
                roster.rosterType != GroupType.DIRECT, DimensionUtils.dpToPx(8), avatar.context))
        }
    }

    private fun bindLastMessage(root: View, lastMessage: ChatMessageItem?) {
        val message = lastMessage?.message
        root.findViewById<TextView>(R.id.chatListItemSubmesTV)?.text =
            lastMessage?.text ?: message?.let { ChatUtilsKt.toDisplayBody(it, root.context) }
        root.findViewById<TextView>(R.id.message_time)?.text =
            message?.date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
    }

    override fun onCurrentListChanged(previousList: PagedList<ChatItem>?, currentList: PagedList<ChatItem>?) {
        super.onCurrentListChanged(previousList, currentList)
        // a list the pager hands on after the tab's view has gone has no list view to scroll
        if (recycler?.isAttachedToWindow == true) listChangeListener.onListChanged(previousList, currentList)
    }

    private var recycler: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recycler = recyclerView
    }

    /** The position of the chat with the item's jid in the current list, or null. */
    fun positionOf(item: ChatItem): Int? = findPosition(item)

    fun findPosition(item: ChatItem): Int? {
        val jid = item.roster?.jid ?: return null
        val list = currentList ?: return null
        val index = list.indexOfFirst { it?.roster?.jid == jid }
        return if (index >= 0) index else null
    }

    companion object {
        // the rows' binding variables (the same ids in the three row layouts' bindings)
        private const val VAR_UNREAD = 7
        private const val VAR_READ_ACTION_VISIBLE = 8
        private const val VAR_LISTENER = 18
        private const val VAR_BADGE_VISIBLE = 31
        private const val VAR_MUTED = 32
        private const val VAR_ITEM = 38

        const val TYPE_GROUP = 0
        const val TYPE_DIRECT = 1
        const val TYPE_ANONYMOUS = 2

        @JvmField
        val itemTracker = SwipeTracker()

        @JvmField
        val attachmentTracker = SwipeTracker()

        val DIFF = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean =
                oldItem.roster?.jid == newItem.roster?.jid

            // each new page list rebinds its rows: the row's actions hand on the bound item, which the
            // view model changes in place (the mute toggle), so it must be the one the list holds
            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem === newItem
        }
    }
}
