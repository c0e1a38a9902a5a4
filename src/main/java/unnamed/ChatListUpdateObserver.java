/*
 * Takes a ChatItem passed to a(obj) and asks the fragment's chatsAdapter to redraw only that row,
 * with a payload naming the changed field. Kind 0 sends the item's info as a DISTANCE change.
 * Kinds 1 and 2 send lastMessage as a LAST_MESSAGE change, and kind 2 also logs a warning with the
 * group name first. A null item, a null adapter or a row that findPosition can't locate leaves the
 * list untouched; any other kind throws.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chats.ChatListFragment;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.viewmodel.ChatListAdapter;

public final class ChatListUpdateObserver<T> implements d1.r.w {
    public final int kind;

    /**
     * Cast to ChatListFragment on every call, and its chatsAdapter field is read afresh each time,
     * so a swapped or cleared adapter is picked up.
     */
    public final Object fragment;

    public ChatListUpdateObserver(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // d1.r.w
    public final void a(Object obj) {
        int i = this.kind;
        if (i != 0) {
            String str = null;
            if (i == 1) {
                ChatItem chatItem = (ChatItem) obj;
                if (chatItem != null) {
                    ChatListAdapter chatListAdapter = ((ChatListFragment) this.fragment).chatsAdapter;
                    Number num;
                    // findPosition gives a Number or null; null means the item has no row, so no
                    // notify is sent.
                    if (!(chatListAdapter == null || (num = chatListAdapter.findPosition(chatItem)) == null)) {
                        int intValue = num.intValue();
                        // The field is read again for the notify; if it has become null since the
                        // lookup, the update is dropped.
                        RecyclerView.Adapter adapter = ((ChatListFragment) this.fragment).chatsAdapter;
                        if (adapter != null) {
                            // Passing a payload to notifyItemChanged lets the adapter rebind just
                            // the changed part, e.g. a match at position 3 gets
                            // ChangePayload(lastMessage, LAST_MESSAGE) instead of a full rebind.
                            adapter.notifyItemChanged(intValue, new ChatListAdapter.ChangePayload(chatItem.lastMessage, ChatListAdapter.ChangeType.LAST_MESSAGE));
                        }
                    }
                }
            } else if (i == 2) {
                ChatItem chatItem2 = (ChatItem) obj;
                if (chatItem2 != null) {
                    StringBuilder builder = new StringBuilder().append("callbackMessage ");
                    GroupInfo groupInfo = chatItem2.roster;
                    // str is always null, so a chat with no roster logs "callbackMessage null".
                    builder.append(groupInfo != null ? groupInfo.name : str);
                    android.util.Log.w("ChatListFragment", builder.toString());
                    ChatListAdapter chatListAdapter2 = ((ChatListFragment) this.fragment).chatsAdapter;
                    Number num2;
                    if (!(chatListAdapter2 == null || (num2 = chatListAdapter2.findPosition(chatItem2)) == null)) {
                        int intValue2 = num2.intValue();
                        RecyclerView.Adapter adapter2 = ((ChatListFragment) this.fragment).chatsAdapter;
                        if (adapter2 != null) {
                            adapter2.notifyItemChanged(intValue2, new ChatListAdapter.ChangePayload(chatItem2.lastMessage, ChatListAdapter.ChangeType.LAST_MESSAGE));
                        }
                    }
                }
            } else {
                throw null;
            }
        } else {
            ChatItem chatItem3 = (ChatItem) obj;
            if (chatItem3 != null) {
                ChatListAdapter chatListAdapter3 = ((ChatListFragment) this.fragment).chatsAdapter;
                Number num3;
                if (!(chatListAdapter3 == null || (num3 = chatListAdapter3.findPosition(chatItem3)) == null)) {
                    int intValue3 = num3.intValue();
                    RecyclerView.Adapter adapter3 = ((ChatListFragment) this.fragment).chatsAdapter;
                    if (adapter3 != null) {
                        // For distance the payload carries the item's info, not its lastMessage.
                        adapter3.notifyItemChanged(intValue3, new ChatListAdapter.ChangePayload(chatItem3.info, ChatListAdapter.ChangeType.DISTANCE));
                    }
                }
            }
        }
    }
}
