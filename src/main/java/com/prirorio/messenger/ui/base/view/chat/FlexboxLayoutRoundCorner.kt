/*
 * A custom ViewGroup for a chat message bubble. It inflates its own layout and sizes itself from
 * the message text and the status block. The status block either shares the last text line or
 * drops to a line of its own. The message-type flags and the optional author and cited views must
 * be set before a measure pass, because onMeasure reads them. onLayout then places only the text
 * and the status block, using the sizes that measurement produced.
 */
package com.prirorio.messenger.ui.base.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.chat.system.DimensionUtils

import com.prirorio.messenger.R

class FlexboxLayoutRoundCorner(context: Context,
                               set: AttributeSet?) : ViewGroup(context, set, 0) {
    /**
     * These three are bound once in init after inflation; findViewById throws if an id is missing,
     * since the fields are non-null.
     */
    private val messageText: TextView
    private val timeTextView: TextView
    private val editTextView: TextView

    private val radius =
        DimensionUtils.dpToPx(8)

    /**
     * Nullable because the lookup may find nothing; onMeasure and onLayout then skip the status
     * block entirely and size the bubble from the text alone.
     */
    private var statusBlock: View? = null

    /**
     * The setter pushes the value straight into the time view, so the text is current before the
     * next measure.
     */
    var messageDate: String? = null
        set(value) {
            field = value
            timeTextView.text = value
        }

    var cited = false
    /**
     * GONE rather than INVISIBLE, so the edit label takes no space when the status block is
     * measured.
     */
    var edited: Boolean = false
        set(value) {
            field = value
            editTextView.visibility = if (value) VISIBLE else GONE
        }

    var imageMessage: Boolean = false
    var stickerMessage: Boolean = false
    var emojiMessage: Boolean = false
    var videoMessage: Boolean = false
    var locationMessage: Boolean = false
    var contactMessage: Boolean = false
    var fileMessage: Boolean = false
    var hasAuthorMessage: Boolean = false

    /**
     * If set, this must already be a child of this group with this class's LayoutParams, because
     * onMeasure casts its params and measures it with margins.
     */
    var viewPartAuthor: View? = null

    /**
     * The same rule applies here as for viewPartAuthor: it must be a child carrying this class's
     * LayoutParams, or the cast in onMeasure throws.
     */
    var flexCited: FlexboxLayoutRoundCorner ?= null

    /**
     * Inflating with attachToRoot true adds the layout's views as direct children, and their
     * params come from generateLayoutParams(attrs), so they are the margin-aware LayoutParams that
     * onMeasure and onLayout cast to.
     */
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_flexbox, this, true)
        val sdk = context.applicationInfo.targetSdkVersion

        messageText = findViewById(R.id.messageText)
        statusBlock = findViewById(R.id.statusBlock)
        timeTextView = findViewById(R.id.time_message)
        editTextView = findViewById(R.id.edit_message)
    }

    fun setDownloading(downloading: Boolean) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val width = widthSize - paddingLeft - paddingRight

        var calculatedWidth = 0
        var calculatedHeight = 0
        var childState = 0

        // measureChild subtracts only this view's padding from the spec, not the text's margins;
        // the margins are added to messageWidth and messageHeight afterwards.
        measureChild(messageText, widthMeasureSpec, heightMeasureSpec)
        var params = messageText.layoutParams as LayoutParams
        val messageWidth = messageText.measuredWidth + params.leftMargin + params.rightMargin
        val messageHeight = messageText.measuredHeight + params.topMargin + params.bottomMargin
        // Merging child states carries any MEASURED_STATE_TOO_SMALL flag up through
        // resolveSizeAndState below.
        childState = combineMeasuredStates(childState, messageText.measuredState)

        var statusWidth = 0
        var statusHeight = 0
        statusBlock?.let { statusBlock ->
            measureChildWithMargins(statusBlock, widthMeasureSpec, 0, heightMeasureSpec, 0)
            params = statusBlock.layoutParams as LayoutParams

            statusWidth = statusBlock.measuredWidth + params.leftMargin + params.rightMargin
            statusHeight = statusBlock.measuredHeight + params.bottomMargin + params.topMargin

            var t = if (imageMessage || videoMessage || locationMessage || stickerMessage || emojiMessage) 1 else 0
            if (!(t != 0 || contactMessage || !fileMessage)) {
                t = DimensionUtils.dpToPx(16)
            }
            childState = combineMeasuredStates(childState, statusBlock.measuredState)
        }
        var partAuthorWidth = 0
        var partAuthorHeight = 0

        val partAuthor = viewPartAuthor
        partAuthor?.let {
            measureChildWithMargins(partAuthor, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = partAuthor.layoutParams as LayoutParams
            partAuthorWidth = partAuthor.measuredWidth
            partAuthorHeight = partAuthor.measuredHeight
            childState = combineMeasuredStates(childState, partAuthor.measuredState)
        }


        var cited = 0
        var citedHeight = 0
        flexCited?.let { viewGroup ->
            measureChildWithMargins(viewGroup, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = viewGroup.layoutParams as LayoutParams
            cited = viewGroup.measuredWidth
            citedHeight = viewGroup.measuredHeight
            childState = combineMeasuredStates(childState, viewGroup.measuredState)
        }

        // lineCount is 0 when the text has no layout yet, so the last-line width is read from
        // layout only when at least one line exists.
        val messageTextLines = messageText.lineCount
        val lastLineMessageWidth: Float
        if (messageTextLines > 0)
            lastLineMessageWidth = messageText.layout.getLineWidth(messageTextLines - 1)
        else
            lastLineMessageWidth = 0f
        val totalHorizontalPadding = paddingRight + paddingLeft
        val totalVerticalPadding = paddingBottom + paddingTop

        if (messageTextLines > 1 && lastLineMessageWidth + statusWidth < messageText.measuredWidth) {
            // Last line width less than container: status block fits on the last line
            calculatedWidth = messageWidth + totalHorizontalPadding
            calculatedHeight = messageHeight + totalVerticalPadding
        } else if (messageTextLines > 1 && lastLineMessageWidth + statusWidth >= messageText.measuredWidth) {
            // Last line width more than container:
            // place status block on a new line below the message
            calculatedWidth = messageWidth + totalHorizontalPadding
            calculatedHeight = messageHeight + statusHeight + totalVerticalPadding
        } else if (messageTextLines == 1 && messageWidth + statusWidth > width) {
            // place on new line above status pane
            calculatedWidth = messageText.measuredWidth + totalHorizontalPadding
            // Single line that is too wide beside the status (e.g. 250 + 70 > 300 available): the
            // status stacks below, and the width uses the text's measured width without its
            // margins.
            calculatedHeight = messageHeight + statusHeight + totalVerticalPadding
        } else {
            // This branch also covers zero lines, such as empty text, so text and status sit side
            // by side.
            calculatedWidth = messageWidth + statusWidth + totalHorizontalPadding
            calculatedHeight = messageHeight + totalVerticalPadding
        }

        // resolveSizeAndState keeps the computed size under UNSPECIFIED, takes the spec size under
        // EXACTLY, and caps it under AT_MOST, setting the too-small flag when capped; the height
        // state must be shifted to its bit range.
        setMeasuredDimension(
            resolveSizeAndState(calculatedWidth, widthMeasureSpec, childState),
            resolveSizeAndState(
                calculatedHeight,
                heightMeasureSpec,
                childState shl MEASURED_HEIGHT_STATE_SHIFT
            )
        )
    }

    /**
     * These overrides make every child, whether added in code or from XML, carry
     * MarginLayoutParams of this type, which the casts in onMeasure and onLayout rely on.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return LayoutParams(p)
    }

    fun setTextMessage(emptyMessageText: Boolean) {
    }

    /**
     * The message text is placed at the left padding and at the top; the status block is placed
     * in the bottom-right corner. The author and cited views are measured here but get no layout
     * position.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        messageText.layout(
            paddingLeft,
            0,
            paddingLeft + messageText.measuredWidth,
            0 + messageText.measuredHeight
        )
        statusBlock?.let { status ->
            val lp = status.layoutParams as LayoutParams
            // Coordinates are relative to this view, hence r - l; e.g. width 300, paddingRight 10,
            // rightMargin 4 gives right 286, and a 60 px status starts at 226.
            val right = (r - l) - paddingRight - lp.rightMargin
            val bottom = (b - t) - paddingBottom - lp.bottomMargin
            status.layout(
                right - status.measuredWidth,
                bottom - status.measuredHeight,
                right,
                bottom
            )
        }
    }


    enum class MessageType {
        IMAGE, STICKER, EMOJI, VIDEO, FILE, CONTACT, LOCATION, TEXT, CITED
    }

    /**
     * Plain MarginLayoutParams subclass, distinct so checkLayoutParams can recognise params made
     * for this group.
     */
    class LayoutParams : MarginLayoutParams {
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }
}
