/*
 * RecyclerView calls getItemOffsets for each tag. Inner sides get half of space each, so two
 * neighbours end up space apart, and the outer sides of the first and last tags get space or 0.
 * With space 16, for example, there are 8 + 8 pixels between tags and 16 at both ends when
 * includeEdge is set.
 */
package app.messenger.client.ui.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space between the tags of a horizontal tag list: {@code space} pixels between two tags, and
 * before the first and after the last one only when {@code includeEdge} is set.
 */
public final class TagItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final boolean includeEdge;

    public TagItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        outRect.left = position == 0 ? (includeEdge ? space : 0) : space / 2;
        outRect.right = position == count - 1 ? (includeEdge ? space : 0) : space / 2;
    }
}
