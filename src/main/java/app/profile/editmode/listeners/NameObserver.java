/*
 * Observer for the other-profile name editor that writes the participant name resolved from each
 * roster state into the title input. A null state clears the field, because setText receives null.
 */
package app.profile.editmode.listeners;

import androidx.lifecycle.Observer;

import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import com.prirorio.messenger.ui.profile.edit_mode.EditOtherProfileNameActivity;

public final class NameObserver<T> implements Observer {
    public final EditOtherProfileNameActivity activity;

    @Override
    public void onChanged(Object data) {
        AvatarViewState it = (AvatarViewState) data;
        EditOtherProfileNameActivity nameActivity = activity;
        nameActivity.getBinding().titleInput.setText(it != null ? ChatUtilsKt.resolveParticipantName(it) : null);
    }

    public NameObserver(EditOtherProfileNameActivity activity) {
        this.activity = activity;
    }
}
