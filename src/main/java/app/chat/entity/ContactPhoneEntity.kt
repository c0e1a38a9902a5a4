/*
 * Holds one phone number of a contact as raw, international and localized text plus a hash and a
 * jid, in a mutable object. Only rowId is fixed after construction. Two instances count as the
 * same entry when contact id and phone hash match, whatever their other fields hold.
 */
package app.chat.entity

class ContactPhoneEntity(
    @JvmField val rowId: Long = 0,

    @JvmField var contactId: Long? = null,

    @JvmField var phone: String? = null,

    @JvmField var phoneInternational: String? = null,

    @JvmField var phoneLocalized: String? = null,

    @JvmField var phoneHash: String? = null,

    @JvmField var jid: String? = null

) {
    // Equality and hash use only the contact id and the phone hash.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ContactPhoneEntity

        if (contactId != other.contactId) return false
        if (phoneHash != other.phoneHash) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a null value gives 0, so an entity with neither contact id nor hash
        // set hashes to 0 and equals any other such entity.
        var result = contactId.hashCode()
        result = 31 * result + phoneHash.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellContactPhoneEntity" +
                "(contactID='$contactId', " +
                "phone=$phone, " +
                "phoneInternational=$phoneInternational, " +
                "phoneLocalized=$phoneLocalized, " +
                "phoneHash=$phoneHash, " +
                "jid=$jid)"
    }
}
