package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.client.core.data.model.MemberData;
import app.client.core.databinding.RowBinding;
import app.group.adapters.MemberListAdapter;

/**
 * Click handler for member rows; kind 0 opens the member, kind 1 deletes it. binding is used only
 * by kind 1, extra by neither.
 */
public final class ItemActionClickListener implements View.OnClickListener {
    public final int kind;

    public final Object binding;

    public final Object extra;

    public final Object item;

    public final Object owner;

    public ItemActionClickListener(int kind, Object owner, Object binding, Object item, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.binding = binding;
        this.item = item;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        // The swipe layout is closed before the delete action is reported, so the row is not left
        // open while the listener removes the member.
        if (i == 0) {
            ((MemberListAdapter) this.owner).listener.onMemberClick((MemberData) this.item);
        } else if (i == 1) {
            ((RowBinding) ((ViewDataBinding) this.binding)).swipeLayout.close();
            ((MemberListAdapter) this.owner).listener.onMemberAction((MemberData) this.item, MemberListAdapter.Action.DELETE);
        } else {
            throw null;
        }
    }
}
