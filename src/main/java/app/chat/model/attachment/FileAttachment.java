/*
 * Attachment of type FILE carrying a Uri, which must be non-null, and a file name that may be
 * null.
 */
package app.chat.model.attachment;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class FileAttachment extends Attachment {
    public final String fileName;

    public final Uri uri;

    public FileAttachment(Uri uri, String str) {
        super(MediaType.FILE);
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.fileName = str;
    }
}
