/*
 * Opens GroupPreviewActivity for the group's jid when an image item is tapped, using
 * startActivityForResult with request code 2. The extra attached depends on the view model's
 * contactsLive list. When that list has no media items, the tapped item's avatar bytes are sent as
 * AVATAR_EXTRA. Otherwise the tapped position is sent as POSITION_EXTRA.
 */
package app.group.profile;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.prirorio.messenger.ui.profile_group.GroupFragment;
import com.prirorio.messenger.ui.profile_group.preview.GroupPreviewActivity;

import java.util.List;

import app.gallery.items.GalleryMediaItem;
import app.group.adapters.ImageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class MemberClickHandler extends Lambda<Unit> implements Function2<ImageAdapter.ImageItem, Integer, Unit> {
    public final GroupFragment fragment;

    public MemberClickHandler(GroupFragment groupFragment) {
        super(2);
        this.fragment = groupFragment;
    }

    @Override
    public Unit invoke(ImageAdapter.ImageItem imageItem, Integer num) {
        int intValue = num.intValue();
        List<GalleryMediaItem> mediaItems = GroupFragment.getViewModel(this.fragment).contactsLive.getValue();
        // A null list and an empty list both take this branch; for example, an empty gallery sends
        // the avatar and ignores the position.
        if (mediaItems == null || mediaItems.isEmpty()) {
            FragmentActivity activity = this.fragment.getActivity();
            String jid = GroupFragment.getViewModel(this.fragment).jidLive.getValue();
            byte[] avatar = imageItem.getAvatarData();
            Intent intent = new Intent(activity, GroupPreviewActivity.class);
            intent.putExtra("JID_key", jid);
            // Without avatar bytes the intent carries only the jid.
            if (avatar != null) {
                intent.putExtra("AVATAR_EXTRA", avatar);
            }
            activity.startActivityForResult(intent, 2);
        } else {
            FragmentActivity activity = this.fragment.getActivity();
            String jid = GroupFragment.getViewModel(this.fragment).jidLive.getValue();
            Integer position = Integer.valueOf(intValue);
            Intent intent = new Intent(activity, GroupPreviewActivity.class);
            intent.putExtra("JID_key", jid);
            // Integer.valueOf never returns null, so POSITION_EXTRA is always attached on this
            // branch.
            if (position != null) {
                intent.putExtra("POSITION_EXTRA", position.intValue());
            }
            activity.startActivityForResult(intent, 2);
        }
        return Unit.INSTANCE;
    }
}
