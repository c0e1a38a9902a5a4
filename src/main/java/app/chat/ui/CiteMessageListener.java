/*
 * Swipe-to-reply listener. The swiped adapter position is looked up in the activity's chat
 * adapter, and the item found is posted to the activity with the CITE message action.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.model.message.ChatMessageItem;
import app.xmpp.presence.ConnectionListener;
import app.im.client.ui.common.widget.ReplySwipeHelper;

public final class CiteMessageListener implements ReplySwipeHelper.Listener {

    public final ChatViewActivity activity;

    public CiteMessageListener(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplySwipe(int i) {
        ChatMessageItem chatMessageItem = (ChatMessageItem) ChatViewActivity.getChatAdapter(activity).getItem(i);
        // getItem may give null for the position, and a null cast succeeds. In that case the swipe
        // does nothing.
        if (chatMessageItem != null) {
            ChatViewActivity.postMediaState(activity, chatMessageItem, ConnectionListener.MessageAction.CITE);
        }
    }
}
