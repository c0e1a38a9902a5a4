package app.chat.ui2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;

/**
 * Vertical dividers are reserved and drawn only between two adjacent itemContent views. Horizontal
 * mode and the no-divider case follow SpaceItemDecoration.
 */
public class ItemDividerDecoration2 extends SpaceItemDecoration
{
    public ItemDividerDecoration2(Drawable divider, boolean isVertical, int spacing)
    {
        super(divider, isVertical, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        int position = parent.J(view);

        // The first item gets no leading gap.
        if (position == 0) {
            return;
        }

        // Without a divider, spacing goes on the leading side. In vertical mode with
        // spaceAfterLast set, it goes below the item instead.
        if (divider == null) {
            if (!vertical)
                outRect.set(spacing, 0, 0, 0);
            else if (spaceAfterLast)
                outRect.set(0, 0, 0, spacing);
            else
                outRect.set(0, spacing, 0, 0);
        }
        else {
            if (!vertical) {
                outRect.set(divider.getIntrinsicWidth(), 0, 0, 0);
            }
            else {
                View prevView;

                // Room is reserved only when this view and the child at position - 1 both have the
                // itemContent id. Headers and other rows get nothing.
                if (position >= 1 && view.getId() == R.id.itemContent && (prevView = parent.getChildAt(position - 1)) != null && prevView.getId() == R.id.itemContent) {
                    outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
                }
                else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void g(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        if (divider != null) {
            if (vertical) {
                // Dividers start spacing pixels inside the left padding. For example, padding 16
                // and spacing 72 give left 88.
                int left = parent.getPaddingLeft() + spacing;
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();

                // Stops before the last child, so no divider follows it. With zero or one child,
                // nothing is drawn.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The divider starts right under the bottom margin. For example, bottom 200,
                    // margin 8 and height 2 span 208 to 210.
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = top + divider.getIntrinsicHeight();

                    // Drawn only between two itemContent neighbours, which keeps it in line with
                    // the gap reserved in getItemOffsets.
                    if (i <= childCount - 2 && child.getId() == R.id.itemContent) {
                        View nextView = parent.getChildAt(i + 1);
                        if (nextView != null && nextView.getId() == R.id.itemContent) {
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(canvas);
                        }
                    }
                }
            }
            else {
                // Horizontal dividers fill the parent's height inside its padding, starting at
                // each child's left edge plus margin.
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();

                int childCount = parent.getChildCount();

                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    int left = child.getLeft() + params.leftMargin;
                    int right = left + divider.getIntrinsicWidth();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
        else {
            // With a null divider, the base method returns at once, so nothing is drawn.
            super.g(canvas, parent, state);
        }
    }
}
