/*
 * Keeps no fields; the constructor only passes the given ConnectionListener to j.e and stores
 * nothing.
 */
package app.xmpp.presence;

import app.util.array.j;

public final class SubConnectionGuard {

    public SubConnectionGuard(ConnectionListener connection) {
        j.e(connection, "connection");
    }

}
