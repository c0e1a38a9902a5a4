/*
 * Receives ChatItem values through a(Object) and either passes them to j on the held t_2 or
 * schedules disk-executor work that builds or completes the item first. The jid, name and status
 * fields feed those deferred tasks.
 */
package app.chat;

import app.roster.ChatItem;
import app.roster.GroupType;
import d1.r.t_2;
import d1.r.w;
import kotlin.jvm.internal.Intrinsics;

public final class ChatObserver<T> implements w {
    public final t_2 liveData;
    public final String name;
    public final ChatRepository owner;
    public final GroupType status;
    public final String jid;

    @Override
    public void a(Object obj) {
        ChatItem chatItem = (ChatItem) obj;
        // Missing items and admin items are completed on the disk executor before publishing
        if (chatItem == null) {
            // When status is also null, nothing is built and the null item falls through to j
            // below.
            if (this.status != null) {
                this.owner.appExecutors.executeOnDisk(new PlaceholderMessageBuilder(this));
                return;
            }
        } else if (Intrinsics.areEqual(chatItem.roster.admin, Boolean.TRUE)) {
            this.owner.appExecutors.executeOnDisk(new MessageLoader(this, chatItem));
            return;
        }
        this.liveData.j(chatItem);
    }

    public ChatObserver(ChatRepository chatRepository, GroupType groupType, t_2 t_2, String str, String str2) {
        this.owner = chatRepository;
        this.status = groupType;
        this.liveData = t_2;
        this.jid = str;
        this.name = str2;
    }
}
