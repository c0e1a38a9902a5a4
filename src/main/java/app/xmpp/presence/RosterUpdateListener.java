/*
 * Handles an AnonymousQueryIq that has no item list and no create info but does have a single
 * item. It records a revealed system message for the item's jid, when there is one, and then
 * creates an anonymous contact from the item. Any other combination of these fields is ignored.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.chat.ChatRepository;
import app.muc.forms.AnonymousQueryIq;
import chat.message.ext.MediaMessage;

public final class RosterUpdateListener implements StanzaListener {

    public final ConnectionListener session;

    public RosterUpdateListener(ConnectionListener session) {
        this.session = session;
    }

    @Override
    public final void processStanza(Stanza packet) {
        if (packet instanceof AnonymousQueryIq) {
            AnonymousQueryIq anonymousQueryIq = (AnonymousQueryIq) packet;
            if (anonymousQueryIq.items == null) {
                MediaMessage item = anonymousQueryIq.createInfo;
                // The item comes from createInfo if present, otherwise from singleItem.
                if (item == null) {
                    item = anonymousQueryIq.singleItem;
                }
                // Because createInfo must be null here, the item handled is always singleItem; for
                // example, items=null, createInfo=null and a non-null singleItem pass, while a
                // non-null createInfo stops processing.
                if (item != null && anonymousQueryIq.createInfo == null) {
                    boolean z = true;
                    // The revealed message is added only for an item with a jid; the anonymous
                    // contact below is created either way.
                    if (item.jid != null) {
                        ChatRepository chatRepository = session.rosterStore;
                        String str = item.jid;
                        chatRepository.addRevealedSystemMessage(str, item.name, true);
                    }
                    // createInfo is null at this point, so z ends false before it reaches
                    // createAnonymous.
                    if (anonymousQueryIq.createInfo == null) {
                        z = false;
                    }
                    session.contactStore.createAnonymous(item, session.chatCache, z, null);
                }
            }
        }
    }
}
