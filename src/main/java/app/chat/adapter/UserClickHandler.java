/*
 * Passes the captured TypedItem to the owning MentionUserAdapter's listener on tap, and does
 * nothing when that listener is null. Only the owner and the user item are kept.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.model.TypedItem;
import app.ui.binding.UserInfoBaseBinding;

public final class UserClickHandler implements View.OnClickListener {
    public final MentionUserAdapter owner;
    public final TypedItem user;

    public UserClickHandler(MentionUserAdapter owner,UserInfoBaseBinding binding, TypedItem user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public final void onClick(View it) {
        MentionUserAdapter.UserClickListener listener = this.owner.listener;
        if (listener != null) {
            listener.onUserClick(this.user);
        }
    }
}
