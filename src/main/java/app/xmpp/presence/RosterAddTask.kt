/*
 * Processes roster entries added for the given jids, resolving each jid to its live roster entry
 * and branching on that entry's subscription attributes. A "from" subscription with ask
 * "subscribe" saves the row and reconciles it with any stored owner row. It also refreshes vCard
 * or anonymous-profile data and, for anonymous-self items, records the anonymous contact and posts
 * AnonymousP2PReceiveEvent. A "none" subscription marks the chat as unshared and imports the
 * vCard, and an entry with no subscription attribute resends unsent messages. All storage goes
 * through the shared ConnectionListener, whose chatCache and contactInfos maps this task both
 * reads and clears.
 */
package app.xmpp.presence

import app.chat.system.StringUtilsKt.isAnonymous
import app.chat.system.StringUtilsKt.parseBoolean
import app.chat.entity.ContactAnonymousEntity
import app.chat.entity.ContactUpdateEvent
import app.roster.GroupType
import app.roster.ShareMode
import user.model.BaseInfo
import app.roster.mapper.RosterMapper
import app.roster.mapper.VCardMapper
import app.event.AnonymousP2PReceiveEvent
import app.chat.util.ChatUtilsKt.isAnonymousSelf
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment
import org.greenrobot.eventbus.EventBus
import org.jxmpp.jid.Jid
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.random.Random

internal class RosterAddTask(
    private val connectionListener: ConnectionListener,
    private val jids: MutableCollection<Jid>,
) : () -> Unit {
    override fun invoke() {
        // A jid with no matching roster entry maps to null and is skipped by the let below.
        for (jid in jids.map { connectionListener.roster.entries.firstOrNull { e -> e.jid == it } }) {
            jid?.let {
                val rosterItem = RosterMapper.entityFromRoster(it)
                ConnectionListener.LOGGER.j("Roster add item: $rosterItem")
                // A missing subscription attribute is handled separately from "none" in the final
                // else branch.
                if (it.item.attributes["subscription"] != null) {
                    if (it.item.attributes["subscription"] == "from" && it.item.attributes["ask"] == "subscribe") {
                        val existedRoster = connectionListener.rosterStore.getRoster(rosterItem.jid)
                        ConnectionListener.LOGGER.j("Roster add item1: $existedRoster")
                        if (existedRoster == null) {
                            // The row is saved only when none exists for the jid, so an existing
                            // row is not overwritten at this step.
                            connectionListener.rosterStore.rosterDao.save(false, true, false, rosterItem)
                        }
                        // Without a created date the roster is reloaded, and the call blocks until
                        // loading finishes so that the entry read next reflects the reloaded item.
                        if (rosterItem.createdDate == null) {
                            connectionListener.roster.reload()
                            connectionListener.roster.waitUntilLoaded()
                        }

                        val roster = connectionListener.roster.entries.firstOrNull { e -> e.jid == it.jid }
                        roster?.let { r ->
                            val rosterOwner: String? = r.item.attributes["me"] ?: r.jid.asUnescapedString()
                            if (rosterOwner != null) {
                                val found = connectionListener.rosterStore.getRoster(rosterOwner)
                                val entityFromRoster = RosterMapper.entityFromRoster(r)
                                // An existing stored row lends its created date when the new
                                // entity lacks one. The save, the user status reset and the
                                // settings save run only when isSameEntity reports a difference.
                                if (found != null) {
                                    entityFromRoster.muted = true
                                    if (entityFromRoster.createdDate == null) {
                                        entityFromRoster.createdDate = found.createdDate
                                    }
                                    if (!entityFromRoster.isSameEntity(found)) {
                                        val baseInfo = BaseInfo()
                                        baseInfo.jid = r.jid.asUnescapedString()
                                        baseInfo.status = BaseInfo.PresenceStatus.NON
                                        val updateEvent = ContactUpdateEvent(rosterOwner, null, null, null, null, null)
                                        connectionListener.rosterStore.saveRosterDefault(entityFromRoster)
                                        connectionListener.rosterStore.userRepository.updateUser(baseInfo)
                                        connectionListener.rosterStore.settingsManager.saveSettings(updateEvent)
                                    }
                                } else {
                                    // With no stored row, a new muted DIRECT row is saved with the
                                    // current UTC time as its created date, and the settings entry
                                    // is added rather than saved.
                                    val baseInfo = BaseInfo()
                                    baseInfo.jid = r.jid.asUnescapedString()
                                    baseInfo.status = BaseInfo.PresenceStatus.NON
                                    val updateEvent = ContactUpdateEvent(rosterOwner, null, null, null, null, null)
                                    if (entityFromRoster.createdDate == null) {
                                        entityFromRoster.createdDate = Date()
                                    }
                                    entityFromRoster.muted = true
                                    entityFromRoster.createdDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).time
                                    entityFromRoster.rosterType = GroupType.DIRECT
                                    connectionListener.rosterStore.saveRosterDefault(entityFromRoster)
                                    connectionListener.rosterStore.userRepository.updateUser(baseInfo)
                                    connectionListener.rosterStore.settingsManager.addSettings(updateEvent)
                                }
                            }
                            val newEntity = connectionListener.rosterStore.getRoster(rosterItem.jid)
                            if (newEntity != null) {
                                // The sort order passed on is at least 5: a stored order of 3 is
                                // passed as 5, while 8 stays 8.
                                connectionListener.refreshRosterEntry(newEntity, if (newEntity.sortOrder > 5) newEntity.sortOrder else 5)
                            }
                            // Only a jid held in chatCache that is also anonymous-self takes the
                            // anonymous-profile path; every other entry has its vCard imported.
                            if (connectionListener.chatCache[rosterItem.jid] != null && isAnonymousSelf(rosterItem)) {
                                val jid = r.jid.asEntityBareJidIfPossible()
                                val profile = VCardMapper.vCardToProfile(connectionListener.getVCard(jid))
                                // The avatar hash comes from the contactInfos value for the jid;
                                // failing that, it is a random index string bounded by the sizes
                                // of the male and female avatar lists.
                                profile?.let { c ->
                                    c.baseInfo.avatarHash = connectionListener.contactInfos[rosterItem.jid]?.value ?: Random.nextInt(0, AnonymousAvatarFragment.MALE_AVATARS.size + AnonymousAvatarFragment.FEMALE_AVATARS.size - 1).toString()
                                }
                                // A null profile yields an empty list, so mergeItems is then
                                // called with no items.
                                val baseInfos = mutableListOf(profile).filterNotNull().map { user -> user.baseInfo }
                                connectionListener.accountRepo.userDao.mergeItems(false, *baseInfos.toTypedArray())
                            } else {
                                // After the vCard import, the avatar hash stored for the vCard's
                                // jabber id is reset to null; a vCard with no jabber id changes
                                // nothing more.
                                connectionListener.getVCard(r.jid.asEntityBareJidIfPossible())?.let { vcard ->
                                    connectionListener.accountRepo.importVCards(mutableListOf(vcard))
                                    val jabberId: String?
                                    if (vcard.jabberId != null) {
                                        jabberId = vcard.jabberId
                                        val status = BaseInfo.PresenceStatus.NON
                                        val nickName = vcard.nickName
                                        val phoneHash = vcard.getField("PHONE_HASH")
                                        val anonDisabled = vcard.getField("ANONYMOUS_DISABLED")?.let { parseBoolean(it) } ?: false
                                        val login = vcard.getField("LOGIN") ?: vcard.jabberId?.substringBefore('@')
                                    } else {
                                        jabberId = null
                                    }
                                    if (jabberId != null) {
                                        connectionListener.rosterStore.updateAvatarHash(jabberId,
                                            null)
                                    }
                                }
                            }
                        }

                        // The saved anonymous record's sixth flag is true when the jid equals the
                        // alias or the jid is held in chatCache. Its label comes from
                        // contactInfos, falling back to the roster name.
                        if (isAnonymousSelf(rosterItem)) {
                            connectionListener.contactStore.saveAnonymous(ContactAnonymousEntity(rosterItem.jid,
                                false,
                                rosterItem.alias,
                                isAnonymousSelf(rosterItem), false,
                                (rosterItem.jid == rosterItem.alias || (connectionListener.chatCache[rosterItem.jid] != null && isAnonymousSelf(rosterItem))),
                                (connectionListener.contactInfos[rosterItem.jid]?.label ?: rosterItem.name)))

                            // A cached chat is consumed here: the alias link is removed, the event
                            // is posted, and both maps drop the jid, so a later add skips this
                            // block unless the jid is cached again.
                            if (connectionListener.chatCache[rosterItem.jid] != null) {
                                if (rosterItem.alias != null) connectionListener.contactStore.unlinkAnonymous(rosterItem.alias!!, rosterItem.jid)
                                EventBus.getDefault().post(AnonymousP2PReceiveEvent(rosterItem))
                                connectionListener.chatCache.remove(rosterItem.jid)
                                connectionListener.contactInfos.remove(rosterItem.jid)
                            }
                        }
                    } else if (it.item.attributes["subscription"] == "none") {
                        (it.item.nickname ?: it.jid?.asUnescapedString())?.let { recipient ->
                            connectionListener.rosterStore.updateRosterType(recipient, ShareMode.NONE)
                        }
                        // a new chat's contact is stored from its vCard (its name for the chat's row), as above
                        connectionListener.getVCard(it.jid.asEntityBareJidIfPossible())?.let { vcard -> connectionListener.accountRepo.importVCards(mutableListOf(vcard)) }
                        // A deleted-profile message is added only for anonymous jids that are not
                        // the user's own anonymous identity.
                        if (!isAnonymousSelf(rosterItem) && isAnonymous(rosterItem.jid)) {
                            connectionListener.rosterStore.addDeletedProfileMessage(rosterItem.jid)
                        }
                    }
                } else {
                    // With no subscription attribute, unsent messages for the jid are resent
                    // first.
                    connectionListener.resendUnsent(rosterItem.jid)
                    // This is a plain substring test on the jid, not the isAnonymous check used in
                    // the other branches.
                    if (rosterItem.jid.contains("anonymous")) {
                        it.jid?.asUnescapedString()?.let { recipient ->
                            val item = connectionListener.rosterStore.rosterDao.getChat(recipient)
                            item?.let { i ->
                                connectionListener.rosterStore.saveRosterDefault(i.roster.also { r ->
                                    RosterMapper.applyRosterItem(r,
                                        i.contact, it.item)
                                })
                                // The roster row is saved with the server item applied before the
                                // contact is updated, and a starred chat whose user is stored also
                                // gets a revealed system message.
                                connectionListener.contactStore.updateUser(i.contact)
                                if (i.roster?.starred == true && connectionListener.contactStore.getUser(i.roster.jid) != null)
                                    connectionListener.rosterStore.addRevealedSystemMessage(i.roster.jid, i.contact.ownerJid, false)
                            }
                        }
                    }
                }
            }
        }
    }

}
