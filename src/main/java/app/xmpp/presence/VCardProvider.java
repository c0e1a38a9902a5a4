/*
 * Loads and saves vCards over the connection listener's XMPP connection through Smack's
 * VCardManager, with one process-wide instance handed out by getInstance. Each operation checks
 * the connection first. When it is down, the operation calls connect and does not retry, so the
 * caller gets null, false or simply no save. Smack and I/O failures are logged and turned into
 * null or false in fetchVCard and saveVCard, while storeVCard lets them propagate.
 */
package app.xmpp.presence;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import app.chat.system.AppExecutors;

public final class VCardProvider {

    public static VCardProvider instance;

    /**
     * The one provider of the process, made for the first connection listener that asks.
     */
    public static synchronized VCardProvider getInstance(ConnectionListener connectionListener, AppExecutors appExecutors) {
        // Later calls return the first instance even when given another connection listener, so
        // the provider stays bound to the first listener.
        if (instance == null) {
            instance = new VCardProvider(connectionListener, appExecutors, null);
        }
        return instance;
    }

    public ConnectionListener app;

    public VCardManager vCardManager;

    public final n1.f.e marker;

    public final n1.f.b logger;

    public VCardProvider(ConnectionListener connectionListener, AppExecutors appExecutors/*unused*/, kotlin.jvm.internal.DefaultConstructorMarker defaultMarker/*unused*/) {
        this.app = connectionListener;
        // The manager is bound to the connection object held at construction, while the connected
        // checks below read app.connection again on each call.
        VCardManager instanceFor = VCardManager.getInstanceFor(connectionListener.connection);
        this.vCardManager = instanceFor;
        this.marker = n1.f.f.a(t0.x.c.t_2.a(VCardProvider.class).b());
        this.logger = n1.f.c.d(VCardProvider.class);
    }

    public final VCard fetchVCard(org.jxmpp.jid.EntityBareJid jid) {
        VCard vCard = null;
        try {
            // never taken; keeps every checked exception of the catch below reachable
            if (false) {
                throw (SmackException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (XMPPException) null;
            }
            if (this.app.connection.isConnected()) {
                // A null jid loads the user's own vCard; otherwise the vCard of the given address
                // is loaded.
                vCard = jid == null ? this.vCardManager.loadVCard() : this.vCardManager.loadVCard(jid);
            } else {
                // While offline it only starts a connect and returns null; a caller that wants the
                // card must ask again.
                this.app.connect();
            }
            return vCard;
        } catch (SmackException | InterruptedException | IOException | XMPPException e) {
            // Any of the four failure kinds is logged with the marker and reported to the caller
            // as null.
            this.logger.o(this.marker, "SMACK_InSub_ERROR: login", e);
            return null;
        }
    }

    public final void saveVCard(VCard vCard, t0.x.b.l<? super Boolean, kotlin.Unit> callback) {
        try {
            // never taken; keeps every checked exception of the catch below reachable
            if (false) {
                throw (SmackException) null;
            }
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (XMPPException) null;
            }
            if (this.app.connection.isConnected()) {
                this.vCardManager.saveVCard(vCard);
                // The callback gets TRUE only after saveVCard has returned without throwing.
                callback.g(Boolean.TRUE);
            } else {
                this.app.connect();
                // FALSE here means the card was not sent, not that the server refused it.
                callback.g(Boolean.FALSE);
            }
        } catch (SmackException | InterruptedException | IOException | XMPPException e) {
            this.logger.o(this.marker, "SMACK_InSub_ERROR: login", e);
            callback.g(Boolean.FALSE);
        }
    }

    public final void storeVCard(VCard vCard) throws SmackException, InterruptedException, XMPPException {
        if (this.app.connection.isConnected()) {
            this.vCardManager.saveVCard(vCard);
        } else {
            // Offline, it starts a connect and returns without saving the card and without
            // throwing.
            this.app.connect();
        }
    }
}
