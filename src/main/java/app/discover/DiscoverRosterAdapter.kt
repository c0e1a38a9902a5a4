package app.discover

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.chat.system.DimensionUtils
import app.list.adapter.BindingAdapter
import app.list.adapter.BindingViewHolder
import app.roster.DistanceUnit
import app.roster.GroupType
import app.ui.binding.ChatCardBaseBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prirorio.messenger.R

class DiscoverRosterAdapter(
    val dataBindingComponent: DataBindingComponent,
    context: Context,
    val callback: OnRosterClickListener
) : BindingAdapter<ClusterItemRenderer, ChatCardBaseBinding>(DIFF_CALLBACK) {

    public override fun createBinding(parent: ViewGroup, viewType: Int): ChatCardBaseBinding {
        return inflate(parent)
    }

    public override fun bindItem(binding: ChatCardBaseBinding, item: ClusterItemRenderer?, position: Int) {
        val b = binding
        if (item != null) {
            val context = b.root.context
            val isSubscribed = item.rosterFull.cellContact
            if (item.rosterFull.roster.sortOrder > 0) {
                if (isSubscribed) {
                    b.unreadView.visibility = View.VISIBLE
                    b.unreadView.text = item.rosterFull.roster.sortOrder.toString()
                } else {
                    b.unreadView.visibility = View.GONE
                }
            } else {
                b.unreadView.visibility = View.GONE
            }
            b.subscribedView.visibility = if (isSubscribed) View.VISIBLE else View.GONE
            b.nameView.text = item.rosterFull.roster.name
            val count: String? = item.rosterFull.roster.priority?.let { count ->
                when {
                    count <= 999 -> count.toString()
                    count in 1000..9999 -> {
                        context.getString(R.string.discover_member_count_thousand, count)
                    }
                    else -> {
                        context.getString(R.string.discover_member_count_million, count)
                    }
                }
            }
            b.countView.text = count
            b.distanceView.visibility = if (item.rosterFull.roster.admin == true) View.VISIBLE else View.GONE
            if (item.rosterFull.roster.admin == true) {
                b.distanceView.text = String.format(
                    context.getString(when (item.rosterFull.info?.type) {
                        DistanceUnit.KM -> R.string.roster_distance_km
                        DistanceUnit.METERS -> R.string.roster_distance_m
                        else -> R.string.roster_distance_km
                    }),
                    item.rosterFull.info?.value ?: "?"
                )
            }
            b.countView.setCompoundDrawablesWithIntrinsicBounds(
                if (item.rosterFull.roster.rosterType == GroupType.GROUP)
                    R.drawable.ic_discover_comment else R.drawable.ic_discover_megaphone, 0, 0, 0
            )
            if (item.rosterFull.photo == null && item.rosterFull.roster.inviteCode == null) {
                Glide.with(b.avatarView.context).clear(b.avatarView)
                b.avatarView.setImageResource(R.drawable.ic_discover_default_124)
            } else {
                Glide.with(b.avatarView)
                    .load(item.rosterFull.roster.inviteCode ?: item.rosterFull.photo)
                    .placeholder(R.drawable.ic_discover_default_124)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into(b.avatarView)
            }
            b.root.setOnClickListener(ItemClickListener(this, b, item))
        }
    }

    public override fun bindItemWithPayloads(
        binding: ChatCardBaseBinding,
        item: ClusterItemRenderer?,
        position: Int,
        payloads: List<Any?>
    ) {
        val b = binding
        val context = b.root.context
        if (!payloads.isEmpty()) {
            val payload = payloads[0]
            if (item != null && payload is RosterUpdate) {
                when (payload) {
                    RosterUpdate.AVATAR -> if (item.rosterFull.photo == null && item.rosterFull.roster.inviteCode == null) {
                        Glide.with(b.avatarView.context).clear(b.avatarView)
                        b.avatarView.setImageResource(R.drawable.ic_discover_default_124)
                    } else {
                        Glide.with(b.avatarView)
                            .load(item.rosterFull.roster.inviteCode ?: item.rosterFull.photo)
                            .placeholder(R.drawable.ic_discover_default_124)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(true)
                            .into(b.avatarView)
                    }
                    RosterUpdate.DISTANCE -> {
                        b.distanceView.text = String.format(
                            context.getString(when (item.rosterFull.info?.type) {
                                DistanceUnit.KM -> R.string.roster_distance_km
                                DistanceUnit.METERS -> R.string.roster_distance_m
                                else -> R.string.roster_distance_km
                            }),
                            item.rosterFull.info?.value ?: "?"
                        )
                    }
                    RosterUpdate.UNREAD -> {
                        val isSubscribed = item.rosterFull.cellContact
                        when {
                            item.rosterFull.roster.sortOrder <= 0 -> {
                                b.unreadView.visibility = View.GONE
                            }
                            isSubscribed -> {
                                b.unreadView.visibility = View.VISIBLE
                                b.unreadView.text = item.rosterFull.roster.sortOrder.toString()
                            }
                            else -> {
                                b.unreadView.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BindingViewHolder(inflate(parent))
    }

    public override fun createBindingViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ChatCardBaseBinding> {
        return BindingViewHolder(inflate(parent))
    }

    fun notifyRostersChanged(list: List<ClusterItemRenderer>, action: RosterUpdate) {
        for (change in list) {
            val currentList = currentList
            if (currentList != null) {
                val roster = currentList.snapshot().indexOfFirst { it.rosterFull.roster?.jid == change.rosterFull.roster?.jid }
                notifyItemChanged(roster, action)
            }
        }
    }

    fun inflate(parent: ViewGroup): ChatCardBaseBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.layout_discover_item,
            parent,
            false,
            dataBindingComponent
        ) as ChatCardBaseBinding
    }

    enum class RosterUpdate {
        AVATAR,
        DISTANCE,
        UNREAD
    }

    interface OnRosterClickListener {
        fun onRosterClick(item: ClusterItemRenderer?)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ClusterItemRenderer> = object : DiffUtil.ItemCallback<ClusterItemRenderer>() {
            public override fun areContentsTheSame(
                oldItem: ClusterItemRenderer,
                newItem: ClusterItemRenderer
            ): Boolean {
                return oldItem.rosterFull.roster != null &&
                        newItem.rosterFull.roster != null &&
                        oldItem.rosterFull.roster?.name.equals(newItem.rosterFull.roster?.name)
                && oldItem.rosterFull.roster?.priority == newItem.rosterFull.roster?.priority
                        && oldItem.rosterFull.roster?.sortOrder == newItem.rosterFull.roster?.sortOrder
                        && oldItem.rosterFull.cellContact == newItem.rosterFull.cellContact
                        && oldItem.rosterFull.info == newItem.rosterFull.info
                        && (oldItem.rosterFull.roster?.statusText == null || oldItem.rosterFull.roster?.statusText == newItem.rosterFull.roster?.statusText)
                        && (oldItem.rosterFull.photo == null || oldItem.rosterFull.photo!!.size == newItem.rosterFull.photo?.size ?: -1)
                        && oldItem.rosterFull.roster?.rosterType != GroupType.DIRECT
            }

            public override fun areItemsTheSame(
                oldItem: ClusterItemRenderer,
                newItem: ClusterItemRenderer
            ): Boolean {
                return oldItem.rosterFull.roster?.jid != null &&
                        newItem.rosterFull.roster?.jid != null &&
                        oldItem.rosterFull.roster?.jid == newItem.rosterFull.roster?.jid
            }
        }
    }

    init {
        DimensionUtils.dpToPx(45 + 111)
    }
}
