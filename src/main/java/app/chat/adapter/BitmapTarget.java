/*
 * Receives a bitmap loaded through Glide and places it into one of two row layouts. Each instance
 * is built for exactly one binding and the other field stays null, so onResourceReady picks the
 * target view by checking which field is set.
 */
package app.chat.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.ui.binding.ChatMessageBinding;
import app.ui.binding.MessageStatusBinding;

public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final ChatMessageBinding binding;
    public final MessageStatusBinding statusBinding;

    /**
     * Use for a message row, where the bitmap lands in attachmentIcon.
     */
    public BitmapTarget(ChatMessageBinding chatMessageBinding) {
        super();
        this.binding = chatMessageBinding;
        this.statusBinding = null;
    }

    /**
     * Use for a status row; binding stays null, so the bitmap lands in errorIcon.
     */
    public BitmapTarget(MessageStatusBinding messageStatusBinding) {
        super();
        this.binding = null;
        this.statusBinding = messageStatusBinding;
    }

    /**
     * Nothing is cleared here, so the image views keep the last bitmap after the request is
     * cleared.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // A message row shows the bitmap as its attachment icon, a status row as its error icon.
        if (this.binding != null) {
            this.binding.attachmentIcon.setImageBitmap(bitmap);
        } else {
            this.statusBinding.errorIcon.setImageBitmap(bitmap);
        }
    }
}
