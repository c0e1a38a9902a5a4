/*
 * Turns search states into paged contact results. Each value posted to searchResults makes
 * searchedContacts switch to a fresh paged list, built by the chat repository over a
 * ContactSearchFactory for that query. The list from the previous state then stops being observed.
 */
package app.newchat

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.SettingsManager
import app.chat.system.AppExecutors
import app.chat.contacts.listeners.ContactSearchState
import app.contacts.paging.ContactSearchFactory
import app.data.paging.QueryArgs
import app.prefs.PreferenceHelper
import app.roster.dao.CellContactDao
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.core.database.AppDatabase

class NewChatViewModel(
    val context: Application,
    appExecutors: AppExecutors,
    val userDao: CellContactDao,
    val db: AppDatabase,
    val customPreferenceHelper: PreferenceHelper,
    val rosterRepository: ChatRepository,
    userRepository: ContactManager,
    val connection: ConnectionListener,
    settingsRepository: SettingsManager
) : ViewModel() {

    var searchResults: MutableLiveData<ContactSearchState> = MutableLiveData()

    val searchedContacts = Transformations.switchMap(searchResults) { state ->
        val query = state.query ?: ""
        rosterRepository.createMessagePagedList(ContactSearchFactory(context, userDao, connection, customPreferenceHelper, db, QueryArgs(arrayListOf(query))))
    }
}
