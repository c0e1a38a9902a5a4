package app.xmpp.presence

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.roster.packet.RosterPacket
import org.jivesoftware.smackx.disco.packet.DiscoverInfo
import org.jivesoftware.smackx.vcardtemp.packet.VCard
import app.chat.system.AppExecutors
import app.chat.system.isAnonymous
import app.media.files.FileUtils
import app.media.files.ImageResizer
import app.roster.ChatMessage
import app.roster.ShareMode
import app.xmpp.ext.ConferenceInvite
import app.xmpp.ext.DescriptionElement
import app.seen.VCardUpdateExtension
import app.gallery.items.GalleryMediaItem
import app.gallery.items.GalleryQuery
import app.muc.iq.MucInitialPresenceExt
import app.nearby.Location2
import app.nearby.NearbyIq
import app.settings.PushIq
import app.settings.SettingElement
import app.roster2.ContactRoster
import app.roster2.RosterQuery
import app.roster2.RosterWrapper
import app.muc.forms.AnonymousRemoveStanza
import app.muc.forms.DataForm2
import app.muc.forms.DataFormRequest
import app.muc.forms.FormField2
import xmpp.stanza.parse.DelegatingTcpConnection
import xmpp.stanza.parse.PresencePacket
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.SettingsManager

class ConnectionListener : d1.s.b.c.b {
    var vCard: VCard?
    var clientListener: d1.s.b.b?
    var application: Application
    val contactStore: ContactManager
    val rosterStore: ChatRepository
    val messageRepository: MessageRepository
    val settingsManager: SettingsManager
    var executor: AppExecutors
    var subscriptions: MutableList<String>
    var pendingStanzas: ConcurrentLinkedDeque<Stanza>
    var pendingMessages: ConcurrentLinkedDeque<ChatMessage>
    var authState: d1.r.v<Boolean>
    var connecting: AtomicBoolean
    val stopped: AtomicBoolean
    val reconnecting: AtomicBoolean
    val loggingIn: AtomicBoolean
    var tasks: MutableList<Future<*>>
    val avatarCache: Map<String, ByteArray>
    val connectedLatch: CountDownLatch
    var presenceMonitor: PresenceMonitor
    var connection: DelegatingTcpConnection
    var roster: ContactRoster
    var vCardManager: VCardRepository

    fun getOwnJid(): String?{
        val jid = contactStore.getCurrentJid()
        if (jid != null) {
            return jid
        } else {
            // Falls back to the JID of the vCard fetched with a null JID when the contact store
            // has none.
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
        // The action string is the enum name in lower case, for example INSERT gives "insert".
        val action = changeType.name.toLowerCase(Locale.getDefault())
        // Throws a NullPointerException if jid is null, before anything is sent.
        val target: String = jid!!
        // Only an insert carries a setting. A remove sends a null setting, and a null enabled flag
        // counts as false.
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
                    type = "submit",
                    formFields = listOf(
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

    fun getVCard(bareJid: n1.d.a.d): VCard? {
        LOGGER.j("Some changed: $bareJid")
        return vCardManager.fetchVCard(bareJid)
    }

    fun firstText(list: List<CharSequence>?): String? {
        // A null or empty list gives null.
        return list?.firstOrNull()?.toString()
    }

    fun restart() {
        // The stopped flag is cleared before connect, so the new connection is not treated as
        // stopped.
        stopped.set(false)
        connect()
    }

    fun sendAvailablePresence() {
        // Dropped silently when not authenticated.
        if (isAuthenticated()) {
            sendStanza(Presence(Presence.Type.available))
        }
    }

    /** Start syncing the phone contacts when the contacts permission is granted. */
    fun syncCellContacts() {
        // Contact sync needs an authenticated connection and the READ_CONTACTS permission.
        // Otherwise it does nothing.
        if (!connection.isAuthenticated) {
            return
        }
        val permissionCheck = ContextCompat.checkSelfPermission(application, "android.permission.READ_CONTACTS")
        LOGGER.w(TAG, "CONNECT>>>>>>>>>>>>>>>>>>startSyncCellContacts permissionCheck $permissionCheck")
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            LOGGER.w(TAG, "CONNECT>>>>>>>>>>>>>>>>>>startSyncCellContacts start")
            clientListener?.d()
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
        // Loads the first 150 results with an empty query and the nearby flag set.
        searchRooms(null, offset = 0, limit = 150, query = "", nearby = true)
    }

    /**
     * Send a group message to the server.
     *
     * @param jid the group jabber id
     * @param text the text
     */
    fun sendGroupMessage(jid: String, text: String?) {
        // The text goes in a DescriptionElement extension, not in the message body.
        Message(n1.d.a.i.d.a(jid), Message.Type.groupchat).apply {
            addExtension(DescriptionElement(text))

            sendStanza(this)
        }
    }

    fun setChatNotifications(chat: String, enable: Boolean) {
        sendBlockingUpdate("notifications", chat, enable)
    }

    fun setGroupSubject(jid: String, name: String) {
        // Only the subject is set, with no body.
        Message(n1.d.a.i.d.a(jid), Message.Type.groupchat).apply {
            subject = name
            sendStanza(this)
        }
    }

    fun uploadGalleryImage(uri: Uri?, mime: String?, rosterJid: String) {
        if (uri == null) {
            return
        }
        try {
            // A Uri without a path is ignored.
            val filePath: String = uri.path ?: return
            val size = FileUtils.getFileSizeFromPath(application, filePath).toString()

            uploadGalleryFile(filePath, FileUtils.getFileName(application, uri), size) { url ->
                ArrayList<GalleryMediaItem>().let { items ->
                    items.add(GalleryMediaItem().apply {
                        text = url.toString()
                        this.mime = mime
                    })

                    // The new item comes first, followed by the existing items for this JID. The
                    // whole list is sent in one set query.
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

    fun unsubscribeAll() {
        // When not authenticated, nothing is done and the subscription list is kept for a later
        // call.
        if (connection.isAuthenticated) {
            subscriptions.forEach { jid ->
                if (isAnonymous(jid)) {
                    rosterStore.updateRosterType(jid, ShareMode.NONE)
                    rosterStore.addDeletedProfileMessage(jid)
                } else {
                    contactStore.unsubscribe(jid)
                }
            }
            // Cleared only after every entry was handled, so each JID is processed once.
            subscriptions.clear()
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
     * Returns false if storing or publishing throws. The nickname joins both names, for example
     * "Ann" and "Lee" give "Ann Lee".
     */
    fun createVCard(firstName: String, lastName: String, jabberID: String):Boolean{
        try {
            val vCard = VCard().apply {
                this.jabberId = jabberID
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
        // Nothing is sent when the JID is not in the roster.
        val rosterWrapper: RosterWrapper? = roster.entries.firstOrNull { wrapper -> wrapper.jid?.toString() == jid }
        if (rosterWrapper != null) {
            LOGGER.w(TAG, "changeContactName2 : $jid")
            var type: RosterPacket.ItemType;
            // A null share mode, or one not listed below, maps to the "none" item type.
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
                // The name is trimmed, so "  Ann " is stored as "Ann".
                this.addRosterItem(RosterPacket.Item(n1.d.a.i.d.a(jid), newName.trim()).apply {
                    this.itemType = type
                })
            })
        }
    }

    fun updateVCardField(field: String, value: String, jabberID: String) {
        val vCard = VCard().apply {
            this.jabberId = jabberID
            this.setField(field, value)
        }
        // Unlike saveVCardField, this reports no result and ignores the save callback.
        vCardManager.saveVCard(vCard) { }

        publishVCard(vCard)
    }

    fun saveVCardField(field: String, value: String, jabberID: String): Boolean {
        try {
            val vCard = VCard().apply {
                this.jabberId = jabberID
                this.setField(field, value)
            }
            // Any exception from storing or publishing gives false.
            vCardManager.storeVCard(vCard)

            publishVCard(vCard)

            return true
        } catch (ex: Exception){
            return false
        }
    }

    fun getResourceName(): String? = connection.user?.Z()?.N()

    /**
     * Resize an image into the cache and upload it.
     *
     * @param path the source image path
     * @param filename name of the resized file
     * @param filesize size of the source file
     * @param callback receives the uploaded file's URL
     */
    fun uploadGalleryFile(path: String, filename: String, filesize: String, callback: (URL) -> Unit) {
        try {
            LOGGER.w(TAG, "Starting upload gallery..." + path)
            // Resized copies go into an "avatar" directory in the cache, which is created if it is
            // missing.
            val file = File(application.cacheDir, "avatar")
            val dirReady = if (!file.exists() || !file.isDirectory) file.mkdirs() else true
            // If the directory cannot be created, nothing is uploaded and the callback is never
            // called.
            if (dirReady) {
                val dst = File(file, filename)
                ImageResizer.resize(File(path), 1280, 1280, Bitmap.CompressFormat.JPEG, 80, dst.path)
                // The resized copy is deleted once the upload reports its URL, just before the
                // callback runs.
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
        // Runs on the disk executor, so the stanza is written off the caller's thread.
        executor.executeOnDisk {
            try {
                // Sent on the connection directly, so a failure here is only logged and not kept
                // in the pending deque.
                connection.sendStanza(NearbyIq().apply {
                    type = IQ.Type.set
                    this.location = Location2().apply {
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                    }
                })
                // The auth state is set and unsent items are resent only after the location stanza
                // went out without an exception.
                authState.j(true)
                resendUnsent("near.chat.example")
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
        // Each stanza is removed only after it was sent, so one that fails stays at the head of
        // the queue for the next flush. The first exception ends the loop and leaves it and all
        // later stanzas queued.
        try {
            if (pendingStanzas.isEmpty()) {
                return
            }

            // Drains until peek finds the deque empty, including stanzas added while the loop
            // runs.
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

    fun sendSpamReport(rosterJid: String, spam: Boolean) {
        sendStanza(
            PresencePacket().apply {
                this.setReportType(if (spam) PresencePacket.PresenceType.spam else PresencePacket.PresenceType.not_spam)
                to = n1.d.a.i.d.a(rosterJid)
                addExtension(VCardUpdateExtension())
            }
        )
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

    enum class ChatKind {
        CHAT, GROUP, CHANNEL, NEARBY
    }

    enum class ShowScreen(val `value`: String) {
        REGISTRATION("showreg"), SMS("showsms"), SELECT_COUNTRY("showcountry")
    }

    companion object {
        @JvmField
        val TAG: n1.f.e = n1.f.f.a(ConnectionListener::class.simpleName)

        @JvmField
        val LOGGER: n1.f.b = n1.f.c.d(ConnectionListener::class.java)
    }
}
