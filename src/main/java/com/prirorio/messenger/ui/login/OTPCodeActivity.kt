/*
 * Checks the SMS code for the phone number in the intent and sends the user on to the right
 * screen. sendCode starts the check through SettingsViewModel, and the answer arrives later as
 * EventBus events delivered on the main thread to the onMessageEvent overloads, which re-enable
 * the Next button. After a success the activity waits for the stored jid and then for a flag on
 * that user's record. It then either opens MainScreenActivity or sets loggedIn, which
 * YourInfoNavigator observes. On first creation it also asks Firebase Dynamic Links for a link in
 * the launching intent, and handleDeepLink turns such a link's last segment into intent extras.
 */
package com.prirorio.messenger.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity

import app.event.AuthorizeEvent
import app.event.LoginErrorEvent
import app.event.LoginEvent
import app.login.otp.CheckSmsPreferenceAction
import app.login.otp.DynamicLinkFailureListener
import app.login.otp.DynamicLinkSuccessListener
import app.login.otp.SettingsViewModel
import app.login.otp.YourInfoNavigator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The SMS code screen, opened by AuthFragment once the server has taken the phone number
 * (extras USER_PHONE and COUNTRY_CODE, plus the extras and data of the intent the app was
 * opened with). The code goes to the server with the phone through [SettingsViewModel.checkCode];
 * an accepted code logs the user in and opens YourInfoActivity (MainScreenActivity when the
 * account already has its name and username).
 */
class OTPCodeActivity : BaseActivity() {

    /**
     * Created on first access rather than at construction; handleDeepLink uses the same instance
     * through the activity.
     */
    val linkViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    /** Set once the code is accepted: the user id of the opening link, or null. */
    private val loggedIn = MutableLiveData<String?>()
    /**
     * Null when the launching intent has no USER_PHONE, in which case both submit and resend do
     * nothing useful.
     */
    private var phone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_code)
        phone = intent.getStringExtra("USER_PHONE")
        findViewById<TextView>(R.id.otpPhoneTV).text = phone
        findViewById<View>(R.id.otpBack).setOnClickListener { onBackPressed() }
        findViewById<MaterialButton>(R.id.otpNextBtn).setOnClickListener { sendCode() }
        // Asks the server to text a new code to the same number.
        findViewById<TextView>(R.id.otpResendTV).setOnClickListener {
            // With no phone the tap is ignored.
            phone?.let { linkViewModel.loginWithPhone(it) }
        }
        // YourInfoNavigator receives every value set on loggedIn, including null when the intent
        // has no user_id.
        loggedIn.observe(this, YourInfoNavigator<String>(this))

        // Only on first creation, so the link lookup is not repeated after a configuration change.
        if (savedInstanceState == null) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, DynamicLinkSuccessListener<Any>(this))
                .addOnFailureListener(this, DynamicLinkFailureListener(this))
        }
    }

    private fun sendCode() {
        // Surrounding spaces are trimmed, so a code made only of spaces counts as empty.
        val code = findViewById<EditText>(R.id.otpCodeET).text.toString().trim()
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val phone = phone
        if (code.isEmpty() || phone == null) {
            Toast.makeText(this, R.string.otp_code_empty, Toast.LENGTH_SHORT).show()
            return
        }
        // Disabled to block a second submission while the check is pending; every LoginEvent and
        // LoginErrorEvent enables it again.
        findViewById<MaterialButton>(R.id.otpNextBtn).isEnabled = false
        linkViewModel.checkCode(phone, code)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginEvent) {
        findViewById<MaterialButton>(R.id.otpNextBtn).isEnabled = true
        val stanza = event.stanza
        // Success needs all three: no hasError flag, a stanza, and no error inside that stanza. A
        // stanza that carries an error still falls to the else branch.
        if (!event.hasError && stanza != null && stanza.error == null) {
            linkViewModel.completeLogin()
            // The next screen opens once the connection has stored the account's jid (after its
            // profile): the info step, or the main screen for an account that has its info.
            customPreferenceHelper.getJidLiveData().observe(this, Observer { jid ->
                if (jid != null && !isFinishing) {
                    inSubConnection.contactStore.userDao.observeFlag(jid).observe(this, Observer { hasInfo ->
                        if (isFinishing) return@Observer
                        // Only an exact true counts; null, for example when no row exists yet,
                        // leads to the info step just as false does.
                        if (hasInfo == true) {
                            // NEW_TASK with CLEAR_TASK removes the login screens from the back
                            // stack. putExtras(intent) copies this intent's extras, including
                            // USER_PHONE and any user_id or code, into the main screen's intent.
                            startActivity(Intent(this, MainScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtras(intent))
                            finish()
                        } else {
                            // A null value here means the link gave no user id.
                            loggedIn.value = intent.getStringExtra("user_id")
                        }
                    })
                }
            })
        } else {
            // A wrong code comes back as a stanza error; no reply at all as a plain error.
            val message = stanza?.error?.conditionText ?: getString(R.string.otp_code_wrong)
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AuthorizeEvent) {
        // The answer to a resend: only a failure is shown.
        if (event.hasError || event.stanza?.error != null) {
            Toast.makeText(this, event.stanza?.error?.conditionText ?: getString(R.string.otp_code_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginErrorEvent) {
        findViewById<MaterialButton>(R.id.otpNextBtn).isEnabled = true
        // Only the exact string "connection_error" shows a message; any other error just
        // re-enables the button.
        if (event.error == "connection_error") {
            Toast.makeText(this, R.string.internet_connection_error, Toast.LENGTH_SHORT).show()
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super.onBackPressed finishes the activity, so the slide-out animation applies
        // to that finish.
        overridePendingTransition(R.anim.enter_from_left_no_alpha, R.anim.exit_to_right_no_alpha)
    }

    companion object {
        @JvmField val logger: n1.f.b = n1.f.c.d(OTPCodeActivity::class.java)
        @JvmField val logMarker: n1.f.e = n1.f.f.a("OTPCodeActivity")

        /**
         * Reads the link the app was opened with, as the splash screen does: an "invite" segment
         * makes the last segment an invite code, otherwise the last segment is a user id (passed
         * on as "user_id"). Then the code screen is reported to the analytics with it.
         */
        @JvmStatic
        fun handleDeepLink(activity: OTPCodeActivity, uri: Uri) {
            // A URI with no path segments returns without changing anything.
            val value = uri.lastPathSegment ?: return
            val viewModel = activity.linkViewModel
            // Any segment equal to "invite" counts, not only the first. For example, /x/invite/abc
            // stores "abc" as displayName and code, while /abc stores it as accountJid and
            // user_id.
            if (uri.pathSegments?.find { it == "invite" } != null) {
                viewModel.displayName = value
                // Written into this activity's own intent, so later getStringExtra calls see it,
                // and so does the main screen, which copies these extras.
                activity.intent.putExtra("code", value)
            } else {
                viewModel.accountJid = value
                activity.intent.putExtra("user_id", value)
            }
            // Stored under DEEP_LINK_VALUE in both branches. The action then runs on the network
            // executor, off the main thread.
            activity.customPreferenceHelper.putValue("DEEP_LINK_VALUE", value)
            activity.appExecutor.executeOnNetwork(CheckSmsPreferenceAction(activity))
        }
    }
}
