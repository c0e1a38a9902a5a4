/*
 * Base for message attachments, holding a media type that must be non-null.
 */
package app.chat.model.attachment;

import kotlin.jvm.internal.Intrinsics;

public class Attachment {
    public final MediaType type;

    public Attachment(MediaType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
    }
}
