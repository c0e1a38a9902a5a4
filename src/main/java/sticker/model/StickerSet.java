/*
 * Describes a sticker set (id, title, upload and thumbnail) and lets it be passed through a
 * Parcel. It can be built from an app.stickers.StickerSet or from raw values. writeToParcel and
 * the private Parcel constructor share one field order: id, title, upload, thumbnail. equals and
 * hashCode use all four fields.
 */
package sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Information about a sticker package.
 */
public final class StickerSet implements Parcelable {
    public int stickerSetId;
    public String title;
    public String upload;
    public String thumbnail;

    /**
     * The source class has the same simple name as this one, so the parameter type is written
     * fully qualified.
     */
    public StickerSet(app.stickers.StickerSet item) {
        // A null id is stored as 0 because the field is a primitive int, so a set with no id
        // becomes equal to one whose id really is 0.
        this.stickerSetId = item.id != null ? item.id : 0;
        this.title = item.title;
        this.upload = item.up;
        this.thumbnail = item.thumbnail;
    }

    public StickerSet(int id, String title, String up, String thumbnail) {
        this.stickerSetId = id;
        this.title = title;
        this.upload = up;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerSet)) return false;

        StickerSet entity = (StickerSet) o;

        // The id is a primitive, so it is compared with != instead of Objects.equals.
        if (stickerSetId != entity.stickerSetId) return false;
        if (!Objects.equals(title, entity.title)) return false;
        if (!Objects.equals(upload, entity.upload)) return false;
        return Objects.equals(thumbnail, entity.thumbnail);
    }

    @Override
    public int hashCode() {
        int result = stickerSetId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (upload != null ? upload.hashCode() : 0);
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StickerSetEntity(id=" + stickerSetId + ", title=" + title + ", up=" + upload +
                ", thumbnail=" + thumbnail + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.stickerSetId);
        parcel.writeString(this.title);
        parcel.writeString(this.upload);
        parcel.writeString(this.thumbnail);
    }

    private StickerSet(final Parcel in) {
        // Arguments are read left to right, in the write order of writeToParcel. The id needs no
        // presence flag because an int can never be null.
        this(in.readInt(), in.readString(), in.readString(), in.readString());
    }

    public static final Parcelable.Creator<StickerSet> CREATOR = new StickerSetCreator();


    public static final class StickerSetCreator implements Parcelable.Creator<StickerSet> {
         public StickerSetCreator() {
        }

        @Override
        public StickerSet createFromParcel(Parcel in) {
            return new StickerSet(in);
        }

        @Override
        public StickerSet[] newArray(int size) {
            return new StickerSet[size];
        }
    }
}
