package app.xmpp.presence

import app.chat.ChatRepository
import app.chat.entity.ContactAnonymousEntity
import app.chat.system.AppExecutors
import app.prefs.PreferenceHelper
import app.discover.ClusterItemRenderer
import app.muc.iq.MucItem
import app.muc.iq.MembersQuery
import app.nearby.NearbyIq
import app.xmpp.presence.cache.RosterEntryCache
import app.xmpp.presence.ChatLogTag
import com.google.firebase.iid.FirebaseInstanceId
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.IncomingMessage

class ConnectionListener(
    val rosterStore: ChatRepository,
    val preferences: PreferenceHelper,
    val contactProjection: Array<String>
) : d1.s.b.c.b {

    enum class MessageAction {
        REPLACE,
        READ,
        REMOVE,
        CITE,
        ABUSE,
        RESEND
    }

    enum class SubscriptionAction {
        SUBSCRIBE,
        SUBSCRIBED,
        UNSUBSCRIBED
    }

    enum class ChangeType {
        INSERT,
        REMOVE
    }

    enum class ChatType {
        CHAT,
        GROUP,
        CHANNEL,
        NEARBY
    }

    enum class ScreenType(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry")
    }

    lateinit var connection: DelegatingTcpConnection

    lateinit var executor: AppExecutors

    var listener: PresenceStanzaListener? = null

    var pendingMessages: Pair<String, List<ClusterItemRenderer>>? = null

    val chatCache2 = ConcurrentHashMap<String, RosterEntryCache>()

    var pendingJids: List<String>? = null

    lateinit var stateLiveData: d1.r.v<Boolean>

    lateinit var chatCache: Map<String, ContactAnonymousEntity>

    val byteCache: Map<String, ByteArray> = HashMap()

    companion object {
        @JvmField
        val TAG = n1.f.f.a(ConnectionListener::class.simpleName)

        @JvmField
        val LOGGER = n1.f.c.d(ConnectionListener::class.java)

        // Persists the token and notification flag, then pushes them to the server only when
        // authenticated. A REMOVE always uses the stored token and clears it from preferences.
        fun changeNotifications(connectionListener: ConnectionListener, action: ChangeType, token: String? = null, enabled: Boolean? = null, lastRegistered: Boolean? = null) {
            var token: String? = token
            var enable: Boolean? = enabled
            if (action == ChangeType.REMOVE){
                token = connectionListener.preferences.getString("firebase_token", null)
                connectionListener.preferences.remove("firebase_token")
            } else if (token == null){
                token = connectionListener.preferences.getString("firebase_token", null)
            } else {
                connectionListener.preferences.putValue("firebase_token", token)
            }
            // A null flag falls back to the stored value, which defaults to false. A non-null flag
            // is saved for later calls.
            if (enable == null){
                enable = connectionListener.preferences.getBoolean("get_notification", false)
            } else {
                connectionListener.preferences.putValue("get_notification", enable)
            }
            // The push token itself is not written to the log
            LOGGER.j("Token before: " + (if (token != null) "<hidden>" else null))
            // Preferences are already updated here. Without an authenticated session nothing is
            // sent in this call.
            if (token == null){
                // No stored token yet: ask Firebase for one and retry with it
                FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                    changeNotifications(connectionListener, action, task.result?.token, enable, lastRegistered)
                }
            } else if (connectionListener.isAuthenticated()) {
                LOGGER.j("Token after : <hidden>")
                connectionListener.updatePushToken(action, token, enable, lastRegistered)
            }

        }

        fun fetchMembers(
            connectionListener: ConnectionListener,
            groupJid: String,
            reserved: String? = null,
            contactType: String? = null,
            limit: Int? = null,
            surname: String? = null,
            hash: String? = null,
            boolean: Boolean = false
        ): List<MucItem> {
            // The collector is created before sending so a fast reply matching the stanza id is
            // not missed. It is cancelled on every path.
            var query: StanzaCollector? = null

            // The nearby branch ignores groupJid, surname and hash. It only passes contactType and
            // limit.
            if (!boolean) {
                val test = MembersQuery()
                test.setTo(n1.d.a.i.d.a(groupJid))
                test.action = null
                test.first = contactType
                test.max = limit
                surname?.let { test.last = it }
                hash?.let { test.hash = it }
                try {
                    query = connectionListener.connection.createStanzaCollector(
                        StanzaIdFilter(
                            test.stanzaId
                        )
                    )
                    connectionListener.connection.sendStanza(test)
                    try {
                        val result =
                            query?.nextResult<MembersQuery>(SmackConfiguration.getDefaultReplyTimeout())
                        // A timeout gives a null result and falls through to the empty list, so
                        // callers cannot tell "no members" from "no reply".
                        result?.members?.let { return it }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    } finally {
                        query?.cancel()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    query?.cancel()
                }
            } else {
                val test = NearbyIq()
                test.type = IQ.Type.get
                test.nearbyMembers = NearbyIq.MembersInfo(contactType, limit)

                test.setTo(n1.d.a.i.d.a("near.chat.example"))
                try {
                    query = connectionListener.connection.createStanzaCollector(
                        StanzaIdFilter(
                            test.stanzaId
                        )
                    )
                    connectionListener.connection.sendStanza(test)
                    try {
                        val result =
                            query?.nextResult<NearbyIq>(SmackConfiguration.getDefaultReplyTimeout())
                        result?.members?.let { return it }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    } finally {
                        query?.cancel()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    query?.cancel()
                }
            }

            // Reached on error, on timeout or when the reply has no members.
            return ArrayList()
        }

        fun isMessageMissing(
            connectionListener: ConnectionListener,
            fromId: String,
            withId: String?,
            beforeId: String?
        ): Boolean {
            LOGGER.w(TAG, "notAllMessagesResponse: $withId $beforeId ${connectionListener.chatCache2[fromId]?.messages}")

            // A missing id or an absent cache counts as missing, so the caller treats the history
            // as incomplete.
            if (withId == null || beforeId == null || connectionListener.chatCache2[fromId] == null || connectionListener.chatCache2[fromId]
                    ?.messages == null) {
                return true
            }
            return try {
                // True when either boundary message is not in the cache.
                connectionListener.chatCache2[fromId]?.messages?.find { message -> message.stanzaId == beforeId } == null ||
                    connectionListener.chatCache2[fromId]?.messages?.find { message -> message.stanzaId == withId } == null
            } catch (exception: NumberFormatException) {
                false
            }
        }

        fun saveHistory(
            connectionListener: ConnectionListener,
            fromId: String,
            withId: String?,
            beforeId: String?,
            limit: Int?
        ) {
            val currentCacheState = connectionListener.chatCache2[fromId]
            LOGGER.w(TAG, "saveFetchedHistory: $fromId $currentCacheState")
            currentCacheState?.let {
                // Trimming runs on the network executor, so the cache is edited after this method
                // returns.
                connectionListener.executor.executeOnNetwork {
                    currentCacheState.messages?.apply messages@{
                        if (this.isEmpty()) {
                            LOGGER.w(
                                TAG,
                                "If messages are empty, no need to edit: $this"
                            )
                            return@messages
                        }
                        // Uses the last match, so only messages after the final copy of beforeId
                        // can be removed.
                        val indexOfLastMessage =
                            this.indexOfLast { it.stanzaId == beforeId }
                        if (indexOfLastMessage == -1) {
                            LOGGER.w(
                                TAG,
                                """
                                            If second message is not found, no need to edit:
                                        $beforeId $this
                                            """.trimIndent()
                            )
                            return@messages
                        }
                        LOGGER.w(
                            TAG,
                            "Message to be deleted: $indexOfLastMessage $this"
                        )
                        // Trims everything after beforeId when fewer than limit - 10 entries
                        // remain from it. Example: limit 50, size 30, index 5 gives 25 < 40, so
                        // indices 6..29 are cleared. A null limit, or one of 10 or less, gives a
                        // threshold of 0 or lower, so nothing is ever trimmed.
                        if ((this.size - indexOfLastMessage) < (limit?.let { it - 10 }
                                ?: 0)) {
                            // Skips the clear when beforeId is already the final entry.
                            if (size - 1 >= indexOfLastMessage + 1) {
                                LOGGER.w(TAG, "Removing range: $indexOfLastMessage $this")
                                this.subList(
                                    indexOfLastMessage + 1,
                                    this.size
                                ).clear()
                            }

                        }
                    }
                }
            }
        }

        fun onMessageReceived(connectionListener: ConnectionListener, message: IncomingMessage) {
            // Locking on the listener keeps receipts and inserts from concurrent stanzas in order.
            synchronized(connectionListener) {
                // A "sent" extension in the receipts namespace routes the stanza to receipt
                // handling, not to message insertion.
                val carbon = message.getExtension("sent", "urn:xmpp:receipts") as ChatLogTag?
                if (carbon != null) {
                    connectionListener.rosterStore.processReceipt(message)
                } else {
                    val fromLocal = connectionListener.resolveRosterJid(message)
                    // The flag is true only for messages with a body.
                    connectionListener.rosterStore.insertMessage(
                        message,
                        fromLocal,
                        message.body != null
                    )
                }
            }
        }
    }
}
