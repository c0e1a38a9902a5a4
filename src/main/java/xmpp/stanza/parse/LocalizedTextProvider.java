/*
 * Parses any element registered for this provider into a Message.Body, using its xml:lang and its
 * text content, whatever the element's own name.
 */
package xmpp.stanza.parse;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.ParserUtils;
import org.xmlpull.v1.XmlPullParser;

public class LocalizedTextProvider extends ExtensionElementProvider {
    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
        String lang = ParserUtils.getXmlLang(parser);
        String body = PacketParserUtils.parseElementText(parser);
        return new Message.Body(lang, body);
    }
}
