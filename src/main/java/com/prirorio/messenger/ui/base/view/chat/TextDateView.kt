/*
 * A FrameLayout that finds its text, status and optional header children through resource ids
 * given as styled attributes, and resolves them when attached to a window. onMeasure first lets
 * FrameLayout measure everything. It then computes a box in which the status either shares the
 * text's last line or drops below it, adds the header on top, and measures again with that exact
 * box. onLayout lets FrameLayout place the children, then moves the three known views. It uses the
 * margin-inclusive totals cached by onMeasure, so layout depends on a finished measure pass.
 */
package com.prirorio.messenger.ui.base.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.chat.system.Styleable
import app.chat.system.DimensionUtils

class TextDateView(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs) {
    private var textView: TextView? = null
    private var statusView: View? = null
    private var headerView: View? = null

    /**
     * The *Total* fields are views' measured sizes plus margins, cached by onMeasure for onLayout;
     * they keep their previous values (initially 0) whenever onMeasure returns early.
     */
    private var textLayoutParams: LayoutParams? = null
    private var textTotalWidth = 0
    private var textTotalHeight = 0

    private var statusLayoutParams: LayoutParams? = null
    private var statusTotalWidth = 0
    private var statusTotalHeight = 0

    private var headerLayoutParams: LayoutParams? = null
    private var headerTotalWidth = 0
    private var headerTotalHeight = 0

    /**
     * Each id defaults to -1 when the attribute is absent, and findViewById returns null for -1,
     * so a missing attribute leaves that view null.
     */
    private var textResId: Int? = null
    private var statusResId: Int? = null
    private var headerResId: Int? = null

    init {
        // Attribute indices follow the styleable's order: 0 is the text, 1 the header, 2 the
        // status.
        val typedArray = context.obtainStyledAttributes(attrs, Styleable.TextDateView, 0, 0)

        textResId = typedArray.getResourceId(0, -1)
        statusResId = typedArray.getResourceId(2, -1)
        headerResId = typedArray.getResourceId(1, -1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        try {
            // If the text id finds nothing or a non-TextView, the cast throws; the catch then
            // skips the status and header lookups too, leaving them null, and measure and layout
            // return early.
            textResId?.let { textView = findViewById<View>(it) as TextView }
            statusResId?.let { statusView = findViewById(it) }
            headerResId?.let { headerView = findViewById(it) }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // FrameLayout positions all children first; the calls below then reposition only the
        // header, text and status, while other children keep FrameLayout's placement.
        super.onLayout(changed, left, top, right, bottom)

        val textView = textView ?: return
        val statusView = statusView ?: return

        // Place the header view at top left
        headerView?.layout(paddingLeft, paddingTop, paddingLeft + headerView!!.width, paddingTop + headerView!!.height)

        // Place the text view under header at left
        val textViewTop = paddingTop + headerTotalHeight
        // The text's top adds the header's height and vertical margins from the last measure, and
        // stays at paddingTop when there is no header.
        textView.layout(paddingLeft, textViewTop, paddingLeft + textView.width, textViewTop + textView.height)

        // Place the status pane at right
        val statusLeft = right - left - statusView.width - paddingRight
        // statusTop subtracts the margin-inclusive height, so the status box spans measured height
        // plus vertical margins; e.g. height 100, paddingBottom 8, status 20 with 2 + 2 margins
        // gives top 68, bottom 92.
        val statusTop = bottom - top - paddingBottom - statusTotalHeight
        val statusRight = right - left - paddingRight
        val statusBottom = bottom - top - paddingBottom

        statusView.layout(statusLeft, statusTop, statusRight, statusBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This first pass gives the children measured sizes and the text a line layout, and both
        // are read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val textView = textView ?: return
        val statusView = statusView ?: return

        var width = widthSize

        // With a size of 0 (typically an UNSPECIFIED spec) the custom sizing is skipped and
        // FrameLayout's result from the first pass stands.
        if (width > 0) {
            val real_max_width = DimensionUtils.dpToPx(47)
            width = width - paddingLeft - paddingRight

            // The casts rely on FrameLayout giving its children FrameLayout.LayoutParams, which
            // carry margins.
            textLayoutParams = textView.layoutParams as LayoutParams
            textTotalWidth = textView.measuredWidth + (textLayoutParams!!.leftMargin) + (textLayoutParams!!.rightMargin)
            textTotalHeight = textView.measuredHeight + (textLayoutParams!!.topMargin) + (textLayoutParams!!.bottomMargin)


            statusLayoutParams = statusView.layoutParams as LayoutParams
            statusTotalWidth = statusView.measuredWidth + (statusLayoutParams!!.leftMargin) + (statusLayoutParams!!.rightMargin)
            statusTotalHeight = statusView.measuredHeight + (statusLayoutParams!!.topMargin) + (statusLayoutParams!!.bottomMargin)

            headerView?.let { headerView ->
                headerLayoutParams = headerView.layoutParams as LayoutParams
                headerTotalWidth = headerView.measuredWidth + (headerLayoutParams!!.leftMargin) + (headerLayoutParams!!.rightMargin)
                headerTotalHeight = headerView.measuredHeight + (headerLayoutParams!!.topMargin) + (headerLayoutParams!!.bottomMargin)
            }

            val textViewLines = textView.lineCount
            val lastLineTextWidth = if (textViewLines > 0) textView.layout.getLineWidth(textViewLines - 1) else 0f
            val totalHorizontalPadding = paddingLeft + paddingRight
            val totalVerticalPadding = paddingTop + paddingBottom

            var calculatedWidth = 0
            var calculatedHeight = 0

            if (textViewLines > 1 && lastLineTextWidth + statusTotalWidth < textView.measuredWidth) {
                // Last line width less than container: place status block on last line
                calculatedWidth = textTotalWidth + totalHorizontalPadding
                calculatedHeight = textTotalHeight + totalVerticalPadding
            } else if (textViewLines > 1 && lastLineTextWidth + statusTotalWidth >= textView.measuredWidth) {
                // Last line width more than container:
                // place status block on new line
                calculatedWidth = textTotalWidth + totalHorizontalPadding
                calculatedHeight = textTotalHeight + statusTotalHeight + totalVerticalPadding
            } else if (textViewLines == 1 && textTotalWidth + statusTotalWidth > width) {
                // place on new line above status pane
                calculatedWidth = textView.measuredWidth + totalHorizontalPadding
                calculatedHeight = textTotalHeight + statusTotalHeight + totalVerticalPadding
            } else {
                calculatedWidth = textTotalWidth + statusTotalWidth + totalHorizontalPadding
                calculatedHeight = textTotalHeight + totalVerticalPadding
            }

            // The header sits above everything, so its height is added, and the box widens if the
            // header is wider, e.g. 120 becomes 150 for a 150 px header.
            headerView?.let {
                calculatedHeight += headerTotalHeight

                if (calculatedWidth < headerTotalWidth) {
                    calculatedWidth = headerTotalWidth
                }
            }

            // Set calculated dimensions
            setMeasuredDimension(calculatedWidth, calculatedHeight)

            // Measure the children again with the calculated size
            val childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedWidth, MeasureSpec.EXACTLY)
            val childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY)

            // With EXACTLY specs, FrameLayout re-measures children such as match_parent ones
            // against the computed box and sets this view's measured size to exactly those
            // dimensions.
            super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }
}
