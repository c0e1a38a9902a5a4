/*
 * Pages chat member IDs fetched from the connection, moving forward only. The next-page key is
 * always an empty string, so the paging position lives entirely in offset, which loadInitial
 * resets and loadAfter advances.
 */
package app.chat.search;

import android.content.Context;

import androidx.paging.PageKeyedDataSource;

import java.util.ArrayList;
import java.util.Collection;

import app.xmpp.presence.ConnectionListener;

public final class IdPageDataSource extends PageKeyedDataSource<String, String> {
    public int offset;
    public final ConnectionListener inSubConnection;

    public IdPageDataSource(Context context, ConnectionListener inSubConnection) {
        this.inSubConnection = inSubConnection;
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<String> params,
            PageKeyedDataSource.LoadCallback<String, String> callback) {
        // offset is zero until loadInitial stores a non-zero load size, and until then no request
        // is made. Example: an initial size of 30, then a load size of 10, fetches from 30 and
        // moves offset to 40.
        if (offset != 0) {
            ArrayList<String> adapterData = new ArrayList<>();
            Collection<String> members = inSubConnection.fetchChatMembers("", params.requestedLoadSize, offset);
            if (members != null && !members.isEmpty()) {
                adapterData.addAll(members);
            }
            // offset advances by the requested size even when fewer or no members come back, and
            // an empty page is still delivered.
            offset += params.requestedLoadSize;
            callback.onResult(adapterData, "");
        }
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<String> params,
            PageKeyedDataSource.LoadCallback<String, String> callback) {
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<String> params,
            PageKeyedDataSource.LoadInitialCallback<String, String> callback) {
        offset = 0;
        ArrayList<String> adapterData = new ArrayList<>();
        Collection<String> members = inSubConnection.fetchChatMembers("", params.requestedLoadSize, 0);
        if (members != null && !members.isEmpty()) {
            adapterData.addAll(members);
        }
        offset = params.requestedLoadSize;
        callback.onResult(adapterData, null, "");
    }
}
