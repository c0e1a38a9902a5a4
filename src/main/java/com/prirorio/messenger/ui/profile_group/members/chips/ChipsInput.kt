/*
 * A LinearLayout that inflates a RecyclerView of chips, lays them out in wrapping rows with a
 * Flexbox manager and forwards chip and text events to registered listeners. Requests to add or
 * remove a chip go straight to the ChipAdapter, which is handed this view and the recycler.
 * selectedChipList reads the adapter's chips back. Text changes arrive through onInputChanged and
 * are fanned out as onTextChanged, and notifyChipRemoved fans out removals the same way.
 */
package com.prirorio.messenger.ui.profile_group.members.chips

import android.util.TypedValue
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.client.core.ChipsStyleable
import app.chat.system.DimensionUtils
import app.client.core.ui.common.input.InputHelper
import app.client.core.ui.common.input.InputListener
import app.client.core.ui.group.members.chips.ChipAdapter
import app.group.profile.chips.item.ChipItem
import app.client.core.ui.group.members.chips.ChipSpacingDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.prirorio.messenger.R
import androidx.appcompat.widget.AppCompatEditText as k

class ChipsInput(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), InputListener {

    private lateinit var recyclerView: RecyclerView
    private var chipAdapter: ChipAdapter
    private val helper: InputHelper
    private var editTextSize: Int
    private var textColor: ColorStateList? = null
    private var delayMillis: Long
    /**
     * Every registered listener, in registration order; each event is delivered to all of them.
     */
    val chipsListeners: MutableList<ChipsListener>
    /**
     * Holds the most recently added listener and serves only as the non-null gate in
     * onInputChanged.
     */
    private var chipsListener: ChipsListener? = null
    var chipValidator: ChipValidator? = null

    interface ChipsListener {
        fun onTextChanged(text: CharSequence?)
        fun onChipRemoved(chip: ChipItem?, position: Int)
        fun onChipAdded(chip: ChipItem?, position: Int)
    }

    interface ChipValidator {
        fun isSameChip(chip: ChipItem, chip2: ChipItem?): Boolean
    }

    /**
     * The recycler is inflated and the attributes are read before the adapter is built, because
     * the adapter receives the recycler. Without attrs the defaults stay: no text colour and an
     * edit text size of 15.
     */
    init {
        helper = InputHelper(this)
        editTextSize = 15
        delayMillis = 700L
        chipsListeners = ArrayList<ChipsListener>()
        recyclerView = inflate(getContext(), R.layout.chips_input, this).findViewById<RecyclerView>(R.id.chips_recycler)
        if (attrs != null) {
            val obtainStyledAttributes: TypedArray = context.theme.obtainStyledAttributes(attrs, ChipsStyleable.chipsInput, 0, 0)
            try {
                textColor = obtainStyledAttributes.getColorStateList(12)
                obtainStyledAttributes.getInteger(11, 3)
                editTextSize = obtainStyledAttributes.getDimensionPixelSize(7, 16)
            } finally {
                // The TypedArray is recycled even if one of the reads throws.
                obtainStyledAttributes.recycle()
            }
        }
        chipAdapter = ChipAdapter(this, recyclerView)
        // Chips are laid out in wrapping rows.
        val flexboxLayoutManager: FlexboxLayoutManager = FlexboxLayoutManager(getContext())
        // Uses Flexbox constants: row direction, items packed and aligned to the start, wrapping
        // enabled and at most 5 lines. requestLayout is called only when a value actually changes.
        flexboxLayoutManager.flexDirection = 0
        if (flexboxLayoutManager.justifyContent != 0) {
            flexboxLayoutManager.justifyContent = 0
            flexboxLayoutManager.requestLayout()
        }
        flexboxLayoutManager.alignItems = 0
        if (flexboxLayoutManager.maxLine != 5) {
            flexboxLayoutManager.maxLine = 5
            flexboxLayoutManager.requestLayout()
        }
        flexboxLayoutManager.flexWrap = 1
        recyclerView.setLayoutManager(flexboxLayoutManager)
        recyclerView.setNestedScrollingEnabled(true)
        recyclerView.addItemDecoration(ChipSpacingDecoration(DimensionUtils.dpToPx(8), true))
        recyclerView.setAdapter(chipAdapter)
    }

    fun addChip(chip: ChipItem) {
        chipAdapter.addChip(chip)
    }

    fun removeChipsByJid(jidToBeRemoved: String) {
        chipAdapter.removeByJid(jidToBeRemoved)
    }

    /**
     * Each read builds a new Chip with primary-coloured 16dp text, no start or end padding, a 38dp
     * minimum height, 4dp corners and a transparent background.
     */
    val chipView: Chip
        get() {
            val chip: Chip = Chip(context, null)
            val layoutParams: ViewGroup.LayoutParams = FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            chip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary))
            chip.setLayoutParams(layoutParams)
            chip.setChipEndPadding(0.0f)
            chip.setChipStartPadding(0.0f)
            chip.setChipMinHeight(DimensionUtils.dpToPx(38).toFloat())
            // A zero minimum means no extra touch-target padding is added around the chip.
            chip.ensureAccessibleTouchTarget(DimensionUtils.dpToPx(0))
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(16).toFloat())
            val builder = ShapeAppearanceModel.Builder()
            builder.setAllCornerSizes(DimensionUtils.dpToPx(4).toFloat())
            chip.setShapeAppearanceModel(builder.build())
            chip.setChipBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(getContext(), android.R.color.transparent)))
            return chip
        }
    /**
     * Each read builds a new edit text. The themed colour is applied only when the attribute
     * supplied one. The stored size goes through dpToPx, so the default 15 becomes dpToPx(15)
     * pixels.
     */
    val editText: k
        get() {
            val editText1: k = k(context, null)
            val color = textColor
            if (color != null) {
                editText1.setTextColor(color)
            }
            editText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(editTextSize).toFloat())
            return editText1
        }
    /**
     * Returns whatever chips the adapter holds at the time of the read; the activity uses it both
     * to mark search results selected and to collect JIDs on done.
     */
    val selectedChipList: List<ChipItem>
        get() = chipAdapter.chips

    /**
     * Passes the removed chip and its position to every registered listener.
     */
    fun notifyChipRemoved(chipItem: ChipItem?, position: Int) {
        val it: Iterator<*> = chipsListeners.iterator()
        while (it.hasNext()) {
            (it.next() as ChipsListener).onChipRemoved(chipItem, position)
        }
    }

    override fun onInputChanged(text: CharSequence?, symbol: Char?) {
        // Nothing is delivered until addChipsListener has been called at least once; after that,
        // every listener in the list is told.
        if (chipsListener != null) {
            val it: Iterator<*> = chipsListeners.iterator()
            while (it.hasNext()) {
                (it.next() as ChipsListener).onTextChanged(text)
            }
        }
    }

    fun addChipsListener(chipsListener: ChipsListener) {
        chipsListeners.add(chipsListener)
        this.chipsListener = chipsListener
    }
}
