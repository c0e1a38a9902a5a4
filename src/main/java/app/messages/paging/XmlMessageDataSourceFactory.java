/*
 * Builds MessageDataSource objects for a paged message list from a Parameters bundle and one
 * XmlPullParser that the factory owns. Before each source is made, createSource pads a two-element
 * argument list in place with three extra values, the last being the current offset. Each new
 * source is stored in dataSource, replacing the previous one. Every source shares the same parser
 * and the Parameters object stored at that moment.
 */
package app.messages.paging;

import android.content.Context;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.model.message.ChatMessageItem;
import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.roster.dao.SettingsRosterDao;

import androidx.paging.DataSource;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import t.c.a.a.a;
import app.util.array.j;

public final class XmlMessageDataSourceFactory extends QueryFactory<Integer, ChatMessageItem> {
    /**
     * Read only when a two-element argument list is padded. Its value at that moment is copied
     * into the list, so later changes do not reach lists that are already padded.
     */
    public int offset;
    /**
     * Holds only the most recently created source.
     */
    public DataSource<Integer, ChatMessageItem> dataSource;
    public Parameters parameters;
    public final XmlPullParserFactory parserFactory;
    /**
     * Made in the constructor, so the parser exists by the time createSource can be called. It
     * is created once per factory, not per source.
     */
    public final XmlPullParser parser;

    /**
     * equals, hashCode and toString cover all nine fields. canUpdate is mutable yet part of equals
     * and hashCode, so changing it while the bundle is used as a hash key changes its hash. arg
     * may be null; hashCode counts a null arg as 0.
     */
    public static final class Parameters {
        public final QueryArgs arg;
        public boolean canUpdate;
        public final AppDatabase db;
        public final RosterDao messageDao;
        public final PreferenceHelper customPreferenceHelper;
        public final Context context;
        public final SettingsRosterDao rosterContactsDao;
        public final RosterDao rosterDao;
        public final CellContactDao userDao;

        public Parameters(Context context, RosterDao messageDao, SettingsRosterDao rosterContactsDao, AppDatabase db, CellContactDao userDao, RosterDao rosterDao, PreferenceHelper customPreferenceHelper, QueryArgs arg, boolean canUpdate) {
            j.e(context, "context");
            j.e(messageDao, "messageDao");
            j.e(rosterContactsDao, "rosterContactsDao");
            j.e(db, "db");
            j.e(userDao, "userDao");
            j.e(rosterDao, "rosterDao");
            j.e(customPreferenceHelper, "customPreferenceHelper");
            this.context = context;
            this.messageDao = messageDao;
            this.rosterContactsDao = rosterContactsDao;
            this.db = db;
            this.userDao = userDao;
            this.rosterDao = rosterDao;
            this.customPreferenceHelper = customPreferenceHelper;
            this.arg = arg;
            this.canUpdate = canUpdate;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof Parameters) && j.a(this.context, ((Parameters) obj).context) && j.a(this.messageDao, ((Parameters) obj).messageDao) && j.a(this.rosterContactsDao, ((Parameters) obj).rosterContactsDao) && j.a(this.db, ((Parameters) obj).db) && j.a(this.userDao, ((Parameters) obj).userDao) && j.a(this.rosterDao, ((Parameters) obj).rosterDao) && j.a(this.customPreferenceHelper, ((Parameters) obj).customPreferenceHelper) && j.a(this.arg, ((Parameters) obj).arg) && this.canUpdate == ((Parameters) obj).canUpdate) {
                return true;
            }
            return false;
        }

        /**
         * Each field's hash, or 0 for null, is added and the running sum multiplied by 31, in the
         * order equals compares them. canUpdate is added last as 1 or 0, so two bundles that
         * differ only in that flag hash exactly 1 apart.
         */
        public int hashCode() {
            int argHash = 0;
            int contextHash;
            Context context = this.context;
            int messageDaoHash = 0;
            if (context != null) {
                contextHash = context.hashCode();
            } else {
                contextHash = 0;
            }
            int withContext = contextHash * 31;
            RosterDao messageDao = this.messageDao;
            if (messageDao != null) {
                messageDaoHash = messageDao.hashCode();
            }
            int withMessageDao = (withContext + messageDaoHash) * 31;
            SettingsRosterDao rosterContactsDao = this.rosterContactsDao;
            int rosterContactsDaoHash = 0;
            if (rosterContactsDao != null) {
                rosterContactsDaoHash = rosterContactsDao.hashCode();
            }
            int withRosterContactsDao = (withMessageDao + rosterContactsDaoHash) * 31;
            AppDatabase db = this.db;
            int dbHash = 0;
            if (db != null) {
                dbHash = db.hashCode();
            }
            int withDb = (withRosterContactsDao + dbHash) * 31;
            CellContactDao userDao = this.userDao;
            int userDaoHash = 0;
            if (userDao != null) {
                userDaoHash = userDao.hashCode();
            }
            int withUserDao = (withDb + userDaoHash) * 31;
            RosterDao rosterDao = this.rosterDao;
            int rosterDaoHash = 0;
            if (rosterDao != null) {
                rosterDaoHash = rosterDao.hashCode();
            }
            int withRosterDao = (withUserDao + rosterDaoHash) * 31;
            PreferenceHelper preferenceHelper = this.customPreferenceHelper;
            int preferenceHash = 0;
            if (preferenceHelper != null) {
                preferenceHash = preferenceHelper.hashCode();
            }
            int withPreferences = (withRosterDao + preferenceHash) * 31;
            QueryArgs queryArgs = this.arg;
            if (queryArgs != null) {
                argHash = queryArgs.hashCode();
            }
            int withArg = (withPreferences + argHash) * 31;
            int canUpdateHash = this.canUpdate ? 1 : 0;
            if (canUpdateHash != 0) {
                canUpdateHash = 1;
            }
            return withArg + canUpdateHash;
        }

        public String toString() {
            StringBuilder builder = a.z("Parameters(context=");
            builder.append(this.context);
            builder.append(", messageDao=");
            builder.append(this.messageDao);
            builder.append(", rosterContactsDao=");
            builder.append(this.rosterContactsDao);
            builder.append(", db=");
            builder.append(this.db);
            builder.append(", userDao=");
            builder.append(this.userDao);
            builder.append(", rosterDao=");
            builder.append(this.rosterDao);
            builder.append(", customPreferenceHelper=");
            builder.append(this.customPreferenceHelper);
            builder.append(", arg=");
            builder.append(this.arg);
            builder.append(", canUpdate=");
            return a.r(builder, this.canUpdate, ")");
        }
    }

    public XmlMessageDataSourceFactory(Parameters parameters) {
        // The base class takes parameters.arg as its initial query arguments.
        super(parameters.arg);
        j.e(parameters, "parameters");
        this.parameters = parameters;
        // XmlPullParserException is checked, so it is rethrown as IllegalStateException and the
        // constructor fails instead of declaring it. Both final fields are assigned on the only
        // path that completes.
        try {
            this.parserFactory = XmlPullParserFactory.newInstance();
            this.parser = this.parserFactory.newPullParser();
        } catch (XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public DataSource<Integer, ChatMessageItem> createSource(QueryArgs queryArgs) {
        // Pad a two-element argument list with the default extra arguments
        if (queryArgs != null && ((List) queryArgs.args) != null && ((List) queryArgs.args).size() == 2) {
            ((List) queryArgs.args).add(-1L);
            ((List) queryArgs.args).add(0);
            ((List) queryArgs.args).add(Integer.valueOf(this.offset));
        }
        Object companion = MessageDataSource.Companion;
        XmlPullParser xmlPullParser = this.parser;
        j.d(xmlPullParser, "parser");
        Parameters currentParameters = this.parameters;
        // queryArgs itself is not passed to the source; only the shared parser and the Parameters
        // object stored at this call are.
        MessageDataSource queryDataSource = new MessageDataSource(xmlPullParser, currentParameters);
        this.dataSource = queryDataSource;
        return queryDataSource;
    }
}
