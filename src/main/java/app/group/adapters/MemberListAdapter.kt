/*
 * Binds TypedItem rows for a group member list. Rows come in three kinds: a member row with
 * avatar, name, status, role badge and an optional swipe-to-delete button; a title row that
 * formats item.position into a string; and a clickable single-text row. getItemViewType maps the
 * item type ordinal to view type 0, 1 or 2, createBinding picks the layout for that type, and
 * bindItem branches on the binding class. Clicks and deletions leave through MemberActionCallback.
 * ITEM_CALLBACK matches rows by jid, and a partial update carrying new avatar bytes is stored on
 * the member and re-rendered by bindItemWithPayloads.
 */
package app.group.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import app.chat.model.ItemType
import app.chat.model.TypedItem
import app.chat.system.DimensionUtils
import app.list.adapter.BindingAdapter
import app.roster.GroupInfo
import app.ui.binding.BaseSingleTextBinding
import app.ui.binding.SwipeMessageBindingBase
import app.ui.binding.TitleBinding
import app.chat.util.ChatUtilsKt
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.daimajia.swipe.SwipeLayout
import com.prirorio.messenger.R
import java.util.Locale

class MemberListAdapter(@JvmField val action: MemberActionCallback) :
    BindingAdapter<TypedItem, ViewDataBinding>(ITEM_CALLBACK) {
    /**
     * Both fields are read only in bindItem, so a change affects rows bound after it, not rows
     * already on screen.
     */
    var swipeEnabled = false
    var ownerId: String? = null

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // the view type follows the declaration order of the item type
        return when (item?.itemType?.ordinal) {
            1 -> 1
            2 -> 2
            else -> 0
        }
    }

    override fun bindItem(binding: ViewDataBinding, item: TypedItem?, position: Int) {
        val right = SwipeLayout.DragEdge.Right
        val context = binding.root.context
        if (binding is SwipeMessageBindingBase) {
            if (item != null && item.payload != null) {
                val groupMember = item.payload!!
                bindAvatar(binding, item)
                binding.clearToastText.text =
                    if (!TextUtils.isEmpty(groupMember.name)) groupMember.name else context.getString(
                        R.string.group_profile_members_unknown
                    )
                // The second argument is true only when the status ordinal is 1, and a null result
                // hides the status line.
                val statusText = DimensionUtils.buildStatusText(
                    context,
                    groupMember.status?.ordinal == 1,
                    groupMember.lastSeen
                )
                if (statusText != null) {
                    binding.fullnameText.text = statusText
                    binding.fullnameText.visibility = View.VISIBLE
                } else {
                    binding.fullnameText.visibility = View.GONE
                }
                // Lowercasing with the default locale lets "Admin" and "ADMIN" match. Any other
                // role, or a null role, leaves the text untouched but hides the badge.
                val role = groupMember.role?.lowercase(Locale.getDefault())
                when (role) {
                    "admin" -> binding.timeText.setText(R.string.create_group_role_admin)
                    "moderator" -> binding.timeText.setText(R.string.create_group_role_moderator)
                }
                binding.timeText.visibility =
                    if (role != null && (role == "moderator" || role == "admin")) View.VISIBLE else View.GONE
                binding.contentLayout.setOnClickListener {
                    action.onMemberClick(item)
                }
                // The right edge gets no view only when swiping is off and the member is not
                // ownerId. Otherwise right_view is attached and its clear button reports DELETE.
                if (!swipeEnabled && groupMember.memberId != ownerId) {
                    binding.swipeLayout.addDrag(right, null)
                } else {
                    val swipeLayout = binding.swipeLayout
                    swipeLayout.addDrag(right, swipeLayout.findViewById<LinearLayout>(R.id.right_view))
                    binding.clearButton.setOnClickListener {
                        action.onMemberAction(item, MemberAction.DELETE)
                    }
                }
            }
        } else if (binding is TitleBinding) {
            if (item == null) {
                return
            }
            binding.titleText.text = String.format(
                context.getString(R.string.group_profile_members_more),
                item.position
            )
        } else if (binding is BaseSingleTextBinding) {
            if (item == null) {
                return
            }
            binding.root.setOnClickListener {
                action.onMemberClick(item)
            }
        }
    }

    /**
     * Only the first payload is used and it must be a ByteArray. The binding must be a
     * SwipeMessageBindingBase, or the cast throws. With empty payloads this method binds nothing
     * itself.
     */
    override fun bindItemWithPayloads(binding: ViewDataBinding, item: TypedItem?, position: Int, payloads: MutableList<*>) {
        if (!payloads.isEmpty() && item?.payload != null) {
            // Writing the bytes onto the member object in place means a later full bind sees the
            // new avatar too.
            item.payload?.avatarData = payloads[0] as ByteArray

            bindAvatar(binding as SwipeMessageBindingBase, item)
        }
    }

    fun bindAvatar(binding: SwipeMessageBindingBase, item: TypedItem?) {
        val context = binding.root.context
        if (item == null || item.payload == null) return

        val groupMember = item.payload
        val avatarData = groupMember!!.avatarData
        val avatarHash = groupMember.avatarHash
        val size = DimensionUtils.dpToPx(40)

        binding.avatarView.setPlaceholder(
            R.drawable.ic_direct_shape_40,
            size,
            size
        )

        // A letter avatar is drawn when there are no bytes, either null or empty, and no hash.
        // Clearing Glide first stops an earlier load for a recycled row from overwriting it.
        if ((avatarData == null || avatarData.isEmpty()) && TextUtils.isEmpty(avatarHash)) {
            Glide.with(binding.avatarView.context).clear(binding.avatarView)
            binding.avatarView
                .setImageDrawable(
                    DimensionUtils.createLetterAvatar(
                        if (!TextUtils.isEmpty(groupMember.name)) groupMember.name else context.getString(
                            R.string.group_profile_members_unknown
                        ),
                        groupMember.jid?.let {
                             GroupInfo(jid = it)
                        }?.let { ChatUtilsKt.getAvatarColor(it, binding.avatarView.context) },
                        false
                    )
                )
        } else {
            Glide
                .with(binding.avatarView)
                .load(avatarData ?: avatarHash)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.avatarView)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): ViewDataBinding {
        val inflater = LayoutInflater.from(parent.context)
        val layout: Int = when (viewType) {
            1 -> {
                R.layout.item_group_member
            }
            2 -> {
                R.layout.item_group_member_other
            }
            else -> {
                R.layout.item_group_add_members
            }
        }
        return DataBindingUtil.inflate(inflater, layout, parent, false)
    }

    interface MemberActionCallback {
        fun onMemberClick(item: TypedItem?)
        fun onMemberAction(item: TypedItem?, action: MemberAction)
    }

    enum class MemberAction {
        DELETE
    }

    companion object {
        val ITEM_CALLBACK: DiffUtil.ItemCallback<TypedItem> = object : DiffUtil.ItemCallback<TypedItem>() {
            override fun areContentsTheSame(
                oldItem: TypedItem,
                newItem: TypedItem
            ): Boolean {
                // Only name and nickname count as content, so an avatar change alone is not a
                // content change. Rows without a payload match when newItem also has none and the
                // positions are equal.
                return if (oldItem.payload != null) {
                    oldItem.payload!!.name == newItem.payload?.name
                            && oldItem.payload!!.nickname == newItem.payload?.nickname
                } else newItem.payload == null && oldItem.position == newItem.position
            }

            override fun areItemsTheSame(
                oldItem: TypedItem,
                newItem: TypedItem
            ): Boolean {
                // Two rows are the same item when they share a non-null jid, or when both lack a
                // payload and are the same ADD or MORE type.
                return oldItem.payload?.jid != null && oldItem.payload!!.jid == newItem.payload?.jid || oldItem.payload == null && newItem.payload == null && oldItem.itemType == newItem.itemType && (oldItem.itemType == ItemType.ADD || oldItem.itemType == ItemType.MORE)
            }
        }
    }
}
