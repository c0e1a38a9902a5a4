/*
 * Builds the paged chat-list sources for the roster list and carries the settings those sources
 * read. The Companion hands RosterListParametersConstructor, a function from Parameters to a new
 * factory, to its SingletonHolder base. Every source made by createSource shares one XmlPullParser
 * and one sessions map owned by the factory. Each source also gets whichever Parameters object is
 * stored at the moment it is created. The base class gets its query arguments from Parameters.arg,
 * while createSource builds each source from the stored parameters and not from its own argument.
 */
package app.data.roster.list;

import android.content.Context;

import com.prirorio.messenger.core.database.AppDatabase;

import app.cache.volley.SingletonHolder;
import app.chat.model.message.ChatMessageItem;
import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.insub.service.tasks.LocationHelper;
import app.roster.ChatItem;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;

import d1.r.v;
import androidx.paging.DataSource;

import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import t.c.a.a.a;
import app.util.array.j;

public final class RosterListDataSourceFactory extends QueryFactory<Integer, ChatItem> {
    public static final Companion companion = new Companion(null);
    public Parameters parameters;
    /**
     * Declared before parser on purpose: instance initializers run in textual order, so the parser
     * initializer below reads a factory that is already built.
     */
    public final XmlPullParserFactory parserFactory = newParserFactory();
    public final XmlPullParser parser = newParser(this.parserFactory);

    /**
     * XmlPullParserException is checked, so it is rethrown as IllegalStateException. That lets the
     * field initializer compile without the constructor declaring the exception, and a failure
     * surfaces as soon as the factory is constructed.
     */
    private static XmlPullParserFactory newParserFactory() {
        try {
            return XmlPullParserFactory.newInstance();
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }

    private static XmlPullParser newParser(XmlPullParserFactory factory) {
        try {
            return factory.newPullParser();
        } catch (org.xmlpull.v1.XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
    }
    public v<DataSource<Integer, ChatItem>> dataSourceHolder = new v<>();
    /**
     * The same map instance goes to every RosterListDataSource this factory creates, so its
     * entries outlive any single source.
     */
    public final ConcurrentHashMap<String, ChatMessageItem> sessions = new ConcurrentHashMap<>();

    /**
     * The marker argument is ignored; the only thing configured is the one-argument function that
     * turns a Parameters into a new factory.
     */
    public static final class Companion extends SingletonHolder<RosterListDataSourceFactory, Parameters> {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            super(RosterListParametersConstructor.INSTANCE);
        }
    }

    /**
     * loadImmediately is left out of equals, hashCode and toString, so two bundles that differ
     * only in that flag compare equal. arg and canUpdate are mutable yet take part in equals and
     * hashCode, so changing either one changes the hash.
     */
    public static final class Parameters {
        public QueryArgs arg;
        public boolean canUpdate;
        /** Set by ChatsDataObserver before it reloads the source while the chat list is still empty. */
        public boolean loadImmediately;
        public final AppDatabase db;
        public final RosterDao messageDao;
        public final LocationHelper locationHelper;
        public final Context context;
        public final RosterDao rosterDao;
        public final CellContactDao userDao;

        // Bits 0x40 and 0x80 of defaultsMask select the defaults for arg and canUpdate
        public Parameters(Context context, RosterDao rosterDao, RosterDao messageDao, CellContactDao userDao, AppDatabase db, LocationHelper locationHelper, QueryArgs arg, boolean canUpdate, int defaultsMask) {
            j.e(context, "context");
            j.e(rosterDao, "rosterDao");
            j.e(messageDao, "messageDao");
            j.e(userDao, "userDao");
            j.e(db, "db");
            j.e(locationHelper, "locationHelper");
            // The defaults are null for arg and false for canUpdate, whatever was passed. For
            // example, a mask of 192 gives arg null and canUpdate false, a mask of 64 keeps the
            // passed canUpdate, and a mask of 0 keeps both passed values.
            QueryArgs resolvedArg = (defaultsMask & 64) != 0 ? null : arg;
            boolean resolvedCanUpdate = (defaultsMask & 128) != 0 ? false : canUpdate;
            this.context = context;
            this.rosterDao = rosterDao;
            this.messageDao = messageDao;
            this.userDao = userDao;
            this.db = db;
            this.locationHelper = locationHelper;
            this.arg = resolvedArg;
            this.canUpdate = resolvedCanUpdate;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj instanceof Parameters) && j.a(this.context, ((Parameters) obj).context) && j.a(this.rosterDao, ((Parameters) obj).rosterDao) && j.a(this.messageDao, ((Parameters) obj).messageDao) && j.a(this.userDao, ((Parameters) obj).userDao) && j.a(this.db, ((Parameters) obj).db) && j.a(this.locationHelper, ((Parameters) obj).locationHelper) && j.a(this.arg, ((Parameters) obj).arg) && this.canUpdate == ((Parameters) obj).canUpdate) {
                return true;
            }
            return false;
        }

        /**
         * Folds in the same eight fields that equals compares, in the same order, multiplying by
         * 31 after each and counting a null field as 0. canUpdate adds 1 or 0 last, so two bundles
         * that differ only in canUpdate hash exactly 1 apart.
         */
        public int hashCode() {
            Context context = this.context;
            int result = (context != null ? context.hashCode() : 0) * 31;
            RosterDao rosterDao = this.rosterDao;
            result = (result + (rosterDao != null ? rosterDao.hashCode() : 0)) * 31;
            RosterDao messageDao = this.messageDao;
            result = (result + (messageDao != null ? messageDao.hashCode() : 0)) * 31;
            CellContactDao userDao = this.userDao;
            result = (result + (userDao != null ? userDao.hashCode() : 0)) * 31;
            AppDatabase db = this.db;
            result = (result + (db != null ? db.hashCode() : 0)) * 31;
            LocationHelper locationHelper = this.locationHelper;
            result = (result + (locationHelper != null ? locationHelper.hashCode() : 0)) * 31;
            QueryArgs queryArgs = this.arg;
            result = (result + (queryArgs != null ? queryArgs.hashCode() : 0)) * 31;
            return result + (this.canUpdate ? 1 : 0);
        }

        public String toString() {
            StringBuilder builder = a.z("Parameters(context=");
            builder.append(this.context);
            builder.append(", rosterDao=");
            builder.append(this.rosterDao);
            builder.append(", messageDao=");
            builder.append(this.messageDao);
            builder.append(", userDao=");
            builder.append(this.userDao);
            builder.append(", db=");
            builder.append(this.db);
            builder.append(", locationHelper=");
            builder.append(this.locationHelper);
            builder.append(", arg=");
            builder.append(this.arg);
            builder.append(", canUpdate=");
            return a.r(builder, this.canUpdate, ")");
        }
    }

    public RosterListDataSourceFactory(Parameters parameters) {
        // The base class gets parameters.arg as its query arguments, read once here at
        // construction.
        super(parameters.arg);
        j.e(parameters, "parameters");
        this.parameters = parameters;
    }

    @Override
    public DataSource<Integer, ChatItem> createSource(QueryArgs queryArgs) {
        // queryArgs is not used. The source is built from the shared parser, the parameters object
        // stored at this moment and the shared sessions map, so assigning a new Parameters affects
        // only sources created afterwards.
        Object companion = RosterListDataSource.Companion;
        XmlPullParser xmlPullParser = this.parser;
        j.d(xmlPullParser, "parser");
        Parameters currentParameters = this.parameters;
        ConcurrentHashMap<String, ChatMessageItem> concurrentHashMap = this.sessions;
        RosterListDataSource rosterListDataSource = new RosterListDataSource(xmlPullParser, currentParameters, concurrentHashMap);
        this.dataSourceHolder.j(rosterListDataSource);
        return rosterListDataSource;
    }
}
