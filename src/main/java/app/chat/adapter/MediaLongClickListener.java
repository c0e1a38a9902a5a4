/*
 * Opens the message context menu for a media item on long press, anchored at the start edge of the
 * bound widget's root view. The save, share and delete flags are captured once at construction and
 * passed on unchanged with every press.
 */
package app.chat.adapter;

import android.view.Gravity;
import android.view.View;

import app.chat.model.message.ChatMessageItem;
import app.ui.binding.ClockWidgetBinding;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final ChatViewState controller;
    public final ChatMessageItem media;
    public final ClockWidgetBinding binding;
    public final boolean canSave;
    public final boolean canShare;
    public final boolean canDelete;


    @Override
    public final boolean onLongClick(View it) {
        ChatViewState.showMessageMenu( controller,  media,  binding.getRoot(), Gravity.START,
                false, true,  canShare,  canShare,  canSave,  canDelete, 8
        );
        // Returning true consumes the long press, so no ordinary click fires when the finger is
        // lifted.
        return true;
    }

    public MediaLongClickListener(final ChatViewState controller, final ChatMessageItem media, final ClockWidgetBinding binding, final boolean canSave,
                                  final boolean canShare, final boolean canDelete) {
        this.controller = controller;
        this.media = media;
        this.binding = binding;
        this.canSave = canSave;
        this.canShare = canShare;
        this.canDelete = canDelete;
    }
}
