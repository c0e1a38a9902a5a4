/*
 * In onCreate it builds the views, the reversed message list and the observers of ChatViewModel's
 * LiveData (messages, header state, draft, cite, typing). From then on, listener classes call back
 * into it through its public fields, methods such as onMessageAction, scrollToMessage and
 * onProgressChanged, and the companion's static helpers. The roster from the intent is the one
 * source of jid and rosterType, and without it the activity finishes before anything is bound.
 * Search, mentions, stickers and the anonymous sheet each get a bind method run once from
 * onCreate.
 */
package com.prirorio.messenger.ui.chat

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.ChatViewState
import app.chat.model.message.ChatMessageItem
import app.chat.system.DimensionUtils
import app.chat.ui.ActionClickListener
import app.chat.ui.ChatInputListener
import app.chat.ui.ChatListListener
import app.chat.ui.ChatMessageListener
import app.chat.ui.ChatViewListener
import app.chat.ui.ChatViewModel
import app.chat.ui.DeleteMessageAction
import app.chat.ui.FeedScrollListener
import app.chat.ui.InputTextWatcher
import app.chat.ui.LinkCopyAction
import app.chat.ui.MarkAsReadAction
import app.chat.ui.MessagesObserver
import app.chat.ui.ReportAbuseAction
import app.chat.ui.ResendMessageAction
import app.chat.view.keyboard.SymbolTextWatcher
import app.roster.AvatarViewState
import app.roster.Affiliation
import app.roster.ChannelPrivacy
import app.roster.MemberRole
import app.roster.GroupType
import app.roster.ShareMode
import app.ui.binding.ActivityChatMessagesViewBinding
import app.xmpp.presence.ConnectionListener
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.preview.PreviewActivity
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment
import app.chat.entity.MediaItem
import app.chat.system.ChatNavigator
import android.content.Intent
import java.util.concurrent.locks.ReentrantLock
import user.model.BaseInfo
import kotlin.reflect.KProperty
import unnamed.ChatClickListener
import app.chat.ui.SendLocationAction
import app.roster.ChatItem
import com.google.android.gms.maps.model.LatLng
import com.prirorio.messenger.ui.chat.location.LocationMapFragment
import unnamed.ChatNavigationClickListener
import unnamed.SearchCountObserver
import app.chat.ui.AnonymousErrorObserver
import app.chat.ui.AnonymousViewModel
import app.chat.util.ChatUtilsKt.isAnonymousSelf
import app.chat.util.ChatUtilsKt
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment

/**
 * The chat screen of one roster (a direct chat or a group). It is opened by ChatNavigator with the
 * roster in the "ROSTER" extra and the subscription and anonymity flags beside it. Its toolbar shows
 * the roster's name, avatar and presence or last seen (typing while the other side types); the list
 * (ChatViewState) pages the chat's messages from Room, newest at the bottom; the input sends a text,
 * as a reply while the cite bar shows a message; the draft is kept when the screen is left.
 */
class ChatViewActivity : DownloadActivity(), LocationMapFragment.Callbacks {

    /**
     * Assigned in onCreate before anything else reads it; the listeners and companion helpers
     * reach every view through it.
     */
    lateinit var binding: ActivityChatMessagesViewBinding

    /**
     * Created on first access from viewModelFactory, and ViewModelProvider returns the same
     * instance to this activity across configuration changes.
     */
    val viewModel: ChatViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ChatViewModel::class.java)
    }

    /** The message list (made in onCreate, handed the paged messages by MessagesObserver). */
    lateinit var chatAdapter: ChatViewState
    @JvmField internal var scrollListener: FeedScrollListener? = null
    @JvmField var layoutManager: LinearLayoutManager? = null

    /** The roster this screen shows, as ChatNavigator put it. */
    var rosterFull: AvatarViewState? = null
    @JvmField var jid: String? = null
    var shareMode: ShareMode? = null
    var rosterType: GroupType? = null
    var displayName: String? = null
    var isAnonymousOpen = false
    var isMyAnonymous = false
    var createAnonymous = false
    var isAnonymous = false
    /**
     * True when onCreate ran without saved state, meaning a fresh open rather than a recreation;
     * bindAnonymous reads it so a rotation does not open the sheet again.
     */
    private var savedStateAbsent = true

    /** Whether the list was empty before the last paged list came (MessagesObserver). */
    @JvmField var chatWasEmpty = false
    /** A message to scroll to once the list holds it. */
    var pendingScrollId: Long? = null
    val lockedState = LockedState()
    /** Hears the paged list's loads after the first (MessagesObserver registers it). */
    @JvmField val pagedListCallback: PagedList.Callback = object : PagedList.Callback() {
        override fun onChanged(position: Int, count: Int) {}
        // Position 0 is the bottom row because the layout is reversed. A first visible position of
        // at most 1 means the user is at or next to the newest message, so a user scrolled up to
        // row 10 is left where they are.
        override fun onInserted(position: Int, count: Int) {
            // a new message at the bottom while the newest is shown: keep the newest in sight
            if (position == 0 && (binding.chatViewRV.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() <= 1) {
                binding.chatViewRV.scrollToPosition(0)
            }
        }
        override fun onRemoved(position: Int, count: Int) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedStateAbsent = savedInstanceState == null
        val root: View = layoutInflater.inflate(R.layout.activity_chat_messages_view, null, false)
        // The binding is built by hand over the inflated root, so setContentView must be given
        // this same root or the bound views would not be on screen.
        binding = ActivityChatMessagesViewBinding(null, root)
        setContentView(root)
        setSupportActionBar(binding.toolbar)

        rosterFull = intent.getParcelableExtra("ROSTER")
        // An absent extra leaves shareMode null, while a value that is not a ShareMode name makes
        // valueOf throw.
        shareMode = intent.getStringExtra("SUBSCRIPTION_TYPE_KEY")?.let { ShareMode.valueOf(it) }
        // A missing or non-Boolean value becomes false through the as? cast and the elvis
        // fallback.
        isAnonymousOpen = intent.getSerializableExtra("IS_ANONYMOUS_OPEN") as? Boolean ?: false
        isMyAnonymous = intent.getSerializableExtra("IS_MY_ANONYMOUS") as? Boolean ?: false
        createAnonymous = intent.getBooleanExtra("CREATE_ANONYMOUS", false)
        isAnonymous = intent.getBooleanExtra("IS_ANONYMOUS", false)
        val opened = rosterFull
        // Without a roster nothing below can be bound, so the activity finishes and returns before
        // any view, adapter or observer is set up.
        if (opened?.roster == null) {
            finish()
            return
        }
        jid = opened.roster.jid
        rosterType = opened.roster.rosterType
        binding.sendButton.setOnClickListener { onBackPressed() }
        binding.toolbar.setOnClickListener { openProfile() }

        chatAdapter = ChatViewState(ChatMessageListener(this), ChatListListener(this))
        chatAdapter.chatType = rosterType
        chatAdapter.chatStatus = opened
        // reverseLayout is true, so position 0 sits at the bottom: index 0 of the paged list is
        // the newest message, and scrollToPosition(0) shows it.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.chatViewRV.layoutManager = layoutManager
        this.layoutManager = layoutManager
        binding.chatViewRV.adapter = chatAdapter
        binding.chatViewRV.setRecyclerListener(chatAdapter.recyclerListener)
        scrollListener = FeedScrollListener(binding.chatViewRV, this, ChatViewListener(this))
        binding.chatViewRV.addOnScrollListener(scrollListener!!)

        viewModel.openChat(opened)
        viewModel.messageList.observe(this, MessagesObserver<Any>(this))
        // A null state is ignored, and every other state rebinds the whole header.
        viewModel.stateMediator.observe(this, Observer { state -> if (state != null) bindHeader(state) })
        viewModel.draft.observe(this, Observer { draft ->
            if (draft != null && binding.messageTextEdit.text.isNullOrEmpty()) {
                binding.messageTextEdit.setText(draft.text)
            }
        })
        viewModel.citedMessage.observe(this, Observer { cited -> bindCite(cited) })
        // The emitted value is not passed on; bindPresence reads viewModel.typing.value itself.
        viewModel.typing.observe(this, Observer { bindPresence() })

        binding.messageTextEdit.addTextChangedListener(InputTextWatcher(this))
        binding.messageTextEdit.addSymbolListener('@', ChatInputListener(this))
        binding.messageTextEdit.addTextChangedListener(SymbolTextWatcher(binding.messageTextEdit, '@'))
        bindMentions()
        bindStickers()
        binding.chatViewSendBtn.isEnabled = false
        binding.chatViewSendBtn.setOnClickListener(ActionClickListener(this, LinkCopyAction(this)))
        // Clearing citedMessage reaches bindCite through its observer, which hides the cite bar.
        binding.typingImage.setOnClickListener { viewModel.citedMessage.value = null }
        root.findViewById<View>(R.id.attachIV).setOnClickListener(ChatClickListener(2, this))
        // Bound once from the intent's state, so the header shows before stateMediator's first
        // value.
        bindHeader(opened)
        bindAnonymous(opened)
        bindSearch()
    }

    /** The search's count of matches (SearchCountObserver); null while none is counted. */
    @JvmField var searchCount: Int? = null
    /**
     * The count LiveData of the current search, kept so the next search can detach its observer.
     */
    private var searchMatches: LiveData<Int>? = null

    /** The search inside the chat: its arrows step through the hits (ChatNavigationClickListener), each hit is shown. */
    fun bindSearch() {
        binding.root.findViewById<View>(R.id.upBtn).setOnClickListener(ChatNavigationClickListener(1, this))
        binding.root.findViewById<View>(R.id.downBtn).setOnClickListener(ChatNavigationClickListener(2, this))
        // items was emptied by searchMessages before the search, and each emission appends its
        // hits and selects the first one (null when there are none). selectMessage then scrolls to
        // it.
        viewModel.searchHits.observe(this, Observer { hits ->
            chatAdapter.items.addAll(hits)
            chatAdapter.selectedIndex = if (hits.isEmpty()) null else 0
            selectMessage(this, true)
        })
    }

    /** The toolbar's search action: a text submitted there is searched in the chat; closed, the arrows go. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.chat_messages_search_menu, menu)
        val item = menu.findItem(R.id.chat_messages_search)
        (item.actionView as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchMessages(query)
                return true
            }
            // Returning false means typing alone searches nothing; only a submit starts a search.
            override fun onQueryTextChange(newText: String) = false
        })
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem) = true
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing ends the search: null clears the hits, the selection and the count.
                searchMessages(null)
                return true
            }
        })
        return true
    }

    /** Searches the chat for the text (null ends the search): the hits in the order of the chat's rows, their count in the label. */
    fun searchMessages(text: String?) {
        // Every call first resets hits, selection and count, so an earlier search's state never
        // mixes with the new one.
        chatAdapter.items.clear()
        chatAdapter.selectedIndex = null
        searchCount = null
        binding.searchCountTv.visibility = View.GONE
        // keyboardBlock is shown only while a text is being searched.
        binding.root.findViewById<View>(R.id.keyboardBlock).visibility = if (text == null) View.GONE else View.VISIBLE
        // The old count LiveData is detached before a new one is made; otherwise an earlier
        // search's count could still reach the label.
        searchMatches?.removeObservers(this)
        if (text != null) {
            searchMatches = viewModel.repository.rosterDao.countSearchMatches(jid, text)
            searchMatches?.observe(this, SearchCountObserver<Any>(1, this))
            viewModel.searchMessages(text)
        }
    }

    /** The mention list of a group (in the mentions block over the input): the members that the '@' query finds. */
    lateinit var mentionAdapter: app.chat.adapter.MentionUserAdapter

    /** The '@' list: ChatViewModel.mentionMembers into the list (MentionAdapterObserver); a pick inserts the mention. */
    fun bindMentions() {
        mentionAdapter = app.chat.adapter.MentionUserAdapter(null, app.chat.ui.MentionSelectionListener(this))
        // The mention list reuses stickerList's RecyclerView with a vertical layout.
        binding.stickerList.layoutManager = LinearLayoutManager(this)
        binding.stickerList.adapter = mentionAdapter
        viewModel.mentionMembers.observe(this, app.chat.ui.MentionAdapterObserver<Any>(this))
        // Only a null query hides the block here; showing it is done through setMentionsVisible by
        // other callers.
        viewModel.mentionQuery.observe(this, Observer { query -> if (query == null) setMentionsVisible(this, false) })
    }

    /**
     * The sticker panel (stickerBlock over stickerListBlock), opened and closed by the sticker button: the sets
     * stored at sign-in (RosterMediaDao) as a row of their thumbnails (StickerSetAdapter, the first one selected)
     * and, below, each set's title and its stickers (StickerCategoryAdapter); a set's tap scrolls to its stickers,
     * a sticker's tap sends it (ChatViewModel.sendSticker).
     */
    fun bindStickers() {
        val stickers = app.chat.adapter.StickerCategoryAdapter(null, resources.displayMetrics.widthPixels,
            app.chat.adapter.StickerAdapter.StickerClickListener { viewModel.sendSticker(it) })
        // A tapped set scrolls mediaList to that set's index in the category list, and a null
        // items list falls back to position 0.
        val sets = app.chat.adapter.StickerSetAdapter(null, app.chat.adapter.StickerSetAdapter.StickerSetClickListener { set ->
            binding.mediaList.scrollToPosition(stickers.items?.indexOf(set) ?: 0)
        })
        sets.setItems(emptyList())
        binding.reactionList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.reactionList.adapter = sets
        binding.mediaList.layoutManager = LinearLayoutManager(this)
        binding.mediaList.adapter = stickers
        viewModel.contactManager.stickerMediaDao.observeContacts().observe(this, Observer { stored ->
            val shown = stored.mapIndexed { i, set -> app.chat.adapter.StickerSetAdapter.StickerSetInfo(set, i == 0) }
            // The diff is given a copy of the current items, and the version is incremented before
            // the task gets it, so each update carries a new number.
            app.list.adapter.StickerDiffTask(sets, ArrayList(sets.items), shown, ++sets.version).execute()
            stickers.submitList(stored)
        })
        binding.stickerAttachBtn.setOnClickListener {
            // The button toggles: a visible overlay is hidden and a hidden one shown, and
            // stickerCard then copies overlayCard's visibility.
            val open = binding.overlayCard.visibility != View.VISIBLE
            binding.overlayCard.visibility = if (open) View.VISIBLE else View.GONE
            binding.stickerCard.visibility = binding.overlayCard.visibility
        }
    }

    /** The anonymous sheet may open here (a direct chat), and opens on an identity (ChatNavigationClickListener). */
    @JvmField var anonymousAvailable = false
    /**
     * Null until bindAnonymous runs.
     */
    @JvmField var anonymousSelected: Boolean? = null
    @JvmField var anonymousOwner = false

    /** The anonymous sheet's view model, shared with the sheet through this activity. */
    val anonymousViewModel: AnonymousViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(AnonymousViewModel::class.java)
    }

    /**
     * The anonymous sheet (AnonymousBottomFragment): the header's anonymous avatar opens it on this
     * chat, and a chat opened to write anonymously (CREATE_ANONYMOUS, a profile's "send
     * anonymously") opens it at once on a new identity. An identity made there opens its chat in
     * place of this one; a refused one shows AnonymousErrorObserver's dialog.
     */
    fun bindAnonymous(opened: AvatarViewState) {
        val roster = opened.roster ?: return
        // Only a direct chat allows it, so the container holding the anonymous avatar is hidden
        // for groups and channels.
        anonymousAvailable = roster.rosterType == GroupType.DIRECT
        // Selected when the intent's IS_ANONYMOUS flag is set or isAnonymousSelf holds for the
        // roster.
        anonymousSelected = isAnonymous || isAnonymousSelf(roster)
        anonymousOwner = isMyAnonymous
        anonymousViewModel.openChat(opened)
        binding.container.visibility = if (anonymousAvailable) View.VISIBLE else View.GONE
        binding.container.setOnClickListener(ChatNavigationClickListener(0, this))
        anonymousViewModel.createResult.observe(this, AnonymousErrorObserver<Any>(this))
        anonymousViewModel.createdChat.observe(this, Observer { chat ->
            if (chat != null && chat.jid != jid) {
                ChatNavigator.openChatView(this, chat)
                finish()
            }
        })
        // All three must hold: the intent asked, the chat is direct, and this is not a recreation.
        // Without the last, a rotation would show the sheet a second time.
        if (createAnonymous && anonymousAvailable && savedStateAbsent) {
            AnonymousBottomFragment.newInstance(anonymousSelected ?: false, anonymousOwner, true)
                .show(supportFragmentManager, "anonymous_bottom_fragment")
        }
    }

    /** The toolbar: the roster's name, its avatar (photo or letters) and presence. */
    fun bindHeader(state: AvatarViewState) {
        val roster = state.roster ?: return
        // a direct chat is named as its chat list row names it: by its contact first (a revealed identity's real name);
        // a roster stored without a name goes by its user's (the contact's nickname), as the profile names it
        val name = (if (roster.rosterType == GroupType.DIRECT) ChatUtilsKt.resolveParticipantName(state) else null)
            ?: if (TextUtils.isEmpty(roster.name)) (ChatUtilsKt.resolveParticipantName(state) ?: roster.jid) else roster.name
        // The title text changes only when the name differs, so repeated states with the same name
        // leave the view alone.
        if (name != displayName) {
            displayName = name
            binding.timeText.text = name
        }
        // A state without a photo falls back to the intent's photo, and the letter avatar built
        // from name shows only when neither has one.
        val photo = state.photo ?: rosterFull?.photo
        if (photo != null) {
            // The bytes are decoded on every bind; bytes that do not decode give a null bitmap.
            binding.thumbImage.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.size))
        } else {
            binding.thumbImage.setImageDrawable(DimensionUtils.createLetterAvatar(name, null))
        }
        // Values from the state replace those in rosterFull, and a null in the state keeps the
        // older value, so bindPresence, which reads rosterFull, shows the last known presence.
        rosterFull?.primaryContact = state.primaryContact ?: rosterFull?.primaryContact
        rosterFull?.online = state.online ?: rosterFull?.online
        bindPresence()
        bindJoinAction(state)
    }

    /**
     * A public group or channel that the user is not in: the action button (join, or subscribe for a channel) stands
     * in place of the input, as the header binder of another version (RosterBinder) sets it; it enters the room.
     */
    fun bindJoinAction(state: AvatarViewState) {
        val roster = state.roster ?: return
        // Joinable only when all four hold: a group or channel, public, a role of null, NONE or
        // VISITOR, and an affiliation of null, NONE or VISITOR. For example, a public channel with
        // role VISITOR and affiliation NONE shows subscribe.
        val joinable = (roster.rosterType == GroupType.GROUP || roster.rosterType == GroupType.CHANNEL)
                && roster.access == ChannelPrivacy.PUBLIC
                && (roster.role == null || roster.role == MemberRole.NONE || roster.role == MemberRole.VISITOR)
                && (roster.affiliation == null || roster.affiliation == Affiliation.NONE || roster.affiliation == Affiliation.VISITOR)
        binding.chatActionBtn.visibility = if (joinable) View.VISIBLE else View.GONE
        // The bottom input and the action button exclude each other: one is shown exactly when the
        // other is gone.
        binding.root.findViewById<View>(R.id.chatViewBottom).visibility = if (joinable) View.GONE else View.VISIBLE
        if (joinable) {
            binding.chatActionBtn.setText(if (roster.rosterType == GroupType.GROUP) R.string.group_profile_title_action_join
                else R.string.group_profile_title_action_subscribe)
            binding.chatActionBtn.setOnClickListener { viewModel.joinRoster(roster.jid) }
        }
    }

    /** The header opens the roster's profile (ChatNavigator.openProfile): a contact's, or a group's or channel's, with its shared materials. */
    fun openProfile() {
        val state = rosterFull ?: return
        ChatNavigator.INSTANCE.openProfile(this, false, state, isAnonymousOpen, null)
    }

    /** Typing while the other side types; else online or last seen (a direct chat) or nothing (a group). */
    fun bindPresence() {
        val state = rosterFull ?: return
        // Typing takes precedence over every other line, in groups as well.
        if (viewModel.typing.value == true) {
            binding.lastSeenTv.text = getString(R.string.chat_typing)
            binding.lastSeenTv.visibility = View.VISIBLE
            return
        }
        // Groups and channels show no presence line.
        if (state.roster?.rosterType != GroupType.DIRECT) {
            binding.lastSeenTv.visibility = View.GONE
            return
        }
        // Only ONLINE counts as online; any other or null presence gives the last-seen text built
        // from primaryContact.
        val online = state.online == BaseInfo.PresenceStatus.ONLINE
        val text = DimensionUtils.buildLastSeenSpanWithDefaults(this, online, state.primaryContact)
        binding.lastSeenTv.text = text
        // An empty text hides the line rather than leaving a blank row.
        binding.lastSeenTv.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /** The cite bar above the input: the sender and text of the message being replied to. */
    fun bindCite(cited: ChatMessageItem?) {
        if (cited == null) {
            binding.replyCard.visibility = View.GONE
            return
        }
        // The shown sender is chosen in order: the sender's nickname, then the message's
        // nameSender, then the header name for an incoming message of a direct chat, then the
        // sender jid.
        binding.statusText.text = cited.sender?.nickName ?: cited.message?.nameSender ?: if (cited.message?.isOutputMessage == false && rosterFull?.roster?.rosterType == GroupType.DIRECT) displayName else cited.message?.senderJid
        binding.nameText.text = cited.message?.body
        binding.replyCard.visibility = View.VISIBLE
    }

    /** What a message's menu or swipe asks for. */
    fun onMessageAction(item: ChatMessageItem, action: ConnectionListener.MessageAction) {
        // An item without its message is ignored for every action.
        val message = item.message ?: return
        when (action) {
            ConnectionListener.MessageAction.CITE -> {
                viewModel.citedMessage.value = item
                binding.messageTextEdit.requestFocus()
            }
            // Store and server actions are handed to viewModel.executor rather than run inline in
            // the click.
            ConnectionListener.MessageAction.REMOVE -> viewModel.executor.execute(DeleteMessageAction(viewModel, message))
            ConnectionListener.MessageAction.ABUSE -> viewModel.executor.execute(ReportAbuseAction(viewModel, message))
            ConnectionListener.MessageAction.RESEND -> viewModel.executor.execute(ResendMessageAction(viewModel, message))
            ConnectionListener.MessageAction.READ -> viewModel.executor.execute(MarkAsReadAction(viewModel, message))
            // REPLACE only marks the item; while editedMessage is set, sendTextMessage sends a
            // correction instead of a new text.
            ConnectionListener.MessageAction.REPLACE -> viewModel.editedMessage = item
        }
    }

    /** Forward: the share sheet in its message mode picks the chats, and sends the message to each (ForwardMessagesTask). */
    fun forwardMessage(item: ChatMessageItem) {
        val message = item.message ?: return
        // The share sheet is given only the chat jid and the message's serverId.
        ShareWithBottomFragment.newInstanceForMessage(jid, message.serverId).show(supportFragmentManager, "share_bottom_fragment")
    }

    /** Opens a message's media: shown in the chat's media viewer once downloaded, else downloaded first. */
    @JvmField val mediaHandler = MediaHandler()

    inner class MediaHandler {
        fun open(activity: ChatViewActivity, media: MediaItem, auto: Boolean) {
            if (media.status == MediaItem.DownloadState.DOWNLOADED) {
                // An automatic open of downloaded media does nothing; only a tap opens the viewer.
                if (!auto) openMedia(media.messageId)
            } else {
                // Media not yet downloaded starts downloading on the given activity, whether the
                // open was automatic or not.
                activity.startDownload(media)
            }
        }
    }

    /** A file message's file, in an app that opens its type (once downloaded). */
    fun openFile(media: MediaItem) {
        val path = media.uri
        // Downloaded media without a uri is downloaded again rather than opened.
        if (media.status == MediaItem.DownloadState.DOWNLOADED && path != null) {
            ChatNavigator.INSTANCE.openFile(this, binding.rootLayout, path)
        } else {
            startDownload(media)
        }
    }

    /** The chat's media viewer (PreviewActivity) at one message. */
    fun openMedia(messageId: Long?) {
        // The loaded list is searched by local id to find the serverId. A message outside the
        // loaded page sends 0 as its server id, just as a null messageId sends 0 as message_id.
        val message = chatAdapter.currentList?.firstOrNull { it?.message?.id == messageId }?.message
        val intent = Intent(this, PreviewActivity::class.java)
        intent.putExtra("JID_key", jid)
        intent.putExtra("message_id", messageId ?: 0L)
        intent.putExtra("message_server_id", message?.serverId ?: 0L)
        startActivity(intent)
    }

    fun getChatViewModel(): ChatViewModel = viewModel

    /** After an attachment went out: the input is emptied (state 0) and the newest message shown. */
    fun updateInputState(state: Int) {
        // Any other state leaves the input and the cite as they are.
        if (state == 0) {
            binding.messageTextEdit.setText("")
            viewModel.citedMessage.value = null
        }
    }

    fun onMessageSent() {
        scrollToPosition(0)
    }

    fun scrollToPosition(position: Int) {
        binding.chatViewRV.scrollToPosition(position)
    }

    /** The sound of a message sent from a sheet (a contact's card): the device's notification sound. */
    fun playMessageSound() {
        android.media.RingtoneManager.getRingtone(this, android.provider.Settings.System.DEFAULT_NOTIFICATION_URI)?.play()
    }

    /** Scrolls to the message of that server number, or once a later list holds it. */
    fun scrollToMessage(messageId: Long) {
        // The match is by serverId. A message not yet paged in gives -1, and its id is kept in
        // pendingScrollId for a later list.
        val position = chatAdapter.currentList?.indexOfFirst { it?.message?.serverId == messageId } ?: -1
        if (position >= 0) {
            pendingScrollId = null
            binding.chatViewRV.scrollToPosition(position)
        } else {
            pendingScrollId = messageId
        }
    }

    override fun onPause() {
        super.onPause()
        // The trimmed input is saved on every pause, as an empty string when the input is empty.
        viewModel.saveDraft(binding.messageTextEdit.text?.toString()?.trim())
    }

    /** A download's progress (DownloadActivity): the shown message of that media takes its state, and its row is bound again. */
    override fun onProgressChanged(progress: Int, media: MediaItem?) {
        if (media == null) return
        // Every loaded row whose first media has the download's id is updated, so media shown in
        // two rows updates both.
        chatAdapter.currentList?.forEachIndexed { position, item ->
            val shown = item?.firstMultimedia()
            if (shown != null && shown.id == media.id) {
                shown.status = media.status
                // A null uri in the update keeps the row's known uri.
                if (media.uri != null) shown.uri = media.uri
                item.type = progress
                chatAdapter.notifyItemChanged(position)
            }
        }
    }

    /** The location picker that the attachment sheet opens hands its pick to this screen. */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // The callbacks are set whenever a picker attaches, so a picker recreated after rotation
        // is hooked up again too.
        if (fragment is LocationMapFragment) fragment.callbacks = this
    }

    override fun getChatInfo(): ChatItem? = null

    /** A location picked in the picker's send mode goes to the chat (its address looked up when the picker has none). */
    override fun onLocationPicked(location: LatLng?, address: String?) {
        // A null location sends nothing.
        if (location == null) return
        viewModel.executor.execute(SendLocationAction(viewModel, location, address, d1.r.t_2<Boolean>()))
    }

    override fun onDismissed() {}

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is overridden after super has finished the screen, so the exit uses these
        // two animations.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }

    /** A lock that list changes and the unread check share (ChatListListener). */
    class LockedState {
        @JvmField val lock = ReentrantLock()
    }

    companion object {
        @JvmField val LOGGER: n1.f.b = n1.f.c.d(ChatViewActivity::class.java)
        @JvmField val logger: n1.f.b = LOGGER

        /** The binding delegate's property, as the Java callers name it. */
        @JvmField val bindingProperties: Array<KProperty<*>?> = arrayOfNulls(1)
        @JvmField val delegatedProperties: Array<KProperty<*>?> = bindingProperties

        @JvmStatic
        fun getChatAdapter(activity: ChatViewActivity): ChatViewState = activity.chatAdapter

        /** The message list whose selectedIndex the search's arrows move (ChatNavigationClickListener). */
        @JvmStatic
        fun viewStateOf(activity: ChatViewActivity): ChatViewState = activity.chatAdapter

        /** Scrolls to the row of the search's hit at selectedIndex (after the search or its arrows), and counts it in the label. */
        @JvmStatic
        fun selectMessage(activity: ChatViewActivity, forward: Boolean) {
            // No selection, or an index past the hits, ends here without scrolling or relabelling.
            val hit = activity.chatAdapter.selectedIndex?.let { activity.chatAdapter.items.getOrNull(it) } ?: return
            // by the server's number: a history page loaded meanwhile stores its messages again under new local ids
            val position = activity.chatAdapter.currentList?.indexOfFirst { it?.message?.serverId == hit.message?.serverId && it?.status == null } ?: -1
            // A hit not in the loaded list does not scroll, but the label below is still
            // refreshed.
            if (position >= 0) activity.binding.chatViewRV.scrollToPosition(position)
            // The label is refreshed by running a SearchCountObserver once with the last count, so
            // it counts from the new selection; a null count skips it.
            activity.searchCount?.let { SearchCountObserver<Any>(1, activity).onChanged(it) }
        }

        /** The search's hit shown now (SearchCountObserver's label counts from its position). */
        class SearchResult(@JvmField val position: Int?)

        @JvmStatic
        fun getSearchResult(activity: ChatViewActivity) = SearchResult(activity.chatAdapter.selectedIndex)

        @JvmStatic
        fun postMediaState(activity: ChatViewActivity, item: ChatMessageItem, action: ConnectionListener.MessageAction) =
            activity.onMessageAction(item, action)

        /** Sends the input's text (as a reply while the cite bar shows a message, as the correction of a message being edited); empty text sends nothing. */
        @JvmStatic
        fun sendTextMessage(activity: ChatViewActivity) {
            val text = activity.binding.messageTextEdit.text?.toString()?.trim()
            /**
             * The text is trimmed first, so input of only spaces sends nothing and stays in the
             * input.
             */
            if (TextUtils.isEmpty(text)) {
                return
            }
            /**
             * An edit takes precedence over a reply: while editedMessage is set, the cited message
             * is not sent along.
             */
            if (activity.viewModel.editedMessage != null) activity.viewModel.sendCorrection(text)
            else activity.viewModel.sendText(text, activity.viewModel.citedMessage.value)
            /**
             * The input is cleared right after the text is handed over, without waiting for the
             * send.
             */
            activity.binding.messageTextEdit.setText("")
        }

        @JvmStatic
        fun openPreview(activity: ChatViewActivity, item: ChatMessageItem?, view: View?) {
            activity.openMedia(item?.message?.id)
        }

        /** Shows or hides the mention list's block. */
        @JvmStatic
        fun setMentionsVisible(activity: ChatViewActivity, visible: Boolean) {
            // This and setMentionsTagBlockVisible toggle the same previewCard, so a call to either
            // one overrides the other.
            activity.binding.previewCard.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun setMentionsTagBlockVisible(activity: ChatViewActivity, visible: Boolean) {
            activity.binding.previewCard.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
