package app.roster.mapper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.roster.ChatMessage;
import app.chat.util.ChatUtilsKt;
import app.disco.PhotoExtension;
import app.delay.DelayExtension;
import app.xmpp.extension.ExtendedContentExtension;
import app.xmpp.extension.AbuseExtension;
import app.xmpp.extension.RemoveExtension;
import app.xmpp.extension.ReplaceExtension;
import app.xmpp.extension.ReadReceiptExtension;
import xmpp.stanza.parse.IncomingMessage;

import t0.c0.o;
import app.util.array.j;

/**
 * Собирает ChatMessage из входящего XMPP-сообщения и его расширений.
 */
public final class MessageMapper {
    public static final ChatMessage buildMessage(IncomingMessage message, boolean fromHistory, String rosterJid, List<String> myJids) {
        Date time;
        j.e(message, "message");
        j.e(rosterJid, "rosterJid");
        j.e(myJids, "myJids");
        // The argument built from myJids marks whether the sender is one of this account's own
        // JIDs.
        ChatMessage chatMessage = new ChatMessage(0L, 0L, null, null, ChatUtilsKt.senderJid(message), null, null, null, null, false, false, false, false, false, false, myJids.contains(ChatUtilsKt.senderJid(message)), false, null, null, null, null, null, 4161519);
        String stanzaId = message.getStanzaId();
        // Отсутствующий или нечисловой stanza id даёт 0
        Long parsedId = stanzaId != null ? o.G(stanzaId, 10) : null;
        chatMessage.id = parsedId != null ? parsedId : 0L;
        long id = chatMessage.id;
        // id, actionServerId and serverId start equal. The extensions below may then retarget
        // actionServerId alone.
        chatMessage.actionServerId = id;
        chatMessage.serverId = id;
        chatMessage.type = message.getType().name();
        chatMessage.body = message.getBody();
        chatMessage.isSend = true;
        chatMessage.nameSender = message.attributes.get("nickname");
        j.e(message, "message");
        ExtendedContentExtension extendedContentExtension = (ExtendedContentExtension) message.getExtension("extended-content", "com.prirorio.extended-content");
        String extendedContent = "";
        // A missing extension or value leaves an empty string, never null.
        if (extendedContentExtension == null || (extendedContent = extendedContentExtension.value) == null) {
            extendedContent = "";
        }
        chatMessage.subject = extendedContent;
        DelayExtension delayExtension = (DelayExtension) message.getExtension("delay", "urn:xmpp:delay");
        j.e(message, "message");
        ReadReceiptExtension readReceiptExtension = (ReadReceiptExtension) message.getExtension("read", "urn:xmpp:receipts");
        // isRead is true whenever the receipt has a value, even if it yields no number. actionServerId
        // moves only to a larger id.
        chatMessage.isRead = (readReceiptExtension != null ? readReceiptExtension.value : null) != null;
        if (chatMessage.isRead) {
            Long readId = o.G(readReceiptExtension.value, 10);
            if (readId != null && readId > chatMessage.actionServerId) {
                chatMessage.actionServerId = readId;
            }
        }
        j.e(message, "message");
        // The abuse, replace and remove values each overwrite actionServerId whenever present, so the
        // last one found wins: remove over replace over abuse over read. With replace 5 and remove
        // 7, actionServerId ends as 7.
        AbuseExtension abuseExtension = (AbuseExtension) message.getExtension("abuse", "jabber:client");
        String abuseValue = abuseExtension != null ? abuseExtension.value : null;
        Long abuseId = abuseValue != null ? o.G(abuseValue, 10) : null;
        chatMessage.isAbused = abuseId != null;
        if (chatMessage.isAbused) {
            chatMessage.actionServerId = abuseId;
        }
        j.e(message, "message");
        ReplaceExtension replaceExtension = (ReplaceExtension) message.getExtension("replace", "urn:xmpp:message-correct:0");
        String replaceValue = replaceExtension != null ? replaceExtension.value : null;
        Long replaceId = replaceValue != null ? o.G(replaceValue, 10) : null;
        chatMessage.isModified = replaceId != null;
        if (chatMessage.isModified) {
            chatMessage.actionServerId = replaceId;
        }
        j.e(message, "message");
        RemoveExtension removeExtension = (RemoveExtension) message.getExtension("remove", "urn:xmpp:message-correct:0");
        String removeValue = removeExtension != null ? removeExtension.value : null;
        Long removeId = removeValue != null ? o.G(removeValue, 10) : null;
        chatMessage.isRemoved = removeId != null;
        if (chatMessage.isRemoved) {
            chatMessage.actionServerId = removeId;
        }
        // Messages loaded from history come as a package.
        chatMessage.isPackage = fromHistory;
        // Без отметки задержки берётся текущее время в UTC
        if (delayExtension == null || (time = delayExtension.stamp) == null) {
            // Date holds an instant, so the UTC calendar gives the same moment as new Date().
            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            j.d(instance, "Calendar.getInstance(TimeZone.getTimeZone(\"UTC\"))");
            time = instance.getTime();
            j.d(time, "Calendar.getInstance(Tim\u2026.getTimeZone(\"UTC\")).time");
        }
        chatMessage.date = time;
        chatMessage.rosterJid = rosterJid;
        // This runs after actionServerId and serverId were copied from id, so only id changes to the
        // current time. With stanza id 42, id becomes the current millis while serverId stays 42.
        if (((PhotoExtension) message.getExtension("photo", "jabber:client")) != null) {
            chatMessage.id = new Date().getTime();
        }
        return chatMessage;
    }
}
