package app.core;

/**
 * Marks an object that follows the XMPP session's state. ConnectionListener keeps one in its
 * stateListener field; the session tells it nothing through this type itself.
 */
public interface SessionStateListener {
}
