/*
 * Represents one roster contact, group or channel as a Room row in roster_items and lets it travel
 * in an Android Parcel. writeToParcel emits the fields in one fixed order, and RosterEntityCreator
 * rebuilds the object by reading them back in that same order. Any field added, removed or moved
 * must therefore change both sides together. Three comparisons exist side by side: equals,
 * isSameEntity and hashCode, and each covers a different subset of the fields.
 */
package app.roster

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Index
import java.util.Date

/**
 * Each row is identified by jid alone, so two entities with the same jid map to the same row.
 */
@Entity(tableName = "roster_items",
        primaryKeys = ["jid"],
        indices = [Index(value = ["jid"])]

)
/**
 * Every property is a mutable var with a default, so an instance can be built with no arguments.
 * jid defaults to an empty string, and hideTime defaults to the moment of construction. The
 * hand-written equals, hashCode and toString below replace the ones a data class would generate,
 * while copy and the component functions are still generated.
 */
data class RosterEntity(
        @NonNull
        var jid: String = "",
        var alias: String? = null,
        var rosterType: GroupType? = null,
        var subscription: ShareMode? = null,
        var photoHash:String? = null,
        var createdAt: Long? = null,
        var updatedAt:Long? = null,
        var sortOrder: Int = 0,
        var muted: Boolean = false,


        var name:String? = null,
        var note:String? = null,
        var group:String? = null,
        var avatarUrl: String? = null,
        var lastSeen: Long? = null,
        var createdDate: Date? = null,

        var latitude: Double = 0.0,
        var longitude: Double  = 0.0,
        var statusText: String? = null,
        var statusMessage: String? = null,

        var affiliation: Affiliation? = null,
        var role: MemberRole? = null,
        var hideTime: Date = Date(),
        var hidden: Boolean = false,
        var pinned: Boolean = false,
        var blocked: Boolean= false,
        var starred: Boolean = false,
        var groups: List<String>? = null,

        var priority:Int? = null,
        var sortWeight: Int? = null,

        var inviteCode: String? = null,
        var access:ChannelPrivacy? = null,
        var admin: Boolean? = null,
        var tag:String? = null,
        var comment: String? = null,
        var reason: String? = null,
        var pendingApproval: Boolean? = null
) : Parcelable {

    // Compares field by field like equals, but skips avatarUrl, statusText and statusMessage. It
    // compares priority and sortWeight exactly, so a null on this side only matches a null on the
    // other. Neither this nor equals looks at hideTime, inviteCode or access. Example: two
    // entities that differ only in statusText give false from equals and true here.
    fun isSameEntity(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RosterEntity
        if (jid != other.jid) return false
        if (alias != other.alias) return false
        if (rosterType != other.rosterType) return false
        if (admin != other.admin) return false
        if (subscription != other.subscription) return false
        if (photoHash != other.photoHash) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (sortOrder != other.sortOrder) return false
        if (muted != other.muted) return false
        if (name != other.name) return false
        if (note != other.note) return false
        if (group != other.group) return false
        if (lastSeen != other.lastSeen) return false
        if (createdDate != other.createdDate) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (affiliation != other.affiliation) return false
        if (role != other.role) return false
        if (hidden != other.hidden) return false

        if (starred != other.starred) return false
        if (pinned != other.pinned) return false
        if (blocked != other.blocked) return false
        if (priority != other.priority) return false
        if (sortWeight != other.sortWeight) return false
        if (groups != other.groups) return false
        if (tag != other.tag) return false
        if (comment != other.comment) return false
        if (reason != other.reason) return false
        return pendingApproval == other.pendingApproval
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Compares every field except hideTime, inviteCode and access. The groups lists match element
    // by element, and Date fields match by their instant.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RosterEntity
        if (jid != other.jid) return false
        if (alias != other.alias) return false
        if (rosterType != other.rosterType) return false
        if (admin != other.admin) return false
        if (subscription != other.subscription) return false
        if (photoHash != other.photoHash) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (sortOrder != other.sortOrder) return false
        if (muted != other.muted) return false
        if (name != other.name) return false
        if (note != other.note) return false
        if (group != other.group) return false
        if (lastSeen != other.lastSeen) return false
        if (createdDate != other.createdDate) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (avatarUrl != other.avatarUrl) return false
        if (statusText != other.statusText) return false
        if (statusMessage != other.statusMessage) return false
        if (affiliation != other.affiliation) return false
        if (role != other.role) return false
        if (hidden != other.hidden) return false

        if (starred != other.starred) return false
        if (pinned != other.pinned) return false
        if (blocked != other.blocked) return false
        // a null priority or sort weight on this side matches any value
        if (priority != null && priority != other.priority) return false
        if (sortWeight != null &&  sortWeight != other.sortWeight ) return false
        if (groups != other.groups) return false
        if (tag != other.tag) return false
        if (comment != other.comment) return false
        if (reason != other.reason) return false
        return pendingApproval == other.pendingApproval
    }

    // Folds the fields with the usual multiply-by-31 step, starting from jid, and adds 0 for each
    // null field. starred, pinned, blocked, groups, hideTime, inviteCode and access do not feed
    // into the hash, so changing only those leaves it unchanged.
    override fun hashCode(): Int {
        var result = jid.hashCode()
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (rosterType?.hashCode() ?: 0)
        result = 31 * result + (admin?.hashCode() ?: 0)
        result = 31 * result + (subscription?.hashCode() ?: 0)
        result = 31 * result + (photoHash?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + muted.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (group?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (lastSeen?.hashCode() ?: 0)
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (statusText?.hashCode() ?: 0)
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        result = 31 * result + (affiliation?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + hidden.hashCode()
        result = 31 * result + (priority?.hashCode() ?: 0)
        result = 31 * result + (sortWeight?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (pendingApproval?.hashCode() ?: 0)
        return result
    }

    // Prints only jid, name, role, affiliation, rosterType and access; status, location and the
    // other fields are left out of the string.
    override fun toString(): String {
        return "RosterEntity(jid='$jid', name=$name, role=$role, affiliation=$affiliation, rosterType =$rosterType,access=$access)"
    }


    // Each nullable enum, Long, Int and Boolean is preceded by a presence int, 1 when set and 0
    // when null, and the value itself is written only when present. Strings rely on writeString,
    // which carries null on its own, and plain Booleans become 1 or 0. The order of these writes
    // is the format that createFromParcel reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jid)
        parcel.writeString(alias)
        // Example: rosterType GROUP writes the int 1 and then the string GROUP, while a null
        // rosterType writes only the int 0, and the reader then skips the string read. Enums
        // travel by constant name, so renaming a constant makes valueOf throw on a parcel written
        // with the old name.
        rosterType?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        subscription?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeString(photoHash)
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        updatedAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeInt(sortOrder)
        parcel.writeInt(if (muted) 1 else 0)

        parcel.writeString(name)
        parcel.writeString(note)
        parcel.writeString(group)
        parcel.writeString(avatarUrl)
        lastSeen?.let{parcel.writeInt(1); parcel.writeLong(it)} ?: parcel.writeInt(0)
        // Dates go through Java serialization. createdDate may be null, while hideTime is non-null
        // and the reader casts it without a null check.
        parcel.writeSerializable(createdDate)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(statusText)
        parcel.writeString(statusMessage)
        affiliation?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        role?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeSerializable(hideTime)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (pinned) 1 else 0)
        parcel.writeInt(if (blocked) 1 else 0)
        parcel.writeInt(if (starred) 1 else 0)
        // A null groups list comes back as null from createStringArrayList, and an empty list
        // comes back empty.
        parcel.writeStringList(groups)

        priority?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        sortWeight?.let { parcel.writeInt(1); parcel.writeInt(it)} ?: parcel.writeInt(0)

        parcel.writeString(inviteCode)
        access?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        // Stores this Boolean in three states: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        admin?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(tag)
        parcel.writeString(comment)
        parcel.writeString(reason)
        pendingApproval?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)


    }
    
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android parcel machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RosterEntity> = RosterEntityCreator()
    }

    // Reads the parcel in exactly the order writeToParcel wrote it. Each presence int decides
    // whether the following value is read at all, so one skipped or extra read shifts every later
    // field.
    class RosterEntityCreator : Parcelable.Creator<RosterEntity> {
        override fun createFromParcel(`in`: Parcel): RosterEntity {
            // The non-null assertion on jid holds because writeToParcel always writes the non-null
            // jid. Each enum branch likewise asserts that its name string is present once its flag
            // was 1.
            return RosterEntity(
                jid = `in`.readString()!!,
                alias = `in`.readString(),
                rosterType = if (`in`.readInt() != 0) GroupType.valueOf(`in`.readString()!!) else null,
                subscription = if (`in`.readInt() != 0) ShareMode.valueOf(`in`.readString()!!) else null,
                photoHash = `in`.readString(),
                createdAt = if (`in`.readInt() != 0) `in`.readLong() else null,
                updatedAt = if (`in`.readInt() != 0) `in`.readLong() else null,
                sortOrder = `in`.readInt(),
                muted = `in`.readInt() != 0,

                name = `in`.readString(),
                note = `in`.readString(),
                group = `in`.readString(),
                avatarUrl =  `in`.readString(),
                lastSeen = if (`in`.readInt() != 0) `in`.readLong() else null,
                createdDate = `in`.readSerializable() as Date?,
                latitude = `in`.readDouble(),
                longitude = `in`.readDouble(),
                statusText = `in`.readString(),
                statusMessage =  `in`.readString(),
                affiliation = if (`in`.readInt() != 0) Affiliation.valueOf(`in`.readString()!!) else null,
                role = if (`in`.readInt() != 0) MemberRole.valueOf(`in`.readString()!!) else null,
                hideTime = `in`.readSerializable() as Date,
                hidden = `in`.readInt() != 0,
                pinned = `in`.readInt() != 0,
                blocked = `in`.readInt() != 0,
                starred = `in`.readInt() != 0,
                groups = `in`.createStringArrayList(),

                priority = if (`in`.readInt() != 0) `in`.readInt() else null,
                sortWeight =  if (`in`.readInt() != 0) `in`.readInt() else null,
                inviteCode = `in`.readString(),
                access = if (`in`.readInt() != 0) ChannelPrivacy.valueOf(`in`.readString()!!) else null,
                admin = if (`in`.readInt() != 0) `in`.readInt() != 0  else null,
                tag = `in`.readString(),
                comment = `in`.readString(),
                reason = `in`.readString(),
                pendingApproval= if (`in`.readInt() != 0) `in`.readInt() != 0  else null,

            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to populate.
         */
        override fun newArray(size: Int): Array<RosterEntity?> {
            return arrayOfNulls(size)

        }
    }


}
