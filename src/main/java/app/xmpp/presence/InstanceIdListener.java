/*
 * Success callback for a token request. It writes the result's value into a reference object that
 * the caller also holds, and it logs only whether a token is present. It then has the connection
 * listener apply the notification change, using the stored callback type, the token, the holder's
 * Boolean and the persistent flag.
 */
package app.xmpp.presence;

public final class InstanceIdListener<TResult> implements t.i.a.c.n.f {

    public final ConnectionListener app;

    public final t0.x.c.s token;

    public final ConnectionListener.ChangeType callback;

    public final t0.x.c.s tokenHolder;

    public final Boolean persistent;

    public InstanceIdListener(ConnectionListener connectionListener, t0.x.c.s tokenRef,
                       ConnectionListener.ChangeType changeType, t0.x.c.s holderRef,
                       Boolean bool) {
        this.app = connectionListener;
        this.token = tokenRef;
        this.callback = changeType;
        this.tokenHolder = holderRef;
        this.persistent = bool;
    }

    @Override
    public void onSuccess(Object obj) {
        t.i.c.s.o result = (t.i.c.s.o) obj;
        t0.x.c.s tokenRef = this.token;
        tokenRef.f = result.a();
        ConnectionListener.logger.j("Token after instanceId : " + (this.token.f != null ? "[redacted]" : "null"));
        // The Boolean is read from the holder at callback time, not at construction, so a value
        // set in between is the one used.
        this.app.changeNotifications(this.callback, (String) this.token.f, (Boolean) this.tokenHolder.f, this.persistent);
    }
}
