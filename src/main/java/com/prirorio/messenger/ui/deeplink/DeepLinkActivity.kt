/*
 * Sends an incoming deep link to the main screen when the stored "user_logged" flag is true, or to
 * the splash screen otherwise. Either way the target intent carries the link URI, a deep-link flag
 * and an extra taken from the link's last path segment. This activity then finishes, so it does
 * not stay in the back stack.
 */
package com.prirorio.messenger.ui.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.di.component.AnonymousSheetHost
import app.prefs.PreferenceHelper
import com.prirorio.messenger.ui.base.view.activity.DownloadActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity
import com.prirorio.messenger.ui.splash.SplashScreenActivity
import javax.inject.Inject

class DeepLinkActivity : Activity(), AnonymousSheetHost {
    @Inject
    lateinit var customPreferenceHelper: PreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DownloadActivity.logger.j("DeepLinkActivity: start")
        // A missing flag reads as false, so a user with no stored login state is routed to the
        // splash screen.
        val userLogged = customPreferenceHelper.preferenceStore.preferences.getBoolean("user_logged", false)
        val intent =
            if (userLogged) {
                Intent(this, MainScreenActivity::class.java).also {
                    it.data = this.intent.data
                    putDeepLinkExtras(this.intent.data, it)
                    it.putExtra("is_deep_link_flag", true)
                }
            } else {
                Intent(this, SplashScreenActivity::class.java).also {
                    it.data = this.intent.data
                    it.putExtra("is_deep_link_flag", true)
                    putDeepLinkExtras(this.intent.data, it)
                }
            }
        // NEW_TASK is needed because a target may start outside an existing task. CLEAR_TOP
        // removes any activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * The last path segment is used for both cases. For example, "/invite/abc" puts code "abc",
     * and "/user/42" puts user_id "42". A null URI adds nothing.
     */
    fun putDeepLinkExtras(data: Uri?, intent: Intent) {
        if (data != null) {
            // Links containing an "invite" segment carry an invite code, all others a user id
            val inInvite = data.pathSegments?.any { it == "invite" } == true
            if (inInvite) {
                val code = data.lastPathSegment
                intent.putExtra("code", code)
            } else {
                val userId = data.lastPathSegment
                if (userId != null) {
                    intent.putExtra("user_id", userId)
                }
            }
        }
    }
}
