/*
 * Each roster row is a GroupInfo, built either with Kotlin named defaults or from Java through the
 * masked constructor, stored by Room and carried as a Parcelable. Several properties live in
 * columns with another name, and the column-named accessors read and write those same properties,
 * so both names reach one value. isSameEntity compares what the server sends and equals adds local
 * fields, while hashCode uses only fields that equals checks exactly. writeToParcel and CREATOR
 * must keep the same fields in the same order, and the @Ignore fields go through neither.
 */
package app.roster

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import java.util.Date

/**
 * One row of the roster table: a direct chat, group, channel, folder or nearby entry, keyed by jid.
 * The properties keep the order and types of the table's columns as AppDatabase_Impl creates them;
 * where a property name differs from its column, @ColumnInfo names the column.
 *
 * Java callers use the 38-argument constructor that Kotlin's default arguments compile to: the 36
 * values, then two masks. A set bit i (bits 0..31 in the first mask, 32..35 in the second) means
 * "use the default of property i" and the value passed there is ignored.
 */
@Entity(tableName = "roster",
        primaryKeys = ["jid"],
        indices = [Index(value = ["jid"])])
/**
 * Every parameter has a default, which the masked constructor substitutes bit by bit. Masks 0 and
 * 0 take all 36 values as passed, while mask 128 alone replaces only sortOrder with 0. A null jid
 * or hideTime passed there becomes the empty string or a new Date whatever the mask. hideTime
 * defaults to the moment of construction, and jid is the only non-null String.
 */
class GroupInfo(
        @JvmField var jid: String = "",
        @JvmField @ColumnInfo(name = "originalJID") var alias: String? = null,
        @JvmField var rosterType: GroupType? = null,
        @JvmField @ColumnInfo(name = "subscriptionType") var subscription: ShareMode? = null,
        @JvmField @ColumnInfo(name = "subscriptionStatus") var photoHash: String? = null,
        @JvmField @ColumnInfo(name = "lastReadId") var createdAt: Long? = null,
        @JvmField @ColumnInfo(name = "lastContactReadId") var updatedAt: Long? = null,
        @JvmField @ColumnInfo(name = "unread") var sortOrder: Int = 0,
        @JvmField @ColumnInfo(name = "favorite") var muted: Boolean = false,
        @JvmField var name: String? = null,
        @JvmField @ColumnInfo(name = "parentJid") var note: String? = null,
        @JvmField @ColumnInfo(name = "description") var group: String? = null,
        @JvmField @ColumnInfo(name = "address") var avatarUrl: String? = null,
        @JvmField @ColumnInfo(name = "lastMessageId") var lastSeen: Long? = null,
        @JvmField @ColumnInfo(name = "lastMessageTime") var createdDate: Date? = null,
        @JvmField var latitude: Double = 0.0,
        @JvmField var longitude: Double = 0.0,
        @JvmField @ColumnInfo(name = "avatarHash") var statusText: String? = null,
        @JvmField @ColumnInfo(name = "vCardHash") var statusMessage: String? = null,
        @JvmField var affiliation: Affiliation? = null,
        @JvmField var role: MemberRole? = null,
        @JvmField var hideTime: Date = Date(),
        @JvmField @ColumnInfo(name = "anonymous") var hidden: Boolean = false,
        @JvmField @ColumnInfo(name = "anonymousDisable") var pinned: Boolean = false,
        @JvmField @ColumnInfo(name = "historyEnabled") var blocked: Boolean = false,
        @JvmField @ColumnInfo(name = "anonymousDidOpen") var starred: Boolean = false,
        @JvmField @ColumnInfo(name = "tags") var groups: List<String>? = null,
        @JvmField @ColumnInfo(name = "numberOfOccupants") var priority: Int? = null,
        @JvmField @ColumnInfo(name = "numberOfOccupantsWithAnon") var sortWeight: Int? = null,
        @JvmField @ColumnInfo(name = "avatar") var inviteCode: String? = null,
        @JvmField var access: ChannelPrivacy? = null,
        @JvmField @ColumnInfo(name = "geo") var admin: Boolean? = null,
        @JvmField @ColumnInfo(name = "nicknameLogin") var tag: String? = null,
        @JvmField @ColumnInfo(name = "phone") var comment: String? = null,
        @JvmField @ColumnInfo(name = "inviterJid") var reason: String? = null,
        @JvmField @ColumnInfo(name = "notSpam") var pendingApproval: Boolean? = null
) : Parcelable {

    /** The form Java callers use: the 36 values, then the two default masks (see the class comment). */
    constructor(jid: String?, alias: String?, rosterType: GroupType?, subscription: ShareMode?,
                photoHash: String?, createdAt: Long?, updatedAt: Long?, sortOrder: Int, muted: Boolean,
                name: String?, note: String?, group: String?, avatarUrl: String?, lastSeen: Long?,
                createdDate: Date?, latitude: Double, longitude: Double, statusText: String?,
                statusMessage: String?, affiliation: Affiliation?, role: MemberRole?, hideTime: Date?,
                hidden: Boolean, pinned: Boolean, blocked: Boolean, starred: Boolean,
                groups: List<String>?, priority: Int?, sortWeight: Int?, inviteCode: String?,
                access: ChannelPrivacy?, admin: Boolean?, tag: String?, comment: String?,
                reason: String?, pendingApproval: Boolean?, mask: Int, mask2: Int) : this(
            if (mask and (1 shl 0) != 0 || jid == null) "" else jid,
            if (mask and (1 shl 1) != 0) null else alias,
            if (mask and (1 shl 2) != 0) null else rosterType,
            if (mask and (1 shl 3) != 0) null else subscription,
            if (mask and (1 shl 4) != 0) null else photoHash,
            if (mask and (1 shl 5) != 0) null else createdAt,
            if (mask and (1 shl 6) != 0) null else updatedAt,
            if (mask and (1 shl 7) != 0) 0 else sortOrder,
            if (mask and (1 shl 8) != 0) false else muted,
            if (mask and (1 shl 9) != 0) null else name,
            if (mask and (1 shl 10) != 0) null else note,
            if (mask and (1 shl 11) != 0) null else group,
            if (mask and (1 shl 12) != 0) null else avatarUrl,
            if (mask and (1 shl 13) != 0) null else lastSeen,
            if (mask and (1 shl 14) != 0) null else createdDate,
            if (mask and (1 shl 15) != 0) 0.0 else latitude,
            if (mask and (1 shl 16) != 0) 0.0 else longitude,
            if (mask and (1 shl 17) != 0) null else statusText,
            if (mask and (1 shl 18) != 0) null else statusMessage,
            if (mask and (1 shl 19) != 0) null else affiliation,
            if (mask and (1 shl 20) != 0) null else role,
            if (mask and (1 shl 21) != 0 || hideTime == null) Date() else hideTime,
            if (mask and (1 shl 22) != 0) false else hidden,
            if (mask and (1 shl 23) != 0) false else pinned,
            if (mask and (1 shl 24) != 0) false else blocked,
            if (mask and (1 shl 25) != 0) false else starred,
            if (mask and (1 shl 26) != 0) null else groups,
            if (mask and (1 shl 27) != 0) null else priority,
            if (mask and (1 shl 28) != 0) null else sortWeight,
            if (mask and (1 shl 29) != 0) null else inviteCode,
            if (mask and (1 shl 30) != 0) null else access,
            if (mask and (1 shl 31) != 0) null else admin,
            if (mask2 and (1 shl 0) != 0) null else tag,
            if (mask2 and (1 shl 1) != 0) null else comment,
            if (mask2 and (1 shl 2) != 0) null else reason,
            if (mask2 and (1 shl 3) != 0) null else pendingApproval)

    /**
     * Merge state with no column in the roster table (RosterDao's merge code reads and carries
     * them between an incoming item and the stored row); they are not persisted.
     */
    @JvmField @Ignore var confirmed: Boolean = false
    // Like confirmed, these fields are absent from writeToParcel, the copy constructor and every
    // comparison, so a parcelled or copied row has them back at null and confirmed at false.
    @JvmField @Ignore var archived: Boolean? = null
    @JvmField @Ignore var label: String? = null
    @JvmField @Ignore var category: String? = null
    @JvmField @Ignore var location: String? = null

    /**
     * The roster columns under their own names, as the XMPP session code (ConnectionListener) and
     * the list sources call them; each reads and writes the property that the first commit's
     * RosterEntity puts in that column's place (see @ColumnInfo above), no column of its own. The
     * unread column is the unread count (the first commit's message SQL reads "SELECT unread FROM
     * roster" as unreadCount); the chat list is ordered by anonymousDisable and lastMessageTime.
     */
    var parentJid: String? // column parentJid
        get() = note
        set(value) { note = value }
    // A new last-message time changes createdDate, which both isSameEntity and equals compare.
    var lastMessageDate: Date? // column lastMessageTime
        get() = createdDate
        set(value) { createdDate = value }
    // The unread count is sortOrder, which hashCode reads, so changing it also changes the row's
    // hash.
    var unreadCount: Int // column unread
        get() = sortOrder
        set(value) { sortOrder = value }
    // lastSeen holds this id and is part of hashCode as well.
    var lastMessageId: Long? // column lastMessageId
        get() = lastSeen
        set(value) { lastSeen = value }
    // createdAt holds this id; both comparisons read it, but hashCode does not.
    var lastReadMessageId: Long? // column lastReadId
        get() = createdAt
        set(value) { createdAt = value }

    /** Whether the server-sent content matches (see isSameEntity); RosterDao's merge code asks this. */
    fun sameContent(other: Any?): Boolean = isSameEntity(other)

    /** A field-by-field copy; Date objects and the groups list are shared, not duplicated. */
    constructor(other: GroupInfo) : this(other.jid, other.alias, other.rosterType, other.subscription,
            other.photoHash, other.createdAt, other.updatedAt, other.sortOrder, other.muted, other.name,
            other.note, other.group, other.avatarUrl, other.lastSeen, other.createdDate, other.latitude,
            other.longitude, other.statusText, other.statusMessage, other.affiliation, other.role,
            other.hideTime, other.hidden, other.pinned, other.blocked, other.starred, other.groups,
            other.priority, other.sortWeight, other.inviteCode, other.access, other.admin, other.tag,
            other.comment, other.reason, other.pendingApproval)

    /**
     * Compares what the server sends for a roster row; the local state (hideTime, avatarUrl,
     * statusText, statusMessage, inviteCode, access) is left out, and priority and sortWeight are
     * compared strictly.
     */
    fun isSameEntity(other: Any?): Boolean {
        // The same-reference check also lets a row with NaN coordinates match itself.
        if (this === other) return true
        // A null or any other type is never the same entity.
        if (other !is GroupInfo) return false
        // Dates match by Date.equals and groups by List.equals, so the same tags in another order
        // differ, and latitude and longitude compare as doubles, where a NaN matches nothing. For
        // example, rows that differ only in avatarUrl are the same entity, while rows whose
        // priorities are null and 3 are not.
        return jid == other.jid && alias == other.alias && rosterType == other.rosterType &&
                admin == other.admin && subscription == other.subscription &&
                photoHash == other.photoHash && createdAt == other.createdAt &&
                updatedAt == other.updatedAt && sortOrder == other.sortOrder && muted == other.muted &&
                name == other.name && note == other.note && group == other.group &&
                lastSeen == other.lastSeen && createdDate == other.createdDate &&
                latitude == other.latitude && longitude == other.longitude &&
                affiliation == other.affiliation && role == other.role && hidden == other.hidden &&
                starred == other.starred && pinned == other.pinned && blocked == other.blocked &&
                priority == other.priority && sortWeight == other.sortWeight && groups == other.groups &&
                tag == other.tag && comment == other.comment && reason == other.reason &&
                pendingApproval == other.pendingApproval
    }

    /** hideTime, inviteCode and access are not compared; a null priority or sortWeight here matches any value. */
    override fun equals(other: Any?): Boolean {
        // As in isSameEntity, the same object is equal even with NaN coordinates.
        if (this === other) return true
        if (other !is GroupInfo) return false
        // avatarUrl, statusText and statusMessage count here, so two rows that differ only in
        // avatarUrl are the same entity but not equal. Dates, groups and coordinates follow the
        // same rules as in isSameEntity.
        return jid == other.jid && alias == other.alias && rosterType == other.rosterType &&
                admin == other.admin && subscription == other.subscription &&
                photoHash == other.photoHash && createdAt == other.createdAt &&
                updatedAt == other.updatedAt && sortOrder == other.sortOrder && muted == other.muted &&
                name == other.name && note == other.note && group == other.group &&
                lastSeen == other.lastSeen && createdDate == other.createdDate &&
                latitude == other.latitude && longitude == other.longitude &&
                avatarUrl == other.avatarUrl && statusText == other.statusText &&
                statusMessage == other.statusMessage && affiliation == other.affiliation &&
                role == other.role && hidden == other.hidden && starred == other.starred &&
                pinned == other.pinned && blocked == other.blocked &&
                (priority == null || priority == other.priority) &&
                (sortWeight == null || sortWeight == other.sortWeight) && groups == other.groups &&
                tag == other.tag && comment == other.comment && reason == other.reason &&
                pendingApproval == other.pendingApproval
    }

    /** Uses only fields equals compares strictly (never priority or sortWeight), so equal rows hash alike. */
    override fun hashCode(): Int {
        // jid is non-null and seeds the hash directly. Each later field multiplies by 31 and adds
        // its hash, with a null counting as 0 and Int overflow wrapping around.
        var result = jid.hashCode()
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (rosterType?.hashCode() ?: 0)
        result = 31 * result + (subscription?.hashCode() ?: 0)
        result = 31 * result + sortOrder
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (lastSeen?.hashCode() ?: 0)
        result = 31 * result + (affiliation?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        return result
    }

    // Prints six fields only, leaving coordinates and the other columns out of log output.
    override fun toString(): String {
        return "GroupInfo(jid='$jid', name=$name, role=$role, affiliation=$affiliation, rosterType=$rosterType, access=$access)"
    }

    // 0 means no file descriptors are written to the parcel.
    override fun describeContents(): Int = 0

    /** createFromParcel reads the same fields in the same order; nullable values carry a 1/0 flag first. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable strings go straight through writeString, which carries null itself, so only
        // boxed numbers, booleans and enums get the 1/0 flag.
        parcel.writeString(jid)
        parcel.writeString(alias)
        // An enum travels as its name and comes back through valueOf, so the reading side must
        // know the same constant or valueOf throws.
        rosterType?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        subscription?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        parcel.writeString(photoHash)
        // createdAt 42 writes 1 then 42, and a null writes only 0; the reader takes the flag
        // before deciding whether to read a long.
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        updatedAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // Non-null primitives are written bare, with booleans as 1 or 0.
        parcel.writeInt(sortOrder)
        parcel.writeInt(if (muted) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(note)
        parcel.writeString(group)
        parcel.writeString(avatarUrl)
        lastSeen?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // Dates go through writeSerializable, which carries null itself, so no flag is written.
        parcel.writeSerializable(createdDate)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(statusText)
        parcel.writeString(statusMessage)
        affiliation?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        role?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        // hideTime is never null, and the reader casts it to Date without a null check.
        parcel.writeSerializable(hideTime)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeInt(if (pinned) 1 else 0)
        parcel.writeInt(if (blocked) 1 else 0)
        parcel.writeInt(if (starred) 1 else 0)
        // A null list comes back null from createStringArrayList, and an empty list comes back
        // empty.
        parcel.writeStringList(groups)
        // A null priority or sortWeight survives the parcel, so equals treats the copy the same
        // way as the original.
        priority?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        sortWeight?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(inviteCode)
        access?.let { parcel.writeInt(1); parcel.writeString(it.name) } ?: parcel.writeInt(0)
        // A nullable Boolean takes two ints: admin false writes 1 then 0, and null writes only 0.
        admin?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(tag)
        parcel.writeString(comment)
        parcel.writeString(reason)
        pendingApproval?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupInfo> = object : Parcelable.Creator<GroupInfo> {
            // Kotlin evaluates named arguments in the order they are written, which matches the
            // write order, so each read takes the right value. A null jid becomes the empty
            // string, and an unknown enum name makes valueOf throw.
            override fun createFromParcel(`in`: Parcel): GroupInfo = GroupInfo(
                    jid = `in`.readString() ?: "",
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
                    avatarUrl = `in`.readString(),
                    lastSeen = if (`in`.readInt() != 0) `in`.readLong() else null,
                    createdDate = `in`.readSerializable() as Date?,
                    latitude = `in`.readDouble(),
                    longitude = `in`.readDouble(),
                    statusText = `in`.readString(),
                    statusMessage = `in`.readString(),
                    affiliation = if (`in`.readInt() != 0) Affiliation.valueOf(`in`.readString()!!) else null,
                    role = if (`in`.readInt() != 0) MemberRole.valueOf(`in`.readString()!!) else null,
                    hideTime = `in`.readSerializable() as Date,
                    hidden = `in`.readInt() != 0,
                    pinned = `in`.readInt() != 0,
                    blocked = `in`.readInt() != 0,
                    starred = `in`.readInt() != 0,
                    groups = `in`.createStringArrayList(),
                    priority = if (`in`.readInt() != 0) `in`.readInt() else null,
                    sortWeight = if (`in`.readInt() != 0) `in`.readInt() else null,
                    inviteCode = `in`.readString(),
                    access = if (`in`.readInt() != 0) ChannelPrivacy.valueOf(`in`.readString()!!) else null,
                    admin = if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    tag = `in`.readString(),
                    comment = `in`.readString(),
                    reason = `in`.readString(),
                    pendingApproval = if (`in`.readInt() != 0) `in`.readInt() != 0 else null)

            // The array is sized for Parcel's array reads and starts filled with nulls.
            override fun newArray(size: Int): Array<GroupInfo?> = arrayOfNulls(size)
        }
    }
}
