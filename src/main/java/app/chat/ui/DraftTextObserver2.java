/*
 * LiveData observer that copies each new draft string, including null, into the draftText field of
 * the activity's chat adapter.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

public final class DraftTextObserver2<T> implements Observer<String> {

    public final ChatViewActivity activity;

    public DraftTextObserver2(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String str) {
        ChatViewActivity.getChatAdapter(activity).draftText = str;
    }
}
