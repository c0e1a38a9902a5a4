/*
 * Builds chat search sources for one fixed query. The location, radius and search term are
 * captured at construction and passed unchanged, with the DAO, connection and executors, to each
 * SearchDataSource that create returns. Because these fields are final, a different query needs a
 * new factory.
 */
package app.chat.search;

import android.content.Context;

import androidx.paging.DataSource;

import com.google.android.gms.maps.model.LatLng;

import app.roster.dao.RosterDao;
import app.roster.ChatItem;
import app.xmpp.presence.ConnectionListener;
import app.chat.system.AppExecutors;

public final class LocationSearchFactory extends DataSource.Factory<String, ChatItem> {
    public final Context context;
    public final RosterDao rosterDao;
    public final ConnectionListener inSubConnection;
    public final AppExecutors appExecutors;
    public final LatLng location;
    public final Integer radius;
    public final String searchTerm;

    public LocationSearchFactory(Context context, RosterDao rosterDao, ConnectionListener inSubConnection,
            AppExecutors appExecutors, LatLng location, Integer radius, String searchTerm) {
        this.context = context;
        this.rosterDao = rosterDao;
        this.inSubConnection = inSubConnection;
        this.appExecutors = appExecutors;
        this.location = location;
        this.radius = radius;
        this.searchTerm = searchTerm;
    }

    @Override
    public DataSource<String, ChatItem> create() {
        return new SearchDataSource(context, rosterDao, inSubConnection, appExecutors, location, radius, searchTerm);
    }
}
