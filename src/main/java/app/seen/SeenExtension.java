/*
 * Reads and writes a "seen" element whose text is a UTC timestamp. The provider loops on the
 * parser's current event. On a seen start tag it reads the text, tries a seconds pattern and then
 * a milliseconds pattern, and stores the date. On a seen end tag it returns the extension. toXML
 * emits only a seen child holding the date, with no wrapping element of its own.
 */
package app.seen;

import android.text.TextUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SeenExtension implements ExtensionElement {
    public static final class SeenProvider extends ExtensionElementProvider {
        @Override
        public Element parse(XmlPullParser xmlPullParser, int initialDepth) throws XmlPullParserException, IOException {
            SeenExtension seenExtension = new SeenExtension();
            while (true) {
                if (xmlPullParser != null) {
                    // 2 = START_TAG, 3 = END_TAG
                    String name = xmlPullParser.getName();
                    // getEventType reports the current position without advancing. The first pass
                    // therefore sees the seen start tag that the provider begins on.
                    int eventType = xmlPullParser.getEventType();
                    if (eventType != 2) {
                        if (eventType == 3 && "seen".equals(name)) {
                            return seenExtension;
                        }
                    } else if ("seen".equals(name)) {
                        // nextText leaves the parser on the seen end tag. The next pass matches
                        // the end-tag branch and returns.
                        String dateStr = xmlPullParser.nextText();
                        Date date = null;
                        // Empty or missing text skips parsing entirely and leaves date null.
                        if (!TextUtils.isEmpty(dateStr)) {
                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                                        Locale.US);
                                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                date = simpleDateFormat.parse(dateStr);
                            } catch (ParseException unused) {
                                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                                simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("UTC"));
                                try {
                                    date = simpleDateFormat2.parse(dateStr);
                                } catch (ParseException e) {
                                    // If neither pattern matches, the ParseException propagates
                                    // unchecked.
                                    throw sneakyThrow(e);
                                }
                            }
                        }
                        seenExtension.date = date;
                    }
                }
            }
        }

        // Rethrows a checked exception that the overridden method does not declare.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
    private final String ELEMENT = "seen";
    private final String NAMESPACE = "jabber:client";
    /**
     * The date is null when the element was empty.
     */
    public Date date;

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
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder();
        // optElement writes nothing when date is null, so the output is then empty.
        xmlStringBuilder.optElement("seen", this.date);
        return xmlStringBuilder;
    }
}
