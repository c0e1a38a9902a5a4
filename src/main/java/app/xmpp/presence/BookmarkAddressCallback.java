/*
 * Kotlin function object called with a looked-up address. invoke writes the address into the
 * bookmark's avatarUrl field, overwriting any earlier value, then passes the bookmark to the
 * session's rosterStore.updateRoster.
 */
package app.xmpp.presence;

import app.roster.GroupInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the address found for a bookmark's location (null included) as its address and saves the
 * entry, like RosterNameCallback does for the roster list.
 */
public final class BookmarkAddressCallback implements Function1<String, Unit> {
    public final GroupInfo bookmark;
    public final ConnectionListener session;

    public BookmarkAddressCallback(GroupInfo bookmark, ConnectionListener session) {
        this.bookmark = bookmark;
        this.session = session;
    }

    @Override
    public Unit invoke(String address) {
        this.bookmark.avatarUrl = address;
        this.session.rosterStore.updateRoster(this.bookmark);
        return Unit.INSTANCE;
    }
}
