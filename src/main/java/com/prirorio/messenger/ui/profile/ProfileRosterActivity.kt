/*
 * Shows a profile for a roster entry or a user passed in the launching intent. onCreate feeds both
 * into the activity-scoped EditProfileNameViewModel and derives a group type, which becomes DIRECT
 * whenever a user is present. It adds a ProfileFragment only on a fresh start and only when that
 * type is known. After recreation the fragment is read back from the bundle key that
 * onSaveInstanceState writes. Main-thread @Subscribe methods for channel and member-selection
 * events open a chat view and then close this activity, which slides out to the right.
 */
package com.prirorio.messenger.ui.profile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chat.system.ChatNavigator
import app.event.MemberSelectedEvent
import app.event.RosterEvent
import app.event.RosterGroupEvent
import app.profile.action.EditProfileNameViewModel
import app.roster.AvatarViewState
import app.roster.GroupInfo
import app.roster.GroupType
import app.roster.ShareMode
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.model.UserBrief

class ProfileRosterActivity : DownloadActivity() {

    private object RosterObserver : Observer<AvatarViewState> {
        override fun onChanged(contactViewState: AvatarViewState?) {
        }
    }

    /**
     * Set in onCreate, either from the saved bundle or as a new fragment. It is null when no type
     * could be derived or nothing was saved.
     */
    private var editFragment: Fragment? = null

    /**
     * Becomes true only after onCreate has run to its end.
     */
    private var initialized = false

    /**
     * Created on first use through viewModelFactory and scoped to this activity, so the same
     * instance survives configuration changes.
     */
    val viewModel: EditProfileNameViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EditProfileNameViewModel::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roster_edit)

        val data: Intent = intent
        // The as? cast leaves target null when the extra is missing or of another type, and
        // setRoster still runs with that null.
        val target = data.getParcelableExtra<Parcelable>("ROSTER") as? AvatarViewState
        viewModel.setRoster(target, data.getStringExtra("anon_jid_key"))
        // For example, a CHANNEL roster together with a USER extra ends with type DIRECT, because
        // the user check overrides the roster's type.
        var type = target?.roster?.rosterType
        val user = data.getParcelableExtra<Parcelable>("USER") as? UserBrief
        if (user != null) {
            type = GroupType.DIRECT
        }
        viewModel.setUser(user)
        // the profile's clear action tells a contact (DIRECT) from a group or channel by this type
        viewModel.settings = type
        // On recreation the FragmentManager has already restored its fragments, so the saved one
        // is only looked up. It is null if onSaveInstanceState stored none.
        editFragment = if (savedInstanceState != null) {
            supportFragmentManager.getFragment(savedInstanceState, "rosterEditFragment")
        } else {
            getNameFragment(type)
        }
        // Adding only when there is no saved state keeps rotation from stacking a second fragment
        // into the container.
        editFragment?.takeIf { savedInstanceState == null }?.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, it)
                .commit()
        }

        // Observed with this activity as lifecycle owner, so delivery stops once it is destroyed.
        viewModel
                .rosterLive
                .observe(this, RosterObserver)

        initialized = true

    }


    override fun onStart() {
        super.onStart()


        // Light status bar from Marshmallow on, translucent status bar before it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.decorView.systemUiVisibility = this.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            this.window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        } else {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Takes the first resumed fragment, and the null-safe check skips null entries in the
        // list.
        val fragment = supportFragmentManager.fragments
                .firstOrNull { it?.isResumed ?: false }
        if (fragment != null) {
            supportFragmentManager.putFragment(outState, "rosterEditFragment", fragment)
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the left-to-right animation applies to this closing
        // transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Opens the event's jid and name as a CHANNEL chat with BOTH subscription, then closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RosterGroupEvent) {
        ChatNavigator.openChatView(this, GroupInfo(
                jid = event.rosterJid,
                rosterType = GroupType.CHANNEL,
                subscription = ShareMode.BOTH,
                name = event.rosterName,
        ))
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RosterEvent) {
        throw NullPointerException()
    }

    /**
     * Same flow as the channel handler, but the chat opens with type GROUP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MemberSelectedEvent) {
        ChatNavigator.openChatView(this, GroupInfo(
                jid = event.rosterJid,
                rosterType = GroupType.GROUP,
                subscription = ShareMode.BOTH,
                name = event.rosterName,
        ))
        finish()
    }

    /**
     * A null type yields null, which leaves the container empty. Any other type yields a
     * ProfileFragment flagged as not the user's own profile.
     */
    private fun getNameFragment(type: GroupType?): Fragment? {
        return (if (type != null) {
            ProfileFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("MY_PROFILE", false)
                }
            }
        } else null)


    }
}
