/*
 * Wraps a DataForm2 as the only child of a query in the MUC owner namespace; when form is null,
 * the query is sent empty.
 */
package app.muc.forms;

import org.jivesoftware.smack.packet.IQ;

public final class DataFormRequest extends IQ {
    public DataForm2 form;

    public DataFormRequest(DataForm2 form) {
        super("query", "http://jabber.org/protocol/muc#owner");
        this.form = form;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.optElement(form);
        return xml;
    }
}
