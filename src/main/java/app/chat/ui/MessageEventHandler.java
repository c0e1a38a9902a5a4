/*
 * Implements ChatViewModel.Handler. Its constructor takes a BuildActionsTask, and the class holds
 * no fields.
 */
package app.chat.ui;

public final class MessageEventHandler implements ChatViewModel.Handler {
    public MessageEventHandler(BuildActionsTask buildActionsTask) {
    }
}
