/*
 * Once the preview video's player is ready, it marks the video view prepared, turns looping off
 * and seeks the view to position 1.
 */
package app.chat.attach;

import android.media.MediaPlayer;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.attachment.CustomPreviewItemFragment;
import com.prirorio.messenger.ui.preview.CustomVideoView;

import app.util.array.j;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final CustomPreviewItemFragment fragment;

    public PreparedListener(CustomPreviewItemFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPrepared(MediaPlayer it) {
        CustomVideoView videoView = (CustomVideoView) this.fragment.findCachedView(R.id.video_view);
        videoView.setPrepared(true);

        j.d(it, "it");
        // With looping off, playback can reach its end, which is what fires CompletionListener to
        // rewind and show the play icon.
        it.setLooping(false);
        ((CustomVideoView) this.fragment.findCachedView(R.id.video_view)).seekTo(1);

    }
}
