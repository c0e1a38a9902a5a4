/*
 * Runs on the app executors for ForwardObserver. It sends a TextAttachment holding the observer's
 * jid, with null second and third arguments and the constant 6, through the observer's view model
 * connection to the roster in message.
 */
package app.message.share;

import app.roster.GroupInfo;
import app.chat.model.attachment.TextAttachment;

public final class SendTextMessageTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupInfo message;
    public final ForwardObserver sendTask;

    public SendTextMessageTask(GroupInfo message, ForwardObserver sendTask) {
        super(0);
        this.message = message;
        this.sendTask = sendTask;
    }

    @Override
    public kotlin.Unit b() {
        ForwardObserver task = sendTask;
        task.viewModel.connection
                .sendItem(new TextAttachment(task.jid, null, null, 6), message);
        return kotlin.Unit.INSTANCE;
    }
}
