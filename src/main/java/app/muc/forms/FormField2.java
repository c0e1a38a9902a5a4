/*
 * Writes one data-form field element with a var attribute and a single value child; either one is
 * left out when null.
 */
package app.muc.forms;

import org.jivesoftware.smack.packet.NamedElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class FormField2 implements NamedElement {
    public final String varValue;
    public String value;

    /**
     * The value comes first and the var name second, which is the reverse of how they appear in
     * the XML.
     */
    public FormField2(String value, String varValue) {
        this.value = value;
        this.varValue = varValue;
    }

    @Override
    public String getElementName() {
        return "field";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        XmlStringBuilder xml = new XmlStringBuilder(this);

        xml.optAttribute("var", varValue);
        xml.rightAngleBracket();

        xml.optElement("value", value);

        xml.closeElement(this);

        return xml;
    }

}
