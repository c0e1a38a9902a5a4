/*
 * Supplies the chat list pager with ChatListDataSource instances, each built from the context,
 * DAOs, preferences and database held here. The QueryArgs given to the constructor go to
 * QueryFactory, while createSource receives the args for the source it builds.
 */
package app.chat.list;

import android.content.Context;

import androidx.paging.DataSource;

import com.prirorio.messenger.core.database.AppDatabase;

import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.roster.ChatItem;
import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.prefs.PreferenceHelper;

public final class ChatListFactory extends QueryFactory<Integer, ChatItem> {
    public final Context context;
    public final RosterDao rosterDao;
    public final RosterDao messageDao;
    public final CellContactDao userDao;
    public final PreferenceHelper customPreferenceHelper;
    public final AppDatabase db;

    public ChatListFactory(Context context, RosterDao rosterDao, RosterDao messageDao, CellContactDao userDao,
            PreferenceHelper customPreferenceHelper, AppDatabase db, QueryArgs arg) {
        super(arg);
        this.context = context;
        this.rosterDao = rosterDao;
        this.messageDao = messageDao;
        this.userDao = userDao;
        this.customPreferenceHelper = customPreferenceHelper;
        this.db = db;
    }

    @Override
    public DataSource<Integer, ChatItem> createSource(QueryArgs args) {
        return new ChatListDataSource(context, rosterDao, messageDao, userDao, customPreferenceHelper, db, args);
    }
}
