package xmpp.stanza.parse;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Text elements in jabber:client that carry an optional xml:lang, as LocalizedTextProvider reads them.
 */
public final class LocalizedTextExtension {

    private LocalizedTextExtension() {
    }

    /**
     * One localized text: the message body in the language named by lang (null for the stanza's
     * default language).
     */
    public static final class Text implements ExtensionElement {
        public final String lang;
        public final String text;

        public Text(String lang, String text) {
            this.lang = lang;
            this.text = text;
        }

        @Override
        public String getElementName() {
            return "body";
        }

        @Override
        public String getNamespace() {
            return "jabber:client";
        }

        @Override
        public CharSequence toXML(String enclosingNamespace) {
            XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
            xml.xmllangAttribute(this.lang);
            xml.rightAngleBracket();
            xml.optEscape(this.text);
            xml.closeElement(this);
            return xml;
        }
    }
}
