/*
 * Spaces and draws dividers between the rows of a RecyclerView, using the divider, orientation and
 * spacing fields of the spacing decoration it extends. getItemOffsets reserves room before each
 * item except the first, and onDraw paints the divider into that room. In vertical mode with a
 * divider, both the offset and the drawing apply only when an item and its neighbour both carry
 * the itemContent id, so other rows stay flush. Without a divider only plain spacing is reserved
 * and nothing is drawn.
 */
package app.chat.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui2.SpaceItemDecoration;

import com.prirorio.messenger.R;

public class MentionDividerDecoration extends SpaceItemDecoration {
    public MentionDividerDecoration(Drawable divider, boolean vertical, int spacing) {
        super(divider, vertical, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first adapter position never gets a leading offset, so the list starts flush.
        if (position == 0) {
            return;
        }
        Drawable drawable = this.divider;
        if (drawable == null) {
            // With no divider the gap is the spacing value: on the left for horizontal lists, and
            // for vertical lists below the item when spaceAfterLast is set or above it otherwise.
            if (!vertical) {
                outRect.set(this.spacing, 0, 0, 0);
            } else if (this.spaceAfterLast) {
                outRect.set(0, 0, 0, this.spacing);
            } else {
                outRect.set(0, this.spacing, 0, 0);
            }
        } else {
            if (!this.vertical) {
                outRect.set(drawable.getIntrinsicWidth(), 0, 0, 0);
            } else {
                // only space an item whose previous child is also an item
                int top = 0;
                if (position >= 1 && view.getId() == R.id.itemContent) {
                    // The previous view is looked up through the layout manager; if it is not laid
                    // out, findViewByPosition returns null and the item gets no top offset.
                    View previous = parent.getLayoutManager().findViewByPosition(position - 1);
                    if (previous != null && previous.getId() == R.id.itemContent) {
                        top = this.divider.getIntrinsicHeight();
                    }
                }

               outRect.set(0, top, 0, 0);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.divider != null) {
            if (this.vertical) {
                // Vertical dividers are inset on the left by the spacing value and run to the
                // right padding edge.
                int start = parent.getPaddingLeft() + this.spacing;
                int stop = parent.getWidth() - parent.getPaddingRight();
                int range = parent.getChildCount();

                for(int i = 0; i < range - 1; ++i) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    // Each divider sits just below a child's bottom margin, filling the top offset
                    // reserved for the next item.
                    int topPadding = child.getBottom() + params.bottomMargin;
                    int bottomPadding = topPadding + this.divider.getIntrinsicHeight();
                    // draw only between two neighbouring items
                    if (i <= range - 2 && child.getId() == R.id.itemContent) {
                        View nextChild = parent.getChildAt(i + 1);
                        if (nextChild != null && nextChild.getId() == R.id.itemContent) {
                            this.divider.setBounds(start, topPadding, stop, bottomPadding);
                            this.divider.draw(c);
                        }
                    }
                }
            } else {
                int start = parent.getPaddingTop();
                int stop = parent.getHeight() - parent.getPaddingBottom();
                int range = parent.getChildCount();

                for(int i = 0; i < range - 1; ++i) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                    // A horizontal divider is drawn at each child's right edge, in the gap left of
                    // the next child, spanning the padded height of the list.
                    int leftPadding = child.getRight() + params.rightMargin;
                    int right = leftPadding + this.divider.getIntrinsicWidth();
                    this.divider.setBounds(leftPadding, start, right, stop);
                    this.divider.draw(c);
                }
            }

        }
    }
}
