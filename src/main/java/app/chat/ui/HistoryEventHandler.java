/*
 * Implements ChatViewModel.Handler. Its constructor takes a BuildActionsTask and a GroupInfo, and
 * the class keeps neither.
 */
package app.chat.ui;

import app.roster.GroupInfo;

public final class HistoryEventHandler implements ChatViewModel.Handler {
    public HistoryEventHandler(BuildActionsTask buildActionsTask, GroupInfo groupInfo) {
    }
}
