/*
 * Rows are ChatListItem values diffed with NewChatAdapter.DIFF_CALLBACK and bound through data
 * binding in one of two layouts chosen by item type. Selection is kept on the items themselves: a
 * tap hands the item to the listener and redraws its row, and setItemSelected sets item.selected
 * for chip changes and redraws each match.
 */
package app.messenger.client.ui.profile.members

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.list.adapter.BindingAdapter
import app.newchat.ChatListItem
import app.newchat.ContactListMode
import app.newchat.ItemSelectionListener
import app.newchat.NewChatAdapter
import app.ui.binding.AvatarInfoBinding
import app.ui.binding.TextBaseBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prirorio.messenger.R

/**
 * The contacts a new group's members are picked from: contact rows (name, avatar, selected state)
 * and letter rows. Tapping a contact hands it to the listener, which adds or removes its chip; the
 * chips tell back through [setItemSelected].
 */
class ChipsAdapter(
    private val bindingComponent: DataBindingComponent,
    @JvmField val listener: ItemSelectionListener
) : BindingAdapter<ChatListItem, ViewDataBinding>(NewChatAdapter.DIFF_CALLBACK) {

    /**
     * A null item or any type other than CONTACT gets the letter layout.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)?.type) {
            ContactListMode.CONTACT -> TYPE_CONTACT
            else -> TYPE_LETTER
        }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        val layoutId = if (viewType == TYPE_CONTACT) R.layout.layout_item_new_chat_contact else R.layout.layout_item_new_chat_letter
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false, bindingComponent)
    }

    override fun bindItem(binding: ViewDataBinding, item: ChatListItem?, position: Int) {
        // A null item binds nothing, so the row keeps its earlier content.
        if (item == null) return
        if (binding is AvatarInfoBinding) {
            val member = item.chatInfo
            binding.titleText.text = member?.nickName
            val avatarFile = member?.avatarFile
            // A null or empty avatar path shows the placeholder shape; otherwise Glide loads the
            // path circle-cropped into the same view.
            if (avatarFile.isNullOrEmpty()) {
                binding.avatarView.setImageResource(R.drawable.ic_direct_shape_40)
            } else {
                Glide.with(binding.avatarView.context)
                    .load(avatarFile)
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.avatarView)
            }
            binding.root.isActivated = item.selected
            // The click keeps the position from this bind. After the listener runs,
            // notifyItemChanged rebinds the row, which reads item.selected again into isActivated.
            binding.root.setOnClickListener {
                listener.onContactToggled(item, position)
                notifyItemChanged(position)
            }
        } else if (binding is TextBaseBinding) {
            item.text?.let { binding.setTitle(it) }
        }
    }

    /**
     * Payloads are not looked at, so every partial update is a full bind.
     */
    override fun bindItemWithPayloads(binding: ViewDataBinding, item: ChatListItem?, position: Int, payloads: List<*>) {
        bindItem(binding, item, position)
    }

    /** Marks the contact with this jid selected or not, as its chip was added or removed. */
    fun setItemSelected(jid: String?, selected: Boolean) {
        // Without a list nothing is marked. Every contact with the jid is updated, not only the
        // first, and a null jid matches contacts whose chatInfo or jid is null.
        val list = currentList ?: return
        for (index in 0 until list.size) {
            val item = list[index] ?: continue
            if (item.type == ContactListMode.CONTACT && item.chatInfo?.jid == jid) {
                item.selected = selected
                notifyItemChanged(index)
            }
        }
    }

    companion object {
        const val TYPE_LETTER = 0
        const val TYPE_CONTACT = 1
    }
}
