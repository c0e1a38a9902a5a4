/*
 * Backs a group profile screen: loadRoster or loadLinkOptions sets the group jid in jidLive, and
 * the members list, the messages list and the settings stream are rebuilt from it through
 * switchMap. The stored chat item is fed into contactLive, syncLive and rosterLive. Edits are made
 * on the roster item in rosterLive and marked in the DataChanged flags. saveChanges then pushes
 * them from the disk executor: it stores the item first and then sends each flagged change over
 * the connection. An avatar save depends on saveAvatar having run first, since saveAvatar puts the
 * new hash in the item and writes the image bytes that saveChanges later publishes.
 */
package app.group.profile

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.databinding.BaseObservable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.SettingsManager
import app.chat.contacts.listeners.ContactSearchState
import app.chat.entity.ContactUpdateEvent
import app.chat.model.TypedItem
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.chat.system.DateFormatter
import app.chat.viewmodel.factory.NullLiveData
import app.contacts.paging.ContactSearchFactory
import app.data.paging.QueryArgs
import app.gallery.items.GalleryMediaItem
import app.insub.service.tasks.LocationHelper
import app.media.files.FileUtils
import app.newchat.ChatListItem
import app.prefs.PreferenceHelper
import app.roster.ChatItem
import app.roster.dao.CellContactDao
import app.roster.dao.RosterDao
import app.roster.paging.RosterPagingSourceFactory
import app.xmpp.ext.PhoneElement
import app.xmpp.presence.ConnectionListener
import app.xmpp.presence.MucLoginTask
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.BR
import com.prirorio.messenger.InSubApp
import com.prirorio.messenger.core.database.AppDatabase
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Stanza

/**
 * Every data source and service comes from the caller. The executors decide the thread for each
 * step: database and network work runs through executeOnDisk, and LiveData source wiring through
 * executeOnMain.
 */
open class GroupProfileViewModel(
    @JvmField val application: Application,
    private val userDao: CellContactDao,
    private val rosterDao: RosterDao,
    private val db: AppDatabase,
    @JvmField val connection: ConnectionListener,
    @JvmField val preferences: PreferenceHelper,
    @JvmField val executors: AppExecutors,
    userRepository: ContactManager,
    private val settingsRepository: SettingsManager,
    @JvmField val rosterRepository: ChatRepository,
    @JvmField var geocoder: AddressResolver,
    val locationHelper: LocationHelper
): AndroidViewModel(application) {


    /**
     * The screen must assign this before the first read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dateFields: DateFields

    /**
     * Jid of the group being shown; each new value rebuilds membersLiveData, messagesPage and
     * settingsLive. loadRoster posts it asynchronously, so right after that call the value may
     * still be the old jid.
     */
    @JvmField var jidLive = d1.r.v<String>()
    @JvmField var rosterLive = d1.r.v<ChatItem>()
    /**
     * Fed by loadRoster from the stored chat. Unlike syncLive, a null from the database is
     * replaced here by rosterItem.
     */
    var contactLive = MediatorLiveData<ChatItem?>()
    var syncLive = MediatorLiveData<ChatItem?>()
    /**
     * Drives only rosterPage; the roster jid of the selected item picks which paged list is built.
     */
    var selectedRosterLive = MediatorLiveData<ChatItem?>()
    @JvmField val savedLive = d1.r.v<Boolean?>()

    @JvmField var rosterItem: ChatItem? = null

    @JvmField val changes = DataChanged()
    var avatarBytes: ByteArray? = null

    @JvmField val contactsLive = d1.r.v<List<GalleryMediaItem>?>()

    var selectedJid: String? = null
    var pendingRequestId: Int? = null
    private var rosterSource: LiveData<*>? = null

    val avatarLive = MutableLiveData<Pair<String, ByteArray>?>()
    var avatarPath: String? = null
    var queryLive = MutableLiveData<ContactSearchState>()
    /**
     * Rebuilt on each queryLive emission. jidLive is read only at that moment, so a later group
     * change leaves the results alone until the query is set again. A null query searches with an
     * empty keyword.
     */
    var searchResults: LiveData<PagedList<ChatListItem>?> =
        Transformations.switchMap(queryLive) { input ->
            val keyword = input.query ?: ""
            rosterRepository.createMessagePagedList(
                ContactSearchFactory(
                    application, userDao, connection, preferences, db, QueryArgs(
                        listOf(
                            keyword,
                            false,
                            jidLive.value
                        )
                    )
                )
            )
        }

    @JvmField var accountLive: LiveData<String?> = preferences.getJidLiveData()

    /**
     * Follows jidLive; an empty or null jid maps to NullLiveData.empty(), so no settings are
     * observed.
     */
    private val settingsLive: LiveData<ContactUpdateEvent> =
        Transformations.switchMap(jidLive) { input ->
            if (!TextUtils.isEmpty(input)) settingsRepository.observeSettings(input!!) else NullLiveData.empty()
        }

    /**
     * Holds the factory of the most recent messagesPage list. It is replaced each time jidLive
     * changes to a non-empty jid and is left as it was otherwise.
     */
    @JvmField var pendingLoader: RosterPagingSourceFactory? = null

    /**
     * Builds a list with page size 10; a null selection or an empty jid gives
     * NullLiveData.empty().
     */
    private val rosterPage: LiveData<PagedList<TypedItem>?> =
        Transformations.switchMap(selectedRosterLive) { input ->
            val key = input?.roster?.jid
            if (!TextUtils.isEmpty(key)) rosterRepository.createPagedList(RosterPagingSourceFactory(
                application,
                userDao,
                rosterDao,
                connection,
                preferences,
                db,
                QueryArgs(listOf(key))
            ), 10) else NullLiveData.empty()
        }

    /** The group's members (muc#members) with the add row, as the group screen lists them. */
    val membersLiveData: LiveData<PagedList<TypedItem>?> =
        Transformations.switchMap(jidLive) { key ->
            if (!TextUtils.isEmpty(key)) rosterRepository.createMessagePagedList(RosterPagingSourceFactory(
                application, userDao, rosterDao, connection, preferences, db, QueryArgs(listOf(key))))
            else NullLiveData.empty()
        }

    /**
     * Uses the same source factory as membersLiveData but adds true to the query args. It is built
     * with createPagedList at page size 10 rather than with createMessagePagedList.
     */
    val messagesPage: LiveData<PagedList<TypedItem>?> =
        Transformations.switchMap(jidLive) { input ->
            val key = input
            if (!TextUtils.isEmpty(key))
            {
                val loader = RosterPagingSourceFactory(application,
                    userDao,
                    rosterDao,
                    connection,
                    preferences,
                    db,
                    QueryArgs(listOf(key, true)))
                pendingLoader = loader
                return@switchMap rosterRepository.createPagedList(loader, 10)
            }
            return@switchMap NullLiveData.empty()
        }


    /**
     * Reuses the existing search state object: when the text differs from the current query, its
     * key is cleared first, then the same object is posted again so switchMap reruns. Example:
     * changing ann to anna clears key, while setting ann again keeps key but still refreshes. With
     * no state yet, a new ContactSearchState is posted.
     */
    fun setSearchQuery(originalInput: String?) {
        val input = queryLive.value
        if (input != null) {
            if (input.query != originalInput)
                input.key.value = ""
            input.query = originalInput
            queryLive.postValue(input)
        } else {
            if (originalInput != null && queryLive.value?.query==originalInput) return
            queryLive.postValue(ContactSearchState().apply { query = originalInput })
        }

    }

    /**
     * Runs the roster fetch on the disk executor and posts the result; a null id posts nothing, so
     * contactsLive keeps its old value.
     */
    fun loadMessages(id: String?) {
        executors.executeOnDisk {
            if(id!=null)
            contactsLive.postValue(connection.fetchRosterItems(id))
        }
    }



    /**
     * Posts the current item again so observers run once more; postValue delivers it later on the
     * main thread.
     */
    fun refreshRoster() {
        rosterLive.postValue(rosterLive.value)
    }

    fun reloadEditState(edit: Boolean) {
        loadRoster(jidLive.value, edit)
    }

    /**
     * Returns at once and the result arrives later. If rosterLive has no item, or the item has no
     * roster, nothing runs and the returned LiveData never gets a value.
     */
    fun saveChanges(): LiveData<Boolean> {
        val live = MediatorLiveData<Boolean>()
        executors.executeOnDisk {
            rosterLive.value?.roster?.let { roster ->

                if (changes.phone)
                    roster.comment = changes.phoneValue
                rosterRepository.updateRoster(roster)
                // An empty name is stored locally but is not sent as the group subject.
                if (changes.name && !TextUtils.isEmpty(roster.name))
                    connection.setGroupSubject(roster.jid, roster.name!!)
                if (changes.address) {
                    // The location is sent only when admin is true, while the geo setting below is
                    // sent with admin as it is.
                    if(roster.admin == true) connection.sendRoomLocation(roster.jid,
                        LatLng(roster.latitude,
                            roster.longitude
                        )
                    )
                    connection.setRoomGeoEnabled(roster.jid, roster.admin)
                }
                if (changes.anonymous)
                    connection.configureRoom(roster.jid, roster.pinned)
                if (changes.history)
                    connection.setRoomHistoryEnabled(roster.jid, roster.blocked)
                if (changes.description)
                    connection.sendGroupMessage(roster.jid, roster.group)
                // statusText holds the avatar hash set by saveAvatar. When it is null, the item is
                // saved with no media and a null avatar is published.
                if (changes.avatar) {
                    if (roster.statusText != null) {
                        // Deletes the files whose names start with the jid and the previous hash,
                        // so the old avatar copy does not stay on disk beside the new one.
                        changes.prevAvatarHash?.let {
                            FileUtils.deleteFilesWithPrefix(application, roster.jid + "_" + it)
                        }
                        // Publishes from the inviteCode path before that file is renamed below;
                        // renameFile returns the new path, which is written back into inviteCode.
                        connection.publishAvatarFromPath(roster.jid, roster.inviteCode)
                        // For jid room@conf and hash 0a1b the postfix is room@conf_0a1b, the same
                        // prefix a later save deletes through prevAvatarHash.
                        val filePostfix = roster.jid + "_" + roster.statusText
                        roster.inviteCode?.let {
                            roster.inviteCode = FileUtils.renameFile(
                                application,
                                it,
                                filePostfix
                            )
                            connection.uploadGalleryImage(
                                changes.avatarOriginUri,
                                changes.avatarMime,
                                roster.jid
                            )
                            // avatarPath is set only when inviteCode is non-null, and it comes
                            // from the uri the image was picked from.
                            avatarPath = changes.avatarOriginUri?.path
                            rosterRepository.updateRosterInfo(roster)
                            rosterRepository.refreshRosterMedia(roster, roster.statusText, null)
                        }
                    } else {
                        rosterRepository.updateRosterInfo(roster)
                        rosterRepository.refreshRosterMedia(roster, null, null)
                        connection.publishAvatar(roster.jid, null)
                    }
                }
                if (changes.phone) {
                    // The phone change is also announced to the room as a groupchat message
                    // carrying a PhoneElement.
                    val message: Stanza = Message(
                        n1.d.a.i.d.a(
                            roster.jid
                        ), Message.Type.groupchat
                    )
                    message.addExtension(PhoneElement(changes.phoneValue))
                    connection.sendStanza(message)
                }
                if (changes.link) {
                    // The join task reports into stateLive, and ObserveRosterAction is started on
                    // the main thread with live. For a link change, the final value of live is
                    // therefore left to that action instead of the true posted below.
                    val stateLive = d1.r.v<Any?>()
                    connection.executor.execute(
                        MucLoginTask(
                            connection,
                            changes.linkValue,
                            roster.jid,
                            stateLive
                        )
                    )
                    executors.executeOnMain(ObserveRosterAction(stateLive, roster, RosterOwner(live, this)))
                } else
                    live.postValue(true)
            }
        }
        return live
    }

    /**
     * Decodes the cropped image, re-encodes it as PNG, hashes it and writes it to a temp file, all
     * on the disk executor.
     */
    open fun saveAvatar(resultUri: Uri, originalUri: Uri?) {
        executors.executeOnDisk {

            val bytes = ByteArrayOutputStream()
            val bitmap =
                MediaStore.Images.Media.getBitmap(
                    getApplication<InSubApp>().contentResolver,
                    resultUri
                )
            // PNG is lossless, so the quality argument 0 does not lower image quality. A null
            // bitmap leaves bytes empty.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 0, bytes)
            val byteArray = bytes.toByteArray()
            val rosterFull = rosterLive.value
            rosterFull?.also {
                // The old hash is kept in changes before it is overwritten, so saveChanges can
                // delete the files of the previous avatar.
                rosterFull.roster?.statusText?.let{ changes.prevAvatarHash = it }
                val version = calculateMD5AvatarHash(byteArray)
                // Empty bytes give a null hash and leave statusText unchanged.
                version?.let{rosterFull.roster?.statusText = version}
                // The temp file name is temp_ plus the jid plus the hash, for example
                // temp_room@conf_0a1b.
                var postfix = "temp_" + rosterFull.roster!!.jid +"_"+ rosterFull.roster?.statusText
                // The handler gets the bytes and an AvatarScope whose last uri falls back to
                // resultUri when no original uri is given.
                FileUtils.saveImageBytes(
                    application, byteArray, postfix,
                    rosterFull.roster!!.jid,
                    RosterLoadedHandler(rosterFull, AvatarScope(this, originalUri, originalUri ?: resultUri), byteArray)
                )
            }
        }
    }

    /**
     * Returns 32 lowercase hex digits, or null for empty data or when MD5 is unavailable.
     */
    private fun calculateMD5AvatarHash(data: ByteArray): String? {
        if (data.isEmpty()) {
            return null
        }
        val digest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            return null
        }
        val hash = digest.digest(data)
        // BigInteger(1, hash) reads the digest as positive, and %032x restores leading zeros. For
        // example, a digest starting with byte 0x0f prints as 0f rather than f.
        return String.format("%032x", BigInteger(1, hash))
    }
    /**
     * Invites each picked contact into the group shown (jidLive); null jids are skipped.
     */
    fun addMembers(jids: List<String?>) {
        // The group jid is read on the calling thread before the work is queued; with no group,
        // nothing is sent.
        val groupJid = jidLive.value ?: return
        executors.executeOnDisk {
            jids.filterNotNull().forEach { connection.sendCustomMessage(groupJid, it) }
        }
    }

    /**
     * On the main thread, where addSource must run, the previous chat source is detached from both
     * mediators before the new one is added, so only the current chat feeds them. A null id still
     * posts null to jidLive but leaves the old sources attached.
     */
    fun loadRoster(id: String?, edit: Boolean = false) {
        jidLive.postValue(id)
        id?.let {
            val rosterForLive =
                rosterRepository.observeChat(id)
            executors.executeOnMain {
                rosterSource?.let { contactLive.removeSource(it); syncLive.removeSource(it) }
                rosterSource = rosterForLive
                contactLive.addSource(rosterForLive) { item -> publishRoster(item) }
                syncLive.addSource(rosterForLive) { item -> syncLive.value = item }
            }
        }
    }


    /**
     * The link screen's group: the join link that CreateLinkTask asks for is made for this jid.
     * Set at once (the screen calls it on the main thread), so the first tap already finds it.
     */
    fun loadLinkOptions(groupJid: String?) {
        jidLive.value = groupJid
    }

    /**
     * The stored group goes to contactLive and rosterLive; until the database has it, the item the
     * screen was opened with stands in.
     */
    private fun publishRoster(item: ChatItem?) {
        val result = item ?: rosterItem
        contactLive.value = result
        if (result != null) rosterLive.value = result
    }

    /**
     * Bindable start and end of a time range; at construction the end is one day after the current
     * time.
     */
    class DateFields : BaseObservable() {

        var allDay = false
        var startCalendar = Calendar.getInstance()
        var endCalendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        var repeatRule = "1"
        var startDate = DateFormatter.formatDate(startCalendar, "dd MMM yyyy")
        var startTime = DateFormatter.formatDate(startCalendar, "HH:mm")
        var endDate = DateFormatter.formatDate(endCalendar, "dd MMM yyyy")
        var endTime = DateFormatter.formatDate(endCalendar, "HH:mm")

        /**
         * Replaces the end calendar and reformats its date and time in the default locale and time
         * zone, notifying each bound property so bound views refresh.
         */
        fun setEndDate(value: Calendar) {
            endCalendar = value
            endDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }.format(value.time)
            notifyPropertyChanged(BR.endDate)
            endTime = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }.format(value.time)
            notifyPropertyChanged(BR.endTime)
        }

        /**
         * Same steps as setEndDate, applied to the start fields.
         */
        fun setStartDate(value: Calendar) {
            startCalendar = value
            startDate = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }.format(value.time)
            notifyPropertyChanged(BR.startDate)
            startTime = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }.format(value.time)
            notifyPropertyChanged(BR.startTime)

        }


    }

    /**
     * Records which fields the user edited; saveChanges acts only on flagged ones and reads
     * linkValue, phoneValue and the avatar uri and mime from here. Nothing in saveChanges resets
     * these flags after a save.
     */
    data class DataChanged(
        var avatar: Boolean = false,
        var prevAvatarHash: String? = null,
        var avatarOriginUri: Uri? = null,
        var avatarMime: String? = null,
        var description: Boolean = false,
        var address: Boolean = false,
        var anonymous: Boolean = false,
        var history: Boolean = false,
        var name: Boolean = false,
        var link: Boolean = false,
        var linkValue: String? = null,
        var phone: Boolean = false,
        var phoneValue: String? = null
    )

}
