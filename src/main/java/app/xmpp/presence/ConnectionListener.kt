/*
 * Keeps one XMPP TCP connection and does the app's messaging work over it. The constructor sets up
 * stream management, reconnection, pings, the stanza and extension providers and the stanza
 * listeners. After login, authenticated() syncs the roster, bookmarks, messages, own vCard,
 * contacts, settings, rooms and stickers in a fixed order, then sends the stanzas and messages
 * that were queued while offline. sendStanza holds back non-message stanzas and sendMessage holds
 * back messages until then. History requests are tracked in shared maps keyed by chat jid and
 * stanza id, which requestChat fills, the companion's history helpers read, and disconnect clears.
 * Blocking queries create a StanzaCollector on the request id before sending, wait with a timeout,
 * and cancel the collector on every exit.
 */
package app.xmpp.presence

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import app.bookmarks.ConferenceExtension
import app.bookmarks.ResultData
import app.bookmarks.ResultData as CustomBookmarks
import app.roster.mapper.RosterMapper.entitiesFromData as toEntities
import app.roster.mapper.RosterMapper.entityFromRoster as toEntity
import app.bookmarks.VersionedPrivateDataIQ
import app.cache.volley.VolleyCache
import app.chat.ChatRepository
import app.chat.ChatRepository.SyncTarget
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.SettingsManager
import app.chat.VCardImporter
import app.chat.anonymous.avatar.AvatarSelection
import app.chat.entity.ContactAnonymousEntity
import app.chat.entity.ContactPhoneEntity
import app.chat.entity.MediaItem
import app.chat.model.attachment.Attachment
import app.chat.model.attachment.ContactAttachment
import app.chat.model.attachment.FileAttachment
import app.chat.model.attachment.ImageAttachment
import app.chat.model.attachment.LocationAttachment
import app.chat.model.attachment.StickerAttachment
import app.chat.model.attachment.TextAttachment
import app.chat.model.attachment.VideoAttachment
import app.chat.model.message.LruCache
import app.chat.system.ActionRunnable
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.chat.system.MentionParser
import app.chat.system.StringUtilsKt.isAnonymous
import app.chat.system.StringUtilsKt.md5
import app.chat.system.StringUtilsKt.parseBoolean
import app.chat.system.StringUtilsKt.parseUserId
import app.chat.system.StringUtilsKt.root as parseRootExtension
import app.chat.system.toInt
import app.chat.util.ChatUtilsKt.isAnonymousSelf
import app.chat.util.ChatUtilsKt.resolveSenderJid
import app.core.SessionStateListener
import app.createGroup.listeners.MucRoomInfo
import app.debug.smack.DebuggerFactory
import app.debug.smack.LoggingSmackDebugger
import app.delay.DelayExtension
import app.disco.PhotoExtension
import app.disco.SearchResult
import app.disco.VCardRequest
import app.discover.ClusterItemRenderer
import app.event.AnonymousCreateEvent
import app.event.AnonymousGroupReceiveEvent
import app.event.ConnectedEvent
import app.event.ConnectionStateEvent
import app.event.LoginErrorEvent
import app.event.NoUserDataEvent
import app.gallery.items.GalleryMediaItem
import app.gallery.items.GalleryQuery
import app.links.query.LinksQuery
import app.media.files.FileUtils
import app.media.files.ImageResizer
import app.muc.forms.AnonymousQueryIq
import app.muc.forms.AnonymousRemoveStanza
import app.muc.forms.DataForm2
import app.muc.forms.DataFormRequest
import app.muc.forms.FormField2
import app.muc.iq.MembersQuery
import app.muc.iq.MucInitialPresenceExt
import app.muc.iq.MucItem
import app.muc.iq.MucUserExtension
import app.muc.iq.PresenceMarkerExtension
import app.muc.iq.SearchQuery
import app.muc.iq.SearchTagQuery
import app.nearby.Location2
import app.nearby.NearbyIq
import app.prefs.PreferenceHelper
import app.roster.Affiliation
import app.roster.ChannelPrivacy
import app.roster.ChatItem
import app.roster.ChatMessage
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.MemberRole
import app.roster.ShareMode
import app.roster2.ContactRoster
import app.roster2.LoginQuery
import app.roster2.RosterQuery
import app.roster2.RosterWrapper
import app.seen.FieldsDataForm
import app.seen.SeenExtension
import app.seen.VCardUpdateExtension
import app.settings.PushIq
import app.settings.SettingElement
import app.settings.SettingsIq
import app.settings.SettingsItem
import app.statistics.MessageStatisticsQuery
import app.statistics.StatisticsQuery
import app.stickers.StickerSet
import app.stickers.StickerSetsIq
import app.util.Strings as HashUtils
import app.xmpp.ext.ConferenceInvite
import app.xmpp.ext.DescriptionElement
import app.xmpp.extension.AbuseExtension
import app.xmpp.extension.ChatStateExtension
import app.xmpp.extension.ExtendedContentExtension
import app.xmpp.extension.MessageReceipt
import app.xmpp.extension.ReadReceiptExtension
import app.xmpp.extension.RemoveExtension
import app.xmpp.extension.ReplaceExtension
import app.xmpp.extension.SystemMessage
import app.xmpp.message.ReceiptStanza
import chat.message.ext.ContactList
import chat.message.ext.LocationList
import chat.message.ext.MediaAttachment
import chat.message.ext.MediaContent
import chat.message.ext.MediaMessage
import chat.message.ext.Reply
import chat.message.ext.Sticker
import chat.message.ext.UserList
import chat.message.ext.UsersExtension
import chat.xmpp.provider.MucUserProvider
import chat.xmpp.provider.RosterProvider
import chat.xmpp.provider.VCardParserProvider
import com.android.volley.toolbox.StringRequest
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.iid.FirebaseInstanceId
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousAvatarFragment
import io.tus.android.client.TusPreferencesURLStore
import io.tus.java.client.ProtocolException
import io.tus.java.client.TusClient
import io.tus.java.client.TusExecutor
import io.tus.java.client.TusUpload
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import org.greenrobot.eventbus.EventBus
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.NotFilter
import org.jivesoftware.smack.filter.StanzaExtensionFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.iqrequest.IQRequestHandler
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.roster.packet.RosterPacket
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smack.util.ParserUtils
import org.jivesoftware.smack.util.StringUtils
import org.jivesoftware.smack.util.stringencoder.Base64
import org.jivesoftware.smackx.disco.packet.DiscoverInfo
import org.jivesoftware.smackx.iqprivate.PrivateDataManager
import org.jivesoftware.smackx.iqprivate.packet.PrivateData
import org.jivesoftware.smackx.muc.MUCRole
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager
import org.jivesoftware.smackx.search.ReportedData
import org.jivesoftware.smackx.search.UserSearch
import org.jivesoftware.smackx.vcardtemp.packet.VCard
import org.jivesoftware.smackx.xdata.Form
import org.jivesoftware.smackx.xdata.FormField
import org.jivesoftware.smackx.xdata.packet.DataForm
import org.json.JSONException
import org.json.JSONObject
import org.jxmpp.jid.DomainFullJid
import org.jxmpp.jid.EntityBareJid
import org.jxmpp.jid.Jid
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.stringprep.XmppStringprepException
import org.xmlpull.v1.XmlPullParserFactory
import sticker.model.StickerItem
import sticker.model.StickerSet as StickerSetEntity
import sticker.model.StickerThumb
import t.a.a.b.b.m1.RosterEntryCache
import user.model.AnonymousUser
import user.model.BaseInfo
import user.model.ProfileData
import user.model.VCardDetails
import unnamed.OfflineMessageStanzaListener
import unnamed.OfflineStanzaFilter
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.IncomingMessage
import xmpp.stanza.parse.LocalizedTextProvider
import xmpp.stanza.parse.PresencePacket

// Holds the XMPP connection and wires up its configuration, roster, pings,
// stanza providers and stanza listeners.
class ConnectionListener(
    context: Application,
    userRepository: ContactManager,
    contactRepository: VCardImporter,
    rosterRepository: ChatRepository,
    messageRepository: MessageRepository,
    settingsRepository: SettingsManager,
    customPreferenceHelper: PreferenceHelper,
    appExecutors: AppExecutors,
    geocoderUtil: AddressResolver
) : Loader.OnLoadCompleteListener<Cursor> {

    /**
     * The kind of change sendManipulation makes to a stored message. REPLACE, REMOVE, ABUSE and
     * READ each add their own extension to the stanza that is sent. CITE and RESEND add no action
     * extension; they only change local state and run their callback after a successful send.
     */
    enum class MessageAction {
        REPLACE,
        READ,
        REMOVE,
        CITE,
        ABUSE,
        RESEND
    }

    /**
     * sendSubscription maps each constant to a presence type of the same name: subscribe,
     * subscribed and unsubscribed. SUBSCRIBE is sent before a direct chat's message; SUBSCRIBED
     * answers a contact whose share mode is TO.
     */
    enum class SubscriptionState {
        SUBSCRIBE,
        SUBSCRIBED,
        UNSUBSCRIBED
    }

    /**
     * The lowercase name of the constant ("insert" or "remove") is the action of the PushIq that
     * sendPushSettings sends. changeNotifications also uses it to choose between reading and
     * deleting the stored push token.
     */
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

    /**
     * The value string is the action query parameter that sendAnalytics puts into its request. For
     * example, SMS adds action=showsms.
     */
    enum class ShowScreen(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry")
    }

    @JvmField var stateListener: SessionStateListener? = null
    /**
     * The last card passed to publishVCard. saveVCard hashes this field right after publishing, so
     * it returns the hash of the card it has just built.
     */
    @JvmField var vCard: VCard? = null
    /**
     * The contacts-data loader. authenticated() creates and registers it on the main thread, and
     * syncCellContacts starts it only when the contacts permission is granted. disconnect
     * unregisters it, stops it, resets it and nulls it. Each finished load delivers its cursor to
     * onLoadComplete.
     */
    @JvmField var clientListener: CursorLoader? = null
    /**
     * Cached room search results. first is the server's search id (empty when the reply had none);
     * second is the accumulated list of result renderers. searchRooms replaces or extends it, and
     * authenticated() clears it so that each session starts with no cached search.
     */
    @JvmField var pendingMessages: Pair<String, List<ClusterItemRenderer?>?>? = null
    /**
     * Set to true by initSession right after login. Nothing in this class sets it back to false.
     */
    @JvmField var initialized: Boolean = false
    /** Set once the discover tab has been shown; a later return to it from another tab drops the cached discover results (pendingMessages). */
    @JvmField var discoverVisible: Boolean = false

    @JvmField var application: Application
    @JvmField val contactStore: ContactManager
    @JvmField val accountRepo: VCardImporter
    @JvmField val rosterStore: ChatRepository
    @JvmField val accountStore: MessageRepository
    @JvmField val cacheStore: SettingsManager
    @JvmField val preferences: PreferenceHelper
    @JvmField var executor: AppExecutors
    /**
     * The address resolver that requestAvatarsAndLocations uses to format a bookmark's coordinates
     * with its full pattern.
     */
    @JvmField var connectionHolder: AddressResolver

    /**
     * The columns the contacts loader reads from ContactsContract.Data. Each row is a contact's
     * data item, with its mimetype telling which kind.
     */
    @JvmField val contactProjection: Array<String>

    /**
     * Maps the stanza id of each history request (sent by requestChat or sendMessage) to the chat
     * jid it asked for. syncRosterEntities treats an empty map as "no history request
     * outstanding". Only disconnect clears it; authenticated() does not. Also read as stanzaJids.
     */
    @JvmField var cachedNames = ConcurrentHashMap<String, String>()
    /**
     * Also read as receiptData. It is emptied both when a session is authenticated and on
     * disconnect.
     */
    @JvmField var pendingRequests = ConcurrentHashMap<String, Pair<String, String>>()
    /**
     * For each user jid, the last before-id that requestChat used in a history request. Only
     * disconnect clears it.
     */
    @JvmField val anchorIds = ConcurrentHashMap<String, String>()
    /**
     * Chats that have a history request in flight, each mapped to the buffer that collects the
     * fetched messages. While a chat has an entry, requestChat and sendMessage send no new request
     * for it. leavePresence and updateChatState remove single entries; authenticated() and
     * disconnect clear the whole map. Also read as fetchedHistory.
     */
    @JvmField val chatCache2 = ConcurrentHashMap<String, RosterEntryCache>()
    /**
     * The message count asked for in each chat's last history request: the caller's count in
     * requestChat, 50 in sendMessage. Entries are removed together with the chat's chatCache2
     * entry. Also read as pendingIds.
     */
    @JvmField val unreadCounts = ConcurrentHashMap<String, Int>()

    /**
     * Jids whose avatar request fetchAvatar has in flight. A call for a jid that is already listed
     * sends nothing; the entry is removed after the reply, a timeout or an error.
     */
    @JvmField var blockedJids: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    @JvmField var contactNames: MutableMap<String, String> = LruCache(50)
    /**
     * Subscription jids taken from rosterStore.allSubs at the start of each login. Only
     * unsubscribeAll processes and clears them, and only while authenticated; otherwise they stay
     * for the next login. Also read as subscriptions.
     */
    @JvmField var pendingJids: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Stanzas other than messages that could not be sent: sendStanza adds them while not
     * authenticated or after a send error, and syncRoster adds vCard requests. flushPendingStanzas
     * sends them from the head in arrival order at the end of login.
     */
    @JvmField var pendingStanzas = ConcurrentLinkedDeque<Stanza>()
    /**
     * Outgoing messages that sendMessage queued while the connection was down and push was
     * requested. The finally block of authenticated() sends them again.
     */
    @JvmField var actionQueue = ConcurrentLinkedDeque<ChatMessage>()
    @JvmField var connectedState = d1.r.v<Boolean?>()
    @JvmField var authState = d1.r.v<Boolean?>()
    /**
     * Anonymous contacts created by this client, keyed by jid. It is passed to
     * contactStore.createAnonymous in handleAnonymousItem. handlePresence treats a jid found here
     * as linked to the room, and once that occupant's presence is open it drops the jid from here
     * and from contactInfos.
     */
    @JvmField var chatCache: MutableMap<String, ContactAnonymousEntity> = mutableMapOf()
    /**
     * The label (nickname) and value (avatar index) chosen for each anonymous jid in
     * handleAnonymousItem. handlePresence prefers these over the presence's nick and over a random
     * avatar index.
     */
    @JvmField var contactInfos: MutableMap<String, AvatarSelection> = mutableMapOf()
    /**
     * Set to true by disconnect and back to false only by restart. While it is true, connect
     * returns at once, requestChat refuses with a connection error, and sendMessage sends no
     * history request.
     */
    @JvmField var connecting = AtomicBoolean(false)
    /**
     * Cleared at the start of authenticated() and set to true in the finally block after the
     * roster and bookmark sync. Together with connected, it decides whether the
     * ConnectionStateEvent branch runs. Also read as offlineDone.
     */
    @JvmField val closed = AtomicBoolean(false)
    /**
     * True from authenticated() until disconnect.
     */
    @JvmField val active = AtomicBoolean(false)
    /**
     * Cleared at the start of each login. syncRosterEntities sets it to true when no history
     * request is outstanding at that point (cachedNames is empty).
     */
    @JvmField val connected = AtomicBoolean(false)
    /**
     * Set to true at login and cleared by disconnect and in the ConnectionStateEvent branch of
     * authenticated(). Read elsewhere under the name syncing.
     */
    @JvmField val closed2 = AtomicBoolean(false)
    /** The same flag as closed, under the name the offline-message listener reads. */
    @JvmField val offlineDone: AtomicBoolean = closed
    @JvmField val syncing: AtomicBoolean = closed2
    /**
     * Futures of video uploads started by sendItem. disconnect cancels each of them with
     * interruption.
     */
    @JvmField var pendingTasks: MutableList<Future<*>> = mutableListOf()
    /**
     * Avatar bytes keyed by avatar hash. fetchAvatar checks this before sending any request and
     * fills it after a successful reply.
     */
    @JvmField val avatarCache: MutableMap<String, ByteArray> = LruCache(100)
    /**
     * Starts at 2, while three methods count it down: syncRosterEntities, syncBookmarks and
     * processOwnVCard. Any two of those calls release the threads waiting on it.
     */
    @JvmField val loadedLatch = CountDownLatch(2)
    /**
     * Released by updateCurrentUserInfo when it handles the user's own vCard (null userId or the
     * own jid). Also read as latch.
     */
    @JvmField val readyLatch = CountDownLatch(1)

    /**
     * Receives the connection's events through setConnectionHandler and the roster-loaded callback
     * through addRosterLoadedListener.
     */
    @JvmField var connectionHandler: ConnectionContext
    @JvmField var listener: PresenceStanzaListener

    @JvmField var connection: DelegatingTcpConnection

    /**
     * A namespace-aware factory. sendManipulation and sendMessage take a fresh pull parser from it
     * for each message to parse the stored subject XML.
     */
    @JvmField val parserFactory: XmlPullParserFactory
    /**
     * Never loaded at login. Only syncRosterEntities fetches it, by reload and waitUntilLoaded.
     * Its manual subscription mode leaves incoming subscription requests unanswered by Smack.
     */
    @JvmField var roster: ContactRoster
    /**
     * Alarm-driven server pings, so the server is still pinged while the device sleeps.
     */
    @JvmField var serverPingManager: ServerPingWithAlarmManager
    /**
     * Pings the server every 15 seconds while the connection is up.
     */
    @JvmField var pingManager: PingManager
    @JvmField var vCardManager: VCardProvider

    /**
     * A tus client for message attachments, used by the uploadFile overload that takes a
     * MediaItem. galleryClient serves the path-only overload used for gallery images. Both keep
     * resumable upload URLs in the same preferences store, keyed by each upload's fingerprint.
     */
    lateinit var fileClient: TusClient
    lateinit var galleryClient: TusClient

    /**
     * These message filters are fields because the catch-all stanzaFilter and the
     * ChatMessageListener filter are built from their negations. Changing one therefore changes
     * which listener gets a message.
     */
    lateinit var chatFilter: StanzaFilter
    lateinit var messageFilter: StanzaFilter
    lateinit var presenceFilter: StanzaFilter
    lateinit var roomFilter: StanzaFilter
    lateinit var stanzaFilter: StanzaFilter

    init {
        this.application = context
        this.contactStore = userRepository
        this.accountRepo = contactRepository
        this.rosterStore = rosterRepository
        this.accountStore = messageRepository
        this.cacheStore = settingsRepository
        this.preferences = customPreferenceHelper
        this.executor = appExecutors
        this.connectionHolder = geocoderUtil

        // Read by the loader in authenticated(): contact id, name, starred flag, photo URIs, the
        // data value, its mimetype and visibility.
        contactProjection = arrayOf("contact_id", "display_name", "starred", "photo_uri", "photo_thumb_uri", "data1", "mimetype", "in_visible_group")

        // Only read, so the debugger class and its logger are initialized.
        LoggingSmackDebugger.logger

        SmackConfiguration.DEBUG = true
        SmackConfiguration.setDefaultSmackDebuggerFactory(DebuggerFactory.INSTANCE)
        // Applies to rosters obtained after this line, so it must stay before
        // ContactRoster.getInstanceFor below.
        Roster.setRosterLoadedAtLoginDefault(false)

        // The host and port can be overridden with system properties. TLS is required, and empty
        // or null usernames are allowed, so login can use a phone number and token.
        val config = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain("chat.messenger.example")
            .setHost(System.getProperty("messenger.xmpp.host", "chat.messenger.example"))
            .setResource("Android")
            .setPort(Integer.getInteger("messenger.xmpp.port", 5222))
            .setConnectTimeout(30000)
            .setKeystorePath(null)
            .setSendPresence(true)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
            .enableDefaultDebugger()
            .allowEmptyOrNullUsernames()
            .build()

        SmackConfiguration.DEBUG = true
        // Turns stream management on for connections built from now on; the connection below also
        // enables it explicitly, together with resumption.
        XMPPTCPConnection.setUseStreamManagementDefault(true)

        // ConnectionContext and PresenceStanzaListener both take this instance. They are created
        // before the connection so they can be attached to it and to its roster right after.
        connectionHandler = ConnectionContext(this)
        listener = PresenceStanzaListener(this)
        connection = DelegatingTcpConnection(config)

        // Stream management with resumption lets a short network drop resume the same stream
        // without a new login, so unacknowledged stanzas are not lost.
        connection.setUseStreamManagement(true)
        connection.setUseStreamManagementResumption(true)
        // Asks the server to keep the stream resumable for 5 seconds after a drop.
        connection.setPreferredResumptionTime(5)
        // A 15 second reply timeout for this connection. It applies to
        // createStanzaCollectorAndSend waits such as fetchPrivateData; most queries here pass
        // SmackConfiguration.getDefaultReplyTimeout to nextResult instead.
        connection.replyTimeout = 15000L
        connection.setConnectionHandler(connectionHandler)
        // Smack leaves the from attribute as the code set it. Several methods set it on purpose: a
        // room resource, an anonymous sender, or a roster jid.
        connection.fromMode = XMPPConnection.FromMode.UNCHANGED

        parserFactory = XmlPullParserFactory.newInstance()
        parserFactory.isNamespaceAware = true

        roster = ContactRoster.getInstanceFor(connection)
        roster.setRosterListener(listener)
        roster.addRosterLoadedListener(connectionHandler)
        // Together with the default above, the roster is fetched only by syncRosterEntities and
        // never during login.
        roster.isRosterLoadedAtLogin = false
        roster.subscriptionMode = ContactRoster.SubscriptionMode.manual

        val reconnection = ReconnectionManager.getInstanceFor(connection)

        // Waits a fixed 5 seconds between reconnect attempts. The static call also makes fixed
        // delay the default policy for managers created later.
        reconnection.setFixedDelay(5)
        ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY)
        reconnection.enableAutomaticReconnection()
        reconnection.addReconnectionListener(ReconnectionNotifier())

        // Enabled so that pings keep running during device sleep, in addition to the 15 second
        // PingManager interval.
        serverPingManager = ServerPingWithAlarmManager.getInstanceFor(connection)
        serverPingManager.setEnabled(true)

        pingManager = PingManager.getInstanceFor(connection)
        pingManager.pingInterval = 15

        // Providers are keyed by element name and namespace. The same element "query" parses into
        // a different IQ class for each namespace. ProviderManager is static, so these
        // registrations apply to the whole process.
        ProviderManager.addIQProvider("query", "jabber:iq:search", UserSearch.Provider())
        ProviderManager.addIQProvider("offline", "http://jabber.org/protocol/offline", ReceiptStanza.OfflineProvider())
        ProviderManager.addIQProvider("vCard", "vcard-temp", VCardParserProvider())
        ProviderManager.addIQProvider("query", "jabber:iq:roster", RosterProvider.INSTANCE)

        // Custom namespaces for settings, gallery, statistics, anonymous contacts, tag search,
        // disco items, versioned private data, members, nearby, stickers, links and login lookups.
        // Each reply class read by a method here (for example GalleryQuery or NearbyIq) comes from
        // one of these providers.
        ProviderManager.addIQProvider("query", "insub:settings", SettingsIq.SettingsIqProvider())
        ProviderManager.addIQProvider("query", "insub:gallery", GalleryQuery.GalleryQueryProvider())
        ProviderManager.addIQProvider("query", "insub:messages:statistics", MessageStatisticsQuery.MessageStatisticsProvider())
        ProviderManager.addIQProvider("query", "insub:anonymous", AnonymousQueryIq.AnonymousQueryProvider())
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#searchtag", SearchTagQuery.SearchTagProvider())
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/disco#items", SearchResult.SearchItemsProvider())
        ProviderManager.addIQProvider("query", "jabber:iq:private", VersionedPrivateDataIQ.VersionedPrivateDataIQProvider())
        ProviderManager.addIQProvider("query", "http://jabber.org/protocol/muc#members", MembersQuery.MembersProvider())
        ProviderManager.addIQProvider("query", "insub:nearby", NearbyIq.NearbyIqProvider())
        ProviderManager.addIQProvider("query", "insub:stickers", StickerSetsIq.StickerSetsProvider())
        ProviderManager.addIQProvider("query", "insub:links", LinksQuery.LinksQueryProvider())
        ProviderManager.addIQProvider("query", "insub:login", LoginQuery.LoginQueryProvider())

        // Several extensions share the jabber:client namespace (seen, photo, system, abuse, body
        // and later description), so only the element name tells them apart.
        ProviderManager.addExtensionProvider("seen", "jabber:client", SeenExtension.SeenProvider())
        ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay", DelayExtension.DelayProvider())
        ProviderManager.addExtensionProvider("x", "vcard-temp:x:update", VCardUpdateExtension.VCardUpdateProvider())
        ProviderManager.addExtensionProvider("photo", "jabber:client", PhotoExtension.PhotoProvider())
        ProviderManager.addExtensionProvider("x", "jabber:x:conference", ConferenceExtension.ConferenceExtensionProvider())
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", MucUserProvider())

        // Both receipt kinds share a namespace: sent is read by onMessageReceived, read by
        // ReadReceiptExtension. The message-correct namespace carries remove and replace, which
        // sendManipulation sends.
        ProviderManager.addExtensionProvider("sent", "urn:xmpp:receipts", MessageReceipt.Provider())
        ProviderManager.addExtensionProvider("read", "urn:xmpp:receipts", ReadReceiptExtension.Provider())
        ProviderManager.addExtensionProvider("system", "jabber:client", SystemMessage.Parser())
        ProviderManager.addExtensionProvider("remove", "urn:xmpp:message-correct:0", RemoveExtension.Provider())
        ProviderManager.addExtensionProvider("replace", "urn:xmpp:message-correct:0", ReplaceExtension.Provider())
        ProviderManager.addExtensionProvider("abuse", "jabber:client", AbuseExtension.Provider())
        ProviderManager.addExtensionProvider("extended-content", "com.prirorio.extended-content", ExtendedContentExtension.Provider())
        ProviderManager.addExtensionProvider("body", "jabber:client", LocalizedTextProvider())

        val privateDataManager = PrivateDataManager.getInstanceFor(connection)

        // Bookmark storage inside jabber:iq:private is parsed into ResultData (imported also as
        // CustomBookmarks). fetchBookmarks checks the reply for that type.
        PrivateDataManager.addPrivateDataProvider("storage", "storage:bookmarks", ResultData.BookmarkStorageProvider())

        vCardManager = VCardProvider.getInstance(this, appExecutors)

        // Stanzas that fail to parse are handed to UnparsableStanzaLogger.
        connection.setParsingExceptionCallback(UnparsableStanzaLogger)

        // The upload endpoint can be overridden with a system property. enableResuming makes
        // resumeOrCreateUpload reuse an unfinished upload with the same fingerprint.
        fileClient = TusClient().also {
            it.uploadCreationURL = URL(System.getProperty("messenger.upload.files", "https://files.messenger.example:8001/files/"))
            it.enableResuming(TusPreferencesURLStore(customPreferenceHelper.store.tusPrefs))
        }

        galleryClient = TusClient().also {
            it.uploadCreationURL = URL(System.getProperty("messenger.upload.gallery", "https://files.messenger.example:8001/gallery/"))
            it.enableResuming(TusPreferencesURLStore(customPreferenceHelper.store.tusPrefs))
        }

        // Async listeners run off the connection's reading thread, so handlers for different
        // stanzas can run concurrently and in no fixed order.
        connection.addAsyncStanzaListener(ConflictStanzaListener(this), AndFilter(StanzaTypeFilter.IQ, ChatMessageFilter.INSTANCE))
        connection.addAsyncStanzaListener(RosterUpdateListener(this), AndFilter(StanzaTypeFilter.IQ, RosterPushFilter.INSTANCE))
        connection.addAsyncStanzaListener(NearbyPacketListener(this), AndFilter(StanzaTypeFilter.IQ, NearbyPacketFilter.INSTANCE))
        connection.addAsyncStanzaListener(ExtensionListener(this), AndFilter(StanzaTypeFilter.IQ, ChatIqFilter.INSTANCE))

        // Answers settings pushes from the server, which are set IQs in the insub:settings
        // namespace, asynchronously.
        connection.registerIQRequestHandler(SessionIqHandler(this, "query", "insub:settings", IQ.Type.set, IQRequestHandler.Mode.async))

        // Incoming messages that GroupPhotoFilter accepts go to PhotoUpdateListener. The catch-all
        // filters below exclude them.
        chatFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), GroupPhotoFilter(this))
        connection.addAsyncStanzaListener(PhotoUpdateListener(this), chatFilter)

        // The same listener class serves two streams: with 0 it takes the offline IQs, and with 1
        // (below) the messages that OfflineStanzaFilter marks as offline-stored.
        connection.addAsyncStanzaListener(OfflineMessageStanzaListener(0, this), AndFilter(OfflineStanzaFilter.instanceFilter, StanzaTypeFilter.IQ))

        messageFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), OfflineStanzaFilter.offlineStorageFilter)
        connection.addAsyncStanzaListener(OfflineMessageStanzaListener(1, this), messageFilter)

        ProviderManager.addExtensionProvider("description", "jabber:client", DescriptionElement.DescriptionProvider())

        // Messages accepted by GroupChatFilter go to MessageMetaListener; roomFilter messages go
        // to ConferenceInviteListener. A message matching both reaches both listeners.
        presenceFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), GroupChatFilter.INSTANCE)
        connection.addAsyncStanzaListener(MessageMetaListener(this), presenceFilter)

        roomFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), ConferenceFilter.INSTANCE)
        connection.addAsyncStanzaListener(ConferenceInviteListener(this), roomFilter)

        connection.addAsyncStanzaListener(DiscoInfoListener(this), AndFilter(StanzaTypeFilter.IQ, DiscoInfoFilter.INSTANCE))

        // Messages that none of the filters above has taken.
        stanzaFilter = AndFilter(
            StanzaTypeFilter(IncomingMessage::class.java),
            NotFilter(messageFilter),
            NotFilter(chatFilter),
            NotFilter(presenceFilter),
            NotFilter(roomFilter),
            SentReceiptFilter.INSTANCE)
        connection.addAsyncStanzaListener(IncomingMessageListener(this), stanzaFilter)
        // Takes what none of the five filters above claimed, and only when ModifiedMessageFilter
        // matches. Because stanzaFilter is negated here, a message reaches at most one of these
        // last two listeners.
        connection.addAsyncStanzaListener(ChatMessageListener(this), AndFilter(StanzaTypeFilter(IncomingMessage::class.java), NotFilter(messageFilter), NotFilter(chatFilter), NotFilter(presenceFilter), NotFilter(roomFilter), NotFilter(stanzaFilter), ModifiedMessageFilter.INSTANCE))

    }


    /**
     * Applies one room occupant's presence to the local stores; it does nothing when the room is
     * not stored. The parent jid note is filled once. The own affiliation and role are updated
     * when the presence is the user's own. Any other occupant gets a profile, and an occupant
     * flagged open is saved as an anonymous link, ending a pending link from chatCache.
     * updateRoster false skips both room updates but still writes the profiles.
     */
    fun handlePresence(packet: PresencePacket, user: MucUserExtension, updateRoster: Boolean = true) {
        val presenceJid = packet.from
        // The own bare jid saved after login (authenticated() writes JID_key). It is compared with
        // the occupant's jid to recognise the user's own presence.
        val storageJabberId: String? = preferences.store.defaultPrefs.getString("JID_key", null)
        val rosterJid: String? = presenceJid.asBareJid().asUnescapedString()
        logger.j("rosterJid>>>>>>>>>>>>>>>$rosterJid")

        if (rosterJid != null) {
            val roster: GroupInfo? = rosterStore.getRoster(rosterJid)

            if (roster != null) {
                // The parent_jid attribute is copied only while note is empty, so later presences
                // never overwrite it.
                if (roster.note == null && updateRoster) {
                    val parentJid = packet.attributes["parent_jid"]
                    if (parentJid != null) {
                        roster.note = parentJid
                        rosterStore.updateRoster(roster)
                    }
                }

                // Without a real JID in the MUC item, the sender's resource identifies the user
                var userJid: String? = user.item?.getJid()?.asBareJid()?.asUnescapedString() ?: packet.from?.resourceOrEmpty?.toString()

                // The item's position value. When it parses as an XML true, the occupant is saved
                // as an open anonymous contact further down.
                val isOpen = user.item?.position

                if (userJid == storageJabberId && updateRoster) {
                    // Maps the ordinal of the item's userElement: 0 gives OWNER, 2 MEMBER, 4
                    // VISITOR, and any other value or null gives NONE. For example ordinal 2
                    // stores MEMBER.
                    roster.affiliation = when (user.item?.userElement?.ordinal) {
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

                // The connection's bare jid. Comparing with it keeps the user's own occupant entry
                // out of the contact table.
                val ownJid: String? = getResourceName()

                if (userJid == null) {
                    userJid = presenceJid.resourceOrNull?.toString()
                }

                // A fallback avatar index for anonymous occupants with no stored choice. It is
                // drawn on every call, even when it ends up unused.
                val randomAvatarIndex = Random.nextInt(
                    0,
                    AnonymousAvatarFragment.MALE_AVATARS.size + AnonymousAvatarFragment.FEMALE_AVATARS.size - 1
                )

                if (userJid != null && userJid != ownJid) {
                    val profile = BaseInfo()
                    profile.jid = userJid
                    profile.nickName = user.item?.getNick()?.toString()
                    // A jid that starts with "anonymous" marks an anonymous user; every other
                    // occupant is marked as not in the list.
                    profile.status =
                        if (userJid.startsWith("anonymous")) BaseInfo.PresenceStatus.ANONYMOUS else BaseInfo.PresenceStatus.NOT_IN_LIST
                    val mucItem = user.item
                    profile.userId = mucItem?.nick
                    if (mucItem != null) {
                        // The item's reason is looked up as an owner in the user table. ownerJid
                        // is set only when a row matches.
                        val ownerJid = mucItem.reason
                        if (ownerJid != null) {
                            val storedOwnerJid = contactStore.userDao.findOwnerJid(ownerJid)
                            if (storedOwnerJid != null) {
                                profile.ownerJid = storedOwnerJid
                            }
                        }
                    }

                    // A jid in chatCache is an anonymous contact created here, so its chosen
                    // nickname and avatar index win over the presence values. Other jids copy the
                    // stored avatar hash and file, so updateUser keeps them instead of blanking
                    // them.
                    if (chatCache[userJid] != null) {
                        val contact: AvatarSelection? = contactInfos[userJid]
                        val cachedNick = contact?.label
                        if (cachedNick != null) {
                            profile.nickName = cachedNick
                        }
                        profile.avatarHash = contactInfos[userJid]?.value ?: randomAvatarIndex.toString()
                    } else {
                        val stored = contactStore.getUser(profile.jid)
                        logger.j("Find user: " + profile.jid)
                        if (stored != null) {
                            profile.avatarHash = stored.avatarHash
                            profile.avatarFile = stored.avatarFile
                        }
                    }

                    contactStore.updateUser(profile)
                }

                // Only occupants whose position parses as true. ParserUtils.parseXmlBoolean reads
                // "true" or "1" as true and "false" or "0" as false.
                if (userJid != null && isOpen != null && ParserUtils.parseXmlBoolean(isOpen.toString())) {
                    val visible: Boolean =
                        user.item?.count?.let { ParserUtils.parseXmlBoolean(it.toString()) } ?: false
                    val ownerJid = user.item?.reason
                    val currentJid = getResourceName()
                    // The owner login in reason is compared with the local part of the own jid.
                    // For example, own jid user@host compares against user.
                    val isOwn: Boolean = ownerJid == currentJid?.substringBefore('@')
                    // Linked when the occupant is the room itself or a pending anonymous contact
                    // of this client.
                    val isLinked: Boolean = userJid == rosterJid || chatCache[userJid] != null
                    val nickName: String = contactInfos[userJid]?.label ?: user.item?.getNick().toString()

                    contactStore.saveAnonymous(
                        ContactAnonymousEntity(userJid, visible, rosterJid, isOwn, false, isLinked, nickName)
                    )

                    // The anonymous contact pending in chatCache is unlinked from the room and
                    // dropped from both caches, so later presences of this occupant take the
                    // stored-contact path. The room's parent then gets its newest child date.
                    if (chatCache[userJid] != null) {
                        contactStore.unlinkAnonymous(rosterJid, userJid)
                        n1.c.a.c.b().f(AnonymousGroupReceiveEvent(rosterJid, user.item, null, 4))
                        refreshParentLastMessage(rosterJid)

                        chatCache.remove(userJid)
                        contactInfos.remove(userJid)
                    }
                }
            }
        }
    }

    /**
     * Maps its arguments onto requestChat. The roster name becomes the user id value, queryName
     * the before-id and force the list flag; no after-id is sent.
     */
    fun refreshRosterEntry(
        roster: GroupInfo,
        limit: Int = 10,
        queryName: String? = null,
        tag: String? = null,
        force: Boolean = false
    ) {
        val after: String? = null
        requestChat(roster.jid, roster.name, limit, queryName, after, force)
    }

    /**
     * Searches users by the nick field with a single value and sends no max field.
     */
    fun searchByNick(value: String, max: Int? = null) = searchUsers(listOf(value), "nick", null)

    /**
     * Searches users by the login field with a single value and sends no max field.
     */
    fun searchByLogin(value: String, max: Int? = null) = searchUsers(listOf(value), "login", null)

    /**
     * A blocking room search on the MUC service. It builds a SearchQuery from the filters and
     * waits up to 20 seconds for the reply with the same stanza id. Each result item becomes a
     * ClusterItemRenderer over a GroupInfo merged with the stored room, and the list is cached in
     * pendingMessages. It returns the raw reply, or null on timeout or error.
     */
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
        search.setType(IQ.Type.get)

        // Without a name, a service narrows the search to the subject "@service". For example,
        // service x searches for "@x"; with neither, no subject is sent.
        if (name == null) {
            name = if (service != null) "@$service" else null
        }
        search.subject = name
        search.tag = tag

        if (type != null) {
            search.type = type.name.lowercase(Locale.ROOT)
        }
        search.limit = limit.toString()

        // asc decides the geo part. When asc is set, amount goes out as the distance and geo as 1
        // for true or 0 for false; when asc is null, neither is sent.
        if (asc != null) {
            search.distance = amount.toString()
            search.geo = (if (asc) 1 else 0).toString()
        }
        if (latitude != null) {
            search.latitude = latitude.latitude.toString()
            search.longitude = latitude.longitude.toString()
        }
        search.offset = page.toString()
        if (id != null) {
            search.searchId = id
        }
        search.to = n1.d.a.i.d.a("muc.chat.messenger.example")

        var collector: StanzaCollector? = null
        try {
            // The collector is created before the query is sent, so a fast reply cannot arrive
            // before anything listens for it.
            collector = connection.createStanzaCollector(StanzaIdFilter(search.stanzaId))
            connection.sendStanza(search)
            try {
                // nextResult returns null on timeout, and a null reply gives an empty item list
                // here.
                val response: SearchResult? = collector!!.nextResult(TimeUnit.SECONDS.toMillis(20L))
                val items: ArrayList<ClusterItemRenderer?> = ArrayList()
                items.addAll(response?.items?.map { item ->
                    if (item is SearchResult.SearchResultItem) {
                        val chatItem = ChatItem()
                        val jid: String = item.entityID.asUnescapedString()
                        val charm = GroupInfo(jid)
                        val groupInfo: GroupInfo? = rosterStore.getRoster(jid)

                        charm.group = item.description
                        charm.name = item.name
                        charm.avatarUrl = null
                        // A lastMessageId that is not a number throws here. The inner catch then
                        // ends the search, and the method returns null.
                        charm.lastSeen = item.lastMessageId?.toLong()
                        charm.longitude = item.lon?.toDouble() ?: 0.0
                        charm.latitude = item.lat?.toDouble() ?: 0.0
                        charm.groups = item.tags
                        charm.statusMessage = groupInfo?.statusMessage
                        charm.sortOrder = groupInfo?.sortOrder ?: 0
                        // The item's geo text, parsed as a boolean, becomes admin; it is false
                        // when absent.
                        charm.admin = item.geo?.let { parseBoolean(it) } ?: false
                        charm.statusText = item.avatarHash
                        charm.access = when (item.access) {
                            "public" -> ChannelPrivacy.PUBLIC
                            "private" -> ChannelPrivacy.PRIVATE
                            else -> null
                        }
                        charm.rosterType = when (item.type) {
                            "group" -> GroupType.GROUP
                            "channel" -> GroupType.CHANNEL
                            "folder" -> GroupType.FOLDER
                            else -> null
                        }
                        // A members count that is not an int falls back to 0; a missing count
                        // stays null.
                        val blockStatus: Int? = try {
                            item.membersCount?.toInt()
                        } catch (numberErr: Exception) {
                            0
                        }
                        charm.priority = blockStatus

                        chatItem.membersCount = blockStatus
                        // Marked as joined when the stored room has a role other than NONE.
                        chatItem.cellContact = groupInfo?.role != null && groupInfo.role != MemberRole.NONE
                        chatItem.roster = charm

                        // The second argument is true for rooms that are not stored locally yet.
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
                collector?.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            collector?.cancel()
        }
        return null
    }


    /**
     * Sends the last stored statistics id with a get query and does not wait for the reply.
     * sendStanza queues the query when not authenticated.
     */
    fun requestAccountInfo() {
        val statisticsQuery = StatisticsQuery()
        statisticsQuery.type = IQ.Type.get
        statisticsQuery.lastId = accountStore.statisticsStore.lastId()
        sendStanza(statisticsQuery)
    }

    /**
     * A blocking gallery query to a room. It returns the reply's items, or null on timeout or
     * error. uploadGalleryImage uses it to append the room's current gallery to a new item.
     */
    fun fetchRosterItems(rosterJid: String): List<GalleryMediaItem>? {
        var stanzaCollector: StanzaCollector? = null
        val query = GalleryQuery()
        query.type = IQ.Type.get
        query.to = n1.d.a.i.d.a(rosterJid)
        return try {
            stanzaCollector = connection.createStanzaCollector(StanzaIdFilter(query.stanzaId))
            connection.sendStanza(query)
            try {
                stanzaCollector.nextResult<GalleryQuery>(SmackConfiguration.getDefaultReplyTimeout().toLong())?.items
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                null
            } finally {
                stanzaCollector?.cancel()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            stanzaCollector?.cancel()
            null
        }
    }

    @SuppressLint("DefaultLocale")
    fun registerDevice(userBareJid: String) {
        val nearbyIq = NearbyIq()
        nearbyIq.type = IQ.Type.set
        val preferenceHelper = preferences
        // Device ids are stored as one JSON object keyed by account jid
        val storedIds: String? = preferenceHelper.store.defaultPrefs.getString("device_id", null)
        var deviceId: String? = null
        if (storedIds != null) {
            try {
                val json = JSONObject(storedIds)
                // Scans the keys for the account jid. A value that is not a string throws
                // ClassCastException, which the catch below takes, leaving deviceId null so that a
                // new id is made.
                if (json.length() != 0) {
                    try {
                        val keys = json.keys()
                        while (true) {
                            if (!keys.hasNext()) {
                                break
                            }
                            val next = keys.next()
                            if (next == userBareJid) {
                                deviceId = json.get(next) as String
                                break
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: JSONException) {
            }
        }
        if (deviceId == null) {
            val androidId = Settings.Secure.getString(preferenceHelper.application.contentResolver, "android_id")
            val newId = if (androidId != null) md5(androidId + userBareJid) else UUID.randomUUID().toString()
            var storedJson: JSONObject?
            try {
                // Initialize device id
                val storedText: String? = preferenceHelper.store.defaultPrefs.getString("device_id", "")
                storedJson = if (storedText != null && !TextUtils.isEmpty(storedText)) {
                    JSONObject(storedText)
                } else {
                    null
                }
            } catch (e: JSONException) {
                storedJson = null
            }
            // Empty or unparsable stored text starts a fresh object; in the unparsable case any
            // other accounts' ids in that text are lost when it is written back.
            if (storedJson == null) {
                storedJson = JSONObject()
            }
            try {
                storedJson.put(userBareJid, newId)
                preferenceHelper.putValue("device_id", storedJson.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            deviceId = newId
        }
        nearbyIq.device = deviceId
        // Resources.getSystem() gives the device's system locale, not the app's. Its language goes
        // out in upper case; for example "en" becomes "EN".
        val systemLocales = androidx.core.os.ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        if (!systemLocales.isEmpty) {
            var language: String = systemLocales.get(0).language
            language = language.uppercase(Locale.getDefault())
            nearbyIq.locale = language
        }

        var stanzaCollector: StanzaCollector? = null
        try {
            stanzaCollector = connection.createStanzaCollector(StanzaIdFilter(nearbyIq.stanzaId))
            connection.sendStanza(nearbyIq)
            try {
                // Any reply counts, result or error type, because nextResult does not throw on an
                // error IQ. Only a timeout (null) or an exception skips connectedState.
                val iq = stanzaCollector.nextResult<IQ>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                if (iq != null) {
                    connectedState.j(java.lang.Boolean.TRUE)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                stanzaCollector?.cancel()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            stanzaCollector?.cancel()
        }
    }

    /**
     * Asks the nearby service for its member count and stores it. A reply without a count, a
     * timeout or an error leaves the stored value unchanged.
     */
    fun fetchServerSettings() {
        val nearbyIq = NearbyIq()
        nearbyIq.type = IQ.Type.get
        nearbyIq.membersCount = 0
        nearbyIq.to = n1.d.a.i.d.a("nearby.service.example")
        var stanzaCollector: StanzaCollector? = null
        try {
            stanzaCollector = connection.createStanzaCollector(StanzaIdFilter(nearbyIq.stanzaId))
            connection.sendStanza(nearbyIq)
            try {
                val response = stanzaCollector.nextResult<NearbyIq>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                if (response != null && response.membersCount != null) {
                    rosterStore.nearbyStore.setMembersCount(response.membersCount!!.toInt())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                stanzaCollector?.cancel()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            stanzaCollector?.cancel()
        }
    }

    /**
     * Saves a vCard holding only the avatar; the callback receives the result of that save. A
     * presence with the vcard-temp:x:update extension announces the change at once. A null or
     * empty array counts as no photo: photoPresent is false and no hash is added. Otherwise the
     * SHA-1 hex of the bytes goes into both photo and vcard.
     */
    fun updateAvatar(avatarBytes: ByteArray?, callback: (Boolean) -> Unit) {
        val newBytes = if (avatarBytes == null || avatarBytes.isEmpty()) null else avatarBytes
        val vCard = VCard()
        vCard.setAvatar(avatarBytes)
        vCardManager.saveVCard(vCard) { callback(it) }
        val presence = Presence(Presence.Type.available)
        val vCardUpdateExtension = VCardUpdateExtension()
        vCardUpdateExtension.photoPresent = null != newBytes && newBytes.isNotEmpty()
        var s: String? = null
        if (newBytes != null && newBytes.isNotEmpty()) {
            s = try {
                HashUtils.hexDigest(MessageDigest.getInstance("SHA-1"), newBytes)
            } catch (e: NoSuchAlgorithmException) {
                null
            }
        }
        if (s != null) {
            vCardUpdateExtension.photo = s
            vCardUpdateExtension.vcard = s
        }
        presence.addExtension(vCardUpdateExtension)
        sendStanza(presence)
    }

    /**
     * Sends a marked available presence to the nearby service, whose stanza id is the service
     * name. It then sends a disco#info query to the service and blocks in fetchServerSettings for
     * the member count.
     */
    fun announcePresence() {
        val presence = Presence(Presence.Type.available)
        presence.stanzaId = "nearby.service.example"
        presence.to = n1.d.a.i.d.a("nearby.service.example")
        presence.addExtension(PresenceMarkerExtension())
        sendStanza(presence)
        requestDiscoInfo("nearby.service.example")
        fetchServerSettings()
    }

    /**
     * Sends an available presence from jid carrying value as text in both photo and vcard of the
     * update extension, and returns that text. handleAnonymousItem uses it to announce an
     * anonymous contact's avatar index; for example 7 is sent and returned as "7".
     */
    fun sendPresenceStatus(jid: String, value: Int): String {
        val presence = Presence(Presence.Type.available)
        presence.from = n1.d.a.i.d.c(jid)
        val vCardUpdateExtension = VCardUpdateExtension()
        val valueText = java.lang.Integer.valueOf(value).toString()
        vCardUpdateExtension.photo = valueText
        vCardUpdateExtension.vcard = valueText
        presence.addExtension(vCardUpdateExtension)
        sendStanza(presence)
        return valueText
    }

    /**
     * A blocking private-storage query carrying the known version. nextResultOrThrow throws
     * NoResponseException on timeout and XMPPErrorException on an error reply instead of returning
     * null. It returns the server's version with the data.
     */
    fun fetchPrivateData(elementName: String?, namespace: String?, currentVersion: String?): Pair<String, PrivateData?> {
        val privateDataIQ = VersionedPrivateDataIQ(elementName, namespace, currentVersion)
        val response = connection.createStanzaCollectorAndSend(privateDataIQ).nextResultOrThrow<VersionedPrivateDataIQ>()
        val version = response.version
        val privateData = response.privateData
        return Pair(version, privateData)
    }

    /**
     * Submits the room's muc#all_history field as "1" or "0"; a null flag counts as disabled.
     */
    fun setRoomHistoryEnabled(jid: String, enabled: Boolean?) {
        var flag = "0"
        if (enabled != null) flag = (if (enabled) 1 else 0).toString()
        val dataForm = DataForm2("submit", mutableListOf(FormField2(flag, "muc#all_history")))
        val dataFormRequest = DataFormRequest(dataForm)
        dataFormRequest.type = IQ.Type.set
        dataFormRequest.to = n1.d.a.i.d.a(jid)
        sendStanza(dataFormRequest)
    }

    /**
     * Submits the room's muc#is_geo field as "1" or "0"; a null flag counts as disabled.
     */
    fun setRoomGeoEnabled(jid: String, enabled: Boolean?) {
        var flag = "0"
        if (enabled != null) flag = (if (enabled) 1 else 0).toString()
        val dataForm2 = DataForm2("submit", mutableListOf(FormField2(flag, "muc#is_geo")))
        val dataFormRequest = DataFormRequest(dataForm2)
        dataFormRequest.type = IQ.Type.set
        dataFormRequest.to = n1.d.a.i.d.a(jid)
        sendStanza(dataFormRequest)
    }

    /**
     * Sends the stored settings_version (0 when none is stored) in a get query and does not wait
     * for the reply.
     */
    fun requestSettingsVersion() {
        val settingsVersion = preferences.store.defaultPrefs.getInt("settings_version", 0)
        try {
            val settingsIq = SettingsIq()
            settingsIq.version = settingsVersion
            settingsIq.type = IQ.Type.get
            sendStanza(settingsIq)
        } catch (e: SmackException) {
            e.printStackTrace()
        }
    }

    /**
     * Remembers the card and announces it with an available presence. The update extension carries
     * the md5 of the card's toString() text. from is copied only when the card has one.
     */
    fun publishVCard(vCard: VCard) {
        this.vCard = vCard
        val jid = vCard.from
        val vCardHash = vCard.toString()?.let { md5(it) }
        val presence = Presence(Presence.Type.available)
        if (jid != null) {
            presence.from = jid
        }
        val vCardUpdateExtension = VCardUpdateExtension()
        vCardUpdateExtension.vcard = vCardHash
        presence.addExtension(vCardUpdateExtension)
        sendStanza(presence)
    }


  /**
   * Loads room bookmarks from private storage, and only while authenticated. A reply with a new,
   * non-empty version returns the parsed set with the result of syncBookmarks; the version is
   * stored only when the set is not empty. A reply with the version already stored returns
   * loadRosterSyncData from local data. Anything else (no version in the reply, or data that is
   * not ResultData) returns null.
   */
  fun fetchBookmarks():
      Pair<Set<GroupInfo>, Map<SyncTarget, List<GroupInfo>>>? {
    if (connection.isAuthenticated) {
      try {
        var version: String? =
            preferences.store.defaultPrefs.getString("bookmarks_version", null)
        val hasBookmarks: Boolean = rosterStore.rosterDao.hasBookmarks()
        LOGGER.j("hasBookmarks: " + hasBookmarks)
        // The stored version is sent only when bookmarks are stored locally. For example, stored
        // version "7" with an empty bookmark table sends no version, so the server answers with
        // the full storage.
        version = if (!hasBookmarks) {
          null
        } else {
          version
        }
        val result: Pair<String, PrivateData?> = fetchPrivateData(
            "storage", "storage:bookmarks",
            version
        )
        // For example, stored "7" and reply "8" parse and then store "8"; reply "7" takes the
        // local path below.
        if (!TextUtils.isEmpty(result.first) && version != result.first) {
          if (result.second is CustomBookmarks) {
            val bookmarks: Set<GroupInfo> =
                toEntities(result.second as CustomBookmarks)
            val pair: Pair<Set<GroupInfo>, Map<SyncTarget, List<GroupInfo>>> =
                Pair(
                    bookmarks,
                    syncBookmarks(bookmarks)
                )
            if (!bookmarks.isEmpty()) {
              preferences.putValue("bookmarks_version", result.first)
            }
            return pair
          }
        } else if (version == result.first) {
          return loadRosterSyncData()
        }
      } catch (e: SmackException) {
        e.printStackTrace()
      }
    }
    return null
  }

  /**
   * Reloads the XMPP roster, blocks until it has loaded, and saves each entry as a GroupInfo.
   * Entries whose save reports OFFLINE_MESSAGES get a history request at once; all their other
   * sync targets are returned per entity for syncRoster. It counts down loadedLatch and returns
   * null when not authenticated.
   */
  fun syncRosterEntities():
      Pair<Set<RosterWrapper>, Map<GroupInfo, List<SyncTarget>>>? {
    LOGGER.w(TAG, "Rosters get syncRosterEntities" + connection.isAuthenticated)
    if (connection.isAuthenticated) {
      LOGGER.w(TAG, "Rosters get items: " + Thread.currentThread().name)
      roster.reload()
      roster.waitUntilLoaded()
      LOGGER.w(TAG, "Rosters get items")
      val savedForSync: MutableMap<GroupInfo, List<SyncTarget>> =
          mutableMapOf()
      val entries: Set<RosterWrapper> =
          roster.entries
      // Runs before the loop so that the DAO saves below work against a prepared state.
      rosterStore.prepareRosterSync()
      LOGGER.w(TAG, "Rosters get in syncRosterEntities: " + entries)
      for (rosterInfo: RosterWrapper in entries) {
        val entity: GroupInfo = toEntity(rosterInfo)
        // everything up to the last message has been read already
        if (entity.lastMessageId != null && entity.lastMessageId == entity.lastReadMessageId && entity.unreadCount != 0) {
          entity.unreadCount = 0
        }
        val savedSmsForSync: List<SyncTarget> =
            rosterStore.rosterDao.save(false, true, true, entity)
        if (savedSmsForSync.contains(SyncTarget.OFFLINE_MESSAGES)) {
          // Asks for at least 15 messages, more when more are unread. For example, 3 unread asks
          // for 15 and 40 unread asks for 40.
          refreshRosterEntry(entity, Math.max(15, entity.unreadCount))
        }
        val sync: MutableList<SyncTarget> = ArrayList()
        for (target: SyncTarget in savedSmsForSync) {
          if (target !== SyncTarget.OFFLINE_MESSAGES) {
            sync.add(target)
          }
        }
        if (!sync.isEmpty()) {
          savedForSync[entity] = sync
        }
      }
      // connected is only raised here, never lowered. It becomes true when cachedNames is empty,
      // meaning no history request is outstanding at this point.
      if (!connected.get()) {
        connected.set(cachedNames.isEmpty())
      }
      loadedLatch.countDown()
      return Pair(entries, savedForSync)
    }
    return null
  }

  /**
   * Keeps bookmarks whose role is neither NONE nor VISITOR; a null role passes this filter but is
   * dropped before saving. It gives each parent the newest child date, saves the set in one
   * collection and counts down loadedLatch. It then asks history for every room the save flagged
   * for offline messages, plus rooms the DAO still lists for message sync (without duplicates by
   * jid). Rooms whose affiliation is null, NONE or VISITOR are skipped.
   */
  fun syncBookmarks(set: Set<GroupInfo>): Map<SyncTarget, List<GroupInfo>> {
    val bookmarks: List<GroupInfo> =
        set.filter { entity -> entity.role != MemberRole.NONE && entity.role != MemberRole.VISITOR }.toList()
    // a parent takes the date of the first of its children
    val firstByParent: Map<String?, GroupInfo> =
        bookmarks.groupBy { bookmark -> bookmark.parentJid }
            .mapValues { entry -> entry.value.sortedByDescending { bookmark -> bookmark.lastMessageDate }.first() }
    // sortedByDescending puts the newest date first, so children with times 10 and 30 give their
    // parent 30. Only parents that are themselves among the kept bookmarks are updated.
    for (bookmark: GroupInfo in bookmarks.filter { i -> firstByParent.containsKey(i.jid) }) {
      bookmark.lastMessageDate = firstByParent[bookmark.jid]?.lastMessageDate
    }
    val toSave: List<GroupInfo> =
        bookmarks.filter { i -> i.role != null && i.role != MemberRole.NONE }
    val syncResult: Map<SyncTarget, List<GroupInfo>> =
        rosterStore.rosterDao.saveCollection(
            true,
            rosterStore.preferences.store.defaultPrefs.getString("JID_key", null),
            *toSave.toTypedArray()
        )
    loadedLatch.countDown()
    val offMessageBookmark: MutableList<GroupInfo> = ArrayList()
    val offBookmark: List<GroupInfo>? =
        syncResult[SyncTarget.OFFLINE_MESSAGES]
    if (offBookmark != null) {
      offMessageBookmark.addAll(offBookmark)
    }
    val updateBookmark =
        rosterStore.rosterDao.loadRosterToSyncMessages()
            .filter({ bookmark -> !offMessageBookmark.any({ i -> i.jid == bookmark.jid }) })
    LOGGER.w(
        TAG, "syncBookmarks update message: " + updateBookmark
    )
    offMessageBookmark.addAll(updateBookmark)
    for (bookmark: GroupInfo in
    offMessageBookmark.filter({ i ->
      i.affiliation != null && i.affiliation !== Affiliation.NONE && i.affiliation !== Affiliation.VISITOR
    })) {
      // Asks for at least 5 messages per room, or the room's unread count when that is larger.
      refreshRosterEntry(bookmark, Math.max(5, bookmark.unreadCount))
    }
    return syncResult
  }

  /**
   * Follows a bookmark sync. It sends a vCard request for each room flagged AVATAR, and formats
   * the address of each room flagged LOCATION on the executor. It then clears the history request
   * state of every bookmark whose role is neither NONE nor VISITOR, so that the next request for
   * it is sent. Each updateChatState call also runs notifyChange(INSERT).
   */
  fun requestAvatarsAndLocations(
    bookmarks: Set<GroupInfo>,
    syncResult: Map<SyncTarget, List<GroupInfo>>,
  ) {
    val avatarForSync: List<GroupInfo>? =
        syncResult.get(SyncTarget.AVATAR)
    if (avatarForSync != null) {
      for (bookmark: GroupInfo in avatarForSync) {
        val iq: IQ =
            VCardRequest()
        iq.type = IQ.Type.get
        iq.to = n1.d.a.i.d.a(bookmark.jid)
        sendStanza(iq)
      }
    }
    val locationForSync: List<GroupInfo>? =
        syncResult.get(SyncTarget.LOCATION)
    if (locationForSync != null && !locationForSync.isEmpty()) {
      executor.execute {
        for (bookmark: GroupInfo in locationForSync) {
          BookmarkAddressCallback(bookmark, this).invoke(connectionHolder.formatAddress(
              LatLng(bookmark.latitude, bookmark.longitude), connectionHolder.fullPattern
          ))
        }
      }
    }
    for (bookmark: GroupInfo in bookmarks) {
      if (bookmark.role !== MemberRole.NONE && bookmark.role !== MemberRole.VISITOR) {
        updateChatState(bookmark.jid)
      }
    }
  }

  /**
   * Leaves a stored room by sending its unavailable presence. A room that is not stored locally
   * sends nothing. The recursion is depth-first, so the deepest sub-channels are left before their
   * parents.
   */
  fun removeChannel(jid: String) {
    val channel: GroupInfo? = rosterStore.findRoster(jid)
    if (channel != null) {
      // a channel is left together with its sub-channels
      if (channel.rosterType?.ordinal == 4) {
        val subChannels: List<GroupInfo> = rosterStore.rosterDao.loadSubChannels(jid)
        if (!subChannels.isEmpty()) {
          for (subChannel: GroupInfo in subChannels) {
            removeChannel(subChannel.jid)
          }
        }
      }
      leavePresence(jid)
    }
  }

  /**
   * Matches phone-book entries with server users by phone, one search per batch. Each user found
   * is stored, and its jid is written into every entry whose international number equals the
   * user's phone. Entries are changed in place, so the caller sees the jids.
   */
  fun syncContacts(contactsToSync: List<ContactPhoneEntity>) {
    // contacts are looked up in batches of 100
    val list: List<List<ContactPhoneEntity>> =
        contactsToSync.withIndex()
            .groupBy { indexed -> indexed.index / 100 }
            .map { entry -> entry.value.map { indexed -> indexed.value } }
    // For 250 contacts the batches are indices 0-99, 100-199 and 200-249, so three searches are
    // sent. An empty list sends none.
    for (contacts: List<ContactPhoneEntity> in list) {
      for (userFull: ProfileData in searchUsers(
          contacts.map { c: ContactPhoneEntity -> c.phone.orEmpty() },
          "phone", null
      )) {
        // the found user is kept, so the phone book's numbers on the messenger list as its contacts
        contactStore.updateUser(userFull.baseInfo)
        for (contact: ContactPhoneEntity in
        contacts.filter({ contact: ContactPhoneEntity ->
          userFull.user.phone == contact.phoneInternational
        })) {
          contact.jid = userFull.baseInfo.jid
        }
      }
    }
  }

  /**
   * Sends an unavailable presence with photoPresent false to the room after dropping its history
   * request state. updateChatState then clears the same two maps again and runs
   * notifyChange(INSERT).
   */
  fun leavePresence(userJid: String) {
    LOGGER.w(TAG, "leavePresence: " + userJid + " ")
    chatCache2.remove(userJid)
    unreadCounts.remove(userJid)
    val presence = Presence(Presence.Type.unavailable)
    presence.to = n1.d.a.i.d.a(userJid)
    val vCardUpdateExtension: VCardUpdateExtension = VCardUpdateExtension()
    vCardUpdateExtension.photoPresent = false
    presence.addExtension(vCardUpdateExtension)
    sendStanza(presence)
    updateChatState(userJid)
  }


    /**
     * Fetches the sticker sets with a blocking query and mirrors them into stickerDao. Stickers
     * whose stored version differs from the server's are downloaded, decoded at 200 by 200 and
     * stored in path as a base64 thumbnail. New sets are inserted with all their stickers. Known
     * sets are updated when their version changed; changed stickers are updated in place and
     * unknown stickers inserted. A failed query leaves the store untouched.
     */
    @Throws(MalformedURLException::class)
    fun fetchRoster() {
        var exception: Exception
        var sets: List<StickerSet>? = null
        val iq = StickerSetsIq()
        iq.type = IQ.Type.get
        var collector: StanzaCollector? = null
        var response: StickerSetsIq? = null
        try {
            collector = connection.createStanzaCollector(StanzaIdFilter(iq.stanzaId))
            connection.sendStanza(iq)
                try {
                    response = collector?.nextResult(SmackConfiguration.getDefaultReplyTimeout().toLong())
                    sets = response?.sets
                } catch (e: Exception) {
                    exception = e
                    exception.printStackTrace()
                }
        } catch (e: Exception) {
            exception = e
            exception.printStackTrace()
        } finally {
            collector?.cancel()
        }
        //fetch url => base64
        if (sets != null) {
            for( x in sets){
                for( st in x.stickers){
                    // stickers whose stored version is current keep their thumbnail
                    val stored = accountStore.stickerDao.getNameById(st.id)
                    // Compared with up, the server's version of the sticker. Equal values mean the
                    // stored thumbnail is current, so nothing is downloaded.
                    if (stored != null && stored == st.up) {
                        continue
                    }
                    val file = st.file
                    if (file != null) {
                        // rank holds the file's content length.
                        st.rank = FileUtils.getContentLength(file)
                        val modeWidth = st.width?:0
                        val modeHeight= st.height?:0
                        var act: Bitmap? = null
                        try {
                            val url = URL(file)
                            // This local connection is the HTTP download. Inside the try it hides
                            // the XMPP connection field.
                            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                            connection.doInput = true
                            connection.connect()
                            val inputStream = connection
                                .inputStream
                            act = accountStore.decodeSampledBitmap(inputStream,200,200,modeWidth,modeHeight)
                        }
                        catch (e: IOException){}
                        st.path =   FileUtils.encodeBitmapToBase64(if (act != null) FileUtils.scaleAndRotateBitmap(act,1,200,200) else null)
                    }
                }
            }
            val sessionDao = accountStore.stickerDao

            for (set in sets) {
                if (set != null) {
                    val ss = sessionDao.getPresenceById(set.id)
                    if(ss == null){//new pack
                        sessionDao.insertPresence(StickerSetEntity(set))
                        for( st in set.stickers) {
                            if (st != null) {
                                val msg = sessionDao.insertSession(StickerItem(st,set.id))
                                // The value insertSession returns, as an Int, is passed into the
                                // thumbnail row that belongs to the new sticker row.
                                sessionDao.insertAvatar(StickerThumb(st,msg.toInt()))
                            }
                        }
                    }else {//known pack
                        // The set row is rewritten only when its stored upload version differs
                        // from the server's.
                        if(ss.upload != set.up){sessionDao.updatePresence(StickerSetEntity(set))}
                        for (st in set.stickers) {
                            if (st != null) {
                                val ms = sessionDao.getNameById(st.id)
                                if (ms != null) {
                                    if(ms != st.up){  //update here
                                        val item = StickerItem(st,set.id)
                                        item.stickerId = st.id
                                        sessionDao.updateSession(item)
                                        val s = sessionDao.getAvatarById(st.id)
                                        val up = StickerThumb(st,st.id)
                                        // The update carries the existing thumbnail row's id, so
                                        // updateAvatar rewrites that row instead of describing a
                                        // new one.
                                        if(s!= null){  up.thumbId = s.thumbId }
                                        sessionDao.updateAvatar(up)
                                    }
                                }  else {
                                    val msg = sessionDao.insertSession(StickerItem(st,set.id))
                                    sessionDao.insertAvatar(StickerThumb(st,msg.toInt()))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies the per-roster sync targets from syncRosterEntities. MESSAGE_UNREAD updates the
     * stored messages' owner and read marks from the roster's timestamps. AVATAR requests the
     * vCard, queued in pendingStanzas while not authenticated. Other targets are ignored. Every
     * server entry is then merged into the account repo as a user. Anonymous entries without a me
     * attribute also get a ContactAnonymousEntity for the entry's own jid.
     */
    fun syncRoster(set: Set<RosterWrapper>, changed: Map<GroupInfo, List<ChatRepository.SyncTarget>>) {
        var info: GroupInfo
        for (elem in changed) {
            info = elem.key
            for (it in elem.value) {
                when (it) {
                    ChatRepository.SyncTarget.MESSAGE_UNREAD -> {
                        info.updatedAt?.let { accountStore.messageDao.updateOwner(info.jid, it.toLong()) }
                        info.createdAt?.let { accountStore.messageDao.markReadUpTo(info.jid, it.toLong()) }
                    }
                    ChatRepository.SyncTarget.AVATAR -> {
                        val jid = info.jid
                        val avatar = VCardRequest()
                        avatar.type = IQ.Type.get
                        avatar.to = n1.d.a.i.d.a(jid)
                        if (connection.isAuthenticated) {
                            connection.sendStanza(avatar)
                        } else {
                            LOGGER.d("SmackException: Not authenticated yet")
                            pendingStanzas.add(avatar)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
        // Removal runs only when the stored count of direct chats differs from the number of
        // server entries.
        if (rosterStore.rosterDao.countMessages(GroupType.DIRECT) != set.size) {
            // mutual favourites that the server roster no longer lists are removed
            val syncRemove = rosterStore.rosterDao.getAllFavorite(GroupType.DIRECT).filter {
                !set.any { entry ->
                    entry.item.attributes["jid"] == it.jid || it.jid == entry.item.attributes["me"]
                } && it.subscription == ShareMode.BOTH
            }
             syncRemove.forEach { rosterLoss ->
                rosterStore.deleteRoster(rosterLoss.jid)
                LOGGER.j("Remove roster sync: ${rosterLoss.jid}")
            }
        }
        val list = set.map {
            val key = it.jid.asUnescapedString()
            val attrs = it.item.attributes
            val user = contactStore.getUser(key)?: BaseInfo(key)
            // The owner attribute overwrites the stored user's ownerJid, and a missing attribute
            // clears it.
            user.ownerJid = attrs["owner"]
            val anonymous = (attrs["anonymous"]?.run { ParserUtils.parseXmlBoolean(this) }?: false)
            val anonymousUser = if (attrs["me"] != null || !anonymous) null else {
                val isMe = attrs["me"] != null
                val sender: String? = if (isMe) attrs["me"] else it.jid.asBareJid().asUnescapedString()
                val parentOwner = it.jid.asBareJid().asUnescapedString()
                sender?.let { s ->
                    val open = attrs["anonymous_open"]?.run { ParserUtils.parseXmlBoolean(this) } ?: false
                    ContactAnonymousEntity(s, open, parentOwner, isMe)
                }
            }
          AnonymousUser(user, anonymousUser)  }.toList()
        accountRepo.mergeRoster(false, list)
    }


    /**
     * Applies an action to a stored message and tells the server. Local fields change first. The
     * stanza carries the message's server id as stanza id, goes to the roster's alias or jid, and
     * takes its from according to the chat kind. A non-empty subject adds the extended content and
     * a mention list, and the action's extension comes last. A failed send marks the message with
     * a send error; a successful one runs the action's callback. Missing messages or roster jids
     * end the call.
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
                message.isAbused = true
                action = MessageActionCallback(1, this)
            }
            ConnectionListener.MessageAction.RESEND -> {
                message.hasSentError = false
                action = MessageActionCallback(3, this)
            }
            ConnectionListener.MessageAction.READ -> {
                message.isRead = true
                // The position sent in the read receipt is the count returned by queryMessages,
                // minus one; for example 3 gives 2.
                id = accountStore.queryMessages(message) - 1
                // Marks messages read up to this one, then writes the count queryMessages now
                // returns as the roster's unread count.
                action = { msg: ChatMessage ->
                    accountStore.messageDao.markReadUpTo(msg.rosterJid, msg.serverId)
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
                    // Mentions are looked up among contacts other than the chat itself (skipJid).
                    // Each lookup adds its matches to users, and every call returns false to
                    // forEachMention.
                    message.rosterJid?.let { skipJid ->
                        MentionParser.forEachMention(replacedBody!!) { mention, _ ->
                            contactStore.searchPartialWithList(mention, skipJid, users)
                            false
                        }
                        if (!users.isEmpty()) {
                            val pullParser = parserFactory.newPullParser()
                            val subject = message.subject
                            val parsed = if (subject != null) {
                                parseRootExtension(subject, pullParser)
                            } else {
                                null
                            }
                            // The new user list replaces any earlier one in the parsed content.
                            // Other parts of the subject, such as reply or media, are kept.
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
        val roster = message.rosterJid ?: return
        // The nearby chat and room jids go out as groupchat; every other jid goes out as chat.
        stanza.setType(if (roster == "near.chat.messenger.example" || roster.contains("muc.chat.messenger.example")) Message.Type.groupchat else Message.Type.chat)
        val item = rosterStore.getRoster(roster)
        // From rules: an anonymous-self room sends from the room jid. A direct chat sends from the
        // own jid, or sets no from when that is unknown. Any other or unknown roster sends from
        // the room with the sender as resource. The nearby chat sends from a cached domain full
        // jid.
        if (item == null || !isAnonymousSelf(item)) {
            if (item?.rosterType != GroupType.DIRECT) {
                val from: Jid
                if (roster != "near.chat.messenger.example") {
                    val bareJid = n1.d.a.i.d.c(roster)
                    // A sender that is not a valid resource is passed on as null.
                    val resource = try {
                        org.jxmpp.jid.parts.Resourcepart.from(message.senderJid.toString())
                    } catch (e: XmppStringprepException) {
                        null
                    }
                    from = org.jxmpp.jid.impl.JidCreate.entityFullFrom(bareJid, resource)
                } else {
                    // Nearby chat: the sender is addressed as a domain full jid, looked up in the shared jid cache first
                    val fullJid = roster + "/" + message.senderJid
                    val cache = jidCache
                    var cached: DomainFullJid? = cache.lookup(fullJid)
                    if (cached == null) {
                        val domain = org.jxmpp.util.XmppStringUtils.parseDomain(fullJid)
                        val resource = org.jxmpp.util.XmppStringUtils.parseResource(fullJid)
                        val created = try {
                            org.jxmpp.jid.impl.JidCreate.domainFullFrom(org.jxmpp.jid.impl.JidCreate.domainBareFrom(domain), org.jxmpp.jid.parts.Resourcepart.from(resource))
                        } catch (e: XmppStringprepException) {
                            // Rethrown with the full jid text. The method does not catch it, so an
                            // invalid nearby sender ends the whole call before anything is sent.
                            throw XmppStringprepException(fullJid, e)
                        }
                        cache.put(fullJid, created)
                        cached = created
                    }
                    from = cached!!
                }
                stanza.setFrom(from)
            } else {
                val currentJid = contactStore.getCurrentJid()
                val current = currentJid ?: vCardManager.fetchVCard(null)?.jabberId
                if (current != null) {
                    stanza.setFrom(n1.d.a.i.d.a(current))
                }
            }
        } else {
            stanza.setFrom(n1.d.a.i.d.a(roster))
        }
        // Addressed to the roster's alias when it has one, otherwise to the message's roster jid.
        val name = item?.alias ?: message.rosterJid
        stanza.setTo(n1.d.a.i.d.a(name))
        if (replacedBody != null) {
            stanza.setBody(replacedBody)
        }
        // The server id as text is the reference that every action extension carries.
        val serverId = message.serverId
        val text2 = serverId.toString()
        if (!TextUtils.isEmpty(message.subject)) {
            val extension = ExtendedContentExtension()
            val subject = message.subject
            extension.content = subject
            val parsed = if (subject != null) {
                parseRootExtension(subject, parserFactory.newPullParser())
            } else {
                null
            }
            // Mentioned users go out by local part only; for example user@host is listed as user.
            if (parsed?.users != null) {
                val usersExtension = UsersExtension()
                val userList = parsed.users
                if (userList != null) {
                    val users = userList.users
                    if (users != null) {
                        for (user in users) {
                            val localpart = n1.d.a.i.d.a(user.jid).getLocalpartOrNull()
                            if (localpart != null) {
                                usersExtension.users.add(UsersExtension.User(localpart.asUnescapedString()))
                            }
                        }
                    }
                }
                stanza.addExtension(usersExtension)
            }
            // When the subject holds media, the extension gets the subject with >, < and double
            // quotes escaped. A subject already escaped contains none of them and goes out
            // unchanged.
            if (parsed?.data != null) {
                val subject3 = message.subject
                val xml2 = subject3?.replace(">", "&gt;")?.replace("<", "&lt;")?.replace("\"", "&quot;")
                extension.content = xml2
            }
            stanza.addExtension(extension)
        }
        val modifyExtension = when (manipulation) {
            ConnectionListener.MessageAction.REPLACE -> ReplaceExtension(text2)
            ConnectionListener.MessageAction.REMOVE -> RemoveExtension(text2)
            ConnectionListener.MessageAction.ABUSE -> AbuseExtension(text2)
            ConnectionListener.MessageAction.READ -> ReadReceiptExtension(text2, id)
            else -> null
        }
        // CITE and RESEND give null here, and Stanza.addExtension ignores null.
        stanza.addExtension(modifyExtension)
        if (!sendStanza(stanza)) {
            message.hasSentError = true
            accountStore.messageDao.updateSentError(message.serverId, message.hasSentError)
        } else {
            action.invoke(message)
        }
    }

    /**
     * Stores the message in its chat through processMessages and, unless skipSend is set, sends
     * it; notify becomes sendMessage's enablePush. A message without a roster jid is ignored.
     */
    fun updateRosterMessages(message: ChatMessage, skipSend: Boolean, notify: Boolean) {
        message.rosterJid?.let { jid ->
            rosterStore.processMessages(jid, mutableListOf(message), false, false, false)
            if (!skipSend) {
                sendMessage(message, notify)
            }
        }
    }

    /**
     * Handles an anonymous-query reply about one item. A list reply (items set) is ignored here.
     * With createInfo the item is new: it is stored with addMessage, and an AnonymousCreateEvent
     * with the request's stanza id is built. A selection is remembered in contactInfos and
     * published: its label as the vCard name, its value as the presence status.
     */
    fun handleAnonymousItem(stanza: Stanza, selection: AvatarSelection?) {
        val incoming = stanza as AnonymousQueryIq
        if (incoming.items != null) {
            return
        }
        val chatDesc = incoming.createInfo
        val addMessage = chatDesc != null
        val desc = chatDesc ?: incoming.singleItem ?: return
        // A missing jid becomes the empty string, and the selection is then stored under that key.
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
        contactStore.createAnonymous(desc, this.chatCache, addMessage, selection)
        if (addMessage) {
            n1.c.a.c.b().f(AnonymousCreateEvent(incoming.stanzaId, desc))
            val rosterJid = desc.jid ?: ""
            val newStatus = if (desc.anonymousOpen == "1") BaseInfo.PresenceStatus.ANONYMOUS_OPEN else BaseInfo.PresenceStatus.ANONYMOUS
            // Built from whichever of chat, group or nearby is set first. Only the nearby chat jid
            // leads to the group receive event below.
            val jidString = when {
                desc.chat != null -> desc.chat + "@chat.messenger.example"
                desc.group != null -> desc.group + "@muc.chat.messenger.example"
                desc.nearby != null -> "near.chat.messenger.example"
                else -> null
            }
            if (jidString == "near.chat.messenger.example") {
                n1.c.a.c.b().f(AnonymousGroupReceiveEvent(jidString, null, desc, 2))
            }
        }
    }

    /**
     * Sends one settings item for jid whose SettingElement is named by status with the checked
     * flag, as a set query, without waiting for the reply.
     */
    fun sendBlockingUpdate(status: String?, jid: String?, checked: Boolean) {
        try {
            val settingsIq = SettingsIq()
            val settingsItem = SettingsItem()
            settingsItem.jid = jid
            settingsItem.notifications = SettingElement(status, checked, null, null, null)
            settingsIq.items.add(settingsItem)
            settingsIq.setType(IQ.Type.set)
            sendStanza(settingsIq)
        } catch (smackException: SmackException) {
            smackException.printStackTrace()
        }
    }

    /**
     * Handles a vCard change notice. For the own user (null userId or the own jid), the current
     * user is saved again from a fresh vCard when either hash differs or no user is stored, and
     * readyLatch is released. For an anonymous jid the avatar hash is written, and the full update
     * runs only when the owner hash changed. Any other jid goes straight to updateAvatarHash with
     * the owner flag set.
     */
    fun updateCurrentUserInfo(userId: EntityBareJid?, avatarHash: String?, ownerHash: String?, enabled: Boolean?) {
        val contact: BaseInfo?
        val nj = contactStore.getCurrentJid()
        val jid = nj ?: vCardManager.fetchVCard(null)?.jabberId
        // isSelf is null when the own jid is unknown; then only a null userId takes the own-user
        // path.
        val isSelf = jid?.let { it == userId?.asUnescapedString() }
        if (userId == null || isSelf == true) {
            contact = contactStore.getCurrentUser()
            if (contact == null || ownerHash != contact.ownerHash || avatarHash != contact.avatarHash || contact == null) {
                val card = vCardManager.fetchVCard(null)
                ConnectionListener.LOGGER.j("getAndSaveCurrentUserInfo ${contact?.jid} $avatarHash")
                card?.let {
                    contactStore.saveCurrentUser(it, avatarHash, ownerHash)
                }
            }
            readyLatch.countDown()
            return
        }
        ConnectionListener.LOGGER.j("User changed:" + userId + ' ' + avatarHash)
        val nickName = userId.asUnescapedString()
        if (nickName.contains("anonymous")) {
            contact = contactStore.getUser(nickName)
            val ownerHash2 = contact?.ownerHash
            if (avatarHash != null) {
                contactStore.userDao.updateUserInfo(nickName, null, avatarHash)
            }
            if (contact != null && ownerHash2 != ownerHash) {
                // Passes the stored avatar hash when the notice carried none, so the update does
                // not blank it.
                updateAvatarHash(userId, avatarHash ?: contact.avatarHash, ownerHash, enabled)
                return
            }
            return
        }
        updateAvatarHash(userId, avatarHash, ownerHash, true)
    }

    /**
     * Sets the room's gallery to exactly this list with a set query; items not in the list are not
     * kept by this call.
     */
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

    /**
     * Sends a room's new photo as a groupchat message with a base64 JPEG and its MD5 hex. An empty
     * array sends an empty image with no hash. A null avatar sends the extension with only a
     * cleared hash.
     */
    fun publishAvatar(jid: String, avatar: ByteArray?) {
        val packet = Message(n1.d.a.i.d.a(jid), Message.Type.groupchat)
        val extension = PhotoExtension()
        if (avatar != null) {
            val encoder = Base64.encodeToString(avatar)
            val hash = if (avatar.size == 0) {
                null
            } else {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    HashUtils.hexDigest(instance, avatar)
                } catch (e: NoSuchAlgorithmException) {
                    null
                }
            }
            extension.setPhoto(encoder, "image/jpeg", hash)
        } else {
            extension.photoHash = null
        }
        packet.addExtension(extension)
        sendStanza(packet)
    }

    /**
     * Works like publishAvatar but reads the bytes from path. A file that cannot be read sends an
     * empty image without a hash; a null path sends only a cleared hash.
     */
    fun publishAvatarFromPath(jid: String, path: String?) {
        val packet = Message(n1.d.a.i.d.a(jid), Message.Type.groupchat)
        val extension = PhotoExtension()
        if (path != null) {
            val bytes = FileUtils.readFileBytes(application, path)
            val encoder = Base64.encodeToString(bytes ?: ByteArray(0))
            val hash = if (bytes != null && bytes.size != 0) {
                try {
                    val instance = MessageDigest.getInstance("MD5")
                    HashUtils.hexDigest(instance, bytes)
                } catch (e: NoSuchAlgorithmException) {
                    null
                }
            } else {
                null
            }
            extension.setPhoto(encoder, "image/jpeg", hash)
        } else {
            extension.photoHash = null
        }
        packet.addExtension(extension)
        sendStanza(packet)
    }

    fun deleteRosterItem(jid: String) {
        rosterStore.rosterDao.deleteRoster(jid)
    }

    /**
     * Called by the contacts CursorLoader registered in authenticated(). The cursor is handed to
     * ContactSyncTask on the executor, so the contacts are processed off the calling thread.
     */
    override fun onLoadComplete(loader: Loader<Cursor>, cursor: Cursor?) {
        executor.execute(ContactSyncTask(this, cursor))
    }

    /**
     * The no-change path of fetchBookmarks, built from local data only. It takes the pending sync
     * targets and the rooms to sync from the DAO, and asks history for offline-flagged rooms whose
     * affiliation is not null, NONE or VISITOR. It returns the rooms with the targets.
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
                // At least 5 messages, or sortOrder when that is larger. For example, sortOrder 12
                // asks for 12 and sortOrder 3 asks for 5.
                refreshRosterEntry(roster, if (score > 5) score else 5)
            }
        }
        return result
    }


    /**
     * Uploads a content URI or a file path to the gallery endpoint with tus, then calls back with
     * the upload URL. The fingerprint is url-size, so the same source and size resumes an
     * unfinished upload. An exception inside makeAttempt is caught there: makeAttempts sees a
     * finished attempt and the callback is skipped.
     */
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
        upReq.fingerprint = String.format("%s-%s", url, size)
        try {
            // A size that is not a number leaves the upload's size unset; a null size gives 0.
            upReq.size = size?.toLong() ?: 0L
        } catch (e: Exception) {
        }

        if (fileName != null) {
            val metadata = LinkedHashMap<String, String>()
            upReq.metadata = metadata
            metadata["filename"] = fileName
        }

        object : TusExecutor() {
            override fun makeAttempt() {
                try {

                    val uploader = galleryClient.resumeOrCreateUpload(upReq)
                    // Both the chunk and the request payload are 102400 bytes (100 KiB), so each
                    // uploadChunk call sends at most one request of that size.
                    uploader.chunkSize = 102400
                    uploader.requestPayloadSize = 102400
                    do {
                        // For example, offset 204800 of 1024000 bytes gives 20.0.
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

    /**
     * Asks the server to remove a roster item: the alias when the roster has one, otherwise its
     * jid. With an alias, the IQ is sent from the roster's jid.
     */
    fun removeContact(roster: GroupInfo) {
        logger.w(logTag, "removeContact : $roster")
        val iq = RosterQuery()
        iq.type = IQ.Type.set

        val item = RosterPacket.Item(JidCreate.bareFrom(roster.alias ?: roster.jid), null)
        item.itemType = RosterPacket.ItemType.remove
        iq.addRosterItem(item)

        if (roster.alias != null) {
            iq.from = n1.d.a.i.d.a(roster.jid)
        }
        sendStanza(iq)
    }

    /**
     * Stores and publishes a vCard for jid holding only the name, used as both first name and
     * nickname. It returns the md5 of the vCard field's text, which publishVCard has just set to
     * this card, or null on any exception.
     */
    fun saveVCard(firstName: String, jid: String): String? {
        try {
            val card = VCard()
            card.from = n1.d.a.i.d.c(jid)
            card.setJabberId(jid)
            card.firstName = firstName
            card.nickName = firstName

            vCardManager.storeVCard(card)

            publishVCard(card)
            return md5(vCard.toString())
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A blocking anonymous-items query. The empty items list in the request asks for the list, and
     * the reply's items go to contactStore.updateAnonymousItems. handleAnonymousItem returns early
     * on such list replies.
     */
    fun fetchRemoteItems() {

        val request = AnonymousQueryIq()
        request.type = IQ.Type.get
        request.items = ArrayList()
        var localStanzaCollector: StanzaCollector? = null
        try {
            localStanzaCollector = connection.createStanzaCollector(StanzaIdFilter(request.stanzaId))
            connection.sendStanza(request)
            try {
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

    /**
     * Sends, through sendMessage with push, every message that messageDao.all returns, or with a
     * jid the chat's messages from getByJid.
     */
    fun resendUnsent(rosterJid: String?) {
        val unsent = if (rosterJid == null) {
            accountStore.messageDao.all
        } else {
            accountStore.messageDao.getByJid(rosterJid)
        }
        for (message in unsent) {
            sendMessage(message, true)
        }
    }

    /**
     * Runs once per login on the calling thread, in a fixed order. It resets the per-session maps
     * and flags, registers the device, sets first-run preferences, and announces availability and
     * the push token. It then syncs roster, bookmarks and unsent messages, applies the roster and
     * bookmark results, and unsubscribes pending jids. A second block loads the own vCard, stores
     * JID_key, starts the contacts loader, sends the account, nearby, settings and anonymous
     * queries, searches rooms, refreshes stickers and flushes pendingStanzas. Messages queued in
     * actionQueue go out last. Many of these steps block.
     */
    fun authenticated() {
        logger.w(
            logTag,
            "!!!!!!!!!!!!!!!!! authenticated!!!!!!!!!!!!!! " + Thread.currentThread().name
        )
        // Filled here and emptied by unsubscribeAll at the end of the first sync block.
        pendingJids.addAll(rosterStore.allSubs)
        // The loader is created and registered on the main thread, because Loader.registerListener
        // must be called from there.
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

        // Fresh history state for the new session, so chats requested before this login can be
        // requested again.
        chatCache2.clear()
        unreadCounts.clear()
        pendingRequests.clear()
        // active and closed2 mark the session as running. closed and connected are cleared here
        // and set again by the sync below.
        active.set(true)
        closed2.set(true)
        closed.set(false)
        connected.set(false)
        pendingMessages = null
        n1.c.a.c.b().f(ConnectedEvent())
        // registerDevice blocks until its reply arrives or the default reply timeout passes.
        getResourceName()?.let {
            registerDevice(it)
        }

        // On the first login the media and notification preferences are switched on
        val firstTime = preferences.store.defaultPrefs.getBoolean("first_init", true)
        if (firstTime == null || firstTime) {
            preferences.putValue("image_auto_load", true)
            preferences.putValue("video_auto_load", true)
            preferences.putValue("get_notification", true)
            preferences.putValue("first_init", false)
        }
        // The available presence goes out before any history request or room sync.
        initSession()
        // INSERT reads the stored push token, or asks Firebase for one, and sends it while
        // authenticated.
        notifyChange(ChangeType.INSERT)
        try {
            // The roster goes first. Its result is applied by syncRoster only after the bookmarks
            // are fetched and unsent messages are sent.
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
            closed.set(true)
            logger.w(
                logTag,
                "CONNECT>>>>>>>>>>>>>>>>>>1>" + connected.get() + " " + closed.get()
            )
            // Fires only if connected was set to true again while the sync above ran, since it was
            // cleared at the start of this method. Once the event is posted, all three flags are
            // reset.
            if (connected.get() && closed.get()) {
                n1.c.a.c.b().f(ConnectionStateEvent())
                closed.set(false)
                connected.set(false)
                closed2.set(false)
            }
        }
        try {
            try {
                logger.w(logTag, "CONNECT getAndSaveUserInfo start")
                processOwnVCard()
                // Stored after the own vCard is processed. handlePresence compares room occupants
                // against this value.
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
            loadRooms()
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
            // Messages queued while offline are sent and dropped from the queue; the loop walks a
            // copy, as a send while disconnected queues the message again at the tail
            actionQueue.toList().forEach {
                sendMessage(it, true)
                actionQueue.remove()
            }
        }
    }

    /**
     * A received message's media (the data of its extended content) is stored under the message's server number,
     * as a sent one's is, so that the chat's row shows it and downloads it.
     */
    fun saveReceivedMedia(message: IncomingMessage, rosterJid: String) {
        // Returns without saving when the message has no extended content, a stanza id that is not
        // a number, or no media data in its content.
        val content = (message.getExtension("extended-content", "com.prirorio.extended-content") as ExtendedContentExtension?)?.value ?: return
        val id = message.stanzaId?.toLongOrNull() ?: return
        val media = parseRootExtension(content, XmlPullParserFactory.newInstance().newPullParser())?.data ?: return
        // Skipped when media for that id is already stored, so a message received twice stores its
        // media once.
        if (rosterStore.getMultimedia(id) == null) saveMedia(media, id, rosterJid)
    }

    /**
     * Copies the attachment's fields into a MediaItem keyed by message id and imports it. The
     * sticker id and mime prefix decide the type only when mime is set. A non-empty sticker id
     * gives STICKER; otherwise "image" or "video" gives IMAGE or VIDEO, and anything else stays
     * FILE. For example, mime "video/" without a sticker gives VIDEO.
     */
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
        item.includeDescription = media.includeDescription?:false
        item.url = media.url

        var type = MediaItem.MediaType.FILE
        media.mime?.run {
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


    /**
     * Finds the chat a received message belongs to. For non-groupchat messages, the peer is the
     * sender when the message is addressed to the own jid, otherwise the recipient. For example,
     * own user@host with a message from peer@host to user@host gives peer@host. For groupchat
     * messages, the peer is the sender when it has a resource, otherwise the recipient.
     */
    fun resolveRosterJid(msg: IncomingMessage): String {
        var currentProfile = contactStore.currentJid
        if (currentProfile == null) {
            val vCard = vCardManager.fetchVCard(null)
            currentProfile = vCard?.jabberId
        }
        
        LOGGER.w(TAG, "calculateRosterJid: $currentProfile")

        // The own jid may be unknown (null); then no non-groupchat recipient matches it, and the
        // sender side is never chosen.
        val val1 = (if (msg.type != Message.Type.groupchat) {
            if (msg.to.asBareJid().asUnescapedString() == currentProfile) msg.from else msg.to
        } else {
            if (msg.from.resourceOrNull != null) msg.from else msg.to
        }).asBareJid().asUnescapedString()

        val val2 = resolveSenderJid(msg)

        // The sender jid is used only when it differs from both ends and the peer is no anonymous, nearby or room jid
        val rosterJid = if (val1 != currentProfile
            && val1 != val2
            && val2 != currentProfile
            && !val1.contains("anonymous.chat.messenger.example")
            && !val1.contains("near.chat.messenger.example")
            && !val1.contains("muc.chat.messenger.example")) val2 else val1

        return rosterJid
    }

    /**
     * Updates a stored roster's avatar hash from avatarUrl. An anonymous jid with no stored roster
     * also gets its avatarUrl remembered in contactNames; nothing is remembered when it is null.
     */
    fun storeRosterEntry(roster: GroupInfo) {
        rosterStore.updateAvatarHash(roster.jid, roster.avatarUrl)
        if (isAnonymous(roster.jid)) {
            if (rosterStore.getRoster(roster.jid) == null) {
                contactNames[roster.jid] = roster.avatarUrl ?: return
            }
        }
    }

    /**
     * Sends one history request (a ReceiptStanza with a result set) for a chat and records it in
     * the shared maps. It refuses, with a LoginErrorEvent, when disconnected or disconnecting;
     * when both before and after are given; and when the chat already has a request in flight.
     * With userIdValue, that value is the user and jid the room the request comes from. Otherwise
     * jid is both chat and user, sent from the own jid. The chat key is jid either way.
     */
    fun requestChat(
        jid: String,
        userIdValue: String?,
        count: Int,
        beforeId: String?,
        afterId: String?,
        isList: Boolean
    ) {
        var rosterJid = jid
        if (!connection.isConnected() || connecting.get()) {
            LOGGER.w(TAG, "Not connected")
            EventBus.getDefault().post(LoginErrorEvent("connection_error"))
        } else if (beforeId != null && afterId != null) {
            LOGGER.w(TAG, "You should set only one field: before or after")
        } else {
            val bareUserId = userIdValue ?: jid
            val roomId = if (userIdValue != null) jid else getResourceName()
            if (userIdValue == null) rosterJid = bareUserId

            // If chat has already been requested, don't ask it twice
            if (chatCache2.containsKey(rosterJid)) {
                LOGGER.w(TAG, "Chat request rejected: $rosterJid $bareUserId")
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
            if (bareUserId != "near.chat.messenger.example") {
                request.attributes["jid"] = bareUserId
            }

            val resultSet = request.resultSet
            // max is the count. before or after picks the page, and isList sets includeOlder to 1.
            resultSet.max = count
            if (beforeId != null) {
                resultSet.before = beforeId
            } else if (afterId != null) {
                resultSet.after = afterId
            }
            if (isList) resultSet.includeOlder = 1

            if (bareUserId == "near.chat.messenger.example") {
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
            LOGGER.w(
                TAG,
                "chat: $rosterJid ${chatCache2[rosterJid]}"
            )
        }
    }

    /**
     * A blocking jabber:iq:search query with one form field per value, all named by field, plus
     * max when len is given. Each reported row becomes a ProfileData through rowToUser. Any
     * failure, including a timeout or a null search domain, returns the list collected so far;
     * that list is empty, because rows are only added at the end.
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
     * Starts a connect on the disk executor when a network is active and no disconnect is in
     * progress. The only login started here is autoLogin, after Smack reports that the connection
     * is already established.
     */
    fun connect() {
        LOGGER.w(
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
                connection.connect()
            } catch (e: SmackException) {
                LOGGER.d("SmackException: Connect$e")
                if (e is SmackException.AlreadyConnectedException) {
                    // autologin only if already connected
                    autoLogin()
                }
            } catch (e: InterruptedException) {
                LOGGER.d("InterruptedException: Connect$e")
            } catch (e: IOException) {
                LOGGER.d("IOException: Connect$e")
            } catch (e: XMPPException) {
                LOGGER.d("XMPPException: Connect$e")
            } catch (e: Exception) {
                LOGGER.d("XMPPException: Connect$e")
            }
        }
    }

    /**
     * Logs in with the stored phone and token, but only when user_logged is set and both values
     * are non-empty. An AlreadyLoggedInException while not authenticated runs authenticated()
     * directly; other failures are caught and nothing more happens.
     */
    fun autoLogin() {
        val logged = preferences.store.defaultPrefs.getBoolean("user_logged", false)
        LOGGER.w(
            TAG,
            "========connected-----------isLogged===========$logged======"
        )
        if (!logged) {
            return
        }
        val phone = preferences.store.defaultPrefs.getString("user_phone", "")
        val token = preferences.store.defaultPrefs.getString("user_token", "")
        LOGGER.w(
            TAG,
            "========connected-----------isLogged===========$phone======"
        )
        LOGGER.w(
            TAG,
            "========connected-----------isLogged===========${if (TextUtils.isEmpty(token)) "" else "***"}======"
        )
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(token)) {
            return
        }
        LOGGER.w(
            TAG,
            "========connected-----------login================="
        )
        try {
            LOGGER.w(
                TAG,
                "----------login--------------"
            )
            connection.login(phone, token)
        } catch (e: SmackException) {
            LOGGER.d("SmackException: Login $e")
            if (e is SmackException.AlreadyLoggedInException) {
                // An AlreadyLoggedInException while isAuthenticated is false runs
                // authenticated() directly.
                if (!connection.isAuthenticated) authenticated()
            }
        } catch (e: InterruptedException) {
            LOGGER.d("InterruptedException: Login $e")
        } catch (e: IOException) {
            LOGGER.d("IOException: Login $e")
        } catch (e: XMPPException) {
            LOGGER.d("XMPPException: Login $e")
        }
    }

    /**
     * Builds a ProfileData from one search row. jid, nick, phone_hash and phone come from the
     * first value of their columns, and status is NON. userId comes from the login column, or from
     * parseUserId of the jid when login is missing or empty.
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
            .userId = firstText(row.getValues("login")).orEmpty().ifEmpty {
            val id = parseUserId(userFull.baseInfo.jid)
            id?.toString()
        }
        userFull.user.phone = firstText(row.getValues("phone"))
        return userFull
    }

    /**
     * A blocking tag search on the MUC service with limit and offset. It returns the reply's tags,
     * or null on timeout or error.
     */
    fun fetchChatMembers(tagName: String?, number: Int, offset: Int): List<String>? {
        val searchForm = SearchTagQuery()
        searchForm.type = IQ.Type.get
        searchForm.tag = tagName
        searchForm.limit = number.toString()
        searchForm.offset = offset.toString()
        searchForm.to = JidCreate.from("muc.chat.messenger.example")

        // Response collector
        var collector: StanzaCollector? = null
        try {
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


        /**
         * Fills a new outgoing message and hands it to updateRosterMessages. id and serverId are
         * both the current time in milliseconds. A room that is not stored yet is saved first with
         * share mode NONE, and a direct contact's status becomes NON. It holds this instance's
         * monitor, which onMessageReceived uses too, so outgoing and received messages are stored
         * one at a time.
         */
        @Synchronized
        fun populateMessage(message: ChatMessage, body: String?, subject: String?, group: GroupInfo, defaultSender: String, notify: Boolean = false, update: Boolean = true, media: MediaAttachment? = null) {
            val groupJid = group.alias ?: group.jid
            message.body = body
            message.subject = subject
            message.isPackage = true
            message.isOutputMessage = true
            message.isSend = false
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            val serverDate = calendar.time
            message.date = serverDate
            val id = System.currentTimeMillis()
            message.id = id
            message.serverId = id
            var anonJid: String? = null
            // Sender rules: an anonymous-self room uses the room jid as sender and chat; another
            // non-direct room uses its stored roster name when one is found. A direct chat always
            // stays under groupJid, since anonJid stays null for it here.
            if (isAnonymousSelf(group)) {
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

            // Media is saved before the message is stored, in the same order onMessageReceived
            // uses.
            if (media != null && message.rosterJid != null) {
                saveMedia(media, message.serverId, message.rosterJid!!)
            }

            // notify goes into updateRosterMessages as skipSend and update as its notify, which
            // becomes sendMessage's enablePush. So true stores the message without sending it now.
            // For the nearby room while authState.e() is null, the message is only stored;
            // sendLocation later sends the nearby chat's messages through resendUnsent.
            if (group.rosterType == GroupType.NEARBY && authState.e() == null)
                updateRosterMessages(message, true, update)
            else
                updateRosterMessages(message, notify, update)
        }

        /**
         * Sends a GET request (Volley method 0) with the screen's action value, the code (empty
         * when null), os=android, and unique 1 or 0. For example, SMS with code 12 and flag true
         * adds action=showsms&code=12&os=android&unique=1. The success listener runs only when
         * flag is true; no error listener is set.
         */
        fun sendAnalytics(action: ShowScreen, code: String?, flag: Boolean, uniqueSuccessListener: () -> Unit) {
            LOGGER.w(TAG, "sendAnalytics: $action $code $flag")
            val codeParam = code ?: ""
            val url = System.getProperty("messenger.analytics.url", "https://analytics.example/track") + "?action=${action.value}&code=$codeParam&os=android&unique=${flag.toInt()}"
            val request = StringRequest(0, url, { if (flag) uniqueSuccessListener() }, null)
            VolleyCache.getInstance(application).addToRequestQueue(request)
        }

        /**
         * Sends a message attachment to the files endpoint. A content URI is streamed with the
         * fingerprint path-size, another local path is read as a file, and an http or https path
         * counts as already uploaded and calls back at once. Uploads go in 100 KiB chunks, and the
         * item's progress percent is stored before each chunk. Exceptions are caught and the
         * callback is skipped.
         */
        fun uploadFile(item: MediaItem?, path: String, fileName: String?, size: String?, callback: (URL) -> Unit) {
            try {
                LOGGER.w(TAG, "Starting upload..." + path)
                val uri = Uri.parse(path)
                var byteSource: TusUpload? = null
                when (uri.scheme) {
                    "content" -> {
                        byteSource = TusUpload()
                        val inputStream = application.contentResolver.openInputStream(Uri.parse(path))
                        byteSource.setInputStream(inputStream)
                        byteSource.fingerprint = String.format("%s-%s", path, size)
                        try {
                            // A size that is not a number leaves the upload's size unset; a null
                            // size gives 0.
                            byteSource.size = size?.toLong() ?: 0L
                        } catch (e: Exception) {
                            // an unparsable size leaves the size unset
                        }
                        if (fileName != null) {
                            val metadata = LinkedHashMap<String, String>()
                            byteSource.metadata = metadata
                            metadata["filename"] = fileName
                        }
                    }
                    "https", "http" -> {
                        callback(URL(path))
                    }
                    else -> {
                        byteSource = TusUpload(File(path))
                    }
                }
                if (byteSource != null) {
                    val upload: TusUpload = byteSource
                    object : TusExecutor() {
                        override fun makeAttempt() {
                            try {
                                val uploader = fileClient.resumeOrCreateUpload(upload)
                                uploader.chunkSize = 1024 * 100
                                if (false) {
                                    throw IllegalStateException("payload size for a single request must not be modified as long as a request is in progress")
                                }
                                uploader.requestPayloadSize = 1024 * 100
                                while (true) {
                                    // For example, offset 51200 of 204800 bytes stores 25.
                                    val progress = uploader.offset.toDouble() / upload.size * 100 //percent
                                    if (item != null) {
                                        item.uploadProgress = progress.toInt()
                                        rosterStore.updateUploadProgress(item.id, item.uploadProgress, null)
                                    }
                                    if (uploader.uploadChunk() <= -1) break
                                }
                                uploader.finish()
                                LOGGER.w(TAG, "Upload finished.")
                                LOGGER.w(TAG, "Upload available at: " + uploader.uploadURL)
                                callback(uploader.uploadURL)
                            } catch (e: Exception) {
                                LOGGER.o(TAG, "Upload error: ", e)
                            }
                        }
                    }.makeAttempts()
                }
            } catch (e: Exception) {
                LOGGER.o(TAG, "Upload file error: ", e)
            }
        }

        /**
         * Submits muc#anonymous_disabled as "1" for true and "0" for false.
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
         * Marks the client as disconnecting (connecting true), so connect and history requests
         * stop until restart. It clears all history request state and session flags, stops and
         * drops the contacts loader, and cancels the video uploads. The disconnect itself runs on
         * the disk executor, and the returned future lets callers wait for it.
         */
        fun disconnect(): Future<*> {
            LOGGER.w(TAG, "DISCONNECT")
            connecting.set(true)
            active.set(false)
            closed2.set(false)
            // The loader is unregistered before it is stopped and reset, so a load still finishing
            // delivers no cursor to onLoadComplete.
            clientListener?.let { l -> l.unregisterListener(this); l.cancelLoad(); l.stopLoading(); l.reset() }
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
            val task = executor.diskIO.submit {
                    try {
                        if (connection.isConnected)
                            connection.disconnect()
                        connectedState.j(null)
                        authState.j(null)
                    } catch (e: Exception) {
                        // disconnecting is best effort
                    }
                }
            return task
        }


    /**
     * Turns an attachment into an outgoing message, chosen by the ordinal of its type: text 0,
     * contact 1, file 2, image 3, video 4, location 5, sticker 6. Text, contact and location are
     * populated at the end and sent at once. File, image and video are stored with notify true and
     * handed to an upload task. A sticker is populated and sent in its own branch. Nothing happens
     * without an own jid.
     */
    fun sendItem(attachment: Attachment, roster: GroupInfo) {
        val ownJid = getOwnJid() ?: return

        var body: String? = null
        var bodyMarkedUp: String? = null
        val chatMessage = ChatMessage(id = 0L)

        when (attachment.type.ordinal) {
            0 -> {
                val textItem = attachment as TextAttachment
                body = textItem.text
                val mediaContent = MediaContent()

                val quote = textItem.quote
                if (quote != null) {
                    val replyContent = Reply()
                    val quotedInfo = quote.info
                    val contact = quotedInfo.sender

                    if (contact != null) {
                        replyContent.nick = contact.nickName
                        // In rooms, the quoted sender's jid is prefixed with the room, as
                        // room/sender.
                        replyContent.jid =
                            if (roster.rosterType == GroupType.DIRECT) contact.jid else roster.jid + "/" + contact.jid
                    } else {
                        replyContent.nick = quotedInfo.message?.nameSender
                        replyContent.jid = quotedInfo.message?.senderJid
                    }

                    val quotedMessage = quotedInfo.message
                    if (quotedMessage != null) {
                        replyContent.id = quotedMessage.serverId.toString()
                        chatMessage.replyId = replyContent.id

                        val date = quotedMessage.date
                        // Formatted in UTC with a literal Z; for example, a time of 14:05:09 UTC
                        // ends in T14:05:09Z.
                        replyContent.stamp = if (date != null) {
                            val format =
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                            format.timeZone = TimeZone.getTimeZone("UTC")
                            format.format(date)
                        } else {
                            null
                        }

                        // Every & is removed, not escaped, from the quoted body and content.
                        replyContent.body = quotedMessage.body?.replace("&", "")

                        if (!TextUtils.isEmpty(quotedMessage.subject)) {
                            replyContent.content = quotedMessage.subject?.replace("&", "")
                        }
                    }
                    mediaContent.reply = replyContent
                    chatMessage.replyMe = false
                }

                val senderInfos: ArrayList<BaseInfo> = ArrayList()
                val userList = UserList()

                // Each mention is passed to WordLookupLambda together with senderInfos and the
                // message. The users it collects become the mention list below.
                MentionParser.forEachMention(
                    textItem.text,
                    WordLookupLambda(
                        roster.jid,
                        this,
                        textItem,
                        senderInfos,
                        roster,
                        userList,
                        mediaContent,
                        chatMessage
                    )
                )

                if (senderInfos.isNotEmpty()) {
                    for (user in senderInfos) {
                        val userContent = MediaMessage()
                        userContent.name = user.nickName
                        userContent.jid = user.jid
                        userContent.id = user.userId
                        userList.users.add(userContent)
                    }
                    mediaContent.users = userList
                    chatMessage.mentionMe = false
                }

                // Markup is built only when there are mentions or a quote; plain text goes out
                // with a null subject.
                if (mediaContent.users != null || mediaContent.reply != null) {
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                        .replace("<", "&lt;").replace("\"", "&quot;")
                }

            }
            1 -> {
                val contactItem = attachment as ContactAttachment
                val mediaContent = MediaContent()
                val contacts = ContactList()
                val bd = MediaMessage()
                bd.name = contactItem.contact.nickName
                bd.jid = contactItem.contact.jid
                bd.userId = contactItem.contact.userId
                bd.type = "contact"
                contacts.contacts.add(bd)
                mediaContent.contacts = contacts
                bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                    .replace("<", "&lt;").replace("\"", "&quot;")
                // The body is the localized "sent a contact" text with the contact's nickname
                // filled in.
                body = String.format(
                    application.resources.getString(R.string.message_send_contact),
                    contactItem.contact.nickName
                )
            }
            2 -> {
                val fileItem = attachment as FileAttachment
                var fileName = fileItem.fileName
                if (fileName == null) {
                    fileName = fileItem.uri.toString()
                }

                val cleanedName: String? = FileUtils.getFileName(application, fileItem.uri)
                    ?.replace(Regex(""), "")
                    ?.trim { it <= ' ' }
                // Falls back to a generated name when no display name is available
                val name = cleanedName ?: ("file-" + System.currentTimeMillis() + "." +
                        FileUtils.getMimeType(application, fileItem.uri))
                body = name

                val multimedia = MediaAttachment()
                multimedia.width = "0"
                multimedia.height = "0"
                multimedia.url = fileItem.fileName
                multimedia.type = "file"
                multimedia.mime = ""
                multimedia.name = body
                val mediaContent = MediaContent()
                mediaContent.data = multimedia
                bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                    .replace("<", "&lt;").replace("\"", "&quot;")
                // notify true stores the message without sending it. FileUploadTask then runs the
                // upload on the disk executor.
                populateMessage(
                    chatMessage,
                    body,
                    bodyMarkedUp,
                    roster,
                    ownJid,
                    true,
                    media = multimedia
                )

                executor.executeOnDisk(
                    FileUploadTask(
                        multimedia, name, this, fileItem, body, bodyMarkedUp,
                        chatMessage, roster, ownJid
                    )
                )
                return
            }
            3 -> {
                val image = attachment as ImageAttachment
                val imageName = "image-" + System.currentTimeMillis() + ".jpg"
                body = image.caption ?: imageName

                val path = FileUtils.getPathFromUri(application, image.uri)
                if (path != null) {
                    val absolutePath = File(path).absolutePath
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    // inJustDecodeBounds reads only the image size into options, without decoding
                    // any pixels.
                    BitmapFactory.decodeFile(absolutePath, options)
                    var imgDimen = Pair(options.outWidth, options.outHeight)
                    if (imgDimen.first == 0 && imgDimen.second == 0) {
                        // The file could not be decoded directly, read the bounds through the content resolver
                        imgDimen = application.contentResolver.openInputStream(image.uri)?.use { stream ->
                            val streamOptions = BitmapFactory.Options()
                            streamOptions.inJustDecodeBounds = true
                            BitmapFactory.decodeStream(stream, null, streamOptions)
                            Pair(streamOptions.outWidth, streamOptions.outHeight)
                        } ?: Pair(0, 0)
                    }

                    val multimedia = MediaAttachment()
                    val widthStr = imgDimen.first.toString()
                    val heightStr = imgDimen.second.toString()

                    var width = widthStr
                    var height = heightStr

                    try {
                        val exif = ExifInterface(path)
                        val orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED
                        )
                        // Rotated photos report swapped dimensions
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            val temp = width
                            width = height
                            height = temp
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // The description flag is true only when the image has a caption.
                    multimedia.includeDescription = !TextUtils.isEmpty(image.caption)
                    multimedia.width = width
                    multimedia.height = height
                    multimedia.url = path
                    multimedia.type = "file"
                    multimedia.mime = "image/"

                    multimedia.name = imageName
                    val mediaContent = MediaContent()
                    mediaContent.data = multimedia
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                        .replace("<", "&lt;").replace("\"", "&quot;")

                    populateMessage(
                        chatMessage,
                        body,
                        bodyMarkedUp,
                        roster,
                        ownJid,
                        true,
                        media = multimedia
                    )

                    // populateMessage used the same value for the message id and for the server id
                    // that keys the saved media, so this finds the media row just saved.
                    val mediaItem = rosterStore.getMultimedia(chatMessage.id)
                    if (mediaItem != null) {
                        mediaItem.uploadProgress = 0
                        mediaItem.status = MediaItem.DownloadState.UPLOADING
                        rosterStore.updateUploadProgress(
                            mediaItem.id,
                            mediaItem.uploadProgress,
                            mediaItem.status
                        )
                    }

                    executor.executeOnDisk(
                        ImageUploadTask(
                            multimedia,
                            this,
                            image,
                            attachment,
                            imageName,
                            bodyMarkedUp,
                            chatMessage,
                            body,
                            roster,
                            ownJid
                        )
                    )
                }
                return
            }
            4 -> {
                val video = attachment as VideoAttachment
                val path = FileUtils.getPathFromUri(application, video.uri)
                if (path != null) {
                    val mmr = MediaMetadataRetriever()
                    mmr.setDataSource(path)
                    val fileName = FileUtils.getFileName(application, video.uri)
                    body = video.caption ?: fileName

                    val multimedia = MediaAttachment()
                    // The frame at 1 microsecond gives the width and height. A copy scaled to 150
                    // by 150 and rotated by the video's rotation becomes the base64 thumbnail.
                    val frameAtTime: Bitmap? = mmr.getFrameAtTime(1)
                    multimedia.width = frameAtTime?.width?.toString()
                    val rotation: Int? =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.let { Integer.valueOf(it) }
                    val bitmap = frameAtTime?.let { FileUtils.scaleAndRotateBitmap(it, rotation, 150, 150) }
                    val base64String = FileUtils.encodeBitmapToBase64(bitmap)
                    multimedia.thumbnail = base64String
                    bitmap?.recycle()
                    multimedia.height = frameAtTime?.height?.toString()
                    multimedia.includeDescription = !TextUtils.isEmpty(video.caption)
                    multimedia.url = path
                    multimedia.type = "file"
                    multimedia.mime = "video/"
                    multimedia.name = fileName
                    val duration =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    multimedia.duration = if (duration != null) {
                        // Milliseconds to whole seconds; for example 95400 ms gives 95.
                        TimeUnit.MILLISECONDS.toSeconds(duration.toLong()).toString()
                    } else {
                        null
                    }
                    mmr.release()

                    val mediaContent = MediaContent()
                    mediaContent.data = multimedia
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                        .replace("<", "&lt;").replace("\"", "&quot;")

                    populateMessage(
                        chatMessage,
                        body,
                        bodyMarkedUp,
                        roster,
                        ownJid,
                        true,
                        media = multimedia
                    )

                    // The task reads the callback through a lambda, so it sees the value assigned
                    // after it is built. The FutureTask is kept in pendingTasks so that disconnect
                    // can cancel it.
                    var uploadCallback: VideoUploadCallback? = null
                    val uploadTask = VideoUploadTask(
                        multimedia, fileName, { uploadCallback },
                        this, video, body, attachment, bodyMarkedUp, chatMessage, roster, ownJid
                    )
                    val future = FutureTask<Unit>(ActionRunnable(uploadTask), Unit)
                    uploadCallback = VideoUploadCallback(
                        multimedia, future,
                        this, video, body, attachment, bodyMarkedUp, chatMessage, roster, ownJid
                    )
                    executor.diskIO.execute(future)
                    pendingTasks.add(future)
                }
                return
            }
            5 -> {
                val location = attachment as LocationAttachment
                val mediaContent = MediaContent()
                val locationList = LocationList()
                val bd = MediaMessage()
                bd.lon = location.longitude.toString()
                bd.lat = location.latitude.toString()
                bd.type = ""
                locationList.locations.add(bd)
                mediaContent.locations = locationList
                bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                    .replace("<", "&lt;").replace("\"", "&quot;")
                body = String.format(
                    application.resources.getString(R.string.message_send_location),
                    location.address
                )
            }
            6 -> {
                val sticker = (attachment as StickerAttachment).sticker
                body = sticker?.emoji

                if (sticker != null) {
                    val multimedia =
                        MediaAttachment()
                    val stickerId = sticker.stickerId
                    val myStickers: StickerThumb? =
                        accountStore.stickerDao.getAvatarById(stickerId ?: 0)
                    var size = myStickers?.size

                    // Without a stored thumbnail size, the sticker file's content length is used,
                    // and 0 when that is also missing.
                    if (size == null) {
                        val stickerFile = sticker.fileName
                        size = if (stickerFile != null) FileUtils.getContentLength(stickerFile) else null
                    }
                    multimedia.size = (size ?: 0).toString()
                    multimedia.width = myStickers?.width?.toString()
                    multimedia.height = myStickers?.height?.toString()
                    multimedia.url = sticker.fileName
                    multimedia.type = "file"
                    multimedia.mime = "image/"

                    multimedia.name =
                        "sticker-" + sticker.stickerId + "-" + sticker.stickerSetId
                    multimedia.thumbnail = myStickers?.thumbnail

                    val stickerModel =
                        Sticker()
                    stickerModel.id = sticker.stickerId.toString()
                    stickerModel.set = sticker.stickerSetId?.toString()

                    multimedia.sticker = stickerModel

                    val mediaContent = MediaContent()
                    mediaContent.data = multimedia
                    bodyMarkedUp = mediaContent.toXml().toString().replace(">", "&gt;")
                        .replace("<", "&lt;").replace("\"", "&quot;")

                    // notify false and update false: the sticker is stored and sent at once,
                    // without push.
                    populateMessage(
                        chatMessage,
                        body,
                        bodyMarkedUp,
                        roster,
                        ownJid,
                        false,
                        false,
                        multimedia
                    )

                }
                return
            }
            else -> return
        }

        // Text, contact and location take the defaults: stored and sent at once, with push.
        populateMessage(
            chatMessage,
            body,
            bodyMarkedUp,
            roster,
            ownJid
        )
    }


    /**
     * A blocking login lookup. It returns the jid of the reply's item, or null when there is no
     * item, on timeout, or on error.
     */
    fun fetchLogin(login: String): String? {
        var result: String? = null
        val query = LoginQuery()
        query.item = LoginQuery.LoginItem(login, null)
        query.type = IQ.Type.get
        var collector: StanzaCollector? = null

        try {
            collector = connection.createStanzaCollector(StanzaIdFilter(query.stanzaId))
            connection.sendStanza(query)

            try {
                val loginQuery = collector.nextResult<LoginQuery>(SmackConfiguration.getDefaultReplyTimeout().toLong())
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

    /**
     * Sends a stored outgoing message; while disconnected with push, it is queued in actionQueue
     * instead. Direct chats, and unknown rosters, that are unmuted or have share mode NONE first
     * get a subscription request and, when not anonymous, a 50-message history request. A TO share
     * mode is answered with subscribed and becomes BOTH. The message goes only to a stored roster.
     * Media with push is uploaded first and sent by UrlSendCallback.
     */
    fun sendMessage(chatMessage: ChatMessage, enablePush: Boolean = true) {
        // With enablePush false a message is tried even while disconnected; sendStanza then
        // returns false, and the message is marked with a send error.
        if (!isConnected() && enablePush) {
            LOGGER.w(TAG, "sendMessageSubscription queue upload")
            actionQueue.add(chatMessage)
        } else {
            val rosterJid = chatMessage.rosterJid
            if (rosterJid != null) {
                val roster = rosterStore.getRoster(rosterJid)
                if (roster == null || (!roster.muted || roster.subscription === ShareMode.NONE) && roster.rosterType === GroupType.DIRECT) {
                    if (rosterJid != "near.chat.messenger.example") {
                        // An anonymous chat with an alias subscribes to the alias and passes the
                        // roster jid as from.
                        if (isAnonymous(rosterJid) && roster?.alias != null) {
                            sendSubscription(roster.alias!!, roster.jid, roster.name ?: "", SubscriptionState.SUBSCRIBE)
                        } else {
                            val name = roster?.name ?: ""
                            sendSubscription(rosterJid, nickname = name, type = SubscriptionState.SUBSCRIBE)
                            if (connection.isConnected && !connecting.get()) {
                                val from = getResourceName()
                                if (chatCache2.containsKey(rosterJid)) {
                                    LOGGER.w(TAG, "Chat request rejected: " + rosterJid)
                                } else {
                                    val request = ReceiptStanza()
                                    if (from != null) {
                                        request.from = JidCreate.bareFrom(from)
                                    }
                                    if (rosterJid != "near.chat.messenger.example") {
                                        request.attributes["jid"] = rosterJid
                                    }

                                    request.resultSet.max = 50
                                    if (rosterJid == "near.chat.messenger.example") {
                                        request.to = JidCreate.bareFrom(rosterJid)
                                    }

                                    sendStanza(request)
                                    cachedNames[request.stanzaId] = rosterJid
                                    unreadCounts[rosterJid] = 50
                                    chatCache2[rosterJid] = RosterEntryCache(Collections.synchronizedList(ArrayList()))
                                }
                            } else {
                                LOGGER.w(TAG, "Not connected")
                                EventBus.getDefault().post(LoginErrorEvent("connection_error"))
                            }
                        }
                    }
                }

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
                        // Sent as groupchat for near.chat.messenger.example and for JIDs containing
                        // muc.chat.messenger.example; everything else is sent as one-to-one chat.
                        if (chatMessage.rosterJid == "near.chat.messenger.example" || messageJid.contains("muc.chat.messenger.example")) {
                            message.type = Message.Type.groupchat
                        } else {
                            message.type = Message.Type.chat
                        }

                        // Addressed to the roster's alias when set, and the stanza id is the
                        // message's local id.
                        message.to = JidCreate.bareFrom(if (target.alias != null) target.alias else target.jid)
                        message.setStanzaId(chatMessage.id.toString())
                        message.body = chatMessage.body
                        message.from = JidCreate.bareFrom(chatMessage.senderJid)
                        message.addExtension(ChatStateExtension())
                        val ownJid = getOwnJid()
                        if (ownJid != null) {
                            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                            val time = calendar.time
                            // The delay extension carries the current UTC time and the own jid.
                            message.addExtension(DelayExtension(time, ownJid, null))
                        }

                        var shouldAttach = true
                        if (!TextUtils.isEmpty(chatMessage.subject)) {
                            val extendedContentExtension = ExtendedContentExtension()
                            val subject = chatMessage.subject
                            extendedContentExtension.content = subject

                            val chatContent = if (subject != null) {
                                val xmlPullParser = parserFactory.newPullParser()
                                parseRootExtension(subject, xmlPullParser)
                            } else {
                                null
                            }

                            if (chatContent?.users != null) {
                                val usersExtension = UsersExtension()
                                if (chatContent.users != null) {
                                    chatContent.users?.users?.forEach {
                                        val bareJid = JidCreate.bareFrom(it.jid)
                                        val localpart = bareJid.getLocalpartOrNull()
                                        if (localpart != null) {
                                            usersExtension.users.add(UsersExtension.User(localpart.asUnescapedString()))
                                        }
                                    }
                                }

                                message.addExtension(usersExtension)
                            }

                            if (chatContent?.data != null) {
                                if (enablePush) {
                                    val attachment = chatContent.data
                                    // The upload is started only when the attachment has a size.
                                    // UrlSendCallback receives the content, extension, stanza and
                                    // message it needs to send after the upload.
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

                        if (shouldAttach) {
                            // Checked right before sending, so a message deleted or removed in the
                            // meantime is not sent.
                            val msg = accountStore.getMessage(chatMessage.serverId)
                            if (msg == null || msg.isRemoved) {
                                return
                            }

                            // The message is written again unless the send succeeded and it had no
                            // send error before. For example, a successful resend of a failed
                            // message clears the error and is stored.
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

    /**
     * Loads the own vCard and takes the SHA-1 hex of its avatar, which is null without one. The
     * current user is saved again when none is stored, when the hash differs, or when an avatar
     * hash exists without a file. A sticky NoUserDataEvent is posted when the card lacks a first
     * name or a LOGIN field, and loadedLatch is counted down.
     */
    fun processOwnVCard() {
        val vCard: VCard? = vCardManager.fetchVCard(null)
        var hash: String? = null
        if (vCard != null && vCard.avatar?.isNotEmpty() == true) {
            val avatar = vCard.avatar
            if (avatar != null && avatar.isNotEmpty()) {
                try {
                    val digest = MessageDigest.getInstance("SHA-1")
                    hash = StringUtils.encodeHex(digest.digest(avatar))
                } catch (e: NoSuchAlgorithmException) {
                    // without SHA-1 the hash stays null
                }
            }
        }

        val baseInfo: BaseInfo? = contactStore.getCurrentUser()
        // Read as: a stored user with a different hash, or no stored user, or a stored hash
        // without a file. The last case saves the user again so its avatar file can be filled.
        if (baseInfo != null && hash != baseInfo.avatarHash || baseInfo == null
                || TextUtils.isEmpty(baseInfo.avatarFile) &&
                        !TextUtils.isEmpty(baseInfo.avatarHash)) {
            if (vCard != null) {
                contactStore.saveCurrentUser(vCard, hash, hash)
            }
        }

        if (vCard != null && (TextUtils.isEmpty(vCard.firstName) || TextUtils.isEmpty(vCard.getField("LOGIN")))) {
            EventBus.getDefault().postSticky(NoUserDataEvent())
        }

        loadedLatch.countDown()
    }

    /**
     * Acts only when the stored user's owner hash differs from hash, or no user is stored. It then
     * fetches the contact's vCard and records it with the new hash. For anonymous jids it also
     * renames the roster item (only when the roster has no alias) and the stored direct roster to
     * the card's FN.
     */
    fun updateVCardHash(contactJid: Jid?, hash: String?) {
        val userJid = if (contactJid != null) contactJid.asUnescapedString() else null
        if (userJid != null) {
            val user = contactStore.getUser(userJid)
            if (user != null && hash != user.ownerHash || user == null) {
                val vCard = vCardManager.fetchVCard(contactJid!!.asEntityBareJidIfPossible())
                if (vCard != null) {
                    LOGGER.j("User changed hash:" + (userJid + " " + hash))
                    contactStore.updateNewUserStatus(vCard, hash)
                    val jid = vCard.jabberId
                    if (jid.startsWith("anonymous")) {
                        val name = vCard.getField("FN")
                        val rosterJid = vCard.jabberId
                        val roster = rosterStore.getRoster(userJid)

                        if (roster != null && roster.alias == null) {
                            changeContactName(rosterJid, name ?: "", roster.subscription)
                        }

                        rosterStore.renameDirectRoster(rosterJid, name, true)
                    }
                }
            }
        }
    }

    /**
     * Acts when either hash differs from the stored user's, or no user is stored, and then fetches
     * the contact's vCard. The avatar hash stored is hash, or the card's PHOTO_HASH when hash is
     * null. The flag passed on is true when ownerJid is null or true, or when the card has a
     * PHOTO_HASH. Anonymous jids are also renamed to the card's FN and get PHOTO_HASH as roster
     * avatar hash.
     */
    fun updateAvatarHash(contactJid: Jid?, hash: String?, ownerHash: String?, ownerJid: Boolean?) {
        val userJid = if (contactJid != null) contactJid.asUnescapedString() else null
        if (userJid != null) {
            val szUser = contactStore.getUser(userJid)
            if (szUser != null && (ownerHash != szUser.ownerHash || hash != szUser.avatarHash) || szUser == null) {
                val vCard = vCardManager.fetchVCard(contactJid!!.asEntityBareJidIfPossible())

                if (vCard != null) {
                    val ownerHash2: String? = vCard.getField("PHOTO_HASH")

                    LOGGER.j("User changed hash:" + (userJid + " " + hash + " " + ownerHash + " " + ownerHash2 + " " + ownerJid))

                    contactStore.updateNewUserAvatarHash(vCard, hash ?: ownerHash2, (ownerJid ?: true) || !TextUtils.isEmpty(ownerHash2), ownerHash)
                    val jid = vCard.jabberId
                    if (jid.startsWith("anonymous")) {
                        val newName = vCard.getField("FN")
                        val rosterJid = vCard.jabberId
                        val roster = rosterStore.getRoster(userJid)

                        if (roster != null && roster.alias == null) {
                            changeContactName(rosterJid, newName ?: "", roster.subscription)
                        }

                        rosterStore.renameDirectRoster(rosterJid, newName, true)
                        rosterStore.updateAvatarHash(rosterJid, ownerHash2)
                    }
                }
            }
        }
    }

    /**
     * Returns a cached avatar by hash without any request. Otherwise it sends a vCard request and
     * waits for a groupchat message from jid that carries a photo extension (not an IQ reply),
     * decodes its base64 image and caches the bytes under hash. It returns the sender jid with the
     * bytes (null for an empty image), or null on timeout, error, or when a request for jid is
     * already pending.
     */
    fun fetchAvatar(jid: String, hash: String? = null): Pair<String, ByteArray?>? {
        if (hash != null && avatarCache.containsKey(hash)) {
            return Pair(jid, avatarCache.get(hash))
        }

        val avatarRequest = VCardRequest()
        avatarRequest.type = IQ.Type.get
        avatarRequest.to = JidCreate.bareFrom(jid)
        var collector: StanzaCollector? = null
        var result: Pair<String, ByteArray?>? = null

        try {
            // The collector matches a message with a photo from the contact, and it is created
            // before the request is sent so an early reply is still caught.
            collector = connection.createStanzaCollector(AndFilter(
                    StanzaExtensionFilter("photo", "jabber:client"),
                    SenderFilter(jid)))

            // A JID already in blockedJids gets no second request, and this call returns null.
            if (!blockedJids.contains(jid)) {
                blockedJids.add(jid)

                try {
                    connection.sendStanza(avatarRequest)
                    val avatarResult = collector.nextResult<IncomingMessage>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                    if (avatarResult != null) {
                        val photoExtension: PhotoExtension? = avatarResult.getExtension("photo", "jabber:client")
                        if (avatarResult.type === Message.Type.groupchat && photoExtension != null) {
                            blockedJids.remove(jid)
                            val bytes = if (!TextUtils.isEmpty(photoExtension.encodedImage)) Base64.decode(photoExtension.encodedImage) else null
                            result = Pair(avatarResult.from.asUnescapedString(), bytes)

                            if (bytes != null && hash != null) {
                                if (avatarCache.get(hash) == null) {
                                    avatarCache.put(hash, bytes)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Also after a timeout or error, so a later call can request again.
                    blockedJids.remove(jid)
                    if (collector != null) {
                        collector.cancel()
                    }
                }
            } else {
                collector.cancel()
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
     * Returns true only when the stanza was handed to an authenticated connection. Otherwise
     * non-message stanzas go to pendingStanzas for flushPendingStanzas, and messages are not kept
     * here. Callers such as sendMessage and sendManipulation read the false result as a send
     * error.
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

    /**
     * Sends a subscription presence to the bare jid. from and nickname go out as the from and name
     * attributes when they are given.
     */
    fun sendSubscription(toUserJid: String, from: String? = null, nickname: String? = null, type: SubscriptionState) {
        val presenceType = when (type) {
            SubscriptionState.SUBSCRIBE -> PresencePacket.PresenceType.subscribe
            SubscriptionState.SUBSCRIBED -> PresencePacket.PresenceType.subscribed
            SubscriptionState.UNSUBSCRIBED -> PresencePacket.PresenceType.unsubscribed
        }

        val presence = PresencePacket(
                presenceType)

        presence.setTo(JidCreate.bareFrom(toUserJid))

        if (from != null) {
            presence.attributes.put("from", from)
        }

        if (nickname != null) {
            presence.attributes.put("name", nickname)
        }

        sendStanza(presence)
    }


    /**
     * The stored current jid, or else the jabber id of the own vCard from vCardManager; null when
     * neither exists.
     */
    fun getOwnJid(): String?{
        val jid = contactStore.getCurrentJid()
        if (jid != null) {
            return jid
        } else {
            val card = vCardManager.fetchVCard(null)
            if (card != null) {
                return card.getJabberId()
            } else {
                return null
            }
        }
    }

    /**
     * Send a [PushIq] that inserts or removes the notification setting of a chat.
     *
     * @param changeType whether the setting is inserted or removed
     * @param jid the chat the setting belongs to
     * @param enabled whether notifications are enabled, used on insert
     * @param sound sound flag of the setting, used on insert
     */
    fun sendPushSettings(changeType: ChangeType, jid: String?, enabled: Boolean?, sound: Boolean?) {
        // For example, INSERT gives "insert".
        val action = changeType.name.lowercase(Locale.ROOT)
        // A null jid throws a NullPointerException here, before anything is sent.
        val target: String = jid!!
        val setting = if (changeType == ChangeType.INSERT) {
            SettingElement("notifications", enabled ?: false, true, "default", sound)
        } else {
            null
        }
        val iq = PushIq(action, target, setting)
        iq.type = IQ.Type.set
        sendStanza(iq)
    }

    /**
     * Send a disco#info query to a Jabber ID.
     *
     * @param rosterJid the JID to query
     */
    fun requestDiscoInfo(rosterJid: String) {
        val info = DiscoverInfo()
        info.type = IQ.Type.get
        info.to = n1.d.a.i.d.a(rosterJid)

        sendStanza(info)
    }

    /**
     * Send the location of a nearby group.
     *
     * @param jid the group jabber id
     * @param latLng the group location
     */
    fun sendRoomLocation(jid: String, latLng: LatLng) {
        sendStanza(
            DataFormRequest(
                DataForm2(
                    "submit",
                    listOf(
                        FormField2(latLng.latitude.toString(), "muc#lat"),
                        FormField2(latLng.longitude.toString(), "muc#lon")
                    )
                )
            ).apply {
                type = IQ.Type.set
                to = n1.d.a.i.d.a(jid)
            }
        )
    }

    fun getVCard(bareJid: EntityBareJid): VCard? {
        LOGGER.j("Some changed: $bareJid")
        return vCardManager.fetchVCard(bareJid)
    }

    fun firstText(list: List<CharSequence>?): String? {
        return list?.firstOrNull()?.toString()
    }

    /**
     * Clears the disconnecting flag set by disconnect; connect returns at once while that flag is
     * set.
     */
    fun restart() {
        connecting.set(false)
        connect()
    }

    /**
     * Sent only when authenticated, so this presence is never queued in pendingStanzas.
     */
    fun sendAvailablePresence() {
        if (isAuthenticated()) {
            sendStanza(Presence(Presence.Type.available))
        }
    }

    /** Start syncing the phone contacts when the contacts permission is granted. */
    fun syncCellContacts() {
        // startLoading works on the loader created in authenticated(). Before that, or after
        // disconnect, the loader is null and nothing loads.
        if (!connection.isAuthenticated) {
            return
        }
        val permissionCheck = ContextCompat.checkSelfPermission(application, "android.permission.READ_CONTACTS")
        LOGGER.w(TAG, "CONNECT>>>>>>>>>>>>>>>>>>startSyncCellContacts permissionCheck $permissionCheck")
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            LOGGER.w(TAG, "CONNECT>>>>>>>>>>>>>>>>>>startSyncCellContacts start")
            clientListener?.startLoading()
        }
    }

    /**
     * Send a message carrying a [ConferenceInvite].
     *
     * @param jid the jid put in the invite
     * @param user the recipient
     */
    fun sendCustomMessage(jid: String, user: String) {
        val msg = Message(n1.d.a.i.d.a(user))
        msg.addExtension(ConferenceInvite(jid))
        sendStanza(msg)
    }

    /**
     * Send an available presence with a [MucInitialPresenceExt].
     *
     * @param rosterJid the recipient
     * @param userJid the sender
     */
    fun sendPresenceExtension(rosterJid: String, userJid: String) {
        sendStanza(Presence(Presence.Type.available).apply {
            from = n1.d.a.i.d.a(userJid)
            to = n1.d.a.i.d.a(rosterJid)
            addExtension(MucInitialPresenceExt())
        })
    }

    fun isAuthenticated(): Boolean = connection.isAuthenticated

    fun isConnected(): Boolean = connection.isConnected

    /** Search rooms with the first 150 results and an empty query. */
    fun loadRooms() {
        // apply is false, so the results are cached only when nothing is cached yet (see
        // searchRooms).
        searchRooms(null, page = 0, limit = 150, name = "", isOpen = true)
    }

    /**
     * Send a group message to the server.
     *
     * @param jid the group jabber id
     * @param text the text
     */
    fun sendGroupMessage(jid: String, text: String?) {
        Message(n1.d.a.i.d.a(jid), Message.Type.groupchat).apply {
            addExtension(DescriptionElement(text))

            sendStanza(this)
        }
    }

    /**
     * The setting is named "notifications", with enable as its checked flag.
     */
    fun setChatNotifications(chat: String, enable: Boolean) {
        sendBlockingUpdate("notifications", chat, enable)
    }

    /**
     * Changes the room subject with a groupchat message that carries only the subject.
     */
    fun setGroupSubject(jid: String, name: String) {
        Message(n1.d.a.i.d.a(jid), Message.Type.groupchat).apply {
            subject = name
            sendStanza(this)
        }
    }

    /**
     * Takes uri.path as a local file path and returns when the path or file name is missing. After
     * the upload, the new item comes first, followed by the room's current gallery (fetched with a
     * blocking query at that point), and the whole list is set.
     */
    fun uploadGalleryImage(uri: Uri?, mime: String?, rosterJid: String) {
        if (uri == null) {
            return
        }
        try {
            val filePath: String = uri.path ?: return
            val size = FileUtils.getFileSizeFromPath(application, filePath).toString()

            uploadGalleryFile(filePath, FileUtils.getFileName(application, uri) ?: return, size) { url ->
                ArrayList<GalleryMediaItem>().let { items ->
                    items.add(GalleryMediaItem().apply {
                        text = url.toString()
                        this.mime = mime
                    })

                    fetchRosterItems(rosterJid)?.let { items.addAll(it) }

                    sendStanza(GalleryQuery().apply {
                        type = IQ.Type.set
                        to = n1.d.a.i.d.a(rosterJid)
                        this.items = items
                    })
                }
            }
        } catch (sme: SmackException) {
            sme.printStackTrace()
        }
    }

    /**
     * While not authenticated, nothing happens and the jids stay for the next login. Anonymous
     * jids get share mode NONE and a deleted-profile message; other jids are unsubscribed through
     * contactStore.
     */
    fun unsubscribeAll() {
        if (connection.isAuthenticated) {
            pendingJids.forEach { jid ->
                if (isAnonymous(jid)) {
                    rosterStore.updateRosterType(jid, ShareMode.NONE)
                    rosterStore.addDeletedProfileMessage(jid)
                } else {
                    contactStore.unsubscribe(jid)
                }
            }
            pendingJids.clear()
        }
    }

    /**
     * Send an [AnonymousRemoveStanza].
     *
     * @param jid the sender jid
     */
    fun sendBlankStanza(jid: String) {
        sendStanza(
            AnonymousRemoveStanza().apply {
                from = n1.d.a.i.d.a(jid)
            }
        )
    }

    /**
     * The nickname is first and last name joined by a space. Returns false on any exception from
     * storing or publishing.
     */
    fun createVCard(firstName: String, lastName: String, jabberID: String):Boolean{
        try {
            val vCard = VCard().apply {
                this.setJabberId(jabberID)
                this.firstName = firstName
                this.lastName = lastName
                this.nickName = "$firstName $lastName"
            }
            vCardManager.storeVCard(vCard)

            publishVCard(vCard)

            return true
        } catch (ex: Exception){
            return false
        }
    }

    /**
     * Change jabber contact's name.
     *
     * @param jid the contact's jid
     * @param newName the new name
     * @param shareMode new contact roster share mode
     */
    fun changeContactName(jid: String, newName: String, shareMode: ShareMode?) {
        LOGGER.w(TAG, "changeContactName1 : $jid")
        // Only contacts in the loaded roster are renamed; any other jid is ignored.
        val rosterWrapper: RosterWrapper? = roster.entries.firstOrNull { wrapper -> wrapper.jid?.toString() == jid }
        if (rosterWrapper != null) {
            LOGGER.w(TAG, "changeContactName2 : $jid")
            // Share modes map to roster item types of the same name, and a null or other mode
            // gives none.
            var type: RosterPacket.ItemType;
            if (shareMode != null) {
                when (shareMode) {
                    ShareMode.BOTH -> {
                        type = RosterPacket.ItemType.both
                    }
                    ShareMode.FROM -> {
                        type = RosterPacket.ItemType.from
                    }
                    ShareMode.TO -> {
                        type = RosterPacket.ItemType.to
                    }
                    ShareMode.REMOVE -> {
                        type = RosterPacket.ItemType.remove
                    }
                    else -> {
                        type = RosterPacket.ItemType.none
                    }
                };
            } else {
                type = RosterPacket.ItemType.none
            }
            sendStanza(RosterQuery().apply {
                this.type = IQ.Type.set
                this.addRosterItem(RosterPacket.Item(JidCreate.bareFrom(jid), newName.trim()).apply {
                    this.itemType = type
                })
            })
        }
    }

    /**
     * Saves through saveVCard with an empty callback, then publishes. saveVCardField below stores
     * with storeVCard instead and reports failure as false.
     */
    fun updateVCardField(field: String, value: String, jabberID: String) {
        val vCard = VCard().apply {
            this.setJabberId(jabberID)
            this.setField(field, value)
        }
        vCardManager.saveVCard(vCard) { }

        publishVCard(vCard)
    }

    fun saveVCardField(field: String, value: String, jabberID: String): Boolean {
        try {
            val vCard = VCard().apply {
                this.setJabberId(jabberID)
                this.setField(field, value)
            }
            vCardManager.storeVCard(vCard)

            publishVCard(vCard)

            return true
        } catch (ex: Exception){
            return false
        }
    }

    /**
     * The logged-in user's bare jid, or null before login.
     */
    fun getResourceName(): String? = connection.user?.asBareJid()?.asUnescapedString()

    /**
     * Resize an image into the cache and upload it.
     *
     * @param path the source image path
     * @param filename name of the resized file
     * @param filesize size of the source file
     * @param callback receives the uploaded file's URL
     */
    fun uploadGalleryFile(path: String, filename: String, filesize: String, callback: (URL) -> Unit) {
        // The resized copy goes to cacheDir/avatar through ImageResizer with 1280, 1280, JPEG and
        // quality 80. It is deleted only in the success callback, so a failed upload leaves it in
        // the cache.
        try {
            LOGGER.w(TAG, "Starting upload gallery..." + path)
            val file = File(application.cacheDir, "avatar")
            val dirReady = if (!file.exists() || !file.isDirectory) file.mkdirs() else true
            if (dirReady) {
                val dst = File(file, filename)
                ImageResizer.resize(File(path), 1280, 1280, Bitmap.CompressFormat.JPEG, 80, dst.path)
                uploadFile(dst.path, filename, filesize) {
                    dst.delete()
                    callback(it)
                }
            }
        } catch (ex: Exception) {
            LOGGER.o(TAG, "Upload  gallery file error: ", ex)
        }
    }

    /**
     * Send a [NearbyIq] message with the user's current location.
     *
     * @param location the user's current location
     */
    fun sendLocation(location: Location) {
        // Runs on the disk executor and sends directly on the connection instead of through
        // sendStanza, so nothing is queued while offline. After a send, the nearby chat's messages
        // are sent again through resendUnsent.
        executor.executeOnDisk {
            try {
                connection.sendStanza(NearbyIq().apply {
                    type = IQ.Type.set
                    this.location = Location2().apply {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                    }
                })
                authState.j(true)
                resendUnsent("near.chat.messenger.example")
            } catch (ile: IllegalArgumentException) {
                LOGGER.d("IllegalArgument: leave $ile")
            } catch (se: SmackException) {
                LOGGER.d("SmackException: leave $se")
            } catch (ie: InterruptedException) {
                LOGGER.d("InterruptedException: leave $ie")
            } catch (io: IOException) {
                LOGGER.d("IOException: leave $io")
            } catch (xmppe: XMPPException) {
                LOGGER.d("XMPPException: leave $xmppe")
            }
        }
    }

    /** Iterate through the [Stanza] s that are waiting to be sent, and send them. */
    fun flushPendingStanzas() {
        // Peeks at the head and removes it only after its send succeeds. A failure leaves that
        // stanza first in the queue for the next flush.
        try {
            if (pendingStanzas.isEmpty()) {
                return
            }

            while (true) {
                val stanza = pendingStanzas.peek() ?: return
                connection.sendStanza(stanza)
                pendingStanzas.remove()
            }
        } catch (se: SmackException) {
            LOGGER.d("SmackException: leave $se")
        } catch (ie: InterruptedException) {
            LOGGER.d("InterruptedException: leave $ie")
        } catch (io: IOException) {
            LOGGER.d("IOException: leave $io")
        } catch (xmppe: XMPPException) {
            LOGGER.d("XMPPException: leave $xmppe")
        }
    }

    /**
     * Sends a spam or not_spam report presence to the jid with an empty update extension.
     */
    fun sendSpamReport(rosterJid: String, spam: Boolean) {
        sendStanza(
            PresencePacket().apply {
                this.setReportType(if (spam) PresencePacket.PresenceType.spam else PresencePacket.PresenceType.not_spam)
                to = n1.d.a.i.d.a(rosterJid)
                addExtension(VCardUpdateExtension())
            }
        )
    }


    /** The same maps under the names the offline-message listener reads: chatCache2, cachedNames and pendingRequests. */
    @JvmField val fetchedHistory: ConcurrentHashMap<String, RosterEntryCache> = chatCache2
    @JvmField val stanzaJids: ConcurrentHashMap<String, String> = cachedNames
    @JvmField val receiptData: ConcurrentHashMap<String, Pair<String, String>> = pendingRequests

    /**
     * The stores and lists above under the names the presence, roster and subscription listeners
     * read them by.
     */
    @JvmField val chatRepository: ChatRepository = rosterStore
    @JvmField val rosterRepository: ChatRepository = rosterStore
    @JvmField val contactManager: ContactManager = contactStore
    @JvmField val vCardProvider: VCardProvider = vCardManager
    @JvmField val subscriptions: MutableList<String> = pendingJids
    @JvmField val latch: CountDownLatch = readyLatch

    /** The room this client asked to create, kept until the server's presence for it arrives. */
    @JvmField var mucRoomInfo: MucRoomInfo? = null

    fun setMessageStore(info: MucRoomInfo) {
        mucRoomInfo = info
    }

    fun getUserJid(): String? = getOwnJid()

    fun getAccountJid(): String? = getResourceName()

    fun onAuthenticated() = authenticated()

    fun resolveJid(msg: IncomingMessage): String = resolveRosterJid(msg)

    /** Signs in again with the stored phone and token (InSubApp calls it off the main thread). */
    fun login() = autoLogin()

    fun notifyVCardChanged(contactJid: Jid?, hash: String?, ownerHash: String?, ownerJid: Boolean?) =
        updateAvatarHash(contactJid, hash, ownerHash, ownerJid)

    fun onVCardChanged(contactJid: Jid?, hash: String?) = updateVCardHash(contactJid, hash)

    fun saveRoster(roster: GroupInfo) = rosterStore.updateRoster(roster)

    /** The same map as unreadCounts (rosterJid => requested count), under the name the offline-message listener reads. */
    @JvmField val pendingIds: ConcurrentHashMap<String, Int> = unreadCounts

    /** Nearby senders' domain full jids, looked up before one is built again. */
    @JvmField val jidCache = org.jxmpp.util.cache.LruCache<String, DomainFullJid>(100)

    /**
     * Sends the push token with the notification flag to the server, as an insub:push query in
     * the same form as a chat's notification setting.
     */
    fun updatePushToken(action: ChangeType, token: String, enabled: Boolean?, lastRegistered: Boolean?) {
        // The token takes the place of the chat jid in sendPushSettings, and lastRegistered that
        // of the sound flag.
        sendPushSettings(action, token, enabled, lastRegistered)
    }

    /** Joins the group an invite link or code names; the group name, or null, is posted to the result. */
    fun checkCode(code: String): d1.r.v<String> {
        // JoinByLinkTask runs on the network executor; the returned holder is the one passed to
        // it.
        val result = d1.r.v<String>()
        executor.executeOnNetwork(JoinByLinkTask(this, code, result))
        return result
    }

    /** Sends any stanza, queued for later while not authenticated. */
    fun sendIq(stanza: Stanza): Boolean = sendStanza(stanza)

    fun updateOwnVCard(vCard: VCard) = publishVCard(vCard)

    fun loadVCard(bareJid: EntityBareJid): VCard? = getVCard(bareJid)

    fun loadAvatar(contactJid: Jid?, hash: String?, ownerHash: String?, ownerJid: Boolean?) = updateAvatarHash(contactJid, hash, ownerHash, ownerJid)

    fun sendAttachment(attachment: Attachment, roster: GroupInfo) = sendItem(attachment, roster)

    fun updateChat(jid: String, userIdValue: String?, count: Int, beforeId: String?, afterId: String?, isList: Boolean) =
        requestChat(jid, userIdValue, count, beforeId, afterId, isList)

    /** Joins the group: an available presence from the user to the room (sendPresenceExtension). */
    fun joinGroup(rosterJid: String, userJid: String) = sendPresenceExtension(rosterJid, userJid)

    /**
     * Asks for a group's newest messages after a join: five, as after the server's notice of a
     * join (PresenceStanzaListener); isList is requestChat's list flag.
     */
    fun syncGroup(jid: String, isList: Boolean) = requestChat(jid, null, 5, null, null, isList)

    /**
     * The user's own info: a nickname and a photo (an image file's path) go into the own vCard,
     * which is stored and announced (publishVCard); a status goes out with an available presence.
     * A null part is left as it is.
     */
    fun updateUserInfo(nickname: String?, status: String?, photo: String?) {
        // Runs on the network executor. Without a stored vCard a new empty card is used, and a
        // photo file is read whole into the avatar.
        executor.executeOnNetwork {
            if (nickname != null || photo != null) {
                val card = vCardManager.fetchVCard(null) ?: VCard()
                nickname?.let { card.nickName = it }
                photo?.let { card.setAvatar(File(it).readBytes()) }
                vCardManager.saveVCard(card) { }
                publishVCard(card)
            }
            status?.let { sendStanza(Presence(Presence.Type.available).apply { this.status = it }) }
        }
    }

    /** Asks the contact for a subscription, with the given nickname. */
    fun addContact(jid: Jid, nickname: String) {
        sendSubscription(jid.toString(), nickname = nickname, type = SubscriptionState.SUBSCRIBE)
    }

    /**
     * Drops the history request state of a chat that was left, so that the next request for it is
     * sent again, and tells the chat list.
     */
    fun updateChatState(jid: String) {
        // Also runs notifyChange(INSERT), which sends the push token again while authenticated.
        chatCache2.remove(jid)
        unreadCounts.remove(jid)
        notifyChange(ChangeType.INSERT)
    }

    fun clearRosterState(jid: String) = updateChatState(jid)

    /** A parent (folder or channel) takes the date of the newest of its children. */
    fun refreshParentLastMessage(jid: String) {
        // Children without a date count as time 0. The parent is updated only when the newest date
        // differs from its own.
        val parentJid = rosterStore.getRoster(jid)?.parentJid ?: return
        val parent = rosterStore.getRoster(parentJid) ?: return
        val newest = rosterStore.rosterDao.loadSubChannels(parentJid).maxByOrNull { child -> child.lastMessageDate?.time ?: 0L }
        if (newest != null && newest.lastMessageDate != parent.lastMessageDate) {
            parent.lastMessageDate = newest.lastMessageDate
            rosterStore.updateRoster(parent)
        }
    }

    /** Reloads the group chats and folders from the bookmarks and fetches their avatars and locations. */
    fun refreshRosters() {
        val groups = fetchBookmarks()
        if (groups != null) {
            requestAvatarsAndLocations(groups.first, groups.second)
        }
    }

    /** Marks the session as started after authentication and announces this client as available. */
    fun initSession() {
        initialized = true
        sendAvailablePresence()
    }

    /** Registers (INSERT) or removes (REMOVE) this device's push token for the signed-in account. */
    fun notifyChange(type: ChangeType) {
        // Takes the token and notification flag from preferences, since no values are passed.
        changeNotifications(this, type)
    }

    companion object {
        @JvmField val TAG: n1.f.e = n1.f.f.a(ConnectionListener::class.simpleName)
        @JvmField val LOGGER: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
        /**
         * logger is the same object as LOGGER, and logTag and logLevel are the same as TAG.
         */
        @JvmField val logger: n1.f.b = LOGGER
        @JvmField val logTag: n1.f.e = TAG
        @JvmField val logLevel: n1.f.e = TAG

        /**
         * REMOVE always uses the stored token and deletes it from preferences. INSERT stores a
         * given token, or reads the stored one when none is given. enabled is stored when given,
         * otherwise read from get_notification (false when unset). Without a token, Firebase is
         * asked and the method calls itself with the result. A token is sent only while
         * authenticated.
         */
        fun changeNotifications(connectionListener: ConnectionListener, action: ChangeType, token: String? = null, enabled: Boolean? = null, lastRegistered: Boolean? = null) {
            var token: String? = token
            var enable: Boolean? = enabled
            if (action == ChangeType.REMOVE){
                token = connectionListener.preferences.store.defaultPrefs.getString("firebase_token", null)
                connectionListener.preferences.remove("firebase_token")
            } else if (token == null){
                token = connectionListener.preferences.store.defaultPrefs.getString("firebase_token", null)
            } else {
                connectionListener.preferences.putValue("firebase_token", token)
            }
            if (enable == null){
                enable = connectionListener.preferences.store.defaultPrefs.getBoolean("get_notification", false)
            } else {
                connectionListener.preferences.putValue("get_notification", enable)
            }
            // The push token itself is not written to the log
            LOGGER.j("Token before: " + (if (token != null) "<hidden>" else null))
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

        /**
         * A blocking member query. For a room, a MembersQuery goes to groupJid with contactType as
         * after-id, limit as max, surname as before-id and hash as login filter. With boolean
         * true, a NearbyIq asks the nearby chat for members after contactType, up to limit. It
         * returns the reply's items, or an empty list on timeout, error or no items.
         */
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
            var query: StanzaCollector? = null

            if (!boolean) {
                val test = MembersQuery()
                test.setTo(n1.d.a.i.d.a(groupJid))
                test.nameFilter = null
                test.afterId = contactType
                test.maxItems = limit
                surname?.let { test.beforeId = it }
                hash?.let { test.loginFilter = it }
                try {
                    query = connectionListener.connection.createStanzaCollector(
                        StanzaIdFilter(
                            test.stanzaId
                        )
                    )
                    connectionListener.connection.sendStanza(test)
                    try {
                        val result =
                            query?.nextResult<MembersQuery>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                        result?.items?.let { return it }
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
                test.members = NearbyIq.MembersInfo(contactType, limit)

                test.setTo(n1.d.a.i.d.a("near.chat.messenger.example"))
                try {
                    query = connectionListener.connection.createStanzaCollector(
                        StanzaIdFilter(
                            test.stanzaId
                        )
                    )
                    connectionListener.connection.sendStanza(test)
                    try {
                        val result =
                            query?.nextResult<NearbyIq>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                        result?.items?.let { return it }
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

            return ArrayList()
        }

        /**
         * True when either id is null, when the chat has no buffer or no message list, or when the
         * buffered stanza ids lack beforeId or withId. For example, a buffer holding ids 5 and 7
         * gives false for with 5 and before 7, and true for before 9.
         */
        fun isMessageMissing(
            connectionListener: ConnectionListener,
            fromId: String,
            withId: String?,
            beforeId: String?
        ): Boolean {
            LOGGER.w(TAG, "notAllMessagesResponse: $withId $beforeId ${connectionListener.chatCache2[fromId]?.messages}")

            if (withId == null || beforeId == null || connectionListener.chatCache2[fromId] == null || connectionListener.chatCache2[fromId]
                    ?.messages == null) {
                return true
            }
            return try {
                connectionListener.chatCache2[fromId]?.messages?.find { message -> message.stanzaId == beforeId } == null ||
                    connectionListener.chatCache2[fromId]?.messages?.find { message -> message.stanzaId == withId } == null
            } catch (exception: NumberFormatException) {
                false
            }
        }

        /**
         * On the network executor, trims the chat's buffer after the last message whose stanza id
         * is beforeId, then runs RosterLoadTask on the buffer. The trim is skipped for an empty
         * buffer, a beforeId that is not found, or when enough messages follow. A chat without a
         * buffer does nothing.
         */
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
                connectionListener.executor.executeOnNetwork {
                    currentCacheState.messages?.apply messages@{
                        if (this.isEmpty()) {
                            LOGGER.w(
                                TAG,
                                "If messages are empty, no need to edit: $this"
                            )
                            return@messages
                        }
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
                        // Trims only when fewer than limit minus 10 messages remain from that
                        // index on. For example, limit 50 and 60 messages with beforeId at index
                        // 25: 35 < 40, so indices 26 to 59 are cleared. At index 20, 40 is not
                        // less than 40, so nothing is cleared.
                        if ((this.size - indexOfLastMessage) < (limit?.let { it - 10 }
                                ?: 0)) {
                            if (size - 1 >= indexOfLastMessage + 1) {
                                LOGGER.w(TAG, "Removing range: $indexOfLastMessage $this")
                                this.subList(
                                    indexOfLastMessage + 1,
                                    this.size
                                ).clear()
                            }

                        }
                    }
                    // The fetched page is then stored in place of the chat's messages.
                    RosterLoadTask(currentCacheState, connectionListener, fromId, withId, beforeId, limit).invoke()
                }
            }
        }

        @JvmStatic
        fun onMessageReceived(connectionListener: ConnectionListener, message: IncomingMessage) {
            synchronized(connectionListener) {
                // A message carrying a sent receipt goes to processReceipt. Any other message is
                // stored in the chat resolveRosterJid picks, flagged by whether it has a body.
                val carbon = message.getExtension("sent", "urn:xmpp:receipts") as MessageReceipt?
                if (carbon != null) {
                    connectionListener.rosterStore.processReceipt(message)
                } else {
                    val fromLocal = connectionListener.resolveRosterJid(message)
                    // The media goes first: the chat's list reloads for a new message, not for new media, and reads
                    // the message's media with it.
                    connectionListener.saveReceivedMedia(message, fromLocal)
                    connectionListener.rosterStore.insertMessage(
                        message,
                        fromLocal,
                        message.body != null
                    )
                }
            }
        }

        // The static forms that Java callers use, with the mask of the arguments they leave at
        // their defaults.
        @JvmStatic
        fun pushSettings(connectionListener: ConnectionListener, action: ChangeType, token: String?, enabled: Boolean?, lastRegistered: Boolean?, mask: Int) =
            changeNotifications(connectionListener, action, token, enabled, lastRegistered)

        @JvmStatic
        fun notifyChatChange(connectionListener: ConnectionListener, action: ChangeType, token: String?, enabled: Boolean?, lastRegistered: Boolean?, mask: Int) =
            changeNotifications(connectionListener, action, token, enabled, lastRegistered)

        @JvmStatic
        fun sendMessageAction(connectionListener: ConnectionListener, messageId: Long, action: MessageAction, body: String?, groupType: GroupType?, mask: Int) =
            connectionListener.sendManipulation(messageId, action, body, groupType)

        @JvmStatic
        fun sendMessageState(connectionListener: ConnectionListener, messageId: Long, action: MessageAction, body: String?, groupType: GroupType?, mask: Int) =
            connectionListener.sendManipulation(messageId, action, body, groupType)

        @JvmStatic
        fun queryMembers(connectionListener: ConnectionListener, groupJid: String, reserved: String?, contactType: String?, limit: Int?, surname: String?, hash: String?, nearby: Boolean, mask: Int): List<MucItem> =
            fetchMembers(connectionListener, groupJid, reserved, contactType, limit, surname, hash, nearby)

        @JvmStatic
        fun getRoomMembers(connectionListener: ConnectionListener, groupJid: String, reserved: String?, contactType: String?, limit: Int?, surname: String?, hash: String?, nearby: Boolean, mask: Int): List<MucItem> =
            fetchMembers(connectionListener, groupJid, reserved, contactType, limit, surname, hash, nearby)

        @JvmStatic
        fun searchItems(connectionListener: ConnectionListener, groupJid: String, reserved: String?, contactType: String?, limit: Int?, surname: String?, hash: String?, nearby: Boolean, mask: Int): List<MucItem> =
            fetchMembers(connectionListener, groupJid, reserved, contactType, limit, surname, hash, nearby)

        @JvmStatic
        fun loadMucRooms(connectionListener: ConnectionListener, groupJid: String, reserved: String?, contactType: String?, limit: Int?, surname: String?, hash: String?, nearby: Boolean, mask: Int): List<MucItem> =
            fetchMembers(connectionListener, groupJid, reserved, contactType, limit, surname, hash, nearby)

        @JvmStatic
        fun isPending(connectionListener: ConnectionListener, fromId: String, withId: String?, beforeId: String?): Boolean =
            isMessageMissing(connectionListener, fromId, withId, beforeId)

        @JvmStatic
        fun sendReceipt(connectionListener: ConnectionListener, fromId: String, withId: String?, beforeId: String?, limit: Int?) =
            saveHistory(connectionListener, fromId, withId, beforeId, limit)

        /**
         * Bit 4 of mask makes updateRoster true, which is handlePresence's default; the other bits
         * change nothing.
         */
        @JvmStatic
        fun handleMucPresence(connectionListener: ConnectionListener, packet: PresencePacket, user: MucUserExtension, updateRoster: Boolean, mask: Int) =
            connectionListener.handlePresence(packet, user, if (mask and 4 != 0) true else updateRoster)

        /**
         * Bit 2 of mask replaces limit with 10, which is refreshRosterEntry's default; the other
         * bits change nothing.
         */
        @JvmStatic
        fun updateRosterChat(connectionListener: ConnectionListener, roster: GroupInfo, limit: Int, queryName: String?, tag: String?, force: Boolean, mask: Int) =
            connectionListener.refreshRosterEntry(roster, if (mask and 2 != 0) 10 else limit, queryName, tag, force)

        @JvmStatic
        fun searchProfilesByName(connectionListener: ConnectionListener, value: String, max: Int?, mask: Int): List<ProfileData> =
            connectionListener.searchByNick(value, max)

        @JvmStatic
        fun searchProfilesByJid(connectionListener: ConnectionListener, value: String, max: Int?, mask: Int): List<ProfileData> =
            connectionListener.searchByLogin(value, max)
    }
}
