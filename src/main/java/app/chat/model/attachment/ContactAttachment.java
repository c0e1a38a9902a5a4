/*
 * Attachment of type CONTACT that carries one contact, which must be non-null or the constructor
 * check fails.
 */
package app.chat.model.attachment;

import user.model.BaseInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ContactAttachment extends Attachment {
    public final BaseInfo contact;

    public ContactAttachment(BaseInfo baseInfo) {
        super(MediaType.CONTACT);
        Intrinsics.checkNotNullParameter(baseInfo, "contact");
        this.contact = baseInfo;
    }
}
