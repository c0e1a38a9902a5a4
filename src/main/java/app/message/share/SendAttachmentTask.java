/*
 * Turns the parent MediaSendTask's type, path and caption into an attachment and sends it through
 * the view model's connection to the roster in message. It then calls the mediator's j with TRUE.
 */
package app.message.share;

import app.roster.GroupInfo;
import app.chat.model.attachment.Attachment;
import app.chat.model.attachment.FileAttachment;
import app.chat.model.attachment.ImageAttachment;
import app.chat.model.attachment.MediaType;
import app.chat.model.attachment.VideoAttachment;
import app.xmpp.presence.ConnectionListener;

public final class SendAttachmentTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupInfo message;
    public final MediaSendTask sendTask;

    @Override
    public kotlin.Unit b() {
        MediaSendTask task = sendTask;
        ConnectionListener connection = task.viewModel.connection;
        int index = task.type.ordinal();
        // The choice rests on the enum's ordinal: 2 gives FileAttachment, 3 ImageAttachment and 4
        // VideoAttachment. Any other ordinal gives a plain MediaType.TEXT attachment with no path
        // or caption, so reordering the MediaType constants changes what is sent.
        Attachment attachment =
                index != 2 ? index != 3 ? index != 4 ? new Attachment(MediaType.TEXT) :
                        new VideoAttachment(task.path, task.caption, null) :
                        new ImageAttachment(task.path, task.caption, null) :
                        new FileAttachment(task.path, task.caption);
        connection.sendItem(attachment, message);
        // The mediator gets TRUE only after sendItem has returned.
        sendTask.viewModel.mediator.j(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }

    public SendAttachmentTask(GroupInfo message, MediaSendTask sendTask) {
        super(0);
        this.message = message;
        this.sendTask = sendTask;
    }
}
