/*
 * Builds a muc#addtag IQ query carrying one tag child element; a null or empty tag sends an empty
 * query.
 */
package app.muc.iq;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public final class AddTagQuery extends IQ {

    public String tag;

    public AddTagQuery() {
        super("query", "http://jabber.org/protocol/muc#addtag");
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {

        xml.rightAngleBracket();

        if (!TextUtils.isEmpty(tag)) xml.optElement("tag", tag);

        return xml;
    }

}
