/*
 * Reconciles a batch of MediaMessage items with local storage, deriving a BaseInfo user and a
 * ContactAnonymousEntity conversation from each. Lookups in store.userDao decide insert, update or
 * skip for both, and each item's roster group is re-saved with starred following the open state.
 * All writes to the user and conversation tables wait until the loop ends.
 */
package app.chat

import android.text.TextUtils
import app.chat.entity.ContactAnonymousEntity
import app.xmpp.presence.ConnectionListener
import chat.message.ext.MediaMessage
import user.model.BaseInfo

class SyncAnonymousTask(
    private val store: ContactManager,
    private val items: List<MediaMessage>
) : () -> Unit {

    override fun invoke() {
        val itemsToUpdate = mutableListOf<BaseInfo>()
        val itemsToInsert = mutableListOf<BaseInfo>()
        val conversationItemsToUpdate = mutableListOf<ContactAnonymousEntity>()
        val conversationItemsToInsert = mutableListOf<ContactAnonymousEntity>()
        items.forEach {
            val user = BaseInfo().also { info ->
                info.jid = it.jid ?: ""
                info.nickName = it.name
                info.ownerJid = it.owner
                info.avatarHash = it.photo
                info.ownerHash = it.vcard
                // Only the exact string "1" opens the chat; null or any other value gives
                // ANONYMOUS.
                info.status = when(it.anonymousOpen) {
                    "1" -> BaseInfo.PresenceStatus.ANONYMOUS_OPEN
                    else -> BaseInfo.PresenceStatus.ANONYMOUS
                }
            }
            val chatContact = ContactAnonymousEntity(
                user,
                it
            )
            // Since writes wait until after the loop, two items with the same jid that is not yet
            // stored both land in the insert lists.
            val prev = store.userDao.findItem(user.jid)
            when {
                prev != null -> {
                    if (prev.nickName != user.nickName
                        || prev.status != user.status // изменился статус чата, открыт/блокирован
                        || prev.ownerJid != user.ownerJid
                        || user.ownerHash != prev.ownerHash
                        || user.avatarHash != prev.avatarHash
                    ) {
                        // Нужно обновить
                        itemsToUpdate.add(user)
                    }
                }
                else -> {
                    // Добавляем в список новых
                    itemsToInsert.add(user)
                }
            }
            val conversationItem = store.userDao.findConversationByKey(user.jid)
            when {
                conversationItem != null -> {
                    // A blocked conversation is never queued for update, even when its open flag
                    // changed.
                    if (conversationItem.isOpen != chatContact.isOpen
                        && !conversationItem.blocked
                    ) {
                        conversationItemsToUpdate.add(chatContact)
                    }
                }
                else -> {
                    conversationItemsToInsert.add(chatContact)
                }
            }

            // Every found group is saved, whether or not starred actually changed.
            var group = store.rosterDao.findMessage(chatContact.jid)
            group?.also { rosterGroup ->
                rosterGroup.apply {
                    starred = chatContact.isOpen
                }.also {
                    ConnectionListener.LOGGER.debug("syncAnonymous: $it")
                }
                store.rosterDao.saveGroup(rosterGroup)
            }

            // The entity is already in conversationItemsToInsert, so this value reaches
            // insertConversations. With no group found, visible is false for any non-null jid; a
            // group with a non-empty alias makes it visible.
            if(conversationItem == null)
                chatContact.visible =
                    (!TextUtils.isEmpty(group?.alias) || chatContact.jid == group?.jid)
        }
        // Обновляем и добавляем связки
        store.userDao.updateMessageLinks(*itemsToInsert.toTypedArray())
        // Обновляем и добавляем записи
        store.userDao.updateItems(*itemsToUpdate.toTypedArray())

        // Обновляем и добавляем записи
        store.userDao.insertConversations(*conversationItemsToInsert.toTypedArray())

        // Runs after insertConversations, so each new conversation row exists before syncContact
        // is called for it.
        conversationItemsToInsert.forEach {
            store.messageDao.syncContact(it.jid)
        }

        store.userDao.updateConversations(*conversationItemsToUpdate.toTypedArray())
        conversationItemsToUpdate.forEach {
            var group = store.rosterDao.findMessage(it.jid)
            // A non-empty alias implies that group was found, so group!! cannot throw here.
            if (!TextUtils.isEmpty(group?.alias))
                store.unlinkAnonymous(group!!.jid, it.jid)
        }
    }
}
