package app.profile.editmode.listeners;

import android.widget.CompoundButton;

/**
 * Forwards the new checked state to the item's toggle callback. If no callback is set, the change
 * is dropped.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final OptionAdapter.ShareItemAction listener;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        OptionAdapter.ToggleCallback callback = listener.toggleCallback;
        if (callback != null) {
            callback.onChanged(isChecked);
        }
    }

    public CheckedChangeListener(OptionAdapter.ShareItemAction listener) {
        this.listener = listener;
    }
}
