/*
 * Query listener that connects a SearchView to a DelaySearchView. Every text change is passed
 * straight to updateQuery. A submit hides the soft keyboard for the focused view, writes the
 * processed query followed by a space back into the view, and reports the processed query to the
 * QueryCallback.
 */
package app.chat.view.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.prirorio.messenger.ui.chat.util.DelaySearchView;

import kotlin.jvm.internal.Intrinsics;

import t0.c0.o;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final DelaySearchView searchView;
    public final DelaySearchView.QueryCallback listener;

    public SearchQueryListener(DelaySearchView searchView, DelaySearchView.QueryCallback listener) {
        this.searchView = searchView;
        this.listener = listener;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        this.searchView.updateQuery(query);
        // Returning true tells SearchView that the change was handled.
        return true;
    }

    // Hides the keyboard and reports the trimmed query on submit.
    @Override
    public boolean onQueryTextSubmit(String query) {
        View currentFocus;
        Activity activity = this.searchView.getActivity();
        // With no activity or no focused view, the keyboard step is skipped but the query is still
        // written and reported.
        if (!(activity == null || (currentFocus = activity.getCurrentFocus()) == null)) {
            Object systemService = currentFocus.getContext().getSystemService("input_method");
            // A system service of any other type yields null, so hiding is skipped.
            InputMethodManager inputMethodManager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
        // The query written back ends with a trailing space, while the callback gets it without
        // that space, and gets null when the query is null.
        this.searchView.updateQuery(Intrinsics.stringPlus(query != null ? o.H(query).toString() : null, " "));
        this.listener.onQuerySubmit(query != null ? o.H(query).toString() : null);
        // Returning true marks the submit as handled.
        return true;
    }
}
