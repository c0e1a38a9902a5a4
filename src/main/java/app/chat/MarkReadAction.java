/*
 * A deferred task that, when invoked, passes the stored chatJid and messageId to
 * userDao.renameItem on the owning ContactManager. The two strings are kept in the constructor's
 * argument order.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkReadAction extends Lambda<Unit> implements Function0<Unit> {
    public final ContactManager owner;
    public final String chatJid;
    public final String messageId;

    @Override
    public Unit invoke() {
        this.owner.userDao.renameItem(this.chatJid, this.messageId);
        return Unit.INSTANCE;
    }

    public MarkReadAction(ContactManager contactManager, String str, String str2) {
        super(0);
        this.owner = contactManager;
        this.chatJid = str;
        this.messageId = str2;
    }
}
