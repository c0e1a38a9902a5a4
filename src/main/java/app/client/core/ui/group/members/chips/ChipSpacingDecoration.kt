/*
 * Sets each chip's offsets from its adapter position. Every chip gets half the spacing on all four
 * sides, so two neighbours sit one full spacing apart. With includeEdge, the first chip gets a
 * full spacing on its left and the last chip a full spacing on its right.
 */
package app.client.core.ui.group.members.chips

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps [spacing] pixels between the chips of a wrapping list: half of it on each side of every
 * chip, and, with [includeEdge], a full gap along the list's edges too.
 */
class ChipSpacingDecoration(private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: spacing 16 with 10 items gives 8 on each side; with includeEdge, position 0
        // then gets left 16 and position 9 gets right 16.
        val half = spacing / 2
        outRect.set(half, half, half, half)
        if (includeEdge) {
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = spacing
            }
            if (position == state.itemCount - 1) {
                outRect.right = spacing
            }
        }
    }
}
