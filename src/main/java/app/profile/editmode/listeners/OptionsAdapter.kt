/*
 * Shows option rows either as a switch row or as a tappable text row. getItemViewType turns an
 * item's type into 0 for a switch or 1 for text, and createBinding inflates the layout for that
 * number, so the two mappings must stay in step. bindItem fills the inflated view from the item,
 * hands switch flips to CheckedChangeListener and row taps to ShowProgressClickListener. For
 * content checks only value is compared, so updateItem is the way to redraw a row whose title or
 * hint changed.
 */
package app.profile.editmode.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ui.binding.StatusBinding
import app.ui.binding.SwitchBinding
import app.list.adapter.BaseRegionAdapter
import com.prirorio.messenger.R

class OptionsAdapter() : BaseRegionAdapter<OptionsAdapter.OptionItem, ViewDataBinding>() {
    override fun getItemViewType(position: Int): Int {

        // A missing item or a null type falls back to 0, the switch layout.
        return when (getItem(position)?.type) {
            OptionItemType.SWITCH -> 0
            OptionItemType.TEXT -> 1
            else -> 0
        }
    }

    /**
     * Two items whose ids are both null count as the same row, because null == null is true in
     * Kotlin.
     */
    override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
        // Only the switch state is compared; a new title or hint with an equal value is reported
        // as unchanged content.
        return oldItem.value == newItem.value
    }

    override fun bindItem(binding: ViewDataBinding, item: OptionItem) {
        // A binding of any other class is left as it was.
        when (binding) {
            is SwitchBinding -> {
                item.title?.let { binding.subtitleText.setText(it) }
                // The hint row is hidden rather than left alone, so a recycled view doesn't keep
                // the previous item's hint.
                if (item.hint != null) {
                    binding.titleText.visibility = View.VISIBLE
                    binding.titleText.setText(item.hint!!)
                }
                else binding.titleText.visibility = View.GONE
                // A null value leaves the switch in whatever checked state the reused view already
                // had. The previous item's listener goes first, so the new state isn't saved to it.
                binding.toggleSwitch.setOnCheckedChangeListener(null)
                item.value?.let { binding.toggleSwitch.isChecked = it }
                binding.toggleSwitch.setOnCheckedChangeListener(CheckedChangeListener(item))
            }
            is StatusBinding -> {
                item.title?.let { binding.message.setText(it) }
                // Resetting loader and icon on every bind clears a progress state a recycled row
                // may still show from an earlier item.
                binding.root.setOnClickListener(ShowProgressClickListener(binding, item) )
                binding.loader.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
            }
        }
    }

    override fun bindItemWithPayloads(binding: ViewDataBinding, item: OptionItem?, position: Int, payloads: MutableList<Any>) {
        // Partial updates are ignored.
    }

    /** Redraws the row at position, e.g. after its option was acted on. */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    override fun createBinding(parent: ViewGroup, type: Int): ViewDataBinding {
        // Any type besides 0 and 1 also gets the switch layout, matching the fallback in
        // getItemViewType.
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), when(type) {
            0 -> R.layout.layout_edit_switch
            1 -> R.layout.layout_edit_text
            else -> R.layout.layout_edit_switch
        }, parent, false)
    }

    enum class OptionItemType {
        SWITCH,
        TEXT
    }

    /**
     * Built without the secondary constructor, an item keeps a null id unless one is passed.
     */
    class OptionItem(
            var id: Int? = null,
            var title: Int? = null,
            var hint: Int? = null,
            var value: Boolean? = null,
            var type: OptionItemType = OptionItemType.SWITCH,
            var handler: ValueChangeListener? = null,
            var clickListener: ClickListener? = null
    ) {
        /**
         * The settings screen names the fields by what they show: the summary line under the
         * title, the switch state, the row type and the switch's listener.
         */
        constructor(
                title: Int? = null,
                summary: Int? = null,
                isChecked: Boolean? = null,
                itemType: OptionItemType = OptionItemType.SWITCH,
                listener: ValueChangeListener? = null,
                clickListener: ClickListener? = null
        ) : this(null, title, summary, isChecked, itemType, listener, clickListener)

        /**
         * Unlike areContentsTheSame, equality also needs equal ids, titles, hints, types and the
         * same listener objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OptionItem) return false
            return id == other.id &&
                    title == other.title &&
                    hint == other.hint &&
                    value == other.value &&
                    type == other.type &&
                    handler == other.handler &&
                    clickListener == other.clickListener
        }

        /**
         * Hashes the same fields as equals, so equal items always give equal hashes.
         */
        override fun hashCode(): Int {
            var result = (id?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (hint?.hashCode() ?: 0)
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + type.hashCode()
            result = 31 * result + (handler?.hashCode() ?: 0)
            result = 31 * result + (clickListener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "EditBlock(id=$id, title=$title, hint=$hint, value=$value, type=$type, handler=$handler, clickListener=$clickListener)"
        }

    }

    interface ValueChangeListener {
        fun onChanged(value: Boolean)
    }

    interface ClickListener {
        fun onClick(item: OptionItem)
    }
}
