/*
 * Forwards clicks on a member list row to the MemberListAdapter's action listener. Kind 0 reports
 * a plain member click. Kind 1 first closes the row's swipe layout, then reports a DELETE action
 * for the item. Any other kind throws.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat.model.TypedItem;
import app.ui.binding.SwipeMessageBindingBase;
import app.group.adapters.MemberListAdapter;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * Read only by kind 1 and cast to SwipeMessageBindingBase, so the row must use such a binding
     * or that click fails with a ClassCastException.
     */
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
        if (i == 0) {
            ((MemberListAdapter) this.owner).action.onMemberClick((TypedItem) this.item);
        } else if (i == 1) {
            ((SwipeMessageBindingBase) ((ViewDataBinding) this.binding)).swipeLayout.close();
            ((MemberListAdapter) this.owner).action.onMemberAction((TypedItem) this.item, MemberListAdapter.MemberAction.DELETE);
        } else {
            throw null;
        }
    }
}
