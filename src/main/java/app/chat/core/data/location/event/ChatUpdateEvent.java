/*
 * Holds one final, untyped payload stored as given. Subscribers must cast it to whatever type the
 * poster put in.
 */
package app.chat.core.data.location.event;

/**
 * Posted on the EventBus when the nearby chat at the top of the chat list has new data (its
 * location or distance); ChatListFragment hands {@link #payload} to that first row.
 */
public final class ChatUpdateEvent {
    public final Object payload;

    public ChatUpdateEvent(Object payload) {
        this.payload = payload;
    }
}
