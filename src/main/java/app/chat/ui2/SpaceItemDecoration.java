/*
 * Base decoration that separates RecyclerView items either with blank space or with a divider
 * drawable painted into that space. getItemOffsets reserves room before every item except the
 * first, along the list's orientation, and onDraw paints the divider after every attached child
 * but the last, so the two line up. The subclasses in this package reuse its fields and either
 * call or replace these methods.
 */
package app.chat.ui2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;
    public final boolean vertical;
    /**
     * Consulted only in the spacing-only vertical case, where it moves the gap from above each
     * item to below it; the first item still gets nothing.
     */
    public boolean spaceAfterLast;
    /**
     * When set, the drawable's intrinsic width or height decides the gap, and spacing only indents
     * vertical lines from the left.
     */
    public Drawable divider;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 returns before touching outRect, so the first item has no leading gap in any
        // mode.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }

        if (divider == null) {
            if (!vertical)
                outRect.set(spacing, 0, 0, 0);
            else if (spaceAfterLast)
                outRect.set(0, 0, 0, spacing);
            else
                outRect.set(0, spacing, 0, 0);
        }
        else {
            if (!vertical)
                outRect.set(divider.getIntrinsicWidth(), 0, 0, 0);
            else
                outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        if (vertical) {
            int left = parent.getPaddingLeft() + spacing;
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The line fills the gap below this child, which is the top offset reserved for
                // the next item.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
        else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();

                divider.setBounds(left,top,right,bottom);
                divider.draw(canvas);
            }
        }
    }

    public SpaceItemDecoration(int spacing, boolean isVertical) {
        this.spacing = spacing;
        this.vertical = isVertical;
        this.divider  = null;
    }

    public SpaceItemDecoration(int spacing, boolean isVertical, boolean spaceAfterLast) {
        this.spacing = spacing;
        this.vertical = isVertical;
        this.divider = null;
        this.spaceAfterLast = spaceAfterLast;
    }

    /**
     * spaceAfterLast stays false here, so only the divider and its left indent matter.
     */
    public SpaceItemDecoration(Drawable divider, boolean isVertical, int spacing)
    {
        this.vertical = isVertical;
        this.divider = divider;
        this.spacing = spacing;
    }
}
