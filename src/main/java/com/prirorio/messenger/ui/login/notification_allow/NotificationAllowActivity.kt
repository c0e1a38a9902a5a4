/*
 * Shows a screen asking the user to allow notifications, then sends them on to MainScreenActivity
 * with the extras this activity was started with. The done button opens the system notification
 * settings for this app under request code 100, and onActivityResult forwards to the main screen
 * when that request returns. The miss menu item forwards the same way without visiting settings.
 * Back never closes the screen; it moves the whole task to the background.
 */
package com.prirorio.messenger.ui.login.notification_allow

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.prirorio.messenger.InSubApp
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity

class NotificationAllowActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Back from the system notification settings
        if (requestCode == 100) {
            // Read from the activity's launch intent before the local val below shadows the name,
            // so the main screen gets the same extras this screen received.
            val extras = intent.extras
            val intent = Intent(this@NotificationAllowActivity, MainScreenActivity::class.java)
            // The main screen is reached whatever resultCode settings returned, so allowing and
            // declining notifications lead to the same place.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (extras != null) {
                intent.putExtras(extras)
            }
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Sends the task to the background instead of finishing, so the user cannot go back past
        // this screen.
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)

        this.setSupportActionBar(findViewById<Toolbar>(R.id.notificationToolbar))

        findViewById<MaterialButton>(R.id.doneBtn).setOnClickListener {
            // Flagged before the app is left for system settings; the cast fails quietly if the
            // application is some other class.
            val application = application as? InSubApp
            application?.let {
                it.disconnectPending = true
            }
            val intent = Intent()
            // From API 26 the package goes under the platform's documented extra key; older
            // releases get the package name and uid under plain keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName())
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("app_package", getPackageName())
                intent.putExtra("app_uid", getApplicationInfo().uid)
            }
            startActivityForResult(intent, 100)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.notification_allow, menu)
        val miss = menu?.findItem(R.id.miss)
        if (miss != null) {
            // A menu item with a custom action view does not route its clicks to
            // onOptionsItemSelected, so the action view's click is forwarded by hand.
            miss.actionView?.setOnClickListener {
                this.onOptionsItemSelected(miss)
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.miss) {
            // The new thread only posts the navigation to appExecutor.mainThread, which runs the
            // activity calls.
            Thread { appExecutor.mainThread.execute {
                val bundle =  this.intent.extras
                val intent = Intent(this, MainScreenActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                bundle?.let {
                    intent.putExtras(it)
                }
                startActivity(intent)
                finish()
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
            } }.start()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
