/*
 * A smooth scroller for RecyclerView that uses one snap preference for both axes.
 */
package app.chat.system;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class SnapScroller extends LinearSmoothScroller {
    /**
     * The same value is returned for the horizontal and vertical snap preference, for example
     * LinearSmoothScroller.SNAP_TO_START.
     */
    public final int direction;

    public SnapScroller(RecyclerView recyclerView, int direction, Context context) {
        super(context);
        this.direction = direction;
    }

    @Override
    public int getHorizontalSnapPreference() {
        return this.direction;
    }

    @Override
    public int getVerticalSnapPreference() {
        return this.direction;
    }
}
