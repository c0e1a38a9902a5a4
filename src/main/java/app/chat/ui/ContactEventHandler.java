/*
 * Implements ChatViewModel.Handler. Its constructor takes a BuildActionsTask and an AnonymousUser,
 * and the class holds no fields.
 */
package app.chat.ui;

import app.chat.model.AnonymousUser;

public final class ContactEventHandler implements ChatViewModel.Handler {
    public ContactEventHandler(BuildActionsTask buildActionsTask, AnonymousUser newInfo) {
    }
}
