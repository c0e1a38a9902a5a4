package app.xmpp.presence

import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.util.ParserUtils
import org.jivesoftware.smackx.muc.MUCRole
import org.jivesoftware.smackx.ping.PingManager
import app.chat.anonymous.avatar.AvatarSelection
import app.prefs.PreferenceHelper
import app.chat.system.AppUtils
import app.chat.system.parseBoolean
import app.discover.ClusterItemRenderer
import app.chat.entity.ContactAnonymousEntity
import app.roster.Affiliation
import app.roster.ChannelPrivacy
import app.roster.ChatItem
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.MemberRole
import user.model.ProfileData
import app.disco.SearchResult
import app.muc.iq.MucUserExtension
import app.muc.iq.SearchQuery
import t.a.a.b.b.m1.RosterEntryCache
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.PresencePacket
import app.event.AnonymousGroupReceiveEvent
import app.chat.ContactRepository
import app.chat.RosterRepository

class ConnectionListener : d1.s.b.c.b {

    companion object {
        @JvmField
        val logger: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
    }

    @JvmField
    var chatCache: MutableMap<String, ContactAnonymousEntity>
    @JvmField
    val chatCache2: ConcurrentHashMap<String, RosterEntryCache>
    lateinit var clientListener: d1.s.b.b
    lateinit var appUtils: AppUtils
    @JvmField
    var contactInfos: MutableMap<String, AvatarSelection>
    @JvmField
    var contactNames: Map<String, String>
    @JvmField
    val contactProjection: Array<String>
    @JvmField
    val contactStore: ContactRepository
    @JvmField
    var pendingJids: List<String>
    @JvmField
    var pendingMessages: Pair<String, List<ClusterItemRenderer?>?>? = null
    @JvmField
    val preferences: PreferenceHelper
    @JvmField
    val rosterStore: RosterRepository
    @JvmField
    val unreadCounts: ConcurrentHashMap<String, Int>

    enum class ChangeType {
        INSERT,
        REMOVE
    }

    enum class ChatKind {
        CHAT,
        GROUP,
        CHANNEL,
        NEARBY
    }

    enum class MessageAction {
        REPLACE,
        READ,
        REMOVE,
        CITE,
        ABUSE,
        RESEND
    }

    enum class ShowScreen(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry")
    }

    enum class SubscriptionState {
        SUBSCRIBE,
        SUBSCRIBED,
        UNSUBSCRIBED
    }

    lateinit var connectedState: d1.r.v<Boolean>
    lateinit var authState: d1.r.v<Boolean>

    lateinit var active: AtomicBoolean
    @JvmField
    val connected: AtomicBoolean
    @JvmField
    val connecting: AtomicBoolean
    @JvmField
    val closed: AtomicBoolean
    @JvmField
    val closed2: AtomicBoolean
    @JvmField
    val avatarCache: Map<String, ByteArray>

    lateinit var listener: PresenceStanzaListener
    lateinit var connection: DelegatingTcpConnection
    lateinit var pingManager: PingManager

    lateinit var stanzaFilter: StanzaFilter

    fun handlePresence(packet: PresencePacket, user: MucUserExtension, updateRoster: Boolean = true) {
        val presenceJid = packet.from
        val storageJabberId: String? = preferences.store.prefs.getString("JID_key", null)
        val rosterJid: String? = presenceJid.Z().N()
        logger.j("rosterJid>>>>>>>>>>>>>>>$rosterJid")

        // Presences with no roster JID, or whose roster is not stored, are ignored.
        if (rosterJid != null) {
            val roster: GroupInfo? = rosterStore.getRoster(rosterJid)

            if (roster != null) {
                // The parent JID from the "parent_jid" extra is stored only while the note is
                // empty, so an existing note is never overwritten.
                if (roster.note == null && updateRoster) {
                    val parentJid = packet.extras["parent_jid"]
                    if (parentJid != null) {
                        roster.note = parentJid
                        rosterStore.updateRoster(roster)
                    }
                }

                // Without a real JID in the MUC item, the sender's resource identifies the user
                var userJid: String? = user.item?.jid?.Z()?.N() ?: packet.from?.r()?.f

                val isOpen = user.item?.open

                // Only the local user's own presence changes the roster's affiliation and role.
                if (userJid == storageJabberId && updateRoster) {
                    // Mapped by the enum's ordinal, so reordering that enum's constants changes
                    // the result: 0, 2 and 4 map as shown, and every other ordinal, or a missing
                    // item, gives NONE.
                    roster.affiliation = when (user.item?.affiliation?.ordinal) {
                        0 -> Affiliation.OWNER
                        2 -> Affiliation.MEMBER
                        4 -> Affiliation.VISITOR
                        else -> Affiliation.NONE
                    }

                    roster.role = when (user.item?.role) {
                        MUCRole.moderator -> MemberRole.MODERATOR
                        MUCRole.participant -> MemberRole.PARTICIPANT
                        else -> MemberRole.NONE
                    }

                    rosterStore.updateRoster(roster)
                }

                val ownJid: String? = getResourceName()

                // This fallback runs after the own-JID check, so a JID found only here never
                // updates the roster's affiliation or role.
                if (userJid == null) {
                    userJid = presenceJid.k()?.f
                }

                // Drawn on every presence, but used only for a cached chat user whose selection
                // has no avatar.
                val randomAvatarIndex = Random.nextInt(
                    0,
                    AnonymousAvatarFragment.MALE_AVATARS.size + AnonymousAvatarFragment.FEMALE_AVATARS.size - 1
                )

                // The local user is skipped so their own profile is not rewritten with a
                // NOT_IN_LIST or ANONYMOUS status.
                if (userJid != null && userJid != ownJid) {
                    val profile = ProfileData()
                    profile.jid = userJid
                    profile.nickName = user.item?.nick?.f
                    profile.status =
                        if (userJid.startsWith("anonymous")) ProfileData.PresenceStatus.ANONYMOUS else ProfileData.PresenceStatus.NOT_IN_LIST
                    val mucItem = user.item
                    profile.userId = mucItem?.userId
                    if (mucItem != null) {
                        val ownerJid = mucItem.ownerJid
                        if (ownerJid != null) {
                            val storedOwnerJid = contactStore.userDao.findOwnerJid(ownerJid)
                            if (storedOwnerJid != null) {
                                profile.ownerJid = storedOwnerJid
                            }
                        }
                    }

                    // For a cached chat user, the locally chosen nick and avatar override the MUC
                    // values.
                    if (chatCache[userJid] != null) {
                        val contact: AvatarSelection? = contactInfos[userJid]
                        val cachedNick = contact?.nick
                        if (cachedNick != null) {
                            profile.nickName = cachedNick
                        }
                        profile.avatarHash = contactInfos[userJid]?.avatar ?: randomAvatarIndex.toString()
                    } else {
                        // Otherwise the stored avatar is copied over so that updateUser keeps it.
                        val stored = contactStore.getUser(profile.jid)
                        logger.j("Find user: " + profile.jid)
                        if (stored != null) {
                            profile.avatarHash = stored.avatarHash
                            profile.avatarFile = stored.avatarFile
                        }
                    }

                    contactStore.updateUser(profile)
                }

                // Runs only when the item's open flag parses as an XML true, which is "true" or
                // "1".
                if (userJid != null && isOpen != null && ParserUtils.parseXmlBoolean(isOpen.toString())) {
                    val visible: Boolean =
                        user.item?.visible?.let { ParserUtils.parseXmlBoolean(it.toString()) } ?: false
                    val ownerJid = user.item?.ownerJid
                    val currentJid = getResourceName()
                    // Compares the owner JID with the part of the current resource name before
                    // '@', or with the whole name if it has no '@'.
                    val isOwn: Boolean = ownerJid == currentJid?.substringBefore('@')
                    val isLinked: Boolean = userJid == rosterJid || chatCache[userJid] != null
                    val nickName: String = contactInfos[userJid]?.nick ?: user.item?.nick.toString()

                    contactStore.saveAnonymous(
                        ContactAnonymousEntity(userJid, visible, rosterJid, isOwn, linked = isLinked, nickName = nickName)
                    )

                    // A cached chat user who appears here is unlinked, an event is posted and the
                    // caches are cleared, so this block runs once per cached entry.
                    if (chatCache[userJid] != null) {
                        contactStore.unlinkAnonymous(rosterJid, userJid)
                        n1.c.a.c.b().f(AnonymousGroupReceiveEvent(rosterJid, user.item))
                        refreshParentLastMessage(rosterJid)

                        chatCache.remove(userJid)
                        contactInfos.remove(userJid)
                    }
                }
            }
        }
    }

    fun refreshRosterEntry(
        roster: GroupInfo,
        limit: Int = 10,
        queryName: String? = null,
        tag: String? = null,
        force: Boolean = false
    ) {
        // Always starts from the first page because no after-cursor is passed.
        val after: String? = null
        requestChat(roster.jid, roster.name, limit, queryName, after, force)
    }

    fun searchByNick(value: String, max: Int? = null) = searchUsers(listOf(value), "nick", null)

    fun searchByLogin(value: String, max: Int? = null) = searchUsers(listOf(value), "login", null)

    fun searchRooms(
        tag: String? = null,
        name: String? = null,
        service: String? = null,
        amount: Int? = 10000,
        asc: Boolean? = null,
        latitude: LatLng? = null,
        page: Int = 0,
        limit: Int,
        id: String? = null,
        apply: Boolean = false,
        isOpen: Boolean,
        type: GroupType? = null
    ): SearchResult? {
        var name: String? = name
        val search = SearchQuery()
        search.type = IQ.Type.get

        // With no name given, a service becomes the name filter "@service".
        if (name == null) {
            name = if (service != null) "@$service" else null
        }
        search.name = name
        search.tag = tag

        if (type != null) {
            search.groupType = type.name.toLowerCase()
        }
        search.limit = limit.toString()

        // Amount and order are sent only when asc is given; the order is sent as "1" or "0".
        if (asc != null) {
            search.amount = amount.toString()
            search.asc = (if (asc) 1 else 0).toString()
        }
        if (latitude != null) {
            search.latitude = latitude.latitude.toString()
            search.longitude = latitude.longitude.toString()
        }
        search.page = page.toString()
        if (id != null) {
            search.itemId = id
        }
        search.to = n1.d.a.i.d.a("muc.chat.example")

        var collector: StanzaCollector? = null
        try {
            // The collector is registered before sending, so a fast reply with the same stanza id
            // is still caught.
            collector = connection.createStanzaCollector(StanzaIdFilter(search.stanzaId))
            connection.sendStanza(search)
            try {
                // Waits at most 20 seconds; if no reply arrives, the response is null, the item
                // list is empty and null is returned.
                val response: SearchResult? = collector!!.nextResult(TimeUnit.SECONDS.toMillis(20L))
                val items: ArrayList<ClusterItemRenderer?> = ArrayList()
                items.addAll(response?.items?.map { item ->
                    if (item is SearchResult.SearchResultItem) {
                        val chatItem = ChatItem()
                        val jid: String = item.entityID.N()
                        val charm = GroupInfo(jid)
                        val groupInfo: GroupInfo? = rosterStore.getRoster(jid)

                        charm.value = item.value
                        charm.groupChatItem = item.name
                        charm.cachedInfo = null
                        charm.updateLabel = item.timestamp?.toLong()
                        charm.tag = item.longitude?.toDouble() ?: 0.0
                        charm.setSameClass = item.latitude?.toDouble() ?: 0.0
                        charm.setEnabled = item.enabled
                        charm.saveState = groupInfo?.saveState
                        charm.localCount = groupInfo?.localCount ?: 0
                        charm.private = item.privateFlag?.let { parseBoolean(it) } ?: false
                        charm.stringId = item.stringId
                        charm.status = when (item.privacy) {
                            "public" -> ChannelPrivacy.PUBLIC
                            "private" -> ChannelPrivacy.PRIVATE
                            else -> null
                        }
                        charm.protocolVersion = when (item.roomType) {
                            "group" -> GroupType.GROUP
                            "channel" -> GroupType.CHANNEL
                            "folder" -> GroupType.FOLDER
                            else -> null
                        }
                        // A blockStatus that fails to parse becomes 0, and a missing one stays
                        // null.
                        val blockStatus: Int? = try {
                            item.blockStatus?.toInt()
                        } catch (numberErr: Exception) {
                            0
                        }
                        charm.groupBlockStatus = blockStatus

                        chatItem.blockStatus = blockStatus
                        // Counts as a member only when the local roster has a role other than
                        // NONE.
                        chatItem.member = groupInfo?.role != null && groupInfo.role != MemberRole.NONE
                        chatItem.info = charm

                        // The flag is true when the group is not in the local roster.
                        ClusterItemRenderer(
                            chatItem,
                            groupInfo == null
                        )
                    } else {
                        null
                    }
                } ?: ArrayList())

                val searchId: String? = response?.attributes?.get("search_id")

                // A new search (or a different search id while appending) replaces the cached results
                val pending = pendingMessages
                // When no results are cached, or an appending call brings a different search id,
                // the cache is replaced. When an appending call repeats the cached id, items are
                // added only while the cached count is below page + items.size. With 10 cached,
                // page 1 and 10 new items, 10 < 11, so they are added; a repeat of that reply
                // finds 20 cached and is dropped. A non-appending call leaves an existing cache
                // unchanged.
                if (pending == null || (apply && pending.first != searchId)) {
                    pendingMessages = Pair(searchId ?: "", items)
                } else if (apply && pendingMessages?.first == searchId) {
                    val pendingItems = pendingMessages!!.second as MutableList<ClusterItemRenderer?>?
                    if (pendingItems != null && pendingItems.size < page + items.size) {
                        pendingItems.addAll(items)
                    }
                }
                return response
            } catch (nodata: Exception) {
                nodata.printStackTrace()
            } finally {
                // The collector is cancelled whether the reply succeeds or fails.
                collector?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            collector?.cancel()
        }
        return null
    }
}
