package com.prirorio.messenger.ui.chat

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.roster.AvatarViewState
import app.roster.ShareMode
import app.ui.binding.ActivityChatViewBinding
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity

/**
 * The chat screen of one roster (a direct chat or a group). It is opened by ChatNavigator with the
 * roster in the "ROSTER" extra and the subscription and anonymity flags beside it; it shows the
 * roster's name in its toolbar. Only the members the built callers use are here yet.
 */
class ChatViewActivity : BaseActivity() {

    lateinit var binding: ActivityChatViewBinding

    /** The roster this screen shows, as ChatNavigator put it. */
    var rosterFull: AvatarViewState? = null
    var shareMode: ShareMode? = null
    var isAnonymousOpen = false
    var isMyAnonymous = false
    var createAnonymous = false
    var isAnonymous = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root: View = layoutInflater.inflate(R.layout.activity_chat_view, null, false)
        binding = ActivityChatViewBinding(null, root)
        setContentView(root)
        setSupportActionBar(root.findViewById<Toolbar>(R.id.chatToolbar))

        rosterFull = intent.getParcelableExtra("ROSTER")
        shareMode = intent.getStringExtra("SUBSCRIPTION_TYPE_KEY")?.let { ShareMode.valueOf(it) }
        isAnonymousOpen = intent.getSerializableExtra("IS_ANONYMOUS_OPEN") as? Boolean ?: false
        isMyAnonymous = intent.getSerializableExtra("IS_MY_ANONYMOUS") as? Boolean ?: false
        createAnonymous = intent.getBooleanExtra("CREATE_ANONYMOUS", false)
        isAnonymous = intent.getBooleanExtra("IS_ANONYMOUS", false)

        binding.title.text = rosterFull?.roster?.name ?: rosterFull?.roster?.jid
        root.findViewById<View>(R.id.navigationIcon).setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }
}
