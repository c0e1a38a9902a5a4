/*
 * Pairs a chat message item with a message action; both must be non-null at construction, though
 * the public fields can later be reassigned.
 */
package app.chat.model.message;

import app.xmpp.presence.ConnectionListener.MessageAction;
import kotlin.jvm.internal.Intrinsics;

public final class TypedInfo {
    public ChatMessageItem info;
    public MessageAction type;

    public TypedInfo(ChatMessageItem chatMessageItem,
        MessageAction messageType) {
        Intrinsics.checkNotNullParameter(chatMessageItem, "info");
        Intrinsics.checkNotNullParameter(messageType, "type");
        this.info = chatMessageItem;
        this.type = messageType;
    }
}
