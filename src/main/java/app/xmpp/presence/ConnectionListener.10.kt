package app.xmpp.presence

import android.app.Application
import android.net.Uri
import app.cache.volley.VolleyCache
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.entity.MediaItem
import app.chat.system.AppExecutors
import app.chat.system.toInt
import app.chat.util.isAnonymousSelf
import app.discover.ClusterItemRenderer
import app.muc.forms.DataForm2
import app.muc.forms.DataFormRequest
import app.muc.forms.FormField2
import app.roster.ChatMessage
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.ShareMode
import app.xmpp.presence.cache.RosterEntryCache
import app.xmpp.presence.connection.XmppConnection
import chat.message.ext.MediaAttachment
import user.model.BaseInfo
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smackx.ping.PingManager

class ConnectionListener : d1.s.b.c.b {

        enum class ShowScreen(val value: String) {
            REGISTRATION("showreg"),
            SMS("showsms"),
            SELECT_COUNTRY("showcountry")
        }

        companion object {
            private val TAG = n1.f.f.a(ConnectionListener::class.simpleName)
            private val LOGGER = n1.f.c.d(ConnectionListener::class.java)
        }

        private var application: Application

        private val contactStore: ContactManager

        private val rosterStore: ChatRepository

        private var executor: AppExecutors

        private var pingManager: PingManager
        private var cachedNames: ConcurrentHashMap<String, String>
        private var pendingRequests: ConcurrentHashMap<String, Pair<String, String>>
        private val anchorIds: ConcurrentHashMap<String, String>
        private val chatCache2: ConcurrentHashMap<String, RosterEntryCache>
        private val unreadCounts: ConcurrentHashMap<String, Int>
        private var fileClient: g1.b.b.a.d
        private var connection: XmppConnection
        private var stanzaFilter: StanzaFilter
        private var clientListener: d1.s.b.b? = null
        private val contactProjection: Array<String>
        private var pendingJids: List<String>
        private var pendingMessages: Pair<String, List<ClusterItemRenderer>>
        enum class ChatKind { CHAT, GROUP, CHANNEL, NEARBY }

        private val connected: AtomicBoolean
        private val active: AtomicBoolean
        private var connecting: AtomicBoolean
        private val closed: AtomicBoolean
        private val closed2: AtomicBoolean
        private lateinit var pendingTasks: MutableList<Future<*>>
        private val readyLatch: CountDownLatch
        private var connectedState: d1.r.v<Boolean?>
        var authState: d1.r.v<Boolean?>

    enum class ChangeType { INSERT, REMOVE }

    enum class MessageAction { REPLACE, READ, REMOVE, CITE, ABUSE, RESEND }

    enum class SubscriptionState { SUBSCRIBE, SUBSCRIBED, UNSUBSCRIBED }
        @Synchronized
        fun populateMessage(message: ChatMessage, body: String, subject: String, group: GroupInfo, defaultSender: String, notify: Boolean, update: Boolean, media: MediaAttachment?) {
            val groupJid = group.alias ?: group.jid
            message.body = body
            message.subject = subject
            message.isPackage = true
            message.isOutputMessage = true
            message.isSend = false
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val serverDate = calendar.time
            message.date = serverDate
            // Both ids come from the millisecond clock, so two messages built within the same
            // millisecond get the same id.
            val id = System.currentTimeMillis()
            message.id = id
            message.serverId = id
            var anonJid: String? = null
            // The anonymous-self check wins over the direct check, so such a group always sends as
            // its own jid, not as its alias.
            if (group.isAnonymousSelf) {
                anonJid = group.jid
            } else if (group.rosterType != GroupType.DIRECT) {
                anonJid = contactStore.getRosterName(groupJid)
            }

            if (group.rosterType == GroupType.DIRECT && anonJid != null)
                message.rosterJid = anonJid
            else
                message.rosterJid = groupJid

            if (anonJid != null)
                message.senderJid = anonJid
            else
                message.senderJid = defaultSender

            // A roster not yet stored is saved with subscription NONE before the message is stored
            // below; for a direct chat the contact's presence is also reset to NON.
            if (!rosterStore.hasRoster(group.jid)) {
                group.subscription = ShareMode.NONE
                rosterStore.saveRosterDefault(group)
                if (group.rosterType == GroupType.DIRECT) {
                    val user = contactStore.getUser(group.jid)
                    if (user != null) {
                        user.status = BaseInfo.PresenceStatus.NON
                        contactStore.updateUser(user)
                    }
                }
            }

            // The media is stored under serverId, the same millisecond value as the message id.
            if (media != null && message.rosterJid != null) {
                saveMedia(media, message.serverId, message.rosterJid!!)
            }

            // Nearby groups always notify while authState holds no value, whatever the notify
            // argument says; disconnect sets it back to that state.
            if (group.rosterType == GroupType.NEARBY && authState.e() == null)
                updateRosterMessages(message, true, update)
            else
                updateRosterMessages(message, notify, update)
        }

        /**
         * A null code is sent as an empty parameter. The listener runs only on a successful
         * response and only when flag is set; no error listener is passed, so failures go
         * unreported.
         */
        fun sendAnalytics(action: ShowScreen, code: String?, flag: Boolean, uniqueSuccessListener: () -> Unit) {
            LOGGER.w(TAG, "sendAnalytics: $action $code $flag")
            val codeParam = code ?: ""
            val url = "https://analytics.example/track?action=${action.value}&code=$codeParam&os=android&unique=${flag.toInt()}"
            val request = t.c.b.v.h(0, url, { if (flag) uniqueSuccessListener() }, null)
            VolleyCache.getInstance(application).addToRequestQueue(request)
        }

        /**
         * Only local sources are uploaded. An http or https path is passed straight to the
         * callback with no upload. On any error the callback is never called.
         */
        fun uploadFile(item: MediaItem?, path: String, fileName: String?, size: String?, callback: (URL) -> Unit) {
            try {
                LOGGER.w(TAG, "Starting upload..." + path)
                val uri = Uri.parse(path)
                var byteSource: g1.b.b.a.h? = null
                when (uri.scheme) {
                    "content" -> {
                        byteSource = g1.b.b.a.h()
                        val inputStream = application.contentResolver.openInputStream(Uri.parse(path))
                        byteSource.a(inputStream)
                        byteSource.c = String.format("%s-%s", path, size)
                        try {
                            // A null size gives 0.
                            byteSource.a = size?.toLong() ?: 0L
                        } catch (e: Exception) {
                            // an unparsable size leaves the size unset
                        }
                        if (fileName != null) {
                            val metadata = LinkedHashMap<String, String>()
                            byteSource.d = metadata
                            metadata["filename"] = fileName
                        }
                    }
                    "https", "http" -> {
                        callback(URL(path))
                    }
                    else -> {
                        // Any scheme other than content, http or https is read as a plain file
                        // path.
                        byteSource = g1.b.b.a.h(File(path))
                    }
                }
                if (byteSource != null) {
                    val upload: g1.b.b.a.h = byteSource
                    object : g1.b.b.a.e() {
                        override fun a() {
                            try {
                                val uploader = fileClient.c(upload)
                                // Buffer and request size are both 102400 bytes (1024 * 100).
                                uploader.f = ByteArray(1024 * 100)
                                if (uploader.i != null) {
                                    throw IllegalStateException("payload size for a single request must not be modified as long as a request is in progress")
                                }
                                uploader.g = 1024 * 100
                                while (true) {
                                    // Progress is a percentage of the declared size, e.g. 51200 of
                                    // 204800 bytes gives 25. It is reported before each chunk is
                                    // sent.
                                    val progress = uploader.c.toDouble() / upload.a * 100 //percent
                                    if (item != null) {
                                        item.uploadProgress = progress.toInt()
                                        rosterStore.updateUploadProgress(item.id, item.uploadProgress, null)
                                    }
                                    // The loop ends once the call returns -1 or less.
                                    if (uploader.c() <= -1) break
                                }
                                uploader.a()
                                LOGGER.w(TAG, "Upload finished.")
                                LOGGER.w(TAG, "Upload available at: " + uploader.a_4)
                                callback(uploader.a_4)
                            } catch (e: Exception) {
                                LOGGER.o(TAG, "Upload error: ", e)
                            }
                        }
                    }.b()
                }
            } catch (e: Exception) {
                LOGGER.o(TAG, "Upload file error: ", e)
            }
        }

        /**
         * A true flag yields a field value from flag.toInt(), sent as an IQ set to the room jid
         * parsed from rosterJid.
         */
        fun configureRoom(rosterJid: String, flag: Boolean) {
            val field = FormField2(
                flag.toInt().toString(), "muc#anonymous_disabled"
            )
            val form = DataForm2("submit", mutableListOf(field))
            val survey = DataFormRequest(form)
            survey.type = IQ.Type.set
            val roomJid = n1.d.a.i.d.a(rosterJid)
            survey.to = roomJid
            sendStanza(survey)
        }

        /**
         * Caches and flags are cleared on the caller's thread. The network disconnect runs on the
         * disk executor, and the returned Future lets the caller wait for it.
         */
        fun disconnect(): Future<*> {
            LOGGER.w(TAG, "DISCONNECT")
            connecting.set(true)
            active.set(false)
            closed2.set(false)
            // The listener is detached before the reference is cleared below, so it gets no
            // further callbacks.
            clientListener?.let { l -> l.e(this); l.a(); l.d_4 = false; l.a() }
            chatCache2.clear()
            unreadCounts.clear()
            anchorIds.clear()
            pendingRequests.clear()
            cachedNames.clear()
            closed.set(false)
            connected.set(false)
            for (task in pendingTasks) {
                task.cancel(true)
            }
            clientListener = null
            val task = executor.diskIO {
                    try {
                        if (connection.isConnected)
                            connection.disconnect()
                        // Null, not false, marks both states unknown. If disconnect throws, these
                        // two lines are skipped and the old values stay.
                        connectedState.j(null)
                        authState.j(null)
                    } catch (e: Exception) {
                        // disconnecting is best effort
                    }
                }
            return task
        }

}
