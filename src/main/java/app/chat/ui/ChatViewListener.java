package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import org.jetbrains.annotations.NotNull;


import app.roster.ChatMessage;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

/**
 * Feed scroll callbacks; message work is queued on the view model's executor instead of running on
 * the calling thread.
 */
public final class ChatViewListener implements FeedScrollListener.ScrollCallback {

    public final ChatViewActivity activity;

    public ChatViewListener(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottomReached() {
        // the list's oldest end (laid out reversed, at the top) is in sight: the page before its oldest message is
        // asked for again, for a request that was refused while another one for the chat was open
        this.activity.getViewModel().requestOlderPage();
    }

    @Override
    public void onFirstUnreadVisible(@NotNull ChatMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ChatViewActivity chatActivity = this.activity;
        KProperty[] properties = ChatViewActivity.bindingProperties;
        ChatViewModel viewModel = chatActivity.getViewModel();
        // The first unread message in sight is read: MarkAsReadAction sends its READ.
        viewModel.executor.execute(new MarkAsReadAction(viewModel, message));
    }

    @Override
    public void setBottomButtonVisible(boolean visible) {
        if (visible) {
            KProperty[] properties = ChatViewActivity.bindingProperties;
            // Changes only on a real switch, so repeated calls don't restart the animation; a null
            // flag matches neither branch.
            if (Intrinsics.areEqual(this.activity.getBinding().showScrollButton, false)) {
                this.activity.getBinding().setShowScrollButton(true);
                this.activity.getBinding().scrollDownButton.show(new ShowFabCallback());
            }
        } else {
            KProperty[] properties2 = ChatViewActivity.bindingProperties;
            if (Intrinsics.areEqual(this.activity.getBinding().showScrollButton, true)) {
                this.activity.getBinding().setShowScrollButton(false);
                this.activity.getBinding().scrollDownButton.hide(new HideFabCallback());
            }
        }
    }

    @Override
    public void onMessageSeen(@NotNull ChatMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        ChatViewActivity chatActivity = this.activity;
        KProperty[] properties = ChatViewActivity.bindingProperties;
        ChatViewModel viewModel = chatActivity.getViewModel();
        // Always queued; MarkAsReadAction decides whether a READ is actually sent.
        viewModel.executor.execute(new MarkAsReadAction(viewModel, message));
    }
}
