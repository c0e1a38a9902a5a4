/*
 * Gives every item, the first and last included, only a bottom offset of spacing, ignoring the
 * orientation and divider settings of SpaceItemDecoration.
 */
package app.chat.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FixedBottomSpacingDecoration extends SpaceItemDecoration
{
    public FixedBottomSpacingDecoration(int spacing, boolean isVertical)
    {
        super(spacing, isVertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.set(0, 0, 0, spacing);
    }
}
