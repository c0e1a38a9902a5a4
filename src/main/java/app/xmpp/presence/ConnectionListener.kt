package app.xmpp.presence

import android.app.Application
import app.bookmarks.ConferenceExtension
import app.bookmarks.ResultData
import app.bookmarks.VersionedPrivateDataIQ
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.SettingsManager
import app.chat.VCardImporter
import app.chat.anonymous.avatar.AvatarSelection
import app.chat.entity.ContactAnonymousEntity
import app.chat.model.message.LruCache
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.core.SessionStateListener
import app.debug.smack.DebuggerFactory
import app.debug.smack.LoggingSmackDebugger
import app.delay.DelayExtension
import app.disco.PhotoExtension
import app.disco.SearchResult
import app.gallery.items.GalleryQuery
import app.links.query.LinksQuery
import app.model.ListItem
import app.muc.forms.AnonymousQueryIq
import app.muc.iq.MembersQuery
import app.muc.iq.SearchTagQuery
import app.nearby.NearbyIq
import app.prefs.PreferenceHelper
import app.roster.ChatMessage
import app.roster2.ContactRoster
import app.roster2.LoginQuery
import app.seen.SeenExtension
import app.seen.VCardUpdateExtension
import app.settings.SettingsIq
import app.statistics.MessageStatisticsQuery
import app.stickers.StickerSetsIq
import app.xmpp.ext.DescriptionElement
import app.xmpp.message.MessageExtensions
import app.xmpp.message.ReceiptStanza
import app.xmpp.message.RosterEntryCache
import chat.xmpp.provider.MucUserProvider
import chat.xmpp.provider.RosterProvider
import chat.xmpp.provider.VCardParserProvider
import g1.b.b.a.d
import java.net.URL
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.filter.AndFilter
import org.jivesoftware.smack.filter.NotFilter
import org.jivesoftware.smack.filter.StanzaFilter
import org.jivesoftware.smack.filter.StanzaTypeFilter
import org.jivesoftware.smack.iqrequest.IQRequestHandler
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.provider.ProviderManager
import org.jivesoftware.smack.roster.Roster
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.iqprivate.PrivateDataManager
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.ping.android.ServerPingWithAlarmManager
import org.jivesoftware.smackx.search.UserSearch
import org.jivesoftware.smackx.vcardtemp.packet.VCard
import org.xmlpull.v1.XmlPullParserFactory
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.IncomingMessage
import xmpp.stanza.parse.LocalizedTextProvider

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

    enum class ListAction {
        INSERT,
        REMOVE
    }

    enum class ChatType {
        CHAT,
        GROUP,
        CHANNEL,
        NEARBY
    }

    enum class StartScreen(val value: String) {
        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry")
    }

    @JvmField var stateListener: SessionStateListener? = null
    @JvmField var vCard: VCard? = null
    @JvmField var loader: d1.s.b.b? = null
    @JvmField var cachedItems: Pair<String, List<ListItem>>? = null
    @JvmField var initialized: Boolean = false

    @JvmField var application: Application
    @JvmField val contactStore: ContactManager
    @JvmField val accountRepo: VCardImporter
    @JvmField val rosterStore: ChatRepository
    @JvmField val accountStore: MessageRepository
    @JvmField val cacheStore: SettingsManager
    @JvmField val preferences: PreferenceHelper
    @JvmField var executor: AppExecutors
    @JvmField var connectionHolder: AddressResolver

    @JvmField val contactProjection: Array<String>

    /**
     * ConcurrentHashMap rejects null keys and null values, so callers must check before putting.
     */
    @JvmField var cachedNames = ConcurrentHashMap<String, String>()
    @JvmField var pendingRequests = ConcurrentHashMap<String, Pair<String, String>>()
    @JvmField val anchorIds = ConcurrentHashMap<String, String>()
    @JvmField val chatCache2 = ConcurrentHashMap<String, RosterEntryCache>()
    @JvmField val unreadCounts = ConcurrentHashMap<String, Int>()

    /**
     * Single calls are synchronized, but iterating still requires holding the list's lock.
     */
    @JvmField var blockedJids: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    @JvmField var contactNames: MutableMap<String, String> = LruCache()
    /**
     * Single calls are synchronized, but iterating still requires holding the list's lock.
     */
    @JvmField var pendingJids: MutableList<String> = Collections.synchronizedList(mutableListOf<String>())
    @JvmField var pendingStanzas = ConcurrentLinkedDeque<Stanza>()
    @JvmField var actionQueue = ConcurrentLinkedDeque<ChatMessage>()
    @JvmField var connectedState = d1.r.v<Boolean>()
    @JvmField var authState = d1.r.v<Boolean>()
    @JvmField var chatCache: MutableMap<String, ContactAnonymousEntity> = mutableMapOf()
    @JvmField var contactInfos: MutableMap<String, AvatarSelection> = mutableMapOf()
    @JvmField var connecting = AtomicBoolean(false)
    @JvmField val closed = AtomicBoolean(false)
    @JvmField val active = AtomicBoolean(false)
    @JvmField val connected = AtomicBoolean(false)
    @JvmField val closed2 = AtomicBoolean(false)
    @JvmField var pendingTasks: MutableList<Future<*>> = mutableListOf()
    @JvmField val avatarCache: MutableMap<String, ByteArray> = LruCache(100)
    /**
     * Waiters stay blocked until countDown has been called twice. A latch cannot be reset once it
     * reaches zero.
     */
    @JvmField val loadedLatch = CountDownLatch(2)
    /**
     * Released by a single countDown and never re-armed.
     */
    @JvmField val readyLatch = CountDownLatch(1)

    @JvmField var connectionHandler: ConnectionContext
    @JvmField var listener: PresenceStanzaListener

    @JvmField var connection: DelegatingTcpConnection

    @JvmField val parserFactory: XmlPullParserFactory
    @JvmField var roster: ContactRoster
    @JvmField var serverPingManager: ServerPingWithAlarmManager
    @JvmField var pingManager: PingManager
    @JvmField var vCardManager: VCardProvider

    lateinit var fileClient: d
    lateinit var galleryClient: d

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

        // Column names for a contacts query projection.
        contactProjection = arrayOf("contact_id", "display_name", "starred", "photo_uri", "photo_thumb_uri", "data1", "mimetype", "in_visible_group")

        // Only read, so the debugger class and its logger are initialized.
        LoggingSmackDebugger.SMACK_LOG

        SmackConfiguration.DEBUG = true
        SmackConfiguration.setDefaultSmackDebuggerFactory(DebuggerFactory)
        // A static default, so it applies to rosters created after this line.
        Roster.setRosterLoadedAtLoginDefault(false)

        // Connect timeout is 30000 ms, or 30 seconds. SecurityMode.required makes the connection
        // fail if TLS cannot be negotiated. allowEmptyOrNullUsernames stops the builder from
        // rejecting a missing username.
        val config = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain("chat.messenger.example")
            .setHost("chat.messenger.example")
            .setResource("Android")
            .setPort(5222)
            .setConnectTimeout(30000)
            .setKeystorePath(null)
            .setSendPresence(true)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.required)
            .enableDefaultDebugger()
            .allowEmptyOrNullUsernames()
            .build()

        SmackConfiguration.DEBUG = true
        // A static default, so it applies to connections created after this line.
        XMPPTCPConnection.setUseStreamManagementDefault(true)

        connectionHandler = ConnectionContext(this)
        listener = PresenceStanzaListener(this)
        connection = DelegatingTcpConnection(config)

        // Turns on stream management for this instance, in addition to the static default set
        // above.
        connection.setUseStreamManagement(true)
        connection.setUseStreamManagementResumption(true)
        // Asks the server to keep a dropped session resumable for 5 seconds.
        connection.setPreferredResumptionTime(5)
        // 15000 ms, so a request with no reply fails after 15 seconds.
        connection.replyTimeout = 15000L
        connection.setConnectionHandler(connectionHandler)
        // UNCHANGED leaves the 'from' attribute of outgoing stanzas as the caller set it.
        connection.fromMode = XMPPConnection.FromMode.UNCHANGED

        // Namespace awareness lets the parser report element namespaces, which the provider
        // registrations above key on.
        parserFactory = XmlPullParserFactory.newInstance()
        parserFactory.isNamespaceAware = true

        // The roster is only fetched on request, since it is not loaded at login.
        // connectionHandler is told when it has loaded.
        roster = ContactRoster.getInstanceFor(connection)
        roster.setRosterListener(listener)
        roster.addRosterLoadedListener(connectionHandler)
        roster.isRosterLoadedAtLogin = false
        roster.subscriptionMode = ContactRoster.SubscriptionMode.manual

        // Retries follow a fixed 5-second delay rather than a growing backoff.
        val reconnection = ReconnectionManager.getInstanceFor(connection)

        reconnection.setFixedDelay(5)
        // A static default, so it affects reconnection managers created after this line.
        ReconnectionManager.setDefaultReconnectionPolicy(ReconnectionManager.ReconnectionPolicy.FIXED_DELAY)
        reconnection.enableAutomaticReconnection()
        reconnection.addReconnectionListener(ReconnectionNotifier())

        serverPingManager = ServerPingWithAlarmManager.getInstanceFor(connection)
        serverPingManager.setEnabled(true)

        pingManager = PingManager.getInstanceFor(connection)
        // The interval is in seconds.
        pingManager.pingInterval = 15

        // ProviderManager is process-wide, so these registrations apply to every connection. A
        // later call for the same element and namespace replaces the earlier provider.
        ProviderManager.addIQProvider("query", "jabber:iq:search", UserSearch.Provider())
        ProviderManager.addIQProvider("offline", "http://jabber.org/protocol/offline", ReceiptStanza.OfflineProvider())
        ProviderManager.addIQProvider("vCard", "vcard-temp", VCardParserProvider())
        // Replaces the stock provider for roster queries with RosterProvider.
        ProviderManager.addIQProvider("query", "jabber:iq:roster", RosterProvider)

        // All of these share the element name "query" and differ only by namespace.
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

        ProviderManager.addExtensionProvider("seen", "jabber:client", SeenExtension.SeenProvider())
        ProviderManager.addExtensionProvider("delay", "urn:xmpp:delay", DelayExtension.DelayProvider())
        ProviderManager.addExtensionProvider("x", "vcard-temp:x:update", VCardUpdateExtension.VCardUpdateProvider())
        ProviderManager.addExtensionProvider("photo", "jabber:client", PhotoExtension.PhotoProvider())
        ProviderManager.addExtensionProvider("x", "jabber:x:conference", ConferenceExtension.ConferenceExtensionProvider())
        ProviderManager.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", MucUserProvider())

        ProviderManager.addExtensionProvider("sent", "urn:xmpp:receipts", MessageExtensions.MessageReceipt.Provider())
        ProviderManager.addExtensionProvider("read", "urn:xmpp:receipts", MessageExtensions.ReadReceiptExtension.Provider())
        ProviderManager.addExtensionProvider("system", "jabber:client", MessageExtensions.SystemMessage.SystemMessageParser())
        ProviderManager.addExtensionProvider("remove", "urn:xmpp:message-correct:0", MessageExtensions.RemoveExtension.Provider())
        ProviderManager.addExtensionProvider("replace", "urn:xmpp:message-correct:0", MessageExtensions.ReplaceExtension.Provider())
        ProviderManager.addExtensionProvider("abuse", "jabber:client", MessageExtensions.AbuseExtension.Provider())
        ProviderManager.addExtensionProvider("extended-content", "com.prirorio.extended-content", MessageExtensions.ExtendedContentExtension.Provider())
        // Message bodies in jabber:client are parsed by LocalizedTextProvider.
        ProviderManager.addExtensionProvider("body", "jabber:client", LocalizedTextProvider())

        val privateDataManager = PrivateDataManager.getInstanceFor(connection)

        // Registered on the class, so it covers bookmark storage on every connection.
        PrivateDataManager.addPrivateDataProvider("storage", "storage:bookmarks", ResultData.BookmarkStorageProvider())

        vCardManager = VCardProvider.getInstance(this, appExecutors)

        connection.setParsingExceptionCallback(UnparsableStanzaLogger)

        // Both clients are set up the same way and differ only in the URL path.
        fileClient = d().also {
            it.a_4 = URL("https://files.messenger.example:8001/files/")
            it.b = true
            it.c = g1.b.a.a.a(customPreferenceHelper.store.application)
        }

        galleryClient = d().also {
            it.a_4 = URL("https://files.messenger.example:8001/gallery/")
            it.b = true
            it.c = g1.b.a.a.a(customPreferenceHelper.store.application)
        }

        // Each IQ listener runs asynchronously and is gated on the IQ stanza type plus its own
        // filter.
        connection.addAsyncStanzaListener(ConflictStanzaListener(this), AndFilter(StanzaTypeFilter.IQ, ChatMessageFilter))
        connection.addAsyncStanzaListener(RosterUpdateListener(this), AndFilter(StanzaTypeFilter.IQ, RosterPushFilter))
        connection.addAsyncStanzaListener(NearbyPacketListener(this), AndFilter(StanzaTypeFilter.IQ, NearbyPacketFilter))
        connection.addAsyncStanzaListener(ExtensionListener(this), AndFilter(StanzaTypeFilter.IQ, ChatIqFilter))

        // Answers incoming set IQs on query/insub:settings off the reader thread. The IQ provider
        // registered above parses the request into a SettingsIq.
        connection.registerIQRequestHandler(SessionIqHandler(this, "query", "insub:settings", IQ.Type.set, IQRequestHandler.Mode.async))

        // Kept in a field because it is negated below to build the catch-all filters.
        chatFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), GroupPhotoFilter(this))
        connection.addAsyncStanzaListener(PhotoUpdateListener(this), chatFilter)

        // The same listener class is registered twice, with first argument 0 for IQs and 1 for
        // messages.
        connection.addAsyncStanzaListener(OfflineMessageStanzaListener(0, this), AndFilter(OfflineStanzaFilter.instanceFilter, StanzaTypeFilter.IQ))

        messageFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), OfflineStanzaFilter.offlineStorageFilter)
        // messageFilter is reused inside the NotFilters below. Changing it changes which messages
        // the two catch-all listeners receive.
        connection.addAsyncStanzaListener(OfflineMessageStanzaListener(1, this), messageFilter)

        ProviderManager.addExtensionProvider("description", "jabber:client", DescriptionElement.DescriptionProvider())

        presenceFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), GroupChatFilter)
        connection.addAsyncStanzaListener(MessageMetaListener(this), presenceFilter)

        roomFilter = AndFilter(StanzaTypeFilter(IncomingMessage::class.java), ConferenceFilter)
        connection.addAsyncStanzaListener(ConferenceInviteListener(this), roomFilter)

        connection.addAsyncStanzaListener(DiscoInfoListener(this), AndFilter(StanzaTypeFilter.IQ, DiscoInfoFilter))

        // Messages that none of the filters above has taken.
        stanzaFilter = AndFilter(
            StanzaTypeFilter(IncomingMessage::class.java),
            NotFilter(messageFilter),
            NotFilter(chatFilter),
            NotFilter(presenceFilter),
            NotFilter(roomFilter),
            SentReceiptFilter)
        // stanzaFilter reads the four lateinit filters, so they must be assigned above first.
        // Reading one before that throws UninitializedPropertyAccessException.
        connection.addAsyncStanzaListener(IncomingMessageListener(this), stanzaFilter)
        // Excludes stanzaFilter as well as the four filters, so it only sees leftover messages
        // that fail SentReceiptFilter. That keeps it disjoint from IncomingMessageListener, so no
        // message reaches both.
        connection.addAsyncStanzaListener(ChatMessageListener(this), AndFilter(StanzaTypeFilter(IncomingMessage::class.java), NotFilter(messageFilter), NotFilter(chatFilter), NotFilter(presenceFilter), NotFilter(roomFilter), NotFilter(stanzaFilter), ModifiedMessageFilter))

    }

    companion object {
        @JvmField val TAG: n1.f.e = n1.f.f.a(ConnectionListener::class.simpleName)
        @JvmField val LOGGER: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
    }
}
