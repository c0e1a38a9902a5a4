/*
 * Reports a search query only after typing pauses. Each updateQuery stores the text and reposts
 * one shared Runnable on a main-thread Handler, so only a query left alone for DELAY_MS reaches
 * the QueryCallback. The callback is read when the delay ends, and detaching from the window
 * cancels the pending report.
 */
package com.prirorio.messenger.ui.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * A toolbar search field that reports the typed query once typing pauses: each
 * {@link #updateQuery} restarts a short delay, and only the last query reaches
 * {@link QueryCallback#onQueryChanged}. Its OnQueryTextListener (SearchQueryListener) hands the
 * text changes and the submit to it.
 */
public class DelaySearchView extends SearchView {

    /** The pause after the last keystroke before the query is reported, in milliseconds. */
    public static final long DELAY_MS = 300L;

    /**
     * Bound to the main looper, so the delayed report always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One instance for the view's whole life, because removeCallbacks only cancels posts of the
     * same Runnable object, and the restart in updateQuery depends on that.
     */
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Read at run time, so a callback set during the delay still gets the query. With none
            // set, the query is dropped, not kept for later.
            QueryCallback callback = queryCallback;
            if (callback != null) {
                callback.onQueryChanged(pendingQuery);
            }
        }
    };

    private QueryCallback queryCallback;
    private Activity activity;
    private CharSequence pendingQuery;

    public DelaySearchView(Context context) {
        super(context);
    }

    public DelaySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelaySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the query and reports it after {@link #DELAY_MS} unless another one comes first. */
    public void updateQuery(CharSequence query) {
        pendingQuery = query;
        // Drops the earlier post before reposting. Example: "ca" at 0 ms and "cat" at 100 ms give
        // one report, of "cat", at 400 ms.
        handler.removeCallbacks(report);
        handler.postDelayed(report, DELAY_MS);
    }

    public QueryCallback getQueryCallback() {
        return queryCallback;
    }

    public void setQueryCallback(QueryCallback callback) {
        this.queryCallback = callback;
    }

    /** The same callback as {@link #getQueryCallback()}. */
    public QueryCallback getCallback() {
        return queryCallback;
    }

    public void setCallback(QueryCallback callback) {
        this.queryCallback = callback;
    }

    /** The activity whose focused view loses the keyboard on submit: the one set, or the view's own. */
    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        Context context = getContext();
        // Walks the wrapper chain, for example a ContextThemeWrapper around the activity. A chain
        // that ends in a context that is not an Activity, such as the application, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A query still waiting is discarded rather than reported after the view has left its
        // window.
        handler.removeCallbacks(report);
        super.onDetachedFromWindow();
    }

    /** Receives the query once typing pauses, and the query the user submits. */
    public interface QueryCallback {
        void onQueryChanged(CharSequence query);

        void onQuerySubmitted(CharSequence query);

        /** A submit from SearchQueryListener, which passes the trimmed text. */
        default void onQuerySubmit(String query) {
            onQuerySubmitted(query);
        }
    }
}
