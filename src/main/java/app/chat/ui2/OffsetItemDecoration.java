/*
 * Sets only outRect.bottom, so every item, the last one included, gets the same bottom gap while
 * the other sides stay as supplied.
 */
package app.chat.ui2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OffsetItemDecoration extends RecyclerView.ItemDecoration
{
    public final int bottomSpacing;

    public OffsetItemDecoration(int bottomSpacing)
    {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.bottom = this.bottomSpacing;
    }
}
