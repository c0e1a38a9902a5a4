/*
 * Keeps the dependencies a share-chat source needs and builds a new ShareChatDataSource on each
 * createSource call. The query arguments it is given are passed straight through, so a changed
 * filter reaches the next source.
 */
package app.data.share;

import android.content.Context;

import com.prirorio.messenger.core.database.AppDatabase;

import androidx.paging.DataSource;

import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.prefs.PreferenceHelper;
import app.roster.RosterWithContacts;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;

import app.util.array.j;

public final class ShareChatDataSourceFactory extends QueryFactory<Integer, RosterWithContacts> {
    public final Context context;
    public final RosterDao rosterDao;
    public final RosterDao messageDao;
    public final CellContactDao userDao;
    public final AppDatabase db;
    public final PreferenceHelper customPreferenceHelper;

    public ShareChatDataSourceFactory(Context context, RosterDao rosterDao, RosterDao messageDao, CellContactDao userDao,
                                      AppDatabase db, PreferenceHelper customPreferenceHelper, QueryArgs queryArgs) {
        // The base class gets the initial query arguments, and the stored fields below are handed
        // unchanged to every source.
        super(queryArgs);
        j.e(context, "context");
        j.e(rosterDao, "rosterDao");
        j.e(messageDao, "messageDao");
        j.e(userDao, "userDao");
        j.e(db, "db");
        j.e(customPreferenceHelper, "customPreferenceHelper");
        this.context = context;
        this.rosterDao = rosterDao;
        this.messageDao = messageDao;
        this.userDao = userDao;
        this.db = db;
        this.customPreferenceHelper = customPreferenceHelper;
    }

    @Override
    public DataSource<Integer, RosterWithContacts> createSource(QueryArgs queryArgs) {
        // The factory keeps no reference to the source it returns, and each call makes a distinct
        // instance even for equal arguments.
        return new ShareChatDataSource(this.context, this.rosterDao, this.messageDao, this.userDao, this.db,
                this.customPreferenceHelper, queryArgs);
    }
}
