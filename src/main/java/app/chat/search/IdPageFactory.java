/*
 * Creates a new IdPageDataSource, starting at offset zero, for each create call, passing along the
 * stored context and connection.
 */
package app.chat.search;

import android.content.Context;

import androidx.paging.DataSource;

import app.xmpp.presence.ConnectionListener;

public final class IdPageFactory extends DataSource.Factory<String, String> {
    public final Context context;
    public final ConnectionListener inSubConnection;

    public IdPageFactory(Context context, ConnectionListener inSubConnection) {
        this.context = context;
        this.inSubConnection = inSubConnection;
    }

    @Override
    public DataSource<String, String> create() {
        return new IdPageDataSource(context, inSubConnection);
    }
}
