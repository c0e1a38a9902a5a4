/*
 * Provides a Smack extension element that sends user ids as a users element in the jabber:client
 * namespace, one user child per entry.
 */
package chat.message.ext;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public final class UsersExtension implements ExtensionElement {

    public final List<User> users = new ArrayList<>();

    @Override
    public CharSequence toXML(String enclosingNamespace)
    {
        // enclosingNamespace is ignored and no xmlns is written. optElement leaves out entries
        // with a null userId, so an empty list or an all-null list gives <users></users>.
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.openElement("users");
        for (User it : users) {
            xml.optElement("user", it.userId);
        }
        xml.closeElement("users");
        return (CharSequence)(xml);
    }

    @Override
    public String getElementName() {
        return "users";
    }

    @Override
    public String getNamespace() {
        return "jabber:client";
    }

    public static final class User {
        public final String userId;

        /**
         * Leaves userId null, so this User is skipped when the list is serialized.
         */
        public User() {
            this.userId = null;
        }

        public User(String userId) {
            this.userId = userId;
        }
    }
}
