/*
 * Exposes paged contact lists for three tabs, all driven by one filterQuery. Through
 * Transformations.switchMap, each new ContactSearchState goes to a ContactSearchMapper per tab.
 * The mapper builds a fresh TypeDataSourceFactory for that tab, stores it in the matching field
 * and returns the paged list made by rosterRepository.createMessagePagedList. cancelSearches marks
 * the model cancelled and invalidates the most recently stored factory of each tab.
 */
package app.chat.contacts.listeners

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import app.chat.ChatRepository
import app.chat.ContactManager
import app.chat.system.AppExecutors
import app.chat.contacts.TypeDataSourceFactory
import app.chat.contacts.listeners.ContactPagerAdapter.ContactTab
import app.data.paging.QueryArgs
import app.prefs.PreferenceHelper
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.core.database.AppDatabase
import com.prirorio.messenger.ui.contacts.ContactTabFragment

class ContactViewModel(private val application: Application,
                       private val userRepository: ContactManager,
                       appExecutors: AppExecutors,
                       private val database: AppDatabase,
                       private val rosterRepository: ChatRepository,
                       private val customPreferenceHelper: PreferenceHelper,
                       val inSubConnection: ConnectionListener) : ViewModel(){

    /**
     * This value is copied into Parameters when a factory is built, so only factories created
     * after cancelSearches see true. Nothing here clears it once set.
     */
    private var cancelled = false

    val preferenceValue = customPreferenceHelper.jidLiveData

    /**
     * Holds the latest factory for each tab, replaced on every filterQuery change. Each field
     * stays null until that tab's list first maps a query, and cancelSearches reaches the data
     * only through these fields.
     */
    private var allSearch : TypeDataSourceFactory? = null
    private var nearbySearch : TypeDataSourceFactory? = null
    private var insubSearch : TypeDataSourceFactory? = null

    val filterQuery = MutableLiveData<ContactSearchState>()
    /**
     * The mode numbers 0, 1 and 2 select ALL, INSUB and NEARBY, matching the ContactTab ordinals.
     */
    val allContacts : LiveData<PagedList<ContactAdapter.ContactItem>> = Transformations.switchMap(filterQuery, ContactSearchMapper(0, this))
    val nearbyContacts : LiveData<PagedList<ContactAdapter.ContactItem>> = Transformations.switchMap(filterQuery, ContactSearchMapper(2, this))
    val insubContacts : LiveData<PagedList<ContactAdapter.ContactItem>> = Transformations.switchMap(filterQuery, ContactSearchMapper(1, this))

    fun cancelSearches(){

        cancelled = true

        // The null-safe calls skip tabs whose list has not mapped a query yet.
        insubSearch?.invalidateType(ContactTab.INSUB)
        nearbySearch?.invalidateType(ContactTab.NEARBY)
        allSearch?.invalidateType(ContactTab.ALL)
    }

    /** A tab shown empty for the first time asks for the phone contacts to be synced. */
    fun onFirstLoad() {
        inSubConnection.syncCellContacts()
    }

    /**
     * This is the switchMap function shared by the three lists. mode selects the tab, and each
     * call replaces that tab's stored factory in parentViewModel.
     */
    class ContactSearchMapper(private val mode: Int, private val parentViewModel: ContactViewModel) :
        Function<ContactSearchState, LiveData<PagedList<ContactAdapter.ContactItem>>> {

        override fun apply(searchState: ContactSearchState): LiveData<PagedList<ContactAdapter.ContactItem>> {

            // A null query becomes an empty string, so the unfiltered ALL tab gets QueryArgs of
            // ["", ALL].
            val query = searchState.query ?: ""

            when(mode){
                0 -> {

                    ContactTabFragment.logWriter.w(ContactTabFragment.LOG, "searchAllContacts filter")

                    val tabType = ContactTab.ALL
                    // The parameters carry the shared repositories, connection and database, plus
                    // the tab, the query args and the current cancelled value.
                    val parameters = TypeDataSourceFactory.Parameters(
                        parentViewModel.application, parentViewModel.userRepository, parentViewModel.rosterRepository,
                        parentViewModel.inSubConnection, parentViewModel.database, tabType, QueryArgs(listOf(query, tabType)),
                        parentViewModel.cancelled)

                    val dataFactory = TypeDataSourceFactory(parameters)

                    // The factory is stored before returning, so cancelSearches invalidates this
                    // newest factory rather than one from an earlier query.
                    parentViewModel.allSearch = dataFactory

                    return parentViewModel.rosterRepository.createMessagePagedList(dataFactory)

                }
                1 -> {

                    ContactTabFragment.logWriter.w(ContactTabFragment.LOG, "searchAppContacts filter")

                    val tabType = ContactTab.INSUB
                    val parameters = TypeDataSourceFactory.Parameters(
                        parentViewModel.application, parentViewModel.userRepository, parentViewModel.rosterRepository,
                        parentViewModel.inSubConnection, parentViewModel.database, tabType, QueryArgs(listOf(query, tabType)),
                        parentViewModel.cancelled)

                    val dataFactory = TypeDataSourceFactory(parameters)

                    parentViewModel.insubSearch = dataFactory

                    return parentViewModel.rosterRepository.createMessagePagedList(dataFactory)
                }
                2 -> {

                    ContactTabFragment.logWriter.w(ContactTabFragment.LOG, "searchNearbyContacts filter")

                    val tabType = ContactTab.NEARBY
                    val parameters = TypeDataSourceFactory.Parameters(
                        parentViewModel.application, parentViewModel.userRepository, parentViewModel.rosterRepository,
                        parentViewModel.inSubConnection, parentViewModel.database, tabType, QueryArgs(listOf(query, tabType)),
                        parentViewModel.cancelled)

                    val dataFactory = TypeDataSourceFactory(parameters)

                    parentViewModel.nearbySearch = dataFactory

                    return parentViewModel.rosterRepository.createMessagePagedList(dataFactory)
                }
                else -> {
                    throw NullPointerException()
                }
            }

        }
    }
}
