/*
 * Holds a data form as an x element in the jabber:x:data namespace. toXML writes an optional type
 * attribute, then each field element in list order, then an optional tags element.
 */
package app.muc.forms;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class DataForm2 implements ExtensionElement {
    public String type;
    public List<FormField2> fields;
    public DataFormTags tags;

    /**
     * Each bit of mask discards one argument: 1 clears type, 2 clears fields and 4 clears tags.
     * For example, mask 5 keeps only fields, and mask 0 keeps all three.
     */
    public DataForm2(String type, List fields, DataFormTags tags, int mask) {
        String typeValue = (mask & 1) != 0 ? null : type;
        List fieldsValue = (mask & 2) != 0 ? null : fields;
        DataFormTags tagsValue = (mask & 4) != 0 ? null : tags;

        this.type = typeValue;
        this.fields = fieldsValue;
        this.tags = tagsValue;
    }

    /** A form of the given type with these fields and no tags. */
    public DataForm2(String type, List fields) {
        this(type, fields, null, 4);
    }

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:data";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        // With type null the attribute is left out entirely.
        xml.optAttribute("type", type);
        xml.rightAngleBracket();

        List<FormField2> fields = this.fields;
        // A null fields list writes no field elements, and the x element still gets its closing
        // tag.
        if (fields != null) {
            for (FormField2 field : fields) {
                xml.optElement(field);
            }
        }

        DataFormTags tags = this.tags;
        if (tags != null) {
            xml.optElement(tags);
        }

        xml.closeElement(this);

        return xml;
    }

}
