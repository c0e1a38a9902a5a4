/*
 * An error IQ that also carries an insertion-ordered map of extra string attributes, empty until
 * callers fill it.
 */
package xmpp.stanza.parse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.ErrorIQ;
import org.jivesoftware.smack.packet.StanzaError;

public final class ErrorIq extends ErrorIQ {
    public Map<String, String> attributes = new LinkedHashMap<>();

    public ErrorIq(StanzaError.Builder builder) {
        super(builder);
    }
}
