/*
 * Fills in a missing detail of a roster entry for a RosterItemLoader, then hands the
 * AvatarViewState to the loader's result through j. Kind 0 searches users with the loader's
 * userName and the jid, and when the chosen MucItem has an avatar URL, writes it onto the state's
 * GroupInfo and saves it in the host's avatarStore. Kind 1 sets the GroupInfo's display name from
 * the name resolver, cache first. Both kinds hand the state on even when nothing was found; other
 * kinds throw.
 */
package unnamed;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;
import app.muc.iq.MucItem;
import app.client.core.ui.chat.RosterItemLoader;

public final class ContactNameUpdater extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {
    public final int kind;

    public final Object contact;

    public final Object owner;

    public ContactNameUpdater(int kind, Object owner, Object contact) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.contact = contact;
    }

    @Override // t0.x.b.a
    public final kotlin.Unit b() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                // groupInfo must be non-null here, since its displayName is set without a check.
                GroupInfo groupInfo = ((AvatarViewState) this.contact).groupInfo;
                RosterItemLoader loader = (RosterItemLoader) this.owner;
                String str2 = loader.jid;
                String name = loader.host.nameResolver.findCachedName(str2);
                // resolveName runs only when the cache has nothing for this jid.
                if (name == null) {
                    RosterItemLoader loader2 = (RosterItemLoader) this.owner;
                    name = loader2.host.nameResolver.resolveName(loader2.jid);
                }
                groupInfo.displayName = name;
                ((RosterItemLoader) this.owner).result.j((AvatarViewState) this.contact);
                return unit;
            } else {
                throw null;
            }
        } else {
            RosterItemLoader loader3 = (RosterItemLoader) this.owner;
            String str3 = loader3.userName;
            // A null userName is replaced before the search, so the search never receives null.
            if (str3 == null) {
                str3 = "";
            }
            String localPart = t0.c0.o.E(loader3.jid, "@", null, 2);
            MucItem mucItem = (MucItem) t0.t.h.q(ConnectionListener.searchUsers(((RosterItemLoader) this.owner).host.connectionManager, str3, null, null, null, null, localPart, false, 94));
            // No MucItem, or one with no avatarUrl, leaves the state and the store unchanged.
            if (mucItem != null) {
                String avatarUrl = mucItem.avatarUrl;
                if (avatarUrl != null) {
                    // A failure while writing or saving is printed and swallowed, so result.j
                    // still runs afterwards.
                    try {
                        AvatarViewState avatarViewState = (AvatarViewState) this.contact;
                        avatarViewState.groupInfo.avatarUrl = avatarUrl;
                        RosterItemLoader loader4 = (RosterItemLoader) this.owner;
                        loader4.host.avatarStore.saveAvatar(loader4.jid, avatarUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ((RosterItemLoader) this.owner).result.j((AvatarViewState) this.contact);
            return unit;
        }
    }
}
