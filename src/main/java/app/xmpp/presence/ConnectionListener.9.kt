package app.xmpp.presence

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import app.chat.ChatRepository
import app.chat.ContactManager
import app.event.LoginErrorEvent
import app.roster.GroupInfo
import user.model.BaseInfo
import user.model.ProfileData
import user.model.VCardDetails
import app.client.core.chat.resolveSenderJid
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.IncomingMessage
import app.seen.FieldsDataForm
import app.client.core.chat.xmpp.history.ReceiptStanza
import app.client.core.chat.xmpp.history.RosterEntryCache
import app.muc.iq.SearchTagQuery
import app.discover.ClusterItemRenderer
import app.prefs.PreferenceHelper
import app.chat.system.AppExecutors
import app.client.core.common.system.util.isAnonymous
import app.client.core.common.system.util.parseUserId
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.search.ReportedData
import org.jivesoftware.smackx.search.UserSearch
import org.jivesoftware.smackx.xdata.Form
import org.jivesoftware.smackx.xdata.FormField
import org.jivesoftware.smackx.xdata.packet.DataForm
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.Marker
import org.slf4j.MarkerFactory

class ConnectionListener :
    d1.s.b.c.b {

    lateinit var application: Application
    lateinit var preferences: PreferenceHelper
    lateinit var contactStore: ContactManager
    lateinit var rosterStore: ChatRepository
    lateinit var executor: AppExecutors
    var cachedNames: ConcurrentHashMap<String, String> = ConcurrentHashMap() // stanzaID => rosterJid
    val anchorIds: ConcurrentHashMap<String, String> = ConcurrentHashMap() // userId => beforeId
    val unreadCounts: ConcurrentHashMap<String, Int> = ConcurrentHashMap() // rosterJid => count
    val chatCache2: ConcurrentHashMap<String, RosterEntryCache> = ConcurrentHashMap() // rosterJid => cache
    var contactNames: MutableMap<String, String> = ConcurrentHashMap()
    lateinit var pendingMessages: Pair<String, List<ClusterItemRenderer>>
    lateinit var connecting: AtomicBoolean
    val connected: AtomicBoolean = AtomicBoolean()
    lateinit var connection: DelegatingTcpConnection

    lateinit var vCardManager: VCardProvider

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

    enum class ScreenTarget(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry")
    }

    /**
     * Picks the bare jid of the conversation a message belongs to. The own jid comes from
     * contactStore and falls back to the vCard fetched with null. For non-groupchat messages the
     * peer is whichever end is not the own jid. For groupchat, msg.from is used when msg.from.k()
     * is non-null, otherwise msg.to.
     */
    fun resolveRosterJid(msg: IncomingMessage): String {
        var currentProfile = contactStore.currentJid
        if (currentProfile == null) {
            val vCard = vCardManager.fetchVCard(null)
            currentProfile = vCard?.jabberId
        }
        
        LOGGER.warn(TAG, "calculateRosterJid: $currentProfile")

        val val1 = (if (msg.type != Message.Type.groupchat) {
            if (msg.to.asBareJid().asUnescapedString() == currentProfile) msg.from else msg.to
        } else {
            if (msg.from.k() != null) msg.from else msg.to
        }).asBareJid().asUnescapedString()

        val val2 = resolveSenderJid(msg)

        // The sender jid is used only when it differs from both ends and the peer is no anonymous, nearby or room jid
        val rosterJid = if (val1 != currentProfile
            && val1 != val2
            && val2 != currentProfile
            && !val1.contains("anonymous.chat.service.example")
            && !val1.contains("near.chat.service.example")
            && !val1.contains("muc.chat.service.example")) val2 else val1

        return rosterJid
    }

    fun storeRosterEntry(roster: GroupInfo) {
        rosterStore.updateAvatarHash(roster.jid, roster.avatarUrl)
        // For anonymous jids with no roster entry, avatarUrl is also kept in contactNames under
        // the jid.
        if (isAnonymous(roster.jid)) {
            if (rosterStore.getRoster(roster.jid) == null) {
                contactNames[roster.jid] = roster.avatarUrl
            }
        }
    }

    fun requestChat(
        jid: String,
        userIdValue: String?,
        count: Int,
        beforeId: String?,
        afterId: String?,
        isList: Boolean
    ) {
        var rosterJid = jid
        // A dropped connection and a connect still in progress both post a connection_error
        // LoginErrorEvent and send nothing.
        if (!connection.isConnected() || connecting.get()) {
            LOGGER.warn(TAG, "Not connected")
            EventBus.getDefault().post(LoginErrorEvent("connection_error"))
        } else if (beforeId != null && afterId != null) {
            LOGGER.warn(TAG, "You should set only one field: before or after")
        } else {
            // Without userIdValue, jid is both the user and the chat key, and the request is sent
            // from getResourceName(). With it, jid becomes the request's from and userIdValue goes
            // into the jid extra.
            val bareUserId = userIdValue ?: jid
            val roomId = if (userIdValue != null) jid else getResourceName()
            if (userIdValue == null) rosterJid = bareUserId

            // If chat has already been requested, don't ask it twice
            if (chatCache2.containsKey(rosterJid)) {
                LOGGER.warn(TAG, "Chat request rejected: $rosterJid $bareUserId")
                return
            }
            // Same ID is already requested. Further requests are meaningless
            if (beforeId != null && chatCache2.containsKey(rosterJid)
                && anchorIds.containsKey(bareUserId)
                && anchorIds[bareUserId] == beforeId
            ) {
                return
            }
            val request = ReceiptStanza()
            if (roomId != null) request.from = JidCreate.from(roomId)

            // extra
            if (bareUserId != "near.chat.service.example") {
                request.extras["jid"] = bareUserId
            }

            val resultSet = request.resultSet
            // Example: count 20 with beforeId "x" asks for at most 20 items before "x". afterId is
            // used only when beforeId is null.
            resultSet.max = count
            if (beforeId != null) {
                resultSet.before = beforeId
            } else if (afterId != null) {
                resultSet.after = afterId
            }
            // includeOlder is set to 1 only for list requests and is otherwise left as the stanza
            // builds it.
            if (isList) resultSet.includeOlder = 1

            if (bareUserId == "near.chat.service.example") {
                request.to = JidCreate.from(bareUserId)
            }

            // Send
            sendStanza(request)

            // Stanza id => chat this request belongs to
            cachedNames[request.stanzaId] = rosterJid

            // Requested count for this chat
            unreadCounts[rosterJid] = count

            // Last requested before-id for this user
            beforeId?.let { anchorIds[bareUserId] = it }

            // Empty chat
            chatCache2[rosterJid] = RosterEntryCache(Collections.synchronizedList(ArrayList()))
            LOGGER.warn(
                TAG,
                "chat: $rosterJid ${chatCache2[rosterJid]}"
            )
        }
    }

    /**
     * Adds one form field per query value, all with the same variable name, plus an optional "max"
     * field from len. Any exception, including a failed search, returns an empty list, because
     * rows are added only at the end.
     */
    fun searchUsers(query: List<String>, field: String, len: Int?): List<ProfileData> {
        val resUsers = ArrayList<ProfileData>()
        try {
            val userSearchForm = Form(FieldsDataForm(DataForm.Type.form))
            for (s in query) {
                val f = FormField(field)
                f.addValues(listOf(s))
                userSearchForm.addField(f)
            }
            if (len != null) {
                val formField = FormField("max")
                formField.addValue(len.toString())
                userSearchForm.addField(formField)
            }
            val search = UserSearch()
            // If the service domain fails stringprep, null is passed as the search service.
            val user =
                try {
                    JidCreate.domainBareFrom(
                        "chat.service.example"
                    )
                } catch (e: XmppStringprepException) {
                    e.printStackTrace()
                    null
                }
            val searchResults = search.sendSimpleSearchForm(
                connection,
                userSearchForm,
                user
            )
            val dataForm = searchResults ?: return resUsers
            val rows = dataForm.rows
            if (rows != null) {
                val list = rows.map { rowToUser(it) }
                resUsers.addAll(list)
            }
        } catch (e: Exception) {
        }
        return resUsers
    }

    /**
     * Returns without connecting when no active network is connected or a connect is already in
     * progress. connecting is only read here, never set. The connect runs on the disk executor, so
     * the caller does not block.
     */
    fun connect() {
        LOGGER.warn(
            TAG,
            "++++++++++++++++CONNECT++++++++++++++++++++++++++"
        )

        // check is online
        val cm = application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnected
        if (!isConnected) {
            return
        }
        if (connecting.get()) return
        executor.executeOnDisk {
            try {
                // A successful connect() does not call autoLogin from this method.
                connection.connect()
            } catch (e: SmackException) {
                LOGGER.debug("SmackException: Connect$e")
                if (e is SmackException.AlreadyConnectedException) {
                    // autologin only if already connected
                    autoLogin()
                }
            } catch (e: InterruptedException) {
                LOGGER.debug("InterruptedException: Connect$e")
            } catch (e: IOException) {
                LOGGER.debug("IOException: Connect$e")
            } catch (e: XMPPException) {
                LOGGER.debug("XMPPException: Connect$e")
            } catch (e: Exception) {
                LOGGER.debug("XMPPException: Connect$e")
            }
        }
    }

    /**
     * Logs in only when user_logged is true and both the stored phone and token are non-empty. The
     * token is logged only as "***". This runs on the caller's thread and blocks for the whole
     * login.
     */
    fun autoLogin() {
        val logged = preferences.store.sharedPreferences.getBoolean("user_logged", false)
        LOGGER.warn(
            TAG,
            "========connected-----------isLogged===========$logged======"
        )
        if (!logged) {
            return
        }
        val phone = preferences.store.sharedPreferences.getString("user_phone", "")
        val token = preferences.store.sharedPreferences.getString("user_token", "")
        LOGGER.warn(
            TAG,
            "========connected-----------isLogged===========$phone======"
        )
        LOGGER.warn(
            TAG,
            "========connected-----------isLogged===========${if (TextUtils.isEmpty(token)) "" else "***"}======"
        )
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return
        }
        LOGGER.warn(
            TAG,
            "========connected-----------login================="
        )
        try {
            LOGGER.warn(
                TAG,
                "----------login--------------"
            )
            connection.login(phone, token)
        } catch (e: SmackException) {
            LOGGER.debug("SmackException: Login $e")
            if (e is SmackException.AlreadyLoggedInException) {
                // An AlreadyLoggedInException while isAuthenticated is false runs
                // onAuthenticated() directly.
                if (!connection.isAuthenticated) onAuthenticated()
            }
        } catch (e: InterruptedException) {
            LOGGER.debug("InterruptedException: Login $e")
        } catch (e: IOException) {
            LOGGER.debug("IOException: Login $e")
        } catch (e: XMPPException) {
            LOGGER.debug("XMPPException: Login $e")
        }
    }

    /**
     * Maps one search row to ProfileData. jid is set only when the row has a jid value, and status
     * is always NON.
     */
    fun rowToUser(row: ReportedData.Row): ProfileData {
        val userFull = ProfileData()
        userFull.addBaseInfo(BaseInfo())
        userFull.user = VCardDetails()
        if (row.getValues("jid").isNotEmpty()) {
            userFull.baseInfo.jid = row.getValues("jid")[0].toString()
            userFull.user.jid = userFull.baseInfo.jid
        }
        userFull.baseInfo.nickName = firstText(row.getValues("nick"))
        userFull.baseInfo.phoneHash = firstText(row.getValues("phone_hash"))
        userFull.baseInfo.status = BaseInfo.PresenceStatus.NON
        userFull.baseInfo
            .userId = firstText(row.getValues("login")).ifEmpty {
            val id = parseUserId(userFull.baseInfo.jid)
            id?.toString()
        }
        userFull.user.phone = firstText(row.getValues("phone"))
        return userFull
    }

    /**
     * Sends a tag search IQ to the muc service and waits up to Smack's default reply timeout. It
     * returns null on timeout or on any error. Example: number 20 and offset 40 send limit "20"
     * and offset "40".
     */
    fun fetchChatMembers(tagName: String?, number: Int, offset: Int): List<String>? {
        val searchForm = SearchTagQuery()
        searchForm.type = IQ.Type.get
        searchForm.tag = tagName
        searchForm.limit = number.toString()
        searchForm.offset = offset.toString()
        searchForm.to = JidCreate.from("muc.chat.service.example")

        // Response collector
        var collector: StanzaCollector? = null
        try {
            // The collector is registered before sending, so a reply that arrives at once is still
            // caught. It is cancelled in finally on every path.
            collector = connection.createStanzaCollector(
                StanzaIdFilter(searchForm.stanzaId)
            )
            connection.sendStanza(searchForm)
            val response = collector.nextResult<SearchTagQuery>(
                SmackConfiguration.getDefaultReplyTimeout().toLong()
            )
            if (response != null) return response.tags
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            collector?.cancel()
        }
        return null
    }

    companion object {
        @JvmField
        val TAG: Marker = MarkerFactory.getMarker(ConnectionListener::class.simpleName)

        @JvmField
        val LOGGER: Logger = LoggerFactory.getLogger(ConnectionListener::class.java)
    }

}
