/*
 * Builds contact-list paging sources from one shared Parameters object and remembers the latest
 * source for each contact tab, so one tab can later be refreshed on its own. createSource makes a
 * ContactListLoader from the shared parameters, reads the tab out of that loader's argument list
 * and files the loader under it. invalidateType then sets the parameters' canUpdate flag and
 * invalidates the loader stored for the requested tab. Every loader is constructed with the same
 * Parameters instance, so the flag lives on that one object rather than on each loader.
 */
package app.chat.contacts;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prirorio.messenger.core.database.AppDatabase;

import androidx.paging.DataSource;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.data.paging.OffsetPageSource;
import app.data.paging.QueryArgs;
import app.data.paging.QueryFactory;
import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.xmpp.presence.ConnectionListener;
import app.chat.contacts.listeners.ContactAdapter;
import app.chat.contacts.listeners.ContactPagerAdapter;

/**
 * Фабрика, которая кэширует ContactListLoader по типу вкладки,
 * чтобы инвалидация конкретной вкладки находила корректный источник.
 */
public final class TypeDataSourceFactory extends QueryFactory<Integer, ContactAdapter.ContactItem> {

    /**
     * Passed to every loader this factory creates; canUpdate is its only field that can change
     * after construction.
     */
    public final Parameters parameters;

    // Кэш загрузчиков по вкладке
    public Map<ContactPagerAdapter.ContactTab, DataSource<Integer, ContactAdapter.ContactItem>> sourcesByType;


    /**
     * Value holder for everything a contact loader needs; equality and hashing cover all eight
     * fields, including the mutable canUpdate flag.
     */
    public static final class Parameters {

        public final Context context;
        public final ContactManager userRepository;
        public final ChatRepository rosterRepository;
        public final ConnectionListener connection;
        public final AppDatabase database;
        public final ContactPagerAdapter.ContactTab type;
        public final QueryArgs arg;
        /**
         * Not final: invalidateType sets it to true on the instance that the created loaders also
         * received, and nothing in this class sets it back.
         */
        public boolean canUpdate;

        public Parameters(Context context, ContactManager userRepository, ChatRepository rosterRepository, ConnectionListener connection, AppDatabase db, ContactPagerAdapter.ContactTab type, QueryArgs arg, boolean canUpdate) {
            this.context = context;
            this.userRepository = userRepository;
            this.rosterRepository = rosterRepository;
            this.connection = connection;
            this.database = db;
            this.type = type;
            this.arg = arg;
            this.canUpdate = canUpdate;
        }


        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Parameters) {
                    Parameters other = (Parameters) o;
                    // Equal only when every field matches; Objects.equals lets two null fields
                    // match, and canUpdate is compared directly.
                    if (Objects.equals(this.context, other.context) && Objects.equals(this.userRepository, other.userRepository) && Objects.equals(this.rosterRepository, other.rosterRepository) && Objects.equals(this.connection, other.connection) && Objects.equals(this.database, other.database) && Objects.equals(this.type, other.type) && Objects.equals(this.arg, other.arg) && this.canUpdate == other.canUpdate) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }


        @Override
        public int hashCode() {
            // Standard 31-multiplier hash over the same fields as equals, with 0 standing in for
            // each null field.
            int result = this.context != null ? this.context.hashCode() : 0;
            result = result * 31 + (this.userRepository != null ? this.userRepository.hashCode() : 0);
            result = result * 31 + (this.rosterRepository != null ? this.rosterRepository.hashCode() : 0);
            result = result * 31 + (this.connection != null ? this.connection.hashCode() : 0);
            result = result * 31 + (this.database != null ? this.database.hashCode() : 0);
            result = result * 31 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 31 + (this.arg != null ? this.arg.hashCode() : 0);
            // canUpdate adds 1 or 0, so switching it to true in invalidateType changes the hash of
            // an instance that is already in use.
            return result * 31 + (this.canUpdate ? 1 : 0);
        }


        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("Parameters(context=").append(this.context).append(", userRepository=").append(this.userRepository).append(", rosterRepository=").append(this.rosterRepository).append(", connection=").append(this.connection).append(", db=").append(this.database).append(", type=").append(this.type).append(", arg=").append(this.arg).append(", canUpdate=").append(this.canUpdate).append(")");
            return builder.toString();
        }

    }


    public TypeDataSourceFactory(Parameters parameters) {
        // The superclass receives only parameters.arg, while each created loader receives the
        // whole Parameters object.
        super(parameters.arg);
        this.parameters = parameters;
        this.sourcesByType = new LinkedHashMap();
    }


    @NonNull
    @Override
    public DataSource<Integer, ContactAdapter.ContactItem> createSource(@NonNull final QueryArgs queryArgs) {

        // The loader is built from the shared parameters rather than from the queryArgs handed to
        // this method.
        final OffsetPageSource<ContactAdapter.ContactItem> source = new ContactListLoader(parameters);

        // The tab key is the second element of the loader's own argument list; when that list is
        // null or the element is not a ContactTab, the loader is returned without being cached.
        final List<Object> args = source.args != null ? source.args.args : null;
        final Object value = args != null ? args.get(1) : null;
        final ContactPagerAdapter.ContactTab type = value instanceof ContactPagerAdapter.ContactTab ? (ContactPagerAdapter.ContactTab) value : null;
        if (type != null) {
            // Caching here is what lets invalidateType find this loader later.
            sourcesByType.put(type, source);
        }

        return source;
    }


    /**
     * Инвалидация выбранной вкладки:
     * берём из кэша нужный loader и вызываем c().
     */
    public final void invalidateType(@NonNull ContactPagerAdapter.ContactTab type) {
        parameters.canUpdate = true;
        DataSource<Integer, ContactAdapter.ContactItem> ds = sourcesByType.get(type);
        // A tab whose loader was never created, or whose tab could not be read from its arguments,
        // has no entry, so the call only sets the flag.
        if (ds != null) {

            ds.invalidate();
        }

    }


}
