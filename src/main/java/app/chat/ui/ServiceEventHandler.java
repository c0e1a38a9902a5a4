/*
 * Implements ChatViewModel.Handler. Its constructor takes a BuildActionsTask, and the class holds
 * no fields.
 */
package app.chat.ui;

public final class ServiceEventHandler implements ChatViewModel.Handler {
    public ServiceEventHandler(BuildActionsTask buildActionsTask) {
    }
}
