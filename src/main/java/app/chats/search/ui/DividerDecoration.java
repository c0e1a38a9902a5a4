package app.chats.search.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;

/**
 * Draw divider between items in list of search result or suggestions
 *
 * @property divider divider drawable
 * @property leftInset inset added to the left padding where the divider starts
 */

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Drawable divider;
    public final int leftInset;

    /**
     * Draw a divider below an item if the next child is an item too, and below the last child
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider != null) {
            int childCount = parent.getChildCount();
            RecyclerView.LayoutParams params;
            // Only attached children are visited, so decisions use neighbouring views on screen,
            // not adapter positions.
            for (int i = 0; i <= childCount - 1; i++) {
                View view = parent.getChildAt(i);
                // The divider spans from leftInset past the left padding to the right padding.
                int left = parent.getPaddingLeft() + this.leftInset;
                int right = parent.getWidth() - parent.getPaddingRight();
                params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Example: bottom 200, margin 8, intrinsic height 2 draws from 208 to 210.
                int top = params.bottomMargin + view.getBottom();
                int bottom = divider.getIntrinsicHeight() + top;
                // Between children a divider is drawn only when both are itemContent views; the
                // last child gets one whatever its id.
                if ((i <= childCount - 2) && view.getId() == R.id.itemContent) {
                    view = parent.getChildAt(i + 1);
                    if (view != null && view.getId() == R.id.itemContent) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(canvas);
                    }
                } else if (i == childCount - 1) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }

    public DividerDecoration(Drawable drawable, int leftInset) {
        this.leftInset = leftInset;
        this.divider = drawable;
    }
}
