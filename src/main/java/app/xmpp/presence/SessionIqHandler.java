/*
 * Answers IQ requests registered for one element, namespace, type and mode. It applies any
 * SettingsIq to the session's cache store and acknowledges the request with an empty result.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;

import app.settings.SettingsIq;
import kotlin.jvm.internal.Intrinsics;

public final class SessionIqHandler extends AbstractIqRequestHandler {
    public final ConnectionListener session;

    public SessionIqHandler(ConnectionListener connectionListener, String str, String str2, IQ.Type type, IQRequestHandler.Mode mode) {
        super(str, str2, type, mode);
        this.session = connectionListener;
    }

    @Override
    public IQ handleIQRequest(IQ iq) {
        // Other IQ types routed to this handler are acknowledged without touching the settings.
        if (iq instanceof SettingsIq) {
            this.session.cacheStore.applyRemoteSettings((SettingsIq) iq);
        }
        // The reply is a result IQ built from the request, so it reuses the request's id.
        IQ createResultIQ = IQ.createResultIQ(iq);
        Intrinsics.checkNotNullExpressionValue(createResultIQ, "IQ.createResultIQ(iqRequest)");
        return createResultIQ;
    }
}
