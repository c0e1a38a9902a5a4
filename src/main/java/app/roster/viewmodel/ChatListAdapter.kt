package app.roster.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.list.adapter.AttachmentHost
import app.roster.ChatItem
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

    /** The row whose swipe actions are open; reset closes it before an action runs. */
    class SwipeTracker {
        var openLayout: SwipeLayout? = null

        fun reset() {
            openLayout?.close()
            openLayout = null
        }
    }

    class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView? = view.findViewById(R.id.nameText)
        val messageText: TextView? = view.findViewById(R.id.messageText)
        val timeText: TextView? = view.findViewById(R.id.timeText)
        val countText: TextView? = view.findViewById(R.id.countText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_roster, parent, false)
        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.nameText?.text = item.roster?.name ?: item.roster?.jid
        val message = item.lastMessage?.message
        holder.messageText?.text = item.lastMessage?.text ?: message?.body
        holder.timeText?.text = message?.date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) }
        val unread = item.roster?.sortOrder ?: 0
        holder.countText?.text = if (unread > 0) unread.toString() else null
        holder.countText?.visibility = if (unread > 0) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            itemTracker.reset()
            itemClickListener.onItemClick(item)
        }
    }

    override fun onCurrentListChanged(previousList: PagedList<ChatItem>?, currentList: PagedList<ChatItem>?) {
        super.onCurrentListChanged(previousList, currentList)
        listChangeListener.onListChanged(previousList, currentList)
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
        @JvmField
        val itemTracker = SwipeTracker()

        @JvmField
        val attachmentTracker = SwipeTracker()

        val DIFF = object : DiffUtil.ItemCallback<ChatItem>() {
            override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean =
                oldItem.roster?.jid == newItem.roster?.jid

            override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem): Boolean =
                oldItem.roster?.name == newItem.roster?.name &&
                        oldItem.roster?.sortOrder == newItem.roster?.sortOrder &&
                        oldItem.lastMessage?.message?.body == newItem.lastMessage?.message?.body &&
                        oldItem.lastMessage?.message?.date == newItem.lastMessage?.message?.date
        }
    }
}
