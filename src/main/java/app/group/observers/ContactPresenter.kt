/*
 * Binds EditInfo rows to one of two layouts, a switch row or a text input form. getItemViewType
 * turns each item's ItemType into a view type, createBinding inflates the matching layout, and
 * bindItem fills the views and wires listeners. Watchers put on an input are recorded per binding
 * in textWatchers, so each rebind detaches the ones left by the previous item before new text and
 * new watchers go in. Rows that are not typed into send clicks to the EditInfoCallback.
 */
package app.group.observers

import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.list.adapter.BaseRegionAdapter
import app.ui.binding.InputFormBinding
import app.ui.binding.SwitchRowBinding
import com.prirorio.messenger.R

class ContactPresenter(
    @JvmField val callback: EditInfoCallback
) : BaseRegionAdapter<Any, ViewDataBinding>() {

    /**
     * Watchers added through addWatcher, keyed by the binding that owns the input, so bindItem can
     * detach them when that view is reused for another item.
     */
    private val textWatchers = HashMap<InputFormBinding, MutableList<TextWatcher>>()

    private fun addWatcher(binding: InputFormBinding, watcher: TextWatcher) {
        binding.inputEdit.addTextChangedListener(watcher)
        textWatchers.getOrPut(binding) { mutableListOf() }.add(watcher)
    }

    override fun bindItem(binding: ViewDataBinding, item: Any) {
        item as EditInfo

        val context = binding.root.context

        when (binding) {
            is SwitchRowBinding -> {
                item.hint?.let {
                    binding.subtitleView.text = context.getString(it)
                }
                binding.titleView.text = item.title
                // The old listener is cleared first, so setting isChecked for the new item does
                // not report a change to the listener of a previously bound item.
                binding.toggle.setOnCheckedChangeListener(null)
                binding.toggle.isChecked = item.selected
                binding.toggle.setOnCheckedChangeListener(GroupItemCheckListener(this, item))
            }

            is InputFormBinding -> {
                item.hint?.let {
                    binding.hintText.visibility = View.VISIBLE
                    binding.hintText.text = context.getString(it)
                } ?: run {
                    binding.hintText.visibility = View.GONE
                }
                binding.errorText.text = item.title
                item.inputHint?.let {
                    binding.inputEdit.hint = context.getString(it)
                }

                // Detach this binding's watchers before setText, so loading the new value fires
                // neither the old item's watchers nor the new ones, which are only added
                // afterwards.
                textWatchers.remove(binding)?.forEach { binding.inputEdit.removeTextChangedListener(it) }

                item.value?.let {
                    binding.inputEdit.setText(it)
                } ?: binding.inputEdit.setText("")

                binding.inputEdit.isEnabled = true

                // 전화번호
                if (item.inputType == InputType.PHONE) {
                    binding.avatarView.visibility = View.GONE // 지도 아이콘 숨김

                    // 전화번호 국가별 붙여넣기 양식에 맞춤
                    binding.inputEdit.inputType = android.text.InputType.TYPE_CLASS_PHONE
                    addWatcher(binding, PhoneNumberFormattingTextWatcher())
                    addWatcher(binding, GroupItemTextListener(this, item)) // 체인지 리스너
                }

                // 접두어가 있는 입력
                item.prefix?.let { prefix ->
                    binding.inputLayout.prefixText = prefix
                    binding.inputLayout.setPrefixTextAppearance(R.style.PrefixProfileText)
                    binding.avatarView.visibility = View.GONE // 지도 아이콘 숨김
                    addWatcher(binding, GroupItemTextWatcher(this, binding, item)) // 체인지 리스너
                    // With error set, the prefixed field shows the link error message and gets an
                    // extra ErrorClearingWatcher; otherwise an error left on a reused view is
                    // cleared.
                    if (item.error) {
                        binding.inputLayout.error = binding.inputLayout.context.getString(R.string.edit_group_info_link_error)
                        addWatcher(binding, ErrorClearingWatcher(this, binding, item))
                    } else
                        binding.inputLayout.error = null
                }

                // 직접 입력하지 않고 클릭으로 선택하는 항목
                if (item.prefix == null && item.inputType != InputType.PHONE) {
                    // Taps on either the surrounding block or the field itself reach
                    // callback.onItemClick, and focus is turned off so the field cannot be typed
                    // into.
                    binding.inputEdit.setTextColor(ContextCompat.getColor(context, R.color.black))
                    binding.inputLayout.isErrorEnabled = false
                    binding.avatarView.visibility = View.VISIBLE
                    binding.inputBlock.setOnClickListener {
                        callback.onItemClick(item)
                    }
                    binding.inputEdit.apply {
                        setTextIsSelectable(false)
                        isFocusable = false
                        isFocusableInTouchMode = false
                        setOnClickListener { callback.onItemClick(item) }
                    }
                } else binding.inputEdit.apply {
                    // Editable rows get focus back and lose any click listeners that a reused view
                    // may still carry from a click-to-select item.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setOnClickListener(null)
                    binding.inputBlock.setOnClickListener(null)
                }
            }
        }
    }

    override fun bindItemWithPayloads(binding: ViewDataBinding, item: Any, position: Int, payloads: MutableList<Any>) {
        item as EditInfo
    }

    override fun createBinding(parent: ViewGroup, type: Int): ViewDataBinding {
        var id = R.layout.layout_item_edit_group_text
        // View type 0 and every type other than 1, including 2 for TEXT_MULTI, inflate the text
        // layout; only 1 swaps in the select layout.
        val inflater = when (type) {
            ItemType.TEXT.ordinal -> LayoutInflater.from(parent.context)

            // 스위치 항목
            1 -> {
                id = R.layout.layout_item_edit_group_select
                LayoutInflater.from(parent.context)
            }

            else -> {
                LayoutInflater.from(parent.context)
            }
        }

        return DataBindingUtil.inflate(
            inflater,
            id,
            parent,
            false
        )
    }

    override fun getItemViewType(position: Int): Int {
        // The numbers do not follow the enum ordinals: SWITCH maps to 1 and TEXT_MULTI to 2, as
        // createBinding expects; a null item falls back to the TEXT type.
        return when ((getItem(position) as EditInfo?)?.type) {
            ItemType.TEXT -> ItemType.TEXT.ordinal
            ItemType.SWITCH -> 1
            ItemType.TEXT_MULTI -> 2
            else -> ItemType.TEXT.ordinal
        }
    }



    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        oldItem as EditInfo
        newItem as EditInfo

        // Since && binds tighter than ||, items match when the old one is TEXT and the values are
        // equal, or the old one is SWITCH and selected is equal; for example two SWITCH items both
        // selected match whatever their titles, while a TEXT_MULTI old item never matches.
        return (oldItem.value == newItem.value && oldItem.type == ItemType.TEXT)
                || oldItem.type == ItemType.SWITCH && oldItem.selected == newItem.selected
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean{
        oldItem as EditInfo
        newItem as EditInfo

        // Contents count as unchanged whenever the titles are equal; value, selected and error are
        // not compared.
        return oldItem.title == newItem.title
    }


    /**
     * hint and inputHint are passed to context.getString, so they hold string resource ids, while
     * title is shown as it stands.
     */
    data class EditInfo(
        @JvmField val title: String,
        @JvmField val inputHint: Int? = null,
        @JvmField val hint: Int? = null,
        @JvmField val type: ItemType,
        @JvmField val inputType: InputType = InputType.TEXT,
        @JvmField var value: String? = null,
        @JvmField val selected: Boolean = false,
        @JvmField var error: Boolean = false,
        @JvmField val prefix: String? = null,
    )

    enum class InputType {
        PHONE, TEXT
    }

    enum class ItemType {
        TEXT, TEXT_MULTI, SWITCH
    }

    interface EditInfoCallback {
        fun onItemClick(item: EditInfo)
        fun onSelectedChanged(item: EditInfo, selected: Boolean)
        fun onValueChanged(item: EditInfo, value: String)
    }
}
