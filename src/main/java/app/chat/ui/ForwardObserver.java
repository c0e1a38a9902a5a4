/*
 * Observer of a GroupInfo. For each non-null value, it opens that group's chat view from the
 * activity through ChatNavigator, passing nulls and false for the other arguments.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.roster.GroupInfo;
import app.chat.system.ChatNavigator;

public final class ForwardObserver<T> implements Observer<GroupInfo> {

    public final ChatViewActivity activity;

    public ForwardObserver(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(GroupInfo groupInfo) {
        // Null emissions are skipped, so clearing the observed value never triggers navigation.
        if (groupInfo != null) {
            ChatNavigator.openChatView$default(ChatNavigator.INSTANCE, activity, groupInfo, null, null, null, null, null, false, 252);
        }
    }
}
