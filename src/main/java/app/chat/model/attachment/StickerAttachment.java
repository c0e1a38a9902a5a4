/*
 * Attachment of type STICKER that stores the given sticker item without a null check.
 */
package app.chat.model.attachment;

import sticker.model.StickerItem;

public final class StickerAttachment extends Attachment {
    public final StickerItem sticker;

    public StickerAttachment(StickerItem sticker) {
        super(MediaType.STICKER);
        this.sticker = sticker;
    }
}
