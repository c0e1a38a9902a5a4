/*
 * Implements ChatViewModel.Handler. Its constructor takes a BuildActionsTask, a BaseInfo, a
 * GroupInfo and one more value, and the class holds no fields.
 */
package app.chat.ui;

import app.roster.GroupInfo;
import user.model.BaseInfo;

public final class ContactStateHandler implements ChatViewModel.Handler {
    public ContactStateHandler(BuildActionsTask normalValue, t0.x.c.s last, BaseInfo direct, GroupInfo rosterType) {
    }
}
