/*
 * Scrolls the chat list after a position arrives, waiting for the next layout pass before acting.
 */
package app.chat.ui;

import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

public final class ScrollPositionObserver<T> implements Observer {
    public final ChatViewActivity activity;

    public ScrollPositionObserver(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override
    public void onChanged(Object object) {
        Integer position = (Integer) object;
        ChatViewActivity.logger.debug("POSITION 2:" + position);
        if (position != null) {
            ViewGroup chatView = this.activity.getBinding().chatViewRV;
            // Each non-null position adds a new global layout listener, so the scroll runs once
            // the list has laid out its items.
            chatView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomListener(this, position));
        }
    }
}
