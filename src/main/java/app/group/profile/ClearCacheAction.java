/*
 * Runs as a no-argument lambda whose b() asks the view model's connection to fetch server settings
 * and then invalidates the data source of the pending loader. If the loader or its source is null,
 * invalidation is skipped but the fetch still happens.
 */
package app.group.profile;

import app.roster.paging.RosterPagingSourceFactory;

/**
 * Fetch the server settings and invalidate the data source of the pending loader, if any.
 */
public final class ClearCacheAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {
    public final GroupProfileViewModel state;

    @Override
    public kotlin.Unit b() {
        state.connection.fetchServerSettings();
        RosterPagingSourceFactory loader = state.pendingLoader;
        if (loader != null) {
            androidx.paging.DataSource source = loader.source;
            if (source != null) {
                source.invalidate();
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public ClearCacheAction(GroupProfileViewModel state) {
        super(0);
        this.state = state;
    }
}
