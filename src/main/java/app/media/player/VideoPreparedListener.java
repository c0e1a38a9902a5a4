/*
 * Finishes setting up one video page once its source is prepared. It marks the view prepared,
 * which destroyItem clears again, and sets the player to loop. If the message is the one the
 * viewer opened on, it reports the page's photo view through onMediaClick. position is the pager
 * index the page was bound at and is compared with the adapter's currentIndex at prepare time.
 * Only when they match does the video seek to the saved playbackPosition, start and show its
 * controller; any other page stays unstarted.
 */
package app.media.player;

import android.media.MediaPlayer;

import com.github.chrisbanes.photoview.PhotoView;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.ui.binding.ItemFullScreenPhotoBinding;
import app.media.ui.item.MediaAdapter.MediaActionListener;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPagerAdapter adapter;
    public final ItemFullScreenPhotoBinding binding;
    public final ChatMessageModel item;
    public final int position;
    public final MessageActionsView controller;

    public VideoPreparedListener(MediaPagerAdapter adapter, ItemFullScreenPhotoBinding binding, ChatMessageModel item, int position, MessageActionsView controller) {
        this.adapter = adapter;
        this.binding = binding;
        this.item = item;
        this.position = position;
        this.controller = controller;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer player) {
        this.binding.videoView.setPrepared(true);
        t0.x.c.j.d(player, "it");
        // Looping makes the video restart at its end instead of completing.
        player.setLooping(true);
        MediaItem mediaItem = this.item.media;
        Integer id;
        if (mediaItem != null) {
            id = mediaItem.id;
        } else {
            id = null;
        }
        long currentId = this.adapter.currentMediaId;
        if (id != null && id.longValue() == currentId) {
            MediaActionListener actionListener = this.adapter.actionListener;
            PhotoView photoView = this.binding.imageIV;
            t0.x.c.j.d(photoView, "binding.imageIV");
            actionListener.onMediaClick(photoView);
        }
        // Only the page that is currently shown starts playing.
        if (this.adapter.currentIndex == this.position) {
            this.binding.videoView.seekTo(this.item.playbackPosition);
            this.binding.videoView.start();
            this.controller.show(0);
        }
    }
}
