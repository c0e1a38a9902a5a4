/*
 * Pages search results as ClusterItemRenderer items, keyed by a String page key. loadInitial() and
 * loadAfter() either reuse the list cached in inSubConnection.pendingMessages or call
 * searchRooms() and then slice that same list, so the connection's pending pair is the state both
 * read after every search. The pair's first value is copied into pagingState and handed to the
 * pager as the next key. Cached items are checked against the local roster through rosterDao and
 * rebuilt when sort order, priority or member role differ. A change to the roster table, reported
 * through the observer registered in init, invalidates the source.
 */
package app.chat.search

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import app.chat.system.AppExecutors
import app.chats.search.ui.SearchSection
import app.data.observer.DelegatingObserver
import app.discover.ClusterItemRenderer
import app.discover.DiscoverSearchData
import app.insub.service.tasks.LocationHelper
import app.roster.ChatItem
import app.roster.GroupType
import app.roster.MemberRole
import app.roster.dao.RosterDao
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.core.database.AppDatabase
import androidx.paging.PageKeyedDataSource
import d1.x.g

/**
 * The query picks the search mode: a value containing "#" searches with the text after its first
 * character as searchQuery, any other value searches by nickname, and a value equal to a section
 * title limits the search to groups or channels.
 */
class RosterDataSource(context: Context,
                       db: AppDatabase,
                       private val rosterDao: RosterDao,
                       private val inSubConnection: ConnectionListener,
                       appExecutors: AppExecutors,
                       locationHelper: LocationHelper,
                       private val query: String?,
                       var pagingState: DiscoverSearchData?) : PageKeyedDataSource<String, ClusterItemRenderer>() {
    /**
     * Index of the next page in the cached result list. loadInitial() sets it to the count of items it
     * loaded, and loadAfter() advances it by the requested size.
     */
    private var offset = 0
    /**
     * Taken from the initial load. loadAfter() ends each slice at the per-call size instead.
     */
    private var pageSize = 0
    private val appContext: Context = context
    private val tableObserver: g.c
    private val database: AppDatabase = db

    init {
        val observedTables = arrayOf("roster")
        // Overriding a() makes each table-set notification from this observer call invalidate(),
        // so the pager discards this source and builds a new one.
        tableObserver = object : g.c(*observedTables) {
            public override fun a(tables: Set<String>) {
                this@RosterDataSource.invalidate()
            }
        }
        val tracker = db.e_3
        // The observer is wrapped in a DelegatingObserver over the same tracker and the same table
        // list. Any change to the roster table calls this source's invalidate().
        tracker.a(DelegatingObserver(tracker, tableObserver, observedTables))
    }

    /**
     * The RestrictedApi suppression covers the call on the database's e_3, and the returned state
     * still comes from the base class alone.
     */
    @SuppressLint("RestrictedApi")
    override fun isInvalid(): Boolean {
        database.e_3.d()
        return super.isInvalid()
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, ClusterItemRenderer>) {
        // At offset 0, loadInitial() has produced nothing, so loadAfter() returns without calling back.
        if (offset == 0) {
            // the first page is loaded by loadInitial()
        } else {
            // Query parsing works like this: "#music" gives searchQuery "music" and no nickname,
            // "music" gives nickname "music" and no searchQuery, and a lone "#" gives neither.
            // substring(1) drops the first character wherever the "#" sits, so "a#b" gives "#b".
            var searchQuery: String? = null
            if (query != null && query.contains("#") && query.length > 1) {
                searchQuery = query.substring(1)
            }
            var searchNickname: String? = null
            if (query != null && !query.contains("#")) {
                searchNickname = query
            }
            val pageLimit = params.requestedLoadSize
            val loadResult: MutableSet<ClusterItemRenderer?> = LinkedHashSet()
            // The pair is read once here. Its first value is the key that the cached list belongs
            // to, and its second value is the cached list itself.
            val pendingResults = inSubConnection.pendingMessages
            // cached results are reused when they belong to the current paging key or nothing is filtered
            val useCached = (pendingResults?.first != null && pendingResults.first == pagingState?.value) ||
                    (TextUtils.isEmpty(pagingState?.value) && TextUtils.isEmpty(searchQuery) && TextUtils.isEmpty(searchNickname))
            // The cache is used only if it already holds a full page past offset. With offset 20
            // and pageLimit 20 the list needs at least 40 entries, and anything shorter triggers a
            // new search.
            if (useCached && pendingResults?.second != null && pendingResults.second!!.size >= offset + pageLimit) {
                val roster = pendingResults.second
                // The slice runs from offset to offset + pageLimit, capped at the list size.
                // For example, offset 20, pageLimit 20 and size 50 give items 20 through 39, which
                // is 20 items.
                val rosters = roster?.subList(offset, Math.min(roster.size, offset + pageLimit))
                // Each cached entry is checked against the local roster by jid. If the local
                // sortOrder differs, the local priority differs (a null priority counts as 0), or
                // the role changes the cellContact flag, the entry is replaced by a new renderer
                // built from the local chat plus the cached photo and position. Otherwise the
                // cached entry is kept. Entries that lack a renderer, roster or jid become null.
                loadResult.addAll(rosters!!.map { clusterItem ->
                    val it = clusterItem?.rosterFull
                    val jid = it?.roster?.jid
                    val item = if (clusterItem == null || it == null || it.roster == null || jid == null) null else {
                        val chatItem = rosterDao.findMessage(jid)
                        if (chatItem != null) {
                            val diff =
                                it.roster?.sortOrder != chatItem.sortOrder || it.roster?.priority != (chatItem.priority ?: 0)
                            val cellContact = (chatItem.role != null && chatItem.role != MemberRole.NONE)
                            if (it.cellContact != cellContact || diff) {
                                ClusterItemRenderer(ChatItem().apply {
                                    this.roster = chatItem
                                    photo = it.photo
                                    position = it.position
                                    this.cellContact = cellContact
                                }, false)
                            } else {
                                clusterItem
                            }
                        } else {
                            clusterItem
                        }
                    }
                    item
                })
            } else {
                // A trimmed query equal to the localized PUBLIC_GROUP or CHANNELS title searches
                // only that GroupType with no searchQuery. Any other query searches across types.
                // params.key is sent as the page key.
                if (query?.trim()?.toString() == appContext.getString(SearchSection.PUBLIC_GROUP.title!!)) {
                    inSubConnection.searchRooms(null, searchNickname, null, null, null, null, offset, pageLimit, params.key, true, false, GroupType.GROUP)
                } else if (query?.trim()?.toString() == appContext.getString(SearchSection.CHANNELS.title!!)) {
                    inSubConnection.searchRooms(null, searchNickname, null, null, null, null, offset, pageLimit, params.key, true, false, GroupType.CHANNEL)
                } else {
                    inSubConnection.searchRooms(searchQuery, searchNickname, null, null, null, null, offset, pageLimit, params.key, true, false, null)
                }

                // pendingMessages is read again after the search. A slice is taken only when the
                // list reaches past offset, so a shorter list leaves loadResult empty.
                if (inSubConnection.pendingMessages?.second != null && inSubConnection.pendingMessages?.second!!.size > offset) {
                    loadResult.addAll(inSubConnection.pendingMessages?.second!!.subList(
                        offset,
                        Math.min(inSubConnection.pendingMessages?.second!!.size, offset + pageLimit)
                    ))
                }
            }
            // Storing the pair's first value in pagingState lets the next call's useCached test
            // match it, and the same value becomes the next page key.
            pagingState?.setValue(inSubConnection.pendingMessages?.first ?: "")
            // offset advances by the requested size even when the slice was shorter or empty.
            offset += pageLimit
            // An empty result sends no callback at all.
            if (loadResult.isNotEmpty()) {
                callback.onResult(loadResult.toList(), pagingState?.value ?: "")
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, ClusterItemRenderer>) {
        // The position is reset so that a reload after invalidation starts from the top of the
        // list.
        offset = 0

        pageSize = params.requestedLoadSize
        val loadResult: MutableSet<ClusterItemRenderer?> = LinkedHashSet()
        var searchQuery: String? = null
        if (query != null && query.contains("#") && query.length > 1) {
            searchQuery = query.substring(1)
        }
        var searchNickname: String? = null
        if (query != null && !query.contains("#")) {
            searchNickname = query
        }

        val pendingResults = inSubConnection.pendingMessages
        // cached results are reused when they belong to the current paging key or nothing is filtered
        val useCached = (pendingResults?.first != null && pendingResults.first == pagingState?.value) ||
                (TextUtils.isEmpty(pagingState?.value) && TextUtils.isEmpty(searchQuery) && TextUtils.isEmpty(searchNickname) && !TextUtils.isEmpty(pendingResults?.first))
        // With offset 0 this needs at least pageSize cached items. The whole cached list is then
        // mapped rather than only pageSize of it, so the first page can be longer than requested.
        if (useCached && pendingResults?.second != null && pendingResults.second!!.size >= offset + pageSize) {
            val roster = inSubConnection.pendingMessages?.second
            // This uses the same local-roster comparison as loadAfter().
            val rosters = roster?.map {
                val r = it?.rosterFull
                val jid = r?.roster?.jid
                if (it == null || r == null || r.roster == null || jid == null) null else {
                    val chatItem = rosterDao.findMessage(jid)
                    if (chatItem != null) {
                        val diff =
                            r.roster?.sortOrder != chatItem.sortOrder || r.roster?.priority != (chatItem.priority ?: 0)
                        val cellContact = (chatItem.role != null && chatItem.role != MemberRole.NONE)
                        if (r.cellContact != cellContact || diff) {
                            ClusterItemRenderer(ChatItem().apply {
                                this.roster = chatItem
                                photo = r.photo
                                position = r.position
                                this.cellContact = cellContact
                            }, false)
                        } else {
                            it
                        }
                    } else {
                        it
                    }
                }
            }
            if (rosters != null) {
                loadResult.addAll(rosters)
            }
        } else {
            if (query?.trim()?.toString() == appContext.getString(SearchSection.PUBLIC_GROUP.title!!)) {
                // The first search is always sent with an empty page key.
                inSubConnection.searchRooms(null, searchNickname, null, null, null, null, offset, pageSize, "", true, false, GroupType.GROUP)
            } else if (query?.trim()?.toString() == appContext.getString(SearchSection.CHANNELS.title!!)) {
                inSubConnection.searchRooms(null, searchNickname, null, null, null, null, offset, pageSize, "", true, false, GroupType.CHANNEL)
            } else {
                inSubConnection.searchRooms(searchQuery, searchNickname, null, null, null, null, offset, pageSize, "", true, false, null)
            }

            if (inSubConnection.pendingMessages?.second != null) {
                // The slice runs from offset to offset + pageSize + 1, capped at the list size.
                // With pageSize 30 and 50 entries in the list, it takes 31 items.
                loadResult.addAll(inSubConnection.pendingMessages?.second!!.subList(offset, Math.min(inSubConnection.pendingMessages?.second!!.size, offset + pageSize + 1)))
            }
        }
        pagingState?.setValue(inSubConnection.pendingMessages?.first ?: "")
        // The next loadAfter() starts after the distinct items actually loaded. If none were loaded,
        // offset stays 0 and loadAfter() fetches nothing.
        offset = loadResult.size
        // The previous key is null because loadBefore() loads nothing. The stored paging value, or
        // "" when it is absent, is the next key.
        callback.onResult(loadResult.toList(), null, pagingState?.value ?: "")
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, ClusterItemRenderer>) {
        // loading before the first page is not supported
    }
}
