/*
 * Opens the chat screen for a tapped chat item, starting from the holder's parent activity.
 */
package app.chat.viewmodel;

import android.view.View;

import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.chat.system.ChatNavigator;

import com.prirorio.messenger.ui.base.view.activity.BaseActivity;

public final class MediaClickListener implements View.OnClickListener {
    public final SnackbarObserver holder;
    public final ChatItem media;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
        BaseActivity baseActivity = this.holder.parent.activity;
        GroupInfo roster;
        ChatItem chatItem = this.media;
        // A null item or a null roster opens the chat view with a null roster. Otherwise the
        // roster's name is overwritten in place with the resolved nickname, so that change stays
        // on the roster object held by the item after the click.
        if (chatItem == null || (roster = chatItem.roster) == null) {
            roster = null;
        } else {
            roster.name = ChatUtilsKt.resolveNickName(chatItem);
        }
        ChatNavigator.openChatView(chatNavigator, baseActivity, roster, null, null, null, null, null, false, 252);
    }


    public MediaClickListener(SnackbarObserver snackbarObserver, ChatItem chatItem) {
        this.holder = snackbarObserver;
        this.media = chatItem;
    }
}
