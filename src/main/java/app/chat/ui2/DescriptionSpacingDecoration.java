/*
 * Sets a top offset for each RecyclerView child by looking at the laid-out child one adapter
 * position earlier; it reuses the spacing field of SpaceItemDecoration but none of its divider
 * handling.
 */
package app.chat.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.R;

/**
 * Each item gets a top offset: none after a descriptionBlock, descriptionSpacing when the previous
 * child's textTIL has its error enabled, and spacing otherwise.
 */
public class DescriptionSpacingDecoration extends SpaceItemDecoration
{
    public final int descriptionSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // A view with no adapter position gives a negative value here, so it falls through to the
        // default spacing.
        int position = parent.getChildAdapterPosition(view);

        int spacing = this.spacing;

        if (position > 0) {
            // The previous child may not be laid out yet, in which case findViewByPosition returns
            // null and the default spacing is kept.
            View prevView = parent.getLayoutManager().findViewByPosition(position - 1);
            if (prevView != null) {
                if (prevView.getId() == R.id.descriptionBlock)
                    spacing = 0;
                else {
                    TextInputLayout textTIL = prevView.findViewById(R.id.textTIL);
                    if (textTIL != null && textTIL.isErrorEnabled())
                        spacing = descriptionSpacing;
                }
            }
        }

        outRect.set(0, spacing, 0, 0);
    }

    public DescriptionSpacingDecoration(int descriptionSpacing, int spacing, boolean isVertical)
    {
        super(spacing, isVertical);
        this.descriptionSpacing = descriptionSpacing;
    }
}
