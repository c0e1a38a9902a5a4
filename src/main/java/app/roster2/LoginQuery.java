/*
 * Builds and reads an IQ whose child is a query element in the insub:login namespace, holding at
 * most one login and JID pair. When sending, getIQChildElementBuilder writes the item's login as a
 * login child. When receiving, the nested provider walks the pull-parser events and builds a
 * LoginItem from the item element's login attribute and text, stopping at the closing query tag.
 * LoginItem is a value holder whose equality and hash cover both fields, while its own XML form
 * carries only the login.
 */
package app.roster2;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.NamedElement;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class LoginQuery extends IQ {

    public LoginItem item;

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml
    ) {
        // Ends the opening query tag so children can follow; with no item the query is written
        // with an empty body.
        xml.rightAngleBracket();

        LoginItem item = this.item;

        // Only the login is sent here; the item's JID never reaches the outgoing XML.
        if (item != null) {
            xml.optElement("login", item == null
                    ? null
                    : item.login);
        }

        return xml;
    }

    public LoginQuery() {
        super("query", "insub:login");
    }

    public static final class LoginQueryProvider extends IQProvider {

        @Override
        public Element parse(XmlPullParser parser, int initialDepth)
                throws XmlPullParserException, IOException {
            LoginQuery query = new LoginQuery();

            // Reads one event per pass until the end tag of query; each item element replaces any
            // earlier one, so only the last item is kept.
            while (true) {
                while (parser != null) {
                    parser.next();
                    String elementName = parser.getName();
                    switch (parser.getEventType()) {
                        case XmlPullParser.START_TAG:
                            if ("item".equals(parser.getName())) {
                                // The empty namespace argument selects the unprefixed login
                                // attribute; nextText() then consumes the element's text up to its
                                // end tag, and that text becomes the JID.
                                String login = parser.getAttributeValue("", "login");

                                query.item = new LoginItem(login, parser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // elementName is read right after next(), so it names the tag just
                            // closed; end tags such as item are skipped.
                            if ("query".equals(elementName)) {
                                return query;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Value pair of a login and a JID, named item when written as XML.
     */
    public static final class LoginItem implements NamedElement {

        public String login;
        public String jid;

        @Override
        public boolean equals(Object o) {
            boolean result;

            if (this != o) {
                if (o instanceof LoginItem) {
                    LoginItem loginItem = (LoginItem) o;

                    // Intrinsics.areEqual treats two nulls as equal, so two items with both fields
                    // null compare equal.
                    if (Intrinsics.areEqual(this.login, loginItem.login) && Intrinsics.areEqual(this.jid, loginItem.jid)) {
                        result = true;

                    } else {
                        result = false;
                    }

                } else {
                    result = false;
                }

            } else {
                result = true;
            }

            return result;
        }

        @Override
        public String getElementName() {
            return "item";
        }

        @Override
        public int hashCode() {
            String login = this.login;

            // Example: login "a" (hash 97) and a null jid give 97 * 31 + 0 = 3007.
            int hashCode = ((login != null ? login.hashCode() : 0) * 31);

            String jid = this.jid;

            return hashCode + (jid != null ? jid.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ItemLink(login=" + this.login + ", jid=" + this.jid + ')';
        }

        public LoginItem(String login, String jid) {
            this.login = login;
            this.jid = jid;
        }

        public LoginItem() {
            // Mask 3 has bit 0 set, so the login is dropped as well and both fields start null.
            this(null, null, 3);
        }

        // Bit 0 of the mask leaves the login out; the jid always starts empty.
        public LoginItem(String login, String jid, int defaultsMask) {
            login = (defaultsMask & 1) != 0 ? null : login;
            this.login = login;
            this.jid = null;
        }

        @Override
        public CharSequence toXML(String enclosingNamespace) {
            XmlStringBuilder byteArrayBuilder = new XmlStringBuilder(this);

            String login = this.login;

            // With a login the element gets a body holding a login child; without one it is
            // written as a self-closing item element.
            if (login != null) {
                byteArrayBuilder.rightAngleBracket();

                byteArrayBuilder.optElement("login", login);

                byteArrayBuilder.closeElement(this);

            } else {
                byteArrayBuilder.closeEmptyElement();
            }

            return byteArrayBuilder;
        }
    }
}
