package app.xmpp.presence;

import app.chat.model.attachment.Attachment;
import app.chat.model.attachment.MediaType;
import app.chat.model.attachment.VideoAttachment;
import app.media.files.FileUtils;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import chat.message.ext.MediaAttachment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on the disk executor for a video message: copies the picked video into the app's media
 * directory and hands the copy to the VideoUploadCallback. The callback holds the task's Future,
 * so it is made after the task and read through a function when the copy is done; the task goes
 * to the executor only once the callback is set.
 */
public final class VideoUploadTask extends Lambda<Unit> implements Function0<Unit> {
    public final MediaAttachment attachment;
    public final String fileName;
    public final Function0<VideoUploadCallback> callback;
    public final ConnectionListener session;
    public final VideoAttachment file;
    public final String body;
    public final Attachment item;
    public final String bodyMarkedUp;
    public final ChatMessage message;
    public final GroupInfo roster;
    public final String ownJid;

    public VideoUploadTask(MediaAttachment attachment, String fileName, Function0<VideoUploadCallback> callback,
                           ConnectionListener session, VideoAttachment file, String body, Attachment item,
                           String bodyMarkedUp, ChatMessage message, GroupInfo roster, String ownJid) {
        super(0);
        this.attachment = attachment;
        this.fileName = fileName;
        this.callback = callback;
        this.session = session;
        this.file = file;
        this.body = body;
        this.item = item;
        this.bodyMarkedUp = bodyMarkedUp;
        this.message = message;
        this.roster = roster;
        this.ownJid = ownJid;
    }

    @Override
    public Unit invoke() {
        FileUtils.INSTANCE.saveMediaFile(this.session.application, this.file.uri, String.valueOf(this.message.serverId),
                this.fileName, MediaType.VIDEO, (path, name) -> {
                    VideoUploadCallback handler = this.callback.invoke();
                    if (handler != null) {
                        handler.onFileReady(path, name);
                    }
                });
        return Unit.INSTANCE;
    }
}
