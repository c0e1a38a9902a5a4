/*
 * Both branches read the SearchView query through String.valueOf, so a missing search view yields
 * the text null rather than a null extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;
import com.prirorio.messenger.ui.discover.map.DiscoverMapActivity;

// Click handlers of the searchable activity: 0 opens the map search, 1 returns the query as the result
public final class SearchClickListener implements View.OnClickListener {

  public SearchClickListener(int id, Object target) {
    this.id = id;
    this.target = target;
  }

  @Override
  public final void onClick(View it) {
    switch (id) {
      case 0: {
        ChatsSearchableActivity chatsSearchableActivity = (ChatsSearchableActivity) target;
        SearchView searchView = chatsSearchableActivity.searchView;
        String title = String.valueOf(searchView != null ? searchView.getQuery() : null);
        Intent intent = new Intent(chatsSearchableActivity, DiscoverMapActivity.class);
        intent.putExtra("QUERY_SEARCH", title);
        // Request code 100 marks this map search when its result returns to the activity.
        chatsSearchableActivity.startActivityForResult(intent, 100);
        // The custom animations replace the default transition and take effect because they are
        // set right after the start call.
        chatsSearchableActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.stay);

        break;
      }
      case 1: {
        ChatsSearchableActivity chatsSearchableActivity = (ChatsSearchableActivity) target;
        Intent intent = new Intent();
        SearchView searchView = chatsSearchableActivity.searchView;
        intent.putExtra("SEARCH_RESULT", String.valueOf(searchView != null ? searchView.getQuery() : null));
        // RESULT_OK with SEARCH_RESULT is set before finish so the caller receives the query.
        chatsSearchableActivity.setResult(Activity.RESULT_OK, intent);
        chatsSearchableActivity.finish();

        break;
      }
      default: {
        // Any other id throws NullPointerException.
        throw null;
      }
    }
  }
    /**
     * Must be a ChatsSearchableActivity; it is cast on each click.
     */
    public final Object target;

  public final int id;
}
