package com.prirorio.messenger.ui.base.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import app.ui.attrs.ThemeAttrs

/**
 * Custom RecyclerView With limit by maxHeight
 *
 * @property maxHeight the limit of the height for recycler view
 */
class MaxHeightRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private var maxHeight = 0



    init {

    val attributeSet: TypedArray = context
        .obtainStyledAttributes(attrs, ThemeAttrs.badgeAttrs)
        // Index 0 of badgeAttrs is read. Unset, match_parent (-1) and wrap_content (-2) leave
        // maxHeight at zero or below, which means no cap.
        maxHeight = attributeSet.getLayoutDimension(0, maxHeight)
        attributeSet.recycle()

    }

    // cap the measured height at maxHeight when one is set
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // With maxHeight 300, the list measures at most 300 px, whatever the incoming height spec
        // was.
        val heightSpecConstraints = if (maxHeight > 0 ) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec
        super.onMeasure(widthSpec, heightSpecConstraints)
    }
}
