/*
 * Requests and reads sticker sets in the insub:stickers namespace. The outgoing query holds only
 * an empty sets element. StickerSetsProvider reads the reply into sets. Each set start tag yields
 * a StickerSet filled from its attributes, and its sticker children are read until the set's own
 * end tag. The set is appended only at that end tag, and reading stops at the end tag at the depth
 * the provider was given.
 */
package app.stickers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class StickerSetsIq extends IQ {
    /**
     * Filled only by the provider, in document order; a freshly built request keeps it empty.
     */
    public final List<StickerSet> sets = new ArrayList<>();

    public StickerSetsIq() {
        super("query", "insub:stickers");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.emptyElement("sets");

        return xml;
    }

    public static final class StickerSetsProvider extends IQProvider {
        @Override
        public Element parse(XmlPullParser parser, int depth) throws XmlPullParserException, IOException {
            final StickerSetsIq iq = new StickerSetsIq();

            // A null parser gives back an IQ with no sets.
            if (parser != null) {
                while (true) {
                    final int tagType = parser.next();

                    if (tagType == XmlPullParser.START_TAG) {
                        final String name = parser.getName();

                        if (name == null) {
                            continue;
                        }

                        // Only a start tag named exactly set is handled; any other top-level start
                        // tag is passed over without being read.
                        switch (name.hashCode()) {
                            case 113762:
                                if (name.equals("set")) {
                                    final List<StickerSet> sets = iq.sets;
                                    // On an END_TAG, XmlPullParser reports the same depth as the
                                    // matching START_TAG, so this value identifies the set's own
                                    // closing tag even when stickers are nested inside it.
                                    final int setDepth = parser.getDepth();
                                    final StickerSet set = new StickerSet();
                                    final String setId = parser.getAttributeValue("", "id");
                                    // Non-numeric id text throws NumberFormatException, which ends
                                    // the whole parse; for example, "7" gives 7, and a missing id
                                    // gives null.
                                    set.id = setId != null ? Integer.valueOf(Integer.parseInt(setId)) : null;
                                    set.title = parser.getAttributeValue("", "title");
                                    set.up = parser.getAttributeValue("", "up");
                                    set.thumbnail = parser.getAttributeValue("", "thumbnail");

                                    while (true) {
                                        final int setTagType = parser.next();

                                        if (setTagType == XmlPullParser.START_TAG) {
                                            final String stickerName = parser.getName();

                                            if (stickerName == null) {
                                                continue;
                                            }

                                            // Inside a set, only sticker start tags are read;
                                            // other elements are passed over, and the loop
                                            // continues until the set's own end tag.
                                            switch (stickerName.hashCode()) {
                                                case -1890252483:
                                                    if (stickerName.equals("sticker")) {
                                                        final List<StickerSet.Sticker> stickers = set.stickers;
                                                        final StickerSet.Sticker sticker = new StickerSet.Sticker();
                                                        // id is required here: if the attribute is missing,
                                                        // parseInt receives null and throws
                                                        // NumberFormatException out of parse.
                                                        sticker.id = Integer.parseInt(parser.getAttributeValue("", "id"));
                                                        sticker.emoji = parser.getAttributeValue("", "emoji");
                                                        // Malformed width or height values are ignored.
                                                        try {
                                                            // Width is parsed before height inside one try
                                                            // block. For example, width="64" height="x" keeps
                                                            // width 64 and leaves height null, while width="x"
                                                            // leaves both null because height is never read.
                                                            final String width = parser.getAttributeValue("", "width");
                                                            sticker.width = width != null ? Integer.valueOf(Integer.parseInt(width)) : null;
                                                            final String height = parser.getAttributeValue("", "height");
                                                            sticker.height = height != null ? Integer.valueOf(Integer.parseInt(height)) : null;
                                                        } catch (Exception e) {
                                                        }
                                                        // file and up are read after the try block, so they
                                                        // are set even when the size values are malformed.
                                                        sticker.file = parser.getAttributeValue("", "file");
                                                        sticker.up = parser.getAttributeValue("", "up");
                                                        stickers.add(sticker);
                                                    }
                                                    break;
                                            }
                                        } else if ((setTagType == XmlPullParser.END_TAG)
                                                && (parser.getDepth() == setDepth)) {
                                            // The set is added only when its closing tag is
                                            // reached, so its stickers are complete by the time it
                                            // enters sets.
                                            sets.add(set);
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                    } else if ((tagType == XmlPullParser.END_TAG)
                            && (parser.getDepth() == depth)) {
                        break;
                    }
                }
            }

            return iq;
        }
    }
}
