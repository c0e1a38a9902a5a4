/*
 * Kotlin no-argument function object that captures everything a file send needs in public final
 * fields. invoke only starts the media copy and passes an UploadCallback built around this task,
 * so the callback reads the captured fields once the copy is done.
 */
package app.xmpp.presence;

import app.chat.model.attachment.FileAttachment;
import app.chat.model.attachment.MediaType;
import app.media.files.FileUtils;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import chat.message.ext.MediaAttachment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the disk executor for a plain file message: copies the picked file into the app's media
 * directory, then UploadCallback fills in the attachment, stores the message and sends it (the
 * send uploads the copy to the file server).
 */
public final class FileUploadTask extends Lambda<Unit> implements Function0<Unit> {
    public final MediaAttachment attachment;
    public final String fileName;
    public final ConnectionListener session;
    public final FileAttachment file;
    public final String body;
    public final String bodyMarkedUp;
    public final ChatMessage message;
    public final GroupInfo roster;
    public final String ownJid;

    public FileUploadTask(MediaAttachment attachment, String fileName, ConnectionListener session, FileAttachment file,
                          String body, String bodyMarkedUp, ChatMessage message, GroupInfo roster, String ownJid) {
        // Arity 0 for Kotlin's Lambda base, matching Function0.
        super(0);
        this.attachment = attachment;
        this.fileName = fileName;
        this.session = session;
        this.file = file;
        this.body = body;
        this.bodyMarkedUp = bodyMarkedUp;
        this.message = message;
        this.roster = roster;
        this.ownJid = ownJid;
    }

    @Override
    public Unit invoke() {
        // The message's serverId as a string, fileName and MediaType.FILE go to saveMediaFile.
        // invoke itself does no storing or sending; that is left to the callback.
        FileUtils.INSTANCE.saveMediaFile(this.session.application, this.file.uri, String.valueOf(this.message.serverId),
                this.fileName, MediaType.FILE, new UploadCallback(this));
        return Unit.INSTANCE;
    }
}
