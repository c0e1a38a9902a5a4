/*
 * Passes each text change of a row to the owner's callback through onValueChanged, together with
 * the row's EditInfo, so the callback can tell which field changed.
 */
package app.group.observers;

import androidx.databinding.ViewDataBinding;

import app.chat.system.TextWatcherAdapter;

public final class GroupItemTextWatcher extends TextWatcherAdapter {
    public final ContactPresenter.EditInfo item;
    public final ContactPresenter owner;

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        ContactPresenter contactPresenter = this.owner;
        ContactPresenter.EditInfo contactItem = this.item;
        ContactPresenter.EditInfoCallback editInfoCallback = contactPresenter.callback;
        String str;
        // Null text is forwarded as null, not as an empty string, so a callback such as
        // EditGroupItemListener receives null as the value.
        if (charSequence != null) {
            str = charSequence.toString();
        } else {
            str = null;
        }
        editInfoCallback.onValueChanged(contactItem, str);
    }

    public GroupItemTextWatcher(ContactPresenter owner, ViewDataBinding binding, ContactPresenter.EditInfo item) {
        this.owner = owner;
        this.item = item;
    }
}
