package app.xmpp.presence

import android.app.Application
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import io.tus.java.client.ProtocolException
import io.tus.java.client.TusClient
import io.tus.java.client.TusExecutor
import io.tus.java.client.TusUpload
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import messenger.app.core.base.bridge.MessageBridge
import messenger.app.core.base.model.ChatPreview
import messenger.app.core.base.util.prefs.PreferenceRepository
import app.chat.system.AppExecutors
import messenger.app.core.base.util.system.md5
import app.muc.forms.AnonymousQueryIq
import messenger.app.core.chat.connection.cache.RosterEntryCache
import chat.message.ext.MediaAttachment
import app.roster2.RosterQuery
import xmpp.stanza.parse.DelegatingTcpConnection
import messenger.app.core.chat.data.ContactStore
import messenger.app.core.chat.data.MessageStore
import messenger.app.core.chat.data.RosterStore
import app.event.ConnectedEvent
import app.event.ConnectionStateEvent
import messenger.app.core.chat.model.entity.ChatEntity
import app.chat.entity.MediaItem
import app.roster.ChatMessage
import messenger.app.core.chat.model.entity.chat.ContactVO
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.roster.packet.RosterPacket
import org.jivesoftware.smackx.vcardtemp.packet.VCard

class ConnectionListener(
        var application: Application,
        val contactStore: ContactStore,
        val rosterStore: RosterStore,
        val messageStore: MessageStore,
        val preferences: PreferenceRepository,
        var executor: AppExecutors,
        val contactProjection: Array<String>
) : Loader.OnLoadCompleteListener<Cursor> {
    lateinit var messageBridge: MessageBridge
    var ownVCard: VCard? = null
    var clientListener: CursorLoader? = null
    var chatCache: Pair<String, List<ChatPreview>>? = null
    lateinit var pendingRequests: ConcurrentHashMap<String, Pair<String, String>>
    val proxyClients = ConcurrentHashMap<String, RosterEntryCache>()
    val unreadCounts = ConcurrentHashMap<String, Int>()
    lateinit var pendingJids: MutableList<String>
    lateinit var pendingMessages: ConcurrentLinkedDeque<ChatMessage>
    lateinit var chats: Map<String, ChatEntity>
    val closeConnection = AtomicBoolean()
    val active = AtomicBoolean()
    val ended = AtomicBoolean()
    val credsNotYetSent = AtomicBoolean()
    val connectLatch = CountDownLatch(1)
    var networkListener: NetworkConnectionListener? = null
    lateinit var connection: DelegatingTcpConnection
    lateinit var vCardService: VCardService
    lateinit var tusClient: TusClient

    @Throws(ProtocolException::class, IOException::class)
    fun uploadFile(
        url: String?,
        fileName: String?,
        size: String?,
        callback: (URL) -> Unit
    ) {
        val parsedURL = Uri.parse(url)
        val upReq = TusUpload()

        val downStream: InputStream? = (if (parsedURL.scheme == "content") {
            application.contentResolver.openInputStream(Uri.parse(url))
        } else {
            FileInputStream(File(url))
        })
        upReq.setInputStream(downStream)
        // The same source and size always give the same fingerprint, e.g. "/sdcard/a.jpg-2048".
        upReq.fingerprint = String.format("%s-%s", url, size)
        // A null size becomes 0. A non-numeric size throws inside toLong, is swallowed, and leaves
        // upReq.size unchanged.
        try {
            upReq.size = size?.toLong() ?: 0L
        } catch (e: Exception) {
        }

        if (fileName != null) {
            val metadata = LinkedHashMap<String, String>()
            upReq.metadata = metadata
            metadata["filename"] = fileName
        }

        // makeAttempt catches every exception itself, so a failed upload is only logged and
        // callback is never invoked.
        object : TusExecutor() {
            override fun makeAttempt() {
                try {

                    val uploader = tusClient.c(upReq)
                    // Each request carries at most 102400 bytes (100 KiB).
                    uploader.chunkSize = 102400
                    uploader.requestPayloadSize = 102400
                    do {
                        // This is double division, e.g. offset 204800 of size 1024000 gives 20.0.
                        // A zero size logs NaN or Infinity and does not throw.
                        val progress = uploader.offset.toDouble() / upReq.size * 100

                        val percent = String.format(progress.toString(), 2)
                        logger.w(logTag, "Upload gallery at $percent")

                    } while (uploader.uploadChunk() > -1)

                    uploader.finish()
                    logger.w(logTag, "Upload  gallery finished.")
                    logger.w(
                        logTag, "Upload  gallery available at: " + uploader.uploadURL
                    )
                    callback(uploader.uploadURL)
                } catch (e: Exception) {
                    logger.o(logTag, "Upload  gallery error: ", e)

                }
            }

        }.makeAttempts()

    }

    fun removeContact(roster: ContactVO) {
        logger.w(logTag, "removeContact : $roster")
        val iq = RosterQuery()
        iq.type = IQ.Type.set

        // When an alias is set, the item is addressed by the alias and the real jid goes into
        // from.
        val item = RosterPacket.Item(n1.d.a.i.d.a(roster.alias ?: roster.jid), null)
        item.itemType = RosterPacket.ItemType.remove
        iq.addRosterItem(item)

        if (roster.alias != null) {
            iq.from = n1.d.a.i.d.a(roster.jid)
        }
        sendStanza(iq)
    }

    fun saveVCard(firstName: String, jid: String): String? {
        try {
            val card = VCard()
            card.from = n1.d.a.i.d.c(jid)
            card.jabberId = jid
            card.firstName = firstName
            card.nickName = firstName

            vCardService.saveVCard(card)

            publishVCard(card)
            // The hash is taken from ownVCard, not from card. Any exception while saving or
            // publishing returns null.
            return md5(ownVCard.toString())
        } catch (e: Exception) {
            return null
        }
    }

    fun fetchRemoteItems() {

        val request = AnonymousQueryIq()
        request.type = IQ.Type.get
        request.items = ArrayList()
        var localStanzaCollector: StanzaCollector? = null
        try {
            // The collector is registered before sending, so a fast reply cannot arrive
            // unobserved.
            localStanzaCollector = connection.createStanzaCollector(StanzaIdFilter(request.stanzaId))
            connection.sendStanza(request)
            try {
                // Waits up to the default reply timeout. Nothing is stored on timeout or when the
                // reply has no items.
                val result = localStanzaCollector.nextResult<AnonymousQueryIq>(
                    SmackConfiguration.getDefaultReplyTimeout().toLong()
                )
                if (result != null) {
                    val items = result.items
                    if (items != null) {
                        contactStore.updateAnonymousItems(items)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                // Cancelling removes the collector from the connection on every path.
                if (localStanzaCollector != null) {
                    localStanzaCollector.cancel()
                }
            }
        } catch (err: Exception) {
            err.printStackTrace()
            if (localStanzaCollector != null) {
                localStanzaCollector.cancel()
            }
        }

    }

    fun resendUnsent(rosterJid: String?) {
        // A null rosterJid resends the unsent messages of every roster.
        val unsent = if (rosterJid == null) {
            messageStore.messageDao.allUnsent
        } else {
            messageStore.messageDao.getAllUnsentByRoster(rosterJid)
        }
        for (message in unsent) {
            sendMessage(message, true)
        }
    }

    fun authenticated() {
        logger.w(
            logTag,
            "!!!!!!!!!!!!!!!!! authenticated!!!!!!!!!!!!!! " + Thread.currentThread().name
        )
        pendingJids.addAll(rosterStore.allSubs)
        // Loader listeners must be registered on the main thread. This registers with id 0 and
        // delivers results to onLoadComplete.
        executor.executeOnMain {
            clientListener = CursorLoader(
                application,
                ContactsContract.Data.CONTENT_URI,
                contactProjection,
                null,
                null, null
            )
            clientListener?.registerListener(0, this@ConnectionListener)
        }

        // Per-session state is cleared before ConnectedEvent is posted, so listeners start from an
        // empty session.
        proxyClients.clear()
        unreadCounts.clear()
        pendingRequests.clear()
        active.set(true)
        credsNotYetSent.set(true)
        closeConnection.set(false)
        ended.set(false)
        chatCache = null
        n1.c.a.c.b().f(ConnectedEvent())
        getResourceName()?.let {
            registerDevice(it)
        }

        // On the first login the media and notification preferences are switched on
        val firstTime = preferences.getValue("first_init", true)
        // A missing value is treated the same as a first login.
        if (firstTime == null || firstTime) {
            preferences.putValue("image_auto_load", true)
            preferences.putValue("video_auto_load", true)
            preferences.putValue("get_notification", true)
            preferences.putValue("first_init", false)
        }
        initSession()
        notifyChange(ChangeType.INSERT)
        // A failure in any step skips the rest of this block. syncRoster and
        // requestAvatarsAndLocations reuse the results of the first two steps.
        try {
            val offline = syncRosterEntities()
            logger.w(logTag, "CONNECT syncRosterEntities server end")
            val groups = fetchBookmarks()
            logger.w(logTag, "CONNECT syncGroupChatsAndFolder end")
            resendUnsent(null)
            logger.w(logTag, "CONNECT resendUnsentMessages end")
            if (offline != null) {
                syncRoster(offline.first, offline.second)
            }
            logger.w(logTag, "CONNECT syncRosterEntities end")
            if (groups != null) {
                requestAvatarsAndLocations(groups.first, groups.second)
            }
            logger.w(logTag, "CONNECT syncBookmarks end")
            logger.w(logTag, "Remove subcriptions: $pendingJids")
            unsubscribeAll()
        } catch (e: SmackException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } catch (e: InterruptedException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } catch (e: IOException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } catch (e: XMPPException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } finally {
            // The initial sync counts as finished here, whether it succeeded or threw.
            closeConnection.set(true)
            logger.w(
                logTag,
                "CONNECT>>>>>>>>>>>>>>>>>>1>" + ended.get() + " " + closeConnection.get()
            )
            // Fires only if ended was set to true again while the sync above ran, since it was
            // cleared at the start of this method. Once the event is posted, all three flags are
            // reset.
            if (ended.get() && closeConnection.get()) {
                n1.c.a.c.b().f(ConnectionStateEvent())
                closeConnection.set(false)
                ended.set(false)
                credsNotYetSent.set(false)
            }
        }
        // This block runs even when the sync above failed. A failure in processOwnVCard is caught
        // on its own so that the steps after it still run.
        try {
            try {
                logger.w(logTag, "CONNECT getAndSaveUserInfo start")
                processOwnVCard()
                preferences.putValue("JID_key", getResourceName())
            } catch (e: Exception) {
                logger.d("SMACK_InSub_ERROR: syncRosterEntities getAndSaveUserInfo " + e)
            }
            logger.w(logTag, "CONNECT getAndSaveUserInfo end")

            syncCellContacts()
            logger.w(logTag, "CONNECT startSyncCellContacts end")
            requestAccountInfo()
            announcePresence()
            requestSettingsVersion()
            fetchRemoteItems()
            loadRecentChats()
            fetchRoster()
            logger.w(logTag, "CONNECT loadStickers end")
            flushPendingStanzas()
        } catch (e: SmackException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } catch (e: InterruptedException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } catch (e: IOException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } catch (e: XMPPException) {
            logger.d("SMACK_InSub_ERROR: syncRosterEntities " + e)
        } finally {
            // Messages queued while offline are sent and dropped from the queue
            pendingMessages.forEach {
                sendMessage(it, true)
                pendingMessages.remove()
            }
        }
    }

    fun saveMedia(media: MediaAttachment, chatId: Long, buddy: String) {
        val item = MediaItem()
        item.messageId = chatId
        item.rosterJid = buddy
        item.thumbnail = media.thumbnail
        item.name = media.name
        item.size = media.size
        item.duration = (media.duration)
        item.width = media.width?.toInt()
        item.height = media.height?.toInt()
        // A missing includeDescription is stored as false.
        item.includeDescription = media.includeDescription?:false
        item.url = media.url

        var type = MediaItem.MediaType.FILE
        media.mime?.run {
            // A sticker id takes precedence over the mime type. Without a mime type the item stays
            // FILE.
            if (!TextUtils.isEmpty(media.sticker?.id)) {
                type = MediaItem.MediaType.STICKER
            } else if (startsWith("image")) {
                type = MediaItem.MediaType.IMAGE
            } else if (startsWith("video")) {
                type = MediaItem.MediaType.VIDEO
            }
        }
        item.type = type
        rosterStore.importMedia(item)
    }

    enum class MessageAction {
        REPLACE, READ, REMOVE, CITE, ABUSE, RESEND
    }

    enum class SubscriptionState {
        SUBSCRIBE, SUBSCRIBED, UNSUBSCRIBED
    }

    enum class ChangeType {
        INSERT, REMOVE
    }

    enum class ShowScreen(val value: String) {
        REGISTRATION("showreg"), SMS("showsms"), SELECT_COUNTRY("showcountry")
    }

    enum class ChatKind {
        CHAT, GROUP, CHANNEL, NEARBY
    }

    companion object ChatLogTag {
        @JvmField
        val logTag: n1.f.e = n1.f.f.a(ConnectionListener::class.simpleName)
        @JvmField
        val logger: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
    }


}
