/*
 * Creates a group chat from the view model's groupInfo when invoked. It builds a MucRoomInfo,
 * hands it to connection.setMessageStore, sends a GeoPresence carrying a PresenceMarkerExtension
 * and posts true to progress. When groupInfo is empty or rosterType, name or access is null, it
 * returns without doing anything and without posting progress.
 */
package app.createGroup.listeners

import androidx.lifecycle.MutableLiveData
import app.media.files.FileUtils
import app.muc.iq.PresenceMarkerExtension
import app.xmpp.ext.GeoPresence
import java.util.Locale

class CreateGroupLoadTask(private val viewModel: CreateGroupViewModel,
                          private val progress: MutableLiveData<Boolean>) : () -> Unit{

    override fun invoke() {

        val info = viewModel.groupInfo.value ?: return

        val roomType = info.rosterType
        if (roomType == null || info.name == null || info.access == null) {
            return
        }

        val latitude = info.latitude
        val longitude = info.longitude

        val imageUrl = info.avatarUrl

        val hasAvatar = imageUrl != null

        val imageHash = info.tag

        val mucRoomInfo = MucRoomInfo(
            info.name!!, null, null,
            info.access!!,
            roomType,
            hasAvatar,
            latitude,
            longitude,
            imageHash, null,
            null, null, null, 0
        )

        // This is a copy, so later edits to viewModel.members do not change the room's list.
        val members = ArrayList(viewModel.members)

        mucRoomInfo.members = members

        // For example, three selected members give a priority of 4.
        info.priority = members.size + 1

        // A non-null inviteCode is read as an image path. Its bytes become the avatar, and the
        // origin URI and MIME type from changes are attached.
        info.inviteCode?.let { imagePath ->
            mucRoomInfo.avatar = FileUtils.readFileBytes(viewModel.application, imagePath)
            mucRoomInfo.photoPath = imagePath

            mucRoomInfo.photoUri = viewModel.changes.avatarOriginUri
            mucRoomInfo.address = viewModel.changes.avatarMime

        }

        viewModel.connection.setMessageStore(mucRoomInfo)

        val presence = GeoPresence()

        presence.to = n1.d.a.i.d.a("muc.chat.messenger.example")
        presence.access = mucRoomInfo.access.name.lowercase(Locale.ROOT)
        presence.type = mucRoomInfo.type.name.lowercase(Locale.ROOT)
        presence.isFolder = false

        // Geo fields are added only for a visible room.
        if(mucRoomInfo.visible){
            presence.isGeo = true
            presence.lat = mucRoomInfo.latitude
            presence.lon = mucRoomInfo.longitude
            presence.radius = 500
        }

        presence.addExtension(PresenceMarkerExtension())
        viewModel.connection.sendStanza(presence)

        progress.postValue(true)
    }
}
