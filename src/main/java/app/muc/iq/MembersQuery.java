/*
 * Requests a page of room members and reads the reply into MucItem objects. The outgoing query
 * holds optional before, after, name, login and max children for paging and filtering. The nested
 * provider fills the items list from each item element and stops at the closing query tag.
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

import chat.xmpp.provider.MucUserProvider;

public final class MembersQuery extends IQ {

    public String nameFilter;
    public String loginFilter;

    public String beforeId;
    public String afterId;
    public Integer maxItems;

    public List<MucItem> items = new ArrayList<>();

    public MembersQuery() {
        super("query", "http://jabber.org/protocol/muc#members");
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {

        // Closes the opening tag so the optional values below become child elements rather than
        // attributes.
        xml.rightAngleBracket();

        if (!TextUtils.isEmpty(beforeId)) xml.optElement("before", beforeId);
        if (!TextUtils.isEmpty(afterId)) xml.optElement("after", afterId);
        if (!TextUtils.isEmpty(nameFilter)) xml.optElement("name", nameFilter);
        if (!TextUtils.isEmpty(loginFilter)) xml.optElement("login", loginFilter);
        // maxItems is tested for null only, so a value of zero is still sent as a max element.
        if (maxItems != null) xml.optElement("max", maxItems);

        return xml;
    }

    public static final class MembersProvider extends IQProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {

            final MembersQuery query = new MembersQuery();

            while (true) {
                if (parser == null) continue;

                parser.next();
                // Read after next(), so the name belongs to the event just reached; it is null for
                // text events.
                final String name = parser.getName();

                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        if (tag == null) continue;
                        switch (tag) {
                            case "item":
                                query.items.add(MucUserProvider.parseItem(parser));
                                break;
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Returns only at the end of a query element; end tags of nested items are
                        // passed over.
                        if ("query".equals(name)) return query;
                        break;
                }
            }
        }
    }
}
