/*
 * Completes an image message once its file is ready at a path; a null path does nothing. It fills
 * the task's attachment with the file name, path, size and pixel dimensions, and adds a base64
 * thumbnail when the image decodes. It then serializes the attachment into the message subject and
 * stores both the message and its media details. Finally it sends the message, unless the stored
 * copy is missing or marked removed.
 */
package app.xmpp.presence;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.roster.ChatMessage;
import app.chat.model.attachment.ImageAttachment;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaContent;
import app.media.files.ChatActionHandler;
import app.media.files.FileUtils;

public final class ThumbnailCallback implements ChatActionHandler {

    public final ImageUploadTask context;

    public ThumbnailCallback(ImageUploadTask imageUploadTask) {
        this.context = imageUploadTask;
    }

    @Override
    public void onFileReady(String path, String fileName) {
        if (path != null) {
            // The substring starts one character past the index found for '/', so the slash itself
            // is not part of the name.
            String substring = path.substring(t0.c0.o.o(path, "/", 0, false, 6) + 1);
            ChatMessage chatMessage = this.context.message;
            String caption = ((ImageAttachment) this.context.item).caption;
            // When the image item has a caption, the caption becomes the message body instead of
            // the file name.
            chatMessage.body = caption == null ? substring : caption;
            MediaAttachment mediaAttachment = this.context.attachment;
            mediaAttachment.name = substring;
            mediaAttachment.url = path;
            mediaAttachment.size = String.valueOf(FileUtils.INSTANCE.getFileSizeFromPath(this.context.session.application, path));
            // decodeFile returns null for files it cannot decode; width and height then stay empty
            // strings and no thumbnail is made.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Integer orientation;
            try {
                orientation = new androidx.exifinterface.media.ExifInterface(path).getAttributeInt("Orientation", 0);
            } catch (java.io.IOException e) {
                // An unreadable file has no EXIF data: it counts as not rotated.
                orientation = 0;
            }
            String width = bitmap != null ? String.valueOf(bitmap.getWidth()) : null;
            if (width == null) {
                width = "";
            }
            String height = bitmap != null ? String.valueOf(bitmap.getHeight()) : null;
            if (height == null) {
                height = "";
            }
            // EXIF orientations 6 and 8 are rotated by 90 degrees, so width and height swap
            if (orientation.intValue() == 6 || orientation.intValue() == 8) {
                String swap = width;
                width = height;
                height = swap;
            }
            // For example, a 4000 by 3000 bitmap with orientation 6 is stored as width 3000 and
            // height 4000.
            this.context.attachment.width = width;
            this.context.attachment.height = height;
            if (bitmap != null) {
                FileUtils fileUtils = FileUtils.INSTANCE;
                // The thumbnail is made from the bitmap, scaled and rotated with the EXIF
                // orientation and a 150 by 150 target.
                Bitmap scaleAndRotateBitmap = fileUtils.scaleAndRotateBitmap(bitmap, orientation, 150, 150);
                this.context.attachment.thumbnail = fileUtils.encodeBitmapToBase64(scaleAndRotateBitmap);
                // The scaled bitmap is recycled once its base64 text has been taken, and it is not
                // used afterwards.
                scaleAndRotateBitmap.recycle();
            }
            MediaContent mediaContent = new MediaContent();
            mediaContent.data = this.context.attachment;
            String iqElement = mediaContent.toXml().toString();
            ChatMessage chatMessage2 = this.context.message;
            // the payload is stored XML-escaped
            chatMessage2.subject = t0.c0.o.t(t0.c0.o.t(t0.c0.o.t(iqElement, ">", "&gt;", false, 4), "<", "&lt;", false, 4), "\"", "&quot;", false, 4);
            // The message is stored before the media details are written and before the reread
            // below, so the lookup by server id can find it.
            this.context.session.accountStore.insertMessage(this.context.message);
            this.context.session.rosterStore.updateMessageDetails(this.context.message.serverId, this.context.attachment.url, this.context.attachment.name, this.context.attachment.size, this.context.attachment.thumbnail, FileUtils.INSTANCE.buildCacheKey(this.context.file.uri));
            // Rereading from the store means that a message deleted or marked removed in the
            // meantime is not sent.
            ChatMessage message = this.context.session.accountStore.getMessage(this.context.message.serverId);
            if (message != null && !message.isRemoved) {
                this.context.session.sendMessage(this.context.message, true);
            }
        }
    }
}
