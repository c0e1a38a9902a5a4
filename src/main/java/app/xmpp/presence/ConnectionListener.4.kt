package app.xmpp.presence

import android.annotation.SuppressLint
import android.content.res.Resources
import android.provider.Settings
import android.text.TextUtils
import app.core.connection.ConnectionProvider
import app.chat.anonymous.avatar.AvatarSelection
import app.prefs.PreferenceHelper
import app.core.util.system.md5
import app.util.hash.HashUtils
import app.chat.ChatRepository
import app.chat.MessageRepository
import app.chat.entity.ContactAnonymousEntity
import app.roster.ChatMessage
import app.bookmarks.VersionedPrivateDataIQ
import xmpp.stanza.parse.DelegatingTcpConnection
import app.muc.forms.DataForm2
import app.muc.forms.DataFormRequest
import app.muc.forms.FormField2
import app.gallery.items.GalleryMediaItem
import app.gallery.items.GalleryQuery
import app.muc.iq.PresenceMarkerExtension
import app.nearby.NearbyIq
import app.seen.VCardUpdateExtension
import app.settings.SettingsIq
import app.statistics.StatisticsQuery
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicBoolean
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smackx.iqprivate.packet.PrivateData
import org.jivesoftware.smackx.vcardtemp.packet.VCard
import org.json.JSONException
import org.json.JSONObject

class ConnectionListener(
    val rosterStore: ChatRepository,
    val accountStore: MessageRepository,
    val preferences: PreferenceHelper
) : d1.s.b.c.b {
    lateinit var ownVCard: VCard
    lateinit var closed: AtomicBoolean
    lateinit var connectedState: d1.r.v<Boolean>
    val connecting = AtomicBoolean()
    lateinit var authState: d1.r.v<Boolean>
    lateinit var actionQueue: ConcurrentLinkedDeque<ChatMessage>
    lateinit var connectionProvider: ConnectionProvider
    lateinit var connection: DelegatingTcpConnection
    lateinit var vCardManager: VCardProvider
    lateinit var contactInfos: MutableMap<String, AvatarSelection>
    lateinit var chatCache: MutableMap<String, ContactAnonymousEntity>

    enum class SubscriptionState {
        SUBSCRIBE, SUBSCRIBED, UNSUBSCRIBED
    }

    enum class ChangeType {
        INSERT, REMOVE
    }

    companion object

    fun requestAccountInfo() {
        val statisticsQuery = StatisticsQuery()
        statisticsQuery.type = IQ.Type.get
        statisticsQuery.lastId = accountStore.statisticsStore.lastId()
        sendStanza(statisticsQuery)
    }

    fun fetchRosterItems(rosterJid: String): List<GalleryMediaItem>? {
        var stanzaCollector: StanzaCollector? = null
        val query = GalleryQuery()
        query.type = IQ.Type.get
        query.to = n1.d.a.i.d.a(rosterJid)
        return try {
            // The collector is registered before the query is sent so a fast reply can't arrive
            // unmatched; cancelling it in finally removes it whether the wait succeeds, times out
            // or throws.
            stanzaCollector = connection.createStanzaCollector(StanzaIdFilter(query.stanzaId))
            connection.sendStanza(query)
            try {
                // nextResult returns null on timeout, so a missing reply and a failure both yield
                // null rather than an empty list.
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
        val storedIds: String? = preferenceHelper.store.sharedPreferences.getString("device_id", null)
        var deviceId: String? = null
        if (storedIds != null) {
            try {
                val json = JSONObject(storedIds)
                if (json.length() != 0) {
                    try {
                        val keys = json.keys()
                        while (true) {
                            if (!keys.hasNext()) {
                                break
                            }
                            val next = keys.next()
                            if (next == userBareJid) {
                                // A non-string value makes this cast throw; the catch below leaves
                                // deviceId null, so a fresh id is generated and stored.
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
            // md5 of android_id plus the jid gives the same id for this device and account on
            // every run; the random UUID is used only when android_id is unavailable.
            val newId = if (androidId != null) md5(androidId + userBareJid) else UUID.randomUUID().toString()
            var storedJson: JSONObject?
            try {
                // Initialize device id
                val storedText: String? = preferenceHelper.store.sharedPreferences.getString("device_id", "")
                // Entries for other accounts are kept by adding to the stored object; if the
                // stored text is empty or unparseable, a new object with only this account
                // replaces it.
                storedJson = if (storedText != null && !TextUtils.isEmpty(storedText)) {
                    JSONObject(storedText)
                } else {
                    null
                }
            } catch (e: JSONException) {
                storedJson = null
            }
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
        val systemLocales = d1.h.b.e.v(Resources.getSystem().configuration)
        if (!systemLocales.a.isEmpty()) {
            var language: String = systemLocales.a.get(0).language
            // Only the language of the first system locale is sent, uppercased, so "en" becomes
            // "EN".
            language = language.uppercase(Locale.getDefault())
            nearbyIq.locale = language
        }

        var stanzaCollector: StanzaCollector? = null
        try {
            stanzaCollector = connection.createStanzaCollector(StanzaIdFilter(nearbyIq.stanzaId))
            connection.sendStanza(nearbyIq)
            try {
                val iq = stanzaCollector.nextResult<IQ>(SmackConfiguration.getDefaultReplyTimeout().toLong())
                // connectedState is set only when a reply arrives; a timeout or error leaves it
                // unchanged.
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
                // The store is updated only when the reply carries a count; otherwise the previous
                // value stays.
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

    fun updateAvatar(avatarBytes: ByteArray?, callback: (Boolean) -> Unit) {
        // An empty array counts as no photo, so photoPresent is false and no hash is sent.
        val newBytes = if (avatarBytes == null || avatarBytes.isEmpty()) null else avatarBytes
        val vCard = VCard()
        vCard.setAvatar(avatarBytes)
        // The callback reports only the vCard save; the presence below is sent without waiting for
        // it.
        vCardManager.saveVCard(vCard) { callback(it) }
        val presence = Presence(Presence.Type.available)
        val vCardUpdateExtension = VCardUpdateExtension()
        vCardUpdateExtension.photoPresent = null != newBytes && newBytes.isNotEmpty()
        var s: String? = null
        if (newBytes != null && newBytes.isNotEmpty()) {
            s = try {
                // The SHA-1 hex digest of the bytes goes into both photo and vcard; if SHA-1 is
                // unavailable, the presence goes out without a hash.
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

    fun announcePresence() {
        val presence = Presence(Presence.Type.available)
        // The stanza id is fixed to the service name rather than generated per send.
        presence.stanzaId = "nearby.service.example"
        presence.to = n1.d.a.i.d.a("nearby.service.example")
        presence.addExtension(PresenceMarkerExtension())
        sendStanza(presence)
        // Presence goes first, then disco info, then the settings fetch, which blocks for up to
        // the default reply timeout.
        requestDiscoInfo("nearby.service.example")
        fetchServerSettings()
    }

    fun sendPresenceStatus(jid: String, value: Int): String {
        val presence = Presence(Presence.Type.available)
        presence.from = n1.d.a.i.d.c(jid)
        val vCardUpdateExtension = VCardUpdateExtension()
        val valueText = java.lang.Integer.valueOf(value).toString()
        // The value is sent as decimal text in both photo and vcard, e.g. 5 becomes "5", and that
        // same text is returned.
        vCardUpdateExtension.photo = valueText
        vCardUpdateExtension.vcard = valueText
        presence.addExtension(vCardUpdateExtension)
        sendStanza(presence)
        return valueText
    }

    fun fetchPrivateData(elementName: String?, namespace: String?, currentVersion: String?): Pair<String, PrivateData?> {
        val privateDataIQ = VersionedPrivateDataIQ(elementName, namespace, currentVersion)
        // Unlike the other requests, this throws on an error reply or timeout instead of returning
        // null.
        val response = connection.createStanzaCollectorAndSend(privateDataIQ).nextResultOrThrow<VersionedPrivateDataIQ>()
        val version = response.version
        val privateData = response.privateData
        return Pair(version, privateData)
    }

    fun setRoomHistoryEnabled(jid: String, enabled: Boolean?) {
        var flag = "0"
        // A null flag is sent as "0", the same as false.
        if (enabled != null) flag = (if (enabled) 1 else 0).toString()
        val dataForm = DataForm2("submit", mutableListOf(FormField2(flag, "muc#all_history")))
        val dataFormRequest = DataFormRequest(dataForm)
        dataFormRequest.type = IQ.Type.set
        dataFormRequest.to = n1.d.a.i.d.a(jid)
        sendStanza(dataFormRequest)
    }

    fun setRoomGeoEnabled(jid: String, enabled: Boolean?) {
        var flag = "0"
        if (enabled != null) flag = (if (enabled) 1 else 0).toString()
        val dataForm2 = DataForm2("submit", mutableListOf(FormField2(flag, "muc#is_geo")))
        val dataFormRequest = DataFormRequest(dataForm2)
        dataFormRequest.type = IQ.Type.set
        dataFormRequest.to = n1.d.a.i.d.a(jid)
        sendStanza(dataFormRequest)
    }

    fun requestSettingsVersion() {
        // With no stored version, 0 is sent.
        val settingsVersion = preferences.store.sharedPreferences.getInt("settings_version", 0)
        try {
            val settingsIq = SettingsIq()
            settingsIq.version = settingsVersion
            settingsIq.type = IQ.Type.get
            sendStanza(settingsIq)
        } catch (e: SmackException) {
            e.printStackTrace()
        }
    }

    fun publishVCard(vCard: VCard) {
        // ownVCard is replaced before the presence is sent, even if sending fails.
        ownVCard = vCard
        val jid = vCard.from
        // The vcard field carries the md5 of the vCard's string form, so any change to its content
        // changes the hash.
        val vCardHash = vCard.toString()?.let { md5(it) }
        val presence = Presence(Presence.Type.available)
        // The from address is set only when the vCard has one.
        if (jid != null) {
            presence.from = jid
        }
        val vCardUpdateExtension = VCardUpdateExtension()
        vCardUpdateExtension.vcard = vCardHash
        presence.addExtension(vCardUpdateExtension)
        sendStanza(presence)
    }
}
