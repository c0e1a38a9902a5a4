/*
 * Handles roster updates for the given jids by importing their vCards first, then matching each
 * jid to a roster entry. A "none" subscription marks the chat as unshared. Any other subscription
 * reapplies the server item to the stored chat and its contact, and for starred chats adds a
 * revealed message and fetches the owner's vCard when that user is unknown.
 */
package app.xmpp.presence

import android.text.TextUtils
import app.chat.system.StringUtilsKt.isAnonymous
import app.roster.ShareMode
import app.roster.mapper.RosterMapper
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate

internal class RosterUpdateTask(
    private val connectionListener: ConnectionListener,
    private val jids: MutableCollection<Jid>,
) : () -> Unit {
    override fun invoke() {
        // Each jid is cast to EntityBareJid for the vCard fetch, so the collection is expected to
        // hold bare entity jids.
        connectionListener.accountRepo.importVCards(jids.map { connectionListener.getVCard(it as EntityBareJid) }.toMutableList())

        // An entry matches when its jid equals the target and it has no nickname, or when its
        // nickname equals the target's string. For example, target a@x matches an entry for a@x
        // without a nickname, or any entry nicknamed "a@x".
        for (jid in jids.map { target -> connectionListener.roster.entries.firstOrNull { entry -> (entry.jid == target && TextUtils.isEmpty(entry.item?.nickname)) || entry.item?.nickname == target.asUnescapedString() } }) {
            jid?.let {
                if (it.item.attributes["subscription"] == "none") {
                    (it.item.nickname ?: it.jid?.asUnescapedString())?.let { n ->
                        connectionListener.rosterStore.updateRosterType(n, ShareMode.NONE)
                        // The empty-nickname test means n is the entry's own jid, so only
                        // anonymous jids, never nicknames, get a deleted-profile message.
                        if (TextUtils.isEmpty(it.item.nickname) && isAnonymous(n)) {
                            connectionListener.rosterStore.addDeletedProfileMessage(n)
                        }
                    }
                } else {
                    ConnectionListener.LOGGER.j("Roster update item: $it")
                    val roster = it.item.nickname ?: it.jid?.asUnescapedString()
                    roster?.let { r ->
                        val item = connectionListener.rosterStore.rosterDao.getChat(r)
                        item?.let { i ->
                            connectionListener.rosterStore.saveRosterDefault(i.roster.also { e -> RosterMapper.applyRosterItem(e, i.contact, it.item) })
                            connectionListener.contactStore.updateUser(i.contact)
                            // The revealed message needs both a starred chat and a stored user for
                            // its jid.
                            if (i.roster.starred && connectionListener.contactStore.getUser(i.roster.jid) != null) {
                                connectionListener.rosterStore.addRevealedSystemMessage(i.roster.jid, i.contact.ownerJid, false)
                                val ownerJid = i.contact.ownerJid
                                // When the owner has no stored user, the owner's vCard is fetched
                                // and imported so that the contact can be resolved later.
                                if (ownerJid != null && connectionListener.contactStore.getUser(ownerJid) == null) {
                                    connectionListener.accountRepo.importVCards(jids.map { m -> connectionListener.getVCard(JidCreate.entityBareFrom(ownerJid)) }.toMutableList())
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
