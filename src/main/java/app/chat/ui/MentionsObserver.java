/*
 * Receives each loaded page of mention suggestions for the chat activity, marks loading as
 * finished on the view model, then fills the activity's mention tag adapter. Page 0 replaces the
 * list, any other or unknown page is appended, and a null list hides the mention tag block.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import java.util.ArrayList;
import java.util.List;

import app.list.adapter.BaseRegionAdapter;

public final class MentionsObserver<T> implements Observer {
  public final ChatViewActivity activity;

  public MentionsObserver(ChatViewActivity chatViewActivity) {
    this.activity = chatViewActivity;
  }

  @Override
  public void onChanged(Object t) {
    List values = (List) t;
    ChatViewActivity chatViewActivity = this.activity;
    // The flag is cleared on every update, a null list included.
    chatViewActivity.getViewModel().mentionsLoading = false;
    if (values != null) {
      AnonymousViewModel.MentionState mentionState = this.activity.getViewModel().mentionState.e();
      Integer page;
      if (mentionState != null) {
        page = mentionState.page;
      } else {
        page = null;
      }

      // Any page but the first is appended to the current items
      if (page == null || page.intValue() != 0) {
        BaseRegionAdapter flexibleAdapter = this.activity.mentionTagAdapter;

        List currentItems = flexibleAdapter.items;
        // A new list is built rather than added to the adapter's items. For example, 20 current
        // items plus 10 new ones submit a 30-item list. Null current items count as empty.
        List mutableItems = new ArrayList<>();
        if (currentItems != null) {
          mutableItems.addAll(currentItems);
        }
        mutableItems.addAll(values);

        flexibleAdapter.submitList(mutableItems);

      } else {
        BaseRegionAdapter flexibleAdapter = this.activity.mentionTagAdapter;
        flexibleAdapter.submitList(values);
      }
    } else {
      ChatViewActivity.setMentionsTagBlockVisible(this.activity, false);
    }
  }

}
