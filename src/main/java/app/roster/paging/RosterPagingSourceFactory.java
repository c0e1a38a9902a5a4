/*
 * Creates roster paging sources for the paging library, holding the shared dependencies and
 * handing them to each new source together with that query's arguments.
 */
package app.roster.paging;

import android.content.Context;

import app.chat.model.TypedItem;
import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.xmpp.presence.ConnectionListener;
import com.prirorio.messenger.core.database.AppDatabase;

import androidx.paging.DataSource;

public final class RosterPagingSourceFactory extends QueryFactory<Integer, TypedItem> {

    public final Context context;
    public final CellContactDao userDao;
    public final RosterDao rosterDao;
    public final AppDatabase db;
    public final ConnectionListener inSubConnection;
    public final PreferenceHelper customPreferenceHelper;

    public RosterPagingSourceFactory(
            Context context,
            CellContactDao userDao,
            RosterDao rosterDao,
            ConnectionListener inSubConnection,
            PreferenceHelper customPreferenceHelper,
            AppDatabase db,
            QueryArgs arg
    ) {
        // The initial query arguments go to the superclass; createSource receives its own args
        // separately.
        super(arg);
        this.context = context;
        this.userDao = userDao;
        this.rosterDao = rosterDao;
        this.inSubConnection = inSubConnection;
        this.customPreferenceHelper = customPreferenceHelper;
        this.db = db;
    }

    @Override
    public DataSource<Integer, TypedItem> createSource(QueryArgs args) {
        // Each call builds a fresh source with its own members and limit state, and records it so
        // the newest one can be reached later.
        source = new RosterPagingSource(context, userDao, rosterDao, db, inSubConnection, customPreferenceHelper, args);
        return source;
    }

    /**
     * Most recently created source, null until createSource first runs and replaced on every call.
     */
    public RosterPagingSource source;
}
