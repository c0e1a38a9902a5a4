/*
 * Grid RecyclerView that picks its column count from a columnWidth layout attribute and the screen
 * width. The count is worked out on the first measure and then kept.
 */
package com.prirorio.messenger.ui.materials.media

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AutofitRecyclerView(ctx: Context, attrs: AttributeSet) : RecyclerView(ctx, attrs) {
    private var gridLayoutManager: GridLayoutManager? = null
    var columnWidth = -1
    private var spanCount = 0
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        if (columnWidth > 0 && spanCount == 0) {
            // Screen width in pixels divided by column width, at least 1. For example, 1080 / 300
            // gives 3 columns, and a column wider than the screen gives 1.
            val spanCount = Math.max(1, context.resources.displayMetrics.widthPixels / columnWidth)
            this.spanCount = spanCount
            gridLayoutManager!!.spanCount = spanCount
        }
    }

    /**
     * This block follows the property declarations, so their initial values are set first and are
     * not written over after this runs.
     */
    init {
        val typedArray = ctx.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.columnWidth))
        columnWidth = typedArray.getDimensionPixelSize(0, -1)
        typedArray.recycle()
        gridLayoutManager = GridLayoutManager(ctx, 1)
        layoutManager = gridLayoutManager
    }
}
