/*
 * The paging library calls create for every new source, for example after the last one was
 * invalidated. Every source gets the same args, so a new query needs a new factory.
 */
package app.data.paging;

import androidx.paging.DataSource;

/**
 * A DataSource.Factory that builds every new source from the same query arguments.
 */
public abstract class QueryFactory<K, V> extends DataSource.Factory<K, V> {
    public final QueryArgs args;

    public QueryFactory(QueryArgs args) {
        this.args = args;
    }

    public abstract DataSource<K, V> createSource(QueryArgs args);

    @Override
    public DataSource<K, V> create() {
        return createSource(args);
    }
}
