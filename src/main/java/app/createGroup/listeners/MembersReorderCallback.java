package app.createGroup.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * o returns true for every view holder without inspecting it.
 */
public final class MembersReorderCallback extends d1.w.b.f {
    @Override
    public boolean o(RecyclerView.c0 viewHolder) {
        t0.x.c.j.e(viewHolder, "viewHolder");
        return true;
    }
}
