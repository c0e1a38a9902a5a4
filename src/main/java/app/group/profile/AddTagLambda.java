/*
 * Appends a tag to the group roster currently held in the view model's rosterLive, saves the
 * updated roster, and then tells the server about the new tag. For a channel, an AddTagQuery IQ is
 * sent, and only when the roster's affiliation is OWNER. For every other group type, a text
 * message made of the tag prefixed with "#" is sent instead. Nothing happens at all when
 * rosterLive yields no item.
 */
package app.group.profile;

import org.jivesoftware.smack.packet.IQ;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chat.ChatRepository;
import app.chat.model.attachment.TextAttachment;
import app.muc.iq.AddTagQuery;
import app.roster.Affiliation;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.util.Strings;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddTagLambda extends Lambda<Unit> implements Function0<Unit> {
    public final GroupProfileViewModel viewModel;
    public final String tag;

    public AddTagLambda(GroupProfileViewModel groupProfileViewModel, String str) {
        super(0);
        this.viewModel = groupProfileViewModel;
        this.tag = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        // When this yields null, there is no save and no network traffic.
        ChatItem chatItem = this.viewModel.rosterLive.e();
        if (chatItem != null) {
            // A new list is built and assigned instead of changing the existing one, so a null
            // groups list is handled too. For example, groups ["a"] plus tag "b" becomes ["a",
            // "b"]. Duplicates are not filtered, so adding "a" again gives ["a", "a"].
            ArrayList arrayList = new ArrayList();
            Intrinsics.checkNotNullExpressionValue(chatItem, "it");
            List<String> list = chatItem.roster.groups;
            if (list != null) {
                arrayList.addAll(list);
            }
            arrayList.add(this.tag);
            chatItem.roster.groups = arrayList;
            ChatRepository chatRepository = this.viewModel.rosterRepository;
            GroupInfo groupInfo = chatItem.roster;
            Intrinsics.checkNotNullExpressionValue(groupInfo, "it.roster");
            // The roster is saved locally before any network send. The local tag is therefore kept
            // even when no send happens.
            chatRepository.saveRosterDefault(groupInfo);
            // A channel member whose affiliation is not OWNER gets only the local change; nothing
            // is sent to the server.
            if (chatItem.roster.rosterType == GroupType.CHANNEL) {
                if (chatItem.roster.affiliation == Affiliation.OWNER) {
                    ConnectionListener connectionListener = this.viewModel.connection;
                    String tagText = this.tag;
                    String rosterJid = chatItem.roster.jid;
                    Objects.requireNonNull(connectionListener);
                    Intrinsics.checkNotNullParameter(tagText, "tag");
                    Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
                    AddTagQuery addTagQuery = new AddTagQuery();
                    addTagQuery.tag = tagText;
                    // The query is an IQ of type set, addressed to the channel's roster jid.
                    addTagQuery.setType(IQ.Type.set);
                    addTagQuery.setTo(n1.d.a.i.d.a(rosterJid));
                    connectionListener.sendIq(addTagQuery);
                }
            } else {
                ConnectionListener connectionListener = this.viewModel.connection;
                // For example, the tag "news" is sent as the text "#news" to the group's roster.
                StringBuilder builder = Strings.newBuilder("#");
                builder.append(this.tag);
                TextAttachment textAttachment = new TextAttachment(builder.toString(), null, null, 6);
                GroupInfo groupInfo2 = chatItem.roster;
                Intrinsics.checkNotNullExpressionValue(groupInfo2, "it.roster");
                connectionListener.sendItem(textAttachment, groupInfo2);
            }
        }
        return Unit.INSTANCE;
    }
}
