/*
 * Builds and parses the insub:links query IQ, which carries at most one LinkItem. When sending,
 * the item becomes an item element with group, anonymous, activations_count, date_from and date_to
 * attributes and an optional code child. When receiving, LinksQueryProvider keeps only the group
 * attribute and the element text, stored as link. LinkItem compares, hashes and prints all seven
 * fields, with null counted as a value of its own.
 */
package app.links.query;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.NamedElement;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.util.array.j;

public final class LinksQuery extends IQ {

    public LinkItem item;

    public LinksQuery() {
        super("query", "insub:links");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // With a null item the query element is closed with no child at all.
        xml.rightAngleBracket();
        if (item != null) {
            xml.optElement(item);
        }
        return xml;
    }

    // Link item that you get or send
    public static final class LinkItem implements NamedElement {
        public String group;
        public Boolean anonymous;
        public Integer activationsCount;
        public Date dateFrom;
        public Date dateTo;
        public String link;
        public String code;

        // Each bit set in defaults leaves the matching argument at null, in parameter order
        public LinkItem(String group, Boolean anonymous, Integer activationsCount,
                 Date dateFrom, Date dateTo, String link, String code, int defaults) {
            // The bit for each field is its parameter position as a power of two, from 1 for group
            // up to 0x40 for code.
            this.group = (defaults & 1) != 0 ? null : group;
            this.anonymous = (defaults & 2) != 0 ? null : anonymous;
            this.activationsCount = (defaults & 4) != 0 ? null : activationsCount;
            this.dateFrom = (defaults & 8) != 0 ? null : dateFrom;
            this.dateTo = (defaults & 0x10) != 0 ? null : dateTo;
            this.link = (defaults & 0x20) != 0 ? null : link;
            this.code = (defaults & 0x40) != 0 ? null : code;
        }

        public LinkItem() {
            // 127 sets all seven bits, so every field starts null whatever the arguments.
            this(null, null, null, null, null, null, null, 127);
        }

        @Override
        public String getElementName() {
            return "item";
        }

        @Override
        public CharSequence toXML(String enclosingNamespace) {
            // Constructing the builder from this opens the element named by getElementName, so the
            // attributes below follow the item tag name.
            XmlStringBuilder xml = new XmlStringBuilder(this);
            if (group != null) {
                xml.optAttribute("group", group);
            }
            if (anonymous != null) {
                // anonymous is written as 1 for true and 0 for false.
                xml.optAttribute("anonymous", String.valueOf(anonymous ? 1 : 0));
            }
            if (activationsCount != null) {
                xml.optAttribute("activations_count", String.valueOf(activationsCount));
            }

            // Dates are written as yyyy-MM-dd HH:mm in the default time zone
            Date[] date = {dateFrom, dateTo};
            String dateFromIso;

            // Index i selects both the date and its attribute name, so dateFrom always lands in
            // date_from and dateTo in date_to; a null date writes no attribute.
            for (int i = 0; i < date.length; i++) {
                if (date[i] != null) {
                    dateFromIso = null;
                    Date val = date[i];

                    if (val != null) {
                        // HH is the 24-hour clock and the pattern drops seconds, so two times
                        // within the same minute serialize identically.
                        SimpleDateFormat dateFormat =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        dateFormat.setTimeZone(TimeZone.getDefault());
                        dateFromIso = dateFormat.format(val);
                    }

                    // index 0 ==> date_from, index 1 ==> date_to
                    String[] attrs = {"date_from", "date_to"};
                    xml.optAttribute(attrs[i], dateFromIso);
                }
            }

            // A code makes the element non-empty, with a code child holding the value; otherwise
            // the item closes as an empty element. toXML writes no link, which is filled only by
            // the provider.
            if (code != null) {
                xml.rightAngleBracket();
                xml.optElement("code", code);
                xml.closeElement(this);
            } else {
                xml.closeEmptyElement();
            }
            return xml;
        }

        @Override
        public boolean equals(Object obj) {
            // The same reference is equal at once; otherwise the other object must be a LinkItem
            // and all seven field pairs must pass j.a.
            if (this != obj) {
                if (obj instanceof LinkItem) {
                    LinkItem test = (LinkItem) obj;
                    if (j.a(group, test.group) &&
                            j.a(anonymous, test.anonymous) &&
                            j.a(activationsCount, test.activationsCount)) {

                        if (j.a(dateFrom, test.dateFrom)
                                && j.a(dateTo, test.dateTo)) {

                            //noinspection RedundantIfStatement
                            if (j.a(link, test.link)
                                    && j.a(code, test.code)) {
                                return true;
                            }
                        }

                    }

                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the seven fields in declaration order with factor 31, null counting as 0, over
            // the same fields equals checks; for example, with only group set the result is
            // group.hashCode() times 31 to the sixth power, wrapping on int overflow.
            int result = 0;
            result = (31 * result) + (
                        group != null ? group.hashCode() : 0
                    );
            result = (31 * result) + (
                        anonymous != null ? anonymous.hashCode() : 0
                    );
            result = (31 * result) + (
                        activationsCount != null ? activationsCount.hashCode() : 0
                    );
            result = (31 * result) + (
                        dateFrom != null ? dateFrom.hashCode() : 0
                    );
            result = (31 * result) + (
                        dateTo != null ? dateTo.hashCode() : 0
                    );
            result = (31 * result) + (
                        link != null ? link.hashCode() : 0
                    );
            result = (31 * result) + (
                        code != null ? code.hashCode() : 0
                    );
            return result;
        }

        @Override
        public String toString() {
            // Output looks like ItemLink(group=g, anonymous=null, activationCount=null, ...); log
            // searches must use these labels, not the class and field names.
            return "ItemLink(" +
                    "group=" + group + ", " +
                    "anonymous=" + anonymous + ", " +
                    "activationCount=" + activationsCount + ", " +
                    "dateFrom=" + dateFrom + ", " +
                    "dateTo=" + dateTo + ", " +
                    "link=" + link + ", " +
                    "code=" + code + ")";
        }
    }

    public static final class LinksQueryProvider extends IQProvider<LinksQuery> {

        @Override
        public LinksQuery parse(XmlPullParser parser, int initialDepth) throws XmlPullParserException, IOException {
            LinksQuery query = new LinksQuery();
            while (true) {
                if (parser == null) {
                    continue;
                }
                parser.next();
                String name = parser.getName();
                int event = parser.getEventType();
                // Event 2 is XmlPullParser.START_TAG and 3 is END_TAG; parsing stops at the
                // closing query tag, and other events are skipped.
                if (event != 2) {
                    if (event == 3 && j.a("query", name)) {
                        return query;
                    }
                } else if (j.a("item", parser.getName())) {
                    // Only the group attribute and the link text are read; the other fields stay null
                    String atrValue = parser.getAttributeValue("", "group");
                    // Defaults 94 is 64+16+8+4+2, so only group (bit 1) and link (bit 0x20) keep
                    // their values. Each item start tag replaces query.item, so with several items
                    // only the last one is kept.
                    query.item = new LinkItem(atrValue, null, null, null, null, parser.nextText(), null, 94);
                }
            }
        }
    }
}
