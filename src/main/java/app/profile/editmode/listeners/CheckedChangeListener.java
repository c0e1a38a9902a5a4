/*
 * Passes a compound button's checked state on to the value-change handler of its option item; if
 * the item has no handler, the change is ignored.
 */
package app.profile.editmode.listeners;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OptionsAdapter.OptionItem listener;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The handler is looked up on every change, so one that is set later still receives
        // events.
        OptionsAdapter.ValueChangeListener callback = listener.getHandler();
        if (callback != null) {
            callback.onChanged(isChecked);
        }
    }

    public CheckedChangeListener(OptionsAdapter.OptionItem listener) {
        this.listener = listener;
    }
}
