/*
 * Models bookmark storage kept as private XML data: a "storage" element in "storage:bookmarks"
 * holding conference entries. toXML writes each ItemData as a conference element with its
 * attributes and an optional nick child. The nested provider reverses this, pulling events until
 * the closing storage tag. It turns each conference's attributes and nick text into an ItemData,
 * keeping document order.
 */
package app.bookmarks;

import static kotlin.jvm.internal.Intrinsics.areEqual;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.util.XmlStringBuilder;
import org.jivesoftware.smackx.iqprivate.packet.PrivateData;
import org.jivesoftware.smackx.iqprivate.provider.PrivateDataProvider;
import org.xmlpull.v1.XmlPullParser;

public final class ResultData implements PrivateData {
    public final List<ItemData> conferences = new ArrayList<>();

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();

        xml.halfOpenElement("storage").xmlnsAttribute("storage:bookmarks").rightAngleBracket();

        for (ItemData customConference : conferences) {
            xml.halfOpenElement("conference");
            for (Map.Entry<String, String> customConferenceAttribute : customConference.attributes.entrySet()) {
                // Attributes are written in the map's iteration order, which is document order for
                // maps built by the provider below.
                xml.attribute(customConferenceAttribute.getKey(), customConferenceAttribute.getValue());
            }
            xml.rightAngleBracket();

            // optElement leaves out the nick child when nickname is null.
            xml.optElement("nick", customConference.nickname);

            xml.closeElement("conference");
        }

        xml.closeElement("storage");
        return xml;
    }

    @Override
    public String getElementName() {
        return "storage";
    }

    @Override
    public String getNamespace() {
        return "storage:bookmarks";
    }

    public static final class BookmarkStorageProvider implements PrivateDataProvider {

        @Override
        public PrivateData parsePrivateData(XmlPullParser parser) throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
            boolean done = false;
            ResultData bookmarkedConferences = new ResultData();
            while (!done) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG && areEqual("conference", parser.getName())) {
                    // The constructor always starts the nickname empty; it is set below only when
                    // a nick child is present.
                    ItemData customConference = new ItemData(new LinkedHashMap<String, String>(), null, 2);
                    int count = parser.getAttributeCount();
                    for (int i = 0; i < count; i++) {
                        customConference.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }

                    boolean conferenceFinished = false;
                    // Consumes events up to the conference end tag; child elements other than nick
                    // are skipped.
                    while (!conferenceFinished) {
                        eventType = parser.next();
                        if (eventType == XmlPullParser.START_TAG && areEqual("nick", parser.getName())) {
                            // nextText returns the nick text and leaves the parser on the nick end
                            // tag.
                            customConference.nickname = org.jxmpp.jid.parts.Resourcepart.from(parser.nextText());
                        } else if (eventType == XmlPullParser.END_TAG && areEqual("conference", parser.getName())) {
                            conferenceFinished = true;
                        }
                    }
                    bookmarkedConferences.conferences.add(customConference);
                } else if (eventType == XmlPullParser.END_TAG && areEqual("storage", parser.getName())) {
                    done = true;
                }
            }
            return bookmarkedConferences;
        }
    }
}
