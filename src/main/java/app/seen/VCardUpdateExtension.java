/*
 * Reads and writes an "x" element in the vCard update namespace that has optional photo and vcard
 * children. The provider first marks both children absent, then advances through events. It
 * records the presence and text of each child and returns on the x end tag. Empty child text is
 * stored as null while the presence flag becomes true, which separates an empty child from a
 * missing one. toXML writes photo according to photoPresent and writes vcard only when its text is
 * non-null.
 */
package app.seen;

import android.text.TextUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VCardUpdateExtension implements ExtensionElement {

    public static final class VCardUpdateProvider extends ExtensionElementProvider {
        public VCardUpdateProvider() {
        }

        @Override
        public Element parse(XmlPullParser xmlPullParser, int initialDepth) throws XmlPullParserException, IOException {
            VCardUpdateExtension vCardUpdateExtension = new VCardUpdateExtension();
            // The field defaults are true, so a directly built instance counts both children as
            // present. The parser resets them so that only children it actually sees set them
            // again.
            vCardUpdateExtension.photoPresent = false;
            vCardUpdateExtension.vcardPresent = false;
            while (true) {
                if (xmlPullParser != null) {
                    // 2 = START_TAG, 3 = END_TAG
                    xmlPullParser.next();
                    String name = xmlPullParser.getName();
                    int eventType = xmlPullParser.getEventType();
                    // value is reset on every event, so one branch never picks up text from an
                    // earlier one.
                    String value = null;
                    if (eventType != 2) {
                        if (eventType == 3 && "x".equals(name)) {
                            return vCardUpdateExtension;
                        }
                    } else if ("photo".equals(name)) {
                        // For example, an empty photo element gives photoPresent true with photo
                        // null, while photo text such as abc is stored as "abc".
                        String nextText = xmlPullParser.nextText();
                        vCardUpdateExtension.photoPresent = true;
                        if (!TextUtils.isEmpty(nextText)) {
                            value = nextText;
                        }
                        vCardUpdateExtension.photo = value;
                    } else if ("vcard".equals(name)) {
                        String nextText2 = xmlPullParser.nextText();
                        vCardUpdateExtension.vcardPresent = true;
                        if (!TextUtils.isEmpty(nextText2)) {
                            value = nextText2;
                        }
                        vCardUpdateExtension.vcard = value;
                    }
                }
            }
        }
    }
    private final String ELEMENT = "x";
    private final String NAMESPACE = "vcard-temp:x:update";
    public String photo;
    public boolean photoPresent = true;
    public String vcard;
    public boolean vcardPresent = true;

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
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this);
        xmlStringBuilder.rightAngleBracket();
        // When photoPresent is false, an empty photo element is written. When it is true, photo
        // appears only if its text is non-null.
        if (this.photoPresent) {
            xmlStringBuilder.optElement("photo", this.photo);
        } else {
            xmlStringBuilder.emptyElement("photo");
        }
        String vcard = this.vcard;
        // vcardPresent is not consulted here; only a non-null vcard is written.
        if (vcard != null) {
            xmlStringBuilder.optElement("vcard", vcard);
        }
        xmlStringBuilder.closeElement(this);
        return xmlStringBuilder;
    }
}
