/*
 * Builds a muc#search room-search request as a single self-closing query element whose filters,
 * paging and location values are all attributes.
 */
package app.muc.iq;

import android.text.TextUtils;

import org.jivesoftware.smack.packet.IQ;

public final class SearchQuery extends IQ {

    public String tag;
    public String type;
    public String latitude;
    public String longitude;
    public String distance;

    public String offset;
    public String limit;
    public String searchId;

    public String geo;
    public String subject;

    public SearchQuery() {
        super("query", "http://jabber.org/protocol/muc#search");
    }

    @Override
    public IQ.IQChildElementXmlStringBuilder getIQChildElementBuilder(IQ.IQChildElementXmlStringBuilder xml) {

        // There is no rightAngleBracket call, because attributes must be added while the opening
        // tag is still open.
        if (!TextUtils.isEmpty(tag)) xml.attribute("tag", tag);
        if (!TextUtils.isEmpty(offset)) xml.attribute("offset", offset);
        if (!TextUtils.isEmpty(type)) xml.attribute("type", type);
        if (!TextUtils.isEmpty(limit)) xml.attribute("limit", limit);

        // Unlike the others, subject is always sent, as an empty string when null.
        xml.attribute("subject", subject == null ? "" : subject);

        if (!TextUtils.isEmpty(geo)) xml.attribute("geo", geo);
        if (!TextUtils.isEmpty(distance)) xml.attribute("distance", distance);

        if (!TextUtils.isEmpty(latitude)) xml.attribute("lat", latitude);
        if (!TextUtils.isEmpty(longitude)) xml.attribute("lon", longitude);
        if (!TextUtils.isEmpty(searchId)) xml.attribute("search_id", searchId);

        // Ends the element as self-closing, so no children can follow.
        xml.setEmptyElement();
        return xml;
    }

}
