/*
 * Serializes a presence stanza that carries location and folder data as extra attributes on the
 * presence element itself, not as child extensions. Every field is optional and is written only
 * when non-null, after the stanza's common attributes. Any extensions and error follow inside the
 * element.
 */
package app.xmpp.ext;

import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class GeoPresence extends Stanza {
    public String access;
    public Boolean isFolder;
    public Boolean isGeo;
    public Double lat;
    public Double lon;
    public Integer radius;
    public String type;

    @Override
    public CharSequence toXML(String str) {
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(str);
        xmlStringBuilder.halfOpenElement("presence");
        addCommonAttributes(xmlStringBuilder, str);
        Double d = this.lat;
        if (d != null) {
            xmlStringBuilder.attribute("lat", d.toString());
        }
        Double d2 = this.lon;
        if (d2 != null) {
            xmlStringBuilder.attribute("lon", d2.toString());
        }
        Boolean bool = this.isGeo;
        if (bool != null) {
            // Booleans are sent as numbers, so true becomes is_geo 1 and false becomes 0;
            // is_folder below uses the same mapping.
            xmlStringBuilder.attribute("is_geo", bool.booleanValue() ? 1 : 0);
        }
        String str2 = this.access;
        if (str2 != null) {
            xmlStringBuilder.attribute("access", str2);
        }
        String str3 = this.type;
        if (str3 != null) {
            xmlStringBuilder.attribute("type", str3);
        }
        Integer num = this.radius;
        if (num != null) {
            xmlStringBuilder.attribute("radius", num.intValue());
        }
        Boolean bool2 = this.isFolder;
        if (bool2 != null) {
            xmlStringBuilder.attribute("is_folder", bool2.booleanValue() ? 1 : 0);
        }
        // All attributes must be added before this closes the opening tag, because anything added
        // after it would land in the element body.
        xmlStringBuilder.rightAngleBracket();
        // Extensions and then any error are written between the opening and closing presence tags,
        // in that order.
        xmlStringBuilder.append(getExtensions(), str);
        appendErrorIfExists(xmlStringBuilder, str);
        xmlStringBuilder.closeElement("presence");
        return xmlStringBuilder;
    }

    @Override
    public String toString() {
        return "CreateElementPresence{" + "lat=" + this.lat + ", " + "lon=" + this.lon + ", " + "isGeo=" + this.isGeo + ", " + "isFolder=" + this.isFolder + ", " + "access=" + this.access + ", " + "type=" + this.type + ", " + "radius=" + this.radius + ", " + "parentJid=" + null + '}';
    }
}
