/*
 * a(Object) first calls n with the source LiveData, then routes each item the way ChatObserver
 * does. The difference is that it uses ContactMessageBuilder and ContactMessageLoader, which find
 * the contact with findItemByName and resolveName instead of getUser.
 */
package app.chat;

import androidx.lifecycle.LiveData;
import app.roster.ChatItem;
import app.roster.GroupType;
import d1.r.t_2;
import d1.r.w;
import kotlin.jvm.internal.Intrinsics;

public final class LiveChatObserver<T> implements w {
    public final GroupType status;
    public final String jid;
    public final String name;
    public final ChatRepository owner;
    public final t_2 observer;
    public final LiveData liveData;

    @Override
    public void a(Object obj) {
        ChatItem chatItem = (ChatItem) obj;
        // Only the first value is needed, so stop listening to the source
        this.observer.n(this.liveData);
        if (chatItem == null) {
            // With a null status, the null value is passed to j below unchanged.
            if (this.status != null) {
                this.owner.appExecutors.executeOnDisk(new ContactMessageBuilder(this));
                return;
            }
        } else if (Intrinsics.areEqual(chatItem.roster.admin, Boolean.TRUE)) {
            this.owner.appExecutors.executeOnDisk(new ContactMessageLoader(this, chatItem));
            return;
        }
        // Forwards the original obj, which is the same reference as chatItem, for non-admin items.
        this.observer.j(obj);
    }

    public LiveChatObserver(ChatRepository chatRepository, t_2 t_2, LiveData liveData, GroupType groupType, String str, String str2) {
        this.owner = chatRepository;
        this.observer = t_2;
        this.liveData = liveData;
        this.status = groupType;
        this.jid = str;
        this.name = str2;
    }
}
