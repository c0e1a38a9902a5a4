/*
 * When b is invoked, builds a sticker attachment from the observer's chatRepository and sends it
 * to the given group over the connection held by the observer's view model.
 */
package app.chat.ui;

import app.roster.GroupInfo;
import app.chat.model.attachment.StickerAttachment;

public final class SendTargetAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupInfo group;
    public final ChatStateObserver observer;

    public SendTargetAction(GroupInfo groupInfo, ChatStateObserver chatStateObserver) {
        super(0);
        this.group = groupInfo;
        this.observer = chatStateObserver;
    }

    @Override // t0.x.b.a
    public kotlin.Unit b() {
        ChatStateObserver chatStateObserver = this.observer;
        // The observer's fields are read at call time, so whatever connection its view model holds
        // then is used.
        chatStateObserver.viewModel.connection.sendAttachment(new StickerAttachment(chatStateObserver.chatRepository), this.group);
        return kotlin.Unit.INSTANCE;
    }
}
