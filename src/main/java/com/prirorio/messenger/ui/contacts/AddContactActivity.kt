/*
 * Saves a new phone-book contact, then tells the contact sync that the phone book changed. The
 * toolbar's save action runs saveContact, which reads and trims the three fields and writes one
 * raw contact with its name and mobile number in a single batch. Only after that batch succeeds
 * does it notify the sync listener and close.
 */
package com.prirorio.messenger.ui.contacts

import android.content.ContentProviderOperation
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.prirorio.messenger.R
import com.prirorio.messenger.ui.base.view.activity.BaseActivity

/**
 * Adds a phone contact (name, surname and phone number) from the contacts tab's add action. The
 * contact is written to the device's contacts, and the phone contacts are then synced with the
 * server so that a contact on the messenger shows up in the lists.
 */
class AddContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_contacts)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The save action is added in code and always shown in the toolbar, never moved to the
        // overflow menu.
        menu.add(Menu.NONE, R.id.add_contact_save, Menu.NONE, R.string.add_contact_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_contact_save) {
            saveContact()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveContact() {
        val name = findViewById<EditText>(R.id.nameTV).text?.toString()?.trim().orEmpty()
        val surname = findViewById<EditText>(R.id.surnameTV).text?.toString()?.trim().orEmpty()
        val phone = findViewById<EditText>(R.id.phoneTV).text?.toString()?.trim().orEmpty()
        // Name and phone are required; an empty surname is stored as an empty family name.
        if (name.isEmpty() || phone.isEmpty()) {
            Toast.makeText(this, R.string.add_contact_missing, Toast.LENGTH_SHORT).show()
            return
        }
        // Order matters: the two data rows take RAW_CONTACT_ID by back reference to the result of
        // operation 0, so the raw contact must stay first.
        val operations = arrayListOf(
            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build(),
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, surname)
                .build(),
            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build()
        )
        try {
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.add_contact_failed, Toast.LENGTH_SHORT).show()
            return
        }
        // the phone book changed: the sync's loader (its last rows are closed once synced) reads it again
        inSubConnection.clientListener?.onContentChanged()
        // Reached only after a successful batch. When no client listener is set, the sync is not
        // notified and the screen still closes.
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)
    }
}
