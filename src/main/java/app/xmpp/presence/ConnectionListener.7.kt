package app.xmpp.presence

import android.app.Application
import android.database.Cursor
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import messenger.client.android.data.RosterUtils
import app.event.AnonymousCreateEvent
import app.event.AnonymousGroupReceiveEvent
import app.chat.entity.ContactAnonymousEntity
import app.roster.Affiliation
import app.roster.ChatMessage
import app.roster.GroupInfo
import app.roster.GroupType
import user.model.BaseInfo
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.SettingsManager
import app.muc.forms.AnonymousQueryIq
import app.disco.PhotoExtension
import xmpp.stanza.parse.DelegatingTcpConnection
import chat.message.ext.MediaContent
import chat.message.ext.MediaMessage
import chat.message.ext.UserList
import chat.message.ext.UsersExtension
import app.gallery.items.GalleryMediaItem
import app.gallery.items.GalleryQuery
import messenger.client.android.data.xmpp.message.ext.AbuseExtension
import messenger.client.android.data.xmpp.message.ext.ExtendedContentExtension
import messenger.client.android.data.xmpp.message.ext.ModifyExtension
import messenger.client.android.data.xmpp.message.ext.ReadReceiptExtension
import messenger.client.android.data.xmpp.message.ext.RemoveExtension
import app.settings.SettingElement
import app.settings.SettingsIq
import app.settings.SettingsItem
import app.chat.system.AppExecutors
import app.chat.system.MentionParser
import messenger.client.android.ui.common.helpers.MessageManipulatorExt
import app.createGroup.listeners.MucRoomInfo
import app.media.files.FileUtils
import app.chat.system.AddressResolver
import app.prefs.PreferenceHelper
import app.chat.anonymous.avatar.AvatarSelection
import messenger.shared.common.text.Strings
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.util.stringencoder.Base64
import org.xmlpull.v1.XmlPullParserFactory

class ConnectionListener : d1.s.b.c.b<Cursor?> {
    enum class SubscriptionState {
        SUBSCRIBE,
        SUBSCRIBED,
        UNSUBSCRIBED
    }

    enum class ShowScreen(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry");
    }

    enum class MessageAction {
        REPLACE,
        READ,
        REMOVE,
        CITE,
        ABUSE,
        RESEND
    }

    enum class ChatKind {
        CHAT,
        GROUP,
        CHANNEL,
        NEARBY
    }

    enum class ChangeType {
        INSERT,
        REMOVE
    }

    /**
     * These properties must be assigned before any method runs. Reading one unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    lateinit var executor: AppExecutors

    lateinit var preferences: PreferenceHelper

    lateinit var rosterStore: ChatRepository
        private set

    lateinit var accountStore: MessageRepository
        private set

    lateinit var messageStore: MucRoomInfo

    lateinit var connectionHolder: AddressResolver
        private set

    lateinit var cacheStore: SettingsManager
        private set

    lateinit var contactStore: ContactManager
        private set

    lateinit var contactProjection: Array<String>
        private set

    lateinit var unreadCounts: ConcurrentHashMap<String, Int>
        private set

    lateinit var contactNames: Map<String, String>

    lateinit var pendingJids: List<String>

    lateinit var chatCache: Map<String, ContactAnonymousEntity>

    lateinit var contactInfos: MutableMap<String, AvatarSelection>

    lateinit var avatarCache: Map<String, ByteArray>
        private set

    lateinit var startupLatch: CountDownLatch
        private set

    lateinit var fileClient: g1.b.b.a.d

    lateinit var listener: PresenceStanzaListener

    lateinit var stanzaFilter: StanzaFilter

    lateinit var connection: DelegatingTcpConnection

    lateinit var parserFactory: XmlPullParserFactory
        private set

    lateinit var vCardManager: VCardProvider

    /**
     * Applies one action to a stored message and announces it to the server. It returns silently
     * if the message id is unknown or the message has no roster jid.
     */
    fun sendManipulation(messageId: Long, manipulation: MessageAction, body: String?, groupType: GroupType?) {
        var replacedBody: String? = null
        val message = accountStore.messageDao.getById(messageId) ?: return
        val action: (ChatMessage) -> Unit?
        var id: Int? = null
        when (manipulation) {
            ConnectionListener.MessageAction.REMOVE -> {
                message.isRemoved = true
                action = MessageActionCallback(2, this)
            }
            ConnectionListener.MessageAction.ABUSE -> {
                message.isReported = true
                action = MessageActionCallback(1, this)
            }
            ConnectionListener.MessageAction.RESEND -> {
                message.hasSentError = false
                action = MessageActionCallback(3, this)
            }
            ConnectionListener.MessageAction.READ -> {
                message.isRead = true
                // The read receipt carries one less than the current count, since this message has
                // not yet been marked read in storage. For example, a count of 3 sends 2.
                id = accountStore.queryMessages(message) - 1
                action = { msg: ChatMessage ->
                    accountStore.messageDao.markRead(msg.serverId, msg.rosterJid)
                    val unread = accountStore.queryMessages(msg)
                    msg.rosterJid?.let { jid ->
                        rosterStore.rosterDao.updateUnreadCount(jid, unread)
                    }
                }
            }
            ConnectionListener.MessageAction.REPLACE -> {
                action = MessageActionCallback(0, this)
                replacedBody = body
                message.body = body
                message.isModified = true
                if (body != null) {
                    val users = ArrayList<BaseInfo>()
                    message.rosterJid?.let { skipJid ->
                        MentionParser.forEachMention(replacedBody) { mention ->
                            contactStore.searchPartialWithList(mention, skipJid, users)
                            false
                        }
                        if (!users.isEmpty()) {
                            val pullParser = parserFactory.newPullParser()
                            val subject = message.subject
                            val parsed = if (subject != null) {
                                MessageManipulatorExt.parseRootExtension(subject, pullParser)
                            } else {
                                null
                            }
                            val content = parsed ?: MediaContent()
                            val list = UserList()
                            for (current in users) {
                                val item = MediaMessage()
                                item.name = current.nickName
                                item.jid = current.jid
                                item.id = current.userId
                                list.users.add(item)
                            }
                            content.users = list
                            message.mentionMe = false
                            val xml = content.toXml().toString()
                            // Stores the mention XML as escaped text so it can travel as element
                            // content. For example, <a x="1"> becomes &lt;a x=&quot;1&quot;&gt;.
                            // Only >, < and the double quote are replaced.
                            val text = xml.replace(">", "&gt;").replace("<", "&lt;").replace("\"", "&quot;")
                            message.subject = text
                        }
                    }
                }
            }
            ConnectionListener.MessageAction.CITE -> action = MessageNoopLambda
        }
        val stanza = Message()
        stanza.setStanzaId(message.serverId.toString())
        // This return comes after the flags above were set on the in-memory message. Without a
        // roster jid, nothing is sent and the action callback never runs.
        val roster = message.rosterJid ?: return
        // The nearby address, and any jid on the muc domain, is sent as groupchat. Every other
        // roster is sent as a one-to-one chat.
        stanza.setType(if (roster == "near.chat.messenger.example" || roster.contains("muc.chat.messenger.example")) Message.Type.groupchat else Message.Type.chat)
        val item = rosterStore.getRoster(roster)
        // A missing roster item counts as non-direct below, because a null rosterType is never
        // DIRECT.
        if (item == null || !RosterUtils.isAnonymousSelf(item)) {
            if (item?.rosterType != GroupType.DIRECT) {
                val from: n1.d.a.h
                if (roster != "near.chat.messenger.example") {
                    val bareJid = n1.d.a.i.d.c(roster)
                    val resource = try {
                        n1.d.a.j.d.b(message.senderJid.toString())
                    } catch (e: n1.d.b.c) {
                        null
                    }
                    from = n1.d.a.i.f(bareJid, resource)
                } else {
                    // Nearby chat: the sender is addressed as a domain full jid, looked up in the shared jid cache first
                    val fullJid = roster + "/" + message.senderJid
                    val cache = n1.d.a.i.d.f
                    var cached: n1.d.a.c? = cache.b(fullJid)
                    if (cached == null) {
                        val domain = n1.d.c.c.d(fullJid)
                        val resource = n1.d.c.c.f(fullJid)
                        val created = try {
                            n1.d.a.i.b(domain, resource)
                        } catch (e: n1.d.b.c) {
                            // This failure propagates out of sendManipulation, so no stanza is
                            // sent and no sent-error flag is stored.
                            throw n1.d.b.c(fullJid, e)
                        }
                        // Later sends from the same nearby sender reuse the cached jid instead of
                        // building it again.
                        cache.put(fullJid, created)
                        cached = created
                    }
                    from = cached
                }
                stanza.setFrom(from)
            } else {
                // Direct chats are sent from the current user. The vCard lookup is only a
                // fallback, and if both are null the stanza goes out with no from set.
                val currentJid = contactStore.getCurrentJid()
                val current = currentJid ?: vCardManager.fetchVCard(null)?.jabberId
                if (current != null) {
                    stanza.setFrom(n1.d.a.i.d.a(current))
                }
            }
        } else {
            // An anonymous-self roster sends from the roster address itself.
            stanza.setFrom(n1.d.a.i.d.a(roster))
        }
        // The stanza goes to the roster alias when one exists, otherwise to the message's roster
        // jid.
        val name = item?.alias ?: message.rosterJid
        stanza.setTo(n1.d.a.i.d.a(name))
        // Only REPLACE sets replacedBody, so other actions send no body.
        if (replacedBody != null) {
            stanza.setBody(replacedBody)
        }
        val serverId = message.serverId
        val text2 = serverId.toString()
        if (!TextUtils.isEmpty(message.subject)) {
            val extension = ExtendedContentExtension()
            val subject = message.subject
            extension.content = subject
            val parsed = if (subject != null) {
                MessageManipulatorExt.parseRootExtension(subject, parserFactory.newPullParser())
            } else {
                null
            }
            // Each mentioned user is announced by local part only. A user whose jid has no local
            // part is left out.
            if (parsed?.users != null) {
                val usersExtension = UsersExtension()
                val userList = parsed.users
                if (userList != null) {
                    val users = userList.users
                    if (users != null) {
                        for (user in users) {
                            val localpart = n1.d.a.i.d.a(user.jid).V()
                            if (localpart != null) {
                                usersExtension.users.add(UsersExtension.User(localpart.N()))
                            }
                        }
                    }
                }
                stanza.addExtension(usersExtension)
            }
            // When the parsed subject carries data, the extension content is re-escaped instead of
            // being sent as stored.
            if (parsed?.data != null) {
                val subject3 = message.subject
                val xml2 = subject3?.replace(">", "&gt;")?.replace("<", "&lt;")?.replace("\"", "&quot;")
                extension.content = xml2
            }
            stanza.addExtension(extension)
        }
        // CITE and RESEND add no marker extension.
        val modifyExtension = when (manipulation) {
            ConnectionListener.MessageAction.REPLACE -> ModifyExtension(text2)
            ConnectionListener.MessageAction.REMOVE -> RemoveExtension(text2)
            ConnectionListener.MessageAction.ABUSE -> AbuseExtension(text2)
            ConnectionListener.MessageAction.READ -> ReadReceiptExtension(text2, id)
            else -> null
        }
        stanza.addExtension(modifyExtension)
        // The action callback runs only after a successful send. On failure, only the sent-error
        // flag is persisted.
        if (!sendStanza(stanza)) {
            message.hasSentError = true
            accountStore.messageDao.updateSentError(message.serverId, message.hasSentError)
        } else {
            action.invoke(message)
        }
    }

    /**
     * Stores the message without touching the unread count, then sends it unless skipSend is set.
     */
    fun updateRosterMessages(message: ChatMessage, skipSend: Boolean, notify: Boolean) {
        message.rosterJid?.let { jid ->
            rosterStore.processMessages(jid, mutableListOf(message), updateUnread = false)
            if (!skipSend) {
                sendMessage(message, notify)
            }
        }
    }

    /**
     * Handles only single-item answers; a stanza carrying an item list is ignored. A present
     * createInfo marks a newly created chat, and only that case posts events.
     */
    fun handleAnonymousItem(stanza: Stanza, selection: AvatarSelection?) {
        val incoming = stanza as AnonymousQueryIq
        if (incoming.items != null) {
            return
        }
        val chatDesc = incoming.createInfo
        val addMessage = chatDesc != null
        val desc = chatDesc ?: incoming.singleItem ?: return
        val jid = desc.jid ?: ""
        if (selection != null) {
            this.contactInfos[jid] = selection
            val firstName = selection.label
            if (firstName != null) {
                saveVCard(firstName, jid)
            }
            val currentStatus = selection.value
            if (currentStatus != null) {
                sendPresenceStatus(jid, currentStatus.toInt())
            }
        }
        // Store the contact before posting events, so listeners find it.
        contactStore.createAnonymous(desc, this.chatCache, addMessage, selection)
        if (addMessage) {
            n1.c.a.c.b().f(AnonymousCreateEvent(incoming.stanzaId, desc))
            val rosterJid = desc.jid ?: ""
            val newStatus = if (desc.anonymousOpen == "1") BaseInfo.PresenceStatus.ANONYMOUS_OPEN else BaseInfo.PresenceStatus.ANONYMOUS
            val jidString = when {
                desc.chat != null -> desc.chat + "@chat.messenger.example"
                desc.group != null -> desc.group + "@muc.chat.messenger.example"
                desc.nearby != null -> "near.chat.messenger.example"
                else -> null
            }
            // Of the resolved addresses, only the nearby one posts a receive event.
            if (jidString == "near.chat.messenger.example") {
                n1.c.a.c.b().f(AnonymousGroupReceiveEvent(jidString, item = desc))
            }
        }
    }

    /**
     * Failures are only printed, and the result of sendStanza is ignored, so callers get no
     * signal.
     */
    fun sendBlockingUpdate(status: String?, jid: String?, checked: Boolean) {
        try {
            val settingsIq = SettingsIq()
            val settingsItem = SettingsItem()
            settingsItem.jid = jid
            settingsItem.notifications = SettingElement(status, checked)
            settingsIq.items.add(settingsItem)
            settingsIq.setType(IQ.Type.set)
            sendStanza(settingsIq)
        } catch (smackException: SmackException) {
            smackException.printStackTrace()
        }
    }

    /**
     * A null userId, or one equal to the current jid, refreshes the current user. This happens
     * when there is no stored user or either hash differs.
     */
    fun updateCurrentUserInfo(userId: n1.d.a.d?, avatarHash: String?, ownerHash: String?, enabled: Boolean?) {
        val contact: BaseInfo?
        val nj = contactStore.getCurrentJid()
        val jid = nj ?: vCardManager.fetchVCard(null)?.jabberId
        val isSelf = jid?.let { it == userId?.N() }
        if (userId == null || isSelf == true) {
            contact = contactStore.getCurrentUser()
            if (contact == null || ownerHash != contact.ownerHash || avatarHash != contact.avatarHash || contact == null) {
                val card = vCardManager.fetchVCard(null)
                ConnectionListener.LOGGER.j("getAndSaveCurrentUserInfo ${contact?.jid} $avatarHash")
                card?.let {
                    contactStore.saveCurrentUser(it, avatarHash, ownerHash)
                }
            }
            // The startup latch is released only on this path. Updates about other users never
            // count it down.
            startupLatch.countDown()
            return
        }
        ConnectionListener.LOGGER.j("User changed:" + userId + ' ' + avatarHash)
        val nickName = userId.N()
        // For anonymous users, a new avatar hash is always stored. The avatar update is pushed
        // only when a stored contact exists and its owner hash changed.
        if (nickName.contains("anonymous")) {
            contact = contactStore.getUser(nickName)
            val ownerHash2 = contact?.ownerHash
            if (avatarHash != null) {
                contactStore.userDao.updateUserInfo(nickName, null, avatarHash)
            }
            if (contact != null && ownerHash2 != ownerHash) {
                updateAvatarHash(userId, avatarHash ?: contact.avatarHash, ownerHash, enabled)
                return
            }
            return
        }
        // Non-anonymous users are always updated with enabled forced to true.
        updateAvatarHash(userId, avatarHash, ownerHash, true)
    }

    companion object Companion {
        @JvmField
        val LOGGER: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
    }

    fun sendRosterSet(list: List<GalleryMediaItem>, rosterJid: String) {
        try {
            val galleryQueryIq = GalleryQuery()
            galleryQueryIq.setType(IQ.Type.set)
            galleryQueryIq.to = n1.d.a.i.d.a(rosterJid)
            galleryQueryIq.items = list
            sendStanza(galleryQueryIq)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun publishAvatar(jid: String, avatar: ByteArray?) {
        // Avatars are published as groupchat messages. A null avatar clears the hash, while an
        // empty array sends a photo with a null hash.
        val packet = Message(n1.d.a.i.d.a(jid), Message.Type.groupchat)
        val extension = PhotoExtension()
        if (avatar != null) {
            val encoder = Base64.encodeToString(avatar)
            val hash = if (avatar.size == 0) {
                null
            } else {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    Strings.digestToString(instance, avatar)
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the photo is still sent, just without a hash.
                    null
                }
            }
            extension.setPhoto(encoder, "image/jpeg", hash)
        } else {
            extension.hash = null
        }
        packet.addExtension(extension)
        sendStanza(packet)
    }

    fun publishAvatarFromPath(jid: String, path: String?) {
        val packet = Message(n1.d.a.i.d.a(jid), Message.Type.groupchat)
        val extension = PhotoExtension()
        if (path != null) {
            // readBytes may yield null. That case, like an empty file, gets a null hash.
            val bytes = FileUtils.Companion.readBytes(application, path)
            val encoder = Base64.encodeToString(bytes)
            val hash = if (bytes != null && bytes.size != 0) {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    Strings.digestToString(instance, bytes)
                } catch (e: NoSuchAlgorithmException) {
                    null
                }
            } else {
                null
            }
            extension.setPhoto(encoder, "image/jpeg", hash)
        } else {
            extension.hash = null
        }
        packet.addExtension(extension)
        sendStanza(packet)
    }

    fun deleteRosterItem(jid: String) {
        rosterStore.rosterDao.deleteRoster(jid)
    }

    override fun a(loader: d1.s.b.c<Cursor?>, cursor: Cursor?) {
        // The loaded cursor is handed to the executor, so the loader callback returns at once.
        executor.execute(CursorLoadedTask(this, cursor))
    }

    /**
     * Returns the active roster set with the sync targets. As a side effect, it refreshes
     * offline-message rosters whose affiliation is neither NONE nor VISITOR.
     */
    fun loadRosterSyncData(): Pair<Set<GroupInfo>, Map<ChatRepository.SyncTarget, List<GroupInfo>>> {
        val dialogData = rosterStore.rosterDao.loadDataToSync()
        val activeRoster = rosterStore.rosterDao.loadRosterToSyncInfo()
        val base = activeRoster.toSet()
        val result = Pair(base, dialogData)
        val offlineRoster = dialogData[ChatRepository.SyncTarget.OFFLINE_MESSAGES]
        if (offlineRoster != null) {
            val filtered = ArrayList<GroupInfo>()
            for (element in offlineRoster) {
                val affiliation = element.affiliation
                if (affiliation != null && affiliation != Affiliation.NONE && affiliation != Affiliation.VISITOR) {
                    filtered.add(element)
                }
            }
            for (roster in filtered) {
                val score = roster.sortOrder
                // The refresh priority is at least 5. For example, sortOrder 2 becomes 5, while 8
                // stays 8.
                refreshRosterEntry(roster, if (score > 5) score else 5)
            }
        }
        return result
    }
}
