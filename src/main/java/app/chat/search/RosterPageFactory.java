/*
 * Creates RosterDataSource instances for the discovery search from fixed dependencies and query
 * values. It also publishes each new source through sourceLiveData, so observers of that LiveData
 * can reach whichever source is current without holding the result of create themselves.
 */
package app.chat.search;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.prirorio.messenger.core.database.AppDatabase;

import app.roster.dao.RosterDao;
import app.insub.service.tasks.LocationHelper;
import app.xmpp.presence.ConnectionListener;
import app.chat.system.AppExecutors;
import app.discover.ClusterItemRenderer;
import app.discover.DiscoverSearchData;

public final class RosterPageFactory extends DataSource.Factory<String, ClusterItemRenderer> {
    public final Context context;
    public final AppDatabase db;
    public final RosterDao rosterDao;
    public final ConnectionListener inSubConnection;
    public final AppExecutors appExecutors;
    public final LocationHelper locationHelper;
    public final String searchTerm;
    public final DiscoverSearchData query;
    /**
     * Holds the most recent source built by create, and stays empty until the first create call.
     */
    public MutableLiveData<DataSource<String, ClusterItemRenderer>> sourceLiveData;

    public RosterPageFactory(Context context, AppDatabase db, RosterDao rosterDao, ConnectionListener inSubConnection,
            AppExecutors appExecutors, LocationHelper locationHelper, String searchTerm, DiscoverSearchData query) {
        this.context = context;
        this.db = db;
        this.rosterDao = rosterDao;
        this.inSubConnection = inSubConnection;
        this.appExecutors = appExecutors;
        this.locationHelper = locationHelper;
        this.searchTerm = searchTerm;
        this.query = query;
        sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, ClusterItemRenderer> create() {
        RosterDataSource source = new RosterDataSource(
                context,
                db,
                rosterDao,
                inSubConnection,
                appExecutors,
                locationHelper,
                searchTerm,
                query);
        // postValue works off the main thread and delivers asynchronously, so observers see the
        // new source after create has returned. If two sources are posted before delivery, only
        // the later one is seen.
        sourceLiveData.postValue(source);
        return source;
    }
}
