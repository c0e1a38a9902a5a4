/*
 * Builds a "query" IQ child in namespace "insub:referer". It carries optional user_id, group_id
 * and code attributes and always an os attribute, with no child content.
 */
package app.bookmarks;

import org.jivesoftware.smack.packet.IQ;

public final class RefererIQ extends IQ {
    public String userId;
    public String groupId;
    public String code;

    public RefererIQ() {
        super("query", "insub:referer");
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {
        String userId = this.userId;
        if (userId != null)
            xml.optAttribute("user_id", userId);

        String groupId = this.groupId;
        if (groupId != null)
            xml.optAttribute("group_id", groupId);

        String code = this.code;
        if (code != null)
            xml.optAttribute("code", code);

        xml.optAttribute("os", "android");
        // Only the opening tag is closed here; the IQ base class closes the element.
        xml.rightAngleBracket();
        return xml;
    }
}
