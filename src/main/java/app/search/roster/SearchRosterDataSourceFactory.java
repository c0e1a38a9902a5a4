/*
 * Creates roster search data sources keyed by String. Each one is a new RosterSearchDataSource
 * built from the same fixed dependencies, filter text, search type and canUpdate flag. Every field
 * is final, so a different filter or search type needs a new factory.
 */
package app.search.roster;

import android.content.Context;

import app.chat.system.AppExecutors;
import app.chats.search.ui.SearchItem;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.xmpp.presence.ConnectionListener;

import androidx.paging.DataSource;

import app.util.array.j;

public final class SearchRosterDataSourceFactory extends DataSource.Factory<String, SearchItem> {
    public final RosterDao rosterDao;
    public final boolean canUpdate;
    public final Context context;
    public final CellContactDao userDao;
    public final String filter;
    public final PreferenceHelper customPreferenceHelper;
    public final ConnectionListener inSubConnection;
    public final AppExecutors appExecutors;
    public final SearchType searchType;

    public SearchRosterDataSourceFactory(Context context, RosterDao rosterDao, CellContactDao userDao,
                                         PreferenceHelper preferenceHelper, ConnectionListener inSubConnection,
                                         AppExecutors appExecutors, String filter, SearchType searchType, boolean canUpdate) {
        j.e(context, "context");
        j.e(rosterDao, "rosterDao");
        j.e(userDao, "userDao");
        // The preferenceHelper argument is stored as customPreferenceHelper and reaches each
        // source under that name.
        j.e(preferenceHelper, "customPreferenceHelper");
        j.e(inSubConnection, "inSubConnection");
        j.e(appExecutors, "appExecutors");
        j.e(filter, "filter");
        j.e(searchType, "searchType");
        this.context = context;
        this.rosterDao = rosterDao;
        this.userDao = userDao;
        this.customPreferenceHelper = preferenceHelper;
        this.inSubConnection = inSubConnection;
        this.appExecutors = appExecutors;
        this.filter = filter;
        this.searchType = searchType;
        this.canUpdate = canUpdate;
    }

    @Override
    public DataSource<String, SearchItem> create() {
        return new RosterSearchDataSource(context, rosterDao, userDao, customPreferenceHelper, inSubConnection,
                appExecutors, filter, searchType, canUpdate);
    }
}
