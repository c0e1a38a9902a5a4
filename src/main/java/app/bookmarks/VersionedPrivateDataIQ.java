/*
 * Adds an optional "ver" attribute to Smack's private-data IQ. The provider reads ver from the
 * start tag and hands the rest of the parsing to Smack's private-data IQ provider. It then wraps
 * the parsed data with that version.
 */
package app.bookmarks;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.iqprivate.PrivateDataManager;
import org.jivesoftware.smackx.iqprivate.packet.PrivateData;
import org.jivesoftware.smackx.iqprivate.packet.PrivateDataIQ;
import org.xmlpull.v1.XmlPullParser;

public class VersionedPrivateDataIQ extends PrivateDataIQ {
    public String version;

    public VersionedPrivateDataIQ(String element, String namespace, String version) {
        super(element, namespace);

        this.version = version;
    }

    public VersionedPrivateDataIQ(String version, PrivateData privateData) {
        super(privateData);
        this.version = version;
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        // When version is null, optAttribute leaves out the ver attribute.
        xml.optAttribute("ver", version);
        return super.getIQChildElementBuilder(xml);
    }

    public static class VersionedPrivateDataIQProvider extends IQProvider {
        public PrivateDataManager.PrivateDataIQProvider dataProvider = new PrivateDataManager.PrivateDataIQProvider();

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws Exception {
            // This must run before dataProvider.parse moves the parser past the start tag.
            // XmlPullParser returns null when ver is absent.
            String version = parser.getAttributeValue("", "ver");

            PrivateDataIQ privateDataIQ = dataProvider.parse(parser, initialDepth);
            // Only the parsed private data is carried over into the new IQ, together with the
            // version.
            VersionedPrivateDataIQ iq = new VersionedPrivateDataIQ(version, privateDataIQ.getPrivateData());
            return iq;
        }

    }
}
