/*
 * Reads a contacts-provider cursor of data rows and groups them by contact id into CellContactFull
 * objects that carry formatted and hashed phone entries. The flat phone list then goes to the
 * ConnectionListener's syncContacts, and the contacts with a name and at least one phone go to
 * contactStore.syncContacts. The task runs as a function object and closes the cursor in its
 * finally block, so a second invoke with the same cursor returns at the isClosed check.
 */
package app.xmpp.presence

import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import app.chat.system.DimensionUtils
import app.chat.entity.ContactPhoneEntity as CellContactPhoneEntity
import app.chat.model.CellContactFull
import com.google.i18n.phonenumbers.PhoneNumberUtil

internal class ContactSyncTask(
    private val connectionListener: ConnectionListener,
    private val cursor: Cursor?,
) : () -> Unit {
    override fun invoke() {
        // A null cursor does nothing, and an already closed cursor returns before the try block,
        // so its finally close is not reached.
        cursor?.let { cursor ->
            if (cursor.isClosed) {
                return
            }
            try {
                // Column indexes are looked up once by name, so every row is read as a joined data
                // row with contact id, display name, MIME type and DATA1.
                val contactIdColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val mimeTypeColumn = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
                val dataColumn = cursor.getColumnIndex(ContactsContract.Data.DATA1)
                if (cursor.moveToFirst()) {
                    val contacts = hashMapOf<Long, CellContactFull>()
                    val phones = arrayListOf<CellContactPhoneEntity>()

                    do {
                        val contactId = cursor.getLong(contactIdColumn)

                        // One contact spans several rows, one per data item. The first row seen
                        // creates the entry and supplies the display name; later rows only add
                        // phones.
                        var cellContactFull = contacts[contactId]
                        if (cellContactFull == null) {
                            cellContactFull = CellContactFull()
                            cellContactFull.contact?.id = contactId
                            cellContactFull.contact?.displayName = cursor.getString(displayNameColumn)
                            contacts[contactId] = cellContactFull
                        }

                        val mimeType = cursor.getString(mimeTypeColumn)

                        // Only phone rows add numbers. Rows of other types still create the
                        // contact, which can leave it with no phones, so the filter below drops
                        // it.
                        if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE == mimeType) {
                            val phone = cursor.getString(dataColumn)
                            if (phone.isNotEmpty()) {
                                val utils = DimensionUtils.INSTANCE
                                // isNewValidPhone receives the phones gathered so far for this
                                // contact along with the new number, and an entry is built only
                                // when it returns true.
                                if (utils.isNewValidPhone(cellContactFull.phones, phone)) {
                                    val contactPhone = CellContactPhoneEntity(0L, null, null, null, null, null, null)

                                    contactPhone.phone = phone
                                    contactPhone.contactId = contactId
                                    contactPhone.phoneLocalized = utils.formatPhoneNumber(phone,
                                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                                    contactPhone.phoneInternational = utils.formatPhoneNumber(phone,
                                        PhoneNumberUtil.PhoneNumberFormat.E164)
                                    // The hash is an MD5 hex digest of the bytes of the E.164
                                    // form, so two spellings that format to the same E.164 string
                                    // get the same hash.
                                    contactPhone.phoneHash =
                                        utils.digestHex(contactPhone.phoneInternational!!.toByteArray(), "MD5")

                                    (cellContactFull.phones as ArrayList<CellContactPhoneEntity>).add(contactPhone)

                                    // Each accepted phone is added twice: to the contact's own
                                    // list and to the flat list passed to syncContacts.
                                    phones.add(contactPhone)
                                }
                            }
                        }
                    } while (cursor.moveToNext())

                    val contactList = arrayListOf<CellContactFull>()

                    contacts.forEach { contact ->
                        if(!TextUtils.isEmpty(contact.value.contact?.displayName) &&
                            contact.value.phones.isNotEmpty()) {

                            contactList.add(contact.value)
                        }
                    }

                    // When no contact has both a name and a phone, neither sync runs, even if
                    // phones were collected for unnamed contacts.
                    if(contactList.isNotEmpty()) {
                        connectionListener.syncContacts(phones)
                        connectionListener.contactStore.syncContacts(contactList, true)
                    }
                }
            } catch (e: Exception) {
            } finally {
                cursor.close()
            }
        }
    }
}
