/*
 * Attachment of type IMAGE holding the image Uri, which is checked non-null, plus an optional
 * thumbnail path and caption that are stored unchecked.
 */
package app.chat.model.attachment;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class ImageAttachment extends Attachment {
    public final String caption;

    public final Uri uri;

    public final String thumbnailPath;

    public ImageAttachment(Uri uri, String thumbnailPath, String caption) {
        super(MediaType.IMAGE);
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.thumbnailPath = thumbnailPath;
        this.caption = caption;
    }
}
