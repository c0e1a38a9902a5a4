/*
 * VideoUploadTask calls onFileReady once the picked video is copied. The handler writes the copy's
 * path and byte size into the attachment and wraps it in a MediaContent, whose XML, escaped,
 * becomes the message subject. It then stores the message, records the media details under
 * serverId, and reads the message back to decide whether to send it. Every input comes through the
 * constructor, and only the attachment and the message are changed.
 */
package app.xmpp.presence;

import java.util.concurrent.Future;

import app.chat.model.attachment.Attachment;
import app.chat.model.attachment.VideoAttachment;
import app.media.files.ChatActionHandler;
import app.media.files.FileUtils;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaContent;

/**
 * Completes a video message once its copy is in the app's media directory: fills in the
 * attachment (its dimensions, duration and thumbnail were read before the copy), then stores and
 * announces the message. A copy whose task was cancelled (the session closed and cancelled its
 * pending tasks) is dropped.
 */
public final class VideoUploadCallback implements ChatActionHandler {
    public final MediaAttachment attachment;
    public final Future<?> future;
    public final ConnectionListener session;
    public final VideoAttachment file;
    public final String body;
    public final Attachment item;
    public final String bodyMarkedUp;
    public final ChatMessage message;
    public final GroupInfo roster;
    public final String ownJid;

    public VideoUploadCallback(MediaAttachment attachment, Future<?> future, ConnectionListener session,
                               VideoAttachment file, String body, Attachment item, String bodyMarkedUp,
                               ChatMessage message, GroupInfo roster, String ownJid) {
        this.attachment = attachment;
        this.future = future;
        this.session = session;
        this.file = file;
        this.body = body;
        this.item = item;
        this.bodyMarkedUp = bodyMarkedUp;
        this.message = message;
        this.roster = roster;
        this.ownJid = ownJid;
    }

    /**
     * A null path (the copy failed) does nothing, so the message is neither stored nor announced.
     */
    @Override
    public void onFileReady(String path, String fileName) {
        // Both conditions must hold, because the size, the subject and both store writes below
        // assume a copied file at path.
        if (path != null && !this.future.isCancelled()) {
            this.attachment.url = path;
            // The size is stored as text and measured on the copy at path, not on the picked
            // source.
            this.attachment.size = String.valueOf(FileUtils.INSTANCE.getFileSizeFromPath(this.session.application, path));
            MediaContent mediaContent = new MediaContent();
            mediaContent.data = this.attachment;
            // The attachment must be complete before toXml, since the subject is built from this
            // XML.
            String iqElement = mediaContent.toXml().toString();
            // the payload is stored XML-escaped
            this.message.subject = iqElement.replace(">", "&gt;").replace("<", "&lt;").replace("\"", "&quot;");
            this.session.accountStore.insertMessage(this.message);
            // The thumbnail comes from the attachment as it was filled before the copy, and the
            // cache key is built from the source uri of file, not from the copy's path.
            this.session.rosterStore.updateMessageDetails(this.message.serverId, this.attachment.url, this.attachment.name,
                    this.attachment.size, this.attachment.thumbnail, FileUtils.INSTANCE.buildCacheKey(this.file.uri));
            // The send is decided by the row read back by serverId after both writes, not by
            // this.message, so it follows what the store holds at that moment.
            ChatMessage stored = this.session.accountStore.getMessage(this.message.serverId);
            // The change is announced only while a stored copy exists and is not marked removed.
            if (stored != null && !stored.isRemoved) {
                this.session.sendMessage(this.message, true);
            }
        }
    }
}
