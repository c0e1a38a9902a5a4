/*
 * Accepts only group chat messages that carry either a description extension or a subject. Every
 * other stanza is rejected, including anything that is not an IncomingMessage.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import app.xmpp.ext.DescriptionElement;
import xmpp.stanza.parse.IncomingMessage;

public final class GroupChatFilter implements StanzaFilter {
    public static final GroupChatFilter INSTANCE = new GroupChatFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        DescriptionElement descriptionElement = null;
        Message.Type type = null;
        if (stanza instanceof IncomingMessage) {
            descriptionElement = (DescriptionElement) stanza.getExtension("description", "jabber:client");
            IncomingMessage incomingMessage = (IncomingMessage) stanza;
            type = incomingMessage.getType();
            // For example, a groupchat message with a subject and no description passes, while a
            // chat-type message with a description does not.
            return type == Message.Type.groupchat && (descriptionElement != null || incomingMessage.getSubject() != null);
        }
        else {
            return false;
        }
    }
}
