/*
 * Adds a bottom gap of firstItemSpacing below the first item when no divider is set, and otherwise
 * defers to SpaceItemDecoration.
 */
package app.chat.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends SpaceItemDecoration
{
    public final int firstItemSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.getChildAdapterPosition(view);

        if (position == 0) {
            if (divider == null) {
                outRect.set(0, 0, 0, firstItemSpacing);
            }
        }

        // The base call returns early for position 0, so the first item's bottom offset set above
        // survives; for later items the base call overwrites outRect.
        super.getItemOffsets(outRect, view, parent, state);
    }

    public SpacingItemDecoration(int firstItemSpacing, int spacing, boolean isVertical, boolean spaceAfterLast)
    {
        super(spacing, isVertical, spaceAfterLast);
        this.firstItemSpacing = firstItemSpacing;
    }
}
