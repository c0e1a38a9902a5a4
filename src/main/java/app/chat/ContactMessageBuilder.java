/*
 * Runs on the disk executor for LiveChatObserver when no ChatItem exists. It looks up the stored
 * contact by jid, resolves a display name, and hands a freshly built ChatItem to j on the
 * observer's t_2.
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

public final class ContactMessageBuilder extends Lambda<Unit> implements Function0<Unit> {
    public final LiveChatObserver owner;

    @Override
    public Unit invoke() {
        ChatItem chatItem = new ChatItem();
        LiveChatObserver liveChatObserver = this.owner;
        BaseInfo findItemByName = liveChatObserver.owner.userRepository.userDao.findItemByName(liveChatObserver.jid);
        chatItem.setContact(findItemByName);
        // Online stays null when no contact was found.
        chatItem.online = (findItemByName == null) ? null : findItemByName.status;
        LiveChatObserver liveChatObserver2 = this.owner;
        // The name starts as the observer's name and is kept when the lookup fails, the contact's
        // jid is null, or resolveName returns null.
        String str = liveChatObserver2.name;
        // Prefer the name resolved from the stored contact's jid
        if (findItemByName != null) {
            String str2 = findItemByName.jid;
            if (str2 != null) {
                ContactManager contactManager = liveChatObserver2.owner.userRepository;
                String resolvedName = contactManager.resolveName(str2);
                if (resolvedName != null) {
                    str = resolvedName;
                }
            }
        }
        GroupType groupType = liveChatObserver2.status;
        String str3 = liveChatObserver2.jid;
        ShareMode shareMode = ShareMode.NONE;
        // The jid goes into a late argument position and the first argument is left null.
        // PlaceholderMessageBuilder, by contrast, passes the jid first.
        chatItem.roster = new GroupInfo(null, null, groupType, shareMode, null, null, null, 0, false, str, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, str3, null, null, null, -525, 14);
        this.owner.observer.j(chatItem);
        return Unit.INSTANCE;
    }

    public ContactMessageBuilder(LiveChatObserver liveChatObserver) {
        super(0);
        this.owner = liveChatObserver;
    }
}
