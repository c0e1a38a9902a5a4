/*
 * Builds the child element of an auth IQ from the phone number and verification code of the
 * LoginTask it was created with; the child element's name and namespace come from the constructor.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.packet.IQ;

import app.util.array.j;

public final class AuthIq extends IQ {

    public final LoginTask loginTask;

    public AuthIq(LoginTask loginTask, String childElementName, String childElementNamespace) {
        super(childElementName, childElementNamespace);
        this.loginTask = loginTask;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        j.e(xml, "xml");
        // Closes the opening tag of the child element so that the phone and code elements can be
        // nested inside it.
        xml.rightAngleBracket();
        xml.element("phone", loginTask.phone);
        xml.element("code", loginTask.code);
        return xml;
    }
}
