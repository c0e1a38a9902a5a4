/*
 * There is one listener per button, told apart by action. onClick settles the query before either
 * branch runs, so the map and the list receive the same text. Any action other than 0 takes the
 * branch that returns the query and finishes.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.util.DelaySearchView;
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;
import com.prirorio.messenger.ui.discover.map.DiscoverMapActivity;

/**
 * The two buttons of the chat search screen when the discover tab opened it. Action 0 (the map
 * button) opens the discover map with the current query; the map's filter comes back under
 * request code 100. Action 1 (the search button) hands the query back to the discover list as
 * SEARCH_RESULT and closes the search screen.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ChatsSearchableActivity activity;

    public ActionClickListener(int action, ChatsSearchableActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The typed query, or the one the discover tab passed in when the field is not there yet.
        DelaySearchView searchView = activity.searchView;
        // getQuery can itself give null, which also falls through to getDiscoverSearch.
        CharSequence typed = searchView != null ? searchView.getQuery() : null;
        String query = typed != null ? typed.toString() : activity.getDiscoverSearch();
        if (action == 0) {
            Intent intent = new Intent(activity, DiscoverMapActivity.class);
            // The two keys differ: QUERY_SEARCH goes forward to the map, while SEARCH_RESULT goes
            // back to the caller.
            intent.putExtra("QUERY_SEARCH", query);
            activity.startActivityForResult(intent, 100);
            // Called right after the start, so the map slides up over a search screen that stays
            // in place.
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
        } else {
            Intent data = new Intent();
            data.putExtra("SEARCH_RESULT", query);
            // setResult must come before finish, or the caller does not receive the data.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
