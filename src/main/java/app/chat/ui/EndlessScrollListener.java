/*
 * Drives page-by-page loading of a list from scroll events. Every onScrolled compares the layout
 * manager's item count with the count seen when the last page arrived. The loading flag gates
 * loadMore, so one request is outstanding at a time. A subclass fetches the page in loadMore, and
 * resetState restarts the counting before a refill.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener of a linear list that asks for the next page when the last visible item comes
 * within visibleThreshold items of the end of what is loaded.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    /**
     * Starts true, so the first growth of the list (its initial fill) is taken as a page arriving
     * rather than prompting loadMore before anything is loaded.
     */
    public boolean loading = true;
    public final int startingPageIndex = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // The list was cleared: start over from the first page.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            // An empty list is waiting for its first page, so growth from zero counts as that
            // page's arrival.
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // The page asked for has arrived once the item count grew.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With 20 items loaded and a threshold of 5, a last visible position of 16 gives 21 > 20
        // and asks for the next page; position 15 gives 20 and does not.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            loadMore(currentPage, totalItemCount, view);
            // Set after the call, so scroll events ask for nothing more until the item count
            // grows.
            loading = true;
        }
    }

    /** Resets the paging state, for a list that is filled anew. */
    public void resetState() {
        currentPage = startingPageIndex;
        previousTotalItemCount = 0;
        loading = true;
    }

    /** Called with the next page number and the number of items loaded so far. */
    public abstract void loadMore(int page, int totalItemsCount, RecyclerView recyclerView);
}
