package app.createGroup.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * canReuseUpdatedViewHolder returns true for every view holder without inspecting it.
 */
public final class InfoReorderCallback extends androidx.recyclerview.widget.DefaultItemAnimator {
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        t0.x.c.j.e(viewHolder, "viewHolder");
        return true;
    }
}
