/*
 * Handles the media item passed to a(). If the item is non-null and the fragment still has an
 * activity, it starts a SaveMediaTask on the network executor and then dismisses the sheet. A null
 * item or a detached fragment does nothing, and the sheet stays open.
 */
package app.message.share;

import app.chat.entity.MediaItem;
import app.chat.system.AppExecutors;

import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

import androidx.fragment.app.FragmentActivity;
import d1.r.w;

public final class ShareMediaObserver<T> implements w {
    public final ShareWithBottomFragment fragment;

    @Override
    public void a(Object o) {
        MediaItem mediaItem2 = (MediaItem) o;
        if (mediaItem2 != null) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                AppExecutors appExecutors = this.fragment.appExecutors;
                appExecutors.executeOnNetwork(new SaveMediaTask(activity, mediaItem2, this));
                this.fragment.dismiss();
            }
        }
    }

    public ShareMediaObserver(ShareWithBottomFragment shareWithBottomFragment) {
        this.fragment = shareWithBottomFragment;
    }
}
