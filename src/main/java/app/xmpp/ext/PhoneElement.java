/*
 * Builds a data element in the jabber:client namespace whose body is a phone element written out
 * and then escaped, so the phone markup travels as text inside data rather than as a nested child.
 * The nested Phone class holds the number and compares by value.
 */
package app.xmpp.ext;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneElement implements ExtensionElement {
    public Phone phone;

    public static final class Phone {
        public String value;

        public Phone(String str) {
            this.value = str;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Phone) && Intrinsics.areEqual(this.value, ((Phone) obj).value);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.value;
            if (str != null) {
                return str.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Phone(value=" + this.value + ")";
        }
    }

    public PhoneElement(String str) {
        this.phone = new Phone(str);
    }

    @Override
    public CharSequence toXML(String str) {
        String str2;
        Intrinsics.checkNotNullParameter(str, "enclosingNamespace");
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this);
        xmlStringBuilder.rightAngleBracket();
        Phone phone2 = this.phone;
        if (phone2 != null) {
            // The phone markup is built in a separate builder so it can be turned into a string
            // and escaped before it goes into data; with value 123 the escaped body reads
            // &lt;phone&gt;123&lt;/phone&gt;.
            XmlStringBuilder openElement = new XmlStringBuilder().openElement("phone");
            openElement.optAppend(phone2.value);
            openElement.closeElement("phone");
            String xmlStringBuilder2 = openElement.toString();
            if (xmlStringBuilder2 != null) {
                // The phone element is embedded as escaped text
                str2 = xmlStringBuilder2.replace(">", "&gt;").replace("<", "&lt;").replace("\"", "&quot;");
                xmlStringBuilder.optAppend(str2);
                xmlStringBuilder.closeElement("data");
                return xmlStringBuilder;
            }
        }
        // Without a phone, the body stays empty and only the data element is closed.
        str2 = null;
        xmlStringBuilder.optAppend(str2);
        xmlStringBuilder.closeElement("data");
        return xmlStringBuilder;
    }

    @Override
    public String getElementName() {
        return "data";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }
}
