/*
 * When a preview video finishes, it rewinds the fragment's video view to the start and shows the
 * play icon again. VideoControlListener hides that icon during playback.
 */
package app.chat.attach;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;
import com.prirorio.messenger.ui.preview.CustomVideoView;

import app.util.array.j;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final CustomPreviewItemFragment fragment;

    public CompletionListener(CustomPreviewItemFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ((CustomVideoView) this.fragment.findCachedView(R.id.video_view)).seekTo(0);
        // The icon is shown only after the rewind, so tapping it replays from the beginning.
        View playIcon = (FrameLayout) this.fragment.findCachedView(R.id.playIcon);
        j.d(playIcon, "playIcon");
        playIcon.setVisibility(View.VISIBLE);
    }
}
