/*
 * Keeps the InSubConnectionService's chat connection in step with network availability. When a
 * network appears, it posts a NoInternetEvent built with true and queues a reconnect on the disk
 * executor. When a network is lost, it posts one built with false and drops the connection at
 * once. The reconnect acts only on a connection that exists but is not connected. A failure in
 * connect() is logged by exception type and followed by disconnectConnection, so a failed attempt
 * leaves the connection dropped rather than half open.
 */
package app.insub.service.tasks;

import android.net.ConnectivityManager;
import android.net.Network;

import com.prirorio.messenger.core.service.InSubConnectionService;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import app.chat.system.AppExecutors;
import app.event.NoInternetEvent;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final InSubConnectionService service;

    public NetworkChangeCallback(InSubConnectionService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        // The event goes out before the reconnect is queued, so listeners hear that the network is
        // back even if the reconnect later fails or appExecutors is missing.
        n1.c.a.c.b().f(new NoInternetEvent(true, false, 2));

        AppExecutors appExecutors = service.appExecutors;

        // Reconnecting is handed to the disk executor, keeping connect() off the thread that
        // delivers the network callback.
        if (appExecutors != null) {
            // Reconnects an existing chat connection that is not connected; on failure the connection is dropped.
            class ReconnectTask extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    InSubConnectionService connectionService = service;
                    try {
                        // connect() reports its failures itself; these keep the handlers below
                        // compiling.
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
                        // A null connection means the service has none set up, so there is nothing
                        // to reconnect, and an already connected one is left alone. The field is
                        // read a second time before connect(), and a null at that point throws the
                        // uninitialized-property exception instead of silently skipping.
                        ConnectionListener connection = connectionService.inSubConnection;
                        if (connection != null && !connection.isConnected()) {
                            ConnectionListener reloaded = connectionService.inSubConnection;
                            if (reloaded == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inSubConnection");
                                throw null;
                            }
                            reloaded.connect();
                        }
                    } catch (SmackException e) {
                        n1.f.b logger = connectionService.logger;
                        n1.f.e tagLogger = connectionService.tagLogger;
                        String message = "SmackException: ConnectService";
                        logger.o(tagLogger, message, e);
                        // Each handler logs under the service's tag with the exception attached,
                        // then disconnects, so the next onAvailable finds isConnected() false and
                        // tries again from a closed connection.
                        connectionService.disconnectConnection();
                    } catch (InterruptedException e2) {
                        n1.f.b logger = connectionService.logger;
                        n1.f.e tagLogger = connectionService.tagLogger;
                        String message = "InterruptedException: ConnectService";
                        logger.o(tagLogger, message, e2);
                        connectionService.disconnectConnection();
                    } catch (IOException e3) {
                        n1.f.b logger = connectionService.logger;
                        n1.f.e tagLogger = connectionService.tagLogger;
                        String message = "IOException: ConnectService";
                        logger.o(tagLogger, message, e3);
                        connectionService.disconnectConnection();
                    } catch (XMPPException e4) {
                        n1.f.b logger = connectionService.logger;
                        n1.f.e tagLogger = connectionService.tagLogger;
                        String message = "XMPPException: ConnectService";
                        logger.o(tagLogger, message, e4);
                        connectionService.disconnectConnection();
                    }
                    return Unit.INSTANCE;
                }

                ReconnectTask() {
                    super(0);
                }
            }

            ReconnectTask task = new ReconnectTask();

            appExecutors.executeOnDisk(task);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appExecutors");
            throw null;
        }
    }

    @Override
    public void onLost(Network network) {
        n1.c.a.c.b().f(new NoInternetEvent(false, false, 2));
        // Disconnecting right away on loss means the later onAvailable check sees a connection
        // that is not connected and calls connect() on it.
        service.disconnectConnection();
    }
}
