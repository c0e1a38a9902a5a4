/*
 * Attachment of type TEXT holding non-null text plus an optional quoted message and a list of
 * mentioned contacts.
 */
package app.chat.model.attachment;

import java.util.List;

import user.model.BaseInfo;
import app.chat.model.message.TypedInfo;
import kotlin.jvm.internal.Intrinsics;

public final class TextAttachment extends Attachment {
    public final TypedInfo quote;

    public final String text;

    public final List<BaseInfo> mentions;

    // Bits of i select default values.
    public TextAttachment(String text, TypedInfo quote, List list, int i) {
        super(MediaType.TEXT);

        // Bit 2 nulls the quote and bit 4 the mentions; text has no default, so bit 1 changes
        // nothing.
        quote = (i & 2) != 0 ? null : quote;

        list = (i & 4) != 0 ? null : list;
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.quote = quote;
        this.mentions = list;
    }

    /**
     * Same as passing mask 0 to the other constructor.
     */
    public TextAttachment(String text, TypedInfo quote, List<BaseInfo> list) {
        super(MediaType.TEXT);
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.quote = quote;
        this.mentions = list;
    }
}
