/*
 * Takes a chat list and attaches cached streams to the items whose roster is flagged admin. It
 * returns the same list at once, while ContactItemLoader builds the message previews on the
 * background executor. The two update targets are only stored here; that loader reads them.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.arch.core.util.Function;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ChatListMapper<I, O> implements Function<List<ChatItem>, List<ChatItem>> {
    public final ChatRepository owner;
    public final d1.r.v listUpdates;
    public final d1.r.v fallbackUpdates;

    public ChatListMapper(ChatRepository chatRepository, d1.r.v vVar, d1.r.v vVar2) {
        this.owner = chatRepository;
        this.listUpdates = vVar;
        this.fallbackUpdates = vVar2;
    }

    @Override
    public final List<ChatItem> apply(List<ChatItem> list) {
        List<ChatItem> list2 = list;
        // Only items whose roster.admin is exactly TRUE are collected. A null item, roster or flag
        // is skipped.
        ArrayList<ChatItem> flagged = new ArrayList<>();
        for (ChatItem chatItem : list2) {
            Boolean admin = null;
            if (chatItem != null) {
                GroupInfo groupInfo3 = chatItem.roster;
                if (groupInfo3 != null) {
                    admin = groupInfo3.admin;
                }
            }
            if (Intrinsics.areEqual(admin, Boolean.TRUE)) {
                flagged.add(chatItem);
            }
        }
        Iterator<ChatItem> it = flagged.iterator();
        while (it.hasNext()) {
            ChatItem chatItem2 = it.next();
            GroupInfo groupInfo2;
            String str;
            if (chatItem2 != null && (groupInfo2 = chatItem2.roster) != null) {
                str = groupInfo2.jid;
            } else {
                str = null;
            }
            if (str != null) {
                // Items with a null roster jid are left as they are. A jid absent from streamCache
                // sets cachedStream to null.
                chatItem2.cachedStream = this.owner.streamCache.get(str);
            }
        }
        // The loader gets the original list, not the filtered one, so every item's preview is
        // built later. The return below does not wait for that work.
        this.owner.backgroundExecutor.execute(new ContactItemLoader(this, list));
        return list;
    }
}
