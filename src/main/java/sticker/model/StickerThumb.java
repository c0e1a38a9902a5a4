/*
 * Carries a sticker thumbnail's id, owning sticker id, width, height, size and image path, and
 * lets it be passed through a Parcel. It is built either from an app.stickers.StickerSet.Sticker,
 * with the sticker id given separately, or from raw values. writeToParcel writes thumbId as a
 * plain int, then each nullable Integer as a presence flag followed by the value when present,
 * then the path. The private Parcel constructor reads them back in that exact order. equals and
 * hashCode use all six fields.
 */
package sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.stickers.StickerSet;

public final class StickerThumb implements Parcelable {
    public int thumbId;
    public Integer stickerId;
    public Integer width;
    public Integer height;
    public Integer size;
    public String thumbnail;

    public StickerThumb(StickerSet.Sticker item, Integer stickerId) {
        // A null item id becomes 0 because thumbId is a primitive int.
        this.thumbId = item.id != null ? item.id : 0;
        this.stickerId = stickerId;
        this.width = item.width;
        this.height = item.height;
        // The size field takes the item's rank value, and the thumbnail path comes from the item's
        // path.
        this.size = item.rank;
        this.thumbnail = item.path;
    }

    public StickerThumb(int thumbId, Integer stickerId, Integer width, Integer height, Integer size, String thumbnail) {
        this.thumbId = thumbId;
        this.stickerId = stickerId;
        this.width = width;
        this.height = height;
        this.size = size;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerThumb)) return false;

        StickerThumb that = (StickerThumb) o;

        if (thumbId != that.thumbId) return false;
        if (!Objects.equals(stickerId, that.stickerId)) return false;
        if (!Objects.equals(width, that.width)) return false;
        if (!Objects.equals(height, that.height)) return false;
        if (!Objects.equals(size, that.size)) return false;
        return Objects.equals(thumbnail, that.thumbnail);
    }

    @Override
    public int hashCode() {
        int result = thumbId;
        result = 31 * result + (stickerId != null ? stickerId.hashCode() : 0);
        result = 31 * result + (width != null ? width.hashCode() : 0);
        result = 31 * result + (height != null ? height.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (thumbnail != null ? thumbnail.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StickerThumbEntity(id=" + thumbId + ", stickerId=" + stickerId + ", width=" + width +
                ", height=" + height + ", size=" + size + ", thumbnail=" + thumbnail + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(thumbId);
        // Each nullable Integer is written as flag 1 and then its value, or as flag 0 alone when
        // null. For a width of 64 and a null height, the parcel holds 1, 64, 0 for those two
        // fields.
        if (stickerId != null) {
            parcel.writeInt(1);
            parcel.writeInt(stickerId);
        } else {
            parcel.writeInt(0);
        }
        if (width != null) {
            parcel.writeInt(1);
            parcel.writeInt(width);
        } else {
            parcel.writeInt(0);
        }
        if (height != null) {
            parcel.writeInt(1);
            parcel.writeInt(height);
        } else {
            parcel.writeInt(0);
        }
        if (size != null) {
            parcel.writeInt(1);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(thumbnail);
    }

    private StickerThumb(final Parcel in) {
        // Left-to-right argument evaluation makes each flag read come before its value read. The
        // reads must keep the write order (thumbId, stickerId, width, height, size, thumbnail);
        // changing the order on either side shifts every later field.
        this(in.readInt(),
                in.readInt() != 0 ? in.readInt() : null,
                in.readInt() != 0 ? in.readInt() : null,
                in.readInt() != 0 ? in.readInt() : null,
                in.readInt() != 0 ? in.readInt() : null,
                in.readString());
    }

    public static final class StickerThumbCreator implements Parcelable.Creator<StickerThumb> {
        public StickerThumbCreator() {
        }

        @Override
        public StickerThumb createFromParcel(Parcel in) {
            return new StickerThumb(in);
        }

        @Override
        public StickerThumb[] newArray(int size) {
            return new StickerThumb[size];
        }
    }

    /**
     * Declared after the nested creator class, but it is still the static CREATOR field that the
     * framework looks up by name when unparcelling.
     */
    public static final Parcelable.Creator<StickerThumb> CREATOR = new StickerThumbCreator();
}
