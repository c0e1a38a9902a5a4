/*
 * Shows link actions as a list of text rows built with data binding, one row per LinkAction. Each
 * row's title is the action's string resource, and its click listener is built from this adapter
 * and the item.
 */
package app.ui.chat.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import app.list.adapter.BaseRegionAdapter
import app.ui.binding.TextRowBinding
import com.prirorio.messenger.R

class LinkActionAdapter(
    private val dataBindingComponent: DataBindingComponent,
    @JvmField val listener: LinkActionListener?
) : BaseRegionAdapter<LinkActionAdapter.LinkAction, TextRowBinding>() {

    enum class LinkAction(@StringRes var title: Int) {
        OPEN(R.string.link_action_open),
        COPY(R.string.link_action_copy)
    }

    /**
     * Rows inflate layout_link_action_item through the supplied DataBindingComponent and are not
     * attached to the parent yet.
     */
    override fun createBinding(parent: ViewGroup, viewType: Int): TextRowBinding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_link_action_item,
            parent,
            false,
            dataBindingComponent
        )
    }

    override fun bindItem(binding: TextRowBinding, item: LinkAction) {
        binding.titleView.setText(item.title)
        binding.root.setOnClickListener(MenuItemClickListener(this, item))
    }

    override fun bindItemWithPayloads(
        binding: TextRowBinding,
        item: LinkAction?,
        position: Int,
        payloads: MutableList<Any>
    ) {
    }

    /**
     * Both comparisons return false, so no old and new pair is ever reported as the same item or
     * the same content.
     */
    override fun areItemsTheSame(oldItem: LinkAction, newItem: LinkAction): Boolean {
        return false
    }

    override fun areContentsTheSame(oldItem: LinkAction, newItem: LinkAction): Boolean {
        return false
    }

    interface LinkActionListener {
        fun onAction(action: LinkAction)
    }

}
