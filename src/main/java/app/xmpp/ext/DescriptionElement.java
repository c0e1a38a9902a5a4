/*
 * Wraps a plain text description as a description element in the jabber:client namespace, both for
 * sending and for reading one back. The nested provider creates an instance with no text and then
 * sets text from the parser, while toXML writes whatever text holds at that moment.
 */
package app.xmpp.ext;

import java.io.IOException;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import kotlin.jvm.internal.Intrinsics;

public final class DescriptionElement implements ExtensionElement {
    public String text;

    @Override
    public String getElementName() {
        return "description";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    public DescriptionElement() {
        this.text = null;
    }

    public DescriptionElement(String str) {
        this.text = str;
    }

    // Always starts without text; the provider fills it in afterwards.
    public DescriptionElement(String str, int i) {
        this.text = null;
    }

    @Override
    public CharSequence toXML(String str) {
        Intrinsics.checkNotNullParameter(str, "enclosingNamespace");
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this);
        xmlStringBuilder.rightAngleBracket();
        // A null text is skipped, which gives an empty description element rather than a failure.
        xmlStringBuilder.optAppend((CharSequence) this.text);
        xmlStringBuilder.closeElement("description");
        return xmlStringBuilder;
    }

    public static final class DescriptionProvider extends ExtensionElementProvider<DescriptionElement> {
        @Override
        public DescriptionElement parse(XmlPullParser xmlPullParser, int i) throws XmlPullParserException, IOException {
            // Returns null rather than throwing when no parser is passed.
            DescriptionElement descriptionElement = null;
            if (xmlPullParser != null) {
                descriptionElement = new DescriptionElement((String) null, 1);
                // nextText reads the element's text content and leaves the parser on the
                // description's closing tag.
                descriptionElement.text = xmlPullParser.nextText();
            }
            return descriptionElement;
        }
    }
}
