/*
 * Carries a picked media file's `Uri`, its `File` and an optional caption between Android
 * components as a `Parcelable`. `writeToParcel` writes uri, file and legend in that order.
 * `MediaFileCreator` reads them back in the same order, so the two must change together. The
 * `File` travels as a `Serializable`.
 */
package app.media.files

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

class MediaFileResult(
    val uri: Uri,
    val file: File,
    var legend: String?
) : Parcelable {

    /** The caption typed on the preview screen (AttachmentFragment reads it under this name). */
    val legendText: String?
        get() = legend

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and the hash both cover all three fields; a null legend hashes as 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFileResult) return false
        return uri == other.uri && file == other.file && legend == other.legend
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + (legend?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MediaFile(uri=$uri, file=$file, legend=$legend)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeSerializable(file)
        parcel.writeString(legend)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MediaFileResult> = MediaFileCreator()
    }

    class MediaFileCreator : Parcelable.Creator<MediaFileResult> {
        override fun createFromParcel(parcel: Parcel): MediaFileResult {
            // The `Uri` class loader is passed so the parcelable can be rebuilt; a null uri in the
            // parcel fails here with a `NullPointerException`.
            val uri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
            val file = parcel.readSerializable() as File
            val legend = parcel.readString()
            return MediaFileResult(uri, file, legend)
        }

        override fun newArray(size: Int): Array<MediaFileResult?> {
            return arrayOfNulls(size)
        }
    }
}
