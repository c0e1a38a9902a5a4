/*
 * Describes an XMPP conference invitation: an empty x element in the jabber:x:conference namespace
 * that carries the room address in its jid attribute when one is set.
 */
package app.xmpp.ext;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ConferenceInvite implements ExtensionElement {
    public String jid;

    @Override
    public String getElementName() {
        return "x";
    }

    @Override
    public String getNamespace() {
        return "jabber:x:conference";
    }

    public ConferenceInvite(String str) {
        this.jid = str;
    }

    @Override
    public CharSequence toXML(String str) {
        Intrinsics.checkNotNullParameter(str, "enclosingNamespace");
        XmlStringBuilder xmlStringBuilder = new XmlStringBuilder(this);
        // optAttribute writes jid only when it is non-null, so a null jid yields an x element that
        // has only its namespace.
        xmlStringBuilder.optAttribute("jid", this.jid);
        xmlStringBuilder.rightAngleBracket();
        xmlStringBuilder.closeElement(this);
        return xmlStringBuilder;
    }
}
