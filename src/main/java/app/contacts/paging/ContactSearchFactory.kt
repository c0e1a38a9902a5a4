/*
 * Builds a new in-memory source for each query. The source reads all contacts once, filters and
 * de-duplicates them, and marks group members from a server fetch. It then lays out rows that
 * loadPage slices by offset. The three query arguments are read by position: the search text, a
 * flag that leaves out the new-chat rows when it is false, and a group jid. Nothing is read again
 * until the factory creates another source.
 */
package app.contacts.paging

import android.app.Application
import androidx.paging.DataSource
import app.data.paging.OffsetPageSource
import app.data.paging.QueryArgs
import app.data.paging.QueryFactory
import app.newchat.ChatListItem
import app.newchat.ContactListMode
import app.newchat.NewChatType
import app.prefs.PreferenceHelper
import app.roster.dao.CellContactDao
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.R
import com.prirorio.messenger.core.database.AppDatabase
import org.jxmpp.util.XmppStringUtils
import user.model.MemberItem

/**
 * Pages the user's contacts whose name holds the search text (the first query argument; an empty
 * text matches every contact), in name order, as CONTACT rows of a contact list. The user's own
 * account is left out. With a group jid as the third argument, the group's members are marked isMember.
 */
class ContactSearchFactory(
    private val context: Application,
    private val userDao: CellContactDao,
    private val connection: ConnectionListener,
    private val preferences: PreferenceHelper,
    private val db: AppDatabase,
    args: QueryArgs
) : QueryFactory<Int, ChatListItem>(args) {

    /**
     * Called for every new source. All sources share the factory's args, so they give the same
     * rows unless contacts or membership change in between.
     */
    override fun createSource(args: QueryArgs): DataSource<Int, ChatListItem> = ContactSearchSource(args)

    inner class ContactSearchSource(args: QueryArgs) : OffsetPageSource<ChatListItem>(args) {

        /** The matching contacts, read once per source; a new search makes a new source. */
        private val matches: List<MemberItem> by lazy {
            // A missing or non-String first argument counts as an empty search, and trimming makes
            // a blank search match everything as well.
            val query = (args.args?.firstOrNull() as? String)?.trim() ?: ""
            val ownJid = preferences.get<String?>("JID_key", null) ?: ""
            // A contact whose nickName is null passes only an empty search. Contacts without a jid
            // are all kept, because each one is its own distinctBy key. memberJids is first
            // touched in onEach, so the server is asked only if at least one contact passes the
            // filter.
            userDao.findMembers(ownJid, Int.MAX_VALUE, 0)
                .filter { query.isEmpty() || it.nickName?.contains(query, ignoreCase = true) == true }
                .distinctBy { it.jid ?: it }
                .onEach { it.isMember = it.jid?.let { jid -> XmppStringUtils.parseBareJid(jid) } in memberJids }
        }

        /** The bare jids of the group's members, asked of the server once per source. */
        private val memberJids: Set<String> by lazy {
            // Without a String third argument, no server call is made and nobody is marked a
            // member.
            val groupJid = args.args?.getOrNull(2) as? String ?: return@lazy emptySet<String>()
            ConnectionListener.fetchMembers(connection, groupJid)
                .mapNotNull { it.jid?.let { jid -> XmppStringUtils.parseBareJid(jid) } }.toSet()
        }

        /**
         * The rows of the list: on the new-chat screen (no false second argument) an empty search starts
         * with a row for each kind of chat to make, then the contacts under their letter row.
         */
        private val rows: List<ChatListItem> by lazy {
            val contacts = matches.map { ChatListItem(it, null, null, ContactListMode.CONTACT, false, 0) }
            val query = (args.args?.firstOrNull() as? String)?.trim() ?: ""
            // A second argument of exactly false, or any search text, gives the bare contact rows
            // with no header and no chat-kind rows.
            if (args.args?.getOrNull(1) == false || query.isNotEmpty()) return@lazy contacts
            val kinds = NewChatType.values().map { ChatListItem(null, it, null, ContactListMode.DEFAULT, false, 0) }
            val letter = ChatListItem(null, null, context.getString(R.string.new_chat_contacts), ContactListMode.LETTER, false, 0)
            // Example: with k chat kinds and 2 contacts, the list has k + 3 rows. With no
            // contacts, it is the k kind rows alone, without the header.
            kinds + (if (contacts.isEmpty()) emptyList() else listOf(letter) + contacts)
        }

        override fun loadPage(loadSize: Int, startPosition: Int, args: QueryArgs?): List<ChatListItem> {
            // A start at or past the end returns an empty page, and a page shorter than loadSize
            // ends the list. For 25 rows, loadSize 10 and start 20, the page holds rows 20 to 24.
            if (startPosition >= rows.size) return emptyList()
            return rows.subList(startPosition, minOf(rows.size, startPosition + loadSize))
        }
    }
}
