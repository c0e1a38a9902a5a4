/*
 * Enriches a page of chat message items in place before display and returns the same list it was
 * given. Items whose message is not removed and has a non-empty subject are filled either by
 * parsing the subject with the shared XmlPullParser or by copying fields from the repository's
 * message cache. Anonymous senders in group or nearby rosters get a contact built from their JID
 * and name, plus an avatar taken from the repository's avatar map or looked up in the background.
 * Items that had to be parsed are collected and handed to one ContactListAction on the
 * repository's computeIO executor. The repository's currentJid decides whether its message cache
 * still belongs to this mapper's account.
 */
package app.chat;

import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;

import app.chat.model.message.ChatMessageItem;
import app.chat.system.ActionRunnable;
import app.chat.system.AppExecutors;
import app.chat.system.StringUtilsKt;
import app.roster.ChatMessage;
import app.xmpp.presence.ConnectionListener;
import chat.message.ext.MediaContent;
import chat.message.ext.Reply;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import user.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class MessageListMapper<I, O> implements Function<List<ChatMessageItem>, List<ChatMessageItem>> {
      public final MessageRepository repository;
      /**
       * Account whose messages this mapper handles; it is compared with repository.currentJid at
       * the start of each apply call.
       */
      public final String accountJid;
      /**
       * Reused for every subject and reply parse made in apply, one item after another across the
       * whole list.
       */
      public final XmlPullParser parser;
      public final ConnectionListener cache;
      public final MutableLiveData<ChatMessageItem> liveData;


      public MessageListMapper(MessageRepository messageRepository, String accountJid, XmlPullParser xmlPullParser, ConnectionListener clientCache, MutableLiveData<ChatMessageItem> mutableLiveData) {
            repository = messageRepository;
            this.accountJid = accountJid;
            parser = xmlPullParser;
            cache = clientCache;
            liveData = mutableLiveData;

      }

      @Override
      public List<ChatMessageItem> apply(List<ChatMessageItem> messages) {
            List<ChatMessageItem> it = messages;
            // A different account invalidates the cached messages.
            if (!Intrinsics.areEqual(repository.currentJid, accountJid)) {
                  // The map is cleared before currentJid is updated. A switch from account A to
                  // account B therefore drops every item cached for A, so all of B's lookups below
                  // miss and are parsed afresh.
                  repository.cachedMessagesMap.clear();
                  repository.currentJid = accountJid;
            }
            // Collects the items parsed in this call. The same list object is passed to each
            // AvatarLookup created below while it is still being filled, and finally to
            // ContactListAction.
            ArrayList<ChatMessageItem> notLoaded = new ArrayList<>();
            Intrinsics.checkNotNullExpressionValue(it, "it");
            // Keep messages with content, plus anonymous group or nearby messages whose contact has no avatar yet.
            ArrayList<ChatMessageItem> filtered = new ArrayList<>();
            for (ChatMessageItem item : it) {
                  ChatMessage message = item != null ? item.message : null;
                  String senderJid = message != null ? message.senderJid : null;
                  boolean include = false;
                  // A null item or a null message never passes, because without a message the
                  // sender JID is null and the anonymous branch is skipped.
                  if (message == null || message.isRemoved || TextUtils.isEmpty(message.subject)) {
                        // An item without content gets through only when its sender JID passes
                        // this check against "anonymous" and its roster JID matches the group or
                        // nearby host. message is non-null here because senderJid was read from
                        // it.
                        if (senderJid != null && t0.c0.o.c(senderJid, "anonymous", false, 2)) {
                              BaseInfo contact = item.firstContact();
                              if (TextUtils.isEmpty(contact != null ? contact.avatarHash : null)) {
                                    String rosterJid = message.rosterJid;
                                    if (rosterJid != null && t0.c0.o.c(rosterJid, "muc.chat.messenger.example", false, 2)
                                                || Intrinsics.areEqual(message.rosterJid, "near.chat.messenger.example")) {
                                          include = true;
                                    }
                              }
                        }
                  } else {
                        include = true;
                  }
                  if (include) {
                        filtered.add(item);
                  }
            }
            // Items reaching this loop either carry content or are anonymous group or nearby
            // items. Only the first kind enters the cache branch, while both kinds reach the
            // avatar step after it.
            for (ChatMessageItem item : filtered) {
                  ChatMessage message = item != null ? item.message : null;
                  if (message != null && !message.isRemoved && !TextUtils.isEmpty(message.subject)) {
                        // The cache is keyed by the message id. A miss is parsed here and queued for the
                        // background task; this method never writes to the cache itself.
                        if (!repository.cachedMessagesMap.containsKey(message.id)) {
                              // Labels already set on the item are kept, so a repeated apply on
                              // the same objects does not parse them twice.
                              if (item.primaryLabel == null) {
                                    String subject = message.subject;
                                    // The subject cannot be null here, because the guard above
                                    // requires it to be non-empty.
                                    MediaContent p1 = subject != null ? StringUtilsKt.parseRootExtension(subject, parser) : null;
                                    item.primaryLabel = p1;
                              }
                              MediaContent primary = item.primaryLabel;
                              // A second parse happens only when the primary label carries a reply
                              // with non-empty content; that quoted content becomes the secondary
                              // label.
                              if ((primary != null ? primary.reply : null) != null && item.secondaryLabel == null) {
                                    Reply reply;
                                    String replyContent = primary != null && (reply = primary.reply) != null ? reply.content : null;
                                    if (!TextUtils.isEmpty(replyContent)) {
                                          Reply quoted = item.primaryLabel.reply;
                                          String quotedContent;
                                          item.secondaryLabel = quoted != null && (quotedContent = quoted.content) != null
                                                      ? StringUtilsKt.parseRootExtension(quotedContent, parser) : null;
                                    }
                              }
                              // Example: a message with id 42 that is absent from the cache is
                              // parsed here and queued. On a later apply, once the cache holds an
                              // entry for 42, the else branch copies its fields instead.
                              notLoaded.add(item);
                        } else {
                              // containsKey and get are separate reads of a concurrent map, so the
                              // result is still checked for null; when it is null, the item is
                              // left as it is.
                              ChatMessageItem cached = repository.cachedMessagesMap.get(item.message.id);
                              if (cached != null) {
                                    if (item.primaryLabel == null) {
                                          item.primaryLabel = cached.primaryLabel;
                                    }
                                    if (item.secondaryLabel == null) {
                                          item.secondaryLabel = cached.secondaryLabel;
                                    }
                                    // Unlike the two labels, sender, labelsByKind and attachments
                                    // are overwritten from the cache entry without any null check.
                                    item.sender = cached.sender;
                                    // Cached spanned text is reused only for unmodified messages,
                                    // so an edited message does not take the cached spanned text.
                                    if (!message.isModified) {
                                          item.spannedText = cached.spannedText;
                                    }
                                    item.labelsByKind = cached.labelsByKind;
                                    item.attachments = cached.attachments;
                              }
                        }
                  }
                  // This step runs for every filtered item, including those with content, and
                  // repeats the anonymous-sender, missing-avatar and roster checks from the
                  // filter.
                  String senderJid = message != null ? message.senderJid : null;
                  if (senderJid != null && t0.c0.o.c(senderJid, "anonymous", false, 2)) {
                        BaseInfo contact = item.firstContact();
                        if (TextUtils.isEmpty(contact != null ? contact.avatarHash : null)) {
                              String rosterJid = message.rosterJid;
                              if (rosterJid != null && t0.c0.o.c(rosterJid, "muc.chat.messenger.example", false, 2)
                                          || Intrinsics.areEqual(message.rosterJid, "near.chat.messenger.example")) {
                                    // The item's contact is replaced with one built from the
                                    // sender JID and the sender's nickname.
                                    if (message.senderJid != null) {
                                          BaseInfo newContact = new BaseInfo(message.senderJid);
                                          newContact.nickName = message.nameSender;
                                          item.setContact(newContact);
                                    }
                                    // avatars is keyed by sender JID and is filled by cacheAvatar
                                    // in the repository. Nothing is inserted here on a miss, so
                                    // several items from one sender in the same list each queue
                                    // their own AvatarLookup.
                                    if (!repository.avatars.containsKey(senderJid)) {
                                          AppExecutors appExecutors = repository.appExecutors;
                                          AvatarLookup lookup = new AvatarLookup(item, this, notLoaded);
                                          Intrinsics.checkNotNullParameter(lookup, "f");
                                          appExecutors.computeIO.execute(new ActionRunnable(lookup));
                                    } else {
                                          BaseInfo firstContact = item.firstContact();
                                          if (firstContact != null) {
                                                // A hit fills the avatar hash synchronously, with no
                                                // background work.
                                                firstContact.avatarHash = repository.avatars.get(senderJid);
                                          }
                                    }
                              }
                        }
                  }
            }
            // At most one ContactListAction is queued per call, covering every item parsed above;
            // an empty list queues nothing.
            if (!notLoaded.isEmpty()) {
                  AppExecutors appExecutors = repository.appExecutors;
                  ContactListAction action = new ContactListAction(this, notLoaded);
                  Intrinsics.checkNotNullParameter(action, "f");
                  appExecutors.computeIO.execute(new ActionRunnable(action));
            }
            // The original list is returned, not the filtered one. Items left out by the filter
            // come back unchanged, and the others were changed in place.
            return it;
      }
}
