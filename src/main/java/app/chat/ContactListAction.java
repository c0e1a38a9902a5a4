/*
 * Runs as a no-argument Kotlin function over a list of chat message items. For each non-null item,
 * it may set the sender from the first contact in the item's contact card, then stores the item in
 * the owner repository's cachedMessagesMap under its message id. Items without any contacts are
 * still cached, and their sender is left as it was.
 */
package app.chat;

import java.util.Iterator;
import java.util.List;

import app.chat.model.message.ChatMessageItem;
import chat.message.ext.ContactList;
import chat.message.ext.MediaContent;
import chat.message.ext.MediaMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactListAction extends Lambda<Unit> implements Function0<Unit> {
    public final MessageListMapper owner;
    public final List entities;

    @Override
    public Unit invoke() {
        Iterator iterator = this.entities.iterator();
        while (iterator.hasNext()) {
            ChatMessageItem chatMessageItem = (ChatMessageItem) iterator.next();
            // Null entries are skipped entirely, so they are neither resolved nor cached.
            if (chatMessageItem == null) continue;

            MessageRepository contactRepository = this.owner.repository;
            // The secondary label is used when the primary one is a reply
            MediaContent mediaContent = chatMessageItem.primaryLabel != null && chatMessageItem.primaryLabel.reply != null ? chatMessageItem.secondaryLabel : chatMessageItem.primaryLabel;
            List<MediaMessage> list = null;
            if (mediaContent != null) {
                ContactList contactList = mediaContent.contacts;
                if (contactList != null) {
                    list = contactList.contacts;
                }
            }
            // Only the first contact's jid is looked up. A missing or empty contact list leaves
            // sender untouched, and a failed lookup stores whatever findItem returns.
            if (list != null && !list.isEmpty()) {
                chatMessageItem.sender = contactRepository.userDao.findItem(list.get(0).jid);
            }
            this.owner.repository.cachedMessagesMap.put(chatMessageItem.message.id, chatMessageItem);
        }
        return Unit.INSTANCE;
    }

    public ContactListAction(MessageListMapper messageListMapper, List list) {
        // The 0 passed to super is the lambda's arity, which matches Function0.
        super(0);
        this.owner = messageListMapper;

        this.entities = list;
    }
}
