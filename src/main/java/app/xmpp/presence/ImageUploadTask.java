/*
 * Kotlin no-argument function object holding every value an image send needs, including the picked
 * ImageAttachment and a separate Attachment item. invoke starts the media copy and passes a
 * ThumbnailCallback wrapping this task, which reads those fields later.
 */
package app.xmpp.presence;

import app.chat.model.attachment.Attachment;
import app.chat.model.attachment.ImageAttachment;
import app.chat.model.attachment.MediaType;
import app.media.files.FileUtils;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import chat.message.ext.MediaAttachment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the disk executor for an image message: copies the picked image into the app's media
 * directory, then ThumbnailCallback fills in the attachment and its thumbnail, stores the message
 * and sends it (the send uploads the copy to the file server).
 */
public final class ImageUploadTask extends Lambda<Unit> implements Function0<Unit> {
    public final MediaAttachment attachment;
    public final ConnectionListener session;
    public final ImageAttachment file;
    public final Attachment item;
    public final String imageName;
    public final String bodyMarkedUp;
    public final ChatMessage message;
    public final String body;
    public final GroupInfo roster;
    public final String ownJid;

    public ImageUploadTask(MediaAttachment attachment, ConnectionListener session, ImageAttachment file, Attachment item,
                           String imageName, String bodyMarkedUp, ChatMessage message, String body, GroupInfo roster,
                           String ownJid) {
        // Arity 0 for the Lambda base, since Function0 takes no arguments.
        super(0);
        this.attachment = attachment;
        this.session = session;
        this.file = file;
        this.item = item;
        this.imageName = imageName;
        this.bodyMarkedUp = bodyMarkedUp;
        this.message = message;
        this.body = body;
        this.roster = roster;
        this.ownJid = ownJid;
    }

    @Override
    public Unit invoke() {
        // Mirrors FileUploadTask's call but with imageName, MediaType.IMAGE and a
        // ThumbnailCallback; invoke itself stores and sends nothing.
        FileUtils.INSTANCE.saveMediaFile(this.session.application, this.file.uri, String.valueOf(this.message.serverId),
                this.imageName, MediaType.IMAGE, new ThumbnailCallback(this));
        return Unit.INSTANCE;
    }
}
