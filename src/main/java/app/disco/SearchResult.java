/*
 * Extends a disco items result with a map of extra query attributes and items that carry search
 * metadata. The provider reads node and search_id from the query start tag. Each item start tag
 * becomes a SearchResultItem filled from its attributes, and the text of tag elements is collected
 * into the most recent item's list once a tags element has opened it. The first end tag named
 * query stops parsing. Serialization writes node and the map entries on the query element,
 * followed by each item's XML.
 */
package app.disco;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.ParserUtils;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;
import org.jxmpp.jid.Jid;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SearchResult extends DiscoverItems {

    /**
     * The fields keep raw attribute strings; counts and coordinates are not converted to numbers.
     * tags stays null unless a tags element follows the item.
     */
    public static final class SearchResultItem extends Item {
        public String access;
        public String avatarHash;
        public String description;
        public String geo;
        public String lastMessageId;
        public String lat;
        public String lon;
        public String membersCount;
        public List<String> tags;
        public String type;

        public SearchResultItem(Jid entityID) {
            super(entityID);
        }
    }

    public static final class SearchItemsProvider extends IQProvider {
        public SearchItemsProvider() {
        }

        @Override
        public Element parse(XmlPullParser xmlPullParser, int initialDepth) throws XmlPullParserException, IOException {
            SearchResult searchResult = new SearchResult();
            // Holds the latest item so that later tags and tag elements attach to it. Before the
            // first item these elements are ignored.
            SearchResultItem searchResultItem = null;
            searchResult.setNode(xmlPullParser.getAttributeValue("", "node"));
            // search_id is stored even when absent, as a null value, which LinkedHashMap allows.
            // The serializer later passes null values to optAttribute, which leaves them out.
            searchResult.attributes.put("search_id", xmlPullParser.getAttributeValue("", "search_id"));
            boolean done = false;
            while (!done) {
                // 2 = START_TAG, 3 = END_TAG
                int next = xmlPullParser.next();
                if (next != 2) {
                    // Any end tag named query finishes the loop.
                    if (next == 3 && "query".equals(xmlPullParser.getName())) {
                        done = true;
                    }
                } else {
                    String name = xmlPullParser.getName();
                    if (name != null) {
                        // 114586 = "tag", 3242771 = "item", 3552281 = "tags"
                        int hashCode = name.hashCode();
                        if (hashCode != 114586) {
                            if (hashCode == 3242771 && name.equals("item")) {
                                // The item's JID comes from its jid attribute.
                                Jid jidAttribute = ParserUtils.getJidAttribute(xmlPullParser);
                                searchResultItem = new SearchResultItem(jidAttribute);
                                searchResultItem.setName(xmlPullParser.getAttributeValue("", "name"));
                                searchResultItem.setNode(xmlPullParser.getAttributeValue("", "node"));
                                searchResultItem.description = xmlPullParser.getAttributeValue("", "description");
                                searchResultItem.type = xmlPullParser.getAttributeValue("", "type");
                                searchResultItem.access = xmlPullParser.getAttributeValue("", "access");
                                searchResultItem.geo = xmlPullParser.getAttributeValue("", "is_geo");
                                searchResultItem.lat = xmlPullParser.getAttributeValue("", "lat");
                                searchResultItem.lon = xmlPullParser.getAttributeValue("", "lon");
                                xmlPullParser.getAttributeValue("", "today_messages");
                                xmlPullParser.getAttributeValue("", "distance");
                                searchResultItem.lastMessageId = xmlPullParser.getAttributeValue("", "last_message_id");
                                searchResultItem.avatarHash = xmlPullParser.getAttributeValue("", "avatar_hash");
                                searchResultItem.membersCount = xmlPullParser.getAttributeValue("", "members_count");
                                searchResult.addItem(searchResultItem);
                            } else if (hashCode == 3552281 && name.equals("tags") && searchResultItem != null) {
                                // Each tags element starts a fresh list and replaces any earlier
                                // list for the same item.
                                searchResultItem.tags = new ArrayList<>();
                            }
                        } else if (name.equals("tag") && searchResultItem != null) {
                            List<String> list = searchResultItem.tags;
                            // Text is added only after a tags element has created the list. For
                            // example, item, tags, tag "a", tag "b" gives the list [a, b], while a
                            // tag element that appears before any tags element is dropped.
                            if (list != null) {
                                String nextText = xmlPullParser.nextText();
                                list.add(nextText);
                            }
                        }
                    }
                }
            }
            return searchResult;
        }
    }
    // Extra attributes written on the query element, such as the search id.
    public Map<String, String> attributes = new LinkedHashMap();

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // node comes first, then the map entries in insertion order, then the items after the
        // start tag is closed.
        xml.optAttribute("node", getNode());
        for (Map.Entry<String, String> entry : this.attributes.entrySet()) {
            xml.optAttribute(entry.getKey(), entry.getValue());
        }
        xml.rightAngleBracket();
        List<DiscoverItems.Item> items = getItems();
        for (DiscoverItems.Item item : items) {
            xml.append(item.toXML());
        }
        return xml;
    }
}
