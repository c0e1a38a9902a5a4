/*
 * Merges newly delivered search results with the list currently shown. Before submitting, it
 * collects global items in the current list that have both status text and an invite code. For
 * each of them, it finds the first item with the same roster jid in the new list and copies the
 * invite code onto it. The new list is submitted whenever an adapter exists, even when there is no
 * current list to merge from.
 */
package app.chats.search.ui;

import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;

import d1.r.w;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import java.util.ArrayList;
import java.util.Objects;

import app.roster.ChatItem;
import app.roster.GroupInfo;

/**
 * Receives new search results, carries the invite codes of the current global results over
 * to the matching new items and submits the new list to the adapter
 */
public final class SearchResultsObserver<T> implements w {
    public final ChatsSearchableActivity activity;

    @Override
    public void a(Object o) {
        // The argument is cast directly, so anything other than a paged list of search items
        // throws.
        PagedList list = (PagedList) o;
        PagedListAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            PagedList currentList = adapter.getCurrentList();
            if (currentList != null) {
                Iterable allItems = currentList.snapshot();

                ArrayList<SearchItem> globalServersSearchResults = new ArrayList<>();
                for (Object element : allItems) {
                    SearchItem it = (SearchItem) element;
                    boolean withInviteCode = false;
                    if (it != null && it.isGlobal) {
                        ChatItem info = it.info;
                        String statusText;
                        if (info != null && info.roster != null) {
                            statusText = info.roster.statusText;
                        } else {
                            statusText = null;
                        }
                        // An invite code alone is not enough: the roster must also carry status
                        // text, or the item is left out of the merge.
                        if (statusText != null) {
                            GroupInfo roster = info.roster;
                            withInviteCode = roster != null && roster.inviteCode != null;
                        }
                    }
                    if (withInviteCode) {
                        globalServersSearchResults.add(it);
                    }
                }

                for (SearchItem globalItem : globalServersSearchResults) {
                    // The new list is snapshotted again for every collected item, so the work
                    // grows with the number of collected items times the size of the new list.
                    Iterable searchList = list.snapshot();

                    SearchItem existingItem = null;
                    for (Object element : searchList) {
                        SearchItem candidate = (SearchItem) element;
                        if (candidate != null
                                && candidate.info != null
                                && candidate.info.roster != null
                                && candidate.info.roster.jid != null) {
                            String jid = candidate.info.roster.jid;
                            String globalJid;
                            if (globalItem != null && globalItem.info != null && globalItem.info.roster != null) {
                                globalJid = globalItem.info.roster.jid;
                            } else {
                                globalJid = null;
                            }
                            // Only the first match is updated. A collected item with a null jid
                            // matches nothing, because candidates with null jids are skipped
                            // above.
                            if (Objects.equals(jid, globalJid)) {
                                existingItem = candidate;
                                break;
                            }
                        }
                    }

                    if (existingItem != null && existingItem.info != null && existingItem.info.roster != null) {
                        String inviteCode;
                        if (globalItem != null && globalItem.info != null && globalItem.info.roster != null) {
                            inviteCode = globalItem.info.roster.inviteCode;
                        } else {
                            inviteCode = null;
                        }
                        // The new item's roster is changed in place before submission, so the
                        // adapter receives items that already carry the old code.
                        existingItem.info.roster.inviteCode = inviteCode;
                    }
                }
            }
        }
        PagedListAdapter adapter2 = this.activity.adapter;
        if (adapter2 != null) adapter2.submitList(list);
    }

    public SearchResultsObserver(ChatsSearchableActivity activity) {
        this.activity = activity;
    }
}
