/*
 * Keeps the group's edited name in the current roster entry as the user types, and marks the name
 * as changed on the view model. Each text change first tests the old roster.name against the new
 * text and only then overwrites roster.name, so the test must run before the write.
 */
package app.group.observers;

import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity;

import app.chat.system.TextWatcherAdapter;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import app.util.array.j;

public final class EditGroupNameWatcher extends TextWatcherAdapter {
    public final EditGroupActivity activity;

    public EditGroupNameWatcher(EditGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        EditGroupActivity activity = this.activity;
        ChatItem it = activity.getViewModel().rosterLive.e();
        if (it != null) {
            GroupInfo roster;
            // This watcher only ever passes true to setName and never lowers the flag, even if the
            // text is typed back to the original name.
            if (!j.a((roster = it.roster) != null ? roster.name : null, charSequence != null ? charSequence.toString() : null)) {
                activity.getViewModel().changes.setName(true);
            }
            GroupInfo roster1;
            if ((roster1 = it.roster) != null) {
                String newName;
                // A null charSequence stores null as the name.
                if (charSequence != null) {
                    newName = charSequence.toString();
                } else {
                    newName = null;
                }
                roster1.name = newName;
            }
        }
    }
}
