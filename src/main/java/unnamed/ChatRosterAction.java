/*
 * Opens a chat screen through ChatNavigator.openChat when b() runs, using the ChatViewActivity as
 * context and an AvatarViewState in message. Kind 0 builds a DIRECT, ShareMode.NONE GroupInfo for
 * the state's owner user, keyed by that user's jid and labelled with its name. Kind 1 prefers the
 * GroupInfo of originalRoster, giving it that roster's display name; otherwise it builds a direct
 * GroupInfo from the state's own jid. Kind 1 also passes a user and the vCard nickname. Any other
 * kind throws.
 */
package unnamed;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;
import user.model.BaseInfo;
import user.model.VCardDetails;
import app.chat.system.ChatNavigator;

public final class ChatRosterAction extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {
    public final int kind;

    public final Object activity;

    public final Object message;

    public ChatRosterAction(int kind, Object message, Object activity) {
        super(0);
        this.kind = kind;
        this.message = message;
        this.activity = activity;
    }

    @Override // t0.x.b.a
    public final kotlin.Unit b() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
        // Starts null and is also assigned inside the originalRoster test; in kind 1 it stays null
        // when neither source yields a jid, and openChat then receives null.
        GroupInfo groupInfo = null;
        int i = this.kind;
        if (i == 0) {
            ChatViewActivity chatViewActivity = (ChatViewActivity) this.activity;
            BaseInfo baseInfo = ((AvatarViewState) this.message).ownerUser;
            t0.x.c.j.d(baseInfo, "it.ownerUser");
            // ownerUser and its jid must be non-null here, since the new GroupInfo is keyed by
            // that jid.
            String str = baseInfo.jid;
            t0.x.c.j.d(str, "it.ownerUser.jid");
            BaseInfo baseInfo2 = ((AvatarViewState) this.message).ownerUser;
            ChatNavigator.openChat(chatNavigator, chatViewActivity, new GroupInfo(str, null, GroupType.DIRECT, ShareMode.NONE, null, null, null, 0, false, baseInfo2 != null ? baseInfo2.name : null, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -526, 15), null, null, null, null, null, false, 252);
            return unit;
        } else if (i == 1) {
            ChatViewActivity chatViewActivity2 = (ChatViewActivity) this.activity;
            AvatarViewState avatarViewState = (AvatarViewState) this.message;
            AvatarViewState avatarViewState2 = avatarViewState.originalRoster;
            // The first branch runs when there is no originalRoster or it has no GroupInfo;
            // otherwise groupInfo already holds that roster's GroupInfo.
            if (avatarViewState2 == null || (groupInfo = avatarViewState2.groupInfo) == null) {
                GroupInfo groupInfo2 = avatarViewState.groupInfo;
                if (groupInfo2 != null) {
                    String str2 = groupInfo2.jid;
                    if (str2 != null) {
                        // The name comes from getDisplayName of the state itself, since there is
                        // no original roster to take it from.
                        groupInfo = new GroupInfo(str2, null, GroupType.DIRECT, ShareMode.NONE, null, null, null, 0, false, ChatUtilsKt.getDisplayName(avatarViewState), null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -526, 15);
                    }
                }
            } else {
                t0.x.c.j.d(avatarViewState2, "it.originalRoster");
                // groupInfo is the original roster's own GroupInfo object, not a copy, so this
                // displayName change is seen by everything else holding that roster.
                groupInfo.displayName = ChatUtilsKt.getDisplayName(avatarViewState2);
            }
            AvatarViewState avatarViewState5 = (AvatarViewState) this.message;
            BaseInfo d = avatarViewState5.getUser();
            // When getUser() is null, a BaseInfo is built from the group's jid and photoUrl so the
            // chat still gets an id and picture; with no group jid, d stays null.
            if (d == null) {
                GroupInfo groupInfo4 = ((AvatarViewState) this.message).groupInfo;
                if (groupInfo4 != null) {
                    String str3 = groupInfo4.jid;
                    if (str3 != null) {
                        d = new BaseInfo(str3);
                        d.photoUrl = groupInfo4.photoUrl;
                    }
                }
            }
            AvatarViewState avatarViewState6 = (AvatarViewState) this.message;
            VCardDetails f = avatarViewState6.getVCard();
            // A missing vCard gives a null nickname rather than an error.
            ChatNavigator.openChat(chatNavigator, chatViewActivity2, groupInfo, null, null, f != null ? f.nickname : null, d, null, false, 204);
            return unit;
        } else {
            throw null;
        }
    }
}
