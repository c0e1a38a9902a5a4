/*
 * Represents one item entry shared by the users, contacts and locations lists. ItemParser reads up
 * to fifteen attributes from the current start tag, and toXml writes an item element back. Only
 * name, jid, id, type, lat, lon and user_id are written. Anonymous, chat, group, owner, photo,
 * vcard and the other parsed fields are therefore lost when an item is serialized again.
 */
package chat.message.ext;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;

import t0.c0.o;
import app.util.array.j;

public final class MediaMessage {

    public String name;
    public String jid;
    public String id;
    public String userId;
    public String type;
    public String lat;
    public String lon;
    public String anonymous;
    public String anonymousOpen;
    public String chat;
    public String group;
    public String nearby;
    public String owner;
    public String photo;
    public String vcard;

    public final CharSequence toXml() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("item");
        if (this.name != null) {
            // The name attribute is assembled by hand and added with optAppend rather than
            // optAttribute, so its quoting is controlled here. The value passes through two o.t
            // calls and then escapeForXmlAttributeApos inside explicit double quotes.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(' ').append("name").append("=\"");
            String string = this.name;
            // A double quote would end the attribute once the receiver unescapes the embedded XML;
            // it is written as an apostrophe, as the parser reads it.
            String escapedName = string != null ? o.t(o.t(string, "&", "&amp;", false, 4), "\"", "'", false, 4) : null;
            xml.optAppend(stringBuilder.append(StringUtils.escapeForXmlAttributeApos(escapedName)).append("\""));
        }
        // jid has no null check; optAttribute omits it when null, as it would also do for the
        // guarded fields below.
        xml.optAttribute("jid", jid);
        String value = this.id;
        if (value != null) {
            xml.optAttribute("id", value);
        }

        value = this.type;
        if (value != null) {
            xml.optAttribute("type", value);
        }
        value = this.lat;
        if (value != null) {
            xml.optAttribute("lat", value);
        }
        value = this.lon;
        if (value != null) {
            xml.optAttribute("lon", value);
        }
        value = this.userId;
        if (value != null) {
            // The userId field is written under the attribute name user_id, the same name
            // ItemParser reads.
            xml.optAttribute("user_id", value);
        }

        // The element is closed with a separate end tag, so the output takes the form <item
        // ...></item> with no content.
        xml.rightAngleBracket();
        xml.closeElement("item");
        return xml;
    }

    @Override
    public String toString() {
        // Leaves out userId, owner, photo and vcard.
        return "Item(name=" + this.name + ", jid=" + this.jid + ", id=" + this.id + ", type=" + this.type + ", lat=" + this.lat + ", lon=" + this.lon + ", anonymous=" + this.anonymous + ", anonymousOpen=" + this.anonymousOpen + ", chat=" + this.chat + ", group=" + this.group + ", nearby=" + this.nearby + ')';
    }

    public static final class ItemParser {

        /**
         * Reads attributes only and never calls next. The parser stays on the item start tag, and
         * the caller must advance past it.
         */
        public final MediaMessage parse(XmlPullParser parser) {
            j.e(parser, "parser");
            MediaMessage m = new MediaMessage();

            String name = parser.getAttributeValue("", "name");
            if (name != null) {
                // The name passes through two o.t calls before it is stored, and toXml writes the
                // stored result back.
                name = o.t(name, "&amp;", "&", false, 4);
                name = o.t(name, "\"", "'", false, 4);
            }
            m.name = name;
            m.id = parser.getAttributeValue("", "id");
            m.jid = parser.getAttributeValue("", "jid");
            m.type = parser.getAttributeValue("", "type");
            m.lat = parser.getAttributeValue("", "lat");
            m.lon = parser.getAttributeValue("", "lon");

            m.anonymous = parser.getAttributeValue("", "anonymous");
            // Attribute names use underscores, so anonymousOpen comes from anonymous_open and
            // userId comes from user_id.
            m.anonymousOpen = parser.getAttributeValue("", "anonymous_open");
            m.chat = parser.getAttributeValue("", "chat");
            m.group = parser.getAttributeValue("", "group");
            m.nearby = parser.getAttributeValue("", "nearby");
            m.owner = parser.getAttributeValue("", "owner");
            m.photo = parser.getAttributeValue("", "photo");
            m.vcard = parser.getAttributeValue("", "vcard");
            m.userId = parser.getAttributeValue("", "user_id");

            return m;
        }
    }
}
