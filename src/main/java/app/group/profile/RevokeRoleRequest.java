package app.group.profile;

import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.packet.MUCAdmin;
import org.jivesoftware.smackx.muc.packet.MUCItem;

/**
 * Sets a member's room role to none with a MUC admin IQ of type set.
 */
public final class RevokeRoleRequest extends Lambda<Unit> implements Function0<Unit> {
    public final GroupProfileViewModel viewModel;
    public final String userJid;

    public RevokeRoleRequest(GroupProfileViewModel groupProfileViewModel, String str) {
        super(0);
        this.viewModel = groupProfileViewModel;
        this.userJid = str;
    }

    @Override
    public Unit invoke() {
        String rosterJid = this.viewModel.jidLive.getValue();
        // Nothing is sent unless both the room JID and the member JID are known. A missing one is
        // skipped silently.
        if (!(rosterJid == null || this.userJid == null)) {
            ConnectionListener connection = this.viewModel.connection;
            String userJid = this.userJid;
            MUCAdmin mucAdmin = new MUCAdmin();
            mucAdmin.setType(IQ.Type.set);
            mucAdmin.setTo(n1.d.a.i.d.a(rosterJid));
            mucAdmin.addItem(new MUCItem(MUCRole.none, org.jxmpp.jid.parts.Resourcepart.fromOrThrowUnchecked(userJid)));
            connection.sendStanza(mucAdmin);
            // The open profile's member list is the server's answer, asked each time the jid is
            // posted: posted again, it is asked after the revoke (on the same stream) without her.
            this.viewModel.jidLive.j(rosterJid);
        }
        return Unit.INSTANCE;
    }
}
