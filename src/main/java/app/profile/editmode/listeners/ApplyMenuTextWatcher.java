/*
 * Text watcher for the other-profile name editor that stores every edit in the activity's
 * currentName field. It keeps the done menu item enabled only while that name is non-empty.
 */
package app.profile.editmode.listeners;

import android.text.Editable;
import android.view.MenuItem;

import app.chat.system.TextWatcherAdapter;
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity;

public final class ApplyMenuTextWatcher extends TextWatcherAdapter {
    public final EditOtherProfileNameActivity activity;

    @Override
    public void afterTextChanged(Editable editable) {
        activity.currentName = String.valueOf(editable);
        boolean enabled = activity.currentName.length() > 0;
        MenuItem doneItem = activity.doneMenuItem;
        // The menu is invalidated only when the item does not exist yet or its enabled state
        // actually changes. For example, typing a second character leaves the item enabled and
        // skips the redraw.
        if (doneItem == null || doneItem.isEnabled() != enabled) {
            MenuItem menuItem = activity.doneMenuItem;
            if (menuItem != null) {
                menuItem.setEnabled(enabled);
            }

            activity.invalidateOptionsMenu();
        }

    }

    public ApplyMenuTextWatcher(EditOtherProfileNameActivity activity) {
        this.activity = activity;
    }
}
