package app.chat.model.attachment;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class VideoAttachment extends Attachment {
    public final String caption;

    public final Uri uri;

    public final String thumbnailPath;

    /**
     * Tagged VIDEO; uri is required, while thumbnail path and caption may be null.
     */
    public VideoAttachment(Uri uri, String thumbnailPath, String caption) {
        super(MediaType.VIDEO);
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.thumbnailPath = thumbnailPath;
        this.caption = caption;
    }
}
