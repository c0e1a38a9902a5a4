/*
 * Writes a sticker set as a set element with optional id, up, title and thumbnail attributes. Each
 * Sticker in the list becomes an empty sticker element nested inside it. path and rank on Sticker
 * are never written here.
 */
package app.stickers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.NamedElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class StickerSet implements NamedElement {
    public String up;
    public String title;
    public String thumbnail;
    public Integer id;
    /**
     * It starts as an empty list, so a set with no stickers still writes both an opening and a
     * closing set tag.
     */
    public List<Sticker> stickers = new ArrayList<>();

    @Override
    public String getElementName() {
        return "set";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // The Integer id becomes text only when present; for example, 42 gives id="42", and null
        // drops the attribute.
        xml.optAttribute("id", id != null ? String.valueOf(id) : null);
        xml.optAttribute("up", up);
        xml.optAttribute("title", title);
        xml.optAttribute("thumbnail", thumbnail);
        xml.rightAngleBracket();
        Iterator<Sticker> iterator = stickers.iterator();
        while (iterator.hasNext()) {
            // Each sticker is written with the same enclosing namespace the set received, so no
            // extra xmlns is added per sticker.
            xml.append(iterator.next().toXML(enclosingNamespace));
        }
        xml.closeElement("set");
        return xml;
    }

    public static final class Sticker implements NamedElement {
        public String up;
        public String emoji;
        public Integer width;
        public Integer height;
        public String file;
        public Integer id;
        public String path;
        public Integer rank;

        @Override
        public String getElementName() {
            return "sticker";
        }

        @Override
        public CharSequence toXML(String enclosingNamespace) {
            XmlStringBuilder xml = new XmlStringBuilder(this);
            // Numeric attributes are converted only when non-null, so a sticker without width or
            // height leaves those attributes out rather than writing "null".
            xml.optAttribute("id", id != null ? String.valueOf(id) : null);
            xml.optAttribute("up", up);
            xml.optAttribute("emoji", emoji);
            xml.optAttribute("width", width != null ? String.valueOf(width) : null);
            xml.optAttribute("height", height != null ? String.valueOf(height) : null);
            xml.optAttribute("file", file);
            // A sticker has no children, so it closes as a self-closing element right after its
            // attributes.
            xml.closeEmptyElement();
            return xml;
        }
    }
}
