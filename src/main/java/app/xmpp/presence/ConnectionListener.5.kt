package app.xmpp.presence

import android.content.Context
import android.text.TextUtils
import app.prefs.PreferenceHelper
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.chat.entity.ContactPhoneEntity
import app.roster.Affiliation
import app.roster.GroupInfo
import app.roster.MemberRole
import user.model.ProfileData
import com.app.messenger.core.data.mapper.toEntities
import com.app.messenger.core.data.mapper.toEntity
import app.chat.ChatRepository
import app.chat.ChatRepository.SyncTarget
import com.app.messenger.core.xmpp.avatar.AvatarRequestIQ
import com.app.messenger.core.xmpp.bookmarks.CustomBookmarks
import com.app.messenger.core.xmpp.cache.RosterEntryCache
import xmpp.stanza.parse.DelegatingTcpConnection
import app.seen.VCardUpdateExtension
import app.roster2.ContactRoster
import app.roster.RosterEntity
import app.chat.anonymous.avatar.AvatarSelection
import com.google.android.gms.maps.model.LatLng
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smackx.iqprivate.packet.PrivateData
import org.xmlpull.v1.XmlPullParserFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/*
 * Keeps the XMPP roster, the stored bookmarks and the phone contacts in sync
 * with the local roster store.
 */
class ConnectionListener(
  private val context: Context,
  private val rosterStore: ChatRepository,
  private val preferences: PreferenceHelper,
) : d1.s.b.c.b {
  private val chatCache2 =
      ConcurrentHashMap<String, RosterEntryCache>()
  private val unreadCounts =
      ConcurrentHashMap<String, Int>()
  private val parserFactory: XmlPullParserFactory =
      XmlPullParserFactory.newInstance()

  fun fetchBookmarks():
      Pair<Set<GroupInfo>, Map<SyncTarget, List<GroupInfo>>>? {
    if (connection.isAuthenticated) {
      try {
        var version: String? =
            preferences.getValue<String>("bookmarks_version")
        val hasBookmarks: Boolean = rosterStore.rosterDao.hasBookmarks()
        LOGGER.j("hasBookmarks: " + hasBookmarks)
        // Without locally stored bookmarks the saved version is ignored, so the server sends the
        // full list instead of reporting it unchanged.
        version = if (!hasBookmarks) {
          null
        } else {
          version
        }
        val result: Pair<String, PrivateData> = getPrivateData(
            "storage", "storage:bookmarks",
            version
        )
        // A new non-empty version with CustomBookmarks data is saved and returned. An unchanged
        // version is served from the local store. Anything else, or a SmackException, ends in
        // null.
        if (!TextUtils.isEmpty(result.first) && version != result.first) {
          if (result.second is CustomBookmarks) {
            val bookmarks: Set<GroupInfo> =
                toEntities(result.second as CustomBookmarks)
            val pair: Pair<Set<GroupInfo>, Map<SyncTarget, List<GroupInfo>>> =
                Pair(
                    bookmarks,
                    syncBookmarks(bookmarks)
                )
            // The version is stored only for a non-empty list, so an empty result is fetched in
            // full again next time.
            if (!bookmarks.isEmpty()) {
              preferences.putValue("bookmarks_version", result.first)
            }
            return pair
          }
        } else if (version == result.first) {
          return loadLocalBookmarks()
        }
      } catch (e: SmackException) {
        e.printStackTrace()
      }
    }
    return null
  }

  fun syncRosterEntities():
      Pair<Set<RosterEntity>, Map<GroupInfo, List<SyncTarget>>>? {
    LOGGER.w(TAG, "Rosters get syncRosterEntities" + connection.isAuthenticated)
    if (connection.isAuthenticated) {
      LOGGER.w(TAG, "Rosters get items: " + Thread.currentThread().name)
      // Reloads and blocks until the roster is loaded, so entries below holds the fresh list.
      roster.reload()
      roster.waitUntilLoaded()
      LOGGER.w(TAG, "Rosters get items")
      val savedForSync: MutableMap<GroupInfo, List<SyncTarget>> =
          mutableMapOf()
      val entries: Set<RosterEntity> =
          roster.entries
      rosterStore.prepareRosterSync()
      LOGGER.w(TAG, "Rosters get in syncRosterEntities: " + entries)
      for (rosterInfo: RosterEntity in entries) {
        val entity: GroupInfo = toEntity(rosterInfo)
        // everything up to the last message has been read already
        if (entity.lastMessageId != null && entity.lastMessageId == entity.lastReadMessageId && entity.unreadCount != 0) {
          entity.unreadCount = 0
        }
        val savedSmsForSync: List<SyncTarget> =
            rosterStore.rosterDao.save(false, true, true, entity)
        if (savedSmsForSync.contains(SyncTarget.OFFLINE_MESSAGES)) {
          // Fetches at least 15 messages, or all unread ones if more: 40 unread gives 40, 3 unread
          // gives 15.
          requestHistory(entity, Math.max(15, entity.unreadCount))
        }
        // OFFLINE_MESSAGES is handled here, so it is left out of the returned map. Entities with
        // no other target are not included.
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
      // Once connected is true it stays true. Otherwise it turns true only when cachedNames is
      // empty.
      if (!connected.get()) {
        connected.set(cachedNames.isEmpty())
      }
      loadedLatch.countDown()
      return Pair(entries, savedForSync)
    }
    return null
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

  enum class SubscriptionState {
    SUBSCRIBE,
    SUBSCRIBED,
    UNSUBSCRIBED
  }

  enum class ShowScreen(
    val value: String,
  ) {
    REGISTRATION("showreg"),
    SMS("showsms"),
    SELECT_COUNTRY("showcountry"),;
  }

  enum class MessageAction {
    REPLACE,
    READ,
    REMOVE,
    CITE,
    ABUSE,
    RESEND
  }

  companion object {
    private val LOGGER: n1.f.b = n1.f.c.d(
        ConnectionListener::class.java
    )
    private val TAG: n1.f.e = n1.f.f.a(
        ConnectionListener::class.simpleName
    )
  }

  lateinit var clientListener: d1.s.b.b
  lateinit var executor: AppExecutors
  lateinit var connection: DelegatingTcpConnection
  lateinit var roster: ContactRoster
  lateinit var connectionHolder: AddressResolver
  lateinit var cachedNames: ConcurrentHashMap<String, String>
  lateinit var pendingJids: MutableList<String>
  lateinit var contactInfos: MutableMap<String, AvatarSelection>
  lateinit var connecting: AtomicBoolean
  private val connected = AtomicBoolean()
  /**
   * Counted down once by syncRosterEntities and once by syncBookmarks, so it reaches zero only
   * after both the roster and the bookmarks have been saved.
   */
  private val loadedLatch = CountDownLatch(2)

  fun syncBookmarks(set: Set<GroupInfo>): Map<SyncTarget, List<GroupInfo>> {
    val bookmarks: List<GroupInfo> =
        set.filter { entity -> entity.role != MemberRole.NONE && entity.role != MemberRole.VISITOR }.toList()
    // a parent takes the date of the first of its children
    val firstByParent: Map<String?, GroupInfo> =
        bookmarks.groupBy { bookmark -> bookmark.parentJid }
            .mapValues { entry -> entry.value.sortedByDescending { bookmark -> bookmark.lastMessageDate }.first() }
    // Each bookmark that is the parent of others takes the newest lastMessageDate among its
    // children, since they are sorted descending before first() is taken.
    for (bookmark: GroupInfo in bookmarks.filter { i -> firstByParent.containsKey(i.jid) }) {
      bookmark.lastMessageDate = firstByParent[bookmark.jid]?.lastMessageDate
    }
    val toSave: List<GroupInfo> =
        bookmarks.filter { i -> i.role != null && i.role != MemberRole.NONE }
    val syncResult: Map<SyncTarget, List<GroupInfo>> =
        rosterStore.rosterDao.saveCollection(
            true,
            rosterStore.preferences.getValue<String>("JID_key"),
            *toSave.toTypedArray()
        )
    loadedLatch.countDown()
    val offMessageBookmark: MutableList<GroupInfo> = ArrayList()
    val offBookmark: List<GroupInfo>? =
        syncResult[SyncTarget.OFFLINE_MESSAGES]
    if (offBookmark != null) {
      offMessageBookmark.addAll(offBookmark)
    }
    // Adds roster entries still waiting for messages, skipping any jid already listed, so history
    // is requested once per jid.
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
      // Fetches at least 5 messages, or the unread count if larger: 12 unread gives 12, 2 unread
      // gives 5.
      requestHistory(bookmark, Math.max(5, bookmark.unreadCount))
    }
    return syncResult
  }

  fun requestAvatarsAndLocations(
    bookmarks: Set<GroupInfo>,
    syncResult: Map<SyncTarget, List<GroupInfo>>,
  ) {
    val avatarForSync: List<GroupInfo>? =
        syncResult.get(SyncTarget.AVATAR)
    if (avatarForSync != null) {
      for (bookmark: GroupInfo in avatarForSync) {
        val iq: IQ =
            AvatarRequestIQ()
        iq.type = IQ.Type.get
        iq.to = n1.d.a.i.d.a(bookmark.jid)
        sendStanza(iq)
      }
    }
    val locationForSync: List<GroupInfo>? =
        syncResult.get(SyncTarget.LOCATION)
    if (locationForSync != null && !locationForSync.isEmpty()) {
      // Address lookups run on the executor, off the calling thread.
      executor.execute {
        for (bookmark: GroupInfo in locationForSync) {
          connectionHolder.resolve(
              LatLng(bookmark.latitude, bookmark.longitude), connectionHolder.addressPattern,
              BookmarkAddressCallback(bookmark, this)
          )
        }
      }
    }
    for (bookmark: GroupInfo in bookmarks) {
      // A null role passes this check, unlike in syncBookmarks.
      if (bookmark.role !== MemberRole.NONE && bookmark.role !== MemberRole.VISITOR) {
        updateChatState(bookmark.jid)
      }
    }
  }

  fun removeChannel(jid: String) {
    val channel: GroupInfo? = rosterStore.findRoster(jid)
    // An unknown jid is ignored and sends no presence.
    if (channel != null) {
      // a channel is left together with its sub-channels
      if (channel.type?.ordinal == 4) {
        val subChannels: List<GroupInfo> = rosterStore.rosterDao.loadSubChannels(jid)
        if (!subChannels.isEmpty()) {
          // Recursion leaves every sub-channel before the parent's own unavailable presence is
          // sent.
          for (subChannel: GroupInfo in subChannels) {
            removeChannel(subChannel.jid)
          }
        }
      }
      leavePresence(jid)
    }
  }

  fun syncContacts(contactsToSync: List<ContactPhoneEntity>) {
    // contacts are looked up in batches of 100
    val list: List<List<ContactPhoneEntity>> =
        contactsToSync.withIndex()
            .groupBy { indexed -> indexed.index / 100 }
            .map { entry -> entry.value.map { indexed -> indexed.value } }
    // Each batch is one lookup: 250 contacts give batches of 100, 100 and 50. Users are matched on
    // formattedPhone. Contacts with no match keep their userId.
    for (contacts: List<ContactPhoneEntity> in list) {
      for (userFull: ProfileData in findUsers(
          contacts.map { c: ContactPhoneEntity -> c.phone },
          "phone", null
      )) {
        for (contact: ContactPhoneEntity in
        contacts.filter({ contact: ContactPhoneEntity ->
          userFull.baseInfo.phone == contact.formattedPhone
        })) {
          contact.userId = userFull.user.id
        }
      }
    }
  }

  fun leavePresence(userJid: String) {
    LOGGER.w(TAG, "leavePresence: " + userJid + " ")
    // Cached state for the jid is dropped before the unavailable presence goes out.
    chatCache2.remove(userJid)
    unreadCounts.remove(userJid)
    val presence = Presence(Presence.Type.unavailable)
    presence.to = n1.d.a.i.d.a(userJid)
    val vCardUpdateExtension: VCardUpdateExtension = VCardUpdateExtension()
    vCardUpdateExtension.enabled = false
    presence.addExtension(vCardUpdateExtension)
    sendStanza(presence)
    updateChatState(userJid)
  }
}
