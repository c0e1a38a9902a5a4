/*
 * Wraps an inflated description layout and keeps its own copy of the description's line limit, so
 * outside helpers can read that limit through maxLinesOf. Text changes on the description and
 * clicks on the subtitle are handed to helper objects built around this view.
 */
package com.prirorio.messenger.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import app.chat.ui2.ReadMoreClickListener
import app.chat.ui2.ReadMoreTextWatcher
import app.chat.ui2.CallbackClickListener
import app.ui.binding.LayoutGroupDescriptionBinding

/**
 * class ExpandableTextView shows a description text whose visible lines can be limited with [setMaxLines].
 */
class ExpandableTextView(context: Context?, attrs: AttributeSet?): RelativeLayout(context, attrs) {

    var binding: LayoutGroupDescriptionBinding

    private var myMaxLines = Int.MAX_VALUE

    var callback: OnClickListener = ReadMoreClickListener(this)

    init {
        binding = LayoutGroupDescriptionBinding.inflate(LayoutInflater.from(context), this, true)
        binding.description.addTextChangedListener(ReadMoreTextWatcher(this))
        binding.subtitleText.setOnClickListener(CallbackClickListener(this))
    }

    fun setMaxLines(maxLines: Int) {
        // The limit is stored here as well as on the TextView so that maxLinesOf reports the
        // current value; changing only one of the two would let them disagree.
        myMaxLines = maxLines
        binding.description.maxLines = maxLines
    }

    fun setText(text: String?) {
        binding.description.text = text
    }

    companion object {
        /** The line limit now set on view ([Int.MAX_VALUE] when expanded). */
        @JvmStatic
        fun maxLinesOf(view: ExpandableTextView): Int = view.myMaxLines
    }

}
