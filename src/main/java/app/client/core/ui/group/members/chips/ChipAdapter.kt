package app.client.core.ui.group.members.chips

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.client.core.ui.common.input.InputHelper
import app.group.profile.chips.item.ChipItem
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.chip.Chip
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput

/**
 * The rows of a ChipsInput: one Chip per picked item, followed by the text input. A chip's close
 * icon removes it; the delete key in an empty input first selects the last chip and then removes
 * it. Added and removed chips are reported to the input's chipsListeners.
 */
class ChipAdapter(private val chipsInput: ChipsInput, private val recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The picked items in the order they were added. */
    val chips: MutableList<ChipItem> = ArrayList()

    private var editText: EditText? = null

    class ChipHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    class InputHolder(val input: EditText) : RecyclerView.ViewHolder(input)

    override fun getItemCount(): Int = chips.size + 1

    override fun getItemViewType(position: Int): Int = if (position < chips.size) TYPE_CHIP else TYPE_INPUT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_CHIP) {
            return ChipHolder(chipsInput.chipView)
        }
        val input = chipsInput.editText
        // the rows of the chips' FlexboxLayoutManager carry its own layout params, as the chips do
        input.layoutParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        input.minWidth = recyclerView.resources.displayMetrics.widthPixels / 4
        input.addTextChangedListener(InputHelper(chipsInput))
        input.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && input.text.isNullOrEmpty()) {
                deleteLastChip()
            } else {
                false
            }
        }
        editText = input
        return InputHolder(input)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChipHolder) {
            val item = chips[position]
            holder.chip.text = item.name ?: item.jid
            holder.chip.isCloseIconVisible = true
            holder.chip.isChecked = item.selected
            holder.chip.setOnCloseIconClickListener(View.OnClickListener {
                val index = holder.adapterPosition
                if (index != RecyclerView.NO_POSITION && index < chips.size) {
                    removeAt(index)
                }
            })
        }
    }

    /** Adds the chip at the end unless chipValidator finds the same chip already there. */
    fun addChip(chip: ChipItem) {
        val validator = chipsInput.chipValidator
        val present = chips.any { other ->
            if (validator != null) validator.isSameChip(chip, other) else other.jid == chip.jid
        }
        if (present) {
            return
        }
        chips.forEach { it.selected = false }
        chips.add(chip)
        notifyDataSetChanged()
        editText?.text?.clear()
        val position = chips.size - 1
        for (listener in chipsInput.chipsListeners) {
            listener.onChipAdded(chip, position)
        }
        recyclerView.scrollToPosition(itemCount - 1)
    }

    /** Removes every chip whose jid is [jid]. */
    fun removeByJid(jid: String) {
        var index = chips.indexOfFirst { it.jid == jid }
        while (index >= 0) {
            removeAt(index)
            index = chips.indexOfFirst { it.jid == jid }
        }
    }

    private fun removeAt(index: Int) {
        val removed = chips.removeAt(index)
        notifyItemRemoved(index)
        chipsInput.notifyChipRemoved(removed, index)
    }

    private fun deleteLastChip(): Boolean {
        if (chips.isEmpty()) {
            return false
        }
        val last = chips.size - 1
        if (chips[last].selected) {
            removeAt(last)
        } else {
            chips[last].selected = true
            notifyItemChanged(last)
        }
        return true
    }

    companion object {
        const val TYPE_CHIP = 0
        const val TYPE_INPUT = 1
    }
}
