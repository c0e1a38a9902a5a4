/*
 * Extends SpaceItemDecoration so that, in vertical lists with a divider drawable, the gap and the
 * drawn line appear only between two neighbouring rows whose ids are both itemContent, leaving
 * other rows unseparated. Horizontal lists and the spacing-only mode behave as in the base class.
 * getItemOffsets reserves room using adapter positions, while onDraw paints into that room using
 * the order of the currently attached children.
 */
package app.chat.ui2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;

public class ItemDividerDecoration extends SpaceItemDecoration
{
    public ItemDividerDecoration(Drawable divider, boolean isVertical, int spacing)
    {
        super(divider, isVertical, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        final int position = parent.getChildAdapterPosition(view);

        // The first item never gets an offset; outRect is left as RecyclerView passed it in.
        if (position == 0) {
            return;
        }

        // Without a divider this mirrors SpaceItemDecoration: a leading gap when horizontal,
        // otherwise a gap below or above depending on spaceAfterLast.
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

                // The previous row is looked up among laid-out views; if it is not attached, no
                // room is reserved even if it would be itemContent.
                if (position >= 1 && view.getId() == R.id.itemContent && (prevView = parent.getLayoutManager().findViewByPosition(position - 1)) != null && prevView.getId() == R.id.itemContent) {
                    outRect.set(0, divider.getIntrinsicHeight(), 0, 0);
                }
                else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
    {
        if (divider != null) {
            if (vertical) {
                // Lines start spacing pixels in from the left padding and run to the right padding
                // edge.
                int left = parent.getPaddingLeft() + spacing;
                int right = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();

                // Stopping one short of childCount means the last attached child never gets a line
                // below it.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // The line sits just below the child's bottom margin, filling the top offset
                    // reserved for the next itemContent row.
                    final int top = child.getBottom() + params.bottomMargin;
                    final int bottom = top + divider.getIntrinsicHeight();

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
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();

                int childCount = parent.getChildCount();

                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);

                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                    // In horizontal lists a line follows every attached child except the last,
                    // spanning the padded height regardless of ids.
                    final int left = child.getRight() + params.rightMargin;
                    final int right = left + divider.getIntrinsicWidth();

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }
}
