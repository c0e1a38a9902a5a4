/*
 * Carries one chat message as a mutable object that can be copied, compared and passed between
 * Android components: its ids, roster and sender jids, text fields, date, status flags and reply
 * data. The copy constructor and the parcel methods walk the fields in the primary constructor's
 * order. writeToParcel and createFromParcel in CREATOR must stay in step, since a parcel holds
 * only values with no names. Equality covers every field.
 */
package app.roster

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * serverId and actionServerId default to the id argument given at construction, so ChatMessage(id
 * = 7) gets serverId 7 and actionServerId 7; later changes to id do not carry over to them.
 */
class ChatMessage(
    @JvmField var id: Long = 0,
    @JvmField var serverId: Long = id,
    @JvmField var type: String? = null,
    @JvmField var rosterJid: String? = null,
    @JvmField var senderJid: String? = null,
    @JvmField var body: String? = null,
    @JvmField var subject: String? = null,
    @JvmField var system: String? = null,
    @JvmField var date: Date? = null,
    @JvmField var isRead: Boolean = false,
    @JvmField var isRemoved: Boolean = false,
    @JvmField var isSend: Boolean = false,
    @JvmField var isModified: Boolean = false,
    @JvmField var isAbused: Boolean = false,
    @JvmField var isPackage: Boolean = false,
    @JvmField var isOutputMessage: Boolean = false,
    @JvmField var hasSentError: Boolean = false,
    @JvmField var nameSender: String? = null,
    @JvmField var replyMe: Boolean? = false,
    @JvmField var mentionMe: Boolean? = false,
    @JvmField var actionServerId: Long? = id,
    @JvmField var replyId: String? = null

) : Parcelable {

    /**
     * The form Java callers use: the 22 values, then a mask whose set bit i means "use the default
     * of property i" (the value passed there is ignored), as Kotlin's default arguments do.
     */
    constructor(id: Long, serverId: Long, type: String?, rosterJid: String?, senderJid: String?,
                body: String?, subject: String?, system: String?, date: Date?, isRead: Boolean,
                isRemoved: Boolean, isSend: Boolean, isModified: Boolean, isAbused: Boolean,
                isPackage: Boolean, isOutputMessage: Boolean, hasSentError: Boolean, nameSender: String?,
                replyMe: Boolean?, mentionMe: Boolean?, actionServerId: Long?, replyId: String?,
                mask: Int) : this(
            if (mask and (1 shl 0) != 0) 0L else id,
            if (mask and (1 shl 1) != 0) (if (mask and (1 shl 0) != 0) 0L else id) else serverId,
            if (mask and (1 shl 2) != 0) null else type,
            if (mask and (1 shl 3) != 0) null else rosterJid,
            if (mask and (1 shl 4) != 0) null else senderJid,
            if (mask and (1 shl 5) != 0) null else body,
            if (mask and (1 shl 6) != 0) null else subject,
            if (mask and (1 shl 7) != 0) null else system,
            if (mask and (1 shl 8) != 0) null else date,
            if (mask and (1 shl 9) != 0) false else isRead,
            if (mask and (1 shl 10) != 0) false else isRemoved,
            if (mask and (1 shl 11) != 0) false else isSend,
            if (mask and (1 shl 12) != 0) false else isModified,
            if (mask and (1 shl 13) != 0) false else isAbused,
            if (mask and (1 shl 14) != 0) false else isPackage,
            if (mask and (1 shl 15) != 0) false else isOutputMessage,
            if (mask and (1 shl 16) != 0) false else hasSentError,
            if (mask and (1 shl 17) != 0) null else nameSender,
            if (mask and (1 shl 18) != 0) false else replyMe,
            if (mask and (1 shl 19) != 0) false else mentionMe,
            if (mask and (1 shl 20) != 0) (if (mask and (1 shl 0) != 0) 0L else id) else actionServerId,
            if (mask and (1 shl 21) != 0) null else replyId)

    /**
     * Copies each field into a new message; the Date object itself is shared, so calling setTime
     * on one copy's date also changes the other's.
     */
    constructor(message: ChatMessage) : this(
        message.id,
        message.serverId,
        message.type,
        message.rosterJid,
        message.senderJid,
        message.body,
        message.subject,
        message.system,
        message.date,
        message.isRead,
        message.isRemoved,
        message.isSend,
        message.isModified,
        message.isAbused,
        message.isPackage,
        message.isOutputMessage,
        message.hasSentError,
        message.nameSender,
        message.replyMe,
        message.mentionMe,
        message.actionServerId,
        message.replyId
    )

    /**
     * Two messages are equal only when all 22 properties match; date is compared through
     * Date.equals, which looks at the millisecond time.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as ChatMessage

        if (id != other.id) return false
        if (serverId != other.serverId) return false
        if (type != other.type) return false
        if (rosterJid != other.rosterJid) return false
        if (senderJid != other.senderJid) return false
        if (body != other.body) return false
        if (subject != other.subject) return false
        if (date != other.date) return false
        if (isRead != other.isRead) return false
        if (isRemoved != other.isRemoved) return false
        if (isSend != other.isSend) return false
        if (isModified != other.isModified) return false
        if (isAbused != other.isAbused) return false
        if (isPackage != other.isPackage) return false
        if (isOutputMessage != other.isOutputMessage) return false
        if (hasSentError != other.hasSentError) return false
        if (nameSender != other.nameSender) return false
        if (system != other.system) return false
        if (replyMe != other.replyMe) return false
        if (mentionMe != other.mentionMe) return false
        if (actionServerId != other.actionServerId) return false
        if (replyId != other.replyId) return false

        return true
    }

    /**
     * Folds the fields with the usual 31 multiplier, and each nullable field adds 0 when null.
     * isOutputMessage is not folded in. Equal messages still get equal hashes, since equals checks
     * every field hashed here.
     */
    override fun hashCode(): Int {
        // Long.hashCode XORs the high and low 32 bits, so id 7 gives 7; Boolean.hashCode gives
        // 1231 for true and 1237 for false.
        var result = id.hashCode()
        result = 31 * result + serverId.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (rosterJid?.hashCode() ?: 0)
        result = 31 * result + (senderJid?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (subject?.hashCode() ?: 0)
        result = 31 * result + (system?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (isRead.hashCode())
        result = 31 * result + (isRemoved.hashCode())
        result = 31 * result + (isSend.hashCode())
        result = 31 * result + (isModified.hashCode())
        result = 31 * result + (isAbused.hashCode())
        result = 31 * result + (isPackage.hashCode())
        result = 31 * result + (hasSentError.hashCode())
        result = 31 * result + (nameSender?.hashCode() ?: 0)
        result = 31 * result + (replyMe?.hashCode() ?: 0)
        result = 31 * result + (mentionMe?.hashCode() ?: 0)
        result = 31 * result + (actionServerId?.hashCode() ?: 0)
        result = 31 * result + (replyId?.hashCode() ?: 0)
        return result
    }

    /**
     * Debug text under the label MessageEntity; subject is not printed.
     */
    override fun toString(): String {
        return "MessageEntity(" +
                "id=$id, " +
                "serverId=$serverId, " +
                "type=$type, " +
                "rosterJID=$rosterJid, " +
                "senderJID=$senderJid, " +
                "body=$body, " +
                " system=$system, " +
                "date=$date, " +
                "isRead=$isRead, " +
                "isRemoved=$isRemoved, " +
                "isSend=$isSend, " +
                "isModified=$isModified, " +
                "isAbused=$isAbused, " +
                "isPackage=$isPackage, " +
                "isOutputMessage=$isOutputMessage, " +
                "hasSentError=$hasSentError, " +
                "nameSender=$nameSender, " +
                "replyMe=$replyMe, " +
                "mentionMe=$mentionMe, " +
                "actionServerId=$actionServerId, " +
                "replyId=$replyId)"
    }


    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order; each plain boolean goes out as one int, 1 for true and 0
     * for false, and is read back as true for any nonzero int.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(serverId)
        parcel.writeString(type)
        parcel.writeString(rosterJid)
        parcel.writeString(senderJid)
        parcel.writeString(body)
        parcel.writeString(subject)
        parcel.writeString(system)
        // Date is Serializable, so it is written through Java serialization; readSerializable
        // builds a new Date object, and a null date comes back as null.
        parcel.writeSerializable(date)
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeInt(if (isRemoved) 1 else 0)
        parcel.writeInt(if (isSend) 1 else 0)
        parcel.writeInt(if (isModified) 1 else 0)
        parcel.writeInt(if (isAbused) 1 else 0)
        parcel.writeInt(if (isPackage) 1 else 0)
        parcel.writeInt(if (isOutputMessage) 1 else 0)
        parcel.writeInt(if (hasSentError) 1 else 0)
        parcel.writeString(nameSender)
        // Nullable values get a presence int first: replyMe null writes just 0, while false writes
        // 1 then 0 and true writes 1 then 1.
        if (replyMe != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (replyMe == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (mentionMe != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (mentionMe == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (actionServerId != null) {
            parcel.writeInt(1)
            // actionServerId is a mutable property, so it cannot be smart-cast after the null
            // check and needs !! here.
            parcel.writeLong(actionServerId!!)
        } else {
            parcel.writeInt(0)
        }
        // replyId is written last, and createFromParcel reads it last too.
        parcel.writeString(replyId)
    }


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up when
     * rebuilding the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChatMessage> {
        /**
         * Reads values back in exactly the write order. For each nullable field the first readInt
         * decides whether a second value is read or null is used. Any change to one side must be
         * copied to the other.
         */
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            return ChatMessage(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
            )
        }

        /**
         * Returns an array of the given size with every slot null, as Parcelable.Creator requires
         * for array unparceling.
         */
        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }

}
