/*
 * Completes a file message once its file is ready at a path; a null path does nothing. It sets the
 * attachment's name from the task's file name, its URL to the path, and its size from the file. It
 * then serializes the attachment into the message subject and stores the message with its media
 * details, passing null for the thumbnail. The message is sent only if the stored copy still
 * exists and is not removed.
 */
package app.xmpp.presence;

import app.roster.ChatMessage;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaContent;
import app.media.files.ChatActionHandler;
import app.media.files.FileUtils;

public final class UploadCallback implements ChatActionHandler {

    public final FileUploadTask context;

    public UploadCallback(FileUploadTask fileUploadTask) {
        this.context = fileUploadTask;
    }

    @Override
    public void onFileReady(String path, String name) {
        if (path != null) {
            MediaAttachment mediaAttachment = this.context.attachment;
            mediaAttachment.name = this.context.fileName;
            mediaAttachment.url = path;
            mediaAttachment.size = String.valueOf(FileUtils.INSTANCE.getFileSizeFromPath(this.context.session.application, path));
            MediaContent mediaContent = new MediaContent();
            mediaContent.data = this.context.attachment;
            String iqElement = mediaContent.toXml().toString();
            ChatMessage chatMessage = this.context.message;
            // the payload is stored XML-escaped
            chatMessage.subject = t0.c0.o.t(t0.c0.o.t(t0.c0.o.t(iqElement, ">", "&gt;", false, 4), "<", "&lt;", false, 4), "\"", "&quot;", false, 4);
            // The message is stored first so that the reread by server id below finds it.
            this.context.session.accountStore.insertMessage(this.context.message);
            this.context.session.rosterStore.updateMessageDetails(this.context.message.serverId, this.context.attachment.url, this.context.attachment.name, this.context.attachment.size, null, FileUtils.INSTANCE.buildCacheKey(this.context.file.uri));
            ChatMessage message = this.context.session.accountStore.getMessage(this.context.message.serverId);
            // A message deleted or marked removed in the meantime is left in the store but is not
            // sent.
            if (message != null && !message.isRemoved) {
                this.context.session.sendMessage(this.context.message, true);
            }
        }
    }
}
