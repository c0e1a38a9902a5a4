/*
 * Builds the root element for a message's rich content. It appends, in fixed order, a reply,
 * users, contacts, data and locations section, each only when its field is non-null. Each private
 * helper returns its own XmlStringBuilder, which toXml appends whole. The list sections delegate
 * to MediaMessage.toXml for each entry, and the data section nests a sticker. An empty list still
 * produces its wrapper, for example <users></users>.
 */
package chat.message.ext;

import org.jivesoftware.smack.util.XmlStringBuilder;

import t0.c0.o;

public final class MediaContent {

    public UserList users;
    public ContactList contacts;
    public MediaAttachment data;
    public Reply reply;
    public LocationList locations;

    public static final MediaContent EMPTY = null;

    public static final n1.f.b LOG = n1.f.c.d(MediaContent.class);

    /**
     * The output follows the order of the checks below. A null field leaves no trace, so an
     * instance with every field null yields just an empty root element.
     */
    public final CharSequence toXml() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("root");
        xml.rightAngleBracket();

        Reply it = this.reply;

        if (it != null) {
            XmlStringBuilder prototype = reply(it);
            xml.append((CharSequence) prototype);
        }

        if (users != null) {
            xml.append((CharSequence) users(users));
        }

        if (contacts != null) {
            xml.append((CharSequence) contacts(contacts));
        }

        if (this.data != null) {
            xml.append((CharSequence) data(this.data));
        }

        if (locations != null) {
            xml.append((CharSequence) locations(locations));
        }

        xml.closeElement("root");
        return (CharSequence)(xml);
    }

    private static XmlStringBuilder reply(Reply it) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("reply");
        // optAttribute leaves out null values, so an absent reply field produces no attribute
        // rather than an empty one.
        xml.optAttribute("nick", it.nick);
        xml.optAttribute("jid", it.jid);
        xml.optAttribute("stamp", it.stamp);
        xml.optAttribute("id", it.id);
        xml.rightAngleBracket();
        // optElement skips body when it is null. Content below is handled differently and is
        // appended as raw text.
        xml.optElement("body", it.body);

        String s = it.content;
        if (s != null) {
            // encode ">" and "<"
            String replacement = "&amp;gt;";
            s = o.t(s, ">", replacement, false, 4);
            replacement = "&amp;lt;";
            s = o.t(s, "<", replacement, false, 4);
            // The content text goes in through append, not as element text, so the two o.t calls
            // above are the only processing it gets before it is written verbatim.
            xml.openElement("content");
            xml.append(s);
            xml.closeElement("content");
        }
        xml.closeElement("reply");

        return xml;
    }

    private static XmlStringBuilder users(UserList userList) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.openElement("users");
        for (MediaMessage it : userList.getUsers()) {
            xml.append(it.toXml());
        }
        xml.closeElement("users");
        return xml;
    }

    private static XmlStringBuilder contacts(ContactList contacts) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.openElement("contacts");
        for (MediaMessage it : contacts.getContacts()) {
            xml.append(it.toXml());
        }
        xml.closeElement("contacts");
        return xml;
    }

    private static XmlStringBuilder data(MediaAttachment data) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("data");
        xml.optAttribute("width", data.width);
        xml.optAttribute("height", data.height);
        xml.optAttribute("url", data.url);
        xml.optAttribute("type", data.type);
        xml.optAttribute("mime", data.mime);
        xml.optAttribute("name", data.name);
        xml.optAttribute("size", data.size);
        xml.optAttribute("duration", data.duration);
        xml.optAttribute("thumbnail", data.thumbnail);
        // Both null and FALSE write "0". An attachment parsed without the attribute (null) is
        // therefore written with "0" and reads back as false.
        String includeDescription = data.includeDescription != null  ? (data.includeDescription) ?
            "1" : "0" : "0";
        xml.optAttribute("include-description", includeDescription);
        xml.rightAngleBracket();
        // A sticker child is written inside data only when set, mirroring the child that
        // DataParser looks for.
        Sticker it = data.getSticker();
        if (it != null) {
            xml.append((CharSequence) sticker(it));
        }
        xml.closeElement("data");

        return xml;
    }

    /**
     * Writes sticker as an empty element carrying only id and set. A null value drops its
     * attribute.
     */
    private static XmlStringBuilder sticker(Sticker it) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("sticker");
        String value = it.getId();
        xml.optAttribute("id", value);
        value = it.set;
        xml.optAttribute("set", value);
        xml.rightAngleBracket();
        xml.closeElement("sticker");

        return xml;
    }

    private static XmlStringBuilder locations(LocationList locations) {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.openElement("locations");
        // Reads the public field directly because LocationList has no getter.
        for (MediaMessage it : locations.locations) {
            xml.append(it.toXml());
        }
        xml.closeElement("locations");
        return xml;
    }

    public final ContactList getContacts() {
        return contacts;
    }

    public final MediaAttachment getData() {
        return this.data;
    }

    public final LocationList getLocations() {
        return locations;
    }

    public final UserList getUsers() {
        return this.users;
    }
}
