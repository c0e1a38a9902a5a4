package app.messenger.client.ui.profile.members

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.chat.system.DimensionUtils
import app.chat.util.ChatUtilsKt
import app.list.adapter.BindingAdapter
import app.newchat.ChatListItem
import app.newchat.ContactListMode
import app.newchat.NewChatAdapter
import app.roster.GroupInfo
import app.ui.binding.TextBaseBinding
import app.ui.binding.ToggleItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prirorio.messenger.R

/**
 * The contact list under a chips input: contact rows carry a check mark that shows the row's
 * selected flag, letter rows a heading. A click on a contact row goes to [listener]; the row's
 * flag changes only through [setItemSelected], once the chips have changed.
 */
class ChipsAdapter(
    private val dataBindingComponent: DataBindingComponent,
    @JvmField val listener: ItemListener
) : BindingAdapter<ChatListItem, ViewDataBinding>(NewChatAdapter.DIFF_CALLBACK) {

    interface ItemListener {
        fun onItemClick(item: ChatListItem, position: Int)
    }

    /** 1 for a contact, 2 for a letter heading, 0 otherwise (as in the new-chat list). */
    override fun getItemViewType(position: Int): Int {
        if (position < 0 || itemCount <= position) return 0
        return when (getItem(position)?.type) {
            ContactListMode.CONTACT -> 1
            ContactListMode.LETTER -> 2
            else -> 0
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        val layoutId = if (viewType == 1) R.layout.layout_item_add_member else R.layout.layout_item_new_chat_letter
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false, dataBindingComponent)
    }

    override fun bindItem(binding: ViewDataBinding, item: ChatListItem?, position: Int) {
        when (binding) {
            is ToggleItemBinding -> {
                val info = item?.chatInfo ?: return
                val context = binding.root.context
                val avatarSize = DimensionUtils.dpToPx(40)
                binding.contentImage.setPlaceholder(R.drawable.ic_direct_shape_40, avatarSize, avatarSize)
                if (!info.avatarFile.isNullOrEmpty()) {
                    Glide.with(binding.contentImage.context).load(info.avatarFile).apply(RequestOptions.circleCropTransform()).into(binding.contentImage)
                } else {
                    val userColor = info.jid?.let { ChatUtilsKt.getAvatarColor(GroupInfo(jid = it), context) }
                    binding.contentImage.setImageDrawable(DimensionUtils.createLetterAvatar(info.nickName, userColor, false, DimensionUtils.dpToPx(8), context))
                }
                binding.contentName.text = info.nickName
                val statusText = DimensionUtils.buildStatusText(context, info.status?.ordinal == 1, info.lastSeen)
                if (statusText != null) binding.contentNick.text = statusText
                binding.contentNick.visibility = if (statusText != null) View.VISIBLE else View.GONE
                binding.setEnabledState(item.selected)
                binding.root.setOnClickListener { listener.onItemClick(item, position) }
            }
            is TextBaseBinding -> item?.text?.let { binding.setTitle(it) }
        }
    }

    /** A payload update only redraws the check mark. */
    override fun bindItemWithPayloads(binding: ViewDataBinding, item: ChatListItem?, position: Int, payloads: List<*>) {
        if (binding is ToggleItemBinding && item != null) binding.setEnabledState(item.selected)
    }

    /** Marks every contact row of [jid] as selected or not and redraws its check mark. */
    fun setItemSelected(jid: String?, selected: Boolean) {
        val list = currentList ?: return
        for (i in 0 until list.size) {
            val item = list[i] ?: continue
            if (item.type == ContactListMode.CONTACT && item.chatInfo?.jid == jid) {
                item.selected = selected
                notifyItemChanged(i, selected)
            }
        }
    }
}
