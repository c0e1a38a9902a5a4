/*
 * Builds the last-message preview for one chat item and then always calls the source listener's j
 * with that item. It loads the newest message of the item's roster through messageDao. A message
 * from the fixed service sender becomes system-event text through
 * SystemMessageFormatter.formatSystemEvent, with its actor and target contacts resolved into an
 * ordered map. An ordinary message gets sender details, parsed media labels, or plain body text.
 * The resulting ChatMessageItem replaces chatItem.lastMessage only when a message was found.
 */
package app.chat;

import android.text.SpannableString;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;
import app.chat.adapter.FetchedContact;
import app.chat.model.ContactUser;
import app.chat.model.message.ChatMessageItem;
import app.chat.system.StringUtilsKt;
import app.chat.system.SystemMessageFormatter;
import app.data.roster.list.RosterListDataSource;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ServiceMessageType;
import app.roster.dao.MessageDao;
import chat.message.ext.MediaContent;
import chat.message.ext.Reply;
import app.xmpp.extension.SystemMessage;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import user.model.BaseInfo;

public final class RosterEntryBuilder extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Supplies the repository, the own jid, the shared parser and the listener used by invoke.
     */
    public final ChatRepository.Source source;
    public final ChatItem $item;

    public RosterEntryBuilder(ChatRepository.Source source, ChatItem chatItem) {
        super(0);
        this.source = source;
        this.$item = chatItem;
    }

    @Override
    public Unit invoke() {
        ChatRepository.Source source = this.source;
        ChatRepository chatRepository = source.repository;
        ChatItem chatItem = this.$item;
        String str2 = source.ownerJid;
        XmlPullParser xmlPullParser = source.parser;
        // Keyed by jid; insertion order keeps the actor ahead of the target when the map is handed
        // to formatSystemEvent.
        Map<String, FetchedContact> linkedHashMap = new LinkedHashMap<>();
        MessageDao messageDao = chatRepository.messageDao;
        MediaContent replyContent = null;
        GroupInfo roster;
        String rosterJid;
        if (chatItem != null && (roster = chatItem.roster) != null) {
            rosterJid = roster.jid;
        } else {
            rosterJid = null;
        }
        // Called with a null jid when the item or its roster is missing.
        ChatMessage message = messageDao.findLastMessage(rosterJid);
        GroupInfo roster2;
        GroupType groupType;
        if (chatItem != null && (roster2 = chatItem.roster) != null) {
            groupType = roster2.rosterType;
        } else {
            groupType = null;
        }
        if (message != null) {
            ChatMessageItem chatMessageItem = new ChatMessageItem();
            chatMessageItem.message = message;
            String str3 = message.senderJid;
            // Messages from this sender are treated as service events and never take the
            // ordinary-message branch.
            if (Intrinsics.areEqual(str3, "0@chat.service.example")) {
                ChatMessage chatMessage = chatMessageItem.message;
                Pair serviceEvent;
                if (chatMessage != null) {
                    // The result pairs the event type with a Pair of actor jid and target jid; the
                    // pair itself, or either jid, may be null.
                    serviceEvent = ChatUtilsKt.parseServiceMessage(chatMessage);
                } else {
                    serviceEvent = null;
                }
                Pair actors;
                String str4;
                if (serviceEvent != null && (actors = (Pair) serviceEvent.getSecond()) != null) {
                    str4 = (String) actors.getFirst();
                } else {
                    str4 = null;
                }
                actorLookup:
                {
                    // An empty actor, or one already in the map, skips the whole lookup, including
                    // the payload fallback.
                    if (!TextUtils.isEmpty(str4) && !linkedHashMap.containsKey(str4)) {
                        ContactUser findProfile = chatRepository.userDao.findProfile(str4);
                        if (findProfile == null) {
                            findProfile = chatRepository.userDao.findAccount(str4);
                        }
                        if (findProfile != null) {
                            BaseInfo baseInfo = findProfile.contact;
                            // The own user is shown with the chats_you string, except for an
                            // anonymous reveal, where the real label is kept.
                            if (Intrinsics.areEqual(baseInfo != null ? baseInfo.jid : null, str2)
                                    && (serviceEvent != null ? (ServiceMessageType) serviceEvent.getFirst() : null) != ServiceMessageType.ANONYMOUS_REVEAL) {
                                findProfile.label = chatRepository.context.getString(R.string.chats_you);
                            }
                            Intrinsics.checkNotNull(str4);
                            // containsKey was false above, so put returns null and the break is
                            // taken whenever a profile or account was found.
                            if (linkedHashMap.put(str4, new FetchedContact(findProfile, findProfile.label)) == null) {
                                break actorLookup;
                            }
                        }
                        // reached only when no contact was added above
                        ChatMessage chatMessage2 = chatMessageItem.message;
                        // Reached only when no profile or account matched. The payload's jid and
                        // alias then add an entry under the payload's own jid.
                        if (chatMessage2 != null) {
                            String str = chatMessage2.system;
                            if (str != null) {
                                SystemMessage d0 = StringUtilsKt.parseSystemMessage(str, xmlPullParser);
                                if (d0 != null) {
                                    String actorJid = d0.jid;
                                    if (actorJid != null) {
                                        // An entry built from the payload has no ContactUser, only
                                        // the actor name carried in the payload.
                                        linkedHashMap.put(actorJid, new FetchedContact(null, d0.actorName));
                                    }
                                }
                            }
                        }
                    }
                }
                // When the owner is the actor, "user added self" becomes its own-user variant; the
                // actor/target pair is kept unchanged.
                if (Intrinsics.areEqual(str4, str2)
                        && (serviceEvent != null ? (ServiceMessageType) serviceEvent.getFirst() : null) == ServiceMessageType.USER_ADDED_SELF) {
                    serviceEvent = new Pair<>(ServiceMessageType.USER_ADDED_SELF_YOU, serviceEvent.getSecond());
                }
                Pair targets;
                String str5;
                if (serviceEvent != null && (targets = (Pair) serviceEvent.getSecond()) != null) {
                    str5 = (String) targets.getSecond();
                } else {
                    str5 = null;
                }
                // The containsKey check stops the target from replacing the actor's entry when
                // both are the same jid.
                if (str5 != null && !TextUtils.isEmpty(str5) && !linkedHashMap.containsKey(str5)) {
                    ContactUser findProfile2 = chatRepository.userDao.findProfile(str5);
                    if (findProfile2 == null) {
                        findProfile2 = chatRepository.userDao.findAccount(str5);
                    }
                    if (findProfile2 != null) {
                        // The nickname defaults to the one resolved for the chat item.
                        String resolveNickName = chatItem != null ? ChatUtilsKt.resolveNickName(chatItem) : null;
                        BaseInfo baseInfo2 = findProfile2.contact;
                        // For the own user, the real label becomes the nickname and the shown
                        // label becomes the chats_you string. For example, label L ends up as the
                        // nickname, while the label holds that resource text.
                        if (Intrinsics.areEqual(baseInfo2 != null ? baseInfo2.jid : null, str2)) {
                            resolveNickName = findProfile2.label;
                            findProfile2.label = chatRepository.context.getString(R.string.chats_you);
                        }
                        FetchedContact fetchedContact = new FetchedContact(findProfile2, resolveNickName);
                        if ((serviceEvent != null ? (ServiceMessageType) serviceEvent.getFirst() : null) == ServiceMessageType.ANONYMOUS_REVEAL) {
                            chatRepository.userDao.findConversationByKey(str5);
                        }
                        linkedHashMap.put(str5, fetchedContact);
                    } else {
                        ChatMessage chatMessage3 = chatMessageItem.message;
                        if (chatMessage3 != null) {
                            String payload = chatMessage3.system;
                            if (payload != null) {
                                SystemMessage d02 = StringUtilsKt.parseSystemMessage(payload, xmlPullParser);
                                if (d02 != null) {
                                    String targetJid = d02.targetJid;
                                    if (targetJid != null) {
                                        // As for the actor, this fallback entry carries only the
                                        // target name from the payload.
                                        linkedHashMap.put(targetJid, new FetchedContact(null, d02.targetName));
                                    }
                                }
                            }
                        }
                    }
                }
                // A null group type is formatted as DIRECT.
                chatMessageItem.spannedText = new SpannableString(SystemMessageFormatter.formatSystemEvent(chatRepository.context, chatMessageItem, serviceEvent, linkedHashMap, groupType == null ? GroupType.DIRECT : groupType));
            } else {
                // Sender details are set for every type except DIRECT and FOLDER, including a null
                // type.
                if (groupType != GroupType.DIRECT && groupType != GroupType.FOLDER) {
                    chatMessageItem.setContact(chatRepository.userDao.findItem(str3));
                    String resolveKey = chatRepository.userDao.resolveKey(str3);
                    if (resolveKey == null) {
                        resolveKey = chatRepository.userDao.findTitle(str3);
                    }
                    // The sender name comes from resolveKey, then findTitle, and finally the name
                    // stored on the message.
                    chatMessageItem.text = resolveKey == null ? message.nameSender : resolveKey;
                }
                // With a subject, only the labels are set and spannedText stays unset here.
                // Without one, the body becomes the text.
                if (!TextUtils.isEmpty(message.subject)) {
                    String str6 = message.subject;
                    MediaContent mediaContent;
                    if (str6 != null) {
                        mediaContent = StringUtilsKt.parseMediaContent(str6, xmlPullParser);
                    } else {
                        mediaContent = null;
                    }
                    chatMessageItem.primaryLabel = mediaContent;
                    // secondaryLabel is always null on this new item, so the reply body is parsed
                    // whenever it is non-empty.
                    if ((mediaContent != null ? mediaContent.reply : null) != null && chatMessageItem.secondaryLabel == null) {
                        Reply reply;
                        String str7;
                        if (mediaContent != null && (reply = mediaContent.reply) != null) {
                            str7 = reply.body;
                        } else {
                            str7 = null;
                        }
                        if (!TextUtils.isEmpty(str7)) {
                            Reply reply2 = chatMessageItem.primaryLabel.reply;
                            if (reply2 != null) {
                                String str8 = reply2.body;
                                if (str8 != null) {
                                    replyContent = StringUtilsKt.parseMediaContent(str8, xmlPullParser);
                                }
                            }
                            chatMessageItem.secondaryLabel = replyContent;
                        }
                    }
                } else {
                    String str9 = chatMessageItem.message.body;
                    // A null body becomes empty text, and the warning below records the message id
                    // and roster jid.
                    chatMessageItem.spannedText = new SpannableString(str9 == null ? "" : str9);
                    if (chatMessageItem.message.body == null) {
                        StringBuilder logMessage = new StringBuilder("RosterListDataSource : ");
                        logMessage.append(chatMessageItem.message.id);
                        logMessage.append("  ");
                        logMessage.append(chatMessageItem.message.rosterJid);
                        RosterListDataSource.logger.w(RosterListDataSource.tag, logMessage.toString());
                    }
                }
            }
            // A null chatItem still gets its listener call below, just without a stored message.
            if (chatItem != null) {
                chatItem.lastMessage = chatMessageItem;
            }
        }
        // This call is reached in every case, including when there is no message or the item is
        // null, so each built entry is handed on exactly once.
        this.source.listener.j(this.$item);
        return Unit.INSTANCE;
    }
}
