package sticker.model;

import java.util.List;

/**
 * Complete information of a sticker package.
 */
public class StickerSetFull {
    /**
     * Both fields start null until assigned.
     */
    public StickerSet stickerSet;
    public List<StickerItem> items;
}
