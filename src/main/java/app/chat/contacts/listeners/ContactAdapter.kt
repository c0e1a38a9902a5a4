/*
 * Adapts contact, letter-header and action rows for a paged binding list. An item's type picks the
 * view type, the view type picks the layout to inflate, and bindItem fills the binding according
 * to its class. Row identity and change detection come from the firstDiff callback handed to
 * BindingAdapter. Contact rows get a Glide-loaded or drawn letter avatar plus a status or mention
 * line, while caption rows get a click handler.
 */
package app.chat.contacts.listeners

import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.adapter.BindingAdapter
import app.roster.GroupInfo
import app.chat.system.DimensionUtils
import app.chat.util.ChatUtilsKt
import com.bumptech.glide.request.RequestOptions
import app.ui.binding.AvatarInfoBinding
import app.ui.binding.BaseCaptionBinding
import app.ui.binding.TextBaseBinding
import com.bumptech.glide.Glide
import com.prirorio.messenger.R
import user.model.MemberItem

class ContactAdapter(private val dataBindingComponent: DataBindingComponent,
                     @JvmField val listener: ContactClickListener?) : BindingAdapter<ContactAdapter.ContactItem, ViewDataBinding>(firstDiff) {

    companion object {

        private val firstDiff = object : DiffUtil.ItemCallback<ContactItem>() {

            // Only status, nickName, lastSeen and avatarHash are compared, so a change limited to
            // selected, isContact, icon or letter does not rebind the row. Rows with no info, such
            // as letters and actions, compare as all-null and are always equal in content.
            override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
                return (oldItem.info?.status == newItem.info?.status
                        && oldItem.info?.nickName == newItem.info?.nickName
                        && oldItem.info?.lastSeen == newItem.info?.lastSeen
                        && oldItem.info?.avatarHash == newItem.info?.avatarHash)
            }

            override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {

                // Rows of different types are never the same item.
                if(oldItem.type != newItem.type){
                    return false
                }

                // A shared non-null jid identifies the same contact, for example two snapshots of
                // one member whose nickname changed.
                if(oldItem.info?.jid != null && oldItem.info.jid == newItem.info?.jid){
                    return true
                }

                // Letter headers match by their letter, so an "A" header stays the same item
                // across a refresh.
                if(oldItem.letter != null && newItem.letter != null && oldItem.letter == newItem.letter){
                    return true
                }

                // This is the fallback for contacts with no jid: both must be CONTACT rows with
                // equal phoneHash. Two such rows whose phoneHash is null on both sides also count
                // as the same item.
                return oldItem.info?.jid == null && newItem.info?.jid == null
                        && oldItem.type == ItemType.CONTACT && newItem.type == ItemType.CONTACT
                        && oldItem.phoneHash == newItem.phoneHash
            }
        }
    }

    /**
     * CONTACT maps to 1, LETTER to 2 and ACTION to 3. An out-of-range position or a null item
     * yields 0, which createBinding treats like a letter row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < 0 || itemCount <= position) {
            0
        } else {
            val item = getItem(position)
            when(item?.type){
                ItemType.CONTACT -> 1
                ItemType.LETTER -> 2
                ItemType.ACTION -> 3
                else -> 0
            }
        }
    }

    /**
     * Dispatches on the concrete binding class made by createBinding rather than on the item's
     * type. A contact binding whose item or info is null is left untouched.
     */
    override fun bindItem(contactView: ViewDataBinding, contactItem: ContactItem?, defaultValue: Int) {

        val dUtils = DimensionUtils.INSTANCE

        val context = contactView.root.context

        when(contactView){
            is AvatarInfoBinding -> {
                if(contactItem != null) {
                    contactItem.info?.let { info ->

                        contactView.infoBlock.setOnClickListener(ChatItemClickListener(this, contactView, contactItem, info, context))

                        val contactAvatar = info.avatarFile
                        val nickName = info.nickName

                        val avatarSize = DimensionUtils.dpToPx(40)

                        contactView.avatarView.setPlaceholder(R.drawable.ic_direct_shape_40, avatarSize, avatarSize)

                        if (!contactAvatar.isNullOrEmpty()) {
                            Glide.with(contactView.avatarView.context).load(contactAvatar).apply(RequestOptions.circleCropTransform()).into(contactView.avatarView)
                        } else {
                            // Cancels any earlier Glide request on this recycled view so that it
                            // cannot later overwrite the letter avatar set below.
                            Glide.with(contactView.avatarView.context).clear(contactView.avatarView)

                            // Stays null when the member has no jid, and in that case
                            // createLetterAvatar receives a null colour.
                            var userColor: Int? = null

                            info.jid?.let {
                                userColor = ChatUtilsKt.getAvatarColor(GroupInfo(jid = it), contactView.avatarView.context)
                            }

                            val nameDrawable = DimensionUtils.createLetterAvatar(nickName, userColor, false, DimensionUtils.dpToPx(8), context)

                            contactView.avatarView.setImageDrawable(nameDrawable)
                        }

                        // The nickname goes into subtitleText, while the status or mention line
                        // built below goes into titleText.
                        contactView.subtitleText.text = nickName

                        // Contacts get a status line built from lastSeen. Its flag is true only
                        // when status has ordinal 1, and false for a null status. Non-contacts get
                        // the mention string formatted with userId.
                        val subTitleText = if (contactItem.isContact) {
                            val status = info.status
                            DimensionUtils.buildStatusText(context, status?.ordinal == 1, info.lastSeen)
                        } else {
                            context.getString(R.string.message_contact_mention, info.userId)
                        }

                        subTitleText?.let { title ->
                            contactView.titleText.text = title
                        }

                        // titleText is hidden when no line was produced, since buildStatusText may
                        // return null. Its text is then left unchanged.
                        contactView.titleText.visibility = if(subTitleText != null) View.VISIBLE else View.GONE
                    }
                }
            }
            is TextBaseBinding -> {
                contactItem?.letter?.let {
                    contactView.setTitle(it)
                }
            }
            is BaseCaptionBinding -> {
                contactItem?.let {caption ->
                    contactView.setCaption(caption.letter)
                    caption.icon?.let {
                        contactView.iconView.setImageResource(it)
                    }
                    contactView.rowLayout.setOnClickListener(ItemClickListener(this, contactView, caption))
                }
            }
        }
    }

    override fun bindItemWithPayloads(binding: ViewDataBinding, item: ContactItem?, position: Int, payloads: List<*>) {

    }

    /**
     * View types 1 and 3 get the contact and action layouts. Every other type, including 2 and the
     * fallback 0, gets the letter layout, inflated with dataBindingComponent and not attached to
     * parent.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {

        val viewDataBinding = when(viewType){
            1 -> {
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_item_new_chat_contact,
                    parent,
                    false,
                    dataBindingComponent
                )
            }
            3 -> {
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_item_new_chat_action,
                    parent,
                    false,
                    dataBindingComponent
                )
            }
            else ->{
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_item_new_chat_letter,
                    parent,
                    false,
                    dataBindingComponent
                )
            }
        }

        return viewDataBinding
    }

    interface ContactClickListener {
        fun onContactClick(item: ContactItem)
    }

    data class ContactItem(@JvmField val info: MemberItem? = null,
                           val letter: String? = null,
                           val type: ItemType,
                           var id: String? = null,
                           var selected: Boolean = false,
                           var isContact: Boolean = false,
                           val icon: Int? = null,
                           val phoneHash: String? = null
    ){

        /**
         * Equality looks only at info?.jid. So two items with no info, such as any two letter
         * headers, are equal regardless of letter or type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ContactItem

            return info?.jid == other.info?.jid
        }

        override fun hashCode(): Int {
            return info.hashCode()
        }
    }

    enum class ItemType{
        CONTACT, LETTER, ACTION
    }
}
