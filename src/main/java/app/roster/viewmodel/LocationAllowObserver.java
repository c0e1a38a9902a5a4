/*
 * When the observed contact is emitted, sets its roster entry's name to the resolved nickname and
 * opens the chat view from LocationAllowActivity.
 */
package app.roster.viewmodel;

import androidx.lifecycle.Observer;

import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.chat.system.ChatNavigator;

import com.prirorio.messenger.ui.chats.LocationAllowActivity;

public final class LocationAllowObserver<T> implements Observer<T> {
  public final LocationAllowActivity activity;

  public LocationAllowObserver(LocationAllowActivity locationAllowActivity) {
    this.activity = locationAllowActivity;
  }

  @Override
  public final void onChanged(T contactInfo) {
    ChatItem contactInfo2 = (ChatItem) contactInfo;
    ChatNavigator omemoDialog = ChatNavigator.INSTANCE;
    LocationAllowActivity locationAllowActivity = this.activity;
    GroupInfo groupInfo = contactInfo2 != null ? contactInfo2.roster : null;
    if (groupInfo != null) {
      // The name is set before navigation so that openChatView receives the GroupInfo already
      // carrying the resolved nickname.
      groupInfo.name = ChatUtilsKt.resolveNickName(contactInfo2);
    }
    // Runs on every emission, including a null contact, in which case a null GroupInfo is passed
    // on.
    ChatNavigator.openChatView(omemoDialog, locationAllowActivity, groupInfo, null, null, null, null, null, false, 252);
  }
}
