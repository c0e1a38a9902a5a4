/*
 * On invoke, builds an AvatarViewState for a RosterSource. It loads the user by jid and decides
 * whether the chat counts as a cell contact. It then fills online, anonymous and a GroupInfo
 * roster and hands the state to j on the source's liveData.
 */
package app.chat;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import user.model.BaseInfo;

public final class PresenceMessageBuilder extends Lambda<Unit> implements Function0<Unit> {
    public final ChatRepository.RosterSource source;

    @Override
    public Unit invoke() {
        AvatarViewState avatarViewState = new AvatarViewState();
        ChatRepository.RosterSource rosterSource = this.source;
        BaseInfo user = rosterSource.chatRepository.userRepository.getUser(rosterSource.jid);
        avatarViewState.setContact(user);
        ChatRepository.RosterSource rosterSource2 = this.source;
        Boolean bool;
        // Direct chats are cell contacts when stored or cached; others ask the dao
        if (rosterSource2.groupType == GroupType.DIRECT) {
            ContactManager contactManager = rosterSource2.chatRepository.userRepository;
            int count = contactManager.userDao.countByJid(rosterSource2.jid);
            boolean cellContact = false;
            // isCachedContact is consulted only when the dao count is zero. For example, a count
            // of 0 with a cached jid still gives true, while a count of 2 skips the cache check
            // entirely.
            if (count > 0 || this.source.chatRepository.isCachedContact(this.source.jid)) {
                cellContact = true;
            }
            bool = cellContact;
        } else {
            ContactManager contactManager = rosterSource2.chatRepository.userRepository;
            // The Boolean from hasItem is stored unchanged.
            bool = contactManager.userDao.hasItem(rosterSource2.jid);
        }
        avatarViewState.cellContact = bool;
        avatarViewState.online = (user == null) ? null : user.status;
        avatarViewState.anonymous = Boolean.FALSE;
        ChatRepository.RosterSource rosterSource3 = this.source;
        String str = rosterSource3.jid;
        GroupType groupType = rosterSource3.groupType;
        String nickName = user == null ? null : user.nickName;
        ShareMode shareMode = ShareMode.NONE;
        // Uses the same GroupInfo shape as PlaceholderMessageBuilder: jid first, with the
        // nickname, or else the source's name, as the display name.
        avatarViewState.roster = new GroupInfo(str, null, groupType, shareMode, null, null, null, 0, false, nickName == null ? this.source.name : nickName, null, null, null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -526, 15);
        this.source.liveData.j(avatarViewState);
        return Unit.INSTANCE;
    }

    public PresenceMessageBuilder(ChatRepository.RosterSource rosterSource) {
        super(0);
        this.source = rosterSource;
    }
}
