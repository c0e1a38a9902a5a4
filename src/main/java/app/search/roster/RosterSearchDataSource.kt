/*
 * Builds a paged search list for the roster. The list mixes rows from the local roster database,
 * rooms from a server room search, user profiles from a server user search, and suggestion headers
 * when there is nothing to search. loadInitial reads the filter once, either as a section title or
 * as an "@login", "#tag" or nick query, stores the parsed filters, and returns the first page.
 * loadAfter uses those fields and the page key to continue. The key "LOCAL_CONTINUE" means more
 * local rows remain, any other non-empty key is a server search id, and an empty key stops further
 * fetching. Every helper shares the mutable offset and results, so loadInitial must reset them
 * before loadAfter runs.
 */
package app.search.roster

import android.content.Context
import android.text.TextUtils
import androidx.paging.PageKeyedDataSource
import app.chats.search.ui.SearchHeader
import app.chats.search.ui.SearchItem
import app.chats.search.ui.SearchSection
import app.chat.system.AppExecutors
import app.chat.system.parseBoolean
import app.prefs.PreferenceHelper
import app.roster.dao.CellContactDao
import app.roster.dao.RosterDao
import user.model.ProfileData
import app.roster.ChannelPrivacy
import app.roster.ChatItem
import app.roster.GroupInfo
import app.roster.GroupType
import app.xmpp.presence.ConnectionListener
import app.disco.SearchResult
import com.prirorio.messenger.R
import org.jivesoftware.smackx.disco.packet.DiscoverItems

/**
 * filter, searchType and browseMode are fixed for the life of the instance. searchType changes
 * behaviour only when it is TAG_SUGGESTION.
 */
class RosterSearchDataSource(
    val context: Context,
    val rosterDao: RosterDao,
    val userDao: CellContactDao,
    customPreferenceHelper: PreferenceHelper,
    val inSubConnection: ConnectionListener,
    appExecutors: AppExecutors,
    val filter: String,
    val searchType: SearchType,
    val browseMode: Boolean
) : PageKeyedDataSource<String, SearchItem>() {
    /**
     * Taken from a filter that starts with '#', with the rest trimmed. It is null for other
     * filters and for a bare "#".
     */
    var tagFilter: String? = null
    /**
     * Set only for a plain query, and then it holds the whole filter. A non-null value also
     * enables the user search by nick in addMatchingContacts.
     */
    var nickFilter: String? = null
    /**
     * Set from an '@' query. A plain query also sets it to the whole filter, so a plain query
     * matches both nick and login.
     */
    var loginFilter: String? = null
    /**
     * The local helpers and searchGlobal share this one cursor. The local helpers use it as a
     * database offset and advance it by the rows they read. searchGlobal resets it to 0 when it
     * shows a header, sends it as the page, and advances it by the number of server items
     * received.
     */
    var offset = 0
    /**
     * Holds every row shown so far across pages. It is read only to skip server rooms and users
     * whose jid is already listed, and it is cleared only in loadInitial.
     */
    var results: MutableList<SearchItem> = ArrayList<SearchItem>()

    /**
     * State is reset first because loadAfter and every helper read the cursor, the filters and the
     * shown list. Leftover state would shift the database offset and drop rows as duplicates.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, SearchItem>) {
        offset = 0
        loginFilter = null
        tagFilter = null
        nickFilter = null
        results.clear()
        // An empty filter goes to the plain suggestion list in the outer else branch.
        if (!TextUtils.isEmpty(filter)) {
            val items = ArrayList<SearchItem>()
            var error = false
            // A filter equal to a localized section title lists that whole section instead of
            // searching. Only surrounding spaces are trimmed, and the comparison is
            // case-sensitive, so any other spelling falls through to the text search.
            if (filter.trim() == context.getString(SearchSection.CHATS.title!!)) {
                // Despite its name, error only records that the local page came back full. That
                // makes the first key LOCAL_CONTINUE so loadAfter reads more local rows. GROUPS
                // and PRIVATE_CHANNELS follow the same rule.
                if (!addLocalDirectResults(items, params.requestedLoadSize)) error = true
            } else if (filter.trim() == context.getString(SearchSection.GROUPS.title!!)) {
                if (!addLocalBySection(items, SearchSection.GROUPS, params.requestedLoadSize)) error = true
            } else if (filter.trim() == context.getString(SearchSection.PUBLIC_GROUP.title!!)) {
                // Public groups list local rows first. The server search for GROUP rooms starts
                // only after the local query returns fewer rows than requested, and it adds its
                // own header.
                val local = addLocalBySection(items, SearchSection.PUBLIC_GROUP, params.requestedLoadSize)
                var isFinished = false
                var id: String? = ""
                if (local) {
                    // With showHeader true, searchGlobal resets offset to 0, so the server page
                    // starts at zero even though the local rows moved offset.
                    val r = searchGlobal(params.requestedLoadSize, null, items, true, GroupType.GROUP)
                    isFinished = r.first
                    id = r.second
                }
                if (!local) {
                    error = true
                } else if (isFinished) {
                    // A finished server search ends paging with the empty key. Otherwise the
                    // server search id becomes the key and loadAfter continues the server list.
                    callback.onResult(items, null, "")
                    return
                } else {
                    callback.onResult(items, null, id)
                    return
                }
            } else if (filter.trim() == context.getString(SearchSection.CHANNELS.title!!)) {
                // Same flow as public groups, but the local and server queries are limited to
                // public channels.
                val localFinished = addLocalBySection(items, SearchSection.CHANNELS, params.requestedLoadSize)
                var isFinished = false
                var id: String? = ""
                if (localFinished) {
                    val r = searchGlobal(params.requestedLoadSize, null, items, true, GroupType.CHANNEL)
                    isFinished = r.first
                    id = r.second
                }
                if (!localFinished) {
                    error = true
                } else if (isFinished) {
                    callback.onResult(items, null, "")
                    return
                } else {
                    callback.onResult(items, null, id)
                    return
                }
            } else if (filter.trim() == context.getString(SearchSection.PRIVATE_CHANNELS.title!!)) {
                // Private channels are local only, and no server search follows them.
                if (!addLocalBySection(items, SearchSection.PRIVATE_CHANNELS, params.requestedLoadSize)) error = true
            } else {
                // "@" searches by login, "#" by tag, anything else by nick and login
                if (filter.startsWith('@')) {
                    // Example: "@alice" gives loginFilter "alice", and a bare "@" leaves all three
                    // filters null, which shows suggestions. Unlike the tag, the login part is not
                    // trimmed.
                    loginFilter = if (filter.length > 1) filter.substring(1) else null
                    nickFilter = null
                    tagFilter = null
                } else if (filter.startsWith('#')) {
                    nickFilter = null
                    loginFilter = null
                    // Example: "#news " gives tagFilter "news", and a bare "#" leaves it null.
                    tagFilter = if (filter.length > 1) filter.substring(1).trim() else null
                } else {
                    // Example: "bob" sets both nick and login to "bob" and leaves the tag unset.
                    nickFilter = filter
                    tagFilter = null
                    loginFilter = nickFilter
                }
                val tag = tagFilter
                // Tag suggestions are fetched only for TAG_SUGGESTION searches. Each name from
                // fetchChatMembers becomes a "#name" header under a suggestion title, ahead of any
                // results.
                if (tag != null && searchType === SearchType.TAG_SUGGESTION) {
                    val tags = inSubConnection.fetchChatMembers(tag, 5, 0)
                    if (tags != null && tags.isNotEmpty()) {
                        items.add(SearchItem(title = R.string.roster_search_suggestion))
                        val headers = tags.map { SearchItem(suggestion = SearchHeader(SearchSection.OTHER, "#$it", 0)) }
                        items.addAll(t0.t.h.Z(headers))
                    }
                }
                // isAllSearchSuccessful becomes true once the roster query returns fewer entries
                // than requested. isFinished becomes true once the server search is done. id holds
                // the server search id that becomes the next key.
                var isAllSearchSuccessful = false
                var isFinished = false
                var id = ""
                if (tagFilter != null || nickFilter != null || loginFilter != null) {

                    // Outside browse mode the roster list comes first. The server room and user
                    // searches run only after the local list is exhausted.
                    if (!browseMode) {
                        // With showHeader true, addRosterPage does not move offset.
                        isAllSearchSuccessful = addRosterPage(params.requestedLoadSize, items, true)
                        if (isAllSearchSuccessful) {
                            val localGlobalResults = ArrayList<SearchItem>()
                            if (tagFilter != null || nickFilter != null || loginFilter != null) {
                                // This asks for a single fixed first page of 10 open rooms,
                                // whatever requestedLoadSize is. No search id is kept, so this
                                // server list is not paged further.
                                val globalSearch = inSubConnection.searchRooms(
                                    tagFilter,
                                    nickFilter,
                                    loginFilter,
                                    page = 0,
                                    limit = 10,
                                    isOpen = true
                                )
                                if (globalSearch != null && globalSearch.items.isNotEmpty()) {
                                    val uniqueResults = mutableListOf<DiscoverItems.Item>()
                                    for (item in globalSearch.items) {
                                        // A room is skipped by jid if an earlier page already
                                        // showed it or this response already supplied it.
                                        if (!isInResults(item) && !containsAll(localGlobalResults, item)) {
                                            uniqueResults.add(item)
                                        }
                                    }
                                    localGlobalResults.addAll(uniqueResults.map { toSearchItem(it) })
                                    // Local rows that also came back from the server take the
                                    // server's member count.
                                    for (s in items.filter { matchesAny(globalSearch.items, it) }) {
                                        val chatItem = s.info
                                        if (chatItem != null) {
                                            setEntityTotal(globalSearch.items, s, chatItem)
                                        }
                                    }
                                }
                                // Adding the rooms to results here lets the user search below skip
                                // any profile whose jid matches one of them.
                                results.addAll(localGlobalResults)
                            }
                            // Matching users go into the same list as the rooms, so the single
                            // global header covers both.
                            addMatchingContacts(localGlobalResults, 10)
                            if (localGlobalResults.isNotEmpty()) {
                                items.add(SearchItem(title = R.string.new_chat_global_search))
                                items.addAll(localGlobalResults)
                                results.add(SearchItem(title = R.string.new_chat_global_search))
                            }
                        }
                    } else if (!TextUtils.isEmpty(nickFilter)) {
                        // Browse mode with a nick takes only the first 5 local matches at offset 0
                        // and never pages the local list. The rest of the list comes from the
                        // server.
                        val r = rosterDao.findFilteredChats(nickFilter, loginFilter, tagFilter, 5, 0)
                        val searchItems = r.map { chat ->
                            val info = chat.roster
                            // For rooms other than direct chats and folders, the stored priority
                            // value is shown as the member count.
                            if (info?.rosterType != GroupType.DIRECT && info.rosterType != GroupType.FOLDER) {
                                chat.membersCount = info.priority
                            }
                            // A row is hidden when it has an alias. Without an alias, a direct
                            // chat is never hidden, and any other room is hidden when userDao
                            // flags its jid.
                            chat.hidden = if (info?.alias == null) {
                                if (info?.rosterType != GroupType.DIRECT) userDao.isFlagged(info?.jid) else false
                            } else true
                            SearchItem(info = chat)
                        }
                        if (searchItems.isNotEmpty()) {
                            items.add(SearchItem(title = R.string.roster_search_result))
                            items.addAll(searchItems)
                        }
                        this.results.addAll(searchItems)
                        // The server room search starts at page 0 with its header, with no room
                        // type limit.
                        val r2 = searchGlobal(params.requestedLoadSize, null, items, true)
                        isFinished = r2.first
                        id = r2.second
                        if (isFinished) {
                            // Users are added only once the server list is finished, so they
                            // follow the last room page rather than the first one.
                            addMatchingContacts(items, 10)
                        }
                    } else if (!TextUtils.isEmpty(loginFilter)) {
                        // Browse mode with a login or tag pages the roster first. A full local
                        // page leaves isAllSearchSuccessful false, so the server search waits for
                        // loadAfter.
                        isAllSearchSuccessful = addRosterPage(params.requestedLoadSize, items, true)
                        if (isAllSearchSuccessful) {
                            val r = searchGlobal(params.requestedLoadSize, null, items, true)
                            isFinished = r.first
                            id = r.second
                            if (isFinished) addMatchingContacts(items, 10)
                        }
                    } else if (!TextUtils.isEmpty(tagFilter)) {
                        isAllSearchSuccessful = addRosterPage(params.requestedLoadSize, items, true)
                        if (isAllSearchSuccessful) {
                            val r = searchGlobal(params.requestedLoadSize, null, items, true)
                            isFinished = r.first
                            id = r.second
                            if (isFinished) addMatchingContacts(items, 10)
                        }
                    }
                } else {
                    // With no usable filter, such as a bare "@" or "#", suggestions are shown
                    // instead of results. Browse mode offers public groups, channels and the
                    // fetched "#name" headers.
                    if (browseMode) {
                        val tags = inSubConnection.fetchChatMembers("", 5, 0)
                        items.add(SearchItem(title = R.string.roster_search_suggestion))
                        items.add(SearchItem(suggestion = SearchHeader(SearchSection.PUBLIC_GROUP)))
                        items.add(SearchItem(suggestion = SearchHeader(SearchSection.CHANNELS)))
                        if (tags != null && tags.isNotEmpty()) {
                            val headers = tags.map { SearchItem(suggestion = SearchHeader(SearchSection.OTHER, "#$it", 0)) }
                            items.addAll(t0.t.h.Z(headers))
                        }
                    } else {
                        // Outside browse mode all five section headers are offered, including
                        // chats, groups and private channels.
                        items.addAll(
                            listOf(
                                SearchItem(title = R.string.roster_search_suggestion),
                                SearchItem(suggestion = SearchHeader(SearchSection.CHATS)),
                                SearchItem(suggestion = SearchHeader(SearchSection.GROUPS)),
                                SearchItem(suggestion = SearchHeader(SearchSection.PUBLIC_GROUP)),
                                SearchItem(suggestion = SearchHeader(SearchSection.CHANNELS)),
                                SearchItem(suggestion = SearchHeader(SearchSection.PRIVATE_CHANNELS))
                            )
                        )
                    }
                }
                // Unless a server page already moved it, the offset is set here. It is overwritten
                // again by loadAfter's local helpers. In the filtered case it mostly serves as the
                // nonzero marker that loadAfter checks.
                if (offset == 0) offset = params.requestedLoadSize
                // Every row of this page goes into results, headers and suggestions included. Some
                // rows may end up there twice, but results is only searched with any(), so repeats
                // do not change deduplication.
                results.addAll(items)
                // How the key is chosen: in browse mode it is the server search id while the
                // server list is unfinished, or LOCAL_CONTINUE while the roster still has rows.
                // Outside browse mode only LOCAL_CONTINUE or the empty end key is used.
                if (browseMode) {
                    // A nick search never pages the local list, so only the server state decides
                    // its key.
                    if (!TextUtils.isEmpty(nickFilter)) {
                        if (!isFinished) {
                            callback.onResult(items, null, id)
                            return
                        }
                    } else if (!TextUtils.isEmpty(loginFilter)) {
                        if (!isAllSearchSuccessful) {
                            callback.onResult(items, null, "LOCAL_CONTINUE")
                            return
                        } else if (!isFinished) {
                            callback.onResult(items, null, id)
                            return
                        }
                    } else if (!TextUtils.isEmpty(tagFilter)) {
                        if (!isAllSearchSuccessful) {
                            callback.onResult(items, null, "LOCAL_CONTINUE")
                            return
                        } else if (!isFinished) {
                            callback.onResult(items, null, id)
                            return
                        }
                    }
                } else if (!isAllSearchSuccessful) {
                    callback.onResult(items, null, "LOCAL_CONTINUE")
                    return
                }
                callback.onResult(items, null, "")
                return
            }
            // Reached by the CHATS, GROUPS and PRIVATE_CHANNELS branches. Public groups and
            // channels reach it only when their local page was full. The text search branch has
            // already returned above.
            if (error) {
                callback.onResult(items, null, "LOCAL_CONTINUE")
            } else {
                callback.onResult(items, null, "")
            }
        } else {
            // With an empty filter only suggestions are shown, and the empty key means nothing
            // further is loaded.
            val items = ArrayList<SearchItem>()
            if (browseMode) {
                // Called with the same arguments as the browse-mode suggestions in the filtered
                // branch, and each returned name becomes a "#name" header.
                val topics = inSubConnection.fetchChatMembers("", 5, 0)
                items.add(SearchItem(title = R.string.roster_search_suggestion))
                items.add(SearchItem(suggestion = SearchHeader(SearchSection.PUBLIC_GROUP)))
                items.add(SearchItem(suggestion = SearchHeader(SearchSection.CHANNELS)))
                if (topics != null && topics.isNotEmpty()) {
                    val headers = topics.map { SearchItem(suggestion = SearchHeader(SearchSection.OTHER, "#$it", 0)) }
                    items.addAll(t0.t.h.Z(headers))
                }
            } else {
                items.addAll(
                    listOf(
                        SearchItem(title = R.string.roster_search_suggestion),
                        SearchItem(suggestion = SearchHeader(SearchSection.CHATS)),
                        SearchItem(suggestion = SearchHeader(SearchSection.GROUPS)),
                        SearchItem(suggestion = SearchHeader(SearchSection.PUBLIC_GROUP)),
                        SearchItem(suggestion = SearchHeader(SearchSection.CHANNELS)),
                        SearchItem(suggestion = SearchHeader(SearchSection.PRIVATE_CHANNELS))
                    )
                )
            }
            offset = params.requestedLoadSize
            results.addAll(items)
            callback.onResult(items, null, "")
        }
    }

    /**
     * Continues from the key the previous page returned. The section branches repeat loadInitial's
     * logic from the saved offset. The text search reads the filters that loadInitial parsed.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, SearchItem>) {
        val items = ArrayList<SearchItem>()
        // Chats page only on LOCAL_CONTINUE. Any other key falls through to the final result with
        // no rows and the empty key.
        if (filter.trim() == context.getString(SearchSection.CHATS.title!!)) {
            if (params.key == "LOCAL_CONTINUE" && !addLocalDirectResults(items, params.requestedLoadSize)) {
                callback.onResult(items, "LOCAL_CONTINUE")
                return
            }
        } else if (filter.trim() == context.getString(SearchSection.GROUPS.title!!)) {
            // Groups read the next local page whatever the key is. Once the query is exhausted it
            // returns no rows and paging ends with the empty key.
            if (!addLocalBySection(items, SearchSection.GROUPS, params.requestedLoadSize)) {
                callback.onResult(items, "LOCAL_CONTINUE")
                return
            }
        } else if (filter.trim() == context.getString(SearchSection.PUBLIC_GROUP.title!!)) {
            // The key selects one of three cases. LOCAL_CONTINUE reads more local rows. Any other
            // non-empty key is a server search id, so local counts as finished. An empty key gives
            // null and ends paging with no rows. Example: key "abc" skips the database and calls
            // searchGlobal with "abc" and no header.
            val isLocal = params.key == "LOCAL_CONTINUE"
            val localFinished: Boolean? = when {
                isLocal -> addLocalBySection(items, SearchSection.PUBLIC_GROUP, params.requestedLoadSize)
                !TextUtils.isEmpty(params.key) -> true
                else -> null
            }
            if (localFinished == true) {
                // If local paging has just finished, the server search starts fresh with a header;
                // otherwise it continues from the key without one. A finished server search falls
                // through to the empty end key.
                val r = searchGlobal(params.requestedLoadSize, if (isLocal) null else params.key, items, isLocal, GroupType.GROUP)
                if (!r.first) {
                    callback.onResult(items, r.second)
                    return
                }
            } else if (localFinished == false) {
                callback.onResult(items, "LOCAL_CONTINUE")
                return
            }
        } else if (filter.trim() == context.getString(SearchSection.CHANNELS.title!!)) {
            val isLocal = params.key == "LOCAL_CONTINUE"
            val localFinished: Boolean? = when {
                isLocal -> addLocalBySection(items, SearchSection.CHANNELS, params.requestedLoadSize)
                !TextUtils.isEmpty(params.key) -> true
                else -> null
            }
            if (localFinished == true) {
                val r = searchGlobal(params.requestedLoadSize, if (isLocal) null else params.key, items, isLocal, GroupType.CHANNEL)
                if (!r.first) {
                    callback.onResult(items, r.second)
                    return
                }
            } else if (localFinished == false) {
                callback.onResult(items, "LOCAL_CONTINUE")
                return
            }
        } else if (filter.trim() == context.getString(SearchSection.PRIVATE_CHANNELS.title!!)) {
            // Private channels page only locally, and only on LOCAL_CONTINUE.
            if (params.key == "LOCAL_CONTINUE" && !addLocalBySection(items, SearchSection.PRIVATE_CHANNELS, params.requestedLoadSize)) {
                callback.onResult(items, "LOCAL_CONTINUE")
                return
            }
        } else {
            // The text search continues only after loadInitial took the filtered path, which
            // leaves offset nonzero.
            if (offset != 0 && (nickFilter != null || tagFilter != null || loginFilter != null)) {
                // Outside browse mode only a LOCAL_CONTINUE key loads rows. Any other key returns
                // an empty page with the end key.
                if (!browseMode) {
                    val pageItems = ArrayList<SearchItem>()
                    if (params.key == "LOCAL_CONTINUE") {
                        // showHeader is false, so no header is added and offset advances by the
                        // rows added.
                        val localFinished = addRosterPage(params.requestedLoadSize, pageItems, false)
                        if (localFinished) {
                            val localGlobalResults = ArrayList<SearchItem>()
                            if (tagFilter != null || nickFilter != null || loginFilter != null) {
                                // As on the first page, the server room list is one fixed request
                                // for 10 open rooms at page 0, shown once the roster is exhausted.
                                val globalSearch = inSubConnection.searchRooms(
                                    tagFilter,
                                    nickFilter,
                                    loginFilter,
                                    page = 0,
                                    limit = 10,
                                    isOpen = true
                                )
                                if (globalSearch != null && globalSearch.items.isNotEmpty()) {
                                    val uniqueResults = mutableListOf<DiscoverItems.Item>()
                                    for (item in globalSearch.items) {
                                        if (!isInResults(item) && !containsAll(localGlobalResults, item)) {
                                            uniqueResults.add(item)
                                        }
                                    }
                                    localGlobalResults.addAll(uniqueResults.map { toSearchItem(it) })
                                    for (s in pageItems.filter { matchesAny(globalSearch.items, it) }) {
                                        val chatItem = s.info
                                        if (chatItem != null) {
                                            setEntityTotal(globalSearch.items, s, chatItem)
                                        }
                                    }
                                }
                                results.addAll(localGlobalResults)
                            }
                            addMatchingContacts(localGlobalResults, 10)
                            if (localGlobalResults.isNotEmpty()) {
                                pageItems.add(SearchItem(title = R.string.new_chat_global_search))
                                pageItems.addAll(localGlobalResults)
                                results.add(SearchItem(title = R.string.new_chat_global_search))
                            }
                        }
                        if (!localFinished) {
                            callback.onResult(pageItems, "LOCAL_CONTINUE")
                            return
                        }
                    }
                    callback.onResult(pageItems, "")
                    return
                }
                // In browse mode the branch depends on which filter loadInitial set. A nick query
                // never pages the roster here.
                val pageItems = ArrayList<SearchItem>()
                if (TextUtils.isEmpty(nickFilter)) {
                    if (!TextUtils.isEmpty(loginFilter)) {
                        // Same three-way key handling as the section branches. LOCAL_CONTINUE
                        // reads the roster, another non-empty key marks the roster as done, and an
                        // empty key gives null and ends with no rows.
                        val isLocal = params.key == "LOCAL_CONTINUE"
                        val localFinished: Boolean? = when {
                            isLocal -> addRosterPage(params.requestedLoadSize, pageItems, false)
                            !TextUtils.isEmpty(params.key) -> true
                            else -> null
                        }
                        if (localFinished == true) {
                            // The server call gets no search id, so the page comes from offset. A
                            // header is shown only when the roster has just finished, and showing
                            // it resets offset to 0.
                            val r = searchGlobal(params.requestedLoadSize, null, pageItems, isLocal)
                            if (!r.first) {
                                callback.onResult(pageItems, r.second)
                                return
                            }
                            addMatchingContacts(pageItems, 10)
                        } else if (localFinished == false) {
                            callback.onResult(pageItems, "LOCAL_CONTINUE")
                            return
                        }
                    } else {
                        if (TextUtils.isEmpty(tagFilter)) {
                            return
                        }
                        // For a tag query, a search-id key reads the next server page without a
                        // header. LOCAL_CONTINUE finishes the roster first and then starts the
                        // server search with its header. An empty key returns an empty page.
                        if (params.key != "LOCAL_CONTINUE") {
                            if (!TextUtils.isEmpty(params.key)) {
                                val r = searchGlobal(params.requestedLoadSize, null, pageItems, false)
                                if (!r.first) {
                                    callback.onResult(pageItems, r.second)
                                    return
                                }
                                addMatchingContacts(pageItems, 10)
                            }
                        } else {
                            if (!addRosterPage(params.requestedLoadSize, pageItems, false)) {
                                callback.onResult(pageItems, "LOCAL_CONTINUE")
                                return
                            }
                            val r = searchGlobal(params.requestedLoadSize, null, pageItems, true)
                            if (!r.first) {
                                callback.onResult(pageItems, r.second)
                                return
                            }
                            addMatchingContacts(pageItems, 10)
                        }
                    }
                } else {
                    // A nick query pages only the server, using the key as the search id.
                    if (TextUtils.isEmpty(params.key)) {
                        return
                    }
                    // Users are appended only after the last server page. Until then the returned
                    // search id becomes the next key.
                    val r = searchGlobal(params.requestedLoadSize, params.key, pageItems, false)
                    if (r.first) {
                        addMatchingContacts(pageItems, 10)
                    }
                    if (!r.first) {
                        callback.onResult(pageItems, r.second)
                        return
                    }
                }
                callback.onResult(pageItems, "")
            }
            return
        }
        // Reached by the section branches when they do not return a key of their own. It ends
        // paging with whatever rows this call added.
        callback.onResult(items, "")
    }

    /**
     * Reads one page of direct chats at the shared offset, sets their hidden flag, and appends
     * them. A result header is added only when offset is 0. Returns true once the query returns
     * fewer rows than requested, which means local data is used up. Example: with requestSize 20,
     * a page of 20 rows moves offset from 0 to 20 and returns false, and a next page of 7 rows
     * moves it to 27 and returns true.
     */
    fun addLocalDirectResults(list: MutableList<SearchItem>, requestSize: Int): Boolean {
        var success = false

        val groupTypes = listOf(GroupType.DIRECT)
        val localData = rosterDao.findChats(requestSize, offset, groupTypes)
        for (chat in localData) {
            // Null rows are skipped when the flag is set, but they are still mapped into
            // SearchItems below.
            if (chat != null) {
                val info = chat.roster
                chat.hidden = if (info?.alias == null) {
                    // Same hidden rule as the other roster queries, so a DIRECT row is hidden only
                    // when it has an alias.
                    if (info?.rosterType != GroupType.DIRECT) userDao.isFlagged(info?.jid) else false
                } else true
            }
        }
        val localSearchItems = localData.map { SearchItem(info = it) }

        if (localSearchItems.isNotEmpty()) {
            if (offset == 0) {
                list.add(SearchItem(title = R.string.roster_search_result))
            }
            list.addAll(localSearchItems)
        }

        offset += localSearchItems.size
        if (localSearchItems.size < requestSize) success = true
        return success
    }

    /**
     * Maps each section to a room type and privacy: GROUPS to private groups, PUBLIC_GROUP to
     * public groups, CHANNELS to public channels, and PRIVATE_CHANNELS to private channels. The
     * offset, the header and the return value follow the same rule as addLocalDirectResults.
     */
    fun addLocalBySection(list: MutableList<SearchItem>, section: SearchSection, requestSize: Int): Boolean {
        var localSearchItems: List<SearchItem>? = null
        val localData = when (section) {
            SearchSection.GROUPS -> rosterDao.findChatsByPrivacy(requestSize, offset, listOf(GroupType.GROUP), ChannelPrivacy.PRIVATE)
            SearchSection.PUBLIC_GROUP -> rosterDao.findChatsByPrivacy(requestSize, offset, listOf(GroupType.GROUP), ChannelPrivacy.PUBLIC)
            SearchSection.CHANNELS -> rosterDao.findChatsByPrivacy(requestSize, offset, listOf(GroupType.CHANNEL), ChannelPrivacy.PUBLIC)
            SearchSection.PRIVATE_CHANNELS -> rosterDao.findChatsByPrivacy(requestSize, offset, listOf(GroupType.CHANNEL), ChannelPrivacy.PRIVATE)
            else -> null
        }
        if (localData != null) {
            localSearchItems = localData.map { chat ->
                val info = chat.roster
                // Rooms other than direct chats and folders show the stored priority as their
                // member count.
                if (info?.rosterType != GroupType.DIRECT && info.rosterType != GroupType.FOLDER) {
                    chat.membersCount = info.priority
                }
                SearchItem(info = chat)
            }
        }

        if (localSearchItems != null && localSearchItems.isNotEmpty()) {
            if (offset == 0) {
                list.add(SearchItem(title = R.string.roster_search_result))
            }
            list.addAll(localSearchItems)
        }

        offset += localSearchItems?.size ?: 0

        var success = false
        // A null list, from any other section, also returns true. Callers then move on instead of
        // asking for more local rows.
        if (localSearchItems == null || localSearchItems.size < requestSize) success = true
        return success
    }

    /**
     * Fetches one page of server rooms for the parsed filters and appends those not already shown.
     * Returns whether the server list is finished, together with the search id for the next key.
     * showHeader marks a fresh search: it resets offset to 0 and adds the global header.
     * groupType, when given, limits the room type.
     */
    fun searchGlobal(
        requestSize: Int,
        searchId: String?,
        items: MutableList<SearchItem>,
        showHeader: Boolean,
        groupType: GroupType? = null
    ): Pair<Boolean, String> {
        val localGlobalResults = ArrayList<SearchItem>()
        var isFinished = false
        var id = ""

        // Every call with showHeader true in this class starts a server list, so offset is reused
        // from here on as the server page counter.
        if (showHeader) offset = 0
        val globalSearch = inSubConnection.searchRooms(
            tagFilter,
            nickFilter,
            loginFilter,
            page = offset,
            limit = requestSize,
            id = searchId,
            isOpen = true,
            type = groupType
        )
        if (globalSearch != null) {
            if (globalSearch.items.isNotEmpty()) {
                offset += globalSearch.items.size
                val uniqueResults = mutableListOf<DiscoverItems.Item>()
                for (item in globalSearch.items) {
                    // A room is dropped if its jid is already in results, already taken from this
                    // response, or already in the page being built.
                    if (!isInResults(item) && !containsAll(localGlobalResults, item) && !containsAll(items, item)) {
                        uniqueResults.add(item)
                    }
                }
                localGlobalResults.addAll(uniqueResults.map { toSearchItem(it) })
                for (s in items.filter { matchesAny(globalSearch.items, it) }) {
                    val chatItem = s.info
                    if (chatItem != null) {
                        setEntityTotal(globalSearch.items, s, chatItem)
                    }
                }
                // The search_id attribute becomes the next page key, and it stays empty when the
                // response had no items.
                id = globalSearch.attributes["search_id"] ?: ""
            }
        }
        results.addAll(localGlobalResults)
        // Counts as finished when there was no response or fewer than 20 items came back, whatever
        // requestSize was. Example: 20 items with requestSize 50 still counts as unfinished.
        isFinished = globalSearch?.items == null || globalSearch.items.size < 20
        if (localGlobalResults.isNotEmpty()) {
            if (showHeader) {
                items.add(SearchItem(title = R.string.new_chat_global_search))
            }
            items.addAll(localGlobalResults)
        } else if (globalSearch != null) {
            // Everything on this page was already shown, so fetch the next one
            if (globalSearch.items.isNotEmpty()) {
                // The recursion passes the new id and no header. It stops at a page that adds
                // rows, an empty page or no response. Each step advances offset by that page's
                // item count.
                val next = searchGlobal(requestSize, id, items, false, groupType)
                isFinished = next.first
                id = next.second
            }
        }
        return Pair(isFinished, id)
    }

    /**
     * Reads one page of roster chats that match the nick, login and tag filters at offset, sets
     * member count and the hidden flag, and appends them with an optional result header. The
     * returned flag tests the size of the whole list passed in. Example: with requestSize 20, 3
     * suggestion rows plus a header plus 17 roster rows make 21 entries, so it returns false.
     */
    fun addRosterPage(requestSize: Int, items: MutableList<SearchItem>, showHeader: Boolean): Boolean {
        var success = false

        val roster = rosterDao.findFilteredChats(nickFilter, loginFilter, tagFilter, requestSize, offset)
        val localSearchItems = roster.map { chat ->
            val info = chat.roster
            if (info?.rosterType != GroupType.DIRECT && info.rosterType != GroupType.FOLDER) {
                chat.membersCount = info.priority
            }
            chat.hidden = if (info?.alias == null) {
                if (info?.rosterType != GroupType.DIRECT) userDao.isFlagged(info?.jid) else false
            } else true
            SearchItem(info = chat)
        }
        if (localSearchItems.isNotEmpty()) {
            if (showHeader) {
                items.add(SearchItem(title = R.string.roster_search_result))
            }
            items.addAll(localSearchItems)
        }

        // The whole list passed in goes into results, including rows it held before this call.
        results.addAll(items)

        // With a header, offset is left for loadInitial to set. Without one, offset moves by the
        // full size of the list passed in.
        if (!showHeader) offset += items.size
        if (items.size < requestSize) success = true
        return success
    }

    /**
     * Searches server user profiles by nick and by login, drops profiles whose jid is already in
     * results, and turns each remaining profile into a global direct-chat row. Login matches are
     * also checked against nick matches, so a user found both ways appears once. requestSize is
     * passed to both searches and to the call that builds the appended list.
     */
    fun addMatchingContacts(items: MutableList<SearchItem>, requestSize: Int) {
        var usersSearchResults: MutableList<SearchItem>
        val usersResults = ArrayList<SearchItem>()
        if (nickFilter != null) {
            // The query is the raw filter, not nickFilter. The two are equal, because nickFilter
            // is set only for a plain query.
            val filterUsers = inSubConnection.searchUsers(listOf(filter), "nick", requestSize)
            if (filterUsers.isNotEmpty()) {
                val uniqueResults = mutableListOf<ProfileData>()
                for (profile in filterUsers) {
                    var toAdd = true
                    for (result in results) {
                        if (result.info?.roster?.jid == profile.baseInfo.jid) {
                            toAdd = false
                            break
                        }
                    }
                    if (toAdd) uniqueResults.add(profile)
                }
                usersSearchResults = ArrayList<SearchItem>()
                for (profile in uniqueResults) {
                    // Profile fields are copied as they stand: nick to name, avatar file to
                    // inviteCode, and user id to tag. Status becomes the online value.
                    val localResult = ChatItem()
                    val info = GroupInfo(profile.baseInfo.jid)
                    info.name = profile.baseInfo.nickName
                    info.inviteCode = profile.baseInfo.avatarFile
                    info.tag = profile.baseInfo.userId
                    info.rosterType = GroupType.DIRECT
                    localResult.online = profile.baseInfo.status
                    localResult.roster = info
                    usersSearchResults.add(SearchItem(info = localResult, isGlobal = true))
                }
                usersResults.addAll(usersSearchResults)
            }
        }
        val login = loginFilter
        if (login != null) {
            val filterUsers = inSubConnection.searchUsers(listOf(login), "login", requestSize)
            if (filterUsers.isNotEmpty()) {
                val uniqueResults = mutableListOf<ProfileData>()
                for (profile in filterUsers) {
                    var toAdd = true
                    for (result in results) {
                        if (result.info?.roster?.jid == profile.baseInfo.jid) {
                            toAdd = false
                            break
                        }
                    }
                    if (toAdd) {
                        for (result in usersResults) {
                            if (result.info?.roster?.jid == profile.baseInfo?.jid) {
                                toAdd = false
                                break
                            }
                        }
                    }
                    if (toAdd) uniqueResults.add(profile)
                }
                usersSearchResults = ArrayList<SearchItem>()
                for (profile in uniqueResults) {
                    val localResult = ChatItem()
                    val info = GroupInfo(profile.baseInfo.jid)
                    info.name = profile.baseInfo.nickName
                    info.inviteCode = profile.baseInfo.avatarFile
                    info.tag = profile.baseInfo.userId
                    info.rosterType = GroupType.DIRECT
                    localResult.online = profile.baseInfo.status
                    localResult.roster = info
                    usersSearchResults.add(SearchItem(info = localResult, isGlobal = true))
                }
                usersResults.addAll(usersSearchResults)
            }
        }
        items.addAll(t0.t.h.V(usersResults, requestSize))
        // Every matched user goes into results, so a later page does not offer the same user
        // again.
        results.addAll(usersResults)
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, SearchItem>) {
        // Only forward paging is supported.
    }

    /**
     * True when any row shown so far has a roster jid equal to the room's unescaped entity id.
     */
    private fun isInResults(item: DiscoverItems.Item): Boolean {
        return results.any { s ->
            s.info?.roster?.jid == item.entityID.asUnescapedString()
        }
    }

    /**
     * Same jid check as isInResults, but against the given list instead of results.
     */
    private fun containsAll(list: List<SearchItem>, item: DiscoverItems.Item): Boolean {
        return list.any { s ->
            s.info?.roster?.jid == item.entityID.asUnescapedString()
        }
    }

    /**
     * Tells whether a local row also came back from the server, using the same jid comparison.
     */
    private fun matchesAny(items: List<DiscoverItems.Item>, searchItem: SearchItem): Boolean {
        return items.any { i -> searchItem.info?.roster?.jid == i.entityID.asUnescapedString() }
    }

    /**
     * Copies the server's member count onto the local row with the same jid. A match that is not a
     * SearchResultItem, or no match at all, sets null. A conversion that throws sets 0.
     */
    private fun setEntityTotal(items: List<DiscoverItems.Item>, searchItem: SearchItem, chatItem: ChatItem) {
        chatItem.membersCount = try {
            val found = items.firstOrNull { i ->
                searchItem.info?.roster?.jid == i.entityID.asUnescapedString()
            } as? SearchResult.SearchResultItem
            found?.membersCount?.toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Builds a global room row from a SearchResultItem, and any other item type gives an empty
     * SearchItem with no info. Unknown access or type strings map to null, and missing coordinates
     * map to 0.0. The geo value is passed through parseBoolean to set admin, and a member count
     * that fails to convert becomes 0.
     */
    private fun toSearchItem(item: DiscoverItems.Item): SearchItem {
        if (item is SearchResult.SearchResultItem) {
            val localResult = ChatItem()
            val info = GroupInfo(item.entityID.asUnescapedString())
            // Server fields go into GroupInfo fields with other names: description into group,
            // last message id into lastSeen, and avatar hash into statusText.
            info.group = item.description
            info.name = item.name
            info.lastSeen = item.lastMessageId?.toLong()
            info.latitude = item.lat?.toDouble() ?: 0.0
            info.longitude = item.lon?.toDouble() ?: 0.0
            info.statusText = item.avatarHash
            info.admin = item.geo?.parseBoolean() ?: false
            info.access = when (item.access) {
                "public" -> ChannelPrivacy.PUBLIC
                "private" -> ChannelPrivacy.PRIVATE
                else -> null
            }
            info.rosterType = when (item.type) {
                "group" -> GroupType.GROUP
                "channel" -> GroupType.CHANNEL
                "folder" -> GroupType.FOLDER
                else -> null
            }
            localResult.roster = info
            localResult.membersCount = try {
                item.membersCount?.toInt()
            } catch (e: Exception) {
                0
            }
            return SearchItem(info = localResult, isGlobal = true)
        }
        return SearchItem()
    }
}
