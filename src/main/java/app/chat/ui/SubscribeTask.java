/*
 * Sends a subscription or custom message from the given chat to a contact, choosing the request by
 * chat type. Nothing happens when the chat jid, the contact, the contact's jid or the type is
 * null. The name sent with a subscription comes from the stored roster for the jid, or from the
 * contact's own name when the roster has none.
 */
package app.chat.ui;

import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.presence.ConnectionListener;

import chat.message.ext.MediaMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscribeTask extends Lambda<Unit> implements Function0<Unit> {
    public final MediaMessage contact;
    public final String jid;
    public final GroupType type;
    public final ChatViewModel presenter;

    @Override
    public Unit invoke() {
        String jid = this.jid;
        if (jid != null) {
            GroupInfo roster = this.presenter.rosterStore.findRoster(jid);
            String name;
            // A missing roster and a roster with no name both fall back to the contact's name,
            // which stays null when there is no contact.
            if (roster == null || (name = roster.name) == null) {
                MediaMessage contact = this.contact;
                if (contact != null) {
                    name = contact.name;
                } else {
                    name = null;
                }
            }
            MediaMessage contact = this.contact;
            if (contact != null) {
                String contactJid = contact.jid;
                if (contactJid != null && this.type != null) {
                    // Dispatch is by ordinal: 1 subscribes, 2 and 3 send a custom message, and any
                    // other value sends nothing. Reordering the GroupType constants shifts this
                    // mapping.
                    switch (this.type.ordinal()) {
                        default: {
                            break;
                        }
                        case 2:
                        case 3: {
                            this.presenter.connectionListener.sendCustomMessage(jid, contactJid);
                            break;
                        }
                        case 1: {
                            this.presenter.connectionListener.sendSubscription(jid, contactJid, name, ConnectionListener.SubscriptionState.SUBSCRIBE);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public SubscribeTask(ChatViewModel chatViewModel, String jid, MediaMessage mediaMessage, GroupType groupType) {
        super(0);
        this.presenter = chatViewModel;
        this.jid = jid;
        this.contact = mediaMessage;
        this.type = groupType;
    }
}
