/*
 * Forwards Smack connection, chat and roster callbacks to a session object that is held only
 * through a weak reference. Each callback first fetches the session and does nothing once it has
 * been collected. Roster additions and updates are handed to the session's executor as tasks,
 * while deletions are processed directly on the calling thread. The chat message callbacks only
 * log. The logger and marker are set once in the static block.
 */
package app.xmpp.presence;

import android.app.Application;

import com.prirorio.messenger.InSubApp;

import java.lang.ref.WeakReference;
import java.util.Collection;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.chat.util.ChatUtilsKt;
import app.roster.GroupInfo;
import xmpp.stanza.parse.PresencePacket;
import app.roster2.RosterListener;
import app.util.Strings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.chat2.IncomingChatMessageListener;
import org.jivesoftware.smack.chat2.OutgoingChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public final class ConnectionContext implements org.jivesoftware.smack.ConnectionListener, IncomingChatMessageListener, OutgoingChatMessageListener, RosterListener {
    public static final Marker logTag;
    public static final Logger logger;
    /**
     * Weak, so this listener does not by itself keep the session alive.
     */
    public WeakReference<ConnectionListener> sessionRef;

    @Override
    public void connectionClosedOnError(Exception e) {
        logger.warn(logTag, "connectionClosedOnError^ " + e + "?.localizedMessage stack=" + e + "?.stackTrace");
    }

    public ConnectionContext(ConnectionListener connectionListener) {
        Intrinsics.checkNotNullParameter(connectionListener, "session");
        this.sessionRef = new WeakReference<>(connectionListener);
    }

    /**
     * Null when the field is unset or the session has been garbage collected; every callback below
     * checks for this before acting.
     */
    public final ConnectionListener getSession() {
        WeakReference<ConnectionListener> weakReference = this.sessionRef;
        if (weakReference != null) {
            return (ConnectionListener) weakReference.get();
        }
        return null;
    }

    @Override
    public void authenticated(XMPPConnection xMPPConnection, boolean z) {
        logger.warn(logTag, "------------------authenticated------------------");
        ConnectionListener session = getSession();
        if (session != null) {
            session.onAuthenticated();
        }
    }

    @Override
    public void connected(XMPPConnection xMPPConnection) {
        Logger logger2 = logger;
        Marker marker = logTag;
        StringBuilder newBuilder = Strings.newBuilder("------------------connected------------------");
        Thread currentThread = Thread.currentThread();
        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
        logger2.warn(marker, newBuilder.append(currentThread.getName()).toString());
        ConnectionListener session = getSession();
        if (session != null) {
            // Once the socket is connected, the session is asked to log in; authentication
            // completion arrives separately through authenticated.
            session.autoLogin();
        }
    }

    @Override
    public void connectionClosed() {
        logger.warn(logTag, "connectionClosed");
        ConnectionListener session = getSession();
        if (session != null) {
            androidx.lifecycle.LifecycleOwner currentState = ProcessLifecycleOwner.get();
            Intrinsics.checkNotNullExpressionValue(currentState, "ProcessLifecycleOwner.get()");
            Lifecycle lifecycle = currentState.getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "ProcessLifecycleOwner.get().lifecycle");
            // Only while the app is in the foreground
            if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                // The foreground callback fires only when the application object is an InSubApp
                // with a lifecycle listener set; otherwise the close is only logged.
                Application app = session.application;
                InSubApp inSubApp = (InSubApp) (!(app instanceof InSubApp) ? null : app);
                if (inSubApp != null) {
                    InSubApp.LifecycleListener lifecycleListener = inSubApp.getLifecycleListener();
                    if (lifecycleListener != null) {
                        lifecycleListener.onMoveToForeground();
                    }
                }
            }
        }
    }

    @Override
    public void entriesAdded(Collection<Jid> collection) {
        ConnectionListener session = getSession();
        if (session != null) {
            Intrinsics.checkNotNullParameter(collection, "jids");
            // The jids are processed later by a RosterAddTask on the session's executor, not on
            // the connection's callback thread.
            session.executor.execute(new RosterAddTask(session, collection));
        }
    }

    @Override
    public void entriesDeleted(Collection<Jid> collection) {
        GroupInfo find;
        System.out.println((Object) ("entriesDeleted: " + collection));
        ConnectionListener session = getSession();
        if (session != null) {
            Intrinsics.checkNotNullParameter(collection, "addresses");
            // Each removed jid is handled on its own: conference addresses go to removeChannel,
            // and other addresses are handled only if the session's roster store still knows them.
            for (Jid next : collection) {
                String contactJIDString = next.asUnescapedString();
                Intrinsics.checkNotNullExpressionValue(contactJIDString, "rosterJid");
                // This is a case-sensitive substring match on the unescaped jid, so any address
                // containing the conference host is treated as a channel.
                if (StringsKt.contains(contactJIDString, "muc.chat.messenger.example", false)) {
                    session.removeChannel(contactJIDString);
                } else {
                    // A jid with no roster entry is skipped entirely, including deleteRosterItem
                    // below.
                    find = session.rosterStore.getRoster(contactJIDString);
                    if (find != null) {
                        // For the anonymous self entry, the anonymous record is deleted and a
                        // blank stanza is sent to the address before its contact row is removed;
                        // ordinary contacts are removed from the store first and then from the
                        // session.
                        if (ChatUtilsKt.isAnonymousSelf(find)) {
                            session.contactStore.deleteAnonymous(contactJIDString);
                            session.removeContact(find);
                            session.sendBlankStanza(contactJIDString);
                            session.contactStore.removeContact(contactJIDString);
                        } else {
                            session.contactStore.removeContact(contactJIDString);
                            session.removeContact(find);
                        }
                        // the chat's own row goes with the contact the server removed
                        session.deleteRosterItem(contactJIDString);
                    }
                }
            }
        }
    }

    @Override
    public void entriesUpdated(Collection<Jid> collection) {
        ConnectionListener session = getSession();
        if (session != null) {
            Intrinsics.checkNotNullParameter(collection, "addresses");
            // Same hand-off as entriesAdded: the update is applied later by a RosterUpdateTask on
            // the session's executor.
            session.executor.execute(new RosterUpdateTask(session, collection));
        }
    }

    @Override
    public void onEntryChanged(PresencePacket presencePacket) {
        // Presence changes need no handling here.
    }

    @Override
    public void newIncomingMessage(EntityBareJid bareJid, Message message, Chat chat) {
        logger.warn(logTag, "Received message: " + message);
    }

    @Override
    public void newOutgoingMessage(EntityBareJid bareJid, Message message, Chat chat) {
        logger.warn(logTag, "Send message: " + message);
    }

    static {
        // The marker takes the class's simple name, so log lines from this class can be filtered
        // by that marker.
        Marker create = MarkerFactory.getMarker(Reflection.getOrCreateKotlinClass(ConnectionContext.class).getSimpleName());
        logTag = create;
        logger = LoggerFactory.getLogger(ConnectionContext.class);
    }
}
