/*
 * Row model for the new-chat list. A row holds a member, a NewChatType action or a text label, and
 * its type picks the layout. Only selected can change after construction.
 */
package app.newchat;

import kotlin.jvm.internal.Intrinsics;

import user.model.MemberItem;

public final class ChatListItem {
    public final MemberItem chatInfo;
    public final NewChatType kind;
    public final String text;
    public final ContactListMode type ;
    public boolean selected;

    public ChatListItem(MemberItem memberItem, NewChatType kind, String text, ContactListMode type, boolean selected, int mask) {
        // Each mask bit replaces its argument with a default: 1 nulls chatInfo, 2 nulls kind, 4
        // nulls text, and 16 forces selected to false. For example, mask 5 leaves chatInfo and
        // text null.
        MemberItem item = (mask & 1) !=0 ? null : memberItem;
        NewChatType newChatType = (mask & 2) != 0 ? null : kind;
        String str = (mask & 4) != 0 ? null : text;
        boolean selected2 = (mask & 16) != 0 ? false : selected;
        Intrinsics.checkNotNullParameter(type, "type");
        this.chatInfo = item;
        this.kind = newChatType;
        this.text = str;
        this.type = type;
        this.selected = selected2;
    }
}
