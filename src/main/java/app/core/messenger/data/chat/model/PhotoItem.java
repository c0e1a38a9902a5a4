/*
 * A plain holder with public fields and no logic. Callers fill in what they have, and any field
 * left unset stays null.
 */
package app.core.messenger.data.chat.model;

import app.chat.entity.MediaItem;

/**
 * One photo of the full-screen photo pager (FullScreenPhotoAdapter): its id, and where its picture comes
 * from, in the order the pager tries them: the downloaded media item's uri, the raw bytes, the url.
 */
public class PhotoItem {
    public String id;
    public MediaItem media;
    public byte[] imageData;
    public String imageUrl;
}
