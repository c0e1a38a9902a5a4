/*
 * Runs on the disk executor for ChatObserver when a null item arrives with a non-null status. It
 * builds a ChatItem from getUser and the observer's fields, then hands it to j on the observer's
 * t_2.
 */
package app.chat;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import user.model.BaseInfo;

public final class PlaceholderMessageBuilder extends Lambda<Unit> implements Function0<Unit> {
    public final ChatObserver owner;

    @Override
    public Unit invoke() {
        // Build an item from the stored contact, falling back to the given name
        ChatItem chatItem = new ChatItem();
        ChatRepository chatRepository = this.owner.owner;
        BaseInfo user = chatRepository.userRepository.getUser(this.owner.jid);
        chatItem.setContact(user);
        // Online stays null when getUser finds nothing.
        chatItem.online = (user == null) ? null : user.status;
        ChatObserver chatObserver = this.owner;
        String str = chatObserver.jid;
        GroupType groupType = chatObserver.status;
        String nickName = user == null ? null : user.nickName;
        ShareMode shareMode = ShareMode.NONE;
        // The jid is the first argument. The display name is the contact's nickname, or the
        // observer's name when there is no contact or the nickname is null; for example, a stored
        // contact with a null nickname still yields the observer's name.
        chatItem.roster = new GroupInfo(str, null, groupType, shareMode, null, null, null, 0, false, nickName == null ? this.owner.name : nickName, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -526, 15);
        this.owner.liveData.j(chatItem);
        return Unit.INSTANCE;
    }

    public PlaceholderMessageBuilder(ChatObserver chatObserver) {
        super(0);
        this.owner = chatObserver;
    }
}
