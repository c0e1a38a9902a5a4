/*
 * Forwards one stored message to the selected rosters. It loads the message named by the view
 * model's messageId and makes an outgoing copy for each roster jid in messages, handing every copy
 * to the connection. It then copies the original's media row, if there is one, onto each copy. A
 * map from target jid to the copy's id links the send loop to the media loop, so every copy exists
 * before its media row is inserted. Nothing is sent when messageId yields null or 0, or when no
 * stored message has that id.
 */
package app.message.share;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import app.chat.MessageRepository;
import app.chat.util.ChatUtilsKt;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.RosterWithContacts;
import app.chat.entity.MediaItem;
import app.roster.dao.LocationDao;
import app.xmpp.presence.ConnectionListener;

public final class ForwardMessagesTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final List messages;
    public final ProfileViewModel viewModel;

    public ForwardMessagesTask(ProfileViewModel viewModel, List messages) {
        super(0);
        this.viewModel = viewModel;
        this.messages = messages;
    }

    @Override
    public kotlin.Unit b() {
        // Only a non-null, non-zero id is forwarded; 0 counts as no message.
        if (viewModel.messageId.e() != null) {
            Long messageId = viewModel.messageId.e();
            if (messageId == null || messageId.longValue() != 0L) {
                ProfileViewModel model = viewModel;
                MessageRepository repository = model.messageRepository;
                Object idValue = model.messageId.e();
                t0.x.c.j.c(idValue);
                t0.x.c.j.d(idValue, "messageId.value!!");
                ChatMessage oldMessage = repository.getMessage(((Number) idValue).longValue());
                // A missing stored message ends the task with nothing sent and no media copied.
                if (oldMessage != null) {
                    ArrayList list = null;
                    Iterable messageList = this.messages;
                    // With a null messages list, list stays null, the map stays empty and both
                    // loops do nothing.
                    if (messageList != null) {
                        ArrayList filtered = new ArrayList();
                        for (Object item : messageList) {
                            Object current;
                            Object element = current = item;
                            GroupInfo roster = ((RosterWithContacts) current).roster;
                            // Entries with no roster, or with a roster whose jid is null, are
                            // dropped, so the later roster.jid read cannot hit a null roster. For
                            // example, three selections with one roster lacking a jid give two
                            // targets.
                            if (((roster != null ? roster.jid : null) != null ? 1 : 0) != 0) {
                                filtered.add(element);
                            }
                        }
                        list = new ArrayList<>(t.s.a.b.E(filtered, 10));
                        for (RosterWithContacts contact : (ArrayList<RosterWithContacts>) filtered) {
                            list.add(contact.roster.jid);
                        }
                    }
                    ConnectionListener connection = viewModel.connection;
                    Objects.requireNonNull(connection);
                    t0.x.c.j.e(oldMessage, "oldMessage");
                    // target jid -> id of the copy sent there
                    LinkedHashMap map = new LinkedHashMap();
                    String ownJid = connection.getOwnJid();
                    long lastId = 0L;
                    if (list != null) {
                        for (String rosterJid : (ArrayList<String>) list) {
                            // Each copy starts from the original and is then reset to an unread,
                            // unsent, unmodified outgoing message with no send error.
                            ChatMessage copy = new ChatMessage(oldMessage);
                            copy.id = 0L;
                            copy.isPackage = true;
                            // The id and timestamp are both the current time in epoch
                            // milliseconds, e.g. a send at 1700000000000 ms gives id = timestamp =
                            // 1700000000000; a later copy within the same millisecond takes the
                            // previous id plus one.
                            Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            t0.x.c.j.d(instance, "Calendar.getInstance(TimeZone.getTimeZone(\"UTC\"))");
                            Date time = instance.getTime();
                            t0.x.c.j.d(time, "Calendar.getInstance(Tim\u2026.getTimeZone(\"UTC\")).time");
                            copy.date = time;
                            // Math.max keeps ids strictly rising even if the clock steps back:
                            // with lastId 1700000000005 and a clock at 1700000000003 the copy gets
                            // 1700000000006. serverId always equals the id.
                            lastId = Math.max(time.getTime(), lastId + 1);
                            copy.id = lastId;
                            copy.serverId = lastId;
                            map.put(rosterJid, copy.id);
                            copy.isRead = false;
                            copy.hasSentError = false;
                            copy.isSend = false;
                            copy.isModified = false;
                            copy.isOutputMessage = true;
                            // With no stored roster for the jid, the copy keeps the original's
                            // rosterJid and is sent under the own jid.
                            GroupInfo rosterInfo = connection.rosterStore.getRoster(rosterJid);
                            String senderJid = null;
                            if (rosterInfo != null) {
                                String name = rosterInfo.alias;
                                if (name == null) {
                                    name = rosterInfo.jid;
                                }
                                // Anonymous-self rosters send as the roster's own jid, and other
                                // non-direct rosters send under the name the contact store
                                // returns. Direct rosters reach the next check with senderJid
                                // still null unless they are anonymous-self.
                                if (ChatUtilsKt.isAnonymousSelf(rosterInfo)) {
                                    senderJid = rosterInfo.jid;
                                } else if (rosterInfo.rosterType != GroupType.DIRECT) {
                                    senderJid = connection.contactStore.getRosterName(name);
                                }
                                // This holds only for a direct roster that is also anonymous-self,
                                // the only direct case that sets senderJid, so the chat jid
                                // becomes the roster's jid.
                                if (rosterInfo.rosterType == GroupType.DIRECT && senderJid != null) {
                                    name = senderJid;
                                }
                                // chatJid is the roster's alias (its original jid), or its jid when
                                // it has none; a direct chat with a sender jid uses that instead.
                                copy.rosterJid = name;
                            }
                            // This also covers a null name from getRosterName, so the sender is
                            // never left null.
                            if (senderJid == null) {
                                senderJid = ownJid;
                            }
                            copy.senderJid = senderJid;
                            // Each copy goes to the connection inside this loop, before any media
                            // row is written for it.
                            connection.updateRosterMessages(copy, false, false);
                        }
                    }
                    // attach the original message's media to every forwarded copy
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        ProfileViewModel activeModel = viewModel;
                        MessageRepository messageRepository = activeModel.messageRepository;
                        // The original id is read from messageId again on each pass, so messageId
                        // must still hold the same id as when the task started.
                        Object currentId = activeModel.messageId.e();
                        t0.x.c.j.c(currentId);
                        t0.x.c.j.d(currentId, "messageId.value!!");
                        long oldMessageId = ((Number) currentId).longValue();
                        long newMessageId = ((Number) entry.getValue()).longValue();
                        String key = (String) entry.getKey();
                        Objects.requireNonNull(messageRepository);
                        t0.x.c.j.e(key, "newRosterJid");
                        // The media lookup uses the original message's id, while each inserted
                        // item is built from that row with its rosterJid and messageId replaced by
                        // the target jid and the copy's id.
                        MediaItem mediaItem = messageRepository.multimediaDao.getAttachment(oldMessageId);
                        // a text has no media row to copy
                        if (mediaItem == null) continue;
                        LocationDao mediaDao = messageRepository.multimediaDao;
                        MediaItem[] items = new MediaItem[1];
                        MediaItem mediaCopy = new MediaItem(mediaItem);
                        mediaCopy.rosterJid = key;
                        mediaCopy.messageId = newMessageId;
                        items[0] = mediaCopy;
                        mediaDao.insertAttachments(t0.t.h.F(items));
                    }

                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
