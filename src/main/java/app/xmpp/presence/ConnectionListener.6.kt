package app.xmpp.presence

import android.app.Application
import android.graphics.Bitmap
import app.chat.entity.ContactAnonymousEntity
import user.model.AnonymousUser
import user.model.BaseInfo
import app.roster.GroupInfo
import app.messenger.client.chat.data.entity.roster.RosterType
import app.roster.ShareMode
import sticker.model.StickerItem
import app.messenger.client.chat.data.entity.sticker.StickerSetEntity
import sticker.model.StickerThumb
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.MessageRepository
import app.chat.VCardImporter
import xmpp.stanza.parse.DelegatingTcpConnection
import app.roster2.RosterWrapper
import app.messenger.client.chat.xmpp.sticker.StickerSet
import app.stickers.StickerSetsIq
import app.disco.VCardRequest
import app.media.files.FileUtils
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicBoolean
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.StanzaCollector
import org.jivesoftware.smack.filter.StanzaIdFilter
import org.jivesoftware.smack.packet.IQ
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.util.ParserUtils

class ConnectionListener : d1.s.b.c.b {
    lateinit var accountRepo: VCardImporter
    lateinit var rosterStore: ChatRepository
    lateinit var accountStore: MessageRepository
    lateinit var contactStore: ContactManager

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

    enum class ShowScreen(val value: String) {

        REGISTRATION("showreg"),
        SMS("showsms"),
        SELECT_COUNTRY("showcountry");

}

    companion object {
        val LOGGER = n1.f.c.d(ConnectionListener::class.java)
    }
    lateinit var application: Application

    lateinit var pendingStanzas : ConcurrentLinkedDeque<Stanza>
    lateinit var connected: AtomicBoolean
    lateinit var connection: DelegatingTcpConnection
    lateinit var pendingJids: List<String>
    lateinit var contactProjection: Array<String>

    @Throws(MalformedURLException::class)
    fun fetchRoster() {
        var exception: Exception
        var sets: List<StickerSet>? = null
        val iq = StickerSetsIq()
        iq.type = IQ.Type.get
        var collector: StanzaCollector? = null
        var response: StickerSetsIq? = null
        try {
            // The collector is registered before the request is sent, so a fast reply cannot
            // arrive unseen.
            collector = connection.createStanzaCollector(StanzaIdFilter(iq.stanzaId))
            connection.sendStanza(iq)
                try {
                    // On timeout or error, sets stays null and nothing below writes to the sticker
                    // store.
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
            // Runs on every path, so the collector is released even when sending or waiting
            // throws.
            collector?.cancel()
        }
        //fetch url => base64
        if (sets != null) {
            for( x in sets){
                for( st in x.stickers){
                    // stickers whose stored version is current keep their thumbnail
                    val stored = accountStore.stickerDao.getNameById(st.id)
                    if (stored != null && stored == st.up) {
                        continue
                    }
                    val file = st.file
                    if (file != null) {
                        st.rank = FileUtils.getContentLength(file)
                        val modeWidth = st.width?:0
                        val modeHeight= st.height?:0
                        var act: Bitmap? = null
                        try {
                            val url = URL(file)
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
            // Storage starts only after every sticker's rank and path are filled, so inserted and
            // updated rows carry them.
            val sessionDao = accountStore.stickerDao

            for (set in sets) {
                if (set != null) {
                    val ss = sessionDao.getPresenceById(set.id)
                    if(ss == null){//new pack
                        sessionDao.insertPresence(StickerSetEntity(set))
                        for( st in set.stickers) {
                            if (st != null) {
                                val msg = sessionDao.insertSession(StickerItem(st,set.id))
                                // The thumbnail is keyed by the row id returned from
                                // insertSession, narrowed from Long to Int.
                                sessionDao.insertAvatar(StickerThumb(st,msg.toInt()))
                            }
                        }
                    }else {//known pack
                        // The set row is rewritten only when its stored upload value differs from
                        // set.up.
                        if(ss.upload != set.up){sessionDao.updatePresence(StickerSetEntity(set))}
                        for (st in set.stickers) {
                            if (st != null) {
                                val ms = sessionDao.getNameById(st.id)
                                if (ms != null) {
                                    // A known sticker is rewritten only when its stored version
                                    // differs from st.up.
                                    if(ms != st.up){  //update here
                                        val item = StickerItem(st,set.id)
                                        // Forcing the server id makes updateSession target the
                                        // existing row instead of a new one.
                                        item.id = st.id
                                        sessionDao.updateSession(item)
                                        val s = sessionDao.getAvatarById(st.id)
                                        val up = StickerThumb(st,st.id)
                                        // The stored thumbId is kept so updateAvatar hits the
                                        // existing thumbnail row; without one, the value from
                                        // StickerThumb(st, st.id) is used.
                                        if(s!= null){  up.thumbId = s.thumbId }
                                        sessionDao.updateAvatar(up)
                                    }
                                }  else {
                                    // A sticker missing from a known pack is inserted the same way
                                    // as in a new pack.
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

    fun syncRoster(set: Set<RosterWrapper>, changed: Map<GroupInfo, List<ChatRepository.SyncTarget>>) {
        var info: GroupInfo
        for (elem in changed) {
            info = elem.key
            for (it in elem.value) {
                when (it) {
                    ChatRepository.SyncTarget.NOTIFICATIONS -> {
                        // A null timestamp leaves the stored value untouched.
                        info.updatedAt?.let { accountStore.messageDao.setUpdatedAt(info.jid, it.toLong()) }
                        info.createdAt?.let { accountStore.messageDao.setCreatedAt(info.jid, it.toLong()) }
                    }
                    ChatRepository.SyncTarget.AVATAR -> {
                        val jid = info.jid
                        val avatar = VCardRequest()
                        avatar.type = IQ.Type.get
                        avatar.to = n1.d.a.i.d.a(jid)
                        // Before authentication the vCard request is queued in pendingStanzas
                        // instead of being sent.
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
        // The removal scan runs only when the DIRECT row count differs from the roster size, so
        // equal counts skip it.
        if (rosterStore.rosterDao.countMessages(RosterType.DIRECT) != set.size) {
            // mutual favourites that the server roster no longer lists are removed
            val syncRemove = rosterStore.rosterDao.getAllFavorite(RosterType.DIRECT).filter {
                // A stored entry survives if any roster item's "jid" or "me" attribute equals its
                // jid.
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
            val key = it.jid.N()
            val attrs = it.item.attributes
            // An existing contact is reused; otherwise a fresh BaseInfo is built for the key.
            val user = contactStore.getUser(key)?: BaseInfo(key)
            user.ownerJid = attrs["owner"]
            // A missing "anonymous" attribute counts as false.
            val anonymous = (attrs["anonymous"]?.run { ParserUtils.parseXmlBoolean(this) }?: false)
            // No anonymous record is built when "me" is present or "anonymous" is not true.
            val anonymousUser = if (attrs["me"] != null || !anonymous) null else {
                val isMe = attrs["me"] != null
                val sender: String? = if (isMe) attrs["me"] else it.jid.Z().N()
                val parentOwner = it.jid.Z().N()
                sender?.let { s ->
                    val open = attrs["anonymous_open"]?.run { ParserUtils.parseXmlBoolean(this) } ?: false
                    ContactAnonymousEntity(s, open, parentOwner, isMe)
                }
            }
          AnonymousUser(user, anonymousUser)  }.toList()
        accountRepo.mergeRoster(false, list)
    }

}
