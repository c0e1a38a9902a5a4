/*
 * Supplies pages of chat message items for one conversation to the Android paging library, reading
 * rows through the Room message DAO and enriching each row before it reaches the UI. The inherited
 * `args` list carries positional state: slot 0 is the conversation JID, slot 1 the user's own JID,
 * slot 2 a since marker, slot 3 a saved unread status and slot 4 the highest requested index.
 * loadPage writes slots 2, 3 and 4 back, so later page loads and a later loadInitial depend on
 * what earlier loads stored. loadInitial sizes the first page, loadRange delegates to loadPage,
 * and loadPage runs in one database transaction, parsing XML with the shared parser, resolving
 * names through the user DAO and filling two caches that live as long as this source. A Room
 * observer on the messages table invalidates the source when the parameters allow updates.
 */
package app.messages.paging;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.prirorio.messenger.R;

import androidx.paging.PositionalDataSource;
import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;

import app.chat.util.ChatUtilsKt;
import app.data.observer.DelegatingObserver;
import app.roster.dao.MessageDao;
import app.chat.entity.MediaItem;
import app.roster.ChatMessage;
import app.roster.GroupType;
import app.roster.ServiceMessageType;
import user.model.BaseInfo;
import user.model.MentionedContact;
import app.data.paging.CountedPageSource;
import app.data.paging.QueryArgs;
import app.chat.model.ContactUser;
import app.chat.model.message.ChatMessageItem;
import chat.message.ext.ContactList;
import chat.message.ext.MediaContent;
import chat.message.ext.MediaMessage;
import chat.message.ext.Reply;
import chat.message.ext.UserList;
import app.xmpp.extension.SystemMessage;
import app.chat.adapter.FetchedContact;
import app.chat.system.StringUtilsKt;
import app.chat.system.SystemMessageFormatter;

import app.util.array.j;

/**
 * Positional source whose list size comes from countItems and whose rows come from loadPage; both
 * read the same inherited args, so their conversation JID and since marker always agree.
 */
public final class MessageDataSource extends CountedPageSource<ChatMessageItem> {
    public static final Companion Companion = new Companion(null);
    /**
     * Used with logger only for the warning written when a message body is null in loadPage.
     */
    public static final n1.f.e TAG = n1.f.f.a(t0.x.c.t_2.a(MessageDataSource.class).b());
    public static final n1.f.b logger = n1.f.c.d(MessageDataSource.class);
    /**
     * One parser instance serves every subject, reply and system extension parse in loadPage, so
     * those parses run one after another inside the transaction.
     */
    public final XmlPullParser parser;
    public final XmlMessageDataSourceFactory.Parameters parameters;
    /**
     * Maps an actor or target JID of a service message to its resolved contact and display name.
     * Entries are only added, so a JID is looked up once per source; each service item gets a copy
     * of the whole map at that moment.
     */
    public Map<String, FetchedContact> contactCache;
    /**
     * Stays empty until the first loadInitial copies slot 1 into it; service formatting compares
     * actor and target JIDs with it to substitute the localized "you" label.
     */
    public String chatJid;
    /**
     * Null when no chat was found or no conversation JID was given; both formatting paths then
     * fall back to GroupType.DIRECT.
     */
    public GroupType chatType;
    /**
     * Keyed by message id; loadPage consults it before parsing a message subject so each subject
     * is parsed and its names resolved only once per source.
     */
    public Map<Long, MediaContent> groupCache;
    /**
     * Kept in a field so the anonymous observer stays referenced for the life of this source.
     */
    public final InvalidationTracker.Observer tableObserver;

    public MessageDataSource(XmlPullParser parser, XmlMessageDataSourceFactory.Parameters parameters) {
        super(parameters.arg);
        this.parser = parser;
        this.parameters = parameters;
        this.contactCache = new LinkedHashMap<>();
        this.groupCache = new LinkedHashMap<>();
        // The same one-table array is given to the observer and to its delegating wrapper so both
        // watch only the messages table.
        final String[] tables = new String[] {"messages"};
        // Invalidates this source whenever the messages table changes, if enabled.
        this.tableObserver = new InvalidationTracker.Observer(tables) {
            @Override
            public void onInvalidated(Set<String> set) {
                // With canUpdate false, changes to messages are ignored and already loaded pages
                // stay as they are until something else invalidates the source.
                if (MessageDataSource.this.parameters.canUpdate) {
                    MessageDataSource.this.invalidate();
                }
            }
        };
        // Registration happens in the constructor, so a change to messages can invalidate the
        // source even before its first load.
        InvalidationTracker tracker = parameters.db.getInvalidationTracker();
        tracker.addObserver(new DelegatingObserver(tracker, tableObserver, tables));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean isInvalid() {
        // Refreshing table versions synchronously lets a pending change to messages reach
        // tableObserver, which may call invalidate, before the base class answers.
        this.parameters.db.getInvalidationTracker().refreshVersionsSync();
        return super.isInvalid();
    }

    @Override
    public void loadInitial(PositionalDataSource.LoadInitialParams params, PositionalDataSource.LoadInitialCallback<ChatMessageItem> callback) {
        // Slot 0 holds the conversation JID; a missing list or a non-String value yields null,
        // which is then passed to every DAO query as is.
        QueryArgs jidParams = this.args;
        List<Object> jidArgs;
        Object jidArg;
        if (jidParams != null && (jidArgs = jidParams.args) != null) {
            jidArg = jidArgs.get(0);
        } else {
            jidArg = null;
        }
        String conversationJid = (String) (!(jidArg instanceof String) ? null : jidArg);
        // Only runs while chatJid is empty, so the own JID and the chat type are resolved once per
        // source rather than on every initial load.
        if (TextUtils.isEmpty(this.chatJid)) {
            QueryArgs sizeParams = this.args;
            List<Object> sizeArgs;
            Integer argCount;
            if (sizeParams != null && (sizeArgs = sizeParams.args) != null) {
                argCount = sizeArgs.size();
            } else {
                argCount = null;
            }
            String ownJid;
            // The size check guards the read of slot 1; with fewer than two arguments chatJid
            // stays null and this block runs again on the next initial load.
            if (argCount != null && this.args.args.size() >= 2) {
                Object ownJidArg = this.args.args.get(1);
                ownJid = (String) (!(ownJidArg instanceof String) ? null : ownJidArg);
            } else {
                ownJid = null;
            }
            this.chatJid = ownJid;
            if (conversationJid != null) {
                // The chat type is looked up only when a conversation JID is known; otherwise
                // chatType keeps its previous value.
                this.chatType = this.parameters.rosterDao.findChat(conversationJid);
            }
        }
        // Counts every message of the conversation, without the since marker that countItems
        // applies.
        int count = this.parameters.db.getMessageDao().countAll(conversationJid);
        QueryArgs maxParams = this.args;
        List<Object> maxArgs;
        Object maxArg;
        if (maxParams != null && (maxArgs = maxParams.args) != null) {
            maxArg = maxArgs.get(4);
        } else {
            maxArg = null;
        }
        // Slot 4 is the highest index requested by earlier loads; a non-Integer value counts as 0.
        Integer loadedMax = (Integer) (maxArg instanceof Integer ? maxArg : null);
        int totalCount;
        if (loadedMax != null) {
            totalCount = loadedMax;
        } else {
            totalCount = 0;
        }
        // Lets a reload cover at least what was loaded before: with 40 messages in the table and
        // slot 4 at 75, count becomes 75.
        if (totalCount > count) {
            count = totalCount;
        }
        // One extra row is added only to a non-empty count; a count of 0 stays 0, so max falls
        // back to requestedLoadSize.
        int requested = count > 0 ? count + 1 : count;
        // Rounds the row budget up to a multiple of 30 without going below the requested size:
        // count 75 gives 76, ceil(76 / 30) = 3, so 90; with requestedLoadSize 60 the result is 90.
        int max = Math.max(params.requestedLoadSize, (int) Math.ceil(requested * 1.0 / 30) * 30);
        // total honours the since marker in slot 2, so it can be smaller than count; the first
        // page is clipped to it and total is reported as the full list size.
        int total = countItems(this.args);
        // An empty list is delivered to the callback when the count is zero, so an empty
        // conversation still completes its initial load.
        if (total != 0) {
            callback.onResult(loadPage(0, Math.min(total, max), this.args), 0, total);
        } else {
            callback.onResult(new ArrayList<ChatMessageItem>(), 0, 0);
        }
    }

    @Override
    public void loadRange(PositionalDataSource.LoadRangeParams params, PositionalDataSource.LoadRangeCallback<ChatMessageItem> callback) {
        // Pages after the first go straight to loadPage with the positions chosen by the paging
        // library.
        callback.onResult(loadPage(params.startPosition, params.loadSize, this.args));
    }

    @Override
    public int countItems(QueryArgs pagedParams) {
        MessageDao messageDao = this.parameters.db.getMessageDao();
        QueryArgs jidParams = this.args;
        List<Object> jidArgs;
        Object jidArg;
        if (jidParams != null && (jidArgs = jidParams.args) != null) {
            jidArg = jidArgs.get(0);
        } else {
            jidArg = null;
        }
        String conversationJid = (String) (!(jidArg instanceof String) ? null : jidArg);
        QueryArgs sinceParams = this.args;
        List<Object> sinceArgs;
        Object sinceArg;
        if (sinceParams != null && (sinceArgs = sinceParams.args) != null) {
            sinceArg = sinceArgs.get(2);
        } else {
            sinceArg = null;
        }
        Long since = (Long) (sinceArg instanceof Long ? sinceArg : null);
        Integer count = messageDao.countSince(conversationJid, since != null ? since.longValue() : -1L);
        return count;
    }

    @Override
    public List<ChatMessageItem> loadPage(int startPosition, int loadSize, QueryArgs pagedParams) {
        // EmojiCompat is set up with the bundled font config before the transaction because the
        // emoji-only check further down calls EmojiCompat.get().
        androidx.emoji.text.EmojiCompat.init(new androidx.emoji.bundled.BundledEmojiCompatConfig(this.parameters.context));
        // Running everything in one transaction keeps the message query and all the user and
        // roster lookups for a page on a consistent view of the database.
        Object result = this.parameters.db.runInTransaction(new Callable<List<ChatMessageItem>>() {
            @Override
            public List<ChatMessageItem> call() {
                QueryArgs jidParams = args;
                List<Object> jidArgs;
                Object jidArg;
                if (jidParams != null && (jidArgs = jidParams.args) != null) {
                    jidArg = jidArgs.get(0);
                } else {
                    jidArg = null;
                }
                String conversationJid = (String) (!(jidArg instanceof String) ? null : jidArg);
                QueryArgs sinceParams = args;
                List<Object> sinceArgs;
                Object sinceArg;
                if (sinceParams != null && (sinceArgs = sinceParams.args) != null) {
                    sinceArg = sinceArgs.get(2);
                } else {
                    sinceArg = null;
                }
                // A missing or non-Long marker becomes -1, the value the later unread branch
                // treats as no marker recorded yet.
                Long sinceValue = (Long) (!(sinceArg instanceof Long) ? null : sinceArg);
                long since;
                if (sinceValue != null) {
                    since = sinceValue;
                } else {
                    since = -1L;
                }
                QueryArgs unreadParams = args;
                List<Object> unreadArgs;
                Object unreadArg;
                if (unreadParams != null && (unreadArgs = unreadParams.args) != null) {
                    unreadArg = unreadArgs.get(3);
                } else {
                    unreadArg = null;
                }
                // Slot 3 holds the unread status saved by an earlier load; it is put back onto the
                // first item with a status when a marker already exists.
                Integer savedUnread = (Integer) (!(unreadArg instanceof Integer) ? null : unreadArg);
                // The DAO receives loadSize before startPosition, together with the since marker,
                // so a page is the slice the paging library asked for.
                List<ChatMessageItem> list = parameters.db.getMessageDao().queryMessages(conversationJid, loadSize, startPosition, since);
                if (list != null) {
                    for (ChatMessageItem item : list) {
                        BaseInfo senderInfo = item.firstContact();
                        if (senderInfo != null) {
                            String senderJid = senderInfo.jid;
                            // For a sender JID that passes this check against "anonymous", the
                            // item text becomes the contact nickname, else the message's sender
                            // name, else null.
                            if (senderJid != null && t0.c0.o.c(senderJid, "anonymous", false, 2)) {
                                BaseInfo anonymousInfo = item.firstContact();
                                String nickname;
                                if (anonymousInfo == null || (nickname = anonymousInfo.nickName) == null) {
                                    ChatMessage anonymousMessage = item.message;
                                    if (anonymousMessage != null) {
                                        nickname = anonymousMessage.nameSender;
                                    } else {
                                        nickname = null;
                                    }
                                }
                                item.text = nickname;
                            }
                        }
                        // Subject XML processing, including quotes, shared contacts and mentions,
                        // happens only for messages with a non-empty subject that are not removed.
                        if (!TextUtils.isEmpty(item.message.subject) && !item.message.isRemoved) {
                            Collection<?> multimediaList = item.multimediaList;
                            if (!multimediaList.isEmpty()) {
                                MediaItem firstMedia = item.multimediaList.get(0);
                                if (firstMedia != null && firstMedia.uri != null) {
                                    // Type 100 is set only when the first media entry has a URI;
                                    // otherwise the type from the query is kept.
                                    item.type = 100;
                                }
                            }
                            MediaContent content;
                            // The group cache is keyed by message id and ends up holding the
                            // parsed content itself. On a cache hit the quoted content is parsed
                            // again from the cached reply.
                            if (groupCache.containsKey(item.message.id)) {
                                content = groupCache.get(item.message.id);
                                if (content != null && content.reply != null && content.reply.content != null) {
                                    // The cached content already carries the reply nick resolved
                                    // on the first pass, so no user lookups run on a cache hit.
                                    item.secondaryLabel = StringUtilsKt.parseRootExtension(content.reply.content, parser);
                                }
                            } else {
                                String contentXml = item.message.subject;
                                if (contentXml != null) {
                                    content = StringUtilsKt.parseRootExtension(contentXml, parser);
                                    if (content != null) {
                                        Reply sender = content.reply;
                                        if (sender != null) {
                                            String quotedJid = sender.jid;
                                            String lookupJid;
                                            if (quotedJid != null) {
                                                // Prefer the resource part of the sender's JID when it has one.
                                                try {
                                                    // For a sender JID with a resource part, the
                                                    // resource alone is used for the name lookup; a bare
                                                    // JID, or one that JidCreate cannot parse, falls
                                                    // back to the full JID string.
                                                    org.jxmpp.jid.Jid jid = org.jxmpp.jid.impl.JidCreate.from(quotedJid);
                                                    org.jxmpp.jid.parts.Resourcepart resource = jid.getResourceOrNull();
                                                    if (resource != null) {
                                                        lookupJid = resource.toString();
                                                    } else {
                                                        lookupJid = null;
                                                    }
                                                } catch (Exception e) {
                                                    lookupJid = null;
                                                }
                                                if (lookupJid == null) {
                                                    lookupJid = sender.jid;
                                                }
                                            } else {
                                                lookupJid = sender.jid;
                                            }
                                            // The display name is chosen in order: resolveKey,
                                            // then findTitle, then the nick already in the reply;
                                            // the winner is written back into the reply so the
                                            // cached content keeps it.
                                            String displayName = parameters.userDao.resolveKey(lookupJid);
                                            if (displayName == null) {
                                                displayName = parameters.userDao.findTitle(lookupJid);
                                            }
                                            if (displayName == null) {
                                                displayName = sender.nick;
                                            }
                                            sender.nick = displayName;
                                            MediaContent quoted;
                                            if (groupCache.containsKey(item.message.id)) {
                                                quoted = groupCache.get(item.message.id);
                                            } else {
                                                String quotedXml = sender.content;
                                                if (quotedXml != null) {
                                                    // The quoted content is parsed from the reply's own
                                                    // XML and shown through secondaryLabel.
                                                    quoted = StringUtilsKt.parseRootExtension(quotedXml, parser);
                                                    if (quoted != null) {
                                                        groupCache.put(item.message.id, quoted);
                                                    } else {
                                                        quoted = null;
                                                    }
                                                } else {
                                                    quoted = null;
                                                }
                                            }
                                            item.secondaryLabel = quoted;
                                            // Whether or not there is a reply, the parsed content
                                            // is cached under the message id, replacing the quoted
                                            // entry stored just above.
                                            groupCache.put(item.message.id, content);
                                        } else {
                                            groupCache.put(item.message.id, content);
                                        }
                                    } else {
                                        content = null;
                                    }
                                } else {
                                    content = null;
                                }
                            }
                            // primaryLabel is null when the subject is missing or cannot be
                            // parsed, which also skips the contact and mention steps that read it.
                            item.primaryLabel = content;
                            if (content != null) {
                                ContactList contactList = content.contacts;
                                if (contactList != null) {
                                    Iterable<?> contactEntries = contactList.contacts;
                                    if (contactEntries != null) {
                                        for (MediaMessage contactEntry : (Iterable<MediaMessage>) contactEntries) {
                                            // Each shared contact gets the same name order as
                                            // reply senders: resolveKey, then findTitle, then the
                                            // name carried in the XML.
                                            String contactName = parameters.userDao.resolveKey(contactEntry.jid);
                                            if (contactName == null) {
                                                contactName = parameters.userDao.findTitle(contactEntry.jid);
                                            }
                                            if (contactName == null) {
                                                contactName = contactEntry.name;
                                            }
                                            contactEntry.name = contactName;
                                        }
                                    }
                                }
                            }
                            MediaContent itemContent = item.primaryLabel;
                            UserList mentionList;
                            Iterable<?> mentionEntries;
                            Map mentions;
                            if (itemContent != null && (mentionList = itemContent.users) != null
                                    && (mentionEntries = mentionList.users) != null) {
                                ArrayList pairs = new ArrayList<>(t.s.a.b.E(mentionEntries, 10));
                                for (MediaMessage mentionEntry : (Iterable<MediaMessage>) mentionEntries) {
                                    // A mentioned user is looked up as a profile first and as an
                                    // account only when no profile is found.
                                    ContactUser contact = parameters.userDao.findProfile(mentionEntry.jid);
                                    if (contact == null) {
                                        contact = parameters.userDao.findAccount(mentionEntry.jid);
                                    }
                                    MentionedContact mentioned;
                                    if (contact != null) {
                                        mentioned = new MentionedContact();
                                        BaseInfo contactInfo = contact.contact;
                                        // For a known contact the key is its stored JID, the value
                                        // its label or else the XML name, and the tag its avatar
                                        // file; the XML entry's name is overwritten too.
                                        mentioned.key = contactInfo != null ? contactInfo.jid : null;
                                        String mentionName = contact.label;
                                        if (mentionName == null) {
                                            mentionName = mentionEntry.name;
                                        }
                                        mentioned.value = mentionName;
                                        mentioned.tag = contactInfo != null ? contactInfo.avatarFile : null;
                                        mentionEntry.name = mentionName;
                                    } else {
                                        mentioned = null;
                                    }
                                    // The map key is the entry's userId, read before any fallback,
                                    // so two entries with the same userId produce pairs with the
                                    // same key.
                                    String mentionKey = mentionEntry.userId;
                                    if (mentioned == null) {
                                        // An unknown user keeps the XML name and JID and gets a
                                        // tag made of "@" and its userId.
                                        mentioned = new MentionedContact();
                                        mentioned.value = mentionEntry.name;
                                        mentioned.key = mentionEntry.jid;
                                        mentioned.tag = "@" + mentionEntry.userId;
                                    }
                                    pairs.add(new kotlin.Pair(mentionKey, mentioned));
                                }
                                mentions = t0.t.h.a0(pairs);
                            } else {
                                mentions = null;
                            }
                            // attachments stays null when there is no parsed content or no user
                            // list in it.
                            item.attachments = mentions;
                        }
                        ChatMessage message = item.message;
                        String body;
                        Boolean isEmojiOnly;
                        // isEmojiOnly is three-valued: null with no body, false for an empty or
                        // mixed body, true for a body that is one emoji.
                        if (message != null && (body = message.body) != null) {
                            // A body counts as emoji-only when a single emoji span covers all of it.
                            CharSequence processed;
                            androidx.emoji.text.EmojiSpan[] spans;
                            Spannable spannable;
                            boolean emojiOnly;
                            // The emoji scan and the getSpans range cover the whole body, and the
                            // single span must end at the full length. An empty
                            // body is never emoji-only, and a null body leaves the flag null.
                            if (body.length() > 0 && (processed = androidx.emoji.text.EmojiCompat.get()
                                    .process(body, 0, body.length(), Integer.MAX_VALUE, 1)) instanceof Spannable
                                    && (spans = ((Spannable) processed)
                                    .getSpans(0, processed.length(), androidx.emoji.text.EmojiSpan.class)).length == 1
                                    && (spannable = (Spannable) processed).getSpanStart(spans[0]) == 0
                                    && spannable.getSpanEnd(spans[0]) == processed.length()) {
                                emojiOnly = true;
                            } else {
                                emojiOnly = false;
                            }
                            isEmojiOnly = emojiOnly;
                        } else {
                            isEmojiOnly = null;
                        }
                        item.isEmojiOnly = isEmojiOnly;
                        // Messages whose sender equals this fixed service JID are rendered as
                        // service events and leave the loop through continue, skipping mention and
                        // plain-body handling.
                        if (j.a(item.message.senderJid, "0@chat.service.example")) {
                            ChatMessage serviceMessage = item.message;
                            kotlin.Pair serviceInfo;
                            if (serviceMessage != null) {
                                // The parsed result pairs a ServiceMessageType with an inner pair
                                // whose first value is the actor JID and whose second is the
                                // target JID, as read below.
                                serviceInfo = ChatUtilsKt.parseServiceMessage(serviceMessage);
                            } else {
                                serviceInfo = null;
                            }
                            kotlin.Pair actorPair;
                            String actorJid;
                            if (serviceInfo != null && (actorPair = (kotlin.Pair) serviceInfo.getSecond()) != null) {
                                actorJid = (String) actorPair.getFirst();
                            } else {
                                actorJid = null;
                            }
                            // The contact cache means each actor JID is resolved only once per
                            // source.
                            if (actorJid != null && !contactCache.containsKey(actorJid)) {
                                ContactUser actorContact = parameters.userDao.findProfile(actorJid);
                                if (actorContact == null) {
                                    actorContact = parameters.userDao.findAccount(actorJid);
                                }
                                if (actorContact != null) {
                                    BaseInfo actorInfo = actorContact.contact;
                                    // When the actor is the user's own JID, the contact's label is
                                    // replaced by the localized "you" string before it is cached.
                                    if (j.a(actorInfo != null ? actorInfo.jid : null, chatJid)) {
                                        actorContact.label = parameters.context.getString(R.string.chats_you);
                                    }
                                    contactCache.put(actorJid, new FetchedContact(actorContact, actorContact.label));
                                } else {
                                    // With no stored contact, the name comes from the message's
                                    // system extension; nothing is cached when that extension has
                                    // no actor JID, so the lookup repeats for the next such
                                    // message.
                                    ChatMessage actorMessage = item.message;
                                    if (actorMessage != null) {
                                        String actorXml = actorMessage.system;
                                        if (actorXml != null) {
                                            SystemMessage systemMessage = StringUtilsKt.parseSystemExtension(actorXml, parser);
                                            if (systemMessage != null && systemMessage.actorJid != null) {
                                                contactCache.put(actorJid, new FetchedContact(null, systemMessage.actorName));
                                            }
                                        }
                                    }
                                }
                            }
                            // The own user adding themselves becomes the USER_ADDED_SELF_YOU
                            // variant with the same JIDs; the type check can only pass when
                            // serviceInfo is non-null.
                            if (j.a(actorJid, chatJid) && (serviceInfo != null ? (ServiceMessageType) serviceInfo.getFirst() : null) == ServiceMessageType.USER_ADDED_SELF) {
                                serviceInfo = new kotlin.Pair<>(ServiceMessageType.USER_ADDED_SELF_YOU, serviceInfo.getSecond());
                            }
                            kotlin.Pair targetPair;
                            String targetJid;
                            if (serviceInfo != null && (targetPair = (kotlin.Pair) serviceInfo.getSecond()) != null) {
                                targetJid = (String) targetPair.getSecond();
                            } else {
                                targetJid = null;
                            }
                            if (targetJid != null && !contactCache.containsKey(targetJid)) {
                                ContactUser targetContact = parameters.userDao.findProfile(targetJid);
                                if (targetContact == null) {
                                    targetContact = parameters.userDao.findAccount(targetJid);
                                }
                                if (targetContact != null) {
                                    String targetName = targetContact.label;
                                    BaseInfo targetInfo = targetContact.contact;
                                    // Unlike the actor case, the contact's label is left alone and
                                    // only the name stored in the cache entry becomes "you".
                                    if (j.a(targetInfo != null ? targetInfo.jid : null, chatJid)) {
                                        targetName = parameters.context.getString(R.string.chats_you);
                                    }
                                    FetchedContact fetched = new FetchedContact(targetContact, targetName);
                                    // The reveal and index lookup run only when the target is not
                                    // cached yet, so a second reveal event for the same JID does
                                    // not repeat them.
                                    if ((serviceInfo != null ? (ServiceMessageType) serviceInfo.getFirst() : null) == ServiceMessageType.ANONYMOUS_REVEAL) {
                                        parameters.rosterDao.reveal(targetJid);
                                        Integer anonymousIndex;
                                        try {
                                            BaseInfo revealedInfo = parameters.userDao.findItem(targetJid);
                                            if (revealedInfo != null) {
                                                String anonymousId = revealedInfo.userId;
                                                if (anonymousId != null) {
                                                    // The index comes from the stored userId; a missing
                                                    // record, a null id or a non-numeric id leaves
                                                    // anonymousIndex null.
                                                    anonymousIndex = Integer.parseInt(anonymousId);
                                                } else {
                                                    anonymousIndex = null;
                                                }
                                            } else {
                                                anonymousIndex = null;
                                            }
                                        } catch (Exception e) {
                                            anonymousIndex = null;
                                        }
                                        item.anonymousIndex = anonymousIndex;
                                    }
                                    contactCache.put(targetJid, fetched);
                                } else {
                                    ChatMessage targetMessage = item.message;
                                    if (targetMessage != null) {
                                        String targetXml = targetMessage.system;
                                        if (targetXml != null) {
                                            // Same fallback as for the actor, using the target
                                            // name from the system extension.
                                            SystemMessage systemMessage = StringUtilsKt.parseSystemExtension(targetXml, parser);
                                            if (systemMessage != null && systemMessage.targetJid != null) {
                                                contactCache.put(targetJid, new FetchedContact(null, systemMessage.targetName));
                                            }
                                        }
                                    }
                                }
                            }
                            // A copy is stored so contacts added for later messages do not change
                            // previews of items already built.
                            item.previews = new HashMap<>(contactCache);
                            GroupType serviceChatType = chatType == null ? GroupType.DIRECT : chatType;
                            // The event text is built from the possibly adjusted service type and
                            // the shared contact cache, with DIRECT as the chat type when none is
                            // known.
                            item.spannedText = new SpannableString(SystemMessageFormatter.formatSystemEvent(parameters.context, item,
                                    serviceInfo, contactCache, serviceChatType));
                            continue;
                        }
                        MediaContent textContent = item.primaryLabel;
                        if (textContent != null) {
                            UserList textMentions = textContent.users;
                            if (textMentions != null) {
                                Collection<?> mentionItems = textMentions.users;
                                if (mentionItems != null && !mentionItems.isEmpty()) {
                                    // Mention formatting runs only once per item; text set earlier
                                    // is kept, and continue skips the plain-body step either way.
                                    if (item.spannedText == null) {
                                        GroupType textChatType = chatType == null ? GroupType.DIRECT : chatType;
                                        item.spannedText = new SpannableString(SystemMessageFormatter.formatText(parameters.context, item,
                                                null, null, true, textChatType));
                                    }
                                    continue;
                                }
                            }
                        }
                        String text = item.message.body;
                        // A null body becomes an empty string and is logged with the message's
                        // server id and date so the row still renders.
                        item.spannedText = new SpannableString(text == null ? "" : text);
                        if (item.message.body == null) {
                            logger.w(TAG, "RosterListDataSource : " + item.message.serverId + "  " + item.message.date);
                        }
                    }
                }
                if (!list.isEmpty()) {
                    ChatMessageItem firstItem = list.get(0);
                }
                // Written into slot 2 when the first unread item has no message attached.
                long defaultTimestamp = -1L;
                if (since == -1L) {
                    // Remember the first unread message so later loads can restore it.
                    Iterator<ChatMessageItem> iterator = list.iterator();
                    ChatMessageItem firstUnread;
                    Integer unread;
                    do {
                        if (!iterator.hasNext()) {
                            firstUnread = null;
                            break;
                        }
                        firstUnread = iterator.next();
                        unread = firstUnread.status;
                    } while (!(unread != null && unread.intValue() > 0));
                    if (firstUnread != null) {
                        QueryArgs timestampParams = args;
                        if (timestampParams != null) {
                            List<Object> timestampArgs = timestampParams.args;
                            if (timestampArgs != null) {
                                ChatMessage unreadMessage = firstUnread.message;
                                timestampArgs.set(2, unreadMessage != null ? unreadMessage.serverId : defaultTimestamp);
                            }
                        }
                        QueryArgs countParams = args;
                        if (countParams != null) {
                            List<Object> countArgs = countParams.args;
                            if (countArgs != null) {
                                countArgs.set(3, firstUnread.status);
                            }
                        }
                    } else {
                        QueryArgs timestampParams = args;
                        if (timestampParams != null) {
                            List<Object> timestampArgs = timestampParams.args;
                            if (timestampArgs != null) {
                                timestampArgs.set(2, 0L);
                            }
                        }
                        QueryArgs countParams = args;
                        if (countParams != null) {
                            List<Object> countArgs = countParams.args;
                            if (countArgs != null) {
                                countArgs.set(3, 0L);
                            }
                        }
                    }
                } else {
                    // Once a marker exists, the first item with a non-null status gets the saved
                    // status from slot 3, so the unread count survives later page loads.
                    Iterator<ChatMessageItem> iterator = list.iterator();
                    ChatMessageItem withUnread;
                    do {
                        if (!iterator.hasNext()) {
                            withUnread = null;
                            break;
                        }
                        withUnread = iterator.next();
                    } while (withUnread.status == null);
                    if (withUnread != null) {
                        withUnread.status = savedUnread;
                    }
                }
                QueryArgs maxParams = args;
                List<Object> maxArgs;
                Object maxArg;
                if (maxParams != null && (maxArgs = maxParams.args) != null) {
                    maxArg = maxArgs.get(4);
                } else {
                    maxArg = null;
                }
                // Slot 4 follows the highest index requested, not the number of rows returned:
                // start 60 with loadSize 30 gives 89, which replaces a stored 59; loadInitial
                // reads it to size the next first page.
                Integer loadedMax = (Integer) (!(maxArg instanceof Integer) ? null : maxArg);
                int lastLoaded = loadedMax != null ? loadedMax.intValue() : 0;
                int lastIndex = startPosition + loadSize - 1;
                if (lastIndex > lastLoaded) {
                    QueryArgs lastParams = args;
                    if (lastParams != null) {
                        List<Object> lastArgs = lastParams.args;
                        if (lastArgs != null) {
                            lastArgs.set(4, lastIndex);
                        }
                    }
                }
                return list;
            }
        });
        // The transaction's result is the enriched list returned from call.
        return (List) result;
    }

    /**
     * Holds no state; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
