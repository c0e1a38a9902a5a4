/*
 * Pages room search results from inSubConnection.searchRooms() as ChatItem objects, optionally
 * narrowed by location and radius. loadInitial() sends the first request with no page key.
 * loadAfter() sends later requests with the key taken from the previous response's search_id
 * attribute. A result whose bare JID matches a local chat is replaced by that chat from rosterDao,
 * and the rest are built from the search fields. offset is the only state the two loads share.
 */
package app.chat.search

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import androidx.paging.PageKeyedDataSource
import app.chat.system.AppExecutors
import app.chat.system.parseBoolean
import app.disco.SearchResult
import app.roster.ChannelPrivacy
import app.roster.ChatItem
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.dao.RosterDao
import app.xmpp.presence.ConnectionListener

class SearchDataSource(context: Context,
                       private val rosterDao: RosterDao,
                       private val inSubConnection: ConnectionListener,
                       appExecutors: AppExecutors,
                       private val location: LatLng?,
                       private val radius: Int?,
                       private val query: String?) : PageKeyedDataSource<String, ChatItem>() {
    /**
     * This is the start of the next page. While it is 0, loadAfter() does nothing, and
     * loadInitial() sets it to the requested size.
     */
    private var offset = 0

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, ChatItem>) {
        if (offset == 0) {
            // the first page is loaded by loadInitial()
        } else {
            var searchQuery: String? = null
            // There is no length check here, so a lone "#" becomes an empty searchQuery, whereas
            // loadInitial() leaves it null.
            if (query != null && query.contains("#")) {
                searchQuery = query.substring(1)
            }
            var searchNickname: String? = null
            if (query != null && !query.contains("#")) {
                searchNickname = query
            }

            // The page key from params.key is passed along with offset and params.requestedLoadSize as the page
            // size.
            val searchReceived = inSubConnection.searchRooms(searchQuery, searchNickname, null, radius, true, location, offset, params.requestedLoadSize, params.key, false, false)
            // A null or empty response leaves offset unchanged and sends no callback.
            if (searchReceived != null) {
                if (searchReceived.getItems().isNotEmpty()) {
                    offset += params.requestedLoadSize
                    // Items that are not a SearchResultItem become null in the page.
                    val data: MutableList<ChatItem?> = searchReceived.getItems().map {
                        if (it is SearchResult.SearchResultItem) {
                            val localItem = it
                            val jid = localItem.getEntityID()
                            // asBareJid() drops any resource part, so the local lookup and the new
                            // GroupInfo both use the bare address.
                            val bareJid = jid.asBareJid().toString()

                            val localContact = rosterDao.getChat(bareJid)
                            // A local chat takes precedence. Otherwise a ChatItem is built from
                            // the search fields, where a missing lon or lat becomes 0.0, a missing
                            // geo becomes false, and an unrecognized access or type string becomes
                            // null.
                            localContact ?: ChatItem().also { item ->
                                item.roster = GroupInfo(bareJid).apply {
                                    group = localItem.description
                                    name = localItem.getName()
                                    lastSeen = localItem.lastMessageId?.toLong()
                                    longitude = localItem.lon?.toDouble() ?: 0.0
                                    latitude = localItem.lat?.toDouble() ?: 0.0
                                    statusText = localItem.avatarHash
                                    groups = localItem.tags
                                    admin = localItem.geo?.parseBoolean() ?: false
                                    access = when (localItem.access) {
                                        "public" -> ChannelPrivacy.PUBLIC
                                        "private" -> ChannelPrivacy.PRIVATE
                                        else -> null
                                    }
                                    rosterType = when {
                                        it.type.equals("group") -> GroupType.GROUP
                                        it.type.equals("channel") -> GroupType.CHANNEL
                                        it.type.equals("folder") -> GroupType.FOLDER
                                        else -> null
                                    }
                                    // A null membersCount gives null, while any exception thrown
                                    // during conversion is caught and gives 0.
                                    priority = try {
                                        localItem.membersCount?.toInt()
                                    } catch (e: Exception) {
                                        0
                                    }
                                }
                            }
                        } else {
                            null
                        }
                    }.toMutableList()
                    // search_id becomes the next page key, or an empty string if it is absent.
                    callback.onResult(data.toList(), searchReceived.attributes["search_id"] ?: "")
                }
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, ChatItem>) {
        offset = 0
        val loadResult: MutableList<ChatItem?> = mutableListOf()
        var searchQuery: String? = null
        // Unlike loadAfter(), a lone "#" leaves searchQuery null here, while "#music" gives
        // "music".
        if (query != null && query.contains("#") && query.length > 1) {
            searchQuery = query.substring(1)
        }
        var searchNickname: String? = null
        if (query != null && !query.contains("#")) {
            searchNickname = query
        }
        // No page key is sent with the first request.
        val searchListed = inSubConnection.searchRooms(searchQuery, searchNickname, null, radius, true, location, offset, params.requestedLoadSize, null, false, false)
        var searchId = ""
        // A null or empty response still reaches the callback below, as an empty page with an
        // empty next key.
        if (searchListed != null) {
            if (searchListed.getItems().isNotEmpty()) {
                loadResult.addAll(searchListed.getItems().map {
                    if (it is SearchResult.SearchResultItem) {
                        val localItem = it
                        val jid = localItem.getEntityID()
                        val bareJid = jid.asBareJid().toString()

                        val localContact = rosterDao.getChat(bareJid)
                        // This uses the same local-first mapping as loadAfter().
                        localContact ?: ChatItem().also { item ->
                            item.roster = GroupInfo(bareJid).apply {
                                group = localItem.description
                                name = localItem.getName()
                                lastSeen = localItem.lastMessageId?.toLong()
                                longitude = localItem.lon?.toDouble() ?: 0.0
                                latitude = localItem.lat?.toDouble() ?: 0.0
                                statusText = localItem.avatarHash
                                admin = localItem.geo?.parseBoolean() ?: false
                                groups = localItem.tags
                                access = when (localItem.access) {
                                    "public" -> ChannelPrivacy.PUBLIC
                                    "private" -> ChannelPrivacy.PRIVATE
                                    else -> null
                                }
                                rosterType = when {
                                    it.type.equals("group") -> GroupType.GROUP
                                    it.type.equals("channel") -> GroupType.CHANNEL
                                    it.type.equals("folder") -> GroupType.FOLDER
                                    else -> null
                                }
                                priority = try {
                                    localItem.membersCount?.toInt()
                                } catch (e: Exception) {
                                    0
                                }
                            }
                        }
                    } else {
                        null
                    }
                })
                searchId = searchListed.attributes["search_id"] ?: ""
            }
        }
        // The offset is set to the requested size whatever came back. For example, asking for 30
        // and receiving 5 makes the next loadAfter() start at 30.
        offset = params.requestedLoadSize
        callback.onResult(loadResult.toList(), null, searchId)
    }

    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, ChatItem>) {
        // loading before the first page is not supported
    }

}
