/*
 * Dialog show listener for the share fragment that acts only in gallery mode. It shows the
 * fragment's multi-selection bar through showMultiSelectionBar with 0, then relabels that bar's
 * send button with the profile_share_with_gallery string. Outside gallery mode the dialog opens
 * unchanged.
 */
package app.message.share;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

public final class GalleryModeListener implements DialogInterface.OnShowListener {
    public final ShareWithBottomFragment fragment;
    public final boolean galleryMode;

    public GalleryModeListener(ShareWithBottomFragment fragment, boolean galleryMode) {
        this.fragment = fragment;
        this.galleryMode = galleryMode;
    }

    @Override
    public final void onShow(DialogInterface it) {
        if (this.galleryMode) {
            ShareWithBottomFragment fragment = this.fragment;
            // A null bar skips both steps, and a bar without a sendBtn child is shown but keeps
            // its old label. The button is looked up only after the bar has been shown.
            View view = fragment.multiSelectionBar;
            if (view != null) {
                fragment.showMultiSelectionBar(view, 0);
                Button sendBtn = (Button) view.findViewById(R.id.sendBtn);
                if (sendBtn != null) {
                    sendBtn.setText(R.string.profile_share_with_gallery);
                }
            }
        }
    }
}
