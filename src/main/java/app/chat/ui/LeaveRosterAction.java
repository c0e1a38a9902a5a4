/*
 * Deletes the stored anonymous identity for rosterJid, then ends the conversation with userJid
 * along one of two paths, chosen by the group type in the view model's current chat state. A
 * DIRECT group removes the group stored for userJid, closes the chat and removes the contact. Any
 * other type, including a missing state or group, closes the chat and then leaves the roster
 * inline: it drops the cached chat and unread count, sends an unavailable presence, clears roster
 * state and deletes the contact row.
 */
package app.chat.ui;

import java.util.Objects;

import org.jivesoftware.smack.packet.Presence;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.chat.ContactManager;
import app.xmpp.presence.ConnectionListener;
import app.seen.VCardUpdateExtension;

public final class LeaveRosterAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final String rosterJid;
    public final String userJid;
    public final ChatViewModel viewModel;

    public LeaveRosterAction(String str, String str2, ChatViewModel chatViewModel) {
        super(0);
        this.rosterJid = str;
        this.userJid = str2;
        this.viewModel = chatViewModel;
    }

    @Override // t0.x.b.a
    public kotlin.Unit b() {
        ContactManager contactManager = this.viewModel.contactManager;
        String str = this.rosterJid;
        t0.x.c.j.d(str, "rosterJid");
        // The anonymous entry is deleted first on both paths, before any chat or group state is
        // checked.
        contactManager.deleteAnonymous(str);
        AvatarViewState state = this.viewModel.chatState.e();
        GroupInfo groupInfo;
        GroupType groupType;
        if (state != null && (groupInfo = state.group) != null) {
            groupType = groupInfo.type;
        } else {
            groupType = null;
        }
        if (groupType == GroupType.DIRECT) {
            AvatarViewState e = this.viewModel.chatState.e();
            if ((e != null ? e.group : null) != null) {
                // The group is looked up by userJid; when none is stored, only the chat close and
                // contact removal happen.
                GroupInfo l = this.viewModel.groupDao.findByJid(this.userJid);
                if (l != null) {
                    this.viewModel.connection.removeGroup(l);
                }
                this.viewModel.connection.closeChat(this.userJid);
                this.viewModel.contactManager.removeContact(this.userJid);
            }
        } else {
            this.viewModel.connection.closeChat(this.userJid);
            ConnectionListener connectionListener = this.viewModel.connection;
            String str2 = this.rosterJid;
            t0.x.c.j.d(str2, "rosterJid");
            String str3 = this.userJid;
            Objects.requireNonNull(connectionListener);
            t0.x.c.j.e(str2, "rosterJid");
            t0.x.c.j.e(str3, "userJid");
            ConnectionListener.LOGGER.w(ConnectionListener.TAG, "leavePresenceFrom: " + str2 + " " + str3);
            // The cached chat and unread count are keyed by rosterJid, not userJid, and are
            // removed before the presence goes out.
            connectionListener.chatCache.remove(str2);
            connectionListener.unreadCounts.remove(str2);
            // The unavailable presence goes to rosterJid from userJid and carries a vCard update
            // extension with photoPresent set to false.
            Presence presence = new Presence(Presence.Type.unavailable);
            presence.setTo(n1.d.a.i.d.a(str2));
            presence.setFrom(n1.d.a.i.d.a(str3));
            VCardUpdateExtension vCardUpdateExtension = new VCardUpdateExtension();
            vCardUpdateExtension.photoPresent = false;
            presence.addExtension(vCardUpdateExtension);
            connectionListener.sendStanza(presence);
            connectionListener.clearRosterState(str2);
            ContactManager contactManager2 = this.viewModel.contactManager;
            String str4 = this.userJid;
            Objects.requireNonNull(contactManager2);
            t0.x.c.j.e(str4, "jid");
            // On this path the contact row is deleted directly through the DAO rather than through
            // removeContact.
            contactManager2.contactDao.deleteByJid(str4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
