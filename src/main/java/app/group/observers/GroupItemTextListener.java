/*
 * Forwards each text change in an edit row to the owning presenter's callback as onValueChanged,
 * paired with that row's EditInfo.
 */
package app.group.observers;

import app.chat.system.TextWatcherAdapter;

public final class GroupItemTextListener extends TextWatcherAdapter {
    public final ContactPresenter owner;
    public final ContactPresenter.EditInfo item;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A null charSequence is passed on as null rather than as an empty string.
        owner.callback.onValueChanged(item, charSequence != null ? charSequence.toString() : null);
    }

    public GroupItemTextListener(ContactPresenter owner, ContactPresenter.EditInfo item) {
        this.owner = owner;
        this.item = item;
    }
}
