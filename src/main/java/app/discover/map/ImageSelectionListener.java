/*
 * Opens the group preview screen when an image in the bottom fragment is tapped. If the view
 * model's history holds any entries it launches the preview at the tapped position; otherwise it
 * passes the avatar bytes it was built with. Both paths start the activity for a result with
 * request code 2.
 */
package app.discover.map;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import app.group.adapters.ImageAdapter;
import app.discover.DiscoverViewModel;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;
import com.prirorio.messenger.ui.profile_group.preview.GroupPreviewActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSelectionListener implements ImageAdapter.ImageClickCallback {
    public final DiscoverBottomFragment fragment;
    public final GroupInfo roster;
    public final byte[] avatarBytes;

    public void onImageClick(ImageAdapter.ImageItem item, int pos) {
        Intrinsics.checkNotNullParameter(item, "item");
        DiscoverViewModel viewModel = this.fragment.viewModel;
        // Stays null when the view model or its history LiveData is missing, which selects the
        // avatar path.
        List images = null;
        if (viewModel != null) {
            LiveData history = viewModel.history;
            if (history != null) {
                images = (List) history.getValue();
            }
        }

        if (images != null && !images.isEmpty()) {
            Activity context = this.fragment.getActivity();
            String jid = this.roster.jid;
            // Boxed from a primitive int, so this is never null and the position extra is always
            // added.
            Number position = pos;
            Intent startActivity = new Intent(context, GroupPreviewActivity.class);
            startActivity.putExtra("JID_key", jid);
            if (position != null) {
                startActivity.putExtra("POSITION_EXTRA", position.intValue());
            }

            // Fails at once if the fragment is no longer attached to an activity.
            Intrinsics.checkNotNull(context);
            context.startActivityForResult(startActivity, 2);
        } else {
            Activity activity = this.fragment.getActivity();
            String jid = this.roster.jid;
            byte[] avatar = this.avatarBytes;
            Intent intent = new Intent(activity, GroupPreviewActivity.class);
            intent.putExtra("JID_key", jid);

            // A null avatar leaves the extra out rather than storing null.
            if (avatar != null) {
                intent.putExtra("AVATAR_EXTRA", avatar);
            }

            Intrinsics.checkNotNull(activity);
            activity.startActivityForResult(intent, 2);
        }
    }

    public ImageSelectionListener(DiscoverBottomFragment fragment, GroupInfo roster, byte[] avatarBytes) {
        this.fragment = fragment;
        this.roster = roster;
        this.avatarBytes = avatarBytes;
    }
}
