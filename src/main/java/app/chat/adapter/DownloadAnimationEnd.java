/*
 * Animation listener that finishes a download on a message status row. When the animation ends it
 * hides the progress layout and, if the message's first media item is stored locally, rebinds the
 * whole message through ChatViewState.bindMessage. The owner, binding, message, media callbacks
 * and item listener are captured at construction and passed unchanged to bindMessage; start and
 * repeat events are ignored.
 */
package app.chat.adapter;

import android.view.View;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.util.Collection;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.roster.ChatMessage;
import app.ui.binding.MessageStatusBinding;
import chat.message.ext.MediaContent;

public final class DownloadAnimationEnd implements Animation.AnimationListener {
    public final ChatViewState owner;
    public final MessageStatusBinding binding;
    public final ChatMessageItem message;
    public final MediaContent callbacks;
    public final ChatViewState.MessageItem listener;

    public DownloadAnimationEnd(ChatViewState chatViewState, MessageStatusBinding messageStatusBinding,
                                ChatMessageItem chatMessageItem, MediaContent mediaContent, ChatViewState.MessageItem messageItem) {
        this.owner = chatViewState;
        this.binding = messageStatusBinding;
        this.message = chatMessageItem;
        this.callbacks = mediaContent;
        this.listener = messageItem;
    }

    // Hides the progress and rebinds the message once its first media is available locally.
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The progress layout is hidden unconditionally, so it stays hidden even when no rebind
        // follows.
        LinearLayout linearLayout = this.binding.downloadProgress;
        linearLayout.setVisibility(View.GONE);
        Collection multimediaList = this.message.multimediaList;
        // A null or empty media list skips the rebind. Only the first item decides, so with
        // several attachments the others are never checked.
        if (multimediaList != null) {
            if (!multimediaList.isEmpty()) {
                MediaItem media = this.message.multimediaList.get(0);
                // Both a non-empty filePath and a state of DOWNLOADED or UPLOADED are required; a
                // path with any other state, or a DOWNLOADED item with an empty path, leaves the
                // row without a rebind.
                if (!TextUtils.isEmpty(media.filePath)) {
                    MediaItem.DownloadState downloadState = media.downloadState;
                    if (downloadState == MediaItem.DownloadState.DOWNLOADED || downloadState == MediaItem.DownloadState.UPLOADED) {
                        ChatViewState owner = this.owner;
                        ChatMessageItem chatMessageItem = this.message;
                        MediaContent mediaContent = this.callbacks;
                        ChatViewState.MessageItem messageItem = this.listener;
                        MessageStatusBinding bindingMessageStatus = this.binding;
                        ChatMessage chatMessage = chatMessageItem.message;
                        // The output flag comes from the wrapped ChatMessage and falls back to
                        // false when that is null, so such a message is bound with the flag false.
                        ChatViewState.bindMessage(owner, chatMessageItem, mediaContent, messageItem, bindingMessageStatus, false, chatMessage != null ? chatMessage.isOutputMessage : false, false, 80);
                    }
                }
            }
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
