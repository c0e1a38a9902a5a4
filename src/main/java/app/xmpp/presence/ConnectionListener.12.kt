package app.xmpp.presence

import android.text.TextUtils
import app.im.core.common.chat.system.isAnonymous
import app.im.core.common.chat.system.parseRootExtension
import app.discover.ClusterItemRenderer
import app.event.LoginErrorEvent
import app.event.NoUserDataEvent
import app.delay.DelayExtension
import app.disco.PhotoExtension
import app.disco.VCardRequest
import app.im.core.xmpp.presence.ext.ChatStateExtension
import chat.message.ext.UsersExtension
import app.roster2.LoginQuery
import app.im.core.xmpp.presence.receipt.ReceiptStanza
import app.im.core.xmpp.presence.receipt.RosterEntryCache
import app.im.core.xmpp.presence.receipt.content.ExtendedContentExtension
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.IncomingMessage
import xmpp.stanza.parse.PresencePacket
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.VCardImporter
import app.roster.ChatMessage
import app.roster.GroupType
import app.roster.ShareMode
import user.model.BaseInfo
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.StanzaExtensionFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import app.chat.system.StringUtils
import org.jivesoftware.smack.util.stringencoder.Base64
import org.jivesoftware.smackx.vcardtemp.packet.VCard
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.xmlpull.v1.XmlPullParserFactory

class ConnectionListener() : d1.s.b.c.b {

    companion object {
        @JvmField
        val TAG: n1.f.e = n1.f.f.a(ConnectionListener::class.simpleName)

        @JvmField
        val LOGGER: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
    }

    enum class MessageAction {
        REPLACE,
        READ,
        REMOVE,
        CITE,
        ABUSE,
        RESEND
    }

    enum class SubscriptionState {
        SUBSCRIBE,
        SUBSCRIBED,
        UNSUBSCRIBED
    }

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

    enum class ShowScreen(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry");
    }

    @JvmField
    val xmppParserFactory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
    lateinit var connection: DelegatingTcpConnection
    lateinit var chatCache2: ConcurrentHashMap<String, RosterEntryCache>
    @JvmField
    val unreadCounts: ConcurrentHashMap<String, Int> = ConcurrentHashMap()
    lateinit var cachedNames: ConcurrentHashMap<String, String>
    lateinit var pendingStanzas: ConcurrentLinkedDeque<Stanza>
    @JvmField
    var pendingMessages: Pair<String, List<ClusterItemRenderer>>? = null
    @JvmField
    var stanzaFilter: StanzaFilter? = null
    lateinit var connecting: AtomicBoolean
    lateinit var loadedLatch: CountDownLatch
    @JvmField
    var ownVCard: VCard? = null
    lateinit var actionQueue: ConcurrentLinkedDeque<ChatMessage>
    lateinit var contactNames: MutableMap<String, String>
    lateinit var blockedJids: MutableList<String>
    lateinit var avatarCache: MutableMap<String, ByteArray>
    lateinit var pendingJids: MutableList<String>
    lateinit var vCardManager: VCardProvider
    lateinit var rosterStore: ChatRepository
    lateinit var accountStore: MessageRepository
    lateinit var accountRepo: VCardImporter
    lateinit var contactStore: ContactManager

    /**
     * Looks up the JID for a login with a blocking IQ, waiting up to the default reply timeout.
     */
    fun fetchLogin(login: String): String? {
        var result: String? = null
        val query = LoginQuery()
        query.item = LoginQuery.LoginItem(login)
        query.type = IQ.Type.get
        var collector: StanzaCollector? = null

        try {
            // The collector is created before sending so a fast reply cannot be missed. It is
            // cancelled on every path.
            collector = connection.createStanzaCollector(StanzaIdFilter(query.stanzaId))
            connection.sendStanza(query)

            try {
                val loginQuery = collector.nextResult<LoginQuery>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                // Null on timeout, on an empty reply, or when the reply has no item or JID.
                result = if (loginQuery != null) if (loginQuery.item?.jid != null) loginQuery.item?.jid else null else null
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (collector != null) {
                    collector.cancel()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (collector != null) {
                collector.cancel()
            }
        }

        return result
    }

    fun sendMessage(chatMessage: ChatMessage, enablePush: Boolean = true) {
        // Only a push-enabled message is queued while disconnected. With enablePush false, sending
        // proceeds and sendStanza reports the outcome.
        if (!isConnected() && enablePush) {
            LOGGER.w(TAG, "sendMessageSubscription queue upload")
            actionQueue.add(chatMessage)
        } else {
            val rosterJid = chatMessage.rosterJid
            if (rosterJid != null) {
                val roster = rosterStore.getRoster(rosterJid)
                // Subscribes when no roster exists, or for a DIRECT roster that is unmuted or has
                // subscription NONE.
                if (roster == null || (!roster.muted || roster.subscription === ShareMode.NONE) && roster.rosterType === GroupType.DIRECT) {
                    if (rosterJid != "near.chat.example") {
                        if (isAnonymous(rosterJid) && roster?.alias != null) {
                            sendSubscription(roster.alias!!, roster.jid, roster.name ?: "", SubscriptionState.SUBSCRIBE)
                        } else {
                            val name = roster?.name ?: ""
                            sendSubscription(rosterJid, nickname = name, type = SubscriptionState.SUBSCRIBE)
                            if (connection.isConnected && !connecting.get()) {
                                val from = getResourceName()
                                // A chatCache2 entry marks a history request as already made, so
                                // each rosterJid is requested at most once until the entry goes.
                                if (chatCache2.containsKey(rosterJid)) {
                                    LOGGER.w(TAG, "Chat request rejected: " + rosterJid)
                                } else {
                                    val request = ReceiptStanza()
                                    if (from != null) {
                                        request.from = JidCreate.bareFrom(from)
                                    }
                                    if (rosterJid != "near.chat.example") {
                                        request.attributes["jid"] = rosterJid
                                    }

                                    request.paging.limit = 50
                                    if (rosterJid == "near.chat.example") {
                                        request.to = JidCreate.bareFrom(rosterJid)
                                    }

                                    sendStanza(request)
                                    // Maps the request id to its rosterJid so the reply, which
                                    // carries the same id, can be tied back to the chat.
                                    cachedNames[request.stanzaId] = rosterJid
                                    // Set to the same 50 as the paging limit above.
                                    unreadCounts[rosterJid] = 50
                                    // The list is synchronized because entries may be added from
                                    // other threads.
                                    chatCache2[rosterJid] = RosterEntryCache(Collections.synchronizedList(ArrayList()))
                                }
                            } else {
                                LOGGER.w(TAG, "Not connected")
                                EventBus.getDefault().post(LoginErrorEvent("connection_error"))
                            }
                        }
                    }
                }

                // A contact in the TO state gets a "subscribed" reply and is stored locally as
                // BOTH.
                if (roster != null && roster.subscription === ShareMode.TO) {
                    sendSubscription(rosterJid, type = SubscriptionState.SUBSCRIBED)
                    roster.subscription = ShareMode.BOTH
                    rosterStore.updateRoster(roster)
                }

                val messageJid = chatMessage.rosterJid
                if (messageJid != null) {
                    val target = rosterStore.getRoster(messageJid)
                    if (target != null) {
                        LOGGER.w(TAG, "sendMessage....")
                        val message = Message()
                        // Sent as groupchat for near.chat.example and for JIDs starting with
                        // muc.chat.example; everything else is sent as one-to-one chat.
                        if (chatMessage.rosterJid == "near.chat.example" || messageJid.startsWith("muc.chat.example")) {
                            message.type = Message.Type.groupchat
                        } else {
                            message.type = Message.Type.chat
                        }

                        // The alias is preferred over the JID as the recipient.
                        message.to = JidCreate.bareFrom(if (target.alias != null) target.alias else target.jid)
                        message.setStanzaId(chatMessage.id.toString())
                        message.body = chatMessage.body
                        message.from = JidCreate.bareFrom(chatMessage.senderJid)
                        message.addExtension(ChatStateExtension())
                        // The delay stamp is added only when the own JID is known.
                        val ownJid = getOwnJid()
                        if (ownJid != null) {
                            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            val time = calendar.time
                            message.addExtension(DelayExtension(time, ownJid, null))
                        }

                        var shouldAttach = true
                        if (!TextUtils.isEmpty(chatMessage.subject)) {
                            val extendedContentExtension = ExtendedContentExtension()
                            val subject = chatMessage.subject
                            extendedContentExtension.content = subject

                            val chatContent = if (subject != null) {
                                val xmlPullParser = xmppParserFactory.newPullParser()
                                parseRootExtension(subject, xmlPullParser)
                            } else {
                                null
                            }

                            if (chatContent?.users != null) {
                                val usersExtension = UsersExtension()
                                if (chatContent.users != null) {
                                    chatContent.users?.users?.forEach {
                                        val bareJid = JidCreate.bareFrom(it.jid)
                                        // Users for which V() returns null are skipped.
                                        val localpart = bareJid.V()
                                        if (localpart != null) {
                                            usersExtension.users.add(UsersExtension.User(localpart.N()))
                                        }
                                    }
                                }

                                message.addExtension(usersExtension)
                            }

                            if (chatContent?.data != null) {
                                // With enablePush, the message is passed to UrlSendCallback
                                // together with the upload. If the attachment or its size is null,
                                // no upload starts, but the message is still not sent from this
                                // method.
                                if (enablePush) {
                                    val attachment = chatContent.data
                                    if (attachment != null && attachment.size != null) {
                                        val dataItem = rosterStore.getMultimedia(chatMessage.id)
                                        val mediaUrl = attachment.url ?: ""
                                        uploadFile(dataItem, mediaUrl, attachment.name, attachment.size, UrlSendCallback(attachment,
                                                chatContent,
                                                extendedContentExtension,
                                                message, messageJid, this, chatMessage, enablePush))
                                    }

                                    shouldAttach = false
                                } else {
                                    // Without push, the subject is stored escaped. For example, <a
                                    // x="1"> becomes &lt;a x=&quot;1&quot;&gt;. Replacing '>'
                                    // first does no harm because "&gt;" holds no '<'.
                                    extendedContentExtension.content = chatMessage.subject?.replace(">", "&gt;")?.replace("<", "&lt;")?.replace("\"", "&quot;")
                                }
                            }

                            if (shouldAttach) {
                                message.addExtension(extendedContentExtension)
                            }
                        }

                        // With shouldAttach false (an upload was handed off), nothing below runs,
                        // so no stanza is sent and nothing is stored here.
                        if (shouldAttach) {
                            val msg = accountStore.getMessage(chatMessage.serverId)
                            // Messages with no stored record, or whose record is marked removed,
                            // are dropped without sending.
                            if (msg == null || msg.isRemoved) {
                                return
                            }

                            // The store is written only when the error state changes. A failed
                            // send sets hasSentError. A successful send after an earlier failure
                            // clears it. A successful send with no earlier failure returns without
                            // writing.
                            val result = sendStanza(message)
                            if (!result) {
                                chatMessage.hasSentError = true
                            } else if (!chatMessage.hasSentError) {
                                return
                            } else {
                                chatMessage.hasSentError = false
                            }

                            accountStore.insertMessage(chatMessage)
                        }
                    }
                }
            }
        }
    }

    fun processOwnVCard() {
        val vCard: VCard? = vCardManager.fetchVCard(null)
        var hash: String? = null
        if (vCard != null && vCard.avatar?.isNotEmpty() == true) {
            val avatar = vCard.avatar
            if (avatar != null && avatar.isNotEmpty()) {
                try {
                    val digest = MessageDigest.getInstance("SHA-1")
                    // The avatar is hashed to 40 hex characters. The hash stays null when there is
                    // no avatar.
                    hash = StringUtils.encodeHex(digest.digest(avatar))
                } catch (e: NoSuchAlgorithmException) {
                    // without SHA-1 the hash stays null
                }
            }
        }

        val baseInfo: BaseInfo? = contactStore.getCurrentUser()
        // Saves the vCard when no current user is stored, when the avatar hash differs, or when a
        // hash is recorded but no avatar file exists.
        if (baseInfo != null && hash != baseInfo.avatarHash || baseInfo == null
                || TextUtils.isEmpty(baseInfo.avatarFile) &&
                        !TextUtils.isEmpty(baseInfo.avatarHash)) {
            if (vCard != null) {
                contactStore.saveCurrentUser(vCard, hash, hash)
            }
        }

        if (vCard != null && (TextUtils.isEmpty(vCard.firstName) || TextUtils.isEmpty(vCard.getField("LOGIN")))) {
            // Sticky, so subscribers that register later still receive it.
            EventBus.getDefault().postSticky(NoUserDataEvent())
        }

        // Counted down even when no vCard was fetched, so waiters on loadedLatch are released
        // either way.
        loadedLatch.countDown()
    }

    fun updateVCardHash(contactJid: Jid?, hash: String?) {
        val userJid = if (contactJid != null) contactJid.N() else null
        if (userJid != null) {
            val user = contactStore.getUser(userJid)
            // The vCard is refetched only when the user is unknown or the stored ownerHash
            // differs.
            if (user != null && hash != user.ownerHash || user == null) {
                val vCard = vCardManager.fetchVCard(contactJid)
                if (vCard != null) {
                    LOGGER.j("User changed hash:" + (userJid + " " + hash))
                    contactStore.updateNewUserStatus(vCard, hash)
                    val jid = vCard.jabberId
                    if (jid.startsWith("anonymous")) {
                        val name = vCard.getField("FN")
                        val rosterJid = vCard.jabberId
                        val roster = rosterStore.getRoster(userJid)

                        // Anonymous contacts get their FN as the contact name only when no alias
                        // is set. The direct roster is renamed in every case.
                        if (roster != null && roster.alias == null) {
                            renameContact(rosterJid, name ?: "", roster.subscription)
                        }

                        rosterStore.renameDirectRoster(rosterJid, name, true)
                    }
                }
            }
        }
    }

    fun updateAvatarHash(contactJid: Jid?, hash: String?, ownerHash: String?, ownerJid: Boolean?) {
        val userJid = if (contactJid != null) contactJid.N() else null
        if (userJid != null) {
            val szUser = contactStore.getUser(userJid)
            // A change in either the owner hash or the avatar hash triggers a refetch.
            if (szUser != null && (ownerHash != szUser.ownerHash || hash != szUser.avatarHash) || szUser == null) {
                val vCard = vCardManager.fetchVCard(contactJid)

                if (vCard != null) {
                    val ownerHash2: String? = vCard.getField("PHOTO_HASH")

                    LOGGER.j("User changed hash:" + (userJid + " " + hash + " " + ownerHash + " " + ownerHash2 + " " + ownerJid))

                    // A null hash falls back to the vCard's PHOTO_HASH. A null ownerJid counts as
                    // true. The flag is also true whenever PHOTO_HASH is non-empty.
                    contactStore.updateNewUserAvatarHash(vCard, hash ?: ownerHash2, (ownerJid ?: true) || !TextUtils.isEmpty(ownerHash2), ownerHash)
                    val jid = vCard.jabberId
                    if (jid.startsWith("anonymous")) {
                        val newName = vCard.getField("FN")
                        val rosterJid = vCard.jabberId
                        val roster = rosterStore.getRoster(userJid)

                        if (roster != null && roster.alias == null) {
                            renameContact(rosterJid, newName ?: "", roster.subscription)
                        }

                        rosterStore.renameDirectRoster(rosterJid, newName, true)
                        rosterStore.updateAvatarHash(rosterJid, ownerHash2)
                    }
                }
            }
        }
    }

    fun fetchAvatar(jid: String, hash: String? = null): Pair<String, ByteArray?>? {
        // The cache is keyed by avatar hash, not by JID, so contacts sharing an avatar share one
        // entry.
        if (hash != null && avatarCache.containsKey(hash)) {
            return Pair(jid, avatarCache.get(hash))
        }

        val avatarRequest = VCardRequest()
        avatarRequest.type = IQ.Type.get
        avatarRequest.to = JidCreate.bareFrom(jid)
        var collector: StanzaCollector? = null
        var result: Pair<String, ByteArray?>? = null

        try {
            collector = connection.createStanzaCollector(AndFilter(
                    StanzaExtensionFilter("photo", "jabber:client"),
                    SenderFilter(jid)))

            // A JID already in pendingJids gets no second request, and this call returns null.
            if (!pendingJids.contains(jid)) {
                pendingJids.add(jid)
                connection.sendStanza(avatarRequest)

                try {
                    val avatarResult = collector.nextResult<IncomingMessage>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                    if (avatarResult != null) {
                        val photoExtension: PhotoExtension? = avatarResult.getExtension("photo", "jabber:client")
                        // Only a groupchat reply carrying the photo extension counts. Any other
                        // matching reply yields null.
                        if (avatarResult.type === Message.Type.groupchat && photoExtension != null) {
                            pendingJids.remove(jid)
                            val bytes = if (!TextUtils.isEmpty(photoExtension.encodedImage)) Base64.decode(photoExtension.encodedImage) else null
                            // The first element is the reply's sender, not the jid argument.
                            result = Pair(avatarResult.from.N(), bytes)

                            if (bytes != null && hash != null) {
                                // An existing cached entry for the hash is kept, not replaced.
                                if (avatarCache.get(hash) == null) {
                                    avatarCache.put(hash, bytes)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (collector != null) {
                        collector.cancel()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (collector != null) {
                collector.cancel()
            }
        }

        return result
    }

    /**
     * Returns true only when the connection is authenticated and the send did not throw.
     * Non-Message stanzas that cannot go out are queued in pendingStanzas for later. A Message is
     * never queued, so its failure shows only through the false result.
     */
    fun sendStanza(stanza: Stanza): Boolean {
        val conn = connection
        var value = false
        try {
            if (conn.isAuthenticated) {
                if (stanza is Message || stanza is IQ || stanza is Presence) {
                    connection.sendStanza(stanza)
                } else {
                    conn.sendStanza(stanza)
                }

                value = true
            } else {
                LOGGER.d("SmackException: Not authenticated yet: " + stanza)
                if (stanza !is Message) {
                    pendingStanzas.add(stanza)
                }
            }
        } catch (e: Exception) {
            LOGGER.d("SmackException: leave " + e + " " + stanza)

            if (stanza !is Message) {
                pendingStanzas.add(stanza)
            }
        }

        return value
    }

    fun sendSubscription(toUserJid: String, from: String? = null, nickname: String? = null, type: SubscriptionState) {
        val presenceType = when (type) {
            SubscriptionState.SUBSCRIBE -> PresencePacket.PresenceType.subscribe
            SubscriptionState.SUBSCRIBED -> PresencePacket.PresenceType.subscribed
            SubscriptionState.UNSUBSCRIBED -> PresencePacket.PresenceType.unsubscribed
        }

        val presence = PresencePacket(
                presenceType)

        presence.setTo(JidCreate.bareFrom(toUserJid))

        // "from" and "name" are written as raw attributes only when given.
        if (from != null) {
            presence.attributes.put("from", from)
        }

        if (nickname != null) {
            presence.attributes.put("name", nickname)
        }

        sendStanza(presence)
    }
}
