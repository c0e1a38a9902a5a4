/*
 * Sends a muc#searchtag request and reads back a list of tag strings. The request is a
 * self-closing query with tag, offset and limit attributes. The nested provider builds the tags
 * list from a reply and returns at the closing query tag.
 */
package app.muc.iq;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SearchTagQuery extends IQ {

    public String tag;
    public List<String> tags;
    public String offset;
    public String limit;

    public SearchTagQuery() {
        super("query", "http://jabber.org/protocol/muc#searchtag");
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {

        // tag is checked only for null, so an empty string is still sent as tag="", unlike offset
        // and limit.
        if (tag != null) xml.attribute("tag", tag);
        if (!TextUtils.isEmpty(offset)) xml.attribute("offset", offset);
        if (!TextUtils.isEmpty(limit)) xml.attribute("limit", limit);

        xml.setEmptyElement();
        return xml;
    }

    public static final class SearchTagProvider extends IQProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {

            final SearchTagQuery query = new SearchTagQuery();

            while (true) {
                if (parser == null) continue;

                parser.next();
                final String name = parser.getName();

                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag == null) continue;
                        switch (tag) {
                            case "tags":
                                // A tags element starts a fresh list, so tags stays null in a
                                // reply without one.
                                query.tags = new ArrayList<>();
                                break;
                            case "tag":
                                // tag entries are collected only after a tags element; nextText
                                // reads the text and moves to the tag's end.
                                if (query.tags != null) query.tags.add(parser.nextText());
                                break;
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Ends parsing at the closing query tag and hands back the filled query.
                        if ("query".equals(name)) return query;
                        break;
                }
            }
        }
    }
}
