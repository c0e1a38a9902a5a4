/*
 * loadInitial counts first, then loads exactly the window the paging library asks for and checks
 * its size. loadRange passes on whatever comes back. Subclasses supply the count and the rows for
 * the args fixed at construction.
 */
package app.data.paging;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import java.util.Collections;
import java.util.List;

/**
 * A positional source of known size: countItems gives the total, loadPage the rows from offset.
 */
public abstract class CountedPageSource<T> extends PositionalDataSource<T> {
    public final QueryArgs args;

    public CountedPageSource(QueryArgs args) {
        this.args = args;
    }

    public abstract int countItems(QueryArgs args);

    public abstract List<T> loadPage(int offset, int limit, QueryArgs args);

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
        int total = countItems(args);
        // An empty table is reported as zero items at position 0, without calling loadPage.
        if (total == 0) {
            callback.onResult(Collections.<T>emptyList(), 0, 0);
            return;
        }
        int position = computeInitialLoadPosition(params, total);
        // The size is clamped to what remains: for 30 items, position 0 and a requested 60, it is
        // 30.
        int size = computeInitialLoadSize(params, position, total);
        List<T> page = loadPage(position, size, args);
        if (page != null && page.size() == size) {
            callback.onResult(page, position, total);
        } else {
            // The table changed between the count and the load.
            invalidate();
        }
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
        List<T> page = loadPage(params.startPosition, params.loadSize, args);
        // A null page is passed on as an empty list, and a short page is passed on as it is.
        callback.onResult(page != null ? page : Collections.<T>emptyList());
    }
}
