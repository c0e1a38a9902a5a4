/*
 * Sends each selected attachment of a SendAttachmentsState to one chat, then reports through the
 * state's sending value whether anything went out. Each map entry's key is the content Uri and its
 * value is the display name. The media type is either the state's preset type, applied to every
 * entry, or derived for each entry from the resolver's MIME type. Entries are sent one at a time,
 * in the map's iteration order, through the view model's connection listener.
 */
package app.chat.ui;

import android.content.ContentResolver;
import android.net.Uri;

import app.chat.model.attachment.Attachment;
import app.chat.model.attachment.FileAttachment;
import app.chat.model.attachment.ImageAttachment;
import app.chat.model.attachment.MediaType;
import app.chat.model.attachment.VideoAttachment;
import app.roster.GroupInfo;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendAttachmentsTask extends Lambda<Unit> implements Function0<Unit> {
    public final GroupInfo chat;
    public final ContentResolver resolver;
    public final SendAttachmentsState source;

    @Override
    public Unit invoke() {
        Iterator iterator = this.source.attachments.entrySet().iterator();
        boolean sent = false;
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            String caption = null;
            // The index only goes negative after an int overflow, which the Kotlin helper reports
            // by throwing.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Map.Entry entry = (Map.Entry) next;
            Uri uri = (Uri) entry.getKey();
            String name = (String) entry.getValue();
            ContentResolver resolver = this.resolver;
            String type;
            // Without a resolver the MIME type is null, so an unset media type falls through to
            // FILE.
            if (resolver != null) {
                type = resolver.getType(uri);
            } else {
                type = null;
            }
            // Guess the media type from the MIME type when none was chosen.
            MediaType mediaType = this.source.mediaType;
            if (mediaType == null) {
                if (type != null && t0.c0.o.c(type, "image", false, 2)) {
                    mediaType = MediaType.IMAGE;
                } else if (type != null && t0.c0.o.c(type, "video", false, 2)) {
                    mediaType = MediaType.VIDEO;
                } else {
                    mediaType = MediaType.FILE;
                }
            }
            // Only the last attachment carries the caption.
            if (index == this.source.attachments.size() - 1) {
                caption = this.source.caption;
            }
            Attachment attachment;
            // The switch works on enum ordinals, so reordering MediaType constants changes which
            // class gets built. Any ordinal other than 2, 3 or 4 sends a plain TEXT Attachment.
            switch (mediaType.ordinal()) {
                default: {
                    attachment = new Attachment(MediaType.TEXT);
                    break;
                }
                case 4: {
                    attachment = new VideoAttachment(uri, name, caption);
                    break;
                }
                case 3: {
                    attachment = new ImageAttachment(uri, name, caption);
                    break;
                }
                // File attachments take no caption, so a caption on a final file entry is not
                // sent.
                case 2: {
                    attachment = new FileAttachment(uri, name);
                }
            }
            this.source.viewModel.connectionListener.sendItem(attachment, this.chat);
            index = nextIndex;
            sent = true;
        }
        // sending becomes true if at least one entry was sent, and false for an empty map.
        this.source.sending.postValue(sent);
        return Unit.INSTANCE;
    }

    public SendAttachmentsTask(ContentResolver contentResolver, GroupInfo groupInfo, SendAttachmentsState toolbarIncludeBinding) {
        super(0);
        this.resolver = contentResolver;
        this.chat = groupInfo;
        this.source = toolbarIncludeBinding;
    }
}
