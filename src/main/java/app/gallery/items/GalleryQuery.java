/*
 * Builds and parses the insub:gallery query IQ, whose child is an items element holding one item
 * element per GalleryMediaItem, with mime as attribute and text as escaped content.
 * getIQChildElementBuilder writes the list in order; GalleryQueryProvider reads item start tags
 * until the closing query tag, appending each to a fresh query's items.
 */
package app.gallery.items;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util.array.j;

public final class GalleryQuery extends IQ {

    public List<GalleryMediaItem> items = new ArrayList<>();

    public GalleryQuery() {
        super("query", "insub:gallery");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.openElement("items");
        // An empty list still yields an items element with no children.
        if (!items.isEmpty()) {
            for (GalleryMediaItem item: items) {
                XmlStringBuilder xmlString = new XmlStringBuilder();
                xmlString.halfOpenElement("item");
                // optAttribute skips a null mime, and a null or empty text leaves the item element
                // without content.
                xmlString.optAttribute("mime", item.mime);
                xmlString.rightAngleBracket();
                if (!TextUtils.isEmpty(item.text)) {
                    xmlString.escape(item.text);
                }
                xmlString.closeElement("item");
                xml.append((CharSequence) xmlString);
            }
        }

        xml.closeElement("items");
        return xml;
    }

    public static final class GalleryQueryProvider extends IQProvider<GalleryQuery> {

        @Override
        public GalleryQuery parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            GalleryQuery query = new GalleryQuery();
            while (true) {
                if (parser == null) {
                    continue;
                }
                parser.next();
                String str = parser.getName();
                int i = parser.getEventType();
                // Event 2 is XmlPullParser.START_TAG and 3 is END_TAG; all other events and other
                // start tags are passed over.
                if (i != 2) {
                    if (i == 3 && j.a("query", str)) {
                        return query;
                    }
                } else if (j.a("item", parser.getName())) {
                    parser.getDepth();
                    GalleryMediaItem item = new GalleryMediaItem();
                    item.mime = parser.getAttributeValue("", "mime");
                    // nextText consumes the item's text and its end tag, so the loop resumes after
                    // the item; a missing mime attribute gives null.
                    item.text = parser.nextText();
                    query.items.add(item);
                }
            }
        }
    }
}
