package app.chat.entity

class ContactPhoneEntity(
    val rowId: Long = 0,

    var contactId: Long? = null,

    var phone: String? = null,

    var phoneInternational: String? = null,

    var phoneLocalized: String? = null,

    var phoneHash: String? = null,

    var jid: String? = null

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
        // Both fields are mutable vars, so changing either after insertion into a hash set or map
        // orphans the entry.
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
