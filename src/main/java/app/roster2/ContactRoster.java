/*
 * Keeps one roster manager per XMPP connection and holds the account's entries and their named
 * groups in memory. Roster pushes, taken as IQ set requests from the server or from the account
 * itself, change entries one item at a time. reload sends a get request whose reply replaces the
 * whole set, and waitUntilLoaded lets a caller block until that reply or a failure arrives. Both
 * paths end in fire, which gives every RosterListener the added, updated and deleted addresses.
 * Every presence stanza goes first to the single presence listener and then to each
 * RosterListener.
 */
package app.roster2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.ExceptionCallback;
import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.iqrequest.AbstractIqRequestHandler;
import org.jivesoftware.smack.iqrequest.IQRequestHandler;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

import xmpp.stanza.parse.PresencePacket;

/**
 * The account's roster as this server sends it: RosterQuery items with their raw attributes (me,
 * owner, anonymous, ...), wrapped as RosterWrapper. It loads on request (reload), applies roster
 * pushes, tells its RosterListeners which entries were added, updated or deleted, and hands every
 * presence to the presence listener.
 */
public final class ContactRoster extends Manager {

    /** How subscription requests are answered: the app answers each one itself (SubscriptionRequest). */
    public enum SubscriptionMode {
        manual
    }

    /**
     * Keyed weakly by connection, and touched only under the class lock that getInstanceFor holds.
     */
    private static final Map<XMPPConnection, ContactRoster> INSTANCES = new WeakHashMap<>();

    public static synchronized ContactRoster getInstanceFor(XMPPConnection connection) {
        ContactRoster roster = INSTANCES.get(connection);
        if (roster == null) {
            roster = new ContactRoster(connection);
            INSTANCES.put(connection, roster);
        }
        return roster;
    }

    /**
     * Keyed by bare address. The concurrent map lets getEntries copy it while a push or reply
     * writes on Smack's threads.
     */
    private final Map<BareJid, RosterWrapper> entries = new ConcurrentHashMap<>();
    /**
     * Keyed by group name. A group leaves this map only when removeEntry empties it; putEntry can
     * empty a group without removing it.
     */
    private final Map<String, RosterGroup> groups = new ConcurrentHashMap<>();
    private final Set<RosterListener> rosterListeners = new CopyOnWriteArraySet<>();
    /**
     * Guards loaded and is the monitor that waitUntilLoaded waits on and markLoaded notifies.
     */
    private final Object loadLock = new Object();

    private StanzaListener presenceListener;
    private boolean rosterLoadedAtLogin;
    private SubscriptionMode subscriptionMode = SubscriptionMode.manual;
    private boolean loaded;

    private ContactRoster(XMPPConnection connection) {
        super(connection);
        // Roster pushes from the server; each is answered with an empty result.
        connection.registerIQRequestHandler(new AbstractIqRequestHandler(RosterPacket.ELEMENT, RosterPacket.NAMESPACE,
                IQ.Type.set, IQRequestHandler.Mode.sync) {
            @Override
            public IQ handleIQRequest(IQ iqRequest) {
                // Pushes from any other sender are ignored but still answered with a result, so
                // the sender gets no error. The type check relies on the provider having parsed
                // the push as RosterQuery.
                if (iqRequest instanceof RosterQuery && isFromServerOrSelf(iqRequest)) {
                    applyPush((RosterQuery) iqRequest);
                }
                return IQ.createResultIQ(iqRequest);
            }
        });
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) throws org.jivesoftware.smack.SmackException.NotConnectedException,
                    InterruptedException, org.jivesoftware.smack.SmackException.NotLoggedInException {
                // The type filter passed below makes this cast hold.
                handlePresence((PresencePacket) stanza);
            }
        }, new StanzaTypeFilter(PresencePacket.class));
    }

    /** Whether the roster loads at login; the app loads it on request (reload), so nothing reads it here. */
    public boolean isRosterLoadedAtLogin() {
        return rosterLoadedAtLogin;
    }

    public void setRosterLoadedAtLogin(boolean rosterLoadedAtLogin) {
        this.rosterLoadedAtLogin = rosterLoadedAtLogin;
    }

    /** Kotlin's property form of the setter (ConnectionListener: roster.subscriptionMode = manual) needs this getter. */
    public SubscriptionMode getSubscriptionMode() {
        return subscriptionMode;
    }

    public void setSubscriptionMode(SubscriptionMode subscriptionMode) {
        this.subscriptionMode = subscriptionMode;
    }

    /** Sets the listener that receives every presence, replacing an earlier one. */
    public void setRosterListener(StanzaListener listener) {
        this.presenceListener = listener;
    }

    /** Adds a listener that is told which entries a load or a push added, updated or deleted. */
    public void addRosterLoadedListener(RosterListener listener) {
        rosterListeners.add(listener);
    }

    public Set<RosterWrapper> getEntries() {
        return new HashSet<>(entries.values());
    }

    public Collection<RosterGroup> getGroups() {
        return new ArrayList<>(groups.values());
    }

    /** Requests the whole roster; the reply replaces the entries. */
    public void reload() {
        // Cleared before sending, so a waiter waits for this request and not for an earlier
        // completion.
        synchronized (loadLock) {
            loaded = false;
        }
        RosterQuery request = new RosterQuery();
        request.setType(IQ.Type.get);
        try {
            connection().sendIqWithResponseCallback(request, new StanzaListener() {
                @Override
                public void processStanza(Stanza stanza) {
                    if (stanza instanceof RosterQuery) {
                        applyFullRoster((RosterQuery) stanza);
                    }
                    // Every outcome releases waiters: a reply, the error callback, or a failure to
                    // send. A reply that is not a RosterQuery leaves the entries unchanged.
                    markLoaded();
                }
            }, new ExceptionCallback() {
                @Override
                public void processException(Exception exception) {
                    markLoaded();
                }
            });
        } catch (Exception e) {
            markLoaded();
        }
    }

    /** Waits until the requested roster has arrived or failed, at most the default reply timeout. */
    public boolean waitUntilLoaded() throws InterruptedException {
        // The deadline is fixed once, so early wakeups do not extend the wait. With a 5000 ms
        // timeout and a reply after 2000 ms, this returns true; if no reply comes, it returns
        // false after 5000 ms. If the reply came before the call, it returns true at once.
        long deadline = System.currentTimeMillis() + SmackConfiguration.getDefaultReplyTimeout();
        synchronized (loadLock) {
            while (!loaded) {
                long wait = deadline - System.currentTimeMillis();
                if (wait <= 0) {
                    break;
                }
                loadLock.wait(wait);
            }
            return loaded;
        }
    }

    private void markLoaded() {
        synchronized (loadLock) {
            loaded = true;
            loadLock.notifyAll();
        }
    }

    /**
     * Every item in the reply is added or updated, and any stored address missing from it is
     * deleted. Example: stored {a, b} and reply {b, c} give added c, updated b, deleted a.
     */
    private void applyFullRoster(RosterQuery query) {
        List<Jid> added = new ArrayList<>();
        List<Jid> updated = new ArrayList<>();
        Set<BareJid> seen = new HashSet<>();
        for (RosterPacket.Item item : items(query)) {
            RosterQuery.RosterItem rosterItem = (RosterQuery.RosterItem) item;
            BareJid jid = rosterItem.getJid();
            seen.add(jid);
            if (putEntry(rosterItem)) {
                added.add(jid);
            } else {
                updated.add(jid);
            }
        }
        List<Jid> deleted = new ArrayList<>();
        // Iterates over a copy because removeEntry removes keys from entries.
        for (BareJid jid : new ArrayList<>(entries.keySet())) {
            if (!seen.contains(jid)) {
                removeEntry(jid);
                deleted.add(jid);
            }
        }
        fire(added, updated, deleted);
    }

    private void applyPush(RosterQuery query) {
        List<Jid> added = new ArrayList<>();
        List<Jid> updated = new ArrayList<>();
        List<Jid> deleted = new ArrayList<>();
        for (RosterPacket.Item item : items(query)) {
            RosterQuery.RosterItem rosterItem = (RosterQuery.RosterItem) item;
            BareJid jid = rosterItem.getJid();
            // A remove item for an unknown address produces no event. Any other item type adds or
            // updates the entry.
            if (rosterItem.getItemType() == RosterPacket.ItemType.remove) {
                if (removeEntry(jid) != null) {
                    deleted.add(jid);
                }
            } else if (putEntry(rosterItem)) {
                added.add(jid);
            } else {
                updated.add(jid);
            }
        }
        fire(added, updated, deleted);
    }

    /** True when the stanza has no sender, or comes from the server's domain or this account's bare address. */
    private boolean isFromServerOrSelf(IQ iq) {
        // A missing from on an IQ means the account's own server sent it.
        Jid from = iq.getFrom();
        if (from == null) {
            return true;
        }
        XMPPConnection connection = connection();
        Jid user = connection.getUser();
        // Only the bare address of the account matches, so a push whose from is a full address
        // with a resource is not accepted.
        return from.equals(connection.getXMPPServiceDomain()) || (user != null && from.equals(user.asBareJid()));
    }

    /** The parsed items, whether the provider put them in items or in the RosterPacket's own list. */
    private static List<RosterPacket.Item> items(RosterQuery query) {
        List<RosterPacket.Item> result = new ArrayList<>();
        // Keyed by address, so an item present in both lists appears once. The entry from
        // query.items wins but keeps the position where the address first appeared. Items that are
        // not RosterItem are dropped, which keeps the callers' casts valid.
        Map<BareJid, RosterPacket.Item> byJid = new LinkedHashMap<>();
        for (RosterPacket.Item item : query.getRosterItems()) {
            if (item instanceof RosterQuery.RosterItem) {
                byJid.put(item.getJid(), item);
            }
        }
        for (RosterQuery.RosterItem item : query.items) {
            byJid.put(item.getJid(), item);
        }
        result.addAll(byJid.values());
        return result;
    }

    /** Stores the item; true when its address was not in the roster before. */
    private boolean putEntry(RosterQuery.RosterItem item) {
        BareJid jid = item.getJid();
        RosterWrapper existing = entries.get(jid);
        RosterWrapper wrapper;
        if (existing != null) {
            // The existing wrapper is kept and only its item is replaced, so groups and callers
            // keep the same object.
            existing.item = item;
            wrapper = existing;
        } else {
            wrapper = new RosterWrapper(item, this, connection());
            entries.put(jid, wrapper);
        }
        // Taking the wrapper out of every group before re-adding it to the named ones lets an item
        // move between groups.
        for (RosterGroup group : groups.values()) {
            group.removeEntry(wrapper);
        }
        for (String name : item.getGroupNames()) {
            RosterGroup group = groups.get(name);
            if (group == null) {
                group = new RosterGroup(name, connection());
                groups.put(name, group);
            }
            // The group's entries are locked because they are changed directly here, not through a
            // RosterGroup method.
            synchronized (group.entries) {
                group.entries.add(wrapper);
            }
        }
        return existing == null;
    }

    private RosterWrapper removeEntry(BareJid jid) {
        RosterWrapper removed = entries.remove(jid);
        if (removed != null) {
            for (RosterGroup group : groups.values()) {
                group.removeEntry(removed);
                // Removing from the concurrent map while iterating its values is allowed. A group
                // that held only this entry is dropped.
                if (group.getEntryCount() == 0) {
                    groups.remove(group.name);
                }
            }
        }
        return removed;
    }

    private void fire(Collection<Jid> added, Collection<Jid> updated, Collection<Jid> deleted) {
        // Each listener hears added, then updated, then deleted, with empty lists skipped. All
        // listeners receive the same list objects.
        for (RosterListener listener : rosterListeners) {
            if (!added.isEmpty()) {
                listener.entriesAdded(added);
            }
            if (!updated.isEmpty()) {
                listener.entriesUpdated(updated);
            }
            if (!deleted.isEmpty()) {
                listener.entriesDeleted(deleted);
            }
        }
    }

    private void handlePresence(PresencePacket presence) throws org.jivesoftware.smack.SmackException.NotConnectedException,
            InterruptedException, org.jivesoftware.smack.SmackException.NotLoggedInException {
        // Read into a local once, so a concurrent setRosterListener cannot change it between the
        // null check and the call. If this listener throws, the RosterListeners are not called.
        StanzaListener listener = presenceListener;
        if (listener != null) {
            listener.processStanza(presence);
        }
        for (RosterListener rosterListener : rosterListeners) {
            rosterListener.onEntryChanged(presence);
        }
    }
}
