/*
 * Click handler that opens NewChatActivity from the fragment's activity, with a slide-up entry
 * animation and a stay exit animation.
 */
package app.roster.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.new_chat.NewChatActivity;

public final class CreateChatClickListener implements View.OnClickListener {

    public final ChatListFragment fragment;

    public CreateChatClickListener(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        // Throws when the fragment is not attached and getActivity returned null, before
        // startActivity is reached.
        java.util.Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, NewChatActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }
}
