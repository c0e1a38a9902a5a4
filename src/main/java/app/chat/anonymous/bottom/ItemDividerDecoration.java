/*
 * Paints one drawable over a RecyclerView's visible children, placing each divider just below a
 * child's bottom edge and bottom margin.
 */
package app.chat.anonymous.bottom;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;

/**
 * Draws the divider between two consecutive item rows and below the last child.
 */
public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Extra left offset for dividers between rows. The divider under the last child starts at the
     * plain left padding.
     */
    public final int dividerInset;
    public Drawable divider;

    public ItemDividerDecoration(Drawable divider2, int dividerInset2) {
        this.dividerInset = dividerInset2;
        this.divider = divider2;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // With no drawable set, nothing is drawn.
        if (this.divider != null) {
            int childCount = recyclerView.getChildCount();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int i = 0;
            // Only children that are currently attached are visited, so dividers follow what is on
            // screen, not adapter positions.
            while (i <= childCount - 1) {
                View childAt = recyclerView.getChildAt(i);
                int paddingLeft = recyclerView.getPaddingLeft();
                if (i < childCount - 1) {
                    paddingLeft += this.dividerInset;
                }
                // Example: a child bottom of 200 with a margin of 4 and a drawable height of 2
                // gives a divider from y 204 to 206.
                int bottom = ((RecyclerView.LayoutParams) childAt.getLayoutParams()).bottomMargin + childAt.getBottom();
                int intrinsicHeight = this.divider.getIntrinsicHeight() + bottom;
                // A divider between rows needs both this child and the next one to have the
                // itemContent id. The last child gets one regardless of its id.
                if (i <= childCount - 2 && childAt.getId() == R.id.itemContent) {
                    View childAt2 = recyclerView.getChildAt(i + 1);
                    if (childAt2 != null && childAt2.getId() == R.id.itemContent) {
                        this.divider.setBounds(paddingLeft, bottom, width, intrinsicHeight);
                        this.divider.draw(canvas);
                    }
                } else if (i == childCount - 1) {
                    this.divider.setBounds(paddingLeft, bottom, width, intrinsicHeight);
                    this.divider.draw(canvas);
                }
                i++;
            }
        }
    }
}
