/*
 * Exposes what the folder screen observes, plus one row action. jid drives the folder-specific
 * data: roster switches its database observation to each new jid, and count is derived from
 * roster. Both therefore emit nothing until the screen sets jid. updatedItem and filterText do not
 * depend on jid. setMuted changes a chat's notification flag in memory on the calling thread, then
 * stores it and tells the server on the executor.
 */
package app.folder.action

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.SettingsManager
import app.chat.entity.ContactUpdateEvent as RosterSettings
import app.chat.system.AppExecutors
import app.prefs.PreferenceHelper
import app.roster.ChatItem
import app.roster.GroupInfo
import app.xmpp.presence.ConnectionListener
import d1.r.v

/**
 * The view model of the folder screen (FolderActivity): the folder's roster, the chats it holds
 * and the row actions on them (RemoveFolderAction, RefreshFolderAction, ResetUnreadAction run on
 * [executors]). AppComponent builds it through ActionsFactory.
 */
class RosterViewModel(
    val context: Application,
    @JvmField val executors: AppExecutors,
    val preferenceHelper: PreferenceHelper,
    @JvmField val rosterRepository: ChatRepository,
    @JvmField val contactManager: ContactManager,
    @JvmField val inSubConnection: ConnectionListener,
    val settingsManager: SettingsManager
) : AndroidViewModel(context) {

    /** The jid of the folder shown; the screen sets it from its JID_key extra. */
    @JvmField
    val jid = v<String>()

    /** The folder's own roster row: its name, description, avatar and unread count. */
    val roster: LiveData<GroupInfo> = Transformations.switchMap(jid) { folderJid ->
        Transformations.map(rosterRepository.rosterDao.observeChat(folderJid)) { it?.roster }
    }

    /** The chat with the latest message; the screen refreshes its row when the folder lists it. */
    val updatedItem: LiveData<ChatItem> = rosterRepository.rosterDao.observeLatestChat()

    /** The signed-in user's jid, which the rows are shown against (as on the chats tab). */
    val filterText: LiveData<String> = preferenceHelper.getJidLiveData()

    /** The folder's unread count, shown beside its title while above 0. */
    val count: LiveData<Int> = Transformations.map(roster) { it?.unreadCount }

    /**
     * Turns a chat's notifications on or off: the shown item at once, the stored settings and the
     * server on the disk executor (as the chats tab does).
     */
    fun setMuted(item: ChatItem, showNotifications: Boolean) {
        // A null firstPendingItem is skipped; the stored and server updates below still run.
        item.firstPendingItem?.notifications = showNotifications
        // Without a roster entry there is no jid to store or send, so only the in-memory change
        // above takes effect.
        val entry = item.roster ?: return
        executors.execute {
            // A chat with no stored settings gets a fresh record holding only its jid, so the
            // first toggle creates that record.
            val settings = settingsManager.getSettings(entry.jid) ?: RosterSettings(entry.jid, null, null, null, null, null)
            settings.notifications = showNotifications
            settingsManager.saveSettings(settings)
            // This runs after the save on the same executor task, so the local settings are
            // written even if this server call throws.
            inSubConnection.setChatNotifications(entry.jid, showNotifications)
        }
    }
}
