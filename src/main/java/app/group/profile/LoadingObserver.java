/*
 * Observer of ChatItem values that ignores each one; a single shared INSTANCE is offered for
 * reuse.
 */
package app.group.profile;

import androidx.lifecycle.Observer;

import app.roster.ChatItem;

public final class LoadingObserver<T> implements Observer<ChatItem> {
    public static final LoadingObserver INSTANCE = new LoadingObserver<>();

    @Override
    public void onChanged(ChatItem chatItem) {
    }
}
