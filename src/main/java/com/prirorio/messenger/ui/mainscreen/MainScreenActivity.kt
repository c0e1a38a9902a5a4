package com.prirorio.messenger.ui.mainscreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.prirorio.messenger.R
import app.chat.model.attachment.MediaType
import app.roster.ChatItem
import app.roster.GroupType
import app.event.ConnectedEvent
import app.event.MessageGetEvent
import app.event.NoUserDataEvent
import com.prirorio.messenger.common.observeOnce
import app.chat.util.ChatUtilsKt.resolveNickName
import com.prirorio.messenger.core.service.CustomFirebaseMessagingService
import app.chat.system.ChatNavigator
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.chats.LocationAllowActivity
import com.prirorio.messenger.ui.login.info.YourInfoActivity
import com.prirorio.messenger.ui.profile.ProfileFragment
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment
import app.roster.viewmodel.RosterViewModel
import app.mainscreen.listeners.ChatSnackBarObserver
import app.mainscreen.listeners.MainFragmentSwitcher
import app.mainscreen.listeners.MainTab
import app.mainscreen.listeners.MainTabSelectListener
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import kotlinx.android.synthetic.main.activity_main_screen.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainScreenActivity : DownloadActivity() {

    lateinit var navigationController: MainFragmentSwitcher
    private var directChatId: String? = null
    private var userId: String? = null
    private var deepLinkCode: String? = null
    private var chatType: GroupType? = null
    private var groupChatId: String? = null
    private var badgeView: View? = null
    @JvmField var chatSettings: ChatItem? = null
    @JvmField var initialTab: MainTab? = null

    val mainViewModel: RosterViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(RosterViewModel::class.java)
    }
    private val isReady = AtomicBoolean(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_screen)

        val preferences = customPreferenceHelper

        preferences.getLiveData("user_logged", false)
            .observeOnce(this, Observer { isLoggedIn ->
                if (isLoggedIn == true) {
                    openMainScreen(savedInstanceState)
                }
            })

        o1.b.a.a.f(applicationContext)
        EmojiCompat.init(BundledEmojiCompatConfig(this))

        val win = this.window
        var winParams = win.decorView.systemUiVisibility
        win.decorView.systemUiVisibility =
            winParams or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        var tab: MainTab? = intent.getSerializableExtra("TAB_INITIAL") as? MainTab
        savedInstanceState?.let { state ->
            val savedTab = state.getSerializable("TAB_INITIAL") as? MainTab
            tab = savedTab ?: tab
        }

        initialTab = tab
        navigationController = MainFragmentSwitcher(this)

        val senderInfo =
            this.intent.getParcelableExtra<CustomFirebaseMessagingService.SenderInfo>("sender_id")
        val groupInfo =
            this.intent.getParcelableExtra<CustomFirebaseMessagingService.SenderInfo>("group_id")
        if (senderInfo != null) {
            when {
                senderInfo.type == GroupType.DIRECT -> {
                    directChatId = senderInfo.rosterJid
                }

                senderInfo.type == GroupType.GROUP -> {
                    groupChatId = senderInfo.rosterJid
                }
            }
        }
        if (groupInfo != null) {
            when {
                groupInfo.type == GroupType.DIRECT -> {
                    directChatId = groupInfo.rosterJid
                }

                groupInfo.type == GroupType.GROUP -> {
                    groupChatId = groupInfo.rosterJid
                }
            }
        }

        // An observer without work keeps this live data active
        mainViewModel.stateLiveData.observe(this, Observer { })

        mainViewModel.unreadCount.observe(this, Observer { value ->
            val bottomNavMenu = bottomNV.getChildAt(0) as BottomNavigationMenuView
            val itemView = bottomNavMenu.getChildAt(0) as BottomNavigationItemView
            if (value > 0) {
                if (badgeView == null) {
                    badgeView = LayoutInflater.from(this)
                        .inflate(R.layout.notification_badge, bottomNavMenu, false)
                    itemView.addView(badgeView)
                }
                val unreadBadge = badgeView?.findViewById(R.id.notifications_badge) as TextView?
                unreadBadge?.isSelected = true
                unreadBadge?.text = value.toString()
            } else {
                badgeView?.let {
                    itemView.removeView(it)
                    badgeView = null
                }
            }
        })

        openInitialChat()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectedEvent) {
        if (!event.hasError) {
            logger.w(tagLogger, "ConnectedEvent join")
            joinPendingDeepLink()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (intent?.getBooleanExtra("is_deep_link_flag", false) == true) {
            val link = intent.data
            val linkValue = link?.lastPathSegment ?: link?.toString()
            customPreferenceHelper.putValue("DEEP_LINK_VALUE", linkValue)
            deepLinkCode = intent.extras?.getString("code")
            userId = intent.extras?.getString("user_id")
            isReady.set(true)
            if (deepLinkCode != null || userId != null) {
                processDeepLink()
            }
        } else {
            isReady.set(true)
            logger.j("New intent: ${intent?.data}")
            val senderInfo =
                intent?.getParcelableExtra<CustomFirebaseMessagingService.SenderInfo>("sender_id")
            val groupInfo =
                intent?.getParcelableExtra<CustomFirebaseMessagingService.SenderInfo>("group_id")
            if (senderInfo != null) {
                when {
                    senderInfo.type == GroupType.DIRECT -> {
                        directChatId = senderInfo.rosterJid
                    }

                    senderInfo.type == GroupType.GROUP -> {
                        groupChatId = senderInfo.rosterJid
                    }
                }
            }
            if (groupInfo != null) {
                when {
                    groupInfo.type == GroupType.DIRECT -> {
                        directChatId = groupInfo.rosterJid
                    }

                    groupInfo.type == GroupType.GROUP -> {
                        groupChatId = groupInfo.rosterJid
                    }
                }
            }
            if (senderInfo != null || groupInfo != null) {
                openInitialChat()
            } else {
                intent?.let { openMainScreen(null) }
            }
            var tab: MainTab? = intent?.getSerializableExtra("TAB_INITIAL") as? MainTab
            tab?.let {
                this.initialTab = tab
                val initialTabId = when (initialTab) {
                    MainTab.CHAT -> {
                        R.id.tab_chats
                    }

                    MainTab.GEO -> {
                        R.id.tab_discover
                    }

                    MainTab.CONTACT -> {
                        R.id.tab_contacts
                    }

                    MainTab.SETTING -> {
                        R.id.tab_profile
                    }

                    else -> {
                        bottomNV.selectedItemId
                    }
                }
                bottomNV.selectedItemId = initialTabId
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val profileFragment = supportFragmentManager.primaryNavigationFragment
        if (profileFragment is ProfileFragment) {
            profileFragment.onStartHook()
        }
    }

    @Synchronized
    fun joinPendingDeepLink() {
        if (isReady.get() && mainViewModel.isConnected()) {
            isReady.set(false)
            if (deepLinkCode == null && userId == null) {
                deepLinkCode = intent.extras?.getString("code")
                userId = intent.extras?.getString("user_id")
            }
            logger.j("Code: $deepLinkCode")
            deepLinkCode?.let { code ->
                // the invite is joined once: each later read of the value (cleared below, read again at each start) joined it again
                customPreferenceHelper.getLiveData<String>("DEEP_LINK_VALUE", null)
                    .observeOnce(this, Observer { linkValue ->
                        chatType = GroupType.GROUP
                        if (!TextUtils.isEmpty(linkValue) &&
                            (linkValue == code || chatType != null && linkValue!!.contains(code)) ||
                            chatType != null
                        ) {
                            lifecycleScope.launch(Dispatchers.IO) {
                                customPreferenceHelper.putValue("DEEP_LINK_VALUE", null)
                            }
                            mainViewModel.joinByInviteCode(code).observe(this, Observer { chatItem ->
                                ChatNavigator.openChat(this, chatItem?.roster)
                            })
                        }
                        deepLinkCode = null
                    })
            }

            logger.j("UserId: $userId")
            userId?.let { id ->
                customPreferenceHelper.getLiveData<String>("DEEP_LINK_VALUE", null)
                    .observeOnce(this, Observer { linkValue ->
                        logger.w(tagLogger, "DEEPLINK: $linkValue $chatType")
                        if (!TextUtils.isEmpty(linkValue)) {
                            logger.w(tagLogger, "handleIntent: $linkValue $id")
                            lifecycleScope.launch(Dispatchers.IO) {
                                customPreferenceHelper.putValue("DEEP_LINK_VALUE", null)
                            }
                            val type = chatType
                            mainViewModel.findChat(id, type, type == GroupType.DIRECT, true)
                                .observe(this, Observer { chatItem ->
                                    ChatNavigator.openChat(this, chatItem?.roster)
                                })
                        }
                    })
            }
        }
    }

    fun processDeepLink() {
        logger.w(tagLogger, "Connected deep link handleIntent")
        if (mainViewModel.isConnected()) {
            logger.w(tagLogger, "Connected join")

            joinPendingDeepLink()
        }
    }

    fun openMainScreen(savedInstanceState: Bundle?) {
        logger.j("getDynamicLink:onCreate")
        if (savedInstanceState == null) {
            if (intent?.action != Intent.ACTION_SEND && intent?.action != Intent.ACTION_SEND_MULTIPLE) {
                userId = this.intent.extras?.getString("user_id")
                FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                    .addOnSuccessListener(this) { pendingDynamicLinkData ->
                        val deepLink: Uri? = pendingDynamicLinkData?.link
                        logger.j("getDynamicLink:onSuccess: $deepLink ${intent.data}")
                        if (deepLink != null) {
                            val linkValue = deepLink.lastPathSegment ?: deepLink.toString()
                            customPreferenceHelper.putValue("DEEP_LINK_VALUE", linkValue)
                            val invite = deepLink.pathSegments?.find { it == "invite" }
                            if (invite != null) {
                                deepLinkCode = deepLink.lastPathSegment
                            } else {
                                deepLink.lastPathSegment?.let { userId = it }
                            }
                            isReady.set(true)
                            if (userId != null || deepLinkCode != null) {
                                processDeepLink()
                            }
                        } else {
                            intent.data?.let {
                                logger.j("getDynamicLink:onSuccess else: $it")
                                handleDeepLink(it)
                            } ?: processDeepLink()
                        }
                    }
                    .addOnFailureListener(this) { e ->
                        logger.b("getDynamicLink:onFailure", e)
                        intent.data?.let { handleDeepLink(it) } ?: processDeepLink()
                    }
                return
            }
            val shareIntent = intent
            try {
                if (shareIntent.action == Intent.ACTION_SEND) {
                    if ("text/plain" == shareIntent.type) {
                        ShareWithBottomFragment.newInstanceFromUri(
                            null as Uri?,
                            shareIntent.getStringExtra(Intent.EXTRA_TEXT),
                            MediaType.TEXT
                        ).show(supportFragmentManager, "share_bottom_fragment")
                        return
                    }
                    StoragePermissionRequester().requestStoragePermissions()
                } else if (shareIntent.action == Intent.ACTION_SEND_MULTIPLE) {
                    StoragePermissionRequester().requestStoragePermissions()
                }
            } catch (e: Exception) {
                logger.o(tagLogger, "Share error", e)
                Toast.makeText(this, "Unsupported content", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleDeepLink(deepLink: Uri) {
        val linkValue = deepLink.lastPathSegment ?: deepLink.toString()
        val hasError =
            (deepLinkPaths.contains(linkValue) || linkValue.contains(appleLinkPrefix)) &&
                    !linkValue.startsWith("messenger-app://")
        logger.j("processLink error: $hasError")
        if (hasError) {
            // Links meant for the website are handed over to a browser
            val shareIntent = Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_BROWSER
            )
            shareIntent.data = deepLink
            startActivity(shareIntent)
        } else {
            customPreferenceHelper.putValue("DEEP_LINK_VALUE", linkValue)
            processDeepLink()
        }
    }


    private fun handleShareIntent() {
        val type = intent.type
        var fragment: DialogFragment? = null
        if (Intent.ACTION_SEND == intent.action) {
            val parcelable = this.intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
            parcelable?.let {
                val uri = if (it is Uri) it else Uri.parse(it.toString())
                fragment = when {
                    type != null && type.startsWith("image/") -> ShareWithBottomFragment.newInstanceFromUri(
                        uri,
                        null,
                        MediaType.IMAGE
                    )
                    uri.toString().lowercase(Locale.getDefault()).endsWith(".jpg") -> {
                        ShareWithBottomFragment.newInstanceFromUri(uri, null, MediaType.IMAGE)
                    }
                    this.intent.type?.startsWith("video/") == true -> {
                        ShareWithBottomFragment.newInstanceFromUri(uri, null, MediaType.VIDEO)
                    }
                    else -> ShareWithBottomFragment.newInstanceFromUri(uri, null, MediaType.FILE)
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE == intent.action) {
            val uris = this.intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
            uris?.let {
                fragment = when {
                    type != null && type.startsWith("image/") -> ShareWithBottomFragment.newInstanceFromUriList(
                        it,
                        null,
                        MediaType.IMAGE
                    )
                    this.intent.type?.startsWith("video/") == true -> {
                        ShareWithBottomFragment.newInstanceFromUriList(it, null, MediaType.VIDEO)
                    }
                    else -> ShareWithBottomFragment.newInstanceFromUriList(it, null, MediaType.FILE)
                }
            }
        }
        fragment?.show(supportFragmentManager, "share_bottom_fragment")
    }

    private fun openInitialChat() {
        FirebaseAnalytics.getInstance(this@MainScreenActivity)
        bottomNV.setOnNavigationItemSelectedListener(
            MainTabSelectListener(
                this,

                )
        )
        val initialTabId = when (initialTab) {
            MainTab.CHAT -> {
                R.id.tab_chats
            }

            MainTab.GEO -> {
                R.id.tab_discover
            }

            MainTab.CONTACT -> {
                R.id.tab_contacts
            }

            MainTab.SETTING -> {
                R.id.tab_profile
            }

            else -> {
                bottomNV.selectedItemId
            }
        }
        bottomNV.selectedItemId = initialTabId
        val targetId =
            if (directChatId != null) directChatId else if (groupChatId != null) groupChatId else null
        directChatId = null
        groupChatId = null
        targetId?.let { id ->
            mainViewModel.getChatItem(id).observeOnce(
                this@MainScreenActivity,
                Observer { chatItem ->
                    if (chatItem != null) {
                        val viewJid = mainViewModel.selectedJidLive.value
                            ?: customPreferenceHelper.get<String>("JID_key")
                        if (chatItem.roster?.jid == viewJid) {
                            // The user's own chat opens the settings tab instead
                            val initialTab = MainTab.SETTING
                            val intentChatsScreen = Intent(this, MainScreenActivity::class.java)
                            intentChatsScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intentChatsScreen.putExtra("TAB_INITIAL", initialTab)
                            this.startActivity(intentChatsScreen)
                            return@Observer
                        } else if (id == "near.chat.messenger.example") {
                            if (!locationHelper.isGpsEnabled(this)) {
                                locationHelper.checkLocationSettings(this)
                            } else {
                                if (!canUseLocation()) {
                                    openLocationAllow()
                                } else {
                                    openNearChat()
                                }
                            }
                            return@Observer
                        }
                        val group = chatItem.roster
                        group?.let { it.name = resolveNickName(chatItem) }
                        ChatNavigator.openChat(this, group)
                    }
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(getEvent: MessageGetEvent) {
        if (!TextUtils.isEmpty(getEvent.rosterJid)) {
            mainViewModel.getSenderProfile(
                getEvent.senderJid ?: getEvent.rosterJid!!,
                getEvent.rosterJid
            )
                .observeOnce(
                    this@MainScreenActivity,
                    Observer { result ->
                        val profile = result
                        val chatId = getEvent.rosterJid ?: getEvent.senderJid
                        if (chatId != null) {
                            mainViewModel.getChatItem(chatId)
                                .observe(
                                    this,
                                    ChatSnackBarObserver(chatId, IncomingMessageHandler(this, getEvent), profile)
                                )
                        }
                    })
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NoUserDataEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        val userRepository = mainViewModel.userRepository
        val jid = userRepository.currentJid
        userRepository.userDao.observeFlag(jid).observe(this@MainScreenActivity, Observer {
            if (!it) {
                val mainIntent = Intent(this, YourInfoActivity::class.java)
                mainIntent.putExtra("NO_DATA_INFO", true)
                this.startActivityForResult(mainIntent, 100)
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 || requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (canUseLocation()) {
                    openNearChat()
                } else {
                    locationHelper.ensureLocationPermission(this)
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 34) {
            if (grantResults.isNotEmpty()) {
                if (grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
                    openNearChat()
                }
            }
        } else {
            o1.b.a.a.g(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("TAB_INITIAL", initialTab)
        super.onSaveInstanceState(outState)
    }

    fun canUseLocation(): Boolean {
        return locationHelper.requestLocationPermission(this) &&
                locationHelper.isGpsEnabled(this)
    }

    private inner class StoragePermissionRequester {
        val permissionCallback = object : o1.b.a.b {
            override fun a() {
                val askAgain = this@StoragePermissionRequester::askPermissionsForMemory
                val snackbar = Snackbar.make(
                    frame_container,
                    R.string.permission_warning,
                    Snackbar.LENGTH_INDEFINITE
                )
                snackbar.setAction(R.string.ok) { askAgain() }
                snackbar.show()
            }

            override fun b() {
                handleShareIntent()
            }
        }

        fun requestStoragePermissions() {
            if (o1.b.a.a.d(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                o1.b.a.a.d(Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                handleShareIntent()
            } else if (!o1.b.a.a.h(this@MainScreenActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                !o1.b.a.a.h(this@MainScreenActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                askPermissionsForMemory()
            } else {
                permissionCallback.a()
            }
        }

        private fun askPermissionsForMemory() {
            o1.b.a.a.b(
                this@MainScreenActivity,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                permissionCallback
            )
        }
    }

    @Suppress("DEPRECATION")
    fun openLocationAllow() {
        val locationAllowIntent = Intent(this, LocationAllowActivity::class.java)
        startActivityForResult(locationAllowIntent, 1001)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
    }

    fun openNearChat() {
        mainViewModel.getChatItem("near.chat.messenger.example")
            .observeOnce(this, Observer { chatItem ->
                val chatData = if (chatItem != null) {
                    chatItem.roster?.also {
                        it.name = resolveNickName(chatItem)
                    }
                } else {
                    null
                }
                ChatNavigator.openChat(this, chatData)
            })
    }


    /** The incoming message a snackbar is shown for, with the screen it is shown on. */
    class IncomingMessageHandler(@JvmField val activity: MainScreenActivity, @JvmField val event: MessageGetEvent)

    companion object {
        val appleLinkPrefix = DeepLinks.appleLinkPrefix
        val deepLinkPaths = DeepLinks.deepLinkPaths
    }
}
