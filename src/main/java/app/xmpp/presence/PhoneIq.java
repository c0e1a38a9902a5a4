/*
 * Builds an IQ whose child element name and namespace come from the constructor and whose body is
 * one phone element holding the login task's phone number.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.packet.IQ;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneIq extends IQ {
    public final LoginTask task;

    public PhoneIq(LoginTask loginTask2, String str, String str2) {
        super(str, str2);
        this.task = loginTask2;
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder iQChildElementXmlStringBuilder) {
        Intrinsics.checkNotNullParameter(iQChildElementXmlStringBuilder, "xml");
        iQChildElementXmlStringBuilder.rightAngleBracket();
        // Reads task.phone when the IQ is serialized, not when it is constructed.
        iQChildElementXmlStringBuilder.element("phone", this.task.phone);
        return iQChildElementXmlStringBuilder;
    }
}
