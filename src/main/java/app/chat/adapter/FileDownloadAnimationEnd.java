/*
 * Animation listener for a file message row that runs when a download animation finishes. It hides
 * the progress layout, the action icon and the fileAction frame, then rebinds the message through
 * ChatViewState.bindMessage if its first media item is stored locally. It follows the same steps
 * as DownloadAnimationEnd but works on a ChatMessageBinding and hides two more views; start and
 * repeat events are ignored.
 */
package app.chat.adapter;

import android.view.View;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Collection;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.roster.ChatMessage;
import app.ui.binding.ChatMessageBinding;
import chat.message.ext.MediaContent;

public final class FileDownloadAnimationEnd implements Animation.AnimationListener {
    public final ChatViewState owner;
    public final ChatMessageBinding binding;
    public final ChatMessageItem message;
    public final MediaContent callbacks;
    public final ChatViewState.MessageItem listener;

    public FileDownloadAnimationEnd(ChatViewState chatViewState, ChatMessageBinding chatMessageBinding, ChatMessageItem chatMessageItem, MediaContent mediaContent, ChatViewState.MessageItem messageItem) {
        this.owner = chatViewState;
        this.binding = chatMessageBinding;
        this.message = chatMessageItem;
        this.callbacks = mediaContent;
        this.listener = messageItem;
    }

    // Hides the file controls and rebinds the message once its first media is available locally.
    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // All three views are hidden before any check, so they stay hidden even when the rebind is
        // skipped.
        LinearLayout linearLayout = this.binding.downloadProgress;
        linearLayout.setVisibility(View.GONE);
        ImageView imageView = this.binding.actionIcon;
        imageView.setVisibility(View.GONE);
        FrameLayout frameLayout = this.binding.fileAction;
        frameLayout.setVisibility(View.GONE);
        Collection multimediaList = this.message.multimediaList;
        // A null or empty media list ends the work here. Only item 0 is checked, even when the
        // message carries several attachments.
        if (multimediaList != null) {
            if (!multimediaList.isEmpty()) {
                MediaItem media = this.message.multimediaList.get(0);
                // A non-empty filePath and a state of DOWNLOADED or UPLOADED are both required; a
                // path with any other state, or UPLOADED with an empty path, skips the rebind.
                if (!TextUtils.isEmpty(media.filePath)) {
                    MediaItem.DownloadState downloadState = media.downloadState;
                    if (downloadState == MediaItem.DownloadState.DOWNLOADED || downloadState == MediaItem.DownloadState.UPLOADED) {
                        ChatViewState owner = this.owner;
                        ChatMessageItem chatMessageItem = this.message;
                        MediaContent mediaContent = this.callbacks;
                        ChatViewState.MessageItem messageItem = this.listener;
                        ChatMessageBinding bindingFileMessage = this.binding;
                        ChatMessage chatMessage = chatMessageItem.message;
                        // isOutputMessage falls back to false when the inner ChatMessage is null;
                        // the other flags and the trailing argument match those used by
                        // DownloadAnimationEnd.
                        ChatViewState.bindMessage(owner, chatMessageItem, mediaContent, messageItem, bindingFileMessage, false, chatMessage != null ? chatMessage.isOutputMessage : false, false, 80);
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
