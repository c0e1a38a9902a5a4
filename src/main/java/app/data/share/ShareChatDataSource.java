/*
 * Pages roster entries with their contacts for a share-chat list, filtered by an optional name.
 * Both the total count and each page take that name from the first element of the source's own
 * query arguments. The count then goes through RosterDao.findCountShareChats and each page through
 * RosterDao.queryLinks.
 */
package app.data.share;

import android.annotation.SuppressLint;
import android.content.Context;

import com.prirorio.messenger.core.database.AppDatabase;

import app.data.paging.CountedPageSource;
import app.data.paging.QueryArgs;
import app.prefs.PreferenceHelper;
import app.roster.RosterWithContacts;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;

import java.util.List;
import java.util.concurrent.Callable;

import app.util.array.j;

public final class ShareChatDataSource extends CountedPageSource<RosterWithContacts> {
    public final RosterDao rosterDao;
    public final AppDatabase db;

    @Override
    @SuppressLint("RestrictedApi")
    public boolean isInvalid() {
        this.db.e_3.d();
        return super.isInvalid();
    }

    @Override
    public int countItems(QueryArgs queryArgs) {
        RosterDao rosterDao = this.rosterDao;
        QueryArgs currentArgs = this.args;
        List<Object> argList;
        Object first;
        // When args or its list is null the name stays null. A first element that is not a String
        // also gives null rather than an exception.
        if (currentArgs != null && (argList = currentArgs.args) != null) {
            first = argList.get(0);
        } else {
            first = null;
        }
        String name = first instanceof String ? (String) first : null;
        // The name comes from the source's stored args, not from the queryArgs parameter, so the
        // count uses the same filter that loadPage uses.
        Integer findCountShareChats = rosterDao.findCountShareChats(name);
        j.d(findCountShareChats, "rosterDao.findCountShareChats(name)");
        return findCountShareChats.intValue();
    }

    public ShareChatDataSource(Context context, RosterDao rosterDao, RosterDao messageDao, CellContactDao userDao, AppDatabase db,
                               PreferenceHelper customPreferenceHelper, QueryArgs queryArgs) {
        super(queryArgs);
        j.e(context, "context");
        j.e(rosterDao, "rosterDao");
        j.e(messageDao, "messageDao");
        j.e(userDao, "userDao");
        j.e(db, "db");
        j.e(customPreferenceHelper, "customPreferenceHelper");
        this.rosterDao = rosterDao;
        this.db = db;
    }

    @Override
    public List<RosterWithContacts> loadPage(final int offset, final int limit, QueryArgs queryArgs) {
        // runInTransaction runs the callable inside one database transaction and returns its list,
        // so every read that queryLinks makes for this page sees one database state.
        return this.db.runInTransaction(new Callable<List<RosterWithContacts>>() {
            @Override
            public List<RosterWithContacts> call() {
                RosterDao rosterDao = ShareChatDataSource.this.rosterDao;
                QueryArgs currentArgs = ShareChatDataSource.this.args;
                List<Object> argList;
                Object first;
                if (currentArgs != null && (argList = currentArgs.args) != null) {
                    first = argList.get(0);
                } else {
                    first = null;
                }
                String name = first instanceof String ? (String) first : null;
                return rosterDao.queryLinks(name, offset, limit);
            }
        });
    }
}
