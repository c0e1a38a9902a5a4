/*
 * Deferred task that takes a user name and an optional chat JID. It makes sure the owner appears
 * as a contact, then reveals that chat in local storage. The owner JID is built by appending the
 * fixed server domain to the user name. If the contact store has no such user, the owner is added
 * through the connection listener with an empty name. Given a chat JID, it reveals the roster
 * entry, updates the chat's owner, and tells revealChat whether the owner is this account's own
 * stored JID.
 */
package app.insub.service.tasks;

import com.prirorio.messenger.core.service.CustomFirebaseMessagingService;

import app.prefs.PreferenceHelper;
import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class RosterRevealTask extends Lambda<Unit> implements Function0<Unit> {
    public final CustomFirebaseMessagingService service;
    public final String userName;
    public final String rosterJid;

    public RosterRevealTask(CustomFirebaseMessagingService service, String str, String str2) {
        super(0);
        this.service = service;
        this.userName = str;
        this.rosterJid = str2;
    }

    @Override
    public Unit invoke() {
        String ownerJid = userName + "@chat.messenger.example";
        ContactManager userRepository = service.userRepository;
        if (userRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userRepository");
            throw null;
        }
        // Adding only when findUser returns null keeps a repeated run for the same owner from
        // adding the contact twice.
        if (userRepository.findUser(ownerJid) == null) {
            ConnectionListener connectionListener = service.messageStore;
            if (connectionListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inSubConnection");
                throw null;
            }
            org.jxmpp.jid.EntityBareJid ownerBareJid = n1.d.a.i.d.c(ownerJid);
            // The string goes through n1.d.a.i.d.c to obtain the EntityBareJid type that
            // addContact takes.
            connectionListener.addContact(ownerBareJid, "");
        }
        String str = rosterJid;
        // Without a chat JID, only the contact step runs.
        if (str != null) {
            ChatRepository chatRepository = service.rosterRepository;
            if (chatRepository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rosterRepository");
                throw null;
            }
            // The stored roster row is revealed and the chat re-owned before revealChat, which
            // then receives the same chat JID and owner.
            chatRepository.rosterDao.reveal(str);
            chatRepository.chatDao.updateOwner(str, ownerJid);
            Object obj = null;
            // Reads the stored own JID to tell whether the revealed chat belongs to this account.
            PreferenceHelper preferenceHelper = chatRepository.preferenceHelper;
            KClass<?> valueClass = Reflection.getOrCreateKotlinClass(String.class);
            if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(String.class))) {
                obj = preferenceHelper.store.preferences.getString("JID_key", null);
            }
            else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                obj = Integer.valueOf(preferenceHelper.store.preferences.getInt("JID_key", -1));
            }
            else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                obj = Boolean.valueOf(preferenceHelper.store.preferences.getBoolean("JID_key", false));
            }
            else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                obj = Float.valueOf(preferenceHelper.store.preferences.getFloat("JID_key", -1.0f));
            }
            else if (Intrinsics.areEqual(valueClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                obj = Long.valueOf(preferenceHelper.store.preferences.getLong("JID_key", -1L));
            }
            else {
                throw new UnsupportedOperationException("Not yet implemented");
            }
            // A missing JID_key yields null, which never equals the always non-null ownerJid, so
            // revealChat then gets false.
            String jid = (String) obj;
            ConnectionListener.LOGGER.j("Roster chat revealed: " + str);
            chatRepository.revealChat(str, ownerJid, Intrinsics.areEqual(jid, ownerJid));
        }
        return Unit.INSTANCE;
    }
}
