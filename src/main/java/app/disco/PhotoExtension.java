/*
 * Parses and writes a "photo" element whose children hold encoded image data, its type and a hash.
 * The provider walks parser events until the end tag at its starting depth and keeps the text of
 * the binval, type and hash children. It stores the values only when both image and type were
 * found, and otherwise returns an instance with all fields null. A null parser yields null. toXML
 * writes the three children back and skips any that are null.
 */
package app.disco;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PhotoExtension implements ExtensionElement {
    public static final class PhotoProvider extends ExtensionElementProvider {
        public PhotoProvider() {
        }

        @Override
        public Element parse(XmlPullParser xmlPullParser, int initialDepth) throws XmlPullParserException, IOException {
            String encodedImage = null;
            PhotoExtension photoExtension = null;
            if (xmlPullParser != null) {
                photoExtension = new PhotoExtension();
                String mimeType = null;
                String photoHash = null;
                // Only an END_TAG back at initialDepth ends the loop. Unknown start tags, text and
                // the end tags of children are passed over.
                while (true) {
                    // 2 = START_TAG, 3 = END_TAG
                    int eventType = xmlPullParser.next();
                    if (eventType == 2) {
                        String name = xmlPullParser.getName();
                        if (name != null) {
                            // -1388947270 = "binval", 3195150 = "hash", 3575610 = "type"
                            int hashCode = name.hashCode();
                            if (hashCode != -1388947270) {
                                if (hashCode != 3195150) {
                                    if (hashCode == 3575610 && name.equals("type")) {
                                        // nextText leaves the parser on the child's end tag, which
                                        // is one level deeper than initialDepth, so the loop keeps
                                        // going.
                                        mimeType = xmlPullParser.nextText();
                                    }
                                } else if (name.equals("hash")) {
                                    photoHash = xmlPullParser.nextText();
                                }
                            } else if (name.equals("binval")) {
                                encodedImage = xmlPullParser.nextText();
                            }
                        }
                    } else if (eventType == 3 && xmlPullParser.getDepth() == initialDepth) {
                        break;
                    }
                }
                // The hash is optional. With the image but no type, for example, nothing is stored
                // and all three fields stay null.
                if (encodedImage != null && mimeType != null) {
                    photoExtension.setPhoto(encodedImage, mimeType, photoHash);
                }
            }
            return photoExtension;
        }
    }
    final String ELEMENT = "photo";
    final String NAMESPACE = "jabber:client";
    /**
     * These are mutable public fields, set together by setPhoto.
     */
    public String mimeType;
    public String encodedImage;
    public String photoHash;

    public final void setPhoto(String encodedImage, String mimeType, String photoHash) {
        this.encodedImage = encodedImage;
        this.mimeType = mimeType;
        this.photoHash = photoHash;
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
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only the hash is printed, which keeps the possibly large image data out of logs.
        sb.append("PhotoExtension(photoHash=");
        sb.append(this.photoHash);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this);
        // The start tag is closed with no attributes. An instance with all fields null serializes
        // as just the open and close tags.
        xmlStringBuilder.rightAngleBracket();
        xmlStringBuilder.optElement("binval", this.encodedImage);
        xmlStringBuilder.optElement("type", this.mimeType);
        xmlStringBuilder.optElement("hash", this.photoHash);
        xmlStringBuilder.closeElement(this);
        return xmlStringBuilder;
    }
}
