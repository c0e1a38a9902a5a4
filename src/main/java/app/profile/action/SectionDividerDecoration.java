/*
 * Spacing and divider decoration for the profile RecyclerView, driven by ProfileAdapter view types
 * and element sections. getItemOffsets sets top or bottom gaps from the current and previous
 * item's type and section. onDraw paints divider2 under cells of type 0 or 3, full width at a
 * section break and indented by startInset otherwise. Both need divider2 and a ProfileAdapter;
 * without divider2 no offsets are set. The spacing and vertical fields come from
 * SpaceItemDecoration.
 */
package app.profile.action;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui2.SpaceItemDecoration;

// support spacing for first content item and last content item
public class SectionDividerDecoration extends SpaceItemDecoration {

    public Drawable divider2;
    public Integer startInset, firstSpacing, itemSpacing, groupSpacing, lastSpacing;

    /**
     * Argument order differs from field order: itemSpacing comes before firstSpacing, and spacing
     * and the orientation flag go to SpaceItemDecoration.
     */
    public SectionDividerDecoration(int startInset, int itemSpacing, int firstSpacing, int groupSpacing, int lastSpacing, int spacing, boolean verticalOrientation, Drawable divider) {
        super(spacing, verticalOrientation);
        this.startInset = startInset;
        this.divider2 = divider;
        this.itemSpacing = itemSpacing;
        this.firstSpacing = firstSpacing;
        this.groupSpacing = groupSpacing;
        this.lastSpacing = lastSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // All type and section lookups below use adapter positions, not child indexes.
        int position = parent.getChildAdapterPosition(view);
        if (divider2 != null) {
            ProfileAdapter adapter = (ProfileAdapter) parent.getAdapter();
            if (adapter != null) {
                int type1 = adapter.getItemViewType(position);
                // Types 1 and 2 get a top gap only at position 0 (firstSpacing) or right after
                // another type 1 or 2 item (lastSpacing); otherwise they get none.
                if (type1 == 1 || type1 == 2) {
                    // force top spacing
                    if (position == 0) {
                        outRect.set(0, firstSpacing, 0, 0);
                    } else if (position >= 1) {
                        int type2 = adapter.getItemViewType(position - 1);
                        if (type2 == 1 || type2 == 2) {
                            outRect.set(0, lastSpacing, 0, 0);
                        }
                    }
                }
                // A type 0 or 3 item at position 0 gets no offset at all.
                if (position >= 1) {
                    int type2 = adapter.getItemViewType(position - 1);
                    if (type1 == 0 || type1 == 3) {
                        // Coming right after a type 1 or 2 item gives a groupSpacing top gap, with
                        // no section comparison.
                        if (type2 == 1 || type2 == 2) {
                            outRect.set(0, groupSpacing, 0, 0);
                        } else {
                            ProfileAdapter.ProfileElement el1 = adapter.getItem(position);
                            ProfileAdapter.ProfileElement el2 = adapter.getItem(position - 1);

                            // Same section, or a null element, means no top gap; only the very
                            // last item then gets a bottom gap.
                            if (el1 == null || el2 == null || el1.section == el2.section){
                                if (position == adapter.getItemCount() - 1){
                                    // Here spacing is the inherited field; the local of the same
                                    // name is declared further down.
                                    outRect.set(0, 0, 0, spacing);
                                }
                                return;
                            }
                            // last item that opens a new section
                            if (position == adapter.getItemCount() - 1){
                                // Example: items [type 1, type 0 in A, type 0 in A, type 3 in B]
                                // get firstSpacing on top, then groupSpacing, then nothing, and
                                // the last one spacing on top and bottom.
                                outRect.set(0, spacing, 0, spacing);
                                return;
                            }
                            // first cell of a new section; a phone cell right after the username cell takes the first spacing
                            int spacing = (type1 == 0 && el1.type == ProfileAdapter.ProfileElementType.TEXT_PHONE && el2.type == ProfileAdapter.ProfileElementType.TEXT_USERNAME) ? firstSpacing : type1 == 0 ? this.spacing :  itemSpacing;
                            // Any other type 0 cell takes the inherited spacing, and a type 3 cell
                            // takes itemSpacing.
                            outRect.set(0, spacing, 0, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lists are handed to the inherited drawing.
        if (!vertical) {
            super.onDraw(c, parent, state);
        } else if (divider2 != null) {
            ProfileAdapter adapter = (ProfileAdapter) parent.getAdapter();
            if (adapter != null) {
                // Only attached children are visited, so drawing covers the rows now laid out.
                for (int i = 0, size = parent.getChildCount(); i <= size - 1; i++) {
                    View childAt = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(childAt);
                    int type1 = adapter.getItemViewType(position);

                    // Other types get empty bounds, so the draw call below paints nothing for
                    // them.
                    if (type1 == 0 || type1 == 3) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                        ProfileAdapter.ProfileElement el1 = adapter.getItem(position);
                        // el1 and el2 come from adapter positions position and position + 1. The
                        // last child gets no el2.
                        ProfileAdapter.ProfileElement el2 = i == size - 1 ? null : adapter.getItem(position + 1);

                        int left, right, top, bottom;
                        // A section change before the next adapter item draws the divider across
                        // the full padded width; otherwise it is indented by startInset. The last
                        // attached child always takes the indented form.
                        if (el2 != null && el1 != null && el1.section != el2.section) {
                            left = parent.getPaddingLeft();
                            right = parent.getWidth() - parent.getPaddingRight();
                            // The divider sits just under the child's bottom margin and is its
                            // intrinsic height tall.
                            top = childAt.getBottom() + lp.bottomMargin;
                            bottom = top + divider2.getIntrinsicHeight();
                        }
                        else {
                            left = parent.getPaddingLeft() + startInset;
                            right = parent.getWidth() - parent.getPaddingRight();
                            top = childAt.getBottom() + lp.bottomMargin;
                            bottom = top + divider2.getIntrinsicHeight();
                        }
                        divider2.setBounds(left, top, right, bottom);
                    }
                    else
                        divider2.setBounds(0, 0, 0, 0);
                    // One drawable is re-bounded and drawn for every child, so setBounds must come
                    // before each draw.
                    divider2.draw(c);
                }
            }
        } else {
            int right = parent.getHeight() - parent.getPaddingBottom();
            int size = parent.getChildCount();
            for (int i = 0; i <= size - 2; i++) {
                View childAt = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                int left = childAt.getLeft() + lp.leftMargin;
                int top = parent.getPaddingTop();
                int bottom = top + divider2.getIntrinsicWidth();
                divider2.setBounds(left, top, bottom, right);
                divider2.draw(c);
            }
        }
    }
}
