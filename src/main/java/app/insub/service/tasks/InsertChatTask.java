package app.insub.service.tasks;

import com.prirorio.messenger.core.service.CustomFirebaseMessagingService;

import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred task that hands a new push token to the service's connection listener, which stores it
 * and sends it to the server once signed in.
 */
public final class InsertChatTask extends Lambda<Unit> implements Function0<Unit> {
    public final CustomFirebaseMessagingService service;
    public final String jid;

    public InsertChatTask(CustomFirebaseMessagingService service, String str) {
        super(0);
        this.service = service;
        this.jid = str;
    }

    @Override
    public Unit invoke() {
        ConnectionListener connection = service.messageStore;
        // If messageStore was never set, Kotlin's uninitialized-property error is thrown; the
        // following throw is never reached.
        if (connection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inSubConnection");
            throw null;
        }
        ConnectionListener.notifyChatChange(connection, ConnectionListener.ChangeType.INSERT, jid, null, null, 12);
        return Unit.INSTANCE;
    }
}
