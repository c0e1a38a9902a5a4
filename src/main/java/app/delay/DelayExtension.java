/*
 * Reads and writes a "delay" extension element that carries a UTC timestamp, an optional sender
 * and optional text. The nested provider reads the stamp and from attributes off the start tag and
 * takes at most one text node as the body. It parses the stamp with a seconds-only pattern first,
 * then with a milliseconds pattern, and builds an immutable instance. toXML writes the stamp back
 * in the seconds-only form, so milliseconds in a parsed stamp are not written out again.
 */
package app.delay;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class DelayExtension implements ExtensionElement {

    public static final class DelayProvider extends ExtensionElementProvider {
        public DelayProvider() {
        }

        @Override
        public Element parse(XmlPullParser xmlPullParser, int initialDepth) throws XmlPullParserException, IOException {
            // Both attributes are read before any next() call, because XmlPullParser exposes
            // attributes only while it sits on the start tag.
            String attributeValue = xmlPullParser.getAttributeValue("", "stamp");
            String from = xmlPullParser.getAttributeValue("", "from");
            String body = "";
            if (!xmlPullParser.isEmptyElementTag()) {
                // 3 = END_TAG, 4 = TEXT
                int next = xmlPullParser.next();
                // An element that closes right away, such as an open tag followed by a close tag,
                // keeps the body as the empty string. A single text node becomes the body, and the
                // next() after it moves onto the end tag. Any other event, such as a child start
                // tag, fails with IllegalStateException.
                if (next != 3) {
                    if (next == 4) {
                        body = xmlPullParser.getText();
                        xmlPullParser.next();
                    } else {
                        throw new IllegalStateException("Unexpected event: " + next);
                    }
                }
            } else {
                // A self-closing tag gives a null body rather than an empty one, so the two forms
                // stay distinguishable. next() moves the parser onto the matching end tag.
                xmlPullParser.next();
                body = null;
            }
            Date parseDate;
            try {
                // A stamp with fractional seconds fails this pattern and is retried below with the
                // .SSS pattern. Both patterns use Locale.US and UTC, so parsing does not depend on
                // the device settings.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                        Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                parseDate = simpleDateFormat.parse(attributeValue);
            } catch (ParseException unused) {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    parseDate = simpleDateFormat2.parse(attributeValue);
                } catch (ParseException e) {
                    // If neither pattern matches, the ParseException leaves parse unchecked.
                    throw sneakyThrow(e);
                }
            }
            if (parseDate == null) {
                // The resulting Date is the current instant, which is the same whatever zone the
                // Calendar uses.
                Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                parseDate = instance.getTime();
            }
            return new DelayExtension(parseDate, from, body);
        }

        // Rethrows a checked exception that the overridden method does not declare.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    /**
     * These are instance fields, not static ones, and getElementName and getNamespace return them.
     */
    final String ELEMENT = "delay";
    final String NAMESPACE = "urn:xmpp:delay";
    /**
     * All three are set once in the constructor. A parsed instance always has a non-null stamp,
     * and body may be null or empty as described above.
     */
    public final Date stamp;
    public final String from;
    public final String body;

    public DelayExtension(Date stamp, String from, String body) {
        this.stamp = stamp;
        this.from = from;
        this.body = body;
    }

    @Override
    public String getElementName() {
        return this.ELEMENT;
    }

    @Override
    public String getNamespace() {
        return this.NAMESPACE;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // Passing this makes the builder open the tag with this element's name and namespace.
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this);
        Date date = this.stamp;
        String formattedStamp = null;
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedStamp = simpleDateFormat.format(date);
        }
        // stamp goes through attribute, while from goes through optAttribute, which leaves the
        // attribute out when the value is null.
        xmlStringBuilder.attribute("stamp", formattedStamp);
        xmlStringBuilder.optAttribute("from", this.from);
        xmlStringBuilder.rightAngleBracket();
        // A null body adds nothing between the start and end tags.
        xmlStringBuilder.optAppend(this.body);
        xmlStringBuilder.closeElement(this);
        return xmlStringBuilder;
    }
}
