/*
 * Implements ChatViewModel.Handler. Its constructor takes a BuildActionsTask and a GroupInfo, and
 * the class keeps neither.
 */
package app.chat.ui;

import app.roster.GroupInfo;

public final class GroupEventHandler implements ChatViewModel.Handler {
    public GroupEventHandler(BuildActionsTask buildActionsTask, GroupInfo groupInfo) {
    }
}
