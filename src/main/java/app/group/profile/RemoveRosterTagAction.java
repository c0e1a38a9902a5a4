/*
 * Removes one tag from the current roster item's groups and saves the changed item locally. It
 * then sends the remaining tags to the roster jid as a submitted data form in an IQ set. Nothing
 * happens when the view model has no chat item.
 */
package app.group.profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chat.ChatRepository;
import app.muc.forms.DataForm2;
import app.muc.forms.DataFormRequest;
import app.muc.forms.DataFormTags;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;
import org.jivesoftware.smack.packet.IQ;

/**
 * Remove single [tag] for the current Roster item, save it locally and submit the
 * remaining tags to the server as a [DataFormRequest].
 */
public final class RemoveRosterTagAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;
    public final String tag;

    @Override
    public kotlin.Unit b() {
        ChatItem chatItem = state.rosterLive.e();
        if (chatItem != null) {
            // The groups are copied into a new list before the removal, so the old list object is
            // left as it was.
            List<String> tags = new ArrayList<>();
            t0.x.c.j.d(chatItem, "it");
            List<String> currentGroups = chatItem.roster.groups;
            t0.x.c.j.c(currentGroups);
            tags.addAll(currentGroups);
            // Only the first equal entry is removed: groups [a, b, a] without a become [b, a]. An
            // absent tag leaves the list unchanged, but it is still saved and sent.
            tags.remove(tag);
            GroupInfo r = chatItem.roster;
            r.groups = tags;
            ChatRepository rosterRepository = state.rosterRepository;
            t0.x.c.j.d(r, "it.roster");
            // The local save comes before the server request and does not wait for it, so local
            // state changes even if the IQ fails.
            rosterRepository.saveRosterDefault(r);
            ConnectionListener connection = state.connection;
            String jid = chatItem.roster.jid;
            Objects.requireNonNull(connection);
            t0.x.c.j.e(tags, "tags");
            t0.x.c.j.e(jid, "jid");
            DataFormRequest request = new DataFormRequest(new DataForm2("submit", null, new DataFormTags(tags), 2));
            request.setType(IQ.Type.set);
            request.setTo(n1.d.a.i.d.a(jid));
            connection.sendIq(request);
        }
        return kotlin.Unit.INSTANCE;
    }

    public RemoveRosterTagAction(GroupProfileViewModel state, String tag) {
        super(0);
        this.state = state;
        this.tag = tag;
    }
}
