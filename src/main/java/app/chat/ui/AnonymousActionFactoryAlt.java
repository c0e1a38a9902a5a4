/*
 * Marks the new-chat action for a direct chat. Its constructor takes the builder task and a roster
 * and stores neither.
 */
package app.chat.ui;

import app.roster.GroupInfo;

public final class AnonymousActionFactoryAlt implements ChatViewModel.ActionFactory {
    public AnonymousActionFactoryAlt(BuildActionsTask task, GroupInfo roster) {}
}
