/*
 * Holds one sticker from a set and lets it be passed through an Android Parcel. One constructor
 * copies from an app.stickers.StickerSet.Sticker plus the id of the set that owns it. The other
 * takes each field directly. The private Parcel constructor reads back what writeToParcel wrote,
 * in the same order, and CREATOR exposes it to the framework. equals and hashCode use all five
 * fields, so two items are equal only when id, emoji, upload, file name and set id all match,
 * nulls included.
 */
package sticker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.stickers.StickerSet;

public final class StickerItem implements Parcelable {
    public Integer stickerId;
    public String emoji;
    public String upload;
    public String fileName;
    public Integer stickerSetId;

    public StickerItem(StickerSet.Sticker item, Integer setId) {
        // A null sticker id becomes 0 here, so an item built from a Sticker always has a non-null
        // stickerId. The setId argument is stored as given and may be null.
        this.stickerId = item.id != null ? item.id : 0;
        this.emoji = item.emoji;
        this.upload = item.up;
        this.fileName = item.file;
        this.stickerSetId = setId;
    }

    public StickerItem(Integer id, String emoji, String up, String file, Integer setId) {
        this.stickerId = id;
        this.emoji = emoji;
        this.upload = up;
        this.fileName = file;
        this.stickerSetId = setId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StickerItem)) return false;

        StickerItem entity = (StickerItem) o;

        if (!Objects.equals(stickerId, entity.stickerId)) return false;
        if (!Objects.equals(emoji, entity.emoji)) return false;
        if (!Objects.equals(upload, entity.upload)) return false;
        if (!Objects.equals(fileName, entity.fileName)) return false;
        return Objects.equals(stickerSetId, entity.stickerSetId);
    }

    @Override
    public int hashCode() {
        // Combines the five fields with the usual 31 multiplier and uses 0 for a null field, so
        // equal items always give equal hashes.
        int result = stickerId != null ? stickerId.hashCode() : 0;
        result = 31 * result + (emoji != null ? emoji.hashCode() : 0);
        result = 31 * result + (upload != null ? upload.hashCode() : 0);
        result = 31 * result + (fileName != null ? fileName.hashCode() : 0);
        result = 31 * result + (stickerSetId != null ? stickerSetId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StickerItemEntity(id=" + stickerId + ", emoji=" + emoji + ", up=" + upload + ", file=" + fileName + ", setId=" + stickerSetId + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // nullable integers are written as a presence flag followed by the value
        if (stickerId != null) {
            parcel.writeInt(1);
            parcel.writeInt(stickerId);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.emoji);
        parcel.writeString(this.upload);
        parcel.writeString(this.fileName);
        if (stickerSetId != null) {
            parcel.writeInt(1);
            parcel.writeInt(stickerSetId);
        } else {
            parcel.writeInt(0);
        }
    }


    private StickerItem(final Parcel parcel) {
        // Java evaluates these arguments left to right, so each presence flag is read before its
        // value, as writeToParcel wrote them. For a stickerId of 7 the parcel holds 1 then 7. For
        // null it holds only 0, and no value int is consumed.
        this(parcel.readInt() != 0 ? parcel.readInt() : null
                , parcel.readString()
                , parcel.readString()
                , parcel.readString()
                , parcel.readInt() != 0 ? parcel.readInt() : null);
    }
    /**
     * The framework finds this static field by name when rebuilding items from a parcel; it hands
     * each parcel to the private Parcel constructor.
     */
    public static final Parcelable.Creator<StickerItem> CREATOR = new StickerItemCreator();

    public static final class StickerItemCreator implements Parcelable.Creator<StickerItem> {
        public StickerItemCreator() {
        }

        @Override
        public StickerItem createFromParcel(Parcel in) {
            return new StickerItem(in);
        }

        @Override
        public StickerItem[] newArray(int size) {
            return new StickerItem[size];
        }
    }
}
