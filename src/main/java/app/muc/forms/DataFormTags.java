/*
 * Writes an x element carrying var="muc#tags" with one value child for each string. Because it is
 * only a NamedElement, it writes no xmlns of its own and inherits the namespace of the element
 * that contains it.
 */
package app.muc.forms;

import java.util.List;

import org.jivesoftware.smack.packet.NamedElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class DataFormTags implements NamedElement {
    public List<String> values;

    public DataFormTags(List<String> values) {
        this.values = values;
    }

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.optAttribute("var", "muc#tags");
        xml.rightAngleBracket();

        List<String> values = this.values;
        if (values != null) {
            for (String value : values) {
                // Null entries are skipped, so a list of "a", null and "b" gives two value
                // children.
                xml.optElement("value", value);
            }
        }

        xml.closeElement(this);

        return xml;
    }

}
