/*
 * Splits the horizontal space left over in a GridLayoutManager row so that the outer edges and the
 * gaps between columns come out equal, adds top spacing to the first row only, and adds bottom
 * spacing to every item.
 */
package app.chat.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EvenGridSpacingDecoration extends RecyclerView.ItemDecoration
{
    public int bottomSpacing;
    public int topSpacing;
    public int columnSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(0, 0, 0, 0);

        int screenWidth = parent.getContext().getResources().getDisplayMetrics().widthPixels;

        if (parent.getLayoutManager() != null && parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();

            // Free width per gap, counting both outer edges: with 1080 px, 3 spans and
            // columnSpacing 300, this is (1080 - 900) / 4 = 45.
            final int leftSpacing = (screenWidth - columnSpacing * spanCount) / (spanCount + 1);

            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // With those numbers columns 0, 1 and 2 get left/right offsets of 45/15, 30/30 and
            // 15/45, so each inner gap adds up to 45, the same as the edges.
            int leftOffset = leftSpacing - (leftSpacing * column) / spanCount;
            int rightOffset = (leftSpacing * (column + 1)) / spanCount;

            outRect.left = leftOffset;
            outRect.right = rightOffset;

            if (position < spanCount) {
                outRect.top = topSpacing;
            }
            outRect.bottom = bottomSpacing;
        }
    }

    public EvenGridSpacingDecoration(int topSpacing, int bottomSpacing, int columnSpacing)
    {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
        this.columnSpacing = columnSpacing;
    }
}
