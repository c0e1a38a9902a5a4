/*
 * Chooses a destination for a tapped search row from its chat info. Rows with a roster are routed
 * by folder type, sub-chat flag and jid, and rows without one fall back to their header. The
 * account jid comes from the roster view model's live value, or from stored preferences when that
 * value is null. Screen changes go through intents with a slide-in transition, and chats are
 * opened through the chat navigator.
 */
package app.chats.search.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;
import com.prirorio.messenger.ui.folder.FolderActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import java.util.Objects;

import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupType;
import app.roster.GroupInfo;
import app.chat.system.ChatNavigator;
import app.mainscreen.listeners.MainTab;

/**
 * Opens the selected [searchItem] or applies the selected [searchHeader] from the suggestions list.
 * The own account opens the settings tab, a folder or an item with sub chats opens the folder screen,
 * any other item opens its chat view. A header puts its text into the [SearchView].
 */
public final class SearchItemSelectListener implements ChatsSearchAdapter.OnItemClickListener {
    public final ChatsSearchableActivity activity;

    @Override
    public void onItemClick(SearchItem searchItem) {
        String selectedJidFromProducts;
        ChatItem item = searchItem.info;
        if ((item != null ? item.roster : null) != null) {
            // hasSubChat is a nullable Boolean, so null counts as no sub chats. Only rows that are
            // neither folders nor flagged reach the account and chat branches.
            if ((item.hasSubChat == null || !item.hasSubChat) && item.roster.rosterType != GroupType.FOLDER) {
                selectedJidFromProducts = activity.getRosterViewModel().getSelectedJidLive().getValue();
                if (selectedJidFromProducts == null) {
                    selectedJidFromProducts = activity.getCustomPreferenceHelper().store.preferences.getString("JID_key", null);
                }

                // A match means the row is the user's own account. A null roster jid also matches
                // when no account jid was found in either source.
                if (Objects.equals(item.roster.jid, selectedJidFromProducts)) {
                    ChatsSearchableActivity activity = this.activity;
                    if (activity != null) {
                        Intent intent = new Intent(activity, MainScreenActivity.class);
                        // CLEAR_TOP brings an existing main screen to the front and drops the
                        // activities above it in its task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("TAB_INITIAL", MainTab.SETTING);
                        activity.startActivity(intent);
                        // The search screen closes itself unless it is also a main screen
                        // instance.
                        if (!((Object) activity instanceof MainScreenActivity)) {
                            activity.finish();
                            activity.overridePendingTransition(R.anim.enter_from_right,
                                    R.anim.exit_to_left);
                        }
                    }
                    return;
                }

                ChatNavigator navigator = ChatNavigator.INSTANCE;
                ChatsSearchableActivity activity = this.activity;
                GroupInfo roster = item.roster;
                if (roster != null) {
                    // The nickname is written into the item's roster object itself, so the row
                    // keeps the new name after navigation.
                    roster.name = ChatUtilsKt.resolveNickName(item);
                }
                ChatNavigator.openChatView(navigator, activity, roster, item.photo, null, null,
                        null, item.position, false, 184);
                return;
            }

            Activity activity2 = this.activity;
            GroupInfo roster = item.roster;
            String folderJid = roster.jid;
            String roomName = roster.name;

            Intent intent = new Intent(activity2, FolderActivity.class);
            intent.putExtra("JID_key", folderJid);
            intent.putExtra("ROSTER_NAME", roomName);
            Objects.requireNonNull(activity2);
            activity2.startActivity(intent);
            activity2.overridePendingTransition(R.anim.enter_from_right,
                    R.anim.exit_to_left);
        } else {
            SearchHeader header = searchItem.suggestion;
            if (header != null) {
                ChatsSearchableActivity activity = this.activity;
                SearchView view = activity.searchView;
                if (view != null) {
                    // OTHER headers carry their own text, while other sections use their
                    // string-resource title. Passing true submits the query, so the search runs
                    // again with that label and a trailing space.
                    String headerText = header.type == SearchSection.OTHER ? header.text : activity.getResources().getString(searchItem.suggestion.type.getTitle());
                    view.setQuery(headerText + " ", true);
                }
            }
        }
    }

    public SearchItemSelectListener(ChatsSearchableActivity activity) {
        this.activity = activity;
    }
}
