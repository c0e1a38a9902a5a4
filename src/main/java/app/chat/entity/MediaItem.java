/*
 * Describes one media attachment of a chat message, with uri, url and thumbnail strings,
 * dimensions, kind, transfer state and upload progress, and carries it across Android parcels.
 * writeToParcel flattens nulls to sentinels, 0 for numbers and empty strings for text and enum
 * names. The Parcel constructor turns those sentinels back, reading fields in the same order. The
 * copy constructor clones an item without its id, and equality checks the exact class and every
 * field.
 */
package app.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

public class MediaItem implements Parcelable {
    public String rosterJid;
    public Long messageId;
    public String uri;
    public String thumbnail;
    public String url;
    public String name;
    public String size;
    public String duration;
    public Integer width;
    public Integer height;
    public MediaType type;
    public Integer id;
    public DownloadState status;
    public String uniqueHash;
    public int uploadProgress;
    public boolean includeDescription;

    /**
     * Copies every field except id, which stays null, so the copy can equal its source only if the
     * source id is also null.
     */
    public MediaItem(MediaItem entity) {
        this.id = null;
        this.messageId = entity.messageId;
        this.rosterJid = entity.rosterJid;
        this.uri = entity.uri;
        this.thumbnail = entity.thumbnail;
        this.url = entity.url;
        this.name = entity.name;
        this.size = entity.size;
        this.duration = entity.duration;
        this.width = entity.width;
        this.height = entity.height;
        this.type = entity.type;
        this.status = entity.status;
        this.uniqueHash = entity.uniqueHash;
        this.uploadProgress = entity.getUploadProgress();
        this.includeDescription = entity.includeDescription;
    }

    public MediaItem() {
    }

    /**
     * Returns includeDescription; no other field is consulted.
     */
    public boolean isLoaded() {
        return includeDescription;
    }

    public DownloadState getStatus() {
        return status;
    }

    public Integer getUploadProgress() {
        return uploadProgress;
    }

    /**
     * The Integer is unboxed into the int field, so a null argument throws NullPointerException.
     */
    public void setUploadProgress(Integer uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public MediaItem(Parcel in) {
        // A null id was written as 0, so it comes back as 0 rather than null.
        id = in.readInt();
        rosterJid = in.readString();

        // Marker byte 0 means no messageId; any other byte is followed by a long.
        if (in.readByte() == 0) {
            messageId = null;
        } else {
            messageId = in.readLong();
        }
        uri = in.readString();
        // Empty strings map back to null, mirroring the empty-string substitution on write, so a
        // uri that was really empty also returns as null.
        if (TextUtils.isEmpty(uri)) uri = null;

        thumbnail = in.readString();
        if (TextUtils.isEmpty(thumbnail)) thumbnail = null;

        url = in.readString();
        if (TextUtils.isEmpty(url)) url = null;

        name = in.readString();
        if (TextUtils.isEmpty(name)) name = null;

        size = in.readString();
        if (TextUtils.isEmpty(size)) size = null;

        duration = in.readString();
        if (TextUtils.isEmpty(duration)) duration = null;

        // A null width or height was written as 0 and reads back as 0.
        width = in.readInt();
        height = in.readInt();

        String strType = in.readString();
        // valueOf throws IllegalArgumentException for a name that matches no constant, so renaming
        // a MediaType constant breaks reading parcels that carry the old name.
        this.type = !TextUtils.isEmpty(strType) ? MediaType.valueOf(strType) : null;

        String strStatus = in.readString();
        this.status = !TextUtils.isEmpty(strStatus) ? DownloadState.valueOf(strStatus) : null;

        uniqueHash = in.readString();
        if (TextUtils.isEmpty(uniqueHash)) uniqueHash = null;

        uploadProgress = in.readInt();
        // Only the byte 1 counts as includeDescription, matching the 1 or 0 that is written.
        includeDescription = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field by field.
        dest.writeInt(id != null ? id : 0);
        dest.writeString(rosterJid);

        // The marker byte tells the reader whether a long follows, so a null messageId costs one
        // byte.
        if (messageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(messageId);
        }
        dest.writeString(uri == null ? "" : uri);
        dest.writeString(thumbnail == null ? "" : thumbnail);
        dest.writeString(url == null ? "" : url);
        dest.writeString(name == null ? "" : name);
        dest.writeString(size == null ? "" : size);
        dest.writeString(duration == null ? "" : duration);

        dest.writeInt(width != null ? width : 0);
        dest.writeInt(height != null ? height : 0);

        dest.writeString(type != null ? type.name() : "");

        dest.writeString(status != null ? status.name() : "");

        dest.writeString(uniqueHash != null ? uniqueHash : "");

        dest.writeInt(uploadProgress);

        dest.writeByte((byte) (includeDescription ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Requires an exact class match, so a subclass instance never equals a plain MediaItem.
        if (o == null || MediaItem.class != o.getClass())
            return false;

        MediaItem that = (MediaItem) o;

        return Objects.equals(id, that.id) &&
                Objects.equals(rosterJid, that.rosterJid) &&
                Objects.equals(messageId, that.messageId) &&
                Objects.equals(uri, that.uri) &&
                Objects.equals(thumbnail, that.thumbnail) &&
                Objects.equals(url, that.url) &&
                Objects.equals(name, that.name) &&
                Objects.equals(size, that.size) &&
                Objects.equals(duration, that.duration) &&
                Objects.equals(width, that.width) &&
                Objects.equals(height, that.height) &&
                Objects.equals(status, that.status) &&
                Objects.equals(uniqueHash, that.uniqueHash) &&
                Objects.equals(uploadProgress, that.uploadProgress) &&
                type == that.type &&
                includeDescription == that.includeDescription;
    }

    @Override
    public int hashCode() {
        // Hashes only a subset of the fields that equals compares; status, uploadProgress and
        // includeDescription are left out. Equal items still hash equal, and changing only those three fields
        // keeps the hash.
        return Objects.hash(id, rosterJid, messageId, uri, thumbnail, url, name, size, duration, width, height, type, uniqueHash);
    }

    @Override
    public String toString() {
        // Leaves out thumbnail, uniqueHash and includeDescription.
        return "MultimediaEntity{" +
                ", id='" + id + '\'' +
                ", rosterJid='" + rosterJid + '\'' +
                ", messageId=" + messageId +
                ", uri='" + uri + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", size='" + size + '\'' +
                ", duration='" + duration + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", uploadProgress='" + uploadProgress + '\'' +
                '}';
    }

    public enum MediaType {FILE, VIDEO, STICKER, IMAGE, LINK}

    /**
     * Constant names are what travels in the parcel, through name() and valueOf.
     */
    public enum DownloadState {DOWNLOADING, DOWNLOADED, UPLOADING, UPLOADED, NOT_FOUND}

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            // Builds through the Parcel constructor, so all sentinel decoding happens there.
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

}
