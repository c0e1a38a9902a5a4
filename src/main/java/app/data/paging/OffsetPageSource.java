/*
 * Both loads call loadPage with the args fixed at construction. loadInitial always starts at
 * position 0, whatever position was requested, and loadRange hands each page on unchanged.
 */
package app.data.paging;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import java.util.List;

/**
 * A positional source whose size is not known in advance: each load asks loadPage for loadSize
 * items starting at a position, and the list grows until a page comes back short.
 */
public abstract class OffsetPageSource<T> extends PositionalDataSource<T> {
    public final QueryArgs args;

    public OffsetPageSource(QueryArgs args) {
        this.args = args;
    }

    /** loadSize items starting at startPosition. */
    public abstract List<T> loadPage(int loadSize, int startPosition, QueryArgs args);

    /** isInvalid, as subclasses override it. */
    public boolean e() {
        return super.isInvalid();
    }

    @Override
    public boolean isInvalid() {
        // Paging asks isInvalid, which asks e(), so a subclass that overrides e() changes what
        // paging sees.
        return e();
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<T> callback) {
        // The requested start position is ignored, so a list restored at an offset still loads
        // from the top.
        List<T> page = loadPage(params.requestedLoadSize, 0, args);
        // A list with placeholders needs its size: there the first page is the whole list.
        if (params.placeholdersEnabled) callback.onResult(page, 0, page.size()); else callback.onResult(page, 0);
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<T> callback) {
        callback.onResult(loadPage(params.loadSize, params.startPosition, args));
    }
}
