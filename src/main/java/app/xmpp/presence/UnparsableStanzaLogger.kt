/*
 * Set as the connection's parsing-exception callback, it hands each unparsable stanza's raw
 * content and parsing exception to LOGGER and returns normally. It holds no per-connection state,
 * so one object serves every connection.
 */
package app.xmpp.presence

import org.jivesoftware.smack.UnparseableStanza
import org.jivesoftware.smack.parsing.ParsingExceptionCallback

/**
 * Logs a stanza the connection could not parse and lets the stream go on, instead of the default
 * that closes the connection.
 */
object UnparsableStanzaLogger : ParsingExceptionCallback {

    private val LOGGER: n1.f.b = n1.f.c.d(UnparsableStanzaLogger::class.java)

    override fun handleUnparsableStanza(stanzaData: UnparseableStanza) {
        LOGGER.i("Unparsable stanza: " + stanzaData.content, stanzaData.parsingException)
    }
}
