/*
 * Shares the profile held by the view model into the roster in message. For direct chats, or when
 * no roster type is set, it looks up the stored contact for jidLive and sends a ContactAttachment.
 * For other roster types it sends a TextAttachment holding a handle built from rosterJid and one
 * BaseInfo that describes that roster. Nothing is sent when message is null, nor in the direct
 * branch when no contact is stored.
 */
package app.message.share;

import java.util.List;

import app.roster.GroupInfo;
import app.roster.GroupType;
import user.model.BaseInfo;
import app.chat.ContactManager;
import app.chat.model.attachment.ContactAttachment;
import app.chat.model.attachment.TextAttachment;
import app.xmpp.presence.ConnectionListener;

public final class SendContactTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupInfo message;
    public final ProfileViewModel viewModel;

    public SendContactTask(GroupInfo message, ProfileViewModel viewModel) {
        super(0);
        this.message = message;
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.Unit b() {
        ProfileViewModel viewModel = this.viewModel;
        GroupType roster = viewModel.roster;
        // A null roster type takes the direct-chat path.
        if (roster == null || roster == GroupType.DIRECT) {
            ContactManager contactManager = viewModel.userRepository;
            Object jidValue = viewModel.jidLive.e();
            t0.x.c.j.c(jidValue);
            t0.x.c.j.d(jidValue, "rosterJid.value!!");
            BaseInfo contact = contactManager.getContact((String) jidValue);
            GroupInfo message = this.message;
            if (message != null && contact != null) {
                this.viewModel.connection.sendItem(new ContactAttachment(contact), message);
            }
        } else {
            GroupInfo message = this.message;
            if (message != null) {
                ConnectionListener connection = viewModel.connection;
                StringBuilder builder = t.c.a.a.a.y('@');
                builder.append(this.viewModel.rosterJid);
                String rosterJid = builder.toString();
                BaseInfo[] contacts = new BaseInfo[1];
                // This BaseInfo is built here rather than loaded. It takes jid from jidLive,
                // nickName from the view model's name and userId from rosterJid, the same value
                // appended to the handle.
                BaseInfo baseInfo = new BaseInfo();
                Object jidValue = this.viewModel.jidLive.e();
                t0.x.c.j.c(jidValue);
                baseInfo.jid = (String) jidValue;
                ProfileViewModel model = this.viewModel;
                baseInfo.nickName = model.name;
                baseInfo.userId = model.rosterJid;
                contacts[0] = baseInfo;
                List list = t0.t.h.F(contacts);
                connection.sendItem(new TextAttachment(rosterJid, null, list, 2), message);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
