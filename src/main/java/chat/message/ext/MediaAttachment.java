/*
 * Holds the attributes of a data element and reads them from a pull parser. DataParser copies each
 * attribute as a raw string, then walks the element's children and keeps the sticker it finds. The
 * caller must position the parser on the data start tag and pass that tag's depth as initialDepth.
 * MediaContent writes the same fields back out, so a parsed attachment can be serialized again.
 */
package chat.message.ext;

import org.xmlpull.v1.XmlPullParser;


import app.util.array.j;

public final class MediaAttachment {
    public static final MediaAttachment EMPTY = null;
    public static final n1.f.b LOG = n1.f.c.d(MediaAttachment.class);

    public String width;
    public String height;
    public String url;
    public String type;
    public String mime;
    public String name;
    public String size;
    public String duration;
    public String thumbnail;
    /**
     * Objects built in code start with FALSE, but DataParser replaces this with null when the
     * attribute is absent.
     */
    public Boolean includeDescription = Boolean.FALSE;
    public Sticker sticker;

    public final String getMime() {
        return this.mime;
    }

    @Override
    public String toString() {
        return "DataExtension(width=" + this.width + ", height=" + this.height + ", url=" + this.url + ", type=" + this.type + ", name=" + this.name + ", mime=" + this.mime + ", size=" + this.size + ", duration=" + this.duration + ", thumbnail=" + this.thumbnail + ')';
    }

    public final Sticker getSticker() {
        return this.sticker;
    }

    public static final class DataParser {

        public final MediaAttachment parse(XmlPullParser parser, int initialDepth) {
            j.e(parser, "parser");
            MediaAttachment it = new MediaAttachment();
            it.width = parser.getAttributeValue("", "width");
            it.height = parser.getAttributeValue("", "height");
            it.url = parser.getAttributeValue("", "url");
            it.type = parser.getAttributeValue("", "type");
            it.mime = parser.getAttributeValue("", "mime");
            it.name = parser.getAttributeValue("", "name");
            it.size = parser.getAttributeValue("", "size");
            it.duration = parser.getAttributeValue("", "duration");

            String includeDescription = parser.getAttributeValue("", "include-description");
            // Only the integer 1 yields true, so "2" gives false. This runs before the try block,
            // so a non-numeric value throws out of parse.
            it.includeDescription = includeDescription != null ? (Boolean) (Integer.parseInt(includeDescription) == 1) : null;
            it.thumbnail = parser.getAttributeValue("", "thumbnail");
            try {
                // For <data><sticker/></data> entered at depth d, the sticker end tag sits at
                // depth d+1 and the loop continues. The data end tag at depth d stops it, and so
                // does a text event.
                while (true) {
                    int eventType = parser.next();
                    // Event codes follow XmlPullParser: 2 is START_TAG and 3 is END_TAG.
                    if (eventType == 2) {
                        String s = parser.getName();
                        // The equals test decides the match. Each match overwrites it.sticker, so
                        // a later sticker child replaces an earlier one.
                        if (s != null && s.hashCode() == -1890252483 && s.equals("sticker")) {
                            j.e(parser, "parser");
                            Sticker sticker = new Sticker();
                            sticker.id = parser.getAttributeValue("", "id");
                            sticker.set = parser.getAttributeValue("", "set");
                            it.sticker = sticker;
                        }
                    } else if (eventType != 3 || parser.getDepth() == initialDepth) {
                        // Only end tags of nested elements keep the loop going
                        break;
                    }
                }
            } catch (Exception e) {
                // Any parser failure ends the walk, and the attachment is still returned with
                // whatever attributes and sticker were already set.
                LOG.i("RootExtension parse error", e);
            }

            return it;
        }
    }
}
