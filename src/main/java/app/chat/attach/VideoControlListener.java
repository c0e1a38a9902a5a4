/*
 * Keeps the play icon overlay in step with playback: it is hidden while the video plays and shown
 * again on pause. CompletionListener also shows it when playback ends.
 */
package app.chat.attach;

import android.view.View;
import android.widget.FrameLayout;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;
import com.prirorio.messenger.ui.preview.CustomVideoView;

import app.util.array.j;

public final class VideoControlListener implements CustomVideoView.PlayPauseListener {
    public final CustomPreviewItemFragment fragment;

    public VideoControlListener(CustomPreviewItemFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPlay() {
        View playIcon = (FrameLayout) this.fragment.findCachedView(R.id.playIcon);
        j.d(playIcon, "playIcon");
        // GONE removes the overlay from layout as well as from sight.
        playIcon.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        View playIcon = (FrameLayout) this.fragment.findCachedView(R.id.playIcon);
        j.d(playIcon, "playIcon");
        // VISIBLE brings the overlay back over the paused video so the user can resume.
        playIcon.setVisibility(View.VISIBLE);
    }
}
