/*
 * Handles clicks on a chat attachment by passing a request to the presenter's actionListener
 * through ChatUtilsKt.bindAttachment$default. Mode 0 sends OPEN_FILE with the media item's uri
 * when openable, and DOWNLOAD with no path otherwise. Mode 1 acts only when openable, sending
 * OPEN_FILE, and ignores the click otherwise.
 */
package unnamed;

import android.view.View;

import app.chat.util.ChatUtilsKt;
import app.chat.model.message.ChatMessageItem;
import app.chat.entity.MediaItem;
import app.ui.chat.listener.AttachmentBinder;
import app.chat.adapter.ChatViewState;

public final class FileActionListener implements View.OnClickListener {
	// Selects which click behaviour runs
	public final int mode;
	/**
	 * Cast to ChatViewState; its actionListener receives every request.
	 */
	public final Object presenter;
	public final Object file;
	public final Object item;
	public final boolean openable;

	@Override
	public final void onClick(View view) {
		int mode = this.mode;
		if (mode != 0) {
			if (mode != 1) {
				// Any mode other than 0 or 1 throws a NullPointerException.
				throw null;
			}
			if (openable) {
				ChatUtilsKt.bindAttachment$default(((ChatViewState) presenter).actionListener, (ChatMessageItem) this.file, null,
						ChatViewState.MediaCallback.OPEN_FILE, null, ((MediaItem) this.item).uri, null, 42, null);
			}
			return;
		}
		AttachmentBinder binder;
		ChatMessageItem file;
		String path;
		ChatViewState.MediaCallback action;
		int flags;
		if (!openable) {
			binder = ((ChatViewState) presenter).actionListener;
			file = (ChatMessageItem) this.file;
			action = ChatViewState.MediaCallback.DOWNLOAD;
			path = null;
			// The next-to-last argument changes with the branch: 58 for download, 40 for open, and
			// 42 in mode 1.
			flags = 58;
		} else {
			binder = ((ChatViewState) presenter).actionListener;
			file = (ChatMessageItem) this.file;
			action = ChatViewState.MediaCallback.OPEN_FILE;
			path = ((MediaItem) this.item).uri;
			flags = 40;
		}
		ChatUtilsKt.bindAttachment$default(binder, file, null, action, null, path, null, flags, null);
	}

	public FileActionListener(int mode, Object presenter, Object file, Object item, boolean openable) {
		this.mode = mode;
		this.presenter = presenter;
		this.file = file;
		this.item = item;
		this.openable = openable;
	}
}
