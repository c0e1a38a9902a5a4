/*
 * Marks an action as built by the anonymous-actions task. Its constructor takes the builder task,
 * an action count and a roster, and stores none of them.
 */
package app.chat.ui;

import app.roster.GroupInfo;

public final class AnonymousActionFactory implements ChatViewModel.ActionFactory {
    public AnonymousActionFactory(BuildActionsTask task, int actionCount, GroupInfo roster) {}
}
