/*
 * Displays a group's name as the screen title and its full description in a text view, both read
 * from the launching intent's extras; the toolbar's up arrow closes the screen.
 */
package com.prirorio.messenger.ui.profile_group

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.prirorio.messenger.R

/**
 * Shows a group's whole description under its name, as opened from the group profile with
 * NAME_EXTRA, DESCRIPTION_EXTRA and the group's jid (JID_key).
 */
class ReadMoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_group_readmore)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra gives a null title and an empty description text rather than an error.
        title = intent?.getStringExtra("NAME_EXTRA")
        findViewById<TextView>(R.id.description).text = intent?.getStringExtra("DESCRIPTION_EXTRA")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes this activity, so the user returns to whichever screen started it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
