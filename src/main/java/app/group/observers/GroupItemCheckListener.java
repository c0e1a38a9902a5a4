/*
 * Forwards a row switch's new checked state, together with the row it belongs to, to the owning
 * ContactPresenter's callback. There onSelectedChanged decides from the row title what the switch
 * means.
 */
package app.group.observers;

import android.widget.CompoundButton;

public final class GroupItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ContactPresenter owner;
    public final ContactPresenter.EditInfo item;

    public GroupItemCheckListener(ContactPresenter owner, ContactPresenter.EditInfo item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        owner.callback.onSelectedChanged(item, isChecked);
    }

}
