/*
 * Runs once a media URL is known. It sets the URL on the attachment, serializes the media content
 * into the chat entry's subject, queues an update of the entry's URL on the repository executor,
 * and stores the entry. It then places the serialized subject into the extension and attaches that
 * extension to the outgoing Smack message. The stanza is sent only when the stored entry exists
 * and is not marked removed.
 */
package app.xmpp.presence;

import java.net.URL;

import org.jivesoftware.smack.packet.Message;

import app.roster.ChatMessage;
import app.chat.ChatRepository;
import app.messenger.client.chat.repository.MessageUrlUpdater;
import app.xmpp.extension.ExtendedContentExtension;
import chat.message.ext.MediaAttachment;
import chat.message.ext.MediaContent;

public final class UrlSendCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.l<URL, kotlin.Unit> {

    public final MediaAttachment info;

    public final MediaContent content;

    public final ExtendedContentExtension extension;

    public final Message message;

    public final ConnectionListener app;

    public final ChatMessage entry;

    public UrlSendCallback(MediaAttachment mediaAttachment, MediaContent mediaContent,
                    ExtendedContentExtension extendedContentExtension,
                    Message message, String str/*unused*/,
                    ConnectionListener connectionListener, ChatMessage chatMessage,
                    boolean flag/*unused*/) {
        super(1);
        this.info = mediaAttachment;
        this.content = mediaContent;
        this.extension = extendedContentExtension;
        this.message = message;
        this.app = connectionListener;
        this.entry = chatMessage;
    }

    @Override
    public kotlin.Unit g(URL url) {
        this.info.url = url.toString();
        // The XML is produced after the URL is set on the attachment, so the URL assigned above is
        // already in place when the content is serialized.
        String iqElement = this.content.toXml().toString();
        ChatMessage chatMessage = this.entry;
        // the payload is stored XML-escaped
        chatMessage.subject = t0.c0.o.t(t0.c0.o.t(t0.c0.o.t(iqElement, ">", "&gt;", false, 4), "<", "&lt;", false, 4), "\"", "&quot;", false, 4);
        ChatRepository chatRepository = this.app.rosterStore;
        long id = this.entry.id;
        String url2 = url.toString();
        // The URL update runs on the repository's executor, so it may finish after this method has
        // returned.
        chatRepository.executor.execute(new MessageUrlUpdater(chatRepository, id, url2));
        this.app.accountStore.insertMessage(this.entry);
        // The extension takes the escaped subject computed above, so this must run after the
        // subject has been set.
        this.extension.value = this.entry.subject;
        this.message.addExtension(this.extension);
        // This lookup uses the entry's server id, while the queued URL update used its local id.
        ChatMessage message = this.app.accountStore.getMessage(this.entry.serverId);
        if (message != null && !message.isRemoved) {
            this.app.sendStanza(this.message);
        }
        return kotlin.Unit.INSTANCE;
    }
}
