/*
 * Shows chat search results in a RecyclerView as three kinds of row: chat rows for items that
 * carry a chat, suggestion rows, and section title rows. getItemViewType picks the kind from which
 * SearchItem fields are set, and createBinding inflates the matching layout. bindItem then
 * switches on the binding class to fill the row. Chat rows get their avatar from bindAvatar, which
 * bindItemWithPayloads also calls when a payload brings new photo bytes. Clicks on chat and
 * suggestion rows go to the given OnItemClickListener, and ITEM_CALLBACK tells the diffing base
 * adapter which rows match.
 */
package app.chats.search.ui

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.chat.system.DimensionUtils
import app.chat.util.ChatUtilsKt.findAvatarColor
import app.chat.util.ChatUtilsKt.resolveNickName
import app.list.adapter.BindingAdapter
import app.roster.GroupInfo
import app.roster.GroupType
import app.ui.binding.AvatarItemBindingBase
import app.ui.binding.ItemAvatarBinding
import app.ui.binding.LabelBinding
import user.model.BaseInfo.PresenceStatus as OnlineState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirorio.messenger.R

class ChatsSearchAdapter(
    private val dataBindingComponent: DataBindingComponent,
    @JvmField val callback: OnItemClickListener
) : BindingAdapter<SearchItem, ViewDataBinding>(ITEM_CALLBACK) {

    /**
     * Out-of-range positions fall back to type 0. A chat wins over everything else, so an item
     * with both info and title set is type 1. A title with no suggestion type gives 2, and
     * anything else, suggestions included, gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < 0 || itemCount <= position) {
            0
        } else {
            val item = getItem(position)
            when {
                item?.info != null -> 1
                item?.suggestion?.type == null && item?.title != null -> 2
                else -> 0
            }
        }
    }

    /**
     * Type 0 inflates the suggestion row, type 2 the title label, and any other value (in practice
     * 1) the chat row; bindItem relies on these binding classes to choose its branch.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        return when (viewType) {
            0 -> DataBindingUtil.inflate<AvatarItemBindingBase>(
                LayoutInflater.from(parent.context),
                R.layout.layout_default_chats_search,
                parent,
                false,
                dataBindingComponent
            )
            2 -> DataBindingUtil.inflate<LabelBinding>(
                LayoutInflater.from(parent.context),
                R.layout.layout_item_search_title,
                parent,
                false,
                dataBindingComponent
            )
            else -> {
                DataBindingUtil.inflate<ItemAvatarBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_item_chats_search,
                    parent,
                    false,
                    dataBindingComponent
                )
            }
        }
    }

    /**
     * The branch is chosen by the binding's class, not by the view type, so it must stay in step
     * with createBinding.
     */
    override fun bindItem(binding: ViewDataBinding, item: SearchItem?, position: Int) {
        val searchItem = item
        val context = binding.root.context
        when (binding) {
            is ItemAvatarBinding -> {
                val chatItem = searchItem?.info
                // A chat row bound without a chat is left untouched, keeping whatever a recycled
                // view showed before.
                if (searchItem != null && chatItem != null) {
                    binding.setItem(chatItem)
                    binding.contentLayout.setOnClickListener {
                        callback.onItemClick(searchItem)
                    }
                    val info = chatItem.roster
                    bindAvatar(binding, info, searchItem)
                    // Hidden chats format the resolved nick name together with the contact's nick
                    // name; other chats use the resolved nick name, or the roster name when that
                    // is null.
                    binding.titleText.text = if (chatItem.hidden == true) {
                        context.getString(
                            R.string.anonymous_chat_list,
                            resolveNickName(chatItem),
                            chatItem.contact.nickName
                        )
                    } else resolveNickName(chatItem) ?: info.name

                    // Hidden takes priority over channel for the corner badge, and every other
                    // case hides the badge frame so a recycled row does not keep an old badge.
                    when {
                        chatItem.hidden == true -> {
                            binding.cardFrame.visibility = View.VISIBLE
                            binding.badge.setImageResource(R.drawable.ic_anonymous_mark)
                        }
                        info.rosterType == GroupType.CHANNEL -> {
                            binding.cardFrame.visibility = View.VISIBLE
                            binding.badge.setImageResource(R.drawable.ic_channel_grey)
                        }
                        else -> binding.cardFrame.visibility = View.GONE
                    }

                    // Non-direct chats get a member count line, or an empty builder when the count
                    // is unknown, which the check below turns into a hidden subtitle. Direct chats
                    // show the contact tag for global results and a last-seen line otherwise.
                    val title: CharSequence? = if (info.rosterType != GroupType.DIRECT) {
                        val sb = SpannableStringBuilder()
                        if (chatItem.membersCount != null) {
                            val count = chatItem.membersCount ?: 0
                            // For example, a count of 3 selects the plural form for 3, which is
                            // then wrapped in the roster_search_members string.
                            val members = context.resources.getQuantityString(
                                R.plurals.members,
                                count,
                                count
                            )

                            val prefix = context.getString(R.string.roster_search_members, members)
                            sb.append(SpannableString(prefix))
                        }
                        sb
                    } else {
                        if (searchItem.isGlobal)
                            context.getString(R.string.message_contact_mention, info.tag)
                        else {
                            // Inside this branch the type is always DIRECT, so only the online
                            // state decides.
                            val isOnline =
                                info.rosterType == GroupType.DIRECT && chatItem.online == OnlineState.ONLINE
                            DimensionUtils.buildLastSeenSpanWithDefaults(
                                context,
                                isOnline,
                                if (chatItem.hidden == true) chatItem.firstAltContact else chatItem.contact
                            )
                        }
                    }
                    // TextUtils.isEmpty treats null and zero length alike, so both hide the
                    // subtitle.
                    if (!TextUtils.isEmpty(title)) {
                        binding.subtitleText.text = title
                        binding.subtitleText.visibility = View.VISIBLE
                    } else {
                        binding.subtitleText.visibility = View.GONE
                    }
                }
            }
            is AvatarItemBindingBase -> {
                val item1 = searchItem?.suggestion
                val type = item1?.type
                // OTHER suggestions pass resource id 0 to both images and show the suggestion's
                // own text. All other types take their icon, background and title string from the
                // section type, and any of these that is null leaves the old value in place.
                if (type == SearchSection.OTHER) {
                    binding.errorIcon.setImageResource(0)
                    binding.avatar.setImageResId(0)
                    item1?.text?.let { binding.label.text = it }
                } else {
                    item1?.type?.icon?.let { binding.errorIcon.setImageResource(it) }
                    item1?.type?.background?.let {
                        // The background shape is drawn at 32dp square.
                        val size = DimensionUtils.dpToPx(32)
                        binding.avatar.setShape(it, size, size)
                        binding.avatar.setImageResId(R.drawable.ic_search_back)
                    }
                    item1?.type?.title?.let { binding.label.text = context.getString(it) }
                }
                // A row bound with a null item ignores clicks.
                binding.contentBlock.setOnClickListener {
                    callback.onItemClick(searchItem ?: return@setOnClickListener)
                }
            }
            is LabelBinding -> {
                // The title is a string resource id; a null title leaves the label text as it was.
                searchItem?.title?.let {
                    binding.label.text = context.getString(it)
                }
            }
        }
    }

    /**
     * Sets the avatar shape from the roster type, then picks an image source. Photo bytes or a
     * media id are loaded with Glide. Without either, a hidden chat gets a coloured backdrop
     * behind the anonymous shape, and other chats get a default image or a letter avatar.
     */
    private fun bindAvatar(
        binding: ItemAvatarBinding,
        info: GroupInfo,
        searchItem: SearchItem
    ) {
        val chatItem = searchItem.info
        val dp40 = DimensionUtils.dpToPx(40)
        // Any other roster type leaves the shape and backdrop as the recycled view had them.
        when (info.rosterType) {
            GroupType.DIRECT -> {
                // The shape follows the roster's hidden flag, while the media choice below follows
                // the chat item's own flag.
                if (info.hidden == true) {
                    binding.avatar.setShape(R.drawable.ic_anonymous_shape_40, dp40, dp40)
                    binding.backdrop.visibility = View.VISIBLE
                } else {
                    binding.backdrop.visibility = View.GONE
                    binding.avatar.setShape(R.drawable.ic_direct_shape_40, dp40, dp40)
                }
            }
            GroupType.GROUP,
            GroupType.CHANNEL,
            GroupType.NEARBY -> {
                binding.backdrop.visibility = View.GONE
                binding.avatar.setShape(R.drawable.ic_group_shape_small_40, dp40, dp40)
            }
            else -> Unit
        }
        // Direct chats use the avatar file of the first alternate contact when hidden, otherwise
        // that of the contact. Groups and nearby use the roster invite code, and channels and
        // other types get null.
        val mediaId = when (info.rosterType) {
            GroupType.DIRECT -> {
                if (chatItem?.hidden == true) chatItem.firstAltContact?.avatarFile
                else chatItem?.contact?.avatarFile
            }
            GroupType.GROUP,
            GroupType.NEARBY -> info.inviteCode
            else -> null
        }
        // The fallback runs only when there are no photo bytes and the media id is null or empty.
        if (searchItem.info?.photo == null && TextUtils.isEmpty(mediaId)) {
            if (info.hidden == true) {
                // A user id that is not a valid Int makes toInt throw, giving 0, and a null id
                // gives null. When findAvatarColor returns null, the green background is used.
                val contact = try {
                    chatItem?.contact?.userId?.toInt()
                } catch (e: Exception) {
                    0
                }
                binding.backdrop.setImageResource(
                    findAvatarColor(contact)
                        ?: R.drawable.sh_avatar_green_background
                )
                binding.avatar.setImageResource(R.drawable.ic_anonymous_shape_40)
            } else {
                // The hash of the alias, else the jid, seeds the letter avatar colour, so the same
                // alias always gets the same colour.
                val s = info.alias ?: chatItem?.roster?.jid ?: ""
                // Non-direct rosters with a status text get the default search image. All others
                // get a letter avatar built from the roster name, flagged as non-direct where that
                // applies.
                if (info.rosterType != GroupType.DIRECT && info.statusText != null) {
                    Glide.with(binding.avatar).load(R.drawable.ic_search_default).into(binding.avatar)
                } else {
                    binding.avatar.setImageDrawable(
                        DimensionUtils.createLetterAvatar(
                            DimensionUtils.instance,
                            info.name,
                            findAvatarColor(s.hashCode()),
                            info.rosterType != GroupType.DIRECT,
                            DimensionUtils.dpToPx(8),
                            null, false, null, 80
                        )
                    )
                }
            }
        } else {
            // Photo bytes take priority over the media id. Direct avatars load with Glide's
            // default settings, while others cache every version on disk and fall back to the
            // default search image on error.
            val data: Any? = searchItem.info?.photo ?: mediaId
            if (info.rosterType == GroupType.DIRECT) {
                Glide.with(binding.avatar).load(data).into(binding.avatar)
            } else {
                Glide.with(binding.avatar).load(data)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.ic_search_default)
                    .into(binding.avatar)
            }
        }
    }

    /**
     * Only the first payload is read: it is cast to ByteArray, stored as the chat's photo, and
     * then the avatar alone is redrawn. Any other payload type, or a binding that is not an
     * ItemAvatarBinding, throws ClassCastException. With no payloads this method does nothing
     * itself.
     */
    override fun bindItemWithPayloads(
        binding: ViewDataBinding,
        item: SearchItem?,
        position: Int,
        payloads: List<*>
    ) {
        val searchItem = item
        if (payloads.isNotEmpty()) {
            val info = searchItem?.info
            if (searchItem != null && info != null) {
                // Storing the bytes on the chat means a later full bind picks the same photo
                // through bindAvatar.
                info.photo = payloads[0] as ByteArray
                bindAvatar(binding as ItemAvatarBinding, info.roster, searchItem)
            }
        }
    }

    /**
     * Receives the tapped SearchItem from chat and suggestion rows.
     */
    interface OnItemClickListener {
        fun onItemClick(item: SearchItem)
    }

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<SearchItem>() {
            // Returns true for any two suggestions. Otherwise it returns true when neither has an
            // invite code and their name, online state and member count match, or when both
            // share one and their photos have equal byte length. Photos of 1024 and 2048 bytes give
            // false.
            override fun areContentsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return if (oldItem.suggestion != null && newItem.suggestion != null) {
                    true
                } else {
                    (oldItem.info?.roster?.inviteCode == null && newItem.info?.roster?.inviteCode == null
                            && oldItem.info?.roster?.name == newItem.info?.roster?.name
                            && oldItem.info?.online == newItem.info?.online
                            && oldItem.info?.membersCount == newItem.info?.membersCount)
                            || (newItem.info?.roster?.inviteCode != null
                            && oldItem.info?.roster?.inviteCode != null
                            && oldItem.info?.roster?.inviteCode == newItem.info?.roster?.inviteCode
                            && oldItem.info?.photo?.size == newItem.info?.photo?.size)
                }
            }

            // Two rows are the same item when they share a non-null jid, are suggestions of one
            // type with equal non-null text, or carry the same title id. Two suggestions whose
            // text is null never match.
            override fun areItemsTheSame(oldItem: SearchItem, newItem: SearchItem): Boolean {
                return (oldItem.info?.roster?.jid != null
                        && newItem.info?.roster?.jid != null
                        && oldItem.info?.roster?.jid == newItem.info?.roster?.jid)
                        || (oldItem.suggestion != null
                        && newItem.suggestion != null
                        && oldItem.suggestion?.type == newItem.suggestion?.type
                        && oldItem.suggestion?.text != null && oldItem.suggestion?.text == newItem.suggestion?.text)
                        || (oldItem.title != null
                        && newItem.title != null
                        && oldItem.title == newItem.title)
            }
        }
    }
}
