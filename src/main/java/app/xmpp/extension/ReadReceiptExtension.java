/*
 * Smack extension element for read markers, sharing the receipts namespace with MessageReceipt but
 * named read and holding a second attribute, count. Both values are kept as strings: the Integer
 * constructor converts, and the Provider passes the raw attribute text through without checking
 * that it is a number.
 */
package app.xmpp.extension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

/**
 * Read marker: everything up to the message with this id was read; count is the number of
 * messages still unread after it.
 */
public class ReadReceiptExtension implements ExtensionElement {

    public static final String ELEMENT = "read";
    public static final String NAMESPACE = "urn:xmpp:receipts";

    public final String value;
    public final String count;

    public ReadReceiptExtension(String value, Integer count) {
        // A null count stays null; 4 becomes "4".
        this(value, count != null ? count.toString() : null);
    }

    public ReadReceiptExtension(String value, String count) {
        this.value = value;
        this.count = count;
    }

    @Override
    public String getElementName() {
        return ELEMENT;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public XmlStringBuilder toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this, enclosingNamespace);
        xml.optAttribute("id", value);
        // Each attribute is written only when non-null, so value m7 and count 4 give read with
        // id="m7" and count="4", while a null count leaves count out.
        xml.optAttribute("count", count);
        xml.closeEmptyElement();
        return xml;
    }

    public static final class Provider extends ExtensionElementProvider<ReadReceiptExtension> {
        @Override
        public ReadReceiptExtension parse(XmlPullParser parser, int initialDepth) throws Exception {
            ReadReceiptExtension element = new ReadReceiptExtension(parser.getAttributeValue("", "id"),
                    parser.getAttributeValue("", "count"));
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == initialDepth)) {
            }
            return element;
        }
    }
}
