/*
 * Pads every item in a GridLayoutManager with half the spacing on each side, so neighbouring items
 * add up to the full gap while the outer edges get only half.
 */
package app.chat.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int verticalSpacing, horizontalSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Reset first so that non-grid layouts, or a span count of zero, get no offset at all.
        outRect.set(0, 0, 0, 0);

        if (parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

            if (spanCount == 0)
                return;

            // Integer halving drops the remainder: a spacing of 9 gives 4 per side, so 8 between
            // neighbours.
            outRect.set(horizontalSpacing / 2, verticalSpacing / 2, horizontalSpacing / 2, verticalSpacing / 2);
        }
    }

    public GridSpacingDecoration(int gridSpacing)
    {
        verticalSpacing = gridSpacing;
        horizontalSpacing = gridSpacing;
    }

    public GridSpacingDecoration(int verticalSpacing, int horizontalSpacing)
    {
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
    }
}
