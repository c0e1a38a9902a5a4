/*
 * Reports a failed video page to the adapter's errorListener with that page's media. It returns
 * true so MediaPlayer treats the error as handled and does not call its completion listener.
 */
package app.media.player;

import android.media.MediaPlayer;

import app.chat.entity.MediaItem;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final MediaPagerAdapter adapter;
    public final MediaItem media;

    public VideoErrorListener(MediaPagerAdapter adapter, MediaItem media) {
        this.adapter = adapter;
        this.media = media;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer player, int what, int extra) {
        this.adapter.errorListener.onMediaError(this.media);
        return true;
    }
}
