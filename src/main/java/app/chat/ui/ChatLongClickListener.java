/*
 * On a long press, builds a popup for the pressed view, backed by a new PopupMenuAdapter, and
 * routes item clicks to a PopupItemClickListener. It also registers a PopupItemsObserver, given
 * the activity, adapter and popup, on the view model's popup items. Returning true consumes the
 * long press.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.ui.adapter.PopupMenuAdapter;
import app.common.Dimensions;

public final class ChatLongClickListener implements View.OnLongClickListener {
  public final ChatViewActivity activity;

  public ChatLongClickListener(ChatViewActivity chatViewActivity) {
    this.activity = chatViewActivity;
  }

  @Override
  public final boolean onLongClick(View view) {
    ChatViewActivity chatViewActivity = this.activity;
    d1.b.i.k0 popup = new d1.b.i.k0(view.getContext());
    popup.u = view;
    popup.u(true);
    popup.t(false);
    popup.s(-2);
    popup.j = -2;
    Context context = view.getContext();
    PopupMenuAdapter menuAdapter = new PopupMenuAdapter(context);
    popup.p(menuAdapter);
    popup.v = new PopupItemClickListener(chatViewActivity, menuAdapter, popup);
    popup.r(Dimensions.dpToPx(280));
    // Every long press registers one more observer on popupItems, with this activity passed
    // alongside it.
    chatViewActivity.getViewModel().popupItems.g(chatViewActivity, new PopupItemsObserver<>(chatViewActivity, menuAdapter, popup));
    return true;
  }
}
