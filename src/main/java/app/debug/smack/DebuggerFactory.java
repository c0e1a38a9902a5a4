/*
 * Hands Smack a new LoggingSmackDebugger for each connection passed to create; INSTANCE is one
 * shared factory that keeps no state.
 */
package app.debug.smack;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.debugger.SmackDebugger;
import org.jivesoftware.smack.debugger.SmackDebuggerFactory;

public final class DebuggerFactory implements SmackDebuggerFactory {

    public static final DebuggerFactory INSTANCE = new DebuggerFactory();

    @Override
    public SmackDebugger create(XMPPConnection connection) {
        return new LoggingSmackDebugger(connection);
    }
}
