/*
 * Builds an IQ whose child is an empty query element in the disco avatar namespace, with no
 * attributes or content.
 */
package app.disco;

import org.jivesoftware.smack.packet.IQ;

public final class VCardRequest extends IQ {

    public VCardRequest() {
        super("query", "http://jabber.org/protocol/disco#avatar");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder builder) {
        if (builder != null) {
            builder.setEmptyElement();
        }
        return builder;
    }
}
