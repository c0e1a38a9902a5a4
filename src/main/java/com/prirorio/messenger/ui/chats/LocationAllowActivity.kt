/*
 * Walks the user through granting location and switching it on, then reports the outcome.
 * allowLocation is the single step function: it requests the permission, sends the user to the
 * location settings, or closes with RESULT_OK. Both the permission callback and the return from
 * settings re-enter those checks. Every exit goes through close, which sets the result before
 * finishing.
 */
package com.prirorio.messenger.ui.chats

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

import com.prirorio.messenger.R

/**
 * Explains why the app needs the location (people and chats nearby) and asks for it. The main
 * screen, the chat list and the discover tab open it with request code 1001 and check the access
 * again on RESULT_OK; so it answers RESULT_OK once the permission is granted and the device's
 * location is on, and RESULT_CANCELED when the user closes it.
 */
class LocationAllowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_allow)
        findViewById<View>(R.id.locationAllowBtn).setOnClickListener { allowLocation() }
        findViewById<View>(R.id.locationAllowClose).setOnClickListener { close(Activity.RESULT_CANCELED) }
    }

    /** Asks for the permission first, then for the device's location to be switched on. */
    private fun allowLocation() {
        // Only the fine permission counts. If only coarse is granted, this branch is taken again
        // and a further tap asks again.
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_PERMISSION
            )
        } else if (!isLocationEnabled()) {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_SETTINGS)
        } else {
            close(Activity.RESULT_OK)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The first result belongs to ACCESS_FINE_LOCATION, the first permission requested. On a
        // denial nothing happens, and the screen stays open for another tap.
        if (requestCode == REQUEST_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowLocation()
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen gives no result of its own: the location state is read again.
        if (requestCode == REQUEST_SETTINGS && hasPermission() && isLocationEnabled()) {
            close(Activity.RESULT_OK)
        }
    }

    /**
     * Replaces the default back handling, so a back press finishes through close with
     * RESULT_CANCELED and the slide-down animation.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        close(Activity.RESULT_CANCELED)
    }

    private fun close(result: Int) {
        // The result must be set before finish so the caller receives it. The transition applied
        // right after finish animates this screen leaving.
        setResult(result)
        finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }

    private fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun isLocationEnabled(): Boolean {
        // A missing location service makes the cast yield null, which is reported as location off.
        val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    companion object {
        const val REQUEST_PERMISSION = 34
        const val REQUEST_SETTINGS = 1002
    }
}
