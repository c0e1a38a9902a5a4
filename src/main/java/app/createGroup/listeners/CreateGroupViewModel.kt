/*
 * Extends GroupProfileViewModel with the state of the new-chat and create-group flow. Two paged
 * search lists follow the inherited query; both are built by ContactSearchFactory through the chat
 * repository and differ only in their query arguments. The click listener fills searchType and
 * groupInfo, and the info-step observer reads linkRequired and groupInfo. saveAvatar hashes a
 * picked image, names the file after the group and hands it on for upload.
 */
package app.createGroup.listeners

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.SettingsManager
import app.chat.system.AddressResolver
import app.chat.system.AppExecutors
import app.contacts.paging.ContactSearchFactory
import app.data.paging.QueryArgs
import app.group.profile.GroupProfileViewModel
import app.insub.service.tasks.LocationHelper
import app.newchat.ChatListItem
import app.newchat.NewChatType
import app.prefs.PreferenceHelper
import app.roster.GroupInfo
import app.roster.dao.CellContactDao
import app.roster.dao.RosterDao
import user.model.MemberItem
import app.util.Strings
import app.xmpp.presence.ConnectionListener
import app.media.files.FileUtils
import com.prirorio.messenger.InSubApp
import com.prirorio.messenger.core.database.AppDatabase
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CreateGroupViewModel(
    context: Application,
    userDao: CellContactDao,
    rosterDao: RosterDao,
    db: AppDatabase,
    inSubConnection: ConnectionListener,
    customPreferenceHelper: PreferenceHelper,
    appExecutors: AppExecutors,
    settingsRepository: SettingsManager,
    userRepository: ContactManager,
    rosterRepository: ChatRepository,
    geocoderUtil: AddressResolver,
    locationHelper: LocationHelper
) : GroupProfileViewModel(context,
    userDao,
    rosterDao,
    db,
    inSubConnection,
    customPreferenceHelper,
    appExecutors,
    userRepository,
    settingsRepository,
    rosterRepository,
    geocoderUtil,
    locationHelper
) {

    /**
     * Set from the clicked item's kind before group creation starts, and null until then.
     */
    var searchType: NewChatType? = null
    /**
     * When true, the info step's result triggers navigation and an event on success and a link
     * error on failure; when false, it does neither.
     */
    var linkRequired = false
    /** Whether the info step edits an existing group (save applies the changes) or creates one. */
    var changeMode = false
    /** Runs the save tasks of the info step off the main thread. */
    val taskQueue: AppExecutors get() = executors

    /**
     * Each new value of queryLive swaps in a fresh paged list, and a null query is searched as an
     * empty string.
     */
    val contactResults: LiveData<PagedList<ChatListItem>> = Transformations.switchMap(queryLive) {
        val query = it.query ?: ""

        rosterRepository.createMessagePagedList(
            ContactSearchFactory(
                context,
                userDao,
                inSubConnection,
                customPreferenceHelper,
                db,
                QueryArgs(listOf(query))
            )
        )
    }

    /**
     * Same search as contactResults, except that QueryArgs carries false as a second argument
     * after the query.
     */
    val rosterResults: LiveData<PagedList<ChatListItem>> = Transformations.switchMap(queryLive) {
        val query = it.query ?: ""

        rosterRepository.createMessagePagedList(
            ContactSearchFactory(
                context,
                userDao,
                inSubConnection,
                customPreferenceHelper,
                db,
                QueryArgs(listOf(query, false))
            )
        )
    }

    /**
     * Holds the GroupInfo being created; saveAvatar writes the image hash into its statusText.
     */
    val groupInfo = d1.r.v<GroupInfo>()
    var members: MutableList<MemberItem> = mutableListOf()
    /** The members picked in the members step; the same list as [members]. */
    val selectedMembers: MutableList<MemberItem> get() = members
    /** The error the info step shows; each step change clears it. */
    var error: String? = null

    // Avatars
    override fun saveAvatar(resultUri: Uri, originAvatar: Uri?) {
        // Image decoding, hashing and file writing all run on the disk executor, off the caller's
        // thread.
        executors.executeOnDisk {
            // Save file
            val baos = ByteArrayOutputStream()
            val bm = MediaStore.Images.Media.getBitmap(getApplication<InSubApp>().contentResolver, resultUri)
            // If getBitmap returns null, nothing is compressed and the byte array stays empty.
            bm?.compress(Bitmap.CompressFormat.PNG, 0, baos)
            val scaleAvatar = baos.toByteArray()
            // With no groupInfo value the image is dropped and nothing is saved.
            groupInfo.value?.let {
                var md5: String? = null
                // An empty image or a missing MD5 provider leaves statusText as it was, so the
                // file name reuses the old value.
                if (scaleAvatar.isNotEmpty()) {
                    val digest: MessageDigest? = try {
                        MessageDigest.getInstance("MD5")
                    } catch (e: NoSuchAlgorithmException) {
                        null
                    }
                    if (digest != null) {
                        md5 = Strings.digestToString(digest, scaleAvatar)
                    }
                }
                if (md5 != null) {
                    it.statusText = md5
                }

                // For example, with an empty jid and statusText abc the id is temp_abc, and with
                // jid g1 it is g1_abc.
                val avatarId = it.let { roster ->
                    (if (TextUtils.isEmpty(roster.jid)) "temp" else roster.jid) + "_" + roster.statusText
                }
                // The upload task gets originAvatar as the captured avatar, and as the source it
                // gets originAvatar or, when that is null, resultUri.
                FileUtils.saveImageBytes(application,
                    scaleAvatar,
                    avatarId,
                    it.jid,
                    PhotoUploadListener(it, AvatarUploadTask(this, originAvatar, originAvatar ?: resultUri), scaleAvatar)
                )
            }
        }
    }

    /**
     * What saveAvatar hands to PhotoUploadListener with a new group avatar: the view model, the
     * image uploaded as the avatar's origin, and the image whose MIME type is sent.
     */
    class AvatarUploadTask(
        @JvmField val viewModel: CreateGroupViewModel,
        @JvmField val capturedAvatarUri: Uri?,
        @JvmField val capturedSourceUri: Uri
    )
}
