/*
 * Runs on the background executor for ChatListMapper and fills in each chat item's last-message
 * preview, then handles location for admin-flagged items. For each non-null item it parses the
 * message subject into primaryLabel and a reply body into secondaryLabel. It builds spannedText
 * once, from either the shared contacts or the mentions, and calls listUpdates.j with the item if
 * anything was set. Admin-flagged items with no streamCache entry go to
 * LocationHelper.resolveAddress when location is on and permitted; otherwise they go to
 * fallbackUpdates.j. Message items are changed in place, so the objects in the list the mapper
 * already returned change afterwards.
 */
package app.chat;

import android.app.Application;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import com.prirorio.messenger.R;

import app.chat.model.ContactUser;
import app.chat.model.message.ChatMessageItem;
import app.chat.system.StringUtilsKt;
import app.chat.system.SystemMessageFormatter;
import app.roster.ChatItem;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.dao.CellContactDao;
import app.insub.service.tasks.LocationHelper;
import app.util.CollectionSizes;
import chat.message.ext.ContactEntry;
import chat.message.ext.ContactList;
import chat.message.ext.MediaContent;
import chat.message.ext.Reply;
import chat.message.ext.UserList;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import user.model.BaseInfo;
import user.model.MentionedUser;

public final class ContactItemLoader extends Lambda<Unit> implements Function0<Unit> {
    /**
     * The same list ChatListMapper returned. It may be null, and then invoke does nothing.
     */
    public final List $items;
    /**
     * The mapper gives access to the repository and to both update targets.
     */
    public final ChatListMapper this$0;

    public ContactItemLoader(ChatListMapper chatListMapper, List list) {
        super(0);
        this.this$0 = chatListMapper;
        this.$items = list;
    }

    @Override
    public Unit invoke() {
        // Null entries in the list are skipped entirely, including the location step.
        Iterable items = this.$items;
        if (items != null) {
            for (ChatItem chatItem : (Iterable<ChatItem>) items) {
                if (chatItem != null) {
                    ChatListMapper chatListMapper = this.this$0;
                    ChatRepository chatRepository = chatListMapper.owner;
                    d1.r.v listUpdates = chatListMapper.listUpdates;
                    // A fresh parser is made for each item and used for that item's subject and
                    // reply body.
                    XmlPullParser newPullParser = chatRepository.xmlParserFactory.newPullParser();
                    ChatMessageItem chatMessageItem = chatItem.lastMessage;
                    Boolean locationFlag = null;
                    ChatMessage chatMessage = chatMessageItem != null ? chatMessageItem.message : null;
                    int granted = 0;
                    // Items with no last message, or whose message was removed, get no preview
                    // work but still reach the location step below.
                    if (chatMessage != null) {
                        ChatMessage message = chatMessageItem.message;
                        if (!message.isRemoved) {
                            int changed;
                            // changed ends as 1 whenever this item should go to listUpdates.j. It
                            // is set by the parsing in this block and by building spannedText
                            // further down.
                            mediaCheck:
                            {
                                // An empty subject means there is no media content to parse, so
                                // changed starts at 0.
                                if (!TextUtils.isEmpty(message.subject)) {
                                    MediaContent mediaContent2 = chatMessageItem.primaryLabel;
                                    if (mediaContent2 != null) {
                                        // If both labels are already present, the subject was
                                        // parsed on an earlier pass, so parsing is skipped.
                                        if (chatMessageItem.secondaryLabel != null) {
                                            changed = 0;
                                            break mediaCheck;
                                        }
                                        Reply reply = mediaContent2.reply;
                                        // A primaryLabel with no usable reply body can never yield
                                        // a secondaryLabel, so there is nothing left to parse here
                                        // either.
                                        if (reply == null || TextUtils.isEmpty(reply.body)) {
                                            changed = 0;
                                            break mediaCheck;
                                        }
                                    }
                                    // The subject is parsed only when the label is missing, so a
                                    // label set earlier is kept.
                                    if (chatMessageItem.primaryLabel == null) {
                                        String str2 = chatMessageItem.message.subject;
                                        MediaContent mediaContent;
                                        if (str2 != null) {
                                            mediaContent = StringUtilsKt.parseMediaContent(str2, newPullParser);
                                        } else {
                                            mediaContent = null;
                                        }
                                        chatMessageItem.primaryLabel = mediaContent;
                                    }
                                    if (chatMessageItem.secondaryLabel == null) {
                                        MediaContent mediaContent3 = chatMessageItem.primaryLabel;
                                        // The reply body is itself parsed as media content. For
                                        // example, a reply with body B gives secondaryLabel =
                                        // parseMediaContent(B), while an empty B leaves
                                        // secondaryLabel null.
                                        if ((mediaContent3 != null ? mediaContent3.reply : null) != null) {
                                            Reply reply2;
                                            String replyBody;
                                            if (mediaContent3 != null && (reply2 = mediaContent3.reply) != null) {
                                                replyBody = reply2.body;
                                            } else {
                                                replyBody = null;
                                            }
                                            if (!TextUtils.isEmpty(replyBody)) {
                                                MediaContent mediaContent4 = chatMessageItem.primaryLabel;
                                                Reply reply3;
                                                String replyBody2;
                                                MediaContent secondary;
                                                if (mediaContent4 != null && (reply3 = mediaContent4.reply) != null && (replyBody2 = reply3.body) != null) {
                                                    secondary = StringUtilsKt.parseMediaContent(replyBody2, newPullParser);
                                                } else {
                                                    secondary = null;
                                                }
                                                chatMessageItem.secondaryLabel = secondary;
                                            }
                                        }
                                    }
                                    // changed is set even when the parse calls return null,
                                    // because a parse was attempted.
                                    changed = 1;
                                } else {
                                    changed = 0;
                                }
                            }
                            MediaContent parsed = chatMessageItem.primaryLabel;
                            ContactList contactList;
                            List<ContactEntry> contacts;
                            // Labels from this pass or an earlier one are read here, so text
                            // building can still run for an item whose labels were already
                            // complete.
                            if (parsed != null && (contactList = parsed.contacts) != null) {
                                contacts = contactList.items;
                            } else {
                                contacts = null;
                            }
                            SpannableString string;
                            // Shared contacts take precedence over mentions. The mentions branch
                            // runs only when the contact list is null or empty.
                            if (contacts != null && !contacts.isEmpty()) {
                                // spannedText is built at most once per item; later passes skip
                                // this step when it is already set.
                                if (chatMessageItem.spannedText == null) {
                                    MediaContent parsed2 = chatMessageItem.primaryLabel;
                                    if (parsed2 != null) {
                                        ContactList contactList2 = parsed2.contacts;
                                        if (contactList2 != null) {
                                            Iterable entries = contactList2.items;
                                            if (entries != null) {
                                                for (ContactEntry entry : (Iterable<ContactEntry>) entries) {
                                                    // Each entry's name is resolved in this order:
                                                    // resolveKey, then findTitle, then the name already
                                                    // in the entry. The result overwrites the entry's
                                                    // name.
                                                    String s1 = chatRepository.userDao.resolveKey(entry.jid);
                                                    if (s1 == null) {
                                                        s1 = chatRepository.userDao.findTitle(entry.jid);
                                                    }
                                                    if (s1 == null) {
                                                        s1 = entry.name;
                                                    }
                                                    entry.name = s1;
                                                }
                                            }
                                        }
                                    }
                                    // The resource string is formatted with only the first
                                    // contact's name. For example, three shared contacts still
                                    // produce a text that names just the first of them.
                                    String string1 = chatRepository.context.getString(R.string.message_send_contact);
                                    Object[] os = new Object[1];
                                    // The first contact is looked up again from its jid, with the
                                    // same three-step fallback as the loop above.
                                    String s1 = chatRepository.userDao.resolveKey(contacts.get(0).jid);
                                    if (s1 == null) {
                                        s1 = chatRepository.userDao.findTitle(contacts.get(0).jid);
                                    }
                                    if (s1 == null) {
                                        s1 = contacts.get(0).name;
                                    }
                                    os[0] = s1;
                                    // Arrays.copyOf keeps exactly one format argument, matching
                                    // the single placeholder this call fills.
                                    String s2 = String.format(string1, Arrays.copyOf(os, 1));
                                    string = new SpannableString(s2);
                                    chatMessageItem.spannedText = string;
                                    changed = 1;
                                }
                            } else {
                                MediaContent parsed2 = chatMessageItem.primaryLabel;
                                if (parsed2 != null) {
                                    UserList userList = parsed2.mentions;
                                    if (userList != null) {
                                        Collection users = userList.users;
                                        // This runs only when the mention list is non-empty and no
                                        // spannedText exists yet.
                                        if (users != null && !users.isEmpty() && chatMessageItem.spannedText == null) {
                                            MediaContent parsed3 = chatMessageItem.primaryLabel;
                                            if (parsed3 != null) {
                                                UserList userList2 = parsed3.mentions;
                                                if (userList2 != null) {
                                                    Iterable entries = userList2.users;
                                                    if (entries != null) {
                                                        for (ContactEntry entry : (Iterable<ContactEntry>) entries) {
                                                            String s1 = chatRepository.userDao.resolveKey(entry.jid);
                                                            if (s1 == null) {
                                                                s1 = chatRepository.userDao.findTitle(entry.jid);
                                                            }
                                                            if (s1 == null) {
                                                                s1 = entry.name;
                                                            }
                                                            entry.name = s1;
                                                        }
                                                    }
                                                }
                                            }
                                            // The mention map is built from the entries after
                                            // their names were resolved above, so the fallback
                                            // names below use the resolved names.
                                            CellContactDao userDao = chatRepository.userDao;
                                            boolean removed = chatMessageItem.message.isRemoved;
                                            Map map;
                                            if (!removed) {
                                                MediaContent parsed4 = chatMessageItem.primaryLabel;
                                                if (!removed && parsed4 != null) {
                                                    UserList userList3 = parsed4.mentions;
                                                    if (userList3 != null) {
                                                        Iterable mentioned = userList3.users;
                                                        if (mentioned != null) {
                                                            // The list is pre-sized from the mention collection,
                                                            // with 10 as the default capacity.
                                                            int capacity = CollectionSizes.sizeOrDefault(mentioned, 10);
                                                            ArrayList list = new ArrayList<>(capacity);
                                                            for (ContactEntry entry : (Iterable<ContactEntry>) mentioned) {
                                                                // A local profile is tried before an account. Either
                                                                // one supplies the jid, label and nickname for the
                                                                // mention.
                                                                ContactUser user = userDao.findProfile(entry.jid);
                                                                if (user == null) {
                                                                    user = userDao.findAccount(entry.jid);
                                                                }
                                                                MentionedUser mention;
                                                                if (user != null) {
                                                                    mention = new MentionedUser();
                                                                    BaseInfo contact = user.contact;
                                                                    mention.jid = contact != null ? contact.jid : null;
                                                                    mention.name = user.label;
                                                                    mention.nickName = contact != null ? contact.nickName : null;
                                                                } else {
                                                                    mention = null;
                                                                }
                                                                // The map key is the entry's username, whether or
                                                                // not a local user was found.
                                                                String username = entry.username;
                                                                if (mention == null) {
                                                                    mention = new MentionedUser();
                                                                    mention.name = entry.name;
                                                                    mention.jid = entry.jid;
                                                                    // Without a local user, the nickname is "@" plus the
                                                                    // username; for example, username "alex" gives
                                                                    // "@alex".
                                                                    mention.nickName = new StringBuilder().append('@').append(entry.username).toString();
                                                                }
                                                                list.add(new Pair(username, mention));
                                                            }
                                                            // The username/mention pairs become the Map that is
                                                            // stored on the message item before formatPreview is
                                                            // called.
                                                            map = t0.t.h.a0(list);
                                                        } else {
                                                            map = null;
                                                        }
                                                    } else {
                                                        map = null;
                                                    }
                                                } else {
                                                    map = null;
                                                }
                                            } else {
                                                map = null;
                                            }
                                            chatMessageItem.mentions = map;
                                            Application context = chatRepository.context;
                                            GroupInfo itemRoster = chatItem.roster;
                                            GroupType type;
                                            // A missing roster or type falls back to DIRECT for
                                            // formatting.
                                            if (itemRoster == null || (type = itemRoster.type) == null) {
                                                type = GroupType.DIRECT;
                                            }
                                            // The two null arguments and false are fixed for every
                                            // list preview built here.
                                            Spanned spanned = SystemMessageFormatter.formatPreview(context, chatMessageItem, null, null, false, type);
                                            string = new SpannableString(spanned);
                                            chatMessageItem.spannedText = string;
                                            changed = 1;
                                        }
                                    }
                                }
                            }
                            // listUpdates.j gets the item only when a label or spannedText was set
                            // above. An item whose labels and text were already complete is not
                            // passed again.
                            if (changed != 0) {
                                listUpdates.j(chatItem);
                            }
                        }
                    }
                    // The location step runs for every non-null item, whatever happened to its
                    // preview.
                    GroupInfo groupInfo = chatItem.roster;
                    Boolean admin = groupInfo != null ? groupInfo.admin : null;
                    Boolean isTrue = Boolean.TRUE;
                    if (Intrinsics.areEqual(admin, isTrue)) {
                        Map streamCache = this.this$0.owner.streamCache;
                        GroupInfo groupInfo2 = chatItem.roster;
                        // An item whose roster jid already has a cached stream needs nothing more
                        // here, so it is not passed to either target.
                        if (streamCache.get(groupInfo2 != null ? groupInfo2.jid : null) == null) {
                            ChatListMapper mapper = this.this$0;
                            ChatRepository repository = mapper.owner;
                            d1.r.v fallbackUpdates = mapper.fallbackUpdates;
                            // With location off, the permission checks are skipped and the item
                            // falls through to fallbackUpdates.j.
                            if (repository.locationHelper.isLocationEnabled(repository.context)) {
                                // Either permission check returning 0 is enough. granted starts at
                                // 0 for each item because it is declared inside the loop.
                                if (d1.h.c.a.a(repository.context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                                        || d1.h.c.a.a(repository.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                    granted = 1;
                                }
                                if (granted != 0) {
                                    GroupInfo groupInfo3 = chatItem.roster;
                                    if (groupInfo3 != null) {
                                        locationFlag = groupInfo3.admin;
                                    }
                                    if (Intrinsics.areEqual(locationFlag, isTrue)) {
                                        LocationHelper locationHelper = repository.locationHelper;
                                        GroupInfo groupInfo4 = chatItem.roster;
                                        // The coordinates are read straight from the roster; this
                                        // roster is non-null because the admin flag was read from
                                        // it.
                                        double latitude = groupInfo4.latitude;
                                        double longitude = groupInfo4.longitude;
                                        // the callback posts the item once the lookup is done
                                        locationHelper.resolveAddress(new LatLng(latitude, longitude), new LocationLookupCallback(repository, chatItem, fallbackUpdates));
                                        // continue skips the fallbackUpdates.j call below and
                                        // leaves this item to LocationLookupCallback, which was
                                        // given fallbackUpdates.
                                        continue;
                                    }
                                }
                            }
                            // Reached when location is off, neither permission passes, or the flag
                            // check fails, so these items are passed on without an address lookup.
                            fallbackUpdates.j(chatItem);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
