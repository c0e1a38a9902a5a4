/*
 * Creates a fresh member paging source for each query, giving it the dependencies captured at
 * construction together with the query arguments that the paging library passes to createSource.
 */
package app.roster.members;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prirorio.messenger.core.database.AppDatabase;

import androidx.paging.DataSource;

import org.jetbrains.annotations.NotNull;

import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.chat.model.TypedItem;
import app.xmpp.presence.ConnectionListener;
import app.prefs.PreferenceHelper;

public final class MemberDataSourceFactory extends QueryFactory<Integer, TypedItem> {

    public final Context context;
    public final CellContactDao userDao3;
    public final RosterDao rosterDao;
    public final ConnectionListener connection2;
    public final AppDatabase database;
    public final PreferenceHelper preferenceHelper;

    public MemberDataSourceFactory(
            @NotNull Context context,
            @NotNull CellContactDao userDao,
            @NotNull RosterDao rosterDao,
            @NotNull ConnectionListener connection,
            @NotNull PreferenceHelper customPreferenceHelper,
            @NotNull AppDatabase db,
            @NotNull QueryArgs arg) {

        // The initial arguments go to the superclass; each later source gets whatever queryArgs
        // createSource is called with.
        super(arg);

        this.context = context;
        this.userDao3 = userDao;
        this.rosterDao = rosterDao;
        this.connection2 = connection;
        this.preferenceHelper = customPreferenceHelper;
        this.database = db;
    }


    @NonNull
    @Override
    public DataSource<Integer, TypedItem> createSource(@NonNull QueryArgs queryArgs) {
        // The argument order differs from this constructor's: the database comes before the
        // connection and the preference helper.
        return new MemberDataSource(context,
                userDao3,
                rosterDao,
                database,
                connection2,
                preferenceHelper,
                queryArgs);
    }
}
