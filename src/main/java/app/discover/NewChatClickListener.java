/*
 * Opens NewChatActivity from the fragment's host activity, sliding it up over a screen that stays
 * in place. When the fragment is detached and getActivity returns null, the click does nothing.
 */
package app.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;
import com.prirorio.messenger.ui.new_chat.NewChatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NewChatClickListener implements View.OnClickListener {
    public final DiscoverListFragment fragment;

    public NewChatClickListener(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkNotNull(activity);
            activity.startActivity(new Intent(activity, NewChatActivity.class));
            // overridePendingTransition applies only to the transition just requested, so it must
            // follow startActivity directly.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        }
    }
}
