/*
 * Handles error stanzas from the server. A 409 conflict posts a RosterUpdateEvent on the default
 * EventBus and stops there. Otherwise, an id still pending in the listener's cachedNames is logged
 * and dropped, and the listener's connected flag is set once no pending ids remain.
 */
package app.xmpp.presence

import app.event.UsernameWasTaken as RosterUpdateEvent
import xmpp.stanza.parse.ErrorIq as CustomErrorIQ
import org.greenrobot.eventbus.EventBus
import org.jivesoftware.smack.StanzaListener
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.packet.StanzaError

internal class ConflictStanzaListener(
    private val connectionListener: ConnectionListener,
) : StanzaListener {
    override fun processStanza(packet: Stanza?) {
        val error = packet as CustomErrorIQ
        // The "409" code attribute and the conflict condition must both be present; a 409 with any
        // other condition falls through to the pending-id check.
        if (error.attributes["code"] == "409") {
            error.error?.let {
                if (it.condition == StanzaError.Condition.conflict) {
                    EventBus.getDefault().post(RosterUpdateEvent())
                    return
                }
            }
        }
        if (connectionListener.cachedNames.containsKey(error.stanzaId)) {
            ConnectionListener.LOGGER.w(ConnectionListener.TAG, "CONNECT>>>>>>>>>>>>>>>>>>ERROR: ${error.stanzaId} $error")
            connectionListener.cachedNames.remove(error.stanzaId)
            // A true connected flag is left alone; a false one becomes true only when this removal
            // empties cachedNames.
            if (!connectionListener.connected.get()) connectionListener.connected.set(connectionListener.cachedNames.isEmpty())
        }
    }
}
